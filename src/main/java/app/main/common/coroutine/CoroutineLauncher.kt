package app.main.common.coroutine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object CoroutineLauncher {
    /** Runs block in the view model's scope, on the main thread. */
    fun ViewModel.launch(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch { block() }
}
