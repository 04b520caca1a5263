package app.ui

import android.app.Application
import android.content.Context
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.book.toc.createBookParser
import app.startup.PendingAppUpdate
import app.startup.PendingPolicyUpdate
import app.startup.PendingRemoteNotice
import app.library.DailyReading
import app.library.LibraryViewModel
import app.library.PendingImport
import app.library.isReadingGoalMet
import app.reader.ReaderSettings
import app.reader.ReaderViewModel
import app.speech.AudioController
import app.speech.PlaybackState
import app.speech.SpeechController
import app.storage.BookFiles
import app.text.DocumentUriResolver
import com.alrevio.lumibooks.MainActivity
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.AnnotationEditPlan
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.BookFormat
import com.alrevio.lumibooks.domain.model.DailyTotal
import com.alrevio.lumibooks.domain.model.LibraryFolder
import com.alrevio.lumibooks.domain.model.PdfPageMode
import app.speech.f1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import l2.z_2
import p0.w0_2
import java.time.LocalDate
import java.util.Calendar

/**
 * Holds no state of its own, so every function works only on the arguments it is given.
 */
object LibraryTasks {
    // Reads the whole document as text and hands non-blank content to the view model.
    fun importTextFromUri(viewModel: ImportViewModel, context: Context, uri: Uri) {
        // runCatching turns a failing open or read into null, and a null stream from
        // openInputStream also gives null, so nothing is imported in either case.
        val text = runCatching {
            context.contentResolver.openInputStream(uri)?.bufferedReader()?.use { it.readText() }
        }.getOrNull()
        // Text that is only whitespace counts as blank and is dropped here.
        if (text != null && !text.isBlank()) {
            // importText gets string lookups through this lambda rather than through the Context
            // itself.
            val getString: (Int) -> String = { context.getString(it) }
            // The import runs in the view model's scope, so it continues after this function
            // returns and is cancelled when the view model is cleared.
            viewModel.viewModelScope.launch { viewModel.importText(text, getString) }
        }
    }

    fun CoroutineScope.launchPointerHandlers(pointerScope: z_2, pressHandler: f1_2, dragState: w0_2) {
        // Both detectors start UNDISPATCHED, so each runs on the caller's thread up to its first
        // suspension before this function returns, and then both run side by side in the receiver
        // scope.
        launch(start = CoroutineStart.UNDISPATCHED) { detectPress(pointerScope, pressHandler) }
        launch(start = CoroutineStart.UNDISPATCHED) { detectDrag(pointerScope, dragState) }
    }

