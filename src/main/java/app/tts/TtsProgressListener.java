/*
 * Forwards Android utterance progress events to a TtsPlayer. Events whose utterance ID is null are
 * dropped. Completion goes to onUtteranceDone, and both error callbacks go to onUtteranceError
 * with a TtsPlaybackFailedException. Start events are not passed on.
 */
package app.tts;

import android.speech.tts.UtteranceProgressListener;

public final class TtsProgressListener extends UtteranceProgressListener {
    public final TtsPlayer callback;

    public TtsProgressListener(TtsPlayer callback) {
        this.callback = callback;
    }

    @Override
    public final void onDone(String str) {
        if (str != null) {
            this.callback.onUtteranceDone(str);
        }
    }

    @Override
    public final void onError(String str) {
        if (str != null) {
            // The older callback gives no error code, so the exception is built with null.
            TtsPlaybackFailedException ttsPlaybackFailedException = new TtsPlaybackFailedException(null);
            this.callback.onUtteranceError(str, ttsPlaybackFailedException);
        }
    }

    @Override
    public final void onStart(String str) {
        if (str != null) {
            this.callback.getClass();
        }
    }

    @Override
    public final void onError(String str, int i) {
        if (str != null) {
            // The engine's numeric error code is carried into the exception.
            TtsPlaybackFailedException ttsPlaybackFailedException = new TtsPlaybackFailedException(i);
            this.callback.onUtteranceError(str, ttsPlaybackFailedException);
        }
    }
}
