package app.modules.download.mvp.presenter;

import app.modules.download.mvp.contract.InstructionsView;

/**
 * The instructions screen's presenter: the screen is static text, so it holds only its view.
 */
public final class InstructionsPresenter {
    public final InstructionsView view;

    public InstructionsPresenter(InstructionsView view) {
        this.view = view;
    }
}
