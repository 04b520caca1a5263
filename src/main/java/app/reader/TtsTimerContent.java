/*
 * Content body of a text-to-speech control bar: a row holding previous, play/pause and next
 * buttons, a weighted box with a rate label and a timer label, and a stop button. Each of the
 * three layout nodes (row, box, label row) is opened with the same sequence of composer calls.
 * Three composer.p(true) calls near the end match them in number. The two labels are clickable and
 * toggle the shared rate-menu, timer-menu and sheet holders through TtsTimerLambda instances,
 * while the buttons only call the stored callbacks. When the check at the top fails, composer.V()
 * runs instead of any drawing.
 */
package app.reader;

import app.ui.glass.AppDialogsKt;
import app.controls.TtsTimerLambda;
import app.speech.StateLambda;
import app.tts.PlaybackState2;
import com.alrevio.lumibooks.R;
import java.util.Arrays;

public final class TtsTimerContent implements va.e_2 {

    public final va.a_2 onPrevious;
    public final PlaybackState2 playbackState;
    public final va.a_2 onPlayPause;
    public final va.a_2 onNext;
    public final va.a_2 onStop;
    public final long contentColor;
    public final float speechRate;
    public final Long remainingMillis;
    /**
     * Visibility holders shared with the label click lambdas; the rate and timer lambdas receive
     * the first two holders in opposite order.
     */
    public final b1.g1_2 rateMenuVisible;
    public final b1.g1_2 timerMenuVisible;
    public final b1.g1_2 sheetVisible;

