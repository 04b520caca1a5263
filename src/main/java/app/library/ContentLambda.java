/*
 * Wraps one of three composable calls, chosen by $operator, as a function of a composer and a
 * mask. It stores a display value, a long, a function or modifier, and an int for invoke to
 * replay.
 */
package app.library;

import app.pdf.LoadResult;
import app.reader.PdfReaderUiKt;
import app.reader.ReaderMenuKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final int $operator;
    public final Object $displayName;
    public final long $flags;
    public final Object $mode;
    public final int $tag;

    /**
     * The caller picks the operator: with 1, invoke calls ConversionProgressBadge, and with any
     * value other than 0 or 1 it calls NoteLabel.
     */
    public ContentLambda(Object $displayName, long $flags, Function0 $mode, int tag, int operator) {
        this.$operator = operator;
        this.$displayName = $displayName;
        this.$flags = $flags;
        this.$mode = $mode;
        this.$tag = tag;
    }

    /**
     * Always selects operator 0, and the tag comes from the last argument.
     */
    public ContentLambda(String $displayName, long $flags, r1.q_2 $mode, int i, int tag) {
        this.$operator = 0;
        this.$displayName = $displayName;
        this.$flags = $flags;
        this.$mode = $mode;
        this.$tag = tag;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        switch (this.$operator) {
            case 0: {
                b1.l0_2 $composer = (b1.l0_2) composer;
                // Unlike the other branches, the mask is fixed as L(49) and $tag is passed on as a
                // separate trailing argument.
                FontSettingsSection.fontSettingsRow((String) this.$displayName, this.$flags, (r1.q_2) this.$mode, $composer, b1.t_2.L(49), this.$tag);
                break;
            }
            case 1: {
                b1.l0_2 $composer = (b1.l0_2) composer;
                PdfReaderUiKt.ConversionProgressBadge((LoadResult) this.$displayName, this.$flags, (Function0) this.$mode, $composer, b1.t_2.L(this.$tag | 1));
                break;
            }
            default: {
                b1.l0_2 $composer = (b1.l0_2) composer;
                ReaderMenuKt.NoteLabel((String) this.$displayName, this.$flags, (Function0) this.$mode, $composer, b1.t_2.L(this.$tag | 1));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
