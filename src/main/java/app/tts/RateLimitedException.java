/*
 * Failure for a rate-limited external TTS request, with a shared INSTANCE. All instances compare
 * equal and share one fixed hash, and toString returns the short name.
 */
package app.tts;

public final class RateLimitedException extends ExternalTtsException {
    public static final RateLimitedException INSTANCE = new RateLimitedException("External TTS rate limit reached", null);

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return obj instanceof RateLimitedException;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1467186868;
    }

    @Override
    public final String toString() {
        return "RateLimited";
    }

    public RateLimitedException(String message, Throwable cause) {
        super(message, cause);
    }
}
