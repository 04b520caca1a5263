/*
 * Unchecked base for TTS errors, extending IllegalStateException with a message and a cause.
 */
package app.tts;

public abstract class TtsException extends IllegalStateException {
    public TtsException(String message, Throwable cause) {
        super(message, cause);
    }
}
