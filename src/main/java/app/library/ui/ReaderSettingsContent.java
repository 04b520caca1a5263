/*
 * Deferred call to LibraryScreenKt.ReaderSettingsSheet: the constructor stores twenty-three
 * values, and invoke forwards them in the same order together with the composer it receives.
 * Holding every argument lets invoke repeat the exact call later with only a new composer.
 */
package app.library.ui;

import ha.Unit;
import java.util.List;
import java.util.Map;
import java.util.Set;
import va.Function0;
import va.Function1;
import va.Function2;

public final class ReaderSettingsContent implements Function2 {
    public final boolean isDarkMode;
    public final String title;
    public final List items;
    public final Map attributes;
    public final String subtitle;
    public final Set selectedKeys;
    public final Set enabledKeys;
    public final Map valueMap;
    public final Function1 onSelect;
    public final Function0 onDismiss;
    /**
     * The eleven Function1 fields from headerContent to suffixContent are passed by position.
     * Because they all share one type, reordering either the fields or the arguments in invoke
     * still compiles but hands a callback to the wrong slot of the sheet.
     */
    public final Function1 headerContent;
    public final Function1 bodyContent;
    public final Function1 footerContent;
    public final Function1 leadingContent;
    public final Function1 trailingContent;
    public final Function1 iconContent;
    public final Function1 labelContent;
    public final Function1 helperContent;
    public final Function1 errorContent;
    public final Function1 actionContent;
    public final Function1 suffixContent;
    public final x1.b_2 layoutInfo;
    public final r1.q_2 modifierState;

    /**
     * The trailing int is accepted but never stored, so it has no effect on the call that invoke
     * makes.
     */
    public ReaderSettingsContent(boolean z, String str, List list, Map map, String str2, Set set, Set set2, Map map2, Function1 function1, Function0 function0, Function1 function12, Function1 function13, Function1 function14, Function1 function15, Function1 function16, Function1 function17, Function1 function18, Function1 function19, Function1 function110, Function1 function111, Function1 function112, x1.b_2 layoutInfo, r1.q_2 modifier, int i) {
        this.isDarkMode = z;
        this.title = str;
        this.items = list;
        this.attributes = map;
        this.subtitle = str2;
        this.selectedKeys = set;
        this.enabledKeys = set2;
        this.valueMap = map2;
        this.onSelect = function1;
        this.onDismiss = function0;
        this.headerContent = function12;
        this.bodyContent = function13;
        this.footerContent = function14;
        this.leadingContent = function15;
        this.trailingContent = function16;
        this.iconContent = function17;
        this.labelContent = function18;
        this.helperContent = function19;
        this.errorContent = function110;
        this.actionContent = function111;
        this.suffixContent = function112;
        this.layoutInfo = layoutInfo;
        this.modifierState = modifier;
    }

    @Override // va.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a b1.l0_2, otherwise the cast throws ClassCastException.
        b1.l0_2 composer = (b1.l0_2) obj;
        ((Integer) obj2).intValue();
        // The int given to the sheet is always L(905969665). It does not depend on the
        // constructor's trailing int or on the second invoke argument, which is only unboxed, so a
        // null there throws NullPointerException.
        int iUpdateChangedFlags = b1.t_2.L(905969665);
        LibraryScreenKt.ReaderSettingsSheet(this.isDarkMode, this.title, this.items, this.attributes, this.subtitle, this.selectedKeys, this.enabledKeys, this.valueMap, this.onSelect, this.onDismiss, this.headerContent, this.bodyContent, this.footerContent, this.leadingContent, this.trailingContent, this.iconContent, this.labelContent, this.helperContent, this.errorContent, this.actionContent, this.suffixContent, this.layoutInfo, this.modifierState, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
