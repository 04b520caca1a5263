/*
 * Holds four captured values and an integer selector, and when invoked runs the one UI action that
 * the selector picks, casting each capture to the type that branch expects. The actions update
 * Compose state, start coroutines in view-model or captured scopes, launch activities or pickers,
 * or call captured callbacks. Which capture lands in which field depends only on the constructor
 * used, so the constructor, the label and the capture types must agree. The code never checks
 * this, and a mismatch fails only when invoked, with a ClassCastException from the branch's casts.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import androidx.work.ForegroundInfo
import androidx.work.impl.foreground.SystemForegroundService
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.generationalId
import androidx.work.impl.utils.WorkForegroundUpdater
import com.alrevio.lumibooks.MainActivity
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.LibraryFolder
import app.book.toc.TocItem
import app.library.ui.BookDetailViewModel
import app.library.ui.DismissibleOverlay
import app.library.ui.FabAnimationController
import app.books.FabAnimationStep
import app.library.ui.LoadState
import app.books.ResultCallback
import app.library.ui.SearchEngine
import app.library.ui.SequenceCoroutine
import app.books.openCoverSearch
import app.cache.CacheRegistry
import app.diagnostics.DeviceInfo
import app.diagnostics.DiagnosticSession
import app.diagnostics.ReportClient
import app.book.importer.MineruMode
import app.library.LibraryViewModel
import app.animation2.StepAnimation
import app.reader.CancelState
import app.reader.ConfirmReplaceExisting
import app.reader.ImagePreviewRequest
import app.reader.MineruNotConfiguredOption
import app.reader.ReaderTtsState
import app.reader.ReaderUiState
import app.reader.ReaderViewModel
import app.reader.SpeedMode
import app.tts.PlaybackState2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import java.util.UUID

/**
 * Runs one of several UI callbacks selected by [label], using the four captured values.
 */
class ActionContinuation : () -> Any? {
    /**
     * Picks the branch in invoke: labels 0 to 23 have their own branch, and any other value,
     * negatives included, runs the else branch.
     */
    val label: Int
    /**
     * The captures are stored untyped and only cast inside invoke, so the constructor signatures
     * are the only compile-time check on them.
     */
    val firstCapture: Any?
    val secondCapture: Any?
    val thirdCapture: Any?
    val fourthCapture: Any?

    constructor(
        firstCapture: MutableState<*>,
        secondCapture: Any?,
        thirdCapture: Any?,
        fourthCapture: Any?,
        label: Int,
    ) {
        // This constructor and the ones below differ only in parameter order and in which captures
        // must be MutableState. The caller's argument order therefore decides the field mapping.
        this.label = label
        this.firstCapture = firstCapture
        this.secondCapture = secondCapture
        this.thirdCapture = thirdCapture
        this.fourthCapture = fourthCapture
    }

    constructor(
        secondCapture: ClosedFloatingPointRange<Float>,
        thirdCapture: (Float) -> Unit,
        fourthCapture: () -> Unit,
        firstCapture: MutableState<TextFieldValue>,
    ) {
        // This constructor fixes the label at 22, so its four parameter types match exactly what
        // branch 22 casts the fields to.
        this.label = 22
        this.secondCapture = secondCapture
        this.thirdCapture = thirdCapture
        this.fourthCapture = fourthCapture
        this.firstCapture = firstCapture
    }

    constructor(
        secondCapture: Any?,
        fourthCapture: Any?,
        firstCapture: MutableState<*>,
        thirdCapture: MutableState<*>,
        label: Int,
    ) {
        // Here firstCapture and thirdCapture must both be MutableState, unlike the first
        // constructor, which only requires firstCapture to be one.
        this.label = label
        this.secondCapture = secondCapture
        this.fourthCapture = fourthCapture
        this.firstCapture = firstCapture
        this.thirdCapture = thirdCapture
    }

