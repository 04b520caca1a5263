package app.reader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Persists the screen sleep timeout through the view model's data store; the value is passed
 * through unchanged.
 */
internal suspend fun saveScreenTimeout(viewModel: ReaderViewModel, seconds: Int) {
    viewModel.dataStoreManager.saveScreenSleepTimeoutSeconds(seconds)
}

// Runs a view model task for the given value on the IO dispatcher.
internal suspend fun <T> runOnIo(
    viewModel: ReaderViewModel,
    value: Int,
    block: suspend CoroutineScope.(ReaderViewModel, Int) -> T
): T = withContext(Dispatchers.IO) { block(viewModel, value) }
