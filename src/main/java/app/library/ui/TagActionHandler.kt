/*
 * Adapts a two-argument callback onto the library view model, with kind picking the call. Kinds 1,
 * 5 and 8 cast the arguments to a LibraryTag and a Boolean, then set that tag's selection by its
 * id. Every other kind, including values not listed, creates a tag from a String and a nullable
 * String.
 */
package app.library.ui

import app.library.LibraryViewModel
import com.alrevio.lumibooks.domain.model.LibraryTag

class TagActionHandler(
        val store: LibraryViewModel,
        val kind: Int
) : Function2<Any?, Any?, Unit> {
    /**
     * The casts are done at call time, so arguments of the wrong type for the kind, or a null tag
     * or Boolean, throw ClassCastException or NullPointerException.
     */
    override fun invoke(arg1: Any?, arg2: Any?) {
        when(kind) {
            0 -> {
                store.createTag(arg1 as String, arg2 as String?)
            }

            1 -> {
                store.setTagSelected((arg1 as LibraryTag).id, arg2 as Boolean)
            }

            2 -> {
                store.createTag(arg1 as String, arg2 as String?)
            }

            3 -> {
                store.createTag(arg1 as String, arg2 as String?)
            }

            4 -> {
                store.createTag(arg1 as String, arg2 as String?)
            }

            5 -> {
                store.setTagSelected((arg1 as LibraryTag).id, arg2 as Boolean)
            }

            6 -> {
                store.createTag(arg1 as String, arg2 as String?)
            }

            7 -> {
                store.createTag(arg1 as String, arg2 as String?)
            }

            8 -> {
                store.setTagSelected((arg1 as LibraryTag).id, arg2 as Boolean)
            }

            else -> {
                store.createTag(arg1 as String, arg2 as String?)
            }
        }
    }
}