    constructor(
        secondCapture: Any?,
        firstCapture: Any?,
        thirdCapture: Any?,
        fourthCapture: Any?,
        label: Int,
    ) {
        this.label = label
        this.secondCapture = secondCapture
        this.firstCapture = firstCapture
        this.thirdCapture = thirdCapture
        this.fourthCapture = fourthCapture
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Every branch reads its captures by casting, so a label paired with captures of other
        // types throws before any state changes.
        when (label) {
            0 -> {
                val ensureBundle = secondCapture as ReportClient
                val deviceInfo = firstCapture as State<DeviceInfo>
                val sessionId = thirdCapture as MutableState<String?>
                val saving = fourthCapture as MutableState<Boolean>
                val info = deviceInfo.value
                val recorder = ensureBundle.recorder
                // Reuse the open session if there is one, otherwise start and record a new one.
                val existing = synchronized(recorder.lock) {
                    // A session counts as open only while endedAt is null. An ended session is
                    // ignored and replaced by a fresh one.
                    recorder.activeSession?.takeIf { it.endedAt == null }
                }
                // The lookup and the creation each take recorder.lock separately, so the lock is
                // released between finding no open session and storing the new one.
                val session = existing ?: DiagnosticSession(
                    UUID.randomUUID().toString(),
                    info,
                    System.currentTimeMillis(),
                    null,
                    false
                ).also { created ->
                    synchronized(recorder.lock) {
                        recorder.activeSession = created
                        recorder.saveSession(created)
                    }
                    // The start event is logged only for newly created sessions, not when an open
                    // session is reused.
                    recorder.logEvent("app", "diagnostic_session_started", attributes = mapOf("issueType" to info.code))
                }
                // The id is published and saving cleared in both paths, whether the session was
                // reused or newly created.
                sessionId.value = session.id
                saving.value = false
            }

            1 -> {
                val languageExpanded = firstCapture as MutableState<Boolean>
                val coverLauncher = secondCapture as ActivityResultLauncher<Array<String>>
                val context = thirdCapture as Context
                val context2 = fourthCapture as String
                // The menu is closed before the picker launch is attempted, so it stays closed
                // even if the launch fails.
                languageExpanded.value = false
                // runCatching catches any exception from launch, for example when no activity can
                // handle the request. The user then sees the captured string as a long toast
                // instead of a crash.
                runCatching {
                    coverLauncher.launch(arrayOf("application/zip", "application/octet-stream"))
                }.onFailure {
                    Toast.makeText(context, context2, Toast.LENGTH_LONG).show()
                }
            }

            2 -> {
                val vm = secondCapture as SettingsViewModel
                val context3 = fourthCapture as Context
                val selectedLanguage = firstCapture as State<String>
                val languageDialogVisible = thirdCapture as MutableState<Boolean>
                val language = selectedLanguage.value
                // The save is started in viewModelScope before the app is restarted. This code
                // does not wait for it to finish.
                vm.viewModelScope.launch(block = SaveSettingContinuation(vm, language, null, 3))
                languageDialogVisible.value = false
                // NEW_TASK together with CLEAR_TASK starts MainActivity on a fresh task with the
                // old activities cleared. finishAffinity is called only when the context really is
                // an Activity.
                context3.startActivity(Intent(context3, MainActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                })
                (context3 as? Activity)?.finishAffinity()
            }

            3 -> {
                val saveEdit = secondCapture as (String, Boolean) -> Unit
                val saving1 = firstCapture as MutableState<Boolean>
                val titleInput = thirdCapture as State<String>
                val authorInput = fourthCapture as State<Boolean>
                // The saving flag stops repeated taps from calling saveEdit twice. It is set to
                // true before the call, and nothing in this branch sets it back.
                if (!saving1.value) {
                    saving1.value = true
                    saveEdit(titleInput.value, authorInput.value)
                }
            }

            4 -> {
                val scale = secondCapture as Float
                val animation = firstCapture as n.f0_2
                val offsetY = thirdCapture as Float
                val velX = fourthCapture as n.e0_2
                // The fields are rewritten only when scale or offsetY differs from the stored
                // values. Calling again with the same pair changes nothing.
                if (scale != animation.h || offsetY != animation.i) {
                    animation.h = scale
                    animation.i = offsetY
                    animation.k = n.k1_2(velX, n.d_2.k, scale, offsetY, null)
                    animation.o.b.value = true
                    animation.l = false
                    animation.m = true
                }
            }

            5 -> {
                val updater = secondCapture as WorkForegroundUpdater
                val id = firstCapture as UUID
                val foregroundInfo = thirdCapture as ForegroundInfo
                val context4 = fourthCapture as Context
                val workSpecId = id.toString()
                // A null spec means the work no longer exists. That and a finished state both
                // throw, so the foreground request must arrive while the work is still running.
                val workSpec: WorkSpec? = updater.mWorkSpecDao.getWorkSpec(workSpecId)
                if (workSpec == null || workSpec.state.isFinished) {
                    throw IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                }
                // The processor is told to go foreground first. Then an ACTION_NOTIFY intent
                // carries the notification id, service type, notification, work spec id and
                // generation to SystemForegroundService.
                updater.mForegroundProcessor.startForeground(workSpecId, foregroundInfo)
                val generationalId = workSpec.generationalId()
                val intent = Intent(context4, SystemForegroundService::class.java)
                intent.action = "ACTION_NOTIFY"
                intent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.notificationId)
                intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.foregroundServiceType)
                intent.putExtra("KEY_NOTIFICATION", foregroundInfo.notification)
                intent.putExtra("KEY_WORKSPEC_ID", generationalId.workSpecId)
                intent.putExtra("KEY_GENERATION", generationalId.generation)
                context4.startService(intent)
                // This branch alone returns null instead of Unit.
                return null
            }

