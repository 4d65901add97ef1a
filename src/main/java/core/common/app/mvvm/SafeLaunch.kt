package core.common.app.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs block in the view model's scope; a failure goes to onError, and onComplete runs either way.
 */
fun ViewModel.safeLaunch(
    block: suspend CoroutineScope.() -> Unit,
    onError: (Throwable) -> Unit,
    onComplete: () -> Unit
) = viewModelScope.launch {
    try {
        block()
    } catch (e: Exception) {
        onError(e)
    } finally {
        onComplete()
    }
}
