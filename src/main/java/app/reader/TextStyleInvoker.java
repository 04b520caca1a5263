/*
 * Composable callback holding thirteen text style values; when invoked with a composer it passes
 * them in order to TtsSectionContent.StyledText. The second argument is only checked for null, and
 * the last argument to StyledText comes from b1.t_2.L(1).
 */
package app.reader;

import android.graphics.Typeface;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextStyleInvoker implements Function2 {
    public final String fontFamilyName;
    public final float fontSize;
    public final long letterSpacing;
    public final Typeface typeface;
    public final float lineHeight;
    public final float paragraphSpacing;
    public final float indent;
    public final float margin;
    public final float padding;
    public final float outline;
    public final float shadowRadius;
    public final float shadowOffset;
    public final r1.q_2 textStyle;

    /**
     * The thirteen style parameters map to fields of the same names; the final int is not stored.
     */
    public TextStyleInvoker(String fontFamilyName, float fontSize, long letterSpacing, Typeface typeface, float lineHeight, float paragraphSpacing, float indent, float margin, float padding, float outline, float shadowRadius, float shadowOffset, r1.q_2 textStyle, int unused) {
        this.fontFamilyName = fontFamilyName;
        this.fontSize = fontSize;
        this.letterSpacing = letterSpacing;
        this.typeface = typeface;
        this.lineHeight = lineHeight;
        this.paragraphSpacing = paragraphSpacing;
        this.indent = indent;
        this.margin = margin;
        this.padding = padding;
        this.outline = outline;
        this.shadowRadius = shadowRadius;
        this.shadowOffset = shadowOffset;
        this.textStyle = textStyle;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        b1.l0_2 composer = (b1.l0_2) p1;
        // Throws on a null second argument; its value is not used.
        p2.getClass();
        int key = b1.t_2.L(1);
        // Keep this order aligned with the StyledText parameter list: several adjacent values are
        // floats, so a swap would still compile and go unnoticed.
        TtsSectionContent.StyledText(fontFamilyName, this.fontSize, letterSpacing, typeface, lineHeight,
                paragraphSpacing, indent, margin, padding, outline, shadowRadius, shadowOffset,
                textStyle, composer, key);
        return Unit.INSTANCE;
    }
}
