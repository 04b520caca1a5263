/*
 * Holds one shared l1.g_2 built from BookmarkAnimationState.INSTANCE, false and a fixed integer.
 */
package app.navigation.dialog;

public abstract class DialogDefaults {
    public static final l1.g_2 defaults = new l1.g_2(
            BookmarkAnimationState.INSTANCE, false, -1092249270);
}
