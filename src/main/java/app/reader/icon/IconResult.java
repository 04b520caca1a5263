/*
 * Immutable result of an icon load: a drawable, whether it is tinted, the PageTurnStyle it came
 * from and a text label.
 */
package app.reader.icon;

import android.graphics.drawable.Drawable;

import app.decode.PageTurnStyle;

public final class IconResult {
    public final Drawable drawable;
    public final boolean tinted;
    public final PageTurnStyle source;
    public final String label;
    public IconResult(Drawable drawable, boolean tinted, PageTurnStyle source, String label) {
        this.drawable = drawable;
        this.tinted = tinted;
        this.source = source;
        this.label = label;
    }
}