            6 -> {
                val error = secondCapture as BookDetailViewModel
                val aiSummaryLoading = firstCapture as MutableState<Boolean>
                val aiSummaryError = thirdCapture as ActivityResultLauncher<*>
                val title = fourthCapture as Context
                // The same ResultCallback receives the failure when no book is loaded and is
                // passed to the summary coroutine otherwise.
                val onResult = ResultCallback(0, title, aiSummaryLoading, aiSummaryError)
                val flow = error.uiState
                val state = flow.value
                val book = state.book
                if (book == null) {
                    onResult(Result.failure(IllegalStateException("Book is not loaded")))
                } else if (!state.isSummarizing) {
                    // isSummarizing is set synchronously before launching, so a second tap in the
                    // meantime takes the branch above and does nothing.
                    flow.value = state.copy(isSummarizing = true)
                    error.viewModelScope.launch(block = ReaderTtsStateContinuation(error, onResult, book, state, null, 15))
                }
            }

            7 -> {
                val books = fourthCapture as MutableState<Boolean>
                val bulkDeleteBooks = thirdCapture as MutableState<List<Book>>
                val currentContext = secondCapture as List<Book>
                val selectedBooks = firstCapture as State<Set<String>>
                // The filter keeps the order of the full list, not the order of the selection.
                // Selected ids with no matching book are dropped. Example: books [a, b, c] with
                // selection {c, a} gives [a, c].
                val list = currentContext.filter { book -> selectedBooks.value.contains(book.id) }
                bulkDeleteBooks.value = list
                // The list is stored before the confirmation flag is raised, so whatever reacts to
                // the flag already sees the books to delete.
                books.value = true
            }

