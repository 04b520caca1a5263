/*
 * Builder for NavigationState destinations on a ContentNavigator. b() creates the bare destination
 * from the navigator and default arguments. a() takes the destination returned by super.a() and
 * copies the four animation fields onto it.
 */
package app.navigation.dialog;

import b5.d0_2;

/**
 * Builder for {@link NavigationState} destinations.
 */
public final class NavDestinationBuilder extends d0_2 {
    public final ContentNavigator navigator;
    public final l1.g_2 defaultArgs;

    public NavDestinationBuilder(ContentNavigator navigator, String route,
                                 l1.g_2 defaultArgs) {
        super(navigator, route);
        this.navigator = navigator;
        this.defaultArgs = defaultArgs;
    }

    /**
     * Public, mutable fields that callers set before a() runs. Any left unassigned stay null and
     * are copied as null.
     */
    public va.c_2 enterAnim;
    public va.c_2 exitAnim;
    public va.c_2 popEnterAnim;
    public va.c_2 popExitAnim;

    @Override
    public final b5.c0_2 a() {
        // The cast fails with ClassCastException if super.a() returns anything other than a
        // NavigationState.
        NavigationState destination = (NavigationState) super.a();

        destination.enterAnim = enterAnim;
        destination.exitAnim = exitAnim;
        destination.popEnterAnim = popEnterAnim;
        destination.popExitAnim = popExitAnim;

        return destination;
    }

    @Override
    public final b5.c0_2 b() {
        // Creates a new destination on each call, so builders never share a NavigationState.
        return new NavigationState(navigator, defaultArgs);
    }
}