    fun showImportSummary(activity: MainActivity, failed: Int, imported: Int, opened: Int) {
        // Branch order decides the message. Any failure wins. Then comes the case where nothing
        // new was imported but some books were opened. With failed=0, imported=0, opened=2 the
        // already-opened text is shown with 2. With imported=3, opened=2 the combined summary is
        // shown. With all zeros the plain summary is shown with 0.
        val message = if (failed > 0) {
            activity.getString(R.string.import_summary_with_failures, imported, failed)
        } else if (imported == 0 && opened > 0) {
            activity.getString(R.string.import_already_opened, opened)
        } else if (opened > 0) {
            activity.getString(R.string.import_summary_with_opened, imported, opened)
        } else {
            activity.getString(R.string.import_summary, imported)
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    fun applyPendingDialogs(
        activity: MainActivity,
        appUpdate: PendingAppUpdate,
        notice: PendingRemoteNotice,
        policyUpdate: PendingPolicyUpdate
    ) {
        // Each pending value is written every time, replacing whatever was set before.
        activity.pendingAppUpdate.value = appUpdate
        activity.pendingNotice.value = notice
        activity.pendingPolicyUpdate.value = policyUpdate
    }

    // Folders backed by a storage permission get a readable label built from their tree URI.
    fun resolveSelectedFolderPickerOptions(
        folders: List<Pair<String, String?>>,
        context: Context,
        resolver: DocumentUriResolver
    ): List<Pair<String, String?>> = folders.map { (label, uriString) ->
        if (uriString != null && !uriString.isBlank()) {
            // A URI that fails to parse, a failing resolver call or a blank path all leave
            // displayPath null, so the fallback name is used.
            val displayPath = runCatching {
                val uri = Uri.parse(uriString)
                resolver.getDisplayPath(context, resolver.toDocumentUri(uri))
            }.getOrNull()?.takeUnless { it.isBlank() }
            val fallbackName = uriString.substringAfterLast('/').let { Uri.decode(it) }
                .substringAfterLast(':')
                .ifBlank { uriString }
            Pair(context.getString(R.string.folder_storage_authorized, displayPath ?: fallbackName), uriString)
        } else {
            // Entries without a URI keep their label unchanged.
            Pair(label, uriString)
        }
    }

    fun <A, B> stopPlayback(
        speech: SpeechController,
        audio: AudioController,
        first: MutableState<A?>,
        second: MutableState<B?>
    ) {
        // Both states are cleared first, whether or not anything is playing. stop is then called
        // only on controllers that are not Idle.
        first.value = null
        second.value = null
        if (speech.state != PlaybackState.Idle) {
            speech.stop()
        }
        if (audio.state != PlaybackState.Idle) {
            audio.stop()
        }
    }

    fun deleteBookData(books: List<Book>, ids: Set<String>, viewModel: LibraryViewModel, allBooks: List<Book>) {
        val context: Application = viewModel.application
        // Only books whose id is in ids are touched. Ids with no match in books are ignored.
        books.filter { it.id in ids }.forEach { book ->
            BookFiles.deleteBookCache(context, book.id, null)
            BookFiles.deleteBookFile(context, book.filePath)
        }
        // Sync records are only removed when no remaining book still uses them.
        books.asSequence()
            .filter { it.id in ids }
            .mapNotNull { it.webDavSyncId }
            .filter { syncId -> allBooks.none { it.id !in ids && it.webDavSyncId == syncId } }
            .forEach { BookFiles.deleteSyncRecord(context, it) }
    }

    suspend fun updateReadingStats(
        goalAndTotals: Pair<Int, List<DailyTotal>>,
        today: LocalDate,
        viewModel: LibraryViewModel,
        weekStart: Calendar
    ) {
        val (goalMinutes, items) = goalAndTotals
        // If two totals share a date, associate keeps the later one.
        val totalsByDate = items.associate { it.date to it.totalDuration }
        val dailyTrend = (0..6).map { index ->
            val calendar = weekStart.clone() as Calendar
            calendar.add(Calendar.DAY_OF_YEAR, index)
            // Keys come from the view model's dateFormat. They must match the dates in the totals,
            // or the day shows 0.
            val date = viewModel.dateFormat.format(calendar.time)
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives an index
            // from 0 to 6. weekdayLabels must therefore hold at least seven entries.
            val dayOfWeekIndex = calendar[Calendar.DAY_OF_WEEK] - 1
            DailyReading(
                date = date,
                durationMs = totalsByDate[date] ?: 0L,
                dayOfWeek = viewModel.weekdayLabels[dayOfWeekIndex],
            )
        }

        // A 30-minute goal gives 30 * 60 * 1000 = 1,800,000 ms. The 1000L makes the final product
        // a Long.
        val thresholdMs = goalMinutes * 60 * 1000L
        var streakDate = today
        // A streak may still be running if today's goal is not reached yet.
        if (!isReadingGoalMet(totalsByDate, thresholdMs, streakDate)) {
            streakDate = streakDate.minusDays(1)
        }

        var currentStreak = 0
        // The loop stops at the first earlier day that does not meet the goal.
        while (isReadingGoalMet(totalsByDate, thresholdMs, streakDate)) {
            currentStreak++
            streakDate = streakDate.minusDays(1)
        }

        // copy replaces only these three fields and leaves the rest of the UI state as it was.
        viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(
            readingGoalMinutes = goalMinutes,
            weeklyReading = dailyTrend,
            readingStreak = currentStreak
        )
    }

    /**
     * The target parent comes from parsing the folder's storageParentUri. moveDocument's result is
     * returned unchanged.
     */
    fun moveDocumentToFolder(viewModel: LibraryViewModel, documentUri: Uri, sourceParentUri: Uri, folder: LibraryFolder) =
        viewModel.documentResolver.moveDocument(
            viewModel.application,
            documentUri,
            sourceParentUri,
            Uri.parse(folder.storageParentUri)
        )

    /**
     * A failure in creating the parser or in parsing yields null.
     */
    fun parseImport(format: BookFormat, context: Context, item: PendingImport) = runCatching {
        val parser = createBookParser(format, context)
        try {
            parser.parse(item.uri.toString())
        } finally {
            // close always runs, and its own failure is swallowed, so it cannot replace the parse
            // result or the parse exception.
            runCatching { parser.close() }
        }
    }.getOrNull()

    fun resetPdfZoom(
        mode: PdfPageMode,
        scale: MutableState<Float>,
        offsetX: MutableState<Float>,
        offsetY: MutableState<Float>
    ) {
        // Vertical scroll mode keeps its current zoom and offsets. Every other mode goes back to
        // scale 1 with no offset.
        if (mode != PdfPageMode.VERTICAL_SCROLL) {
            scale.value = 1.0f
            offsetX.value = 0.0f
            offsetY.value = 0.0f
        }
    }

    fun requestWriteSettingsIfNeeded(
        context: Context,
        onRequest: () -> Unit,
        settings: MutableState<ReaderSettings>,
        permissionPrompted: MutableState<Boolean>
    ) {
        // The request fires only when a screen timeout is set, the app cannot yet write system
        // settings, and no prompt has been shown.
        if (settings.value.screenTimeout != 0 && !Settings.System.canWrite(context) && !permissionPrompted.value) {
            onRequest()
        }
    }

    suspend fun resolveEditTarget(
        viewModel: ReaderViewModel,
        plan: AnnotationEditPlan,
        chapterId: String,
        book: Book
    ): AnnotationEditPlan {
        // The format is matched by its enum name rather than by comparing the constant.
        val isEpub = book.format.name == "EPUB"
        return if (isEpub) {
            // Only EPUB plans have their updates and inserts converted through toNote with this
            // chapterId. Other formats get the plan back unchanged.
            plan.copy(
                updates = plan.updates.map { viewModel.toNote(chapterId, it) },
                inserts = plan.inserts.map { viewModel.toNote(chapterId, it) }
            )
        } else {
            plan
        }
    }
}
