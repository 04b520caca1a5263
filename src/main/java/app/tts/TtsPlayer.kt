package app.tts

import com.alrevio.lumibooks.data.local.DataStoreManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import tts.ResumePosition

/**
 * Reads a book aloud page by page, one sentence at a time, through the system engine or the
 * external one; the sentence being spoken is [currentSegment], and a page the reader must turn to
 * comes out of [pageTurnRequests].
 */
class TtsPlayer(
    private val volumeController: VolumeController,
    private val playbackViewModel: PlaybackViewModel,
    private val pdfFilterLabel: PdfFilterLabel,
    val dataStore: DataStoreManager,
) {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** The system engine. */
    val defaultEngine: VolumeController get() = volumeController
    /** The external engine. */
    val ttsService: PlaybackViewModel get() = playbackViewModel
    var activeEngine: SpeechEngine = volumeController

    val playbackState = MutableStateFlow(PlaybackState.IDLE)
    val currentBookId = MutableStateFlow<String?>(null)
    val bookTitle = MutableStateFlow<String?>(null)
    val pageContent = MutableStateFlow<TtsPageContent?>(null)
    /** The sentence being spoken, for the reader's highlight and the floating subtitle. */
    val currentSegment = MutableStateFlow<SpeechSegment?>(null)
    val speechRateState = MutableStateFlow(1f)
    val sleepTimerRemaining = MutableStateFlow<Long?>(null)
    val errors = MutableSharedFlow<Throwable>(extraBufferCapacity = 8)
    val pageTurnRequests = MutableSharedFlow<TtsPageTurnRequest>(extraBufferCapacity = 8)

    var segments: List<SpeechSegment> = emptyList()
    var currentIndex: Int = 0
    var activeUtteranceId: String? = null
    var sleepTimerJob: Job? = null
    var lastError: Throwable? = null
    var session: Long = 0L
    var pendingPageTurn: PendingPageTurn? = null
    var acknowledgedTurn: AcknowledgedPageTurn? = null
    /** The page being fetched from the provider right now. */
    var pendingPageRequest: TtsPageLocation? = null

    private var provider: TtsPageProvider? = null
    private var requestId = 0L
    private var utteranceCount = 0L

    init {
        playbackViewModel.onUtteranceDone = ::onUtteranceDone
        playbackViewModel.onUtteranceError = ::onUtteranceError
        scope.launch { TtsPlaybackLoop(this@TtsPlayer, 0).adjustSpeechRate() }
        scope.launch { TtsPlaybackLoop(this@TtsPlayer, 0).adjustPitch() }
    }

    /**
     * Starts reading [bookId] at [location], from the sentence holding [startOffset]; the external
     * engine goes back to the sentence it last spoke on that page when no offset is given.
     */
    fun play(bookId: String, title: String, provider: TtsPageProvider, location: TtsPageLocation, startOffset: Int): Job = scope.launch {
        stopPlayback(false)
        this@TtsPlayer.provider = provider
        currentBookId.value = bookId
        bookTitle.value = title
        session++
        playbackState.value = PlaybackState.INITIALIZING
        val ready = prepareEngine(false)
        if (ready.isFailure) {
            fail(ready.exceptionOrNull()!!)
            return@launch
        }
        var offset = startOffset
        if (activeEngine.isExternal && startOffset == 0) {
            val saved = dataStore.externalTtsResumePosition(bookId).first()
            if (saved != null && saved.chapterIndex == location.chapterIndex && saved.pageIndex == location.pageIndex) {
                offset = saved.startOffset
            }
        }
        playbackState.value = PlaybackState.PLAYING
        if (!loadPage(location, false, true, offset)) {
            fail(lastError ?: IllegalStateException("No readable text found"))
        }
    }

    /** Picks the engine the user selected and gets it ready. */
    suspend fun prepareEngine(force: Boolean): Result<Unit> {
        val selection = dataStore.ttsProviderSelection.first()
        if (selection is AiModel) {
            playbackViewModel.ensureReady()
            activeEngine = playbackViewModel
            return Result.success(Unit)
        }
        activeEngine = volumeController
        return volumeController.initialize((selection as? AndroidEngine)?.packageName, TtsProgressListener(this), force)
    }

    /**
     * Loads the page at [location] and speaks it when [play] is set or the player is playing; a
     * page without text is passed over. [requestTurn] asks the reader to follow to the page.
     * False when the page could not be had; a load overtaken by another reading reports nothing.
     */
    suspend fun loadPage(location: TtsPageLocation, requestTurn: Boolean, play: Boolean, startOffset: Int?): Boolean {
        val source = provider ?: return false
        pendingPageRequest = location
        val content = try {
            source.synthesize(location.chapterIndex, location.pageIndex)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Throwable) {
            lastError = e
            null
        } finally {
            pendingPageRequest = null
        }
        if (provider !== source) return true
        if (content == null) return false
        val pageSegments = pdfFilterLabel.segments(content)
        if (pageSegments.isEmpty()) {
            val next = content.nextLocation ?: return false
            return loadPage(next, true, play, null)
        }
        pageContent.value = content
        segments = pageSegments
        currentIndex = startOffset?.let { offset -> pageSegments.indexOfFirst { it.endOffset > offset }.takeIf { it >= 0 } } ?: 0
        if (requestTurn) {
            val request = TtsPageTurnRequest(currentBookId.value.orEmpty(), session, ++requestId, location)
            pendingPageTurn = PendingPageTurn(request, content.previousLocation)
            pageTurnRequests.tryEmit(request)
        }
        if (play || playbackState.value == PlaybackState.PLAYING) {
            playbackState.value = PlaybackState.PLAYING
            playCurrentSegment()
        } else {
            currentSegment.value = pageSegments[currentIndex]
        }
        return true
    }

    suspend fun playCurrentSegment() {
        val segment = segments.getOrNull(currentIndex) ?: return
        currentSegment.value = segment
        val utteranceId = "tts-$session-${++utteranceCount}"
        activeUtteranceId = utteranceId
        val engine = activeEngine
        if (engine.isExternal) {
            playbackViewModel.prefetchText = segments.getOrNull(currentIndex + 1)?.text
            val bookId = currentBookId.value
            if (bookId != null) {
                dataStore.saveExternalTtsResumePosition(
                    ResumePosition(bookId, segment.location.chapterIndex, segment.location.pageIndex, segment.startOffset, currentIndex, segment.text, null, 0L)
                )
            }
        }
        engine.speak(segment.text, utteranceId).onFailure { onUtteranceError(utteranceId, it) }
    }

    /** The engine finished [utteranceId]: the next sentence, or the next page. */
    fun onUtteranceDone(utteranceId: String) {
        scope.launch {
            if (utteranceId != activeUtteranceId || playbackState.value != PlaybackState.PLAYING) return@launch
            activeUtteranceId = null
            if (currentIndex + 1 < segments.size) {
                currentIndex++
                playCurrentSegment()
            } else {
                turnPage(true)
            }
        }
    }

    fun onUtteranceError(utteranceId: String, error: Throwable) {
        scope.launch {
            if (utteranceId != activeUtteranceId) return@launch
            fail(error)
        }
    }

    private suspend fun fail(error: Throwable) {
        lastError = error
        errors.tryEmit(error)
        stopPlayback(false)
    }

    /** Goes to the next or previous page; past the last page the book is done. */
    suspend fun turnPage(forward: Boolean) {
        val content = pageContent.value ?: return
        val target = if (forward) content.nextLocation else content.previousLocation
        if (target == null) {
            if (forward) stopPlayback(true)
            return
        }
        if (!loadPage(target, true, false, null)) {
            fail(lastError ?: IllegalStateException("No readable text found"))
        }
    }

    /** The next or previous sentence, across pages. */
    suspend fun skip(forward: Boolean) {
        val value = playbackState.value
        // Only a playing or paused player is moved.
        if (value != PlaybackState.PLAYING && value != PlaybackState.PAUSED) return
        activeUtteranceId = null
        activeEngine.stop()
        if (forward) {
            if (currentIndex + 1 < segments.size) {
                currentIndex++
            } else {
                turnPage(true)
                return
            }
        } else {
            if (currentIndex > 0) {
                currentIndex--
            } else {
                turnPage(false)
                return
            }
        }
        // A paused player only changes position and does not start speaking.
        if (value != PlaybackState.PLAYING) {
            currentSegment.value = segments[currentIndex]
            return
        }
        playCurrentSegment()
    }

    /**
     * The reader shows [chapterIndex]/[pageIndex] of [bookId]: reading moves there unless the
     * player turned to it itself or already reads it.
     */
    suspend fun onPageShown(bookId: String, chapterIndex: Int, pageIndex: Int) {
        // Reports for a different book are ignored, as are reports when playback is neither
        // playing nor paused.
        if (currentBookId.value != bookId) return
        val state = playbackState.value
        if (state != PlaybackState.PLAYING && state != PlaybackState.PAUSED) return
        val location = TtsPageLocation(chapterIndex, pageIndex)
        val pendingTurn = pendingPageTurn
        // A pending turn to this exact page in the current session was started by the player
        // itself, so it is acknowledged rather than reloaded.
        if (pendingTurn != null) {
            if (pendingTurn.request.sessionId != session || pendingTurn.request.location != location) return
            acknowledgedTurn = AcknowledgedPageTurn(pendingTurn.sourceLocation, pendingTurn.request.location, System.nanoTime())
            pendingPageTurn = null
            return
        }
        val turn = acknowledgedTurn
        if (turn != null) {
            // A page change reported within a second of an acknowledged turn belongs to that turn.
            if (System.nanoTime() - turn.acknowledgedAtNanos <= 1_000_000_000L &&
                (location == turn.sourceLocation || location == turn.targetLocation)
            ) {
                return
            }
            acknowledgedTurn = null
        }
        // The page is already being read or already requested, so loading it again would restart
        // it.
        if (currentSegment.value?.location == location) return
        if (pendingPageRequest == location) return
        activeUtteranceId = null
        activeEngine.stop()
        if (loadPage(location, false, false, null)) return
        fail(lastError ?: IllegalStateException("No readable text found"))
    }

    /** True while [request] is still the latest page turn of this reading, the one the reader follows. */
    fun isDuplicateRequest(request: TtsPageTurnRequest): Boolean {
        val pending = pendingPageTurn ?: return false
        return pending.request == request && request.bookId == currentBookId.value
    }

    suspend fun runTimerCountdown(totalMs: Long) {
        var remaining = totalMs
        while (remaining > 0) {
            val step = minOf(1_000L, remaining)
            delay(step)
            remaining -= step
            sleepTimerRemaining.value = remaining
        }
        sleepTimerJob = null
        TtsPlaybackLoop(this, 0).stopAfterTurn()
    }

    /** Stops reading; [triggerAutoStop] is set when the book was read to its end. */
    suspend fun stopPlayback(triggerAutoStop: Boolean) {
        activeUtteranceId = null
        sleepTimerJob?.cancel()
        sleepTimerJob = null
        sleepTimerRemaining.value = null
        activeEngine.stop()
        val bookId = currentBookId.value
        if (triggerAutoStop && bookId != null && activeEngine.isExternal) {
            dataStore.clearExternalTtsResumePosition(bookId)
        }
        provider?.close()
        provider = null
        segments = emptyList()
        currentIndex = 0
        pendingPageTurn = null
        acknowledgedTurn = null
        pageContent.value = null
        currentSegment.value = null
        playbackState.value = PlaybackState.IDLE
        currentBookId.value = null
        bookTitle.value = null
    }

    fun pause() {
        scope.launch { TtsPlaybackLoop(this@TtsPlayer, 0).pausePlayback() }
    }

    fun resume() {
        scope.launch { TtsPlaybackLoop(this@TtsPlayer, 0).resumePlayback() }
    }

    fun togglePlayPause() {
        when (playbackState.value) {
            PlaybackState.PLAYING -> pause()
            PlaybackState.PAUSED -> resume()
            else -> {}
        }
    }

    fun stop() {
        scope.launch { stopPlayback(false) }
    }

    fun skipForward() {
        scope.launch { skip(true) }
    }

    fun skipBackward() {
        scope.launch { skip(false) }
    }

    /** Saved, then applied to both engines as the setting flows back. */
    fun setSpeechRate(rate: Float) {
        scope.launch { dataStore.saveTtsSpeechRate(rate) }
    }

    fun setSleepTimer(minutes: Int) {
        scope.launch { TtsPlaybackLoop(this@TtsPlayer, minutes).startTimer() }
    }

    fun cancelSleepTimer() {
        sleepTimerJob?.cancel()
        sleepTimerJob = null
        sleepTimerRemaining.value = null
    }
}
