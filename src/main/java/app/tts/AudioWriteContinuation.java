/*
 * Holds the track, buffer, offset, length and label of a suspended AudioTrackPlayer.writeAudio
 * call, so that the call can be resumed.
 */
package app.tts;

import android.media.AudioTrack;

import app.suspend.ContinuationImpl;

public final class AudioWriteContinuation extends ContinuationImpl {
    public final AudioTrackPlayer owner;
    public AudioTrack track;
    public byte[] buffer;
    public int offset;
    public int length;
    public int label;
    public Object result;

    public AudioWriteContinuation(AudioTrackPlayer owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The track, buffer and offset arguments are passed as null, null and 0; only this object
        // and its stored result carry data into the re-entered call.
        return this.owner.writeAudio(null, null, 0, this);
    }
}
