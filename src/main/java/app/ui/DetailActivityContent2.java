/*
 * Composable body lambda that renders one of three settings screens for a DetailActivity, chosen
 * by variant. Variant 1 renders StateActions.Content, variant 0 renders
 * StorageScreenKt.StorageContent, and any other value renders ColorPalette.Content. Each branch
 * passes the SettingsViewModel and a DetailNavAction built on the activity. That action is stored
 * through the composer's remembered value and rebuilt only when composer.h(activity) is true or
 * the stored value is n_2.a. The three branches build DetailNavAction with different indexes: 0
 * for the default, 2 for variant 1 and 1 for variant 0.
 */
package app.ui;

import b1.Composer;
import b1.g_2;
import b1.n_2;
import com.alrevio.lumibooks.ui.settings.DetailActivity;
import ha.Unit;
import va.Function0;
import va.Function2;

public final class DetailActivityContent2 implements Function2 {
    /**
     * Fixed at construction. Only 0 and 1 have their own branches; every other value falls to
     * ColorPalette.
     */
    public final int variant;
    public final SettingsViewModel owner;
    /**
     * Receiver of every DetailNavAction built here, and the object passed to composer.h to decide
     * whether the stored action is replaced.
     */
    public final DetailActivity activity;

    public DetailActivityContent2(final SettingsViewModel settingsViewModel, final DetailActivity activity, final int variant) {
        this.variant = variant;
        this.owner = settingsViewModel;
        this.activity = activity;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final int variant = this.variant;
        final Unit unit = Unit.INSTANCE;
        final g_2 empty = n_2.a;
        final DetailActivity detailActivity = this.activity;
        final SettingsViewModel settingsViewModel = this.owner;
        final Composer composer = (Composer) o;
        final int changed = (Integer) o2;
        switch (variant) {
            default: {
                final int defaultIndex = DetailActivity.defaultIndex;
                // Only bit 0 and the low two bits of the flags reach composer.S. When it returns
                // false, skipToGroupEnd runs and no action is read or built.
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    final boolean activityChanged = composer.h(detailActivity);
                    Object action = composer.rememberedValue();
                    // The stored action is kept across calls and replaced only when h reports true
                    // or the slot holds n_2.a. Otherwise the same DetailNavAction instance is
                    // reused.
                    if (activityChanged || action == empty) {
                        action = new DetailNavAction(detailActivity, 0);
                        composer.updateRememberedValue(action);
                    }
                    ColorPalette.Content(0, settingsViewModel, composer, (Function0) action);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                final int defaultIndex = DetailActivity.defaultIndex;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    final boolean activityChanged = composer.h(detailActivity);
                    Object action = composer.rememberedValue();
                    if (activityChanged || action == empty) {
                        // Index 2 belongs to the StateActions branch. Changing it would wire a
                        // different DetailNavAction to that screen.
                        action = new DetailNavAction(detailActivity, 2);
                        composer.updateRememberedValue(action);
                    }
                    StateActions.Content(0, settingsViewModel, composer, (Function0) action);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 0: {
                final int defaultIndex = DetailActivity.defaultIndex;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    final boolean activityChanged = composer.h(detailActivity);
                    Object action = composer.rememberedValue();
                    if (activityChanged || action == empty) {
                        // Index 1 here, not 0. Each branch pairs its screen with its own
                        // DetailNavAction index.
                        action = new DetailNavAction(detailActivity, 1);
                        composer.updateRememberedValue(action);
                    }
                    StorageScreenKt.StorageContent(0, settingsViewModel, composer, (Function0) action);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