            8 -> {
                val key = firstCapture as LibraryFolder
                val coverTargets = thirdCapture as Array<LayoutCoordinates?>
                val currentModifier = fourthCapture as () -> Unit
                val vm3 = secondCapture as DismissibleOverlay
                // A missing coordinate gives Rect.Zero as the starting bounds instead of failing.
                val bounds = coverTargets[0]?.boundsInRoot() ?: Rect.Zero
                // Only an Idle overlay starts a new enlarge. A tap during any other phase is
                // ignored.
                if (vm3.phase == LoadState.Idle) {
                    vm3.folder.value = key
                    vm3.sourceBounds.value = bounds
                    vm3.phaseState.value = LoadState.Enlarging
                    currentModifier()
                    // The previous animation job is cancelled before its replacement is stored, so
                    // only one sequence stays tracked at a time.
                    vm3.animationJob?.cancel(null)
                    vm3.animationJob = vm3.scope.launch(block = SequenceCoroutine(vm3, null, 12))
                }
            }

            9 -> {
                val folderPickerLauncher = secondCapture as () -> Unit
                val onMoveFolder = firstCapture as (Any?) -> Unit
                val item = thirdCapture as String?
                val targetFolder = fourthCapture as LibraryFolder
                folderPickerLauncher()
                // Example: with item "f1", target "f1" gives null and target "f2" gives "f2". A
                // folder never gets its own id as the move target.
                val disallowSelfMove = if (item != targetFolder.id) targetFolder.id else null
                onMoveFolder(disallowSelfMove)
            }

            10 -> {
                val missingCoverTargets = firstCapture as FabAnimationController
                val makeTagEditorRequest = thirdCapture as Book
                val mapReaderAppearance = fourthCapture as Array<LayoutCoordinates?>
                val item = secondCapture as () -> Unit
                // item is called once before the phase check and a second time inside it. A tap in
                // an accepted phase therefore calls it twice.
                item()
                val bounds = mapReaderAppearance[0]?.boundsInRoot() ?: Rect.Zero
                // Unlike branch 8, Pressing is accepted here as well as Idle.
                if (missingCoverTargets.phase == LoadState.Idle || missingCoverTargets.phase == LoadState.Pressing) {
                    missingCoverTargets.book.value = makeTagEditorRequest
                    missingCoverTargets.sourceBounds.value = bounds
                    missingCoverTargets.phaseState.value = LoadState.Enlarging
                    // This launch is not stored, so cancelling animationJob later does not stop
                    // it. Only the second launch below is tracked.
                    missingCoverTargets.scope.launch(block = FabAnimationStep(missingCoverTargets, null, 6))
                    item()
                    missingCoverTargets.animationJob?.cancel(null)
                    missingCoverTargets.animationJob =
                        missingCoverTargets.scope.launch(block = FabAnimationStep(missingCoverTargets, null, 13))
                }
            }

            11 -> {
                val groupedBooks = firstCapture as MutableState<Any?>
                val context5 = secondCapture as Context
                val coroutineScope = thirdCapture as Book
                val onError = fourthCapture as (String) -> Unit
                // The captured state is cleared before opening, so it is cleared even when opening
                // fails.
                groupedBooks.value = null
                runCatching {
                    openCoverSearch(context5, coroutineScope.id, coroutineScope.title)
                }.onFailure { aiSummary ->
                    onError(aiSummary.message ?: "Unable to open cover search")
                }
            }

            12 -> {
                val processFavoriteIcons = secondCapture as SoftwareKeyboardController?
                val webView = fourthCapture as WebView
                val webEngine = thirdCapture as State<SearchEngine>
                val query = firstCapture as State<String>
                processFavoriteIcons?.hide()
                // Surrounding whitespace is trimmed, so "  cats " searches for "cats". A blank or
                // empty query loads nothing, even though the keyboard was already hidden above.
                val id = query.value.trim().toString()
                if (id.length > 0) {
                    webView.loadUrl(webEngine.value.buildSearchUrl(id))
                }
            }

