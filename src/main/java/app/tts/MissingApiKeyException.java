/*
 * Failure for a missing external TTS API key, with a shared INSTANCE. Every instance equals every
 * other and hashes to one constant, so the class acts as a single value; toString returns the
 * short name.
 */
package app.tts;

public final class MissingApiKeyException extends ExternalTtsException {
    public static final MissingApiKeyException INSTANCE = new MissingApiKeyException("External TTS API key is missing", null);

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return obj instanceof MissingApiKeyException;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -168525179;
    }

    @Override
    public final String toString() {
        return "MissingApiKey";
    }

    public MissingApiKeyException(String message, Throwable cause) {
        super(message, cause);
    }
}
