/*
 * Draws one settings section, picked by an integer variant fixed at construction, as a
 * two-argument callback that takes a composer and a flags integer. Variants 1 to 12 test the flags
 * first, then either draw a section from StorageScreenKt or ColorPalette with a zero last argument
 * or call composer.V(). Variant 0, variants 13 to 23 and any other value skip the test and forward
 * b1.t_2.L(1), or L(9) for showBackupControls. Every section except showBackupControls appears in
 * both groups, e.g. storageSection at 1 and 19, cacheSection at 2 and 16.
 */
package app.ui;

import com.alrevio.lumibooks.ui.settings.DetailActivity;

public final class SettingsScreenDispatcher implements va.e_2 {
    public final SettingsViewModel viewModel;
    /**
     * Never range-checked: a value outside 0 to 23 reaches the default branch and draws
     * colorSection with b1.t_2.L(1), just as any int is accepted by both constructors.
     */
    public final int variant;

    public SettingsScreenDispatcher(SettingsViewModel viewModel, int unused, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ha.p_2 unit = ha.p_2.a;
        SettingsViewModel viewModel = this.viewModel;
        b1.l0_2 composer = (b1.l0_2) obj;
        // Cast with no null check. A null here throws NullPointerException either at
        // changed.getClass() in the ungated cases or when it is unboxed into flags in the gated
        // ones.
        Integer changed = (Integer) obj2;
        switch (this.variant) {
            case 0:
                changed.getClass();
                // Ungated form: the section is always called, and the caller's flags are replaced
                // by b1.t_2.L(1) as the last argument.
                ColorPalette.themeSection(viewModel, composer, b1.t_2.L(1));
                break;
            case 1: {
                int flags = changed;
                int page = DetailActivity.defaultIndex;
                // Gated form, repeated in cases 1 to 12: the test gets bit 0 of flags and whether
                // its low two bits differ from 2. With flags = 6 it gets (0, false); with flags =
                // 7 it gets (1, true). On false, composer.V() runs in place of the section.
                if (composer.S(flags & 1, ((flags & 3) != 2))) {
                    // Gated calls pass 0 as the section's last argument rather than the flags
                    // received here.
                    StorageScreenKt.storageSection(viewModel, composer, 0);
                    break;
                } else {
                    composer.V();
                }
                break;
            }
            case 2: {
                int flags = changed;
                int page = DetailActivity.defaultIndex;
                if (composer.S(flags & 1, ((flags & 3) != 2))) {
                    StorageScreenKt.cacheSection(viewModel, composer, 0);
                    break;
                } else {
                    composer.V();
                }
                break;
            }
            case 3: {
                int flags = changed;
                int page = DetailActivity.defaultIndex;
                if (composer.S(flags & 1, ((flags & 3) != 2))) {
                    StorageScreenKt.backupSection(viewModel, composer, 0);
                    break;
                } else {
                    composer.V();
                }
                break;
            }
            case 4: {
                int flags = changed;
                int page = DetailActivity.defaultIndex;
                if (composer.S(flags & 1, ((flags & 3) != 2))) {
                    StorageScreenKt.importSection(viewModel, composer, 0);
                    break;
                } else {
                    composer.V();
                }
                break;
            }
            case 5: {
                int flags = changed;
                int page = DetailActivity.defaultIndex;
                if (composer.S(flags & 1, ((flags & 3) != 2))) {
                    StorageScreenKt.exportSection(viewModel, composer, 0);
                    break;
                } else {
                    composer.V();
                }
                break;
            }
            case 6: {
                int flags = changed;
                int page = DetailActivity.defaultIndex;
                if (composer.S(flags & 1, ((flags & 3) != 2))) {
                    // The gated twin of case 0; both call themeSection, differing only in the flag
                    // test and the last argument.
                    ColorPalette.themeSection(viewModel, composer, 0);
                    break;
                } else {
                    composer.V();
                }
                break;
            }
            case 7: {
                int flags = changed;
                int page = DetailActivity.defaultIndex;
                if (composer.S(flags & 1, ((flags & 3) != 2))) {
                    StorageScreenKt.syncSection(viewModel, composer, 0);
                    break;
                } else {
                    composer.V();
                }
                break;
            }
            case 8: {
                int flags = changed;
                int page = DetailActivity.defaultIndex;
                if (composer.S(flags & 1, ((flags & 3) != 2))) {
                    StorageScreenKt.webdavSection(viewModel, composer, 0);
                    break;
                } else {
                    composer.V();
                }
                break;
            }
            case 9: {
                int flags = changed;
                int page = DetailActivity.defaultIndex;
                if (composer.S(flags & 1, ((flags & 3) != 2))) {
                    StorageScreenKt.cleanupSection(viewModel, composer, 0);
                    break;
                } else {
                    composer.V();
                }
                break;
            }
            case 10: {
                int flags = changed;
                int page = DetailActivity.defaultIndex;
                if (composer.S(flags & 1, ((flags & 3) != 2))) {
                    StorageScreenKt.librarySection(viewModel, composer, 0);
                    break;
                } else {
                    composer.V();
                }
                break;
            }
            case 11: {
                int flags = changed;
                int page = DetailActivity.defaultIndex;
                if (composer.S(flags & 1, ((flags & 3) != 2))) {
                    ColorPalette.colorSection(viewModel, composer, 0);
                    break;
                } else {
                    composer.V();
                }
                break;
            }
            case 12: {
                int flags = changed;
                int page = DetailActivity.defaultIndex;
                if (composer.S(flags & 1, ((flags & 3) != 2))) {
                    ColorPalette.paletteSection(viewModel, composer, 0);
                    break;
                } else {
                    composer.V();
                }
                break;
            }
            case 13:
                changed.getClass();
                // Ungated twin of case 12: same paletteSection call, but with no flag test and
                // L(1) in place of 0.
                ColorPalette.paletteSection(viewModel, composer, b1.t_2.L(1));
                break;
            case 14:
                changed.getClass();
                // The only call that passes b1.t_2.L(9) rather than L(1), and the only section
                // with no gated case to match it.
                StorageScreenKt.showBackupControls(viewModel, composer, b1.t_2.L(9));
                break;
            case 15:
                changed.getClass();
                StorageScreenKt.librarySection(viewModel, composer, b1.t_2.L(1));
                break;
            case 16:
                changed.getClass();
                StorageScreenKt.cacheSection(viewModel, composer, b1.t_2.L(1));
                break;
            case 17:
                changed.getClass();
                StorageScreenKt.cleanupSection(viewModel, composer, b1.t_2.L(1));
                break;
            case 18:
                changed.getClass();
                StorageScreenKt.importSection(viewModel, composer, b1.t_2.L(1));
                break;
            case 19:
                changed.getClass();
                StorageScreenKt.storageSection(viewModel, composer, b1.t_2.L(1));
                break;
            case 20:
                changed.getClass();
                StorageScreenKt.exportSection(viewModel, composer, b1.t_2.L(1));
                break;
            case 21:
                changed.getClass();
                StorageScreenKt.syncSection(viewModel, composer, b1.t_2.L(1));
                break;
            case 22:
                changed.getClass();
                StorageScreenKt.webdavSection(viewModel, composer, b1.t_2.L(1));
                break;
            case 23:
                changed.getClass();
                StorageScreenKt.backupSection(viewModel, composer, b1.t_2.L(1));
                break;
            default:
                changed.getClass();
                // Catch-all for every variant not listed, including negatives, so an unexpected
                // value still draws colorSection instead of failing.
                ColorPalette.colorSection(viewModel, composer, b1.t_2.L(1));
                break;
        }
        // Every branch returns the same unit value, so the result does not tell the caller which
        // section was drawn.
        return unit;
    }

    /**
     * Stores the same two fields as the three-argument constructor; either one can create any
     * variant.
     */
    public SettingsScreenDispatcher(SettingsViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }
}
