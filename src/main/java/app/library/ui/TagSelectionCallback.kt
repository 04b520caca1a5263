/*
 * Applies a tag or folder choice to the view model, chosen by mode, and then clears the loading
 * flag. Mode 0 and any other mode call addTagToBooks once for each chosen tag id, passing the set
 * held in the first state. Mode 1 reads a parent id string from that same state, creates a folder
 * and clears loading in the view model's callback.
 */
package app.library.ui

import androidx.compose.runtime.MutableState

class TagSelectionCallback(
    private val viewModel: app.library.LibraryViewModel,
    private val selectedTagIds: MutableState<Any?>,
    private val isLoading: MutableState<Any?>,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val tagIds = p1 as Set<String>
                for (tagId in tagIds) {
                    // The set is read again on each pass, and an empty tag set still clears
                    // loading.
                    val value = selectedTagIds.value as Set<String>
                    viewModel.addTagToBooks(value, tagId)
                }
                isLoading.value = false
            }

            1 -> {
                val name = p1 as String
                val parentId = selectedTagIds.value as String
                viewModel.createFolder(name, parentId) { isLoading.value = false }
            }

            else -> {
                val tagIds = p1 as Set<String>
                for (tagId in tagIds) {
                    val value = selectedTagIds.value as Set<String>
                    viewModel.addTagToBooks(value, tagId)
                }
                isLoading.value = false
            }
        }
    }
}
