/*
 * Holds the TXT editor's state and its buffer of unsaved edits. load parses the book off the main
 * thread using its stored encoding and contents rule, then shows the first chapter. Chapter text
 * is read first from the edits map and otherwise from the parsed BookDocument, so display, search
 * and replace all see unsaved changes. uiState is a single flow replaced by copy on each change.
 * save writes every edited chapter in one call, and the document is closed when the view model is
 * cleared.
 */
package app.reader

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.book.toc.BookDocument
import app.book.toc.BuiltinTocRules
import app.book.toc.SetChapterTextAction
import app.book.toc.TxtEncoding
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.domain.repository.BookRepository
import com.alrevio.lumibooks.domain.repository.ReadingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The TXT editor's state: the chapter being edited and its text, the search with its matches in
 * the whole book, and the save.
 */
data class TxtEditorUiState(
    val title: String = "",
    val chapterTitles: List<String> = emptyList(),
    val chapterIndex: Int = 0,
    val text: String = "",
    val isLoading: Boolean = true,
    val searchQuery: String = "",
    val searchText: String = "",
    val matchCount: Int = 0,
    val currentMatch: Int = -1,
    /** The characters of the chapter to bring into view and select, then null. */
    val initialRevealRange: IntRange? = null,
    val isSaving: Boolean = false,
    val isDirty: Boolean = false,
    /** A message to show once: the result of a save or a replace. */
    val message: String? = null,
    val error: String? = null,
)

