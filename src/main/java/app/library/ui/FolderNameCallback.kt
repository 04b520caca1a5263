/*
 * Forwards a folder dialog result to the view model for the given folder. Modes 0 and 2 rename the
 * folder with a non-null name. Mode 1 and any other mode pass a nullable string and the folder id
 * to moveFolder. Each mode passes a callback that sets the shared state to null.
 */
package app.library.ui

import androidx.compose.runtime.MutableState

class FolderNameCallback(
    private val viewModel: app.library.LibraryViewModel,
    private val folder: com.alrevio.lumibooks.domain.model.LibraryFolder,
    private val state: MutableState<Any?>,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val name = p1 as String
                viewModel.renameFolder(folder.id, name) {
                    state.value = null
                }
            }
            1 -> {
                val name = p1 as String?
                viewModel.moveFolder(name, folder.id) { state.value = null }
            }
            2 -> {
                val name = p1 as String
                viewModel.renameFolder(folder.id, name) {
                    state.value = null
                }
            }
            else -> {
                val name = p1 as String?
                viewModel.moveFolder(name, folder.id) { state.value = null }
            }
        }
    }
}
