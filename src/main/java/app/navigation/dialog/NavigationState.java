/*
 * Destination that stores the saved-state value passed in and four mutable animation fields, which
 * NavDestinationBuilder fills in.
 */
package app.navigation.dialog;

/**
 * Destination produced by {@link NavDestinationBuilder}.
 */
public final class NavigationState extends b5.c0_2 {
    public NavigationState(ContentNavigator context,
                           l1.g_2 savedState) {
        super(context);
        this.savedState = savedState;
    }

    /**
     * The constructor assigns an l1.g_2 to this va.g_2 field, so l1.g_2 must be assignable to
     * va.g_2.
     */
    public final va.g_2 savedState;

    public va.c_2 enterAnim;
    public va.c_2 exitAnim;

    public va.c_2 popEnterAnim;
    public va.c_2 popExitAnim;
}
