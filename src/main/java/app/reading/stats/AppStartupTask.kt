/*
 * Bundles stateless startup and teardown actions, each acting on the object passed to it.
 * refreshStats flags the statistics screen as loading, launches ReadingStatsLoader's collectors in
 * the view model's scope and triggers the weekly, monthly and yearly loads for the selected
 * period. initializeApp sets the shared asset manager and starts the widget refresh collectors at
 * most once. The other methods cancel image requests, open text-classification sessions, pause
 * speech playback, release resources and trim the disk journal cache under its lock.
 */
package app.reading.stats

import android.graphics.Bitmap
import android.speech.tts.TextToSpeech
import android.view.textclassifier.TextClassificationContext
import android.view.textclassifier.TextClassificationManager
import android.view.textclassifier.TextClassifier
import androidx.lifecycle.viewModelScope
import app.cache.DiskJournalCache
import app.imaging.ImageRequestTracker
import app.io.Sinks
import app.io.sinks.DiscardingSink
import app.reader.PlaybackState
import app.tts.TtsPlayer
import app.resources.SharedAssets
import app.textclassifier.TextClassifierHelper
import app.textclassifier.TextKind
import app.ui.PopupState
import com.alrevio.lumibooks.EBookReaderApp
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AppStartupTask {
    fun refreshStats(viewModel: ReadingViewModel) {
        val uiState = viewModel.uiState
        // isLoading is set before any work starts, and it is cleared right after the collectors
        // are launched, not when their flows first emit.
        uiState.value = uiState.value.copy(isLoading = true)
        try {
            val loader = ReadingStatsLoader(viewModel)
            viewModel.viewModelScope.launch { loader.collectTodayTotal() }
            viewModel.viewModelScope.launch { loader.collectCurrentMonthTotal() }
            viewModel.viewModelScope.launch { loader.collectDailyGoal() }
            viewModel.loadWeeklyTotals(0)
            viewModel.viewModelScope.launch { loader.collectMostReadBooks() }
            viewModel.loadMonthlyTotals(uiState.value.selectedYear, uiState.value.selectedMonth)
            viewModel.loadYearlyTotals(uiState.value.selectedYear)
            uiState.value = uiState.value.copy(isLoading = false)
        } catch (e: Exception) {
            uiState.value = uiState.value.copy(
                isLoading = false,
                error = e.message
            )
        }
    }

    fun releaseRequest(tracker: ImageRequestTracker) {
        val request = tracker.currentRequest
        if (request != null) {
            val lifecycle = request.lifecycle
            // The job is cancelled before its observers are removed, and currentRequest is cleared
            // afterwards even when there was no request.
            request.job.cancel(null)
            val target = request.target
            if (target != null) {
                lifecycle.removeObserver(target)
            }
            lifecycle.removeObserver(request)
        }
        tracker.currentRequest = null
    }

    fun startTask(job: Job) {
        job.start()
    }

    fun runCallback(action: () -> Unit) {
        action()
    }

    fun initializeApp(app: EBookReaderApp) {
        SharedAssets.assetManager = app.applicationContext.assets
        val coordinator = app.widgetRefreshCoordinator
        val scope = coordinator.scope
        // The refresh jobs are only started once per coordinator.
        if (coordinator.started.compareAndSet(false, true)) {
            scope.launch { coordinator.collectRefreshSource(0) }
            scope.launch { coordinator.collectRefreshSource(1) }
            scope.launch { coordinator.collectRefreshSource(2) }
        }
    }

    fun createSession(helper: TextClassifierHelper): TextClassifier {
        val context = helper.context
        val textKind = helper.textKind
        val manager = context.getSystemService(TextClassificationManager::class.java)
        // The when covers both TextKind values exhaustively, so adding a kind requires a new
        // widget type string here.
        val widgetType = when (textKind) {
            TextKind.TEXTFIELD -> "edittext"
            TextKind.TEXTVIEW -> "textview"
        }
        val session = manager.createTextClassificationSession(
            TextClassificationContext.Builder(context.packageName, widgetType).build()
        )
        helper.session = session
        return session
    }

    fun pausePlayback(player: TtsPlayer) {
        val state = player.state
        // Only PLAYING moves to PAUSED, and any other state is left unchanged.
        if (state.value == PlaybackState.PLAYING) {
            state.value = PlaybackState.PAUSED
        }
    }

    fun shutdownTts(tts: TextToSpeech) {
        tts.shutdown()
    }

    fun recycleBitmap(bitmap: Bitmap) {
        bitmap.recycle()
    }

    fun cleanupCache(cache: DiskJournalCache) {
        // Holding the cache's monitor keeps trimming and journal rebuilding from interleaving with
        // other code that synchronizes on the same cache.
        synchronized(cache) {
            if (!cache.initialized || cache.closed) {
                return
            }
            try {
                cache.trimToSize()
            } catch (e: IOException) {
                // A failed trim only records trimFailed, and the journal rebuild below still runs.
                cache.trimFailed = true
            }
            try {
                // Rewrite the journal once enough operations have piled up.
                if (cache.operationCount >= 2000) {
                    cache.rebuildJournal()
                }
            } catch (e: IOException) {
                cache.rebuildFailed = true
                // After a failed rebuild the writer becomes a buffered sink that discards its
                // bytes, so later journal writes return normally without reaching disk.
                cache.journalWriter = Sinks.buffer(DiscardingSink())
            }
        }
    }

    fun dismissPopup(popup: PopupState) {
        popup.dismiss()
    }
}
