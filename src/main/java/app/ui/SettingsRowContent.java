/*
 * Replays a title, subtitle, click action and enabled flag into FontSettingsRow.showSubtitleRow
 * for kind 0, or into ColorPalette.showDetailRow for any other kind.
 */
package app.ui;

public final class SettingsRowContent implements va.e_2 {
    public final int kind;
    public final String title;
    public final String subtitle;
    public final boolean enabled;
    public final va.a_2 onClick;

    public SettingsRowContent(int changed, int kind, String title, String subtitle, va.a_2 onClick, boolean enabled) {
        this.kind = kind;
        this.title = title;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                // Both branches pass b1.t_2.L(1) and the composer first, followed by the row
                // arguments in the same order.
                FontSettingsRow.showSubtitleRow(b1.t_2.L(1), (b1.l0_2) p0, title, subtitle, onClick, enabled);
                return ha.p_2.a;
            default:
                ColorPalette.showDetailRow(b1.t_2.L(1), (b1.l0_2) p0, title, subtitle, onClick, enabled);
                return ha.p_2.a;
        }
    }
}
