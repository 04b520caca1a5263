package app.ui;

import app.theme.ThemeColors;
import compose.Composer;
import functions.Function2;
import font.FontWeight;
import ui.transition.ReaderTextView;
import lang.Unit;

/**
 * This is a composable body that renders the owner's chapter text in variant 0 and the owner's
 * title in every other variant.
 */
public final class ChapterContentLambda implements Function2 {
    // Picks which text of the owner is rendered
    public final int variant;
    public final ChapterLoader owner;

    public ChapterContentLambda(ChapterLoader owner, int i) {
        this.variant = i;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // This skips the recomposition when bit 0 of the changed mask is clear and bits 0
                // and 1 equal 2. In that situation the previous output is reused through
                // skipToGroupEnd.
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    ReaderTextView.render(this.owner.chapterText, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    ChapterLoader chapterLoader = this.owner;
                    // Only the title is styled, with the theme text colour and a weight; the font
                    // size keeps its default. The flags 1572864 and mask 262058 match those
                    // explicitly passed arguments.
                    ReaderTextView.render(chapterLoader.title, null, ThemeColors.textPrimary(composer), 0L, FontWeight.o, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262058);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
