/*
 * A TtsException with a fixed message that wraps the cause of a failed system text-to-speech
 * setup.
 */
package app.tts;

public final class TtsInitException extends TtsException {
    public TtsInitException(Throwable cause) {
        super("System TTS initialization failed", cause);
    }
}