/** Edits a TXT book (the saved-state "txtUrl" is its id) chapter by chapter and writes it back in its encoding. */
class TxtEditorViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val bookRepository: BookRepository,
    private val readingRepository: ReadingRepository,
    private val dataStoreManager: DataStoreManager,
    private val application: Application,
) : ViewModel() {

    /**
     * A missing key gives an empty id; load then reports the error if no book matches.
     */
    val bookId: String = savedStateHandle.get<String>("txtUrl").orEmpty()

    val uiState = MutableStateFlow(TxtEditorUiState())

    /**
     * Set only after a successful parse; while it is null, chapters read as empty text and save
     * returns false.
     */
    private var document: BookDocument? = null

    /** The chapters changed and not saved yet. */
    private val edits = LinkedHashMap<Int, String>()

    /** Every match of the search in the book: its chapter and start. */
    private var matches: List<Pair<Int, Int>> = emptyList()

    init {
        // Loading runs once for each view model instance.
        viewModelScope.launch { load() }
    }

    private suspend fun load() {
        val book = bookRepository.getBookById(bookId)
        if (book == null) {
            uiState.value = uiState.value.copy(isLoading = false, error = "Book not found")
            return
        }
        try {
            val parsed = withContext(Dispatchers.IO) {
                val doc = BookDocument(application)
                doc.encoding = TxtEncoding.from(dataStoreManager.txtEncoding(bookId).first())
                val selection = dataStoreManager.txtTocRuleSelection(bookId).first()
                // A built-in rule whose id equals the stored selection wins; otherwise the data
                // store resolves the rule.
                doc.tocRule = BuiltinTocRules.rules.firstOrNull { it.id == selection } ?: dataStoreManager.resolveTxtTocRule(bookId)
                val result = doc.parse(book.filePath)
                // Assigned only after parse returns, so a failed parse leaves the document null.
                document = doc
                result
            }
            uiState.value = uiState.value.copy(
                title = book.title,
                chapterTitles = parsed.chapters.map { it.title },
                isLoading = false,
            )
            // selectChapter ignores an index out of range, so a book with no chapters keeps empty
            // text.
            selectChapter(0)
        } catch (e: Exception) {
            // Any failure ends loading, showing the exception's message or, without one, its class
            // name.
            uiState.value = uiState.value.copy(isLoading = false, error = e.message ?: e.javaClass.simpleName)
        }
    }

    /**
     * An edited chapter is never reread from the file until save clears the edits.
     */
    private suspend fun chapterText(index: Int): String =
        edits[index] ?: withContext(Dispatchers.IO) { document?.readChapterText(index).orEmpty() }

    /** Shows a chapter; its edits, if any, are kept. */
    fun selectChapter(index: Int, reveal: IntRange? = null) {
        // Out-of-range indexes are ignored, including every index while the title list is empty.
        if (index !in uiState.value.chapterTitles.indices) return
        viewModelScope.launch {
            // The chapter and its text are set together after the read, so the screen never pairs
            // one chapter with another's text.
            uiState.value = uiState.value.copy(chapterIndex = index, text = chapterText(index), initialRevealRange = reveal)
        }
    }

    fun onTextChange(text: String) {
        val state = uiState.value
        // Edits are keyed by the chapter shown when the text changed.
        edits[state.chapterIndex] = text
        uiState.value = state.copy(text = text, isDirty = true)
    }

    fun onQueryChange(query: String) {
        uiState.value = uiState.value.copy(searchQuery = query)
    }

    /** Finds the query in every chapter and selects the first match from the chapter shown on. */
    fun search() {
        // The typed query is captured now, and it becomes searchText once the search finishes.
        val query = uiState.value.searchQuery
        viewModelScope.launch {
            val found = ArrayList<Pair<Int, Int>>()
            if (query.isNotEmpty()) {
                for (index in uiState.value.chapterTitles.indices) {
                    val text = chapterText(index)
                    // Matching ignores case and does not overlap: "aa" in "aaaa" is found at 0 and
                    // 2, because the next search starts after the previous match.
                    var from = text.indexOf(query, ignoreCase = true)
                    while (from >= 0) {
                        found.add(index to from)
                        from = text.indexOf(query, from + query.length, ignoreCase = true)
                    }
                }
            }
            matches = found
            // The first match is in the shown chapter or a later one. With matches in chapters 0
            // and 3 while chapter 2 is shown, it is the one in chapter 3. With none at or after
            // it, it is match 0, and with no matches -1.
            val first = found.indexOfFirst { it.first >= uiState.value.chapterIndex }.takeIf { it >= 0 } ?: if (found.isEmpty()) -1 else 0
            uiState.value = uiState.value.copy(searchText = query, matchCount = found.size, currentMatch = first)
            if (first >= 0) reveal(first)
        }
    }

    fun nextMatch() = moveMatch(1)

    fun previousMatch() = moveMatch(-1)

    private fun moveMatch(step: Int) {
        val state = uiState.value
        if (matches.isEmpty()) return
        // Moves stop at the first and last match instead of wrapping.
        val target = (state.currentMatch + step).coerceIn(0, matches.lastIndex)
        uiState.value = state.copy(currentMatch = target)
        reveal(target)
    }

    private fun reveal(match: Int) {
        val (chapter, start) = matches[match]
        // The range covers the searched text, so it ends at start + length - 1.
        selectChapter(chapter, start until start + uiState.value.searchText.length)
    }

    /** Replaces the current match; the search runs again so the matches follow the text. */
    fun replaceCurrent(replacement: String) {
        val state = uiState.value
        // Without a current match, nothing is replaced.
        val (chapter, start) = matches.getOrNull(state.currentMatch) ?: return
        viewModelScope.launch {
            val text = chapterText(chapter)
            val end = start + state.searchText.length
            // The text at the recorded start must still equal the searched text, ignoring case,
            // because edits since the search may have moved it; otherwise nothing changes.
            if (end > text.length || !text.regionMatches(start, state.searchText, 0, state.searchText.length, ignoreCase = true)) return@launch
            edits[chapter] = text.replaceRange(start, end, replacement)
            uiState.value = uiState.value.copy(isDirty = true)
            // The shown text is refreshed only when the replaced match is in the shown chapter.
            if (chapter == uiState.value.chapterIndex) uiState.value = uiState.value.copy(text = edits.getValue(chapter))
            // The search reruns with the typed query, so the match list and counts follow the new
            // text.
            search()
        }
    }

    /** Replaces every match in the book; returns how many were replaced. */
    suspend fun replaceAll(replacement: String): Int {
        val query = uiState.value.searchText
        if (query.isEmpty()) return 0
        var count = 0
        for (index in uiState.value.chapterTitles.indices) {
            val text = chapterText(index)
            // The query is escaped so that its characters match literally, counted with the same
            // ignore-case rule that replace uses.
            val occurrences = Regex(Regex.escape(query), RegexOption.IGNORE_CASE).findAll(text).count()
            if (occurrences > 0) {
                edits[index] = text.replace(query, replacement, ignoreCase = true)
                count += occurrences
            }
        }
        val state = uiState.value
        // The shown chapter is reloaded from the edits; isDirty never goes back to false here.
        uiState.value = state.copy(text = chapterText(state.chapterIndex), isDirty = state.isDirty || count > 0)
        // search is launched and not awaited, so the count returns before the new matches are set.
        search()
        return count
    }

    /** Writes the changed chapters into the book's file; true when it was written. */
    suspend fun save(): Boolean {
        val doc = document ?: return false
        // With nothing to write, the save counts as done.
        if (edits.isEmpty()) return true
        uiState.value = uiState.value.copy(isSaving = true)
        // The chapter count before the save is compared afterwards to detect that the edits
        // re-split the chapters.
        val before = uiState.value.chapterTitles.size
        val result = withContext(Dispatchers.IO) {
            // One action per edited chapter, in the order the chapters were first edited.
            doc.applyEdits(edits.map { (index, text) -> SetChapterTextAction(index, text) }, true)
        }
        // On failure the edits are kept, so a later save writes them again.
        if (!result.success) {
            uiState.value = uiState.value.copy(isSaving = false, error = result.errorMessage)
            return false
        }
        edits.clear()
        val titles = doc.chapters.map { it.title }
        // Only a different number of chapters is reported as a structure change.
        val structureChanged = titles.size != before
        uiState.value = uiState.value.copy(
            chapterTitles = titles,
            isSaving = false,
            isDirty = false,
            message = if (structureChanged) application.getString(com.alrevio.lumibooks.R.string.txt_editor_structure_changed_warning) else null,
        )
        // The same chapter index stays shown, clamped to the new list; an empty list gives 0,
        // which selectChapter ignores.
        selectChapter(uiState.value.chapterIndex.coerceAtMost(titles.lastIndex.coerceAtLeast(0)))
        return true
    }

    fun consumeMessage() {
        uiState.value = uiState.value.copy(message = null)
    }

    override fun onCleared() {
        // Releases the parsed document when the view model goes away.
        document?.close()
    }
}
