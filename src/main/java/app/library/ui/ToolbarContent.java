/*
 * A composable body that forwards its enabled, selected and visible flags, its onClick callback
 * and its modifier, in that order, to LibraryScreenKt.showDownloadProgress together with the
 * composer.
 */
package app.library.ui;

public final class ToolbarContent implements va.e_2 {
    public final boolean enabled;
    public final boolean selected;
    public final boolean visible;
    public final va.a_2 onClick;
    public final r1.q_2 modifier;

    public ToolbarContent(boolean enabled, boolean selected, boolean visible, va.a_2 onClick, r1.q_2 modifier, int kind) {
        this.enabled = enabled;
        this.selected = selected;
        this.visible = visible;
        this.onClick = onClick;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        b1.l0_2 composer = (b1.l0_2) obj;
        ((Integer) obj2).intValue();

        // The call receives b1.t_2.L(1) as its last argument in place of the incoming int.
        int $changed$iv$iv = b1.t_2.L(1);
        LibraryScreenKt.showDownloadProgress(enabled, selected, visible, onClick, modifier, composer, $changed$iv$iv);
        return ha.p_2.a;
    }
}
