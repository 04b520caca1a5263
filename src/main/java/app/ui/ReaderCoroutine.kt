/*
 * Bundles many small UI, reading, speech, logging, file and cover tasks into one function object,
 * with an integer kind selecting which task runs. Each instance holds up to three untyped
 * arguments and a continuation. Calling the object with a value and a continuation first builds a
 * fresh instance through create, which copies the stored arguments and, for some kinds, puts the
 * call's value into thirdArg. It then runs invokeSuspend at once, which casts the three arguments
 * to the types that kind expects and returns that branch's result. Kinds 22, 23 and 25 hand off to
 * private helpers that read the same three fields.
 */
package app.ui

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.speech.tts.TextToSpeech
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.compose.DialogNavigator
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.CustomFontPreset
import com.alrevio.lumibooks.domain.model.DailyTotal
import com.alrevio.lumibooks.domain.model.LibraryFolder
import com.alrevio.lumibooks.domain.model.ReaderBackgroundPreset
import com.alrevio.lumibooks.domain.model.ReaderBackgroundType
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import app.reader.ChapterRequest
import app.reader.ConversionCompleted
import app.reader.LoadFailure
import app.reader.PdfHandle
import app.reader.ReaderViewModel
import app.reader.setConversionRunning
import app.reading.stats.AnnotationDraft
import app.tts.BookDetails
import app.reading.stats.BookSession
import app.reading.stats.createBookParser
import app.chapter.formatChapter
import app.covers.setBookCover
import app.covers.setFolderCover
import app.storage.isContentUri
import app.logging.FileLogger
import app.stats.DailyBar
import app.stats.ReadingStatsUiState
import app.stats.ReadingStatsViewModel
import app.library.LibrarySortOrder
import app.library.LibraryUiState
import app.library.LibraryViewModel
import app.details.BookDetailsViewModel
import app.picker.PickerSelection
import app.result.PendingResult
import app.settings.FeatureMode
import app.pdf.ConversionCancelled
import app.pdf.ConversionFailed
import app.pdf.ConversionIdle
import app.pdf.ConversionState
import app.pdf.ConversionSucceeded
import app.pdf.RunningState
import app.tts.TtsEngine
import app.tts.TtsInitException
import app.tts.TtsPlaybackFailedException
import app.tts.TtsVoice
import app.text.SelectionGestureTask
import app.text.TextSelectionState
import app.input.GestureSource

/**
 * Each branch casts the fields to fixed types, so an instance built with arguments in the wrong
 * slots fails with a ClassCastException when invokeSuspend runs.
 */
class ReaderCoroutine : (Any?, Any?) -> Any? {
    /**
     * Selects the invokeSuspend branch and also decides how create rebuilds the instance.
     */
    val kind: Int
    /**
     * thirdArg is declared var because create overwrites it with the call's value for kinds 4, 5,
     * 6, 13, 14 and 21.
     */
    val firstArg: Any?
    val secondArg: Any?
    var thirdArg: Any?
    val completion: Continuation<Any?>?

    constructor(
        first: MutableState<*>,
        second: MutableState<*>,
        target: MutableState<*>,
        completion: Continuation<Any?>?,
    ) {
        // This is the only constructor that does not take a kind, and it always builds a kind 20
        // instance from three MutableState objects.
        this.kind = 20
        this.firstArg = first
        this.secondArg = second
        this.thirdArg = target
        this.completion = completion
    }

    /**
     * The constructors differ only in the order and static types of their parameters. Each routes
     * them into the same three fields, so a caller picks one by argument types, not by meaning.
     */
    constructor(
        first: MutableState<*>,
        target: Any?,
        second: Any?,
        completion: Continuation<Any?>?,
        kind: Int,
    ) {
        this.kind = kind
        this.firstArg = first
        this.thirdArg = target
        this.secondArg = second
        this.completion = completion
    }

    constructor(
        target: Any?,
        second: Any?,
        first: MutableState<*>,
        completion: Continuation<Any?>?,
        kind: Int,
    ) {
        this.kind = kind
        this.thirdArg = target
        this.secondArg = second
        this.firstArg = first
        this.completion = completion
    }

