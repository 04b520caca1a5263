/*
 * Packs three click behaviours into one () -> Unit, casting the untyped constructor values
 * according to kind.
 */
package app.library

import androidx.compose.runtime.MutableState
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.Bookmark
import com.alrevio.lumibooks.domain.model.ReaderThemeSuite

internal class ReaderClickAction(
    private val primaryCallback: Any,
    private val secondaryValue: Any,
    private val stateHolder: Any,
    private val kind: Int
) : () -> Unit {
    // Shared click handler; kind selects which captured action runs.
    override fun invoke() {
        when (kind) {
            // Calls primaryCallback with the Book and the stateHolder map's entry for its id, or
            // null when there is none.
            0 -> (primaryCallback as (Book, Any?) -> Unit).invoke(
                secondaryValue as Book,
                (stateHolder as Map<*, *>)[secondaryValue.id]
            )

            // Opens the bookmark's chapter, then sets the Boolean state to true.
            1 -> {
                (primaryCallback as (Int) -> Unit).invoke((secondaryValue as Bookmark).chapterIndex)
                (stateHolder as MutableState<Boolean>).value = true
            }

            else -> {
                val state = stateHolder as MutableState<String?>
                // Any other kind toggles a theme suite. Clicking the suite already held clears it;
                // otherwise the state is cleared before secondaryValue applies the new id.
                if (state.value == (primaryCallback as ReaderThemeSuite).id) {
                    state.value = null
                } else {
                    state.value = null
                    (secondaryValue as (String) -> Unit).invoke((primaryCallback as ReaderThemeSuite).id)
                }
            }
        }
    }
}
