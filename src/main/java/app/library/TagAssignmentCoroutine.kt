package app.library

import com.alrevio.lumibooks.R
import kotlinx.coroutines.CoroutineScope

// Creates a tag on the first selected book and assigns it to the other selected books
class TagAssignmentCoroutine(
    private val tags: Set<String>,
    private val viewModel: LibraryViewModel,
    private val name: String
) {
    suspend fun run(scope: CoroutineScope) {
        // Any failure is shown through showError, including one partway through the loop.
        // Assignments made before it are not undone here.
        runCatching {
            // The ids in tags are used as book ids. first() throws on an empty set, and that throw
            // goes to showError too.
            val firstBookId = tags.first()
            val tag = viewModel.tagRepository.createAndAssignTag(firstBookId, name)
            // If no tag comes back, no other book is touched.
            if (tag != null) {
                // The first book already received the tag from createAndAssignTag, so it is
                // skipped here.
                for (bookId in tags.asSequence().filterNot { it == firstBookId }) {
                    viewModel.tagRepository.assignTag(bookId, tag.id)
                }
            }
        }.onFailure { e ->
            viewModel.showError(e.message ?: viewModel.application.getString(R.string.error))
        }
    }
}
