/*
 * Failure for external TTS audio that is not valid PCM, with a shared INSTANCE. Every instance
 * equals every other and hashes to one constant, so the class acts as a single value; toString
 * returns the short name.
 */
package app.tts;

public final class InvalidAudioException extends ExternalTtsException {
    public static final InvalidAudioException INSTANCE = new InvalidAudioException("External TTS returned invalid PCM audio", null);

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return obj instanceof InvalidAudioException;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1668449605;
    }

    @Override
    public final String toString() {
        return "InvalidAudio";
    }

    public InvalidAudioException(String message, Throwable cause) {
        super(message, cause);
    }
}
