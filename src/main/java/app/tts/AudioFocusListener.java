/*
 * Applies audio focus changes to one AudioTrackPlayer, acting only while requestId equals the
 * player's focusRequestId, so callbacks left from an earlier focus request change nothing. Loss
 * codes pause the player's AudioTrack, mark the pause as caused by focus loss and run any
 * pendingAction.
 */
package app.tts;

import android.media.AudioManager;
import android.media.AudioTrack;


public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final long requestId;
    public final AudioTrackPlayer player;

    public AudioFocusListener(long requestId, AudioTrackPlayer player) {
        this.requestId = requestId;
        this.player = player;
    }

    // Any focus loss pauses playback; regaining focus only records it.
    @Override
    public final void onAudioFocusChange(int focusChange) {
        AudioTrackPlayer player = this.player;
        // A mismatched id means the player has made a newer focus request since, so this event is
        // dropped entirely.
        if (this.requestId == player.focusRequestId) {
            // -2 and -3 are the transient losses and take the branch at the end; -1, the permanent
            // loss, is handled just below with the same steps.
            if (focusChange != -3 && focusChange != -2) {
                if (focusChange != -1) {
                    // Only 1, AUDIOFOCUS_GAIN, sets hasFocus; other values, such as transient
                    // gains, return with no change.
                    if (focusChange == 1) {
                        player.hasFocus = true;
                        return;
                    }
                    return;
                }
                player.hasFocus = false;
                player.pausedByFocusLoss = true;
                AudioTrack audioTrack = player.audioTrack;
                // With no track, the flags are still updated and pendingAction still runs.
                if (audioTrack != null) {
                    audioTrack.pause();
                }
                // pendingAction is run but not cleared here, so a later loss runs it again.
                Runnable delayedAction = player.pendingAction;
                if (delayedAction != null) {
                    delayedAction.run();
                    return;
                }
                return;
            }
            player.hasFocus = false;
            player.pausedByFocusLoss = true;
            AudioTrack audioTrack2 = player.audioTrack;
            if (audioTrack2 != null) {
                audioTrack2.pause();
            }
            Runnable delayedAction2 = player.pendingAction;
            if (delayedAction2 != null) {
                delayedAction2.run();
            }
        }
    }
}
