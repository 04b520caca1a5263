/*
 * Concrete external TTS failure built from a caller-supplied message and cause.
 */
package app.tts;

public final class UnknownExternalTtsException extends ExternalTtsException {
    public UnknownExternalTtsException(String message, Throwable cause) {
        super(message, cause);
    }
}
