/*
 * Checked exception that keeps the constructor's message in a public final field and returns that
 * field from getMessage.
 */
package app.core;

/**
 * Exception that carries its message.
 */
public final class AppException extends Exception {
    public final String message;

    public AppException(String str) {
        super(str);
        this.message = str;
    }

    @Override
    public final String getMessage() {
        return this.message;
    }
}
