/*
 * Failure for rejected external TTS authentication, with a shared INSTANCE. All instances are
 * equal, share one fixed hash and print their short name.
 */
package app.tts;

public final class UnauthorizedException extends ExternalTtsException {
    public static final UnauthorizedException INSTANCE = new UnauthorizedException("External TTS authentication failed", null);

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return obj instanceof UnauthorizedException;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1789821466;
    }

    @Override
    public final String toString() {
        return "Unauthorized";
    }

    public UnauthorizedException(String message, Throwable cause) {
        super(message, cause);
    }
}
