/*
 * Unchecked TTS failure whose message has the error code appended when one is given.
 */
package app.tts;

public final class TtsPlaybackFailedException extends TtsException {
    public TtsPlaybackFailedException(Integer code) {
        // Example: code 3 gives "System TTS playback failed: 3", and null gives the message
        // without a code.
        super(code == null ? "System TTS playback failed" : "System TTS playback failed: ".concat(String.valueOf(code)), null);
    }
}
