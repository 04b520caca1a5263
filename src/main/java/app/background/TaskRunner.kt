package app.background

import app.reading.PageCursor
import app.speech.SpeechReader
import kotlinx.coroutines.suspendCancellableCoroutine
import ui.transition.ServiceStopper

// Top-level suspend helpers used as coroutine bodies for various background tasks

// Runs the task and returns its result
internal suspend fun SuspendTask.runTask(): Any? = invoke()

// Speaks the current entry after the reader has advanced; the reader is marked ready in every case.
internal suspend fun SpeechReader.speakCurrent() {
    this.readNext()
    val entry = SpeechReader.currentEntry(this)
    if (entry != null) {
        val (text, ts) = entry
        val analysis = ts.value
        model?.let {
            // Empty text and collapsed analyses are skipped rather than passed to the model.
            if (text.isNotEmpty() && !PageCursor.isCollapsed(analysis)) {
                it.speak(text, analysis)
            }
        }
    }
    // Set after the entry check, so readiness is reported even when there is nothing to speak or
    // no model.
    ready = true
}

// Requests the stop and suspends until the stored continuation is resumed
internal suspend fun ServiceStopper.awaitStop() = suspendCancellableCoroutine<Unit> {
    state.F(true)
    // The continuation is stored after the stop request, and the caller stays suspended until it
    // is resumed.
    continuation = it
}
