/*
 * Navigator registered under the "navigation" name. Both a() and g_3() return a new
 * NavigationDestinationImpl bound to this navigator.
 */
package app.navigation.dialog;

import b5.f0_2;
import b5.i0_2;
import b5.s0;
import b5.u0;

/**
 * Navigator registered under the "navigation" name.
 */
@s0("navigation")
public final class NavigationNavigator extends i0_2 {
    public NavigationNavigator(u0 navigatorProvider) {
        super(navigatorProvider);
    }

    @Override
    public final b5.c0_2 a() {
        return new NavigationDestinationImpl(this);
    }

    @Override
    public final f0_2 g_3() {
        return new NavigationDestinationImpl(this);
    }
}
