/*
 * Composable content for the TXT editor in two variants, chosen by constructor parameter order.
 * Variant 0 wraps a variant 1 instance with the same activity and theme and passes it to
 * ScreenHost. Variant 1 draws TxtEditorScreen with a callback bound to the activity. It reuses the
 * callback stored in the composer until a new one is needed.
 */
package app.reader;

import com.alrevio.lumibooks.ui.reader.TxtEditorActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TxtEditorContent implements Function2 {
    public final TxtEditorActivity activity;
    public final app.menu.MenuItemList theme;
    public final int stateIndex;

    /**
     * Theme first selects variant 0; the overload below, with activity first, selects variant 1.
     */
    public TxtEditorContent(app.menu.MenuItemList theme, TxtEditorActivity activity) {
        this.stateIndex = 0;
        this.theme = theme;
        this.activity = activity;
    }

    public TxtEditorContent(TxtEditorActivity activity, app.menu.MenuItemList theme) {
        this.stateIndex = 1;
        this.activity = activity;
        this.theme = theme;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        int stateIndex = this.stateIndex;
        Unit unit = Unit.INSTANCE;
        app.menu.MenuItemList theme = this.theme;
        TxtEditorActivity activity = this.activity;
        boolean z = false;
        b1.l0_2 composer = (b1.l0_2) o;
        int changed = (Integer) o2;
        switch (stateIndex) {
            case 0:
                // Both variants call composer.S with the low bit of changed and with whether its
                // two low bits differ from 2. For example, changed 2 gives false and changed 3
                // gives true. When S returns false, composer.V is called instead.
                if (composer.S(changed & 1, (changed & 3) != 2 ? true : z)) {
                    app.common.ScreenHostKt.ScreenHost(theme, l1.m_2.d(-162217285, new app.reader.TxtEditorContent(activity, theme), composer), composer, 48);
                } else {
                    composer.V();
                }
                return unit;
            default:
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    boolean activityChanged = composer.h(activity);
                    Object lambda = composer.P();
                    // A new ReaderLambdaAdapter of variant 3 is made only when
                    // composer.h(activity) returns true or composer.P returned b1.n_2.a. The new
                    // adapter is then passed to composer.l0.
                    if (activityChanged || lambda == b1.n_2.a) {
                        lambda = new ReaderLambdaAdapter(3, activity);
                        composer.l0(lambda);
                    }
                    PageTurnStyle.TxtEditorScreen((Function1) lambda, theme, null, composer, 0);
                } else {
                    composer.V();
                }
                return unit;
        }
    }
}