    constructor(
        target: Any?,
        first: Any?,
        second: Any?,
        completion: Continuation<Any?>?,
        kind: Int,
    ) {
        this.kind = kind
        this.thirdArg = target
        this.firstArg = first
        this.secondArg = second
        this.completion = completion
    }

    /**
     * Leaves thirdArg null. create uses this constructor for the kinds whose third argument comes
     * from the invoke value.
     */
    constructor(
        first: Any?,
        second: Any?,
        completion: Continuation<Any?>?,
        kind: Int,
    ) {
        this.kind = kind
        this.firstArg = first
        this.secondArg = second
        this.thirdArg = null
        this.completion = completion
    }

    /**
     * result is Unit when this is reached through invoke. Only kinds 22, 23 and 25 pass it on, and
     * those helpers ignore it.
     */
    fun invokeSuspend(result: Any?): Any? {
        return when (kind) {
            // Seeds the second state from thirdArg only while the first state is still null, so
            // later runs leave a user-chosen value alone. A DISABLED mode is never copied, but a
            // null mode is.
            0 -> {
                if ((firstArg as MutableState<FeatureMode?>).value == null) {
                    val mode = thirdArg as FeatureMode?
                    if (mode != FeatureMode.DISABLED) {
                        (secondArg as MutableState<FeatureMode?>).value = mode
                    }
                }
                Unit
            }
            // The active engine is checked again on each run, so hasActiveEngine reflects the
            // engine at the moment the voice is picked. The picker is then closed.
            1 -> {
                val vm = thirdArg as ListenViewModel
                val state = vm.uiState
                state.value = state.value.copy(
                    selectedVoice = firstArg as TtsVoice,
                    hasActiveEngine = vm.speech.activeEngine() != null,
                )
                (secondArg as PickerController).close()
                Unit
            }
            2 -> {
                val dialogNavigator = thirdArg as DialogNavigator
                val dialogsToDispose = secondArg as SnapshotStateList<NavBackStackEntry>
                for (entry in (firstArg as MutableState<Set<NavBackStackEntry>>).value) {
                    // Finishes the transition only for entries that have already left the dialog
                    // back stack and are not queued in the dispose list. Entries in either place
                    // are left for their own handling.
                    if (!dialogNavigator.state.backStack.value.contains(entry) && !dialogsToDispose.contains(entry)) {
                        dialogNavigator.state.markTransitionComplete(entry)
                    }
                }
                Unit
            }
            3 -> {
                val message = (firstArg as MutableState<ReadingStatsUiState>).value.pendingMessage
                if (message != null) {
                    val vm = thirdArg as ReadingStatsViewModel
                    val onMessage = secondArg as (String) -> Unit
                    // The message is cleared before the callback runs, so it is delivered once
                    // even if the callback triggers another recomposition.
                    vm.state.value = vm.state.value.copy(pendingMessage = null)
                    onMessage(message)
                }
                Unit
            }
            4 -> {
                val vm = firstArg as ReadingStatsViewModel
                val totals = thirdArg as List<DailyTotal>
                // If totals holds two entries with the same date, associate keeps the later one's
                // duration.
                val durationByDate = totals.associate { it.date to it.totalDuration }
                val start = secondArg as Calendar
                // Seven consecutive days beginning at the start day.
                val bars = (0..6).map { offset ->
                    val calendar = start.clone() as Calendar
                    // The start calendar is cloned for each offset, so the caller's Calendar is
                    // not moved. Offsets 0 to 6 give seven bars, and a day missing from totals
                    // gets 0L, for example a week with only two logged days still yields seven
                    // bars, five of them zero.
                    calendar.add(Calendar.DAY_OF_YEAR, offset)
                    val dateKey = vm.dayKeyFormat.format(calendar.time)
                    DailyBar(dateKey, durationByDate[dateKey] ?: 0L, vm.dayLabelFormat.format(calendar.time))
                }
                vm.state.value = vm.state.value.copy(dailyBars = bars)
                Unit
            }
            5 -> {
                val scope = thirdArg as CoroutineScope
                val source = firstArg as GestureSource
                val selection = secondArg as TextSelectionState
                // UNDISPATCHED runs each task in the current thread up to its first suspension.
                // Both gesture tasks are therefore started before this branch returns, and the
                // branch's value is the second launched Job.
                scope.launch(start = CoroutineStart.UNDISPATCHED, block = SelectionGestureTask(source, selection, null, 1))
                scope.launch(start = CoroutineStart.UNDISPATCHED, block = SelectionGestureTask(source, selection, null, 2))
            }
            6 -> {
                val logger = firstArg as FileLogger
                val line = secondArg as String
                runCatching {
                    // Holding the logger's lock serializes appends and rotation across threads.
                    // The outer runCatching drops any I/O failure, so a failed log write never
                    // reaches the caller.
                    synchronized(logger.lock) {
                        // Rotate the log once the new line would push it past 2 MB.
                        if (logger.logFile.length() + line.toByteArray(Charsets.UTF_8).size > 2_097_152L) {
                            // The size check counts UTF-8 bytes, so a CJK character counts as
                            // three. For example, a 2,097,100-byte file plus a 100-byte line
                            // exceeds the limit and rotates. If the rename fails, the append still
                            // goes to the current file.
                            runCatching { logger.backupFile.delete() }
                            runCatching { logger.logFile.renameTo(logger.backupFile) }
                        }
                        logger.logFile.appendText(line, Charsets.UTF_8)
                    }
                }
                Unit
            }
            // Returns whatever applyLocale returns for the given engine and locale.
            7 -> (thirdArg as TtsEngine).applyLocale(firstArg as TextToSpeech, secondArg as Locale)
            8 -> {
                val text = firstArg as String
                val engine = thirdArg as TtsEngine
                val tts = engine.tts
                // With no TextToSpeech instance, the branch reports TtsInitException as a failed
                // Result instead of throwing.
                if (tts == null) {
                    Result.failure<Unit>(TtsInitException(null))
                } else {
                    // Without a fixed locale, guess the text's language from the scripts it uses.
                    val locale: Locale? = if (engine.fixedLocale == null) {
                        val systemLocale = Locale.getDefault()
                        var han = 0
                        var kana = 0
                        var hangul = 0
                        var latin = 0
                        // Only letters count toward Latin, so digits, spaces and punctuation
                        // affect no tally.
                        for (ch in text) {
                            when (Character.UnicodeScript.of(ch.code)) {
                                Character.UnicodeScript.HAN -> han++
                                Character.UnicodeScript.HIRAGANA, Character.UnicodeScript.KATAKANA -> kana++
                                Character.UnicodeScript.HANGUL -> hangul++
                                Character.UnicodeScript.LATIN -> if (Character.isLetter(ch)) latin++
                                else -> {}
                            }
                        }
                        // Japanese text mixes kanji (HAN) and kana, so both count toward the CJK
                        // tally used in the Japanese test.
                        val cjk = han + kana
                        // Fewer than four counted characters gives no guess, and the current
                        // locale is kept. For example, "OK!" counts two Latin letters.
                        if (cjk + hangul + latin >= 4) {
                            // Any kana plus a CJK majority picks Japanese. For example, five kana
                            // and two han gives cjk 7 against 0 and 0.
                            if (kana > 0 && cjk >= hangul && cjk >= latin) {
                                Locale.JAPANESE
                            } else if (hangul >= han && hangul >= latin) {
                                // Ties favour Korean. For example, two hangul and two Latin
                                // letters with no han or kana picks KOREAN.
                                Locale.KOREAN
                            } else if (han >= latin) {
                                // A Chinese system locale is kept as is, which preserves its
                                // region. Otherwise SIMPLIFIED_CHINESE is used. Two han and two
                                // Latin letters reach this branch.
                                if (systemLocale.language != Locale.CHINESE.language) Locale.SIMPLIFIED_CHINESE else systemLocale
                            } else if (latin > han && latin > hangul) {
                                // Latin-majority text on a Chinese, Japanese or Korean system
                                // switches to ENGLISH. On any other system it uses the system
                                // locale.
                                if (systemLocale.language == Locale.CHINESE.language ||
                                    systemLocale.language == Locale.JAPANESE.language ||
                                    systemLocale.language == Locale.KOREAN.language
                                ) {
                                    Locale.ENGLISH
                                } else {
                                    systemLocale
                                }
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                    val previous = engine.currentLocale
                    // Only a change of language triggers applyLocale, so a region-only difference
                    // such as zh-CN against zh-TW keeps the current locale.
                    if (locale != null && previous?.language != locale.language) {
                        val applied = engine.applyLocale(tts, locale)
                        // When the detected locale cannot be applied, currentLocale stays as
                        // before and speech continues in it.
                        if (applied != null) {
                            engine.currentLocale = applied
                        } else {
                            Log.w(
                                "TtsEngine",
                                "Keeping locale=${previous?.toLanguageTag()} because text locale ${locale.toLanguageTag()} is unavailable",
                            )
                        }
                    }
                    // QUEUE_FLUSH drops anything still queued, and secondArg is passed as the
                    // utterance ID.
                    val status = tts.speak(text, TextToSpeech.QUEUE_FLUSH, Bundle(), secondArg as String)
                    if (status == TextToSpeech.SUCCESS) {
                        Result.success(Unit)
                    } else {
                        val enginePackage = engine.enginePackage ?: "<default>"
                        Log.e(
                            "TtsEngine",
                            "speak() rejected: result=" + status + " package=" + enginePackage + " locale=" +
                                engine.currentLocale?.toLanguageTag() + " textLength=" + text.length,
                        )
                        // The rejected status code travels in the exception so callers can tell
                        // failure kinds apart.
                        Result.failure<Unit>(TtsPlaybackFailedException(status))
                    }
                }
            }
            9 -> {
                val message = (firstArg as MutableState<LibraryUiState>).value.pendingMessage
                if (message != null) {
                    val onMessage = thirdArg as (String) -> Unit
                    val vm = secondArg as LibraryViewModel
                    // Unlike kind 3, the callback runs before the message is cleared, so an
                    // exception in the callback leaves the message pending.
                    onMessage(message)
                    vm.clearPendingMessage()
                }
                Unit
            }
            10 -> {
                val context = (thirdArg as BookDetailsViewModel).getApplication<Application>()
                val bitmap = firstArg as Bitmap
                val bookId = (secondArg as Book).id
                var coverFile: File? = null
                try {
                    // Covers go under the app's external files directory, which is created on
                    // first use.
                    val coversDir = File(context.getExternalFilesDir(null), "covers")
                    if (!coversDir.exists()) {
                        coversDir.mkdirs()
                    }
                    // The timestamp in the name makes each save a new file, so a cover already in
                    // use is never overwritten.
                    coverFile = File(coversDir, "custom_" + bookId + "_" + System.currentTimeMillis() + ".jpg")
                    // JPEG at quality 90. The branch returns the absolute path, or null on any
                    // exception.
                    FileOutputStream(coverFile).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                    coverFile.absolutePath
                } catch (e: Exception) {
                    // A partly written file is removed when saving fails, and a failure while
                    // deleting it is ignored.
                    coverFile?.let { runCatching { it.delete() } }
                    e.printStackTrace()
                    null
                }
            }
            // The path comes from a shared Ref holder and may be null; this passes it to
            // setBookCover as is.
            11 -> {
                setBookCover(
                    (thirdArg as BookDetailsViewModel).getApplication<Application>(),
                    (firstArg as Book).id,
                    (secondArg as Ref.ObjectRef<String?>).element,
                )
                Unit
            }
            // The pending result completes true only after a non-null selection is stored. A null
            // selection completes false and leaves the state unchanged.
            12 -> {
                val pending = secondArg as PendingResult
                val selection = thirdArg as PickerSelection?
                if (selection != null) {
                    (firstArg as MutableState<PickerSelection?>).value = selection
                    pending.complete(true)
                } else {
                    pending.complete(false)
                }
                Unit
            }
            13 -> {
                val book = firstArg as Book
                val parser = createBookParser(book.format, secondArg as Context)
                // The parser is always closed, even when parse throws, and a failure in close is
                // ignored. The branch returns parse's result, and an exception from parse still
                // propagates.
                try {
                    parser.parse(book.filePath)
                } finally {
                    runCatching { parser.close() }
                }
            }
            14 -> {
                val vm = secondArg as LibraryViewModel
                val state = vm.uiState
                // An unknown or null sort name falls back to LAST_READ instead of failing. The
                // current book list is re-sorted with the chosen order.
                val sortOrder = runCatching { LibrarySortOrder.valueOf(thirdArg as String) }
                    .getOrDefault(LibrarySortOrder.LAST_READ)
                state.value = state.value.copy(
                    books = vm.sortBooks(state.value.books, sortOrder),
                    sortOrder = sortOrder,
                )
                Unit
            }
            15 -> {
                val vm = thirdArg as LibraryViewModel
                // firstArg must be a URI string, which is parsed before import. The branch returns
                // the importer's result.
                vm.importer.importBook(vm.application, Uri.parse(firstArg as String), secondArg as String)
            }
            // Same as kind 11, but the context comes from the library view model.
            16 -> {
                setBookCover(
                    (thirdArg as LibraryViewModel).application,
                    (firstArg as Book).id,
                    (secondArg as Ref.ObjectRef<String?>).element,
                )
                Unit
            }
            // Uses the same Ref-held path pattern as kind 16, applied to a folder's cover.
            17 -> {
                setFolderCover(
                    (thirdArg as LibraryViewModel).application,
                    (firstArg as LibraryFolder).id,
                    (secondArg as Ref.ObjectRef<String?>).element,
                )
                Unit
            }
            18 -> {
                val pendingReaderTarget = firstArg as MutableState<String?>
                val value = pendingReaderTarget.value
                // Navigates only when a target is pending and the second state is true. Otherwise
                // the target stays pending for a later run.
                if (value != null && (secondArg as MutableState<Boolean>).value) {
                    (thirdArg as NavController).navigate("reader/$value")
                    // Clearing the target after navigating ensures each target causes at most one
                    // navigation.
                    pendingReaderTarget.value = null
                }
                Unit
            }
            19 -> {
                val context = secondArg as Context
                val fontKey = thirdArg as String
                // A custom key returns firstArg's canonical path only if it names a non-empty
                // file. Any other key not listed below returns null.
                if (fontKey.startsWith("custom")) {
                    (firstArg as String?)
                        ?.let { File(it) }
                        ?.takeIf { it.isFile && it.length() > 0L }
                        ?.canonicalPath
                } else if (fontKey == "fangsong") {
                    // The downloaded font is copied into the reader's font cache before use.
                    val source = File(context.filesDir, "fonts/remote_fangsong.ttf")
                        .takeIf { it.isFile && it.length() > 0L } ?: return null
                    // If the downloaded source file is missing or empty, the earlier return ends
                    // invokeSuspend with null and nothing is cached.
                    val cacheDir = File(context.cacheDir, "epub_reader_fonts")
                    cacheDir.mkdirs()
                    val cached = File(cacheDir, "fandol_fang_v1.ttf")
                    // A non-empty cached copy is reused without copying again.
                    if (cached.isFile && cached.length() > 0L) {
                        cached.canonicalPath
                    } else {
                        // The copy is written to a temporary file first, so the cached name never
                        // points at a half-written font.
                        val temp = File(cacheDir, "fandol_fang_v1.ttf.tmp")
                        val path = runCatching {
                            FileInputStream(source).use { input ->
                                BufferedOutputStream(FileOutputStream(temp), 8192).use { output -> input.copyTo(output) }
                            }
                            // The old cached file is deleted first, since copyTo without overwrite
                            // fails when the target exists.
                            if (cached.exists()) {
                                cached.delete()
                            }
                            // When rename fails, the temp file is copied and then deleted instead.
                            if (!temp.renameTo(cached)) {
                                temp.copyTo(cached)
                                temp.delete()
                            }
                            cached.takeIf { it.isFile && it.length() > 0L }?.canonicalPath
                        }.getOrNull()
                        // The temp file is removed whether or not the copy succeeded. Any
                        // exception above makes the result null.
                        if (temp.exists()) {
                            temp.delete()
                        }
                        path
                    }
                } else if (fontKey == "kaiti") {
                    // The bundled font resource is copied into the reader's font cache before use.
                    val cacheDir = File(context.cacheDir, "epub_reader_fonts")
                    // Follows the same cache, temp-file and fallback steps as the fangsong branch,
                    // but reads from the bundled font resource.
                    cacheDir.mkdirs()
                    val cached = File(cacheDir, "lxgw_wenkai_v1.ttf")
                    if (cached.isFile && cached.length() > 0L) {
                        cached.canonicalPath
                    } else {
                        val temp = File(cacheDir, "lxgw_wenkai_v1.ttf.tmp")
                        val path = runCatching {
                            context.resources.openRawResource(R.font.lxgw_wenkai).use { input ->
                                BufferedOutputStream(FileOutputStream(temp), 8192).use { output -> input.copyTo(output) }
                            }
                            if (cached.exists()) {
                                cached.delete()
                            }
                            if (!temp.renameTo(cached)) {
                                temp.copyTo(cached)
                                temp.delete()
                            }
                            cached.takeIf { it.isFile && it.length() > 0L }?.canonicalPath
                        }.getOrNull()
                        if (temp.exists()) {
                            temp.delete()
                        }
                        path
                    }
                } else {
                    null
                }
            }
            20 -> {
                val dialog = thirdArg as MutableState<Any?>
                val running = secondArg as MutableState<Boolean>
                // Converts the conversion state into at most one dialog per run. The running flag
                // gates the dialog and is then cleared.
                when (val state = (firstArg as MutableState<ConversionState>).value) {
                    is RunningState -> setConversionRunning(running, true)
                    is ConversionSucceeded -> {
                        // A success with an empty output path is ignored and leaves the run marked
                        // running.
                        if (running.value && state.outputPath.isNotEmpty()) {
                            dialog.value = ConversionCompleted(state.outputPath, state.pageCount, state.failedPages, state.isPartial)
                            running.value = false
                        }
                    }
                    is ConversionFailed -> {
                        // A failure shows LoadFailure only while a run is active, so an old failed
                        // state does not reopen the dialog.
                        if (running.value) {
                            dialog.value = LoadFailure(state.message)
                            running.value = false
                        }
                    }
                    // Cancellation clears the running flag without showing a dialog. Idle changes
                    // nothing.
                    ConversionCancelled -> setConversionRunning(running, false)
                    ConversionIdle -> {}
                }
                Unit
            }
            21 -> {
                val context = firstArg as Context
                val path = secondArg as String
                runCatching {
                    // A content URI is opened through the content resolver, and a null descriptor
                    // is turned into an exception. Any other path is opened as a read-only file.
                    val descriptor = if (isContentUri(path)) {
                        context.contentResolver.openFileDescriptor(Uri.parse(path), "r")
                            ?: throw IllegalStateException("Unable to open book document")
                    } else {
                        ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY)
                    }
                    // On success, the descriptor belongs to the returned PdfHandle.
                    try {
                        PdfHandle(descriptor, PdfRenderer(descriptor))
                    } catch (e: Throwable) {
                        // If PdfRenderer rejects the document, the descriptor is closed before
                        // rethrowing, and runCatching then turns the failure into a null result.
                        descriptor.close()
                        throw e
                    }
                }.getOrNull()
            }
            22 -> saveBackgroundImage(result)
            23 -> applyCustomFont(result)
            24 -> {
                val session = thirdArg as BookSession
                // Adds one annotation draft built from the two strings, with a null first field
                // and false flag, passing true for the second addAnnotations argument.
                session.addAnnotations(listOf(AnnotationDraft(null, firstArg as String, secondArg as String, false)), true)
            }
            25 -> markLoadFailed(result)
            // For example, with selection "abc", the selection survives only when thirdArg is
            // exactly "custom:abc" and the list has a preset with id "abc". "custom:xyz" or a
            // deleted preset clears it.
            26 -> {
                val selectedId = firstArg as MutableState<String?>
                val value = selectedId.value
                if (value != null) {
                    // Keep the selection only while its custom background still exists.
                    val stillAvailable = (thirdArg as String) == "custom:$value" &&
                        (secondArg as List<ReaderBackgroundPreset>).any { it.id == value }
                    if (!stillAvailable) {
                        selectedId.value = null
                    }
                }
                Unit
            }
            else -> {
                // Any kind without its own branch formats the requested chapter with its title
                // taken from the session.
                val index = (thirdArg as ChapterRequest).index
                formatChapter(index, (firstArg as BookSession).chapterTitle(index).toString(), secondArg as List<Any?>)
            }
        }
    }

    /**
     * Builds a new instance for each call, so state set during one run is not carried into the
     * next. The kind decides whether the call's value replaces thirdArg.
     */
    fun create(value: Any?, completion: Continuation<Any?>): ReaderCoroutine = when (kind) {
        // For these kinds the invoke value becomes thirdArg. For example, in kind 4 it is the list
        // of daily totals, and in kind 14 the sort order name.
        4, 5, 6, 13, 14, 21 -> ReaderCoroutine(firstArg, secondArg, completion, kind).also { it.thirdArg = value }
        // Kind 20 keeps all three states in their slots through the MutableState constructor.
        20 -> ReaderCoroutine(
            firstArg as MutableState<*>,
            secondArg as MutableState<*>,
            thirdArg as MutableState<*>,
            completion,
        )
        else -> ReaderCoroutine(thirdArg, firstArg, secondArg, completion, kind)
    }

    /**
     * Runs the task at once and returns its result directly.
     */
    override fun invoke(value: Any?, completion: Any?): Any? =
        create(value, completion as Continuation<Any?>).invokeSuspend(Unit)

    private fun markLoadFailed(result: Any?): Any? {
        val vm = thirdArg as ReaderViewModel
        val state = vm.uiState
        // The identity check drops the update when a newer load has replaced loadState since this
        // one began.
        if (vm.loadState !== firstArg) return Unit
        // The failure also applies only if the screen still shows the same book id.
        if (state.value.book?.id != (secondArg as Book).id) return Unit
        // Progress is cleared together with the failed status, so the screen shows no stale
        // progress.
        state.value = state.value.copy(loadStatus = BookDetails.FAILED, loadProgress = null)
        return Unit
    }

    /**
     * Sets the custom font path and its file list in one state copy, so the screen never sees one
     * updated without the other.
     */
    private fun applyCustomFont(result: Any?): Any? {
        val state = (thirdArg as ReaderViewModel).uiState
        state.value = state.value.copy(
            customFontPath = (firstArg as CustomFontPreset).path,
            customFontFiles = secondArg as ArrayList<String>,
        )
        return Unit
    }

    private fun saveBackgroundImage(result: Any?): Any? {
        val rc = thirdArg as ReaderViewModel
        val appContext = rc.application
        // Background images are kept under filesDir/reader_backgrounds. Each gets a random UUID
        // name, so names do not collide.
        val dir = File(appContext.filesDir, "reader_backgrounds").apply { mkdirs() }
        val id = UUID.randomUUID().toString()
        val target = File(dir, "$id.image")
        val input = try {
            appContext.contentResolver.openInputStream(firstArg as Uri)
        } catch (e: Exception) {
            // If the URI cannot be opened, this returns null. A null stream from the resolver also
            // returns null.
            target.delete()
            return null
        } ?: return null
        return try {
            // Closing both streams here finishes the copy before the preset is built.
            input.use { target.outputStream().use { output -> input.copyTo(output) } }
            // A blank or whitespace-only name falls back to the default name resource. The name is
            // trimmed before use.
            ReaderBackgroundPreset(
                id,
                ReaderBackgroundType.IMAGE,
                target.absolutePath,
                rc.saveBackgroundImage(target),
                (secondArg as String).trim().ifBlank { appContext.getString(R.string.background_name_default) },
            )
        } catch (e: Exception) {
            // A failed copy or preset build deletes the partial file and returns null.
            target.delete()
            null
        }
    }
}