            13 -> {
                val parentPosition = secondCapture as x0.h4
                val buttonText = firstCapture as n.d1_2
                val initialScale = thirdCapture as n.d1_2
                val visibility = fourthCapture as n.d1_2
                parentPosition.e = buttonText
                parentPosition.f = initialScale
                parentPosition.c = visibility
            }

            14 -> {
                val scope = secondCapture as x0.h4
                val shared = firstCapture as CoroutineScope
                val positionCalculatorHolder = thirdCapture as n.c_2
                val generatePositionCalculator = fourthCapture as () -> Unit
                // The early path is taken only when the current value is Expanded and the anchors
                // include PartiallyExpanded. It starts two coroutines and returns Unit directly.
                if ((scope.d.g as b1.q1_2).value == x0.i4_2.Expanded) {
                    val anchors = scope.d.h()
                    if (anchors.a.containsKey(x0.i4_2.PartiallyExpanded)) {
                        shared.launch(block = StepAnimation(positionCalculatorHolder, null, 28))
                        shared.launch(block = x0.d2_2(scope, null, 0))
                        return Unit
                    }
                }
                // In every other case one coroutine is launched, and a CallbackAdapter built from
                // label 8 and the captured lambda is registered to run when that job completes.
                shared.launch(block = x0.d2_2(scope, null, 1)).invokeOnCompletion(
                    CallbackAdapter(
                        8,
                        generatePositionCalculator
                    )
                )
            }

            15 -> {
                val vm4 = fourthCapture as LibraryViewModel
                val fallbackImages = thirdCapture as MutableState<Any?>
                val pickedImageMode = firstCapture as MutableState<String?>
                val content = secondCapture as Book
                // The book id is recorded and the other state cleared before the coroutine is
                // launched with the same id.
                pickedImageMode.value = content.id
                fallbackImages.value = null
                val bookId = content.id
                vm4.viewModelScope.launch(block = w0.g_2(vm4, bookId, null, 1))
            }

            16 -> {
                val edit = secondCapture as NavHostController
                val coverLauncher1 = firstCapture as MutableState<Any?>
                val title1 = thirdCapture as MutableState<Boolean>
                val newTag = fourthCapture as MutableState<String?>
                coverLauncher1.value = null
                title1.value = false
                val cacheKey = newTag.value
                if (cacheKey != null) {
                    // The cache entry is released only when a key was set and the registry still
                    // held it. The key is then cleared in every case.
                    CacheRegistry.entries.remove(cacheKey)?.let { entry -> CacheRegistry.release(entry) }
                }
                newTag.value = null
                // The back stack is popped only when the current route is the reader route, so
                // this does nothing from other screens.
                if (edit.currentDestination?.route == "reader/{bookId}") {
                    edit.popBackStack()
                }
            }

            17 -> {
                val job = secondCapture as CoroutineScope
                val group = firstCapture as State<ImagePreviewRequest?>
                val count = thirdCapture as MutableState<Job?>
                val prefersBulkCleanup = fourthCapture as n.c_2
                // With no preview request nothing is cancelled or launched.
                if (group.value != null) {
                    // The previous job is cancelled before the new one is stored, so this branch
                    // keeps at most one running preview job.
                    count.value?.cancel(null)
                    count.value = job.launch(block = w0.g_2(prefersBulkCleanup, group, null, 9))
                }
            }

            18 -> {
                val onMineruModeChange = firstCapture as (Any?) -> Unit
                val onConfirmReplacement = fourthCapture as (Boolean, MineruMode) -> Unit
                val pending = secondCapture as MineruMode
                val replaceExisting = thirdCapture as ConfirmReplaceExisting
                // In DISABLED mode the replacement is not confirmed. The callback instead receives
                // a MineruNotConfiguredOption carrying the same shouldReplace value.
                if (pending == MineruMode.DISABLED) {
                    MineruNotConfiguredOption(replaceExisting.shouldReplace).also(onMineruModeChange)
                } else {
                    // In any other mode the replacement is confirmed first with that mode, and
                    // then CancelState is passed to the same callback.
                    onConfirmReplacement(replaceExisting.shouldReplace, pending)
                    CancelState.also(onMineruModeChange)
                }
            }