    public TtsTimerContent(va.a_2 onPrevious, PlaybackState2 playbackState,
                           va.a_2 onPlayPause, va.a_2 onNext,
                           va.a_2 onStop, long contentColor, float speechRate, Long remainingMillis,
                           b1.g1_2 rateMenuVisible, b1.g1_2 timerMenuVisible,
                           b1.g1_2 sheetVisible) {
        this.onPrevious = onPrevious;
        this.playbackState = playbackState;
        this.onPlayPause = onPlayPause;
        this.onNext = onNext;
        this.onStop = onStop;
        this.contentColor = contentColor;
        this.speechRate = speechRate;
        this.remainingMillis = remainingMillis;
        this.rateMenuVisible = rateMenuVisible;
        this.timerMenuVisible = timerMenuVisible;
        this.sheetVisible = sheetVisible;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        b1.l0_2 composer = (b1.l0_2) obj;
        int changed = (Integer) obj2;
        // Only the low two bits matter: a changed value of 2 or 6 gives false, while 0, 1 and 3
        // give true.
        boolean shouldCompose = (changed & 3) != 2;
        // Bit 0 of changed is passed to composer.S together with shouldCompose; the else branch at
        // the end handles a false result.
        int forceBit = changed & 1;
        if (composer.S(forceBit, shouldCompose)) {
            r1.n_2 emptyModifier = r1.n_2.h;
            r1.q_2 fillModifier = v.d2_2.e(emptyModifier, 1.0F);
            float horizontalPadding = 8;
            // Fill-width row with 8 of padding; horizontalPadding is reused later around the
            // labels.
            r1.q_2 rowModifier = v.e_2.E(fillModifier, horizontalPadding, 0.0F, 2);
            r1.h_2 verticalAlignment = r1.b_2.r;

            // Outer row with the playback buttons and the labels
            v.w1_2 rowPolicy = v.v1_2.a(v.k_2.a, verticalAlignment, composer, 48);
            // keyHash, locals and the materialized modifier are read before e0 and then written
            // through the set functions in a fixed order; the box and the label row repeat the
            // same order.
            int keyHash = Long.hashCode(composer.T);
            b1.u1_2 locals = composer.l();
            r1.q_2 materialized = r1.a_2.c(composer, rowModifier);
            r2.f_2 nodeFactory = r2.g_2.b;
            composer.e0();
            // Branches on composer.S: k(nodeFactory) runs when it is set and o0() when it is not;
            // the same branch repeats for each of the three nodes.
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.o0();
            }
            r2.e_2 setPolicy = r2.g_2.f;
            b1.t_2.J(composer, rowPolicy, setPolicy);
            r2.e_2 setLocals = r2.g_2.e;
            b1.t_2.J(composer, locals, setLocals);
            Integer boxedKeyHash = keyHash;
            r2.e_2 setKeyHash = r2.g_2.g;
            b1.t_2.J(composer, boxedKeyHash, setKeyHash);
            r2.d_2 applyKeyHash = r2.g_2.h;
            b1.t_2.F(composer, applyKeyHash);
            r2.e_2 setModifier = r2.g_2.d;
            b1.t_2.J(composer, materialized, setModifier);

            // All three playback buttons share a square size of 40 and the content colour, which
            // is read once here into color.
            float buttonSize = 40;
            r1.q_2 previousModifier = v.d2_2.q(emptyModifier, buttonSize);
            long color;
            l1.g_2 previousIcon = l1.m_2.d(689618914, new TtsSkipButtonLambda(color = this.contentColor, 1), composer);
            x0.o_2.d(onPrevious, previousModifier, false, null, null, previousIcon, composer, 1572912, 60);

            PlaybackState2 initializing = PlaybackState2.INITIALIZING;
            PlaybackState2 state = playbackState;
            // Play/pause is disabled only while playback is INITIALIZING; every other state leaves
            // it enabled.
            boolean playEnabled = state != initializing;
            r1.q_2 playModifier = v.d2_2.q(emptyModifier, buttonSize);
            l1.g_2 playIcon = l1.m_2.d(-1016179765, new StateLambda(state, color), composer);
            x0.o_2.d(onPlayPause, playModifier, playEnabled, null, null, playIcon, composer, 1572912, 56);

            r1.q_2 nextModifier = v.d2_2.q(emptyModifier, buttonSize);
            l1.g_2 nextIcon = l1.m_2.d(-2045454614, new TtsSkipButtonLambda(color, 0), composer);
            x0.o_2.d(onNext, nextModifier, false, null, null, nextIcon, composer, 1572912, 60);

            if (!(1.0F > 0.0)) {
                w.a_2.a("invalid weight; must be greater than zero");
            }
            v.g1_2 weightModifier = new v.g1_2(1.0F, true);

            // Weighted box that holds the rate and timer labels
            p2.p0_2 boxPolicy = v.q_2.d(r1.b_2.l, false);
            int boxKeyHash = Long.hashCode(composer.T);
            b1.u1_2 boxLocals = composer.l();
            r1.q_2 boxModifier = r1.a_2.c(composer, weightModifier);
            composer.e0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.o0();
            }
            b1.t_2.J(composer, boxPolicy, setPolicy);
            b1.t_2.J(composer, boxLocals, setLocals);
            h3.n_2.u(boxKeyHash, composer, setKeyHash, composer, applyKeyHash);
            b1.t_2.J(composer, boxModifier, setModifier);

