/*
 * Destination type that NavigationNavigator creates. It only forwards its navigator to f0_2.
 */
package app.navigation.dialog;

import b5.f0_2;
import b5.i0_2;

public final class NavigationDestinationImpl extends f0_2 {

    public NavigationDestinationImpl(i0_2 navigator) {
        super(navigator);
    }
}
