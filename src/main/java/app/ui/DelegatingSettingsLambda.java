/*
 * Replays a call that takes a title and two flags, using captured arguments: kind 0 goes to
 * FontSettingsRow.showSwitchRow, kind 1 to ColorPalette.showSwitchRow, and any other kind to
 * PdfReaderUiKt.ProgressCard. All three take the same argument list. Here the kind arrives as a
 * constructor parameter.
 */
package app.ui;

import app.reader.PdfReaderUiKt;

public final class DelegatingSettingsLambda implements va.e_2 {
    public final int kind;
    public final String title;
    public final boolean flagA;
    public final boolean flagB;
    public final va.a_2 onChange;
    public final int bitsA;
    public final int bitsB;

    public DelegatingSettingsLambda(String title, boolean flagA, boolean flagB, va.a_2 onChange, int bitsA, int bitsB, int kind) {
        this.kind = kind;
        this.title = title;
        this.flagA = flagA;
        this.flagB = flagB;
        this.onChange = onChange;
        this.bitsA = bitsA;
        this.bitsB = bitsB;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                // In all three branches bitsA is ORed with 1 before going through b1.t_2.L, while
                // bitsB is passed on unchanged.
                FontSettingsRow.showSwitchRow(title, flagA, flagB, onChange, (b1.l0_2) p0, b1.t_2.L(bitsA | 1), bitsB);
                return ha.p_2.a;
            case 1:
                ColorPalette.showSwitchRow(title, flagA, flagB, onChange, (b1.l0_2) p0, b1.t_2.L(bitsA | 1), bitsB);
                return ha.p_2.a;
            default:
                PdfReaderUiKt.ProgressCard(title, flagA, flagB, onChange, (b1.l0_2) p0, b1.t_2.L(bitsA | 1), bitsB);
                return ha.p_2.a;
        }
    }
}
