/*
 * A two-argument suspend block that applies reader theme settings on a ReaderSettingsViewModel.
 * invoke builds a fresh instance through create with the given continuation and runs that
 * instance's invokeSuspend with ha.p_2.a. invokeSuspend passes its argument to e6.s_2.K and then
 * returns what ReaderSettingsViewModel.applyThemeSettings gives for the stored settings and theme
 * list. Both kinds follow the same path, so kind only travels along through create.
 */
package app.ui;

import com.alrevio.lumibooks.domain.model.ReaderThemeSettings;
import java.util.List;

public final class ThemeSettingsCoroutine extends na.i_2 implements va.e_2 {
    public final int kind;
    public final ReaderSettingsViewModel owner;
    public final ReaderThemeSettings settings;
    public final List themes;

    public ThemeSettingsCoroutine(ReaderSettingsViewModel readerSettingsViewModel, ReaderThemeSettings readerThemeSettings, List list, la.c_2 continuation, int i) {
        // The 2 matches the two arguments that invoke takes.
        super(2, continuation);
        this.kind = i;
        this.owner = readerSettingsViewModel;
        this.settings = readerThemeSettings;
        this.themes = list;
    }

    @Override
    public final la.c_2 create(Object obj, la.c_2 continuation) {
        switch (this.kind) {
            case 0:
                List list = this.themes;
                // create keeps the kind and hands the same view model, settings and list
                // references to the new instance, so these are shared, not copied.
                return new ThemeSettingsCoroutine(this.owner, this.settings, list, continuation, 0);
            default:
                List list2 = this.themes;
                return new ThemeSettingsCoroutine(this.owner, this.settings, list2, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        hb.x_2 coroutineScope = (hb.x_2) obj;
        la.c_2 continuation = (la.c_2) obj2;
        switch (i) {
            case 0:
                // Each invoke call runs on its own new instance, not on this one.
                return ((ThemeSettingsCoroutine) create(coroutineScope, continuation)).invokeSuspend(ha.p_2.a);
            default:
                return ((ThemeSettingsCoroutine) create(coroutineScope, continuation)).invokeSuspend(ha.p_2.a);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.kind;
        List list = this.themes;
        ReaderThemeSettings readerThemeSettings = this.settings;
        ReaderSettingsViewModel readerSettingsViewModel = this.owner;
        Object obj2 = ma.a_2.COROUTINE_SUSPENDED;
        switch (i) {
            case 0:
                e6.s_2.K(obj);
                // The settings and list given to the constructor are what reach
                // applyThemeSettings, so changing the list after construction changes what gets
                // applied.
                return ReaderSettingsViewModel.applyThemeSettings(readerSettingsViewModel, readerThemeSettings, list);
            default:
                e6.s_2.K(obj);
                return ReaderSettingsViewModel.applyThemeSettings(readerSettingsViewModel, readerThemeSettings, list);
        }
    }
}
