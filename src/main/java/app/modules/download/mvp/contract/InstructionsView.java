package app.modules.download.mvp.contract;

/**
 * The instructions screen, as its presenter sees it.
 */
public interface InstructionsView {
}
