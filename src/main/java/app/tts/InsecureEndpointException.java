/*
 * Failure for an external TTS endpoint that is not HTTPS, with a shared INSTANCE. Any two
 * instances compare equal and share one fixed hash, and toString gives the short name rather than
 * the message.
 */
package app.tts;

public final class InsecureEndpointException extends ExternalTtsException {
    public static final InsecureEndpointException INSTANCE = new InsecureEndpointException("External TTS requires HTTPS", null);

    /**
     * Equality goes by type alone, because the constructor is public and other instances can exist
     * beside INSTANCE.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return obj instanceof InsecureEndpointException;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1048855735;
    }

    @Override
    public final String toString() {
        return "InsecureEndpoint";
    }

    public InsecureEndpointException(String message, Throwable cause) {
        super(message, cause);
    }
}
