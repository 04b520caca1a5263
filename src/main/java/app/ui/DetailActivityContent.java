/*
 * Composable content that hands a SettingsViewModel and a callback to one settings screen chosen
 * by kind. Kinds 0 and 1 first ask the composer whether to compose. When the answer is no they
 * call composer.V() and draw nothing; otherwise they pass 0 as flags. Kinds 2 to 7 and the default
 * always compose with b1.t_2.L(1). The invoke arguments are a b1.l0_2 composer and an Integer of
 * flags, cast in that order.
 */
package app.ui;

import com.alrevio.lumibooks.ui.settings.DetailActivity;

public final class DetailActivityContent implements va.e_2 {
    public final int kind;
    public final SettingsViewModel scope;
    public final va.a_2 content;

    /**
     * The kind comes from the last int, not from i.
     */
    public DetailActivityContent(SettingsViewModel settingsViewModel, va.a_2 function0, int i, int i2) {
        this.kind = i2;
        this.scope = settingsViewModel;
        this.content = function0;
    }

    /**
     * The kind is taken directly from i.
     */
    public DetailActivityContent(SettingsViewModel settingsViewModel, va.a_2 function0, int i) {
        this.kind = i;
        this.scope = settingsViewModel;
        this.content = function0;
    }

    /**
     * This form fixes kind at 6, so it always shows ColorPalette.DetailListScreen whatever int is
     * passed.
     */
    public DetailActivityContent(va.a_2 function0, SettingsViewModel settingsViewModel, int i) {
        this.kind = 6;
        this.content = function0;
        this.scope = settingsViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        ha.p_2 unit = ha.p_2.a;
        va.a_2 function0 = this.content;
        SettingsViewModel settingsViewModel = this.scope;
        b1.l0_2 composer = (b1.l0_2) obj;
        Integer numValueOf = (Integer) obj2;
        switch (i) {
            case 0:
                int iIntValue = numValueOf.intValue();
                int i2 = DetailActivity.defaultIndex;
                // The second argument depends on the low two bits of the flags: 2 gives false,
                // while 0, 1 and 3 give true. The result of composer.S decides whether the screen
                // is drawn or composer.V() runs instead.
                if (!composer.S(iIntValue & 1, (iIntValue & 3) != 2)) {
                    composer.V();
                    break;
                } else {
                    ColorPalette.DetailHomeScreen(0, settingsViewModel, composer, function0);
                    break;
                }
            case 1:
                int iIntValue2 = numValueOf.intValue();
                int i3 = DetailActivity.defaultIndex;
                // The same skip check as kind 0, here guarding SpeechSettingsScreen.
                if (!composer.S(iIntValue2 & 1, (iIntValue2 & 3) != 2)) {
                    composer.V();
                    break;
                } else {
                    StateActions.SpeechSettingsScreen(0, settingsViewModel, composer, function0);
                    break;
                }
            // Kinds 2 and 3 make the same call to SpeechSettingsScreen with b1.t_2.L(1).
            case 2:
                numValueOf.intValue();
                StateActions.SpeechSettingsScreen(b1.t_2.L(1), settingsViewModel, composer, function0);
                break;
            case 3:
                numValueOf.intValue();
                StateActions.SpeechSettingsScreen(b1.t_2.L(1), settingsViewModel, composer, function0);
                break;
            // Kinds 4 to 7 each compose a different screen, unconditionally, with the same
            // argument order of flags, view model, composer and callback.
            case 4:
                numValueOf.intValue();
                StateActions.SpeechDetailScreen(b1.t_2.L(1), settingsViewModel, composer, function0);
                break;
            case 5:
                numValueOf.intValue();
                DefaultTabList.StorageContent(b1.t_2.L(1), settingsViewModel, composer, function0);
                break;
            case 6:
                numValueOf.intValue();
                ColorPalette.DetailListScreen(b1.t_2.L(1), settingsViewModel, composer, function0);
                break;
            case 7:
                numValueOf.intValue();
                ColorPalette.DetailInfoScreen(b1.t_2.L(1), settingsViewModel, composer, function0);
                break;
            // Any kind above 7, or a negative one, falls back to DetailHomeScreen, the screen kind
            // 0 shows behind its skip check.
            default:
                numValueOf.intValue();
                ColorPalette.DetailHomeScreen(b1.t_2.L(1), settingsViewModel, composer, function0);
                break;
        }
        return unit;
    }
}
