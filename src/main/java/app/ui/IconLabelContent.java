/*
 * Holds the icon, label, tint and click action for StorageScreenKt.ActionItem and draws it when
 * invoked with a composer and an Integer.
 */
package app.ui;

public final class IconLabelContent implements va.e_2 {
    public final e2.f_2 icon;
    public final String label;
    public final long color;
    public final va.a_2 onClick;

    public IconLabelContent(e2.f_2 icon, String label, long color, va.a_2 onClick, int changed) {
        this.icon = icon;
        this.label = label;
        this.color = color;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        b1.l0_2 composer = (b1.l0_2) obj;
        ((Integer) obj2).getClass();
        // The flags passed on are always derived from the constant 1.
        int updateChangedFlags = b1.t_2.L(1);
        StorageScreenKt.ActionItem(this.icon, this.label, this.color, this.onClick, composer, updateChangedFlags);
        return ha.p_2.a;
    }
}
