/*
 * Checked base exception for external TTS failures, carrying a message and an optional cause.
 */
package app.tts;

public abstract class ExternalTtsException extends Exception {
    public ExternalTtsException(String message, Throwable cause) {
        super(message, cause);
    }
}