            19 -> {
                val readerOrchestrator = secondCapture as ReaderViewModel
                val showFloatingRewind = firstCapture as MutableState<Boolean>
                val showFloatingForward = thirdCapture as MutableState<Boolean>
                val showDockedController = fourthCapture as MutableState<Boolean>
                // The controller is docked in the view model before the floating rewind and
                // forward flags are cleared and the docked flag is set.
                readerOrchestrator.dockTtsController()
                showFloatingRewind.value = false
                showFloatingForward.value = false
                showDockedController.value = true
            }

            20 -> {
                val vm5 = secondCapture as ReaderViewModel
                val onSearchToc = fourthCapture as () -> Unit
                val tocScreenRoute = firstCapture as State<ReaderTtsState>
                val book2 = thirdCapture as State<ReaderUiState>
                // Playback is toggled only when the TTS state belongs to the open book and is not
                // IDLE. Another book's playback, or a book that is not loaded (null id against a
                // non-null TTS id), runs onSearchToc instead.
                if (tocScreenRoute.value.bookId != book2.value.book?.id || tocScreenRoute.value.playbackState == PlaybackState2.IDLE) {
                    onSearchToc()
                } else {
                    vm5.toggleTts()
                }
            }

            21 -> {
                val ensureResolved2 = firstCapture as MutableState<TocItem?>
                val book3 = thirdCapture as MutableState<Boolean>
                val setRating = fourthCapture as () -> Unit
                val item = secondCapture as TocItem
                // A negative pageIndex counts as unresolved. Such an item is not selected, and the
                // fallback callback runs instead.
                if (item.pageIndex >= 0) {
                    ensureResolved2.value = item
                    book3.value = true
                } else {
                    setRating()
                }
            }

            22 -> {
                val fillContinuousWithinSpan = fourthCapture as () -> Unit
                val book4 = firstCapture as MutableState<TextFieldValue>
                val continueRequest = thirdCapture as (Float) -> Unit
                val drawMapCache = secondCapture as ClosedFloatingPointRange<Float>
                // Text that does not parse as a Float leaves everything unchanged and calls
                // neither callback.
                val continuousWithinSpan = book4.value.text.toFloatOrNull()
                if (continuousWithinSpan != null) {
                    // The parsed value is clamped into the range before use. With a range of 0.5
                    // to 3.0, input "5" gives 3.0 and "0.1" gives 0.5.
                    continueRequest(continuousWithinSpan.coerceIn(drawMapCache.start, drawMapCache.endInclusive))
                    fillContinuousWithinSpan()
                }
            }

            23 -> {
                val currentState = secondCapture as (String) -> Unit
                val forkState = firstCapture as MutableState<Any?>
                val branchAction = thirdCapture as MutableState<Any?>
                val parseSpeedInput = fourthCapture as String
                // The string callback runs before both states are cleared.
                currentState(parseSpeedInput)
                forkState.value = null
                branchAction.value = null
            }

            else -> {
                val launch = secondCapture as Ref.FloatRef
                val mode = firstCapture as MutableState<Any?>
                val showTouchLockFeedback = thirdCapture as MutableState<Boolean>
                val uriTouchCoordinator = fourthCapture as MutableState<Boolean>
                // The strict threshold means exactly -24 does nothing. For example -30 switches to
                // SpeedMode.SPEED and updates both flags, while -10 leaves all three states
                // unchanged.
                if (launch.element < -24.0f) {
                    mode.value = SpeedMode.SPEED
                    showTouchLockFeedback.value = false
                    uriTouchCoordinator.value = true
                }
            }
        }
        // Every label except 5 returns Unit, including branch 14's early return.
        return Unit
    }
}
