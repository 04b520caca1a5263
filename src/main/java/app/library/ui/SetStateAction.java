/*
 * Callback that sets a MutableState when invoked. Kinds 0 and 1 store the captured string. Any
 * other kind treats that string as a book id, reports first content for that book's telemetry
 * session at most once per session, and then stores Boolean.TRUE.
 */
package app.library.ui;

import android.os.Build;
import android.os.SystemClock;

import androidx.compose.runtime.MutableState;
import app.telemetry.ReaderEvent;
import app.telemetry.ReaderPhase;
import app.telemetry.ReaderSession;
import app.telemetry.ReaderTelemetry;
import app.telemetry.TraceHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetStateAction implements Function0 {
    public final int kind;
    public final String value;
    public final MutableState state;
    public SetStateAction(String value, MutableState state, int kind) {
        this.kind = kind;
        this.value = value;
        this.state = state;
    }
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                state.setValue(value);
                return Unit.INSTANCE;
            case 1:
                state.setValue(value);
                return Unit.INSTANCE;
            default:
                String bookId = value;
                ReaderTelemetry telemetry = ReaderTelemetry.INSTANCE;
                // If no session exists for the id, all reporting is skipped, but the state is
                // still set to true below.
                ReaderSession session = (ReaderSession) ReaderTelemetry.sessions.get(bookId);
                if (session != null) {
                    // Locking the session makes the started check and the started set a single
                    // step for every thread that locks the same session, so two calls cannot both
                    // report.
                    synchronized (session) {
                        // Only the first content shown in a session is reported
                        if (!session.started) {
                            session.started = true;
                            ReaderTelemetry.markPhase(session, ReaderPhase.PAGINATION);
                            ReaderTelemetry.markPhase(session, ReaderPhase.FIRST_FRAME);
                            ReaderPhase exitPhase = ReaderPhase.TRANSITION_EXIT;
                            // The exit mark is traced only when add returns true, and only on API
                            // level 29 or above.
                            if (session.phases.add(exitPhase)) {
                                int sessionId = session.id;
                                if (Build.VERSION.SDK_INT >= 29) {
                                    TraceHelper.markEvent(sessionId, "reader_transition_exit");
                                }
                            }
                            ReaderTelemetry.trace(session.id, "book_open_to_first_content");
                            // Milliseconds since the session's startTime. For example, a startTime
                            // of 10000 and a clock of 10450 give 450, which is reported with the
                            // book id.
                            long elapsed = SystemClock.elapsedRealtime() - session.startTime;
                            ReaderTelemetry.events.i(new ReaderEvent(bookId, elapsed));
                        }
                    }
                }
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
