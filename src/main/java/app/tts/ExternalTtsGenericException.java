/*
 * Concrete external TTS failure built from a caller-supplied message and cause.
 */
package app.tts;

public final class ExternalTtsGenericException extends ExternalTtsException {
    public ExternalTtsGenericException(String message, Throwable cause) {
        super(message, cause);
    }
}
