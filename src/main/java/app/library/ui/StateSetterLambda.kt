/*
 * Single callback class whose kind selects one of thirty behaviours around one MutableState. Most
 * kinds cast their argument to the type that kind expects and store it, or a value built from it,
 * so a mismatched argument throws ClassCastException. Kind 27 instead calls the function held in
 * the state, and kind 28 and the fallback branch return objects for a DisposableEffectScope rather
 * than Unit.
 */
package app.library.ui

import android.graphics.Bitmap
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import app.library.ImportableBook
import app.library.SelectedImportBook
import app.reader.BitmapRecycler
import app.reader.CloseSessionAction
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.LibraryFolder

class StateSetterLambda(
    val kind: Int,
    val state: MutableState<Any?>,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val argument1 = p1 as Book
                // Kinds 0 to 2 store a BookAction for the Book that differs only in action type.
                state.value = BookAction(BookActionType.EditInfo, argument1)
                Unit
            }
            1 -> {
                val argument1 = p1 as Book
                state.value = BookAction(BookActionType.BookDetails, argument1)
                Unit
            }
            2 -> {
                val argument1 = p1 as Book
                state.value = BookAction(BookActionType.MoveToFolder, argument1)
                Unit
            }
            3 -> {
                val argument1 = p1 as LibraryFolder
                // Kinds 3 to 7 follow the same pattern for a LibraryFolder with a
                // PendingFolderMenuAction.
                state.value = PendingFolderMenuAction(FolderMenuActionType.Rename, argument1)
                Unit
            }
            4 -> {
                val argument1 = p1 as LibraryFolder
                state.value = PendingFolderMenuAction(FolderMenuActionType.Delete, argument1)
                Unit
            }
            5 -> {
                val argument1 = p1 as LibraryFolder
                state.value = PendingFolderMenuAction(FolderMenuActionType.SetCover, argument1)
                Unit
            }
            6 -> {
                val argument1 = p1 as LibraryFolder
                state.value = PendingFolderMenuAction(FolderMenuActionType.RemoveCover, argument1)
                Unit
            }
            7 -> {
                val argument1 = p1 as LibraryFolder
                state.value = PendingFolderMenuAction(FolderMenuActionType.Move, argument1)
                Unit
            }
            8 -> {
                val argument1 = p1 as p2.w_2
                state.value = argument1
                Unit
            }
            9 -> {
                val argument1 = p1 as x1.b_2
                state.value = argument1
                Unit
            }
            10 -> {
                val argument1 = p1 as String
                state.value = argument1
                Unit
            }
            11 -> {
                // Kinds 11 and 13 ignore their argument and write false, kind 12 writes true.
                state.value = false
                Unit
            }
            12 -> {
                state.value = true
                Unit
            }
            13 -> {
                state.value = false
                Unit
            }
            14 -> {
                val argument1 = (p1 as x1.a_2).a
                // Kind 14 stores a fresh x1.a_2 built from the incoming value's a field, not the
                // incoming object.
                state.value = x1.a_2(argument1)
                Unit
            }
            15 -> {
                val argument1 = p1 as p2.w_2
                // Kinds 15 and 17 store what the p2.z_2 chain returns for the argument, not the
                // argument itself.
                val details = p2.z_2.h(argument1).i0(argument1, true)
                state.value = details
                Unit
            }
            16 -> {
                val argument1 = p1 as SelectedImportBook
                state.value = argument1
                Unit
            }
            17 -> {
                val argument1 = p1 as p2.w_2
                val details = p2.z_2.h(argument1).i0(argument1, true)
                state.value = details
                Unit
            }
            18 -> {
                val argument1 = p1 as String
                state.value = argument1
                Unit
            }
            19 -> {
                // keeps only the digits of the raw input
                val argument1 = p1 as String
                val argument = StringBuilder()
                var used = 0
                while (used < argument1.length) {
                    val index = argument1[used]
                    // Character.isDigit also accepts non-ASCII Unicode digits, so those are kept
                    // as well.
                    if (Character.isDigit(index)) {
                        argument.append(index)
                    }
                    used += 1
                }
                // For example "12a-3" becomes "123" before it passes through eb.k_2.S0 with 4 and
                // is stored.
                val argument2 = eb.k_2.S0(4, argument.toString())
                state.value = argument2
                Unit
            }
            20 -> {
                // Kind 20 accepts null, so a null argument sets the state to null.
                val argument1 = p1 as p2.w_2?
                state.value = argument1
                Unit
            }
            21 -> {
                val argument1 = p1 as String
                state.value = argument1
                Unit
            }
            22 -> {
                val argument1 = p1 as String
                state.value = argument1
                Unit
            }
            23 -> {
                val argument1 = p1 as Boolean
                state.value = argument1
                Unit
            }
            24 -> {
                val argument1 = p1 as Boolean
                state.value = argument1
                Unit
            }
            25 -> {
                val argument1 = p1 as Boolean
                state.value = argument1
                Unit
            }
            26 -> {
                // toggles the book's id in the selected set
                val argument1 = p1 as ImportableBook
                val argument = argument1.uri.toString()
                // The state must already hold a Set or the cast throws; with {"a"}, a book whose
                // uri is a gives an empty set and one whose uri is b gives {"a","b"}.
                val argument2 = (state.value as Set<*>)
                // Set minus and plus return new sets, so the state receives a new value instead of
                // a changed one.
                state.value = if (argument2.contains(argument)) argument2 - argument else argument2 + argument
                Unit
            }
            27 -> {
                val argument1 = p1 as Boolean
                (state.value as Function1<Boolean?, Unit?>).invoke(argument1)
                Unit
            }
            28 -> {
                val disposable = p1 as DisposableEffectScope
                // The scope is only cast, never used; the returned CloseSessionAction gets this
                // same state.
                return CloseSessionAction(1, state)
            }
            else -> {
                val disposable = p1 as DisposableEffectScope
                // Any kind above 28 or below 0 lands here; the bitmap is read from state at this
                // call and may be null.
                val bitmap = (state.value as Bitmap?)
                return BitmapRecycler(bitmap, 1)
            }
        }
    }
}
