/*
 * Holds one shared l1.g_2 built from NavigationContentLambda.INSTANCE, false and a fixed integer.
 */
package app.navigation.dialog;

public abstract class NavDefaults {
    public static final l1.g_2 defaults = new l1.g_2(NavigationContentLambda.INSTANCE, false,
            127448943);
}
