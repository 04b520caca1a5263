/*
 * Holds the suspended state of owner.loadThemes between resumptions. Its mutable fields keep
 * values such as books, folders, a mutex and loop indexes while the call is paused. invokeSuspend
 * stores the delivered result and re-enters loadThemes with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.library

import android.content.Context
import android.net.Uri
import com.alrevio.lumibooks.domain.model.Book
import kotlinx.coroutines.sync.Mutex
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

// Continuation state for LibraryViewModel.loadThemes.
internal class ThemeLoadContinuation(
    private val owner: LibraryViewModel,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var savedInput: Any? = null
    var stateFlags = 0
    var context: Context? = null
    var savedText: String? = null
    var savedUri: Uri? = null
    var tempRef: Ref.ObjectRef<Any?>? = null
    var savedIndexD = 0
    var themeMap: Map<String, Any?>? = null
    var books: List<Book>? = null
    var folders: List<Any?>? = null
    var mutex: Mutex? = null
    var collected: ArrayList<Any?>? = null
    var savedBook: Book? = null
    var savedObject: Any? = null
    var savedIndexE = 0
    var currentBook: Book? = null
    var seenIds: Set<String>? = null
    var savedIndexF = 0
    var pending: List<Any?>? = null
    var savedIndexG = 0
    var savedIndexH = 0
    var savedValueA: Any? = null
    var savedValueB: Any? = null
    var savedValueC: Any? = null
    var savedValueD: Any? = null
    var savedValueE: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Keeps the Result from each resume for loadThemes to read.
        savedInput = result
        // Sets the top bit of stateFlags on each resume. loadThemes is then called with null for
        // both leading arguments and this object as its continuation.
        stateFlags = stateFlags or Int.MIN_VALUE
        return owner.loadThemes(null, null, this)
    }
}
