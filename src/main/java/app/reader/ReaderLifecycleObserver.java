/*
 * Pauses and resumes a reading session from lifecycle events. A stop fires the background callback
 * and, once per background period, flags the reader as backgrounded and saves session and
 * progress. A start clears that flag with a new session start time and always bumps the timer
 * counter. Other events do nothing.
 */
package app.reader;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReaderLifecycleObserver implements LifecycleEventObserver {
    public final Function0<Unit> onBackground;
    public final ReaderViewModel reader;
    public final MutableIntState sessionTimer;

    public ReaderLifecycleObserver(Function0<Unit> onBackground, ReaderViewModel reader, MutableIntState sessionTimer) {
        this.onBackground = onBackground;
        this.reader = reader;
        this.sessionTimer = sessionTimer;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        ReaderViewModel reader = this.reader;
        switch (event) {
            case ON_STOP: {
                // Runs on every stop, even when the reader is already flagged as backgrounded.
                this.onBackground.invoke();
                // The flag keeps a second ON_STOP, with no start in between, from saving again.
                if (!reader.isBackgrounded()) {
                    System.currentTimeMillis();
                    reader.setBackgrounded(true);
                    reader.saveSession();
                    reader.persistProgress();
                    Log.e("READING", "App backgrounded, session saved");
                }
                break;
            }
            case ON_START: {
                if (reader.isBackgrounded()) {
                    reader.setSessionStart(System.currentTimeMillis());
                    reader.setBackgrounded(false);
                    Log.e("READING", "App foregrounded, timer reset");
                }
                // bump the counter so observers restart the session timer
                MutableIntState sessionTimer = this.sessionTimer;
                // Bumped on every ON_START, even one with no stop before it; for example, a value
                // of 0 becomes 1 after the first start.
                sessionTimer.setIntValue(sessionTimer.getIntValue() + 1);
                return;
            }
            default:
                break;
        }
    }
}
