/*
 * Renders the statistics destination for a back stack entry. It asks HighlightColors.isRouteActive
 * whether "statistics" is active, given backStackEntry.m, isEnabled and themeSettings. It then
 * shows StatisticsScreen with that flag and a callback that updates visibleState.
 */
package app.bookshelf.ui

import b1.Composer
import b1.MutableState
import b5.NavBackStackEntry
import common.StateUpdateLambda
import m.AnimatedContentScope
import navigation.HighlightColors
import settings.ThemeSettings
import statistics.StatisticsScreens

class StatisticsRoute(
    private val isEnabled: Boolean,
    private val themeSettings: ThemeSettings,
    private val visibleState: MutableState<BookshelfVisibleSection>
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, changed: Int) {
        val isActive = HighlightColors.isRouteActive("statistics", backStackEntry.m, isEnabled, themeSettings, composer)
        var onSectionChange = composer.P()
        // Nothing is checked against visibleState, so a new StateUpdateLambda is built only when
        // composer.P returns b1.n_2.a.
        if (onSectionChange === b1.n_2.a) {
            onSectionChange = StateUpdateLambda(21, visibleState)
            composer.l0(onSectionChange)
        }
        StatisticsScreens.StatisticsScreen(isActive, onSectionChange as (Any?) -> Unit, null, composer, 48)
    }

}
