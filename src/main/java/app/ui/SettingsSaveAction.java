/*
 * Two-argument callback that passes its tag, message, enabled flag and callback to a save button
 * function picked by mode. It uses the given composer and b1.t_2.L(1), then returns ha.p_2.a.
 */
package app.ui;

import app.reader.TtsSectionContent;

public final class SettingsSaveAction implements va.e_2 {
    public final int mode;
    public final va.c_2 callback;
    public final boolean enabled;
    public final String message;
    public final String tag;

    /**
     * Takes tag before message, the same order both saveButton calls use.
     */
    public SettingsSaveAction(String tag, String message, boolean enabled, va.c_2 callback, int flags, int mode) {
        this.mode = mode;
        this.tag = tag;
        this.message = message;
        this.enabled = enabled;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.mode) {
            case 0:
                ((Integer) changed).intValue();
                ColorPalette.saveButton(this.tag, this.message, this.enabled, this.callback, (b1.l0_2) composer, b1.t_2.L(1));
                return ha.p_2.a;
            // Every mode other than 0 uses TtsSectionContent.saveButton instead of the
            // ColorPalette one.
            default:
                ((Integer) changed).intValue();
                TtsSectionContent.saveButton(this.tag, this.message, this.enabled, this.callback, (b1.l0_2) composer, b1.t_2.L(1));
                return ha.p_2.a;
        }
    }
}
