/*
 * Two-argument callback that serves two screens through shared fields. Mode 0 forwards reader
 * theme settings to ReaderScreenContent.themeContent; mode 1 forwards folder items and callbacks
 * to LibraryScreenKt.FolderPickerDialog. Each constructor fixes the final mode field and fills the
 * Object-typed fields with the types that mode's branch casts back, so the casts in invoke match.
 */
package app.ui;

import com.alrevio.lumibooks.domain.model.ReaderThemeSettings;

import java.util.List;

import app.library.ui.LibraryScreenKt;

public final class ReaderThemeContent implements va.e_2 {
    public final int mode;
    /**
     * Holds ReaderThemeSettings in mode 0 and the va.a_2 action in mode 1. Likewise, extra holds a
     * List or a content value, and label holds a String or a callback.
     */
    public final Object themeSettings;
    public final List items;
    public final Object extra;
    public final String text;
    public final int index;
    public final Object label;
    public final int changedFlags;

    public ReaderThemeContent(ReaderThemeSettings themeSettings, List items, List extra, String text, int index, String label, int changedFlags) {
        this.mode = 0;
        this.themeSettings = themeSettings;
        this.items = items;
        this.extra = extra;
        this.text = text;
        this.index = index;
        this.label = label;
        this.changedFlags = changedFlags;
    }

    /**
     * Argument names differ from field names: action lands in themeSettings, content in extra and
     * callback in label.
     */
    public ReaderThemeContent(List items, int index, String text, va.a_2 action, va.e_2 content, va.c_2 callback, int changedFlags) {
        this.mode = 1;
        this.items = items;
        this.index = index;
        this.text = text;
        this.themeSettings = action;
        this.extra = content;
        this.label = callback;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.mode) {
            case 0: {
                ReaderThemeSettings themeSettings = (ReaderThemeSettings) this.themeSettings;
                List list = (List) this.extra;
                String label = (String) this.label;
                ((Integer) changed).intValue();
                ReaderScreenContent.themeContent(themeSettings, this.items, list, this.text, this.index, label, (b1.l0_2) composer, b1.t_2.L(this.changedFlags | 1));
                return ha.p_2.a;
            }
            default: {
                va.a_2 action = (va.a_2) this.themeSettings;
                va.e_2 content = (va.e_2) this.extra;
                va.c_2 callback = (va.c_2) this.label;
                ((Integer) changed).intValue();
                // Both branches OR 1 into changedFlags before passing it to b1.t_2.L, so 0 becomes
                // 1.
                LibraryScreenKt.FolderPickerDialog(this.items, this.index, this.text, action, content, callback, (b1.l0_2) composer, b1.t_2.L(this.changedFlags | 1));
                return ha.p_2.a;
            }
        }
    }
}
