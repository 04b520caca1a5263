/*
 * Content lambda that renders a text-to-speech panel by handing its stored playback state, rate,
 * remaining time, button callbacks, colours, compact flag and modifier to PageTurnStyle.Content,
 * along with the composer it receives. It keeps no state of its own and returns ha.p_2.a.
 */
package app.reader;

import app.tts.PlaybackState2;

public final class TtsPanelContent implements va.e_2 {

    public final PlaybackState2 playbackState;
    public final float speechRate;
    /**
     * This is a boxed Long, so null is a possible value, and it is passed on unchanged.
     */
    public final Long remainingMillis;
    public final va.a_2 onPrevious;
    public final va.a_2 onPlayPause;
    public final va.a_2 onNext;
    public final va.a_2 onStop;
    public final va.c_2 onRateChange;
    public final va.c_2 onTimerSelected;
    public final va.a_2 onClose;
    /**
     * Colours are raw long values, passed through without conversion.
     */
    public final long contentColor;
    public final long containerColor;
    public final boolean compact;
    public final r1.q_2 modifier;
    /**
     * Passed as the last argument of PageTurnStyle.Content, after the computed change value.
     */
    public final int defaults;

    public TtsPanelContent(PlaybackState2 playbackState, float speechRate, Long remainingMillis, va.a_2 onPrevious, va.a_2 onPlayPause, va.a_2 onNext, va.a_2 onStop, va.c_2 onRateChange, va.c_2 onTimerSelected, va.a_2 onClose, long contentColor, long containerColor, boolean compact, r1.q_2 modifier, int flags, int defaults) {
        this.playbackState = playbackState;
        this.speechRate = speechRate;
        this.remainingMillis = remainingMillis;
        this.onPrevious = onPrevious;
        this.onPlayPause = onPlayPause;
        this.onNext = onNext;
        this.onStop = onStop;
        this.onRateChange = onRateChange;
        this.onTimerSelected = onTimerSelected;
        this.onClose = onClose;
        this.contentColor = contentColor;
        this.containerColor = containerColor;
        this.compact = compact;
        this.modifier = modifier;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        b1.l0_2 composer = (b1.l0_2) obj;
        // The change value comes from b1.t_2.L(1), not from the second invoke argument.
        int changed = b1.t_2.L(1);
        PageTurnStyle.Content(this.playbackState, this.speechRate, this.remainingMillis, this.onPrevious, this.onPlayPause, this.onNext, this.onStop, this.onRateChange, this.onTimerSelected, this.onClose, this.contentColor, this.containerColor, this.compact, this.modifier, composer, changed, this.defaults);
        return ha.p_2.a;
    }
}
