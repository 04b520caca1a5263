/*
 * Keeps the track, position and label of a suspended AudioTrackPlayer.play call, and re-enters
 * play with this object when resumed.
 */
package app.tts;

import android.media.AudioTrack;

import app.suspend.ContinuationImpl;

public final class AudioPlaybackContinuation extends ContinuationImpl {
    public final AudioTrackPlayer owner;
    public AudioTrack track;
    public long position;
    public int label;
    public Object result;

    public AudioPlaybackContinuation(AudioTrackPlayer owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // After the top bit of label is set, play's result, including any suspended marker, is
        // returned as it is.
        this.label |= Integer.MIN_VALUE;
        return this.owner.play(this);
    }
}
