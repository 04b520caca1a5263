/*
 * Mutable gesture record: whether it is active, its EdgeMode and its velocity.
 */
package app.reader2;

public final class GestureState {
    public boolean active;
    public EdgeMode rect;
    public float velocity;
}
