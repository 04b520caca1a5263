/*
 * Captures a title, an icon resource id, a subtitle, a l1.g_2 lambda and a modifier, and on invoke
 * forwards them to AppDialogsKt.ContentCard, passing changed | 1 through b1.t_2.L and defaults
 * unchanged.
 */
package app.ui.glass;

public final class HeaderTextContent implements va.e_2 {
    public final String title;
    public final int iconRes;
    public final String subtitle;
    public final l1.g_2 icon;
    public final r1.q_2 modifier;
    public final int changed;
    public final int defaults;

    public HeaderTextContent(String str, int i, String str2, l1.g_2 composableLambda, r1.q_2 modifier, int i2, int i3) {
        this.title = str;
        this.iconRes = i;
        this.subtitle = str2;
        this.icon = composableLambda;
        this.modifier = modifier;
        this.changed = i2;
        this.defaults = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        b1.l0_2 composer = (b1.l0_2) obj;
        ((Number) obj2).intValue();
        // Both strings are stored and passed by reference without any check, so a null title or
        // subtitle reaches ContentCard as is.
        AppDialogsKt.ContentCard(this.title, this.iconRes, this.subtitle, this.icon, this.modifier, composer, b1.t_2.L(this.changed | 1), this.defaults);
        return ha.p_2.a;
    }
}
