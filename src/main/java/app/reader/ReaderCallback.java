/*
 * An empty interface in app.reader that declares no members to implement.
 */
package app.reader;

public interface ReaderCallback {
}
