package app.reader;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Saves reading state on stop and restarts session timing on start.
 */
public final class ReaderLifecycleObserver implements LifecycleEventObserver {
    public final va.a_2 onBackground;
    public final ReaderViewModel reader;
    public final b1.n1_2 sessionTimer;

    public ReaderLifecycleObserver(va.a_2 onBackground, ReaderViewModel reader, b1.n1_2 sessionTimer) {
        this.onBackground = onBackground;
        this.reader = reader;
        this.sessionTimer = sessionTimer;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        ReaderViewModel reader = this.reader;
        switch (event) {
            case ON_STOP: {
                // onBackground runs on every stop, even when the reader is already backgrounded.
                this.onBackground.a();
                // The flag keeps repeated stops from saving more than once.
                if (!reader.isBackgrounded) {
                    System.currentTimeMillis();
                    reader.isBackgrounded = true;
                    reader.saveSession();
                    reader.persistProgress();
                    Log.e("READING", "App backgrounded, session saved");
                }
                break;
            }
            case ON_START: {
                // sessionStart is reset only after a real background period, not on the first
                // start.
                if (reader.isBackgrounded) {
                    reader.sessionStart = System.currentTimeMillis();
                    reader.isBackgrounded = false;
                    Log.e("READING", "App foregrounded, timer reset");
                }
                // bump the counter so observers restart the session timer
                b1.n1_2 sessionTimer = this.sessionTimer;
                sessionTimer.i(sessionTimer.h() + 1);
                return;
            }
            default:
                break;
        }
    }
}
