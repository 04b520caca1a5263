/*
 * Suspend block that either stores a brightness value or applies it to the screen, depending on a
 * mode flag.
 */
package app.reader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal final class BrightnessSaveCoroutine(private val viewModel: ReaderViewModel,
    private val brightness: Float,
    private val mode: Int) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Mode 0 saves through the data store manager. Any other mode applies the value on
        // Dispatchers.Main.immediate, which runs at once when the caller is already on the main
        // thread.
        when (mode) {
            0 -> {
                viewModel.dataStoreManager.saveBrightness(brightness)
            }
            else -> {
                withContext(Dispatchers.Main.immediate) {
                    viewModel.brightnessController.applyBrightness(brightness)
                }
            }
        }
    }
}
