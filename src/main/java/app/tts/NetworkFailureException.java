/*
 * Wraps the exception from a failed external TTS network request as the cause, under a fixed
 * message.
 */
package app.tts;

public final class NetworkFailureException extends ExternalTtsException {
    public NetworkFailureException(Exception cause) {
        super("External TTS network request failed", cause);
    }
}
