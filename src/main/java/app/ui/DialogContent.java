/*
 * Stores a title, flag, modifier and click action, and on invoke hands them with the composer to
 * one of three row functions: variant 0 to ColorPalette.OptionRow, 1 to ColorPalette.ActionRow,
 * and any other value to ReaderRows.SettingRow. No changed value is kept, so every branch passes
 * the literal 1 through b1.t_2.L instead.
 */
package app.ui;

import app.reader.ReaderRows;

public final class DialogContent implements va.e_2 {
    public final int variant;
    public final String title;
    public final boolean flag;
    public final r1.q_2 modifier;
    public final va.a_2 onClick;

    /**
     * Always builds variant 2, so invoke reaches the SettingRow branch.
     */
    public DialogContent(int unusedFlags, String title, r1.q_2 modifier, va.a_2 onClick, boolean flag) {
        this.variant = 2;
        this.title = title;
        this.flag = flag;
        this.modifier = modifier;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                b1.l0_2 composer = (b1.l0_2) obj;
                ((Integer) obj2).getClass();
                ColorPalette.OptionRow(b1.t_2.L(1), composer, this.title, this.modifier, this.onClick, this.flag);
                break;
            }
            case 1: {
                b1.l0_2 composer = (b1.l0_2) obj;
                ((Integer) obj2).getClass();
                ColorPalette.ActionRow(b1.t_2.L(1), composer, this.title, this.modifier, this.onClick, this.flag);
                break;
            }
            default: {
                b1.l0_2 composer = (b1.l0_2) obj;
                ((Integer) obj2).getClass();
                ReaderRows.SettingRow(b1.t_2.L(1), composer, this.title, this.modifier, this.onClick, this.flag);
                break;
            }
        }
        return ha.p_2.a;
    }

    /**
     * Keeps the given variant, which must be 0 or 1 to reach the ColorPalette rows.
     */
    public DialogContent(String title, boolean flag, va.a_2 onClick, r1.q_2 modifier, int unusedFlags, int variant) {
        this.variant = variant;
        this.title = title;
        this.flag = flag;
        this.onClick = onClick;
        this.modifier = modifier;
    }
}
