/*
 * Draws one small reader element chosen by variant: a color swatch (0), a color indicator (1) or a
 * section label (any other value). $content holds the modifier for the first two and the text for
 * the label. Each branch ignores the incoming changed value and passes the stored flags, with the
 * low bit forced on, through b1.t_2.L.
 */
package app.reader;

import app.ui.composables.Labels;

public final class TextComposable implements va.e_2 {
    public final int variant;
    public final long $color;
    /**
     * Cast to r1.q_2 in variants 0 and 1, and to String in the default variant.
     */
    public final Object $content;
    public final int $changedFlags;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                r1.q_2 modifier = (r1.q_2) this.$content;
                b1.l0_2 composer = (b1.l0_2) composerArg;
                ((Number) changedArg).intValue();
                // The low bit is forced on, so stored flags of 0 are passed in as 1.
                int updateChangedFlags = b1.t_2.L(this.$changedFlags | 1);
                ReaderMenuKt.ColorSwatch(this.$color, modifier, composer, updateChangedFlags);
                break;
            }
            case 1: {
                r1.q_2 modifier = (r1.q_2) this.$content;
                b1.l0_2 composer = (b1.l0_2) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = b1.t_2.L(this.$changedFlags | 1);
                ReaderMenuKt.ColorIndicator(this.$color, modifier, composer, updateChangedFlags);
                break;
            }
            default: {
                String text = (String) this.$content;
                b1.l0_2 composer = (b1.l0_2) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = b1.t_2.L(this.$changedFlags | 1);
                Labels.SectionLabel(text, this.$color, composer, updateChangedFlags);
                break;
            }
        }
        return ha.p_2.a;
    }

    /**
     * Stores the variant as given. It must be 0 or 1, because any other value sends the modifier
     * to the default branch, where the String cast throws ClassCastException.
     */
    public TextComposable(int changedFlags, int variant, long color, r1.q_2 modifier) {
        this.variant = variant;
        this.$color = color;
        this.$content = modifier;
        this.$changedFlags = changedFlags;
    }

    /**
     * Always selects the label variant, matching the String stored in $content.
     */
    public TextComposable(int changedFlags, long color, String text) {
        this.variant = 2;
        this.$content = text;
        this.$color = color;
        this.$changedFlags = changedFlags;
    }
}
