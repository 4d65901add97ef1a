package core.common.app.mvvm

/**
 * 加载状态
 */
sealed class LoadState {
    class Idle : LoadState()
    class Loading : LoadState()
    class Success : LoadState()
    class Error(val message: String? = null) : LoadState()
    /** The load is over, whether it succeeded or failed. */
    class End : LoadState()
}
