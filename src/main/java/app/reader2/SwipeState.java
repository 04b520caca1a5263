/*
 * Mutable pair of a swipe distance and a committed flag, with no logic.
 */
package app.reader2;

public final class SwipeState {

    public int distance;

    public boolean committed;
}
