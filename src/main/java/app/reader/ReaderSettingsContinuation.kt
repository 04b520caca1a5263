/*
 * Holds suspension state for ReaderViewModel.applySettings. Its mutable fields are slots where
 * values can be kept across a suspension. Resuming stores the incoming result, flags resumeState
 * and calls back into applySettings with this object as its continuation.
 */
package app.reader

import app.book.toc.BookParser
import app.book.toc.TocRule
import app.book.toc.TxtEncoding
import app.ebook.RenderMode
import com.alrevio.lumibooks.data.local.ReaderPreferencesSnapshot
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.ReaderTextAlignment
import com.alrevio.lumibooks.domain.model.ReaderWritingMode
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class ReaderSettingsContinuation(
    private val viewModel: ReaderViewModel,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    /**
     * The fields are public vars with null, false or zero defaults, and nothing in this class
     * reads them, so their meaning is set wholly by applySettings.
     */
    var preferences: ReaderPreferencesSnapshot? = null
    var book: Book? = null
    var parser: BookParser? = null
    var renderMode: RenderMode? = null
    var encoding: TxtEncoding? = null
    var chapter: TocRule? = null
    var items: List<Any?>? = null
    var path: String? = null
    var writingMode: ReaderWritingMode? = null
    var name: String? = null
    var label: String? = null
    var fontName: String? = null
    var textAlignment: ReaderTextAlignment? = null
    var fontPath: String? = null
    var cursor: Any? = null
    var pending: Any? = null
    var key: String? = null
    var settings: Any? = null
    var originalBook: Book? = null
    var isCached = false
    var hasChapters = false
    var wasRendered = false
    var isDirty = false
    var isFirstLoad = false
    var fromCache = false
    var hasSettings = false
    var keepPosition = false
    var useTemplate = false
    var isPaged = false
    var isVertical = false
    var pageIndex = 0
    var pageCount = 0
    var scrollOffset = 0f
    var zoom = 0f
    var result: Any? = null
    var resumeState = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // This ORs in only the sign bit (bit 31) to mark a resumption, leaving the lower bits
        // unchanged.
        resumeState = resumeState or Int.MIN_VALUE
        // Both leading arguments are null. Whatever applySettings returns goes back to the
        // coroutine machinery as either a suspension marker or the final result.
        return viewModel.applySettings(null, null, this)
    }
}