            float rowSpacing = 20;
            // The rate and timer labels sit side by side, 20 apart; rowSpacing is reused as an
            // argument to the stop button.
            v.w1_2 labelRowPolicy = v.v1_2.a(v.k_2.g(rowSpacing), verticalAlignment, composer, 54);
            int labelKeyHash = Long.hashCode(composer.T);
            b1.u1_2 labelLocals = composer.l();
            r1.q_2 labelRowModifier = r1.a_2.c(composer, emptyModifier);
            composer.e0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.o0();
            }
            b1.t_2.J(composer, labelRowPolicy, setPolicy);
            b1.t_2.J(composer, labelLocals, setLocals);
            h3.n_2.u(labelKeyHash, composer, setKeyHash, composer, applyKeyHash);
            b1.t_2.J(composer, labelRowModifier, setModifier);

            String rateLabel = PageTurnStyle.formatRate(speechRate);
            long rateFontSize = androidx.room.n0_2.z(12);
            g3.s_2 labelWeight = g3.s_2.n;
            float labelPadding = 6;
            r1.q_2 rateShape = v1.h_2.c(emptyModifier, d0.e_2.b(labelPadding));
            Object rateSource = composer.P();
            b1.g_2 empty = b1.n_2.a;
            // The interaction source is made with od.p_2.l only when composer.P() returns the
            // empty marker b1.n_2.a; otherwise the value it returned is used.
            t.l_2 rateInteraction = (t.l_2) (rateSource == empty ? od.p_2.l(composer) : rateSource);
            Object rateClick = composer.P();
            b1.g1_2 rateMenu = this.rateMenuVisible;
            b1.g1_2 timerMenu = this.timerMenuVisible;
            b1.g1_2 sheet = this.sheetVisible;
            // Built only when composer.P() returns the empty marker, then passed to composer.l0.
            // It captures the holders themselves rather than their current values, with variant 5
            // and rateMenu first.
            if (rateClick == empty) {
                rateClick = new TtsTimerLambda(rateMenu, timerMenu, sheet, 5);
                composer.l0(rateClick);
            }
            // Tappable label: the clipped shape, interaction source and click lambda go into
            // p.o_2.m, then horizontalPadding and labelPadding are applied around the text.
            x0.q5_2.b(rateLabel, v.e_2.D(p.o_2.m(rateShape, rateInteraction, null, false, null, (va.a_2) rateClick, 28), horizontalPadding, labelPadding), color, rateFontSize, labelWeight, null, 0L,
                    null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262056);

            // Remaining time shown as mm:ss, never below one second
            Number remaining = this.remainingMillis;
            String timerLabel;
            if (remaining != null) {
                // Integer division truncates: 125400 ms gives 125 s and "02:05", while 400 ms
                // gives 0, which is raised to 1 and shows as "00:01".
                long seconds = remaining.longValue() / 1000L;
                if (seconds < 1L) {
                    seconds = 1L;
                }
                Object[] args = new Object[2];
                long secondsPerMinute = 60;
                // Minutes are not capped, so 6000 s prints as "100:00", wider than the two-digit
                // pattern.
                int minutes = (int) (seconds / secondsPerMinute);
                int restSeconds = (int) (seconds % secondsPerMinute);
                args[0] = minutes;
                args[1] = restSeconds;
                timerLabel = String.format("%02d:%02d", Arrays.copyOf(args, 2));
            } else {
                timerLabel = null;
            }
            // With no timer, the label falls back to the tts_timer_label string resource read
            // through od.p_2.u; the other path makes the composer.a0 and p(false) calls instead.
            if (timerLabel == null) {
                timerLabel = od.p_2.u(composer, -450833954, R.string.tts_timer_label, composer, false);
            } else {
                composer.a0(-450836496);
                composer.p(false);
            }
            long timerFontSize = androidx.room.n0_2.z(12);
            r1.q_2 timerShape = v1.h_2.c(emptyModifier, d0.e_2.b(labelPadding));
            Object timerSource = composer.P();
            t.l_2 timerInteraction = (t.l_2) (timerSource == empty ? od.p_2.l(composer) : timerSource);
            Object timerClick = composer.P();
            if (timerClick == empty) {
                // The timer click lambda mirrors the rate one, with variant 6 and its first two
                // holders swapped.
                timerClick = new TtsTimerLambda(timerMenu, rateMenu, sheet, 6);
                composer.l0(timerClick);
            }
            x0.q5_2.b(timerLabel, v.e_2.D(p.o_2.m(timerShape, timerInteraction, null, false, null, (va.a_2) timerClick, 28), horizontalPadding, labelPadding), color, timerFontSize, labelWeight, null, 0L,
                    null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262056);
            // These two calls match the label row and the weighted box; the last p(true), after
            // the stop button, matches the outer row.
            composer.p(true);
            composer.p(true);

            e2.f_2 stopIcon = ae.g_2.u();
            String stopLabel = t1.b_2.u(R.string.tts_stop, composer);
            // The stop button is 44 square, larger than the 40 used for the playback buttons, and
            // uses the tts_stop string as its label.
            float stopSize = 44;
            r1.q_2 stopModifier = v.d2_2.q(emptyModifier, stopSize);
            AppDialogsKt.IconButton(
                    stopIcon,
                    stopLabel,
                    this.onStop,
                    stopModifier,
                    stopSize,
                    rowSpacing,
                    color,
                    0L,
                    0L,
                    null,
                    false,
                    false,
                    false,
                    composer,
                    224256,
                    0,
                    16256
            );
            composer.p(true);
        } else {
            // Reached when composer.S returns false; nothing is drawn on this path.
            composer.V();
        }
        return ha.p_2.a;
    }
}
