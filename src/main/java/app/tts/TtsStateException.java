/*
 * Concrete TTS error built from a caller-supplied message and cause.
 */
package app.tts;

public final class TtsStateException extends TtsException {
    public TtsStateException(String message, Throwable cause) {
        super(message, cause);
    }
}
