/*
 * Runs one of several suspend actions, chosen by the integer kind that each constructor fixes, and
 * casts the untyped target, argument and p1 slots to whatever that kind stored. Kinds 0 to 4 drive
 * transition and animation objects. Kind 5 saves reading progress and last-read time through the
 * book repository, and kind 6 publishes a finished chapter load into the reader UI state. Any
 * other kind, which the editor constructor sets to 7, forwards throttled scale updates for one
 * editor task. Only kinds 6 and 7 read index.
 */
package app.navigation.dialog

import app.book.toc.ChapterPages
import app.reader.LoadState
import app.book.toc.TocItem
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import n.a1_2
import n.p0_2
import n.r1_2
import n.s1_2
import n.u0
import app.reader.ReaderUiState
import reader.ReaderViewModel
import reader.ScrollAnchor
import app.reader.TxtEditorUiState
import reader.TxtEditorViewModel
import ui.AnimatableHolder

/**
 * The fields are typed Any? because each kind uses the target and argument slots for different
 * objects.
 */
class BookProgressSyncTask private constructor(
    val target: Any?,
    val progress: Float,
    val argument: Any?,
    val kind: Int,
    val index: Int
) : suspend (Any?) -> Unit {

    /**
     * Sets kind directly with index 0, for kinds that have no dedicated constructor.
     */
    constructor(target: Any?, progress: Float, argument: Any?, kind: Int) :
        this(target, progress, argument, kind, 0)

    constructor(progress: Float, transitionState: a1_2, entry: b5.k_2) :
        this(transitionState, progress, entry, 0, 0)

    /**
     * Kind 7, handled by else, keeps taskId in index; lastProgress is a shared ref, so the
     * throttle remembers the last published value across calls.
     */
    constructor(taskId: Int, viewModel: TxtEditorViewModel, lastProgress: Ref.FloatRef) :
        this(viewModel, 0.0f, lastProgress, 7, taskId)

    constructor(transitionState: s1_2) : this(null, 0.0f, transitionState, 1, 0)

    /**
     * Kind 6 keeps chapterIndex in index and the chapter set in argument.
     */
    constructor(viewModel: ReaderViewModel, chapters: ChapterPages, chapterIndex: Int, progress: Float) :
        this(viewModel, progress, chapters, 6, chapterIndex)

    constructor(viewModel: ReaderViewModel, bookId: String, progress: Float) :
        this(viewModel, progress, bookId, 5, 0)

    /**
     * Only kind 1, which expects a CoroutineScope, and the else kind, which expects a Float, read
     * p1.
     */
    override suspend fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val transitionState = target as a1_2
                if (progress > 0.0f) {
                    transitionState.M(progress, transitionState.j.value)
                }
                // Only exactly zero goes on; 0.3 calls M above and then returns, while a negative
                // value does neither.
                if (progress != 0.0f) return
                val entry = argument as b5.k_2
                val transition = transitionState.m
                // A transition is launched only when m exists and k and j are not both already
                // entry.
                if (transition != null &&
                    !(transitionState.k.value == entry && transitionState.j.value == entry)
                ) {
                    p0_2.a(transitionState.t, u0(transitionState, entry, transition, null))
                }
            }
            1 -> {
                val scope = p1 as CoroutineScope
                val durationScale = n.d_2.q(scope.coroutineContext)
                // Builds a fresh frame callback with the same duration scale on every pass until
                // the scope is cancelled.
                while (scope.isActive) {
                    val frameCallback = r1_2(argument as s1_2, durationScale, 0)
                    b1.t_2.w(coroutineContext).a(frameCallback)
                }
            }
            2 -> {
                (target as AnimatableHolder).animatable.c(progress, argument as n.z_2)
            }
            3 -> {
                ((target as b2.a_2).c as n.c_2).c(progress, argument as n.k_2)
            }
            4 -> {
                val animatable = target as n.c_2
                // The progress is negated and given a fixed 250 duration, and the callback runs
                // only after this call returns.
                animatable.c(-progress, n.d_2.w(250, 0, n.y_2.a))
                (argument as () -> Unit).invoke()
            }
            5 -> {
                val bookId = argument as String
                val viewModel = target as ReaderViewModel
                viewModel.bookRepository.updateReadingProgress(bookId, progress)
                val now = System.currentTimeMillis()
                viewModel.bookRepository.updateLastReadTime(bookId, now)
            }
            6 -> {
                val viewModel = target as ReaderViewModel
                // The loading tracker is finished before the new state is published.
                viewModel.loadingTracker.finish()
                val stateFlow: MutableStateFlow<ReaderUiState> = viewModel.uiState
                val value = stateFlow.value
                val chapters = argument as ChapterPages
                val chapterList = chapters.chapters
                val size = chapterList.size
                val list = chapterList.map { it.title }
                var tocEntries = chapters.toc
                // With no table of contents, each chapter becomes a level-one entry at its own
                // position.
                if (tocEntries.isEmpty()) {
                    tocEntries = chapterList.map { TocItem(it.title, 1, it.position) }
                }
                // The page, offset and anchor go back to the start, and contentVersion rises by
                // one so that each load yields a new version.
                val updated = value.copy(
                    chapterCount = size,
                    chapterTitles = list,
                    tocEntries = tocEntries,
                    currentChapterIndex = index,
                    currentPage = 0,
                    pageOffset = 0,
                    progress = progress,
                    scrollAnchor = ScrollAnchor.START,
                    errorMessage = null,
                    loadState = LoadState.COMPLETE,
                    loadProgress = 1.0f,
                    contentVersion = stateFlow.value.contentVersion + 1L
                )
                stateFlow.value = updated
            }
            else -> {
                val lastProgress = argument as Ref.FloatRef
                val fl = p1 as Float
                val viewModel = target as TxtEditorViewModel
                // A result whose task id no longer matches is dropped.
                if (index != viewModel.currentTaskId) {
                    // ignore stale progress
                } else if (fl >= 1.0f || fl - lastProgress.element >= 0.01f) {
                    // Reaching 1.0 always publishes; otherwise the value must climb at least 0.01,
                    // so from 0.50 a 0.52 publishes and any drop does not.
                    lastProgress.element = fl
                    val flow: MutableStateFlow<TxtEditorUiState> = viewModel.uiState
                    val vf1 = flow.value.copy(scale = fl)
                    flow.value = vf1
                }
            }
        }
    }
}
