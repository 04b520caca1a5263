/*
 * Composable content for the text-to-speech skip buttons. Variant 0 draws a skip-next icon
 * labelled with the tts_next_sentence string, and any other variant draws a skip-previous icon
 * labelled with tts_previous_sentence; both are drawn through IconView.draw with the stored tint.
 * Each icon is a filled vector held in its own static field, BookStorage.skipNextIcon or
 * ThemeResolver.skipPreviousIcon. When the composer.S check returns false, composer.V runs and
 * nothing is drawn.
 */
package app.reader;

import app.book.storage.BookStorage;
import app.ui.graphics.ColorValue;
import app.ui.graphics.SolidBrush;
import app.ui.icons.BuilderHelper;
import app.ui.icons.IconDefaults;
import app.ui.icons.Icon2;
import app.ui.icons.ImageVectorBuilder;
import app.ui.resources.CurlGeometry;
import app.ui.theme.ThemeResolver;
import ui.transition.IconView;
import com.alrevio.lumibooks.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TtsSkipButtonLambda implements Function2 {
    public final int variant;
    public final long tint;

    public TtsSkipButtonLambda(long tint, int variant) {
        this.variant = variant;
        this.tint = tint;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0: {
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = ((Number) obj2).intValue();
                // composer.S gets bit 0 of changed and whether the low two bits differ from 2; for
                // example, changed 2 gives (0, false) and changed 3 gives (1, true).
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // The icon is built on first use and cached afterwards.
                    Icon2 icon = BookStorage.skipNextIcon;
                    // A null field means this icon has not been built in the process yet; once it
                    // is set, the construction below is skipped.
                    if (icon == null) {
                        ImageVectorBuilder builder = new ImageVectorBuilder("Filled.SkipNext", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = IconDefaults.fillType;
                        SolidBrush fill = new SolidBrush(ColorValue.defaultColor);
                        // The path commands below are applied in order, and the path's a field is
                        // then passed to addPath together with the solid fill.
                        e2.g_2 path = new e2.g_2();
                        path.h(6.0F, 18.0F);
                        path.g(8.5F, -6.0F);
                        BuilderHelper.addSegment(path, 6.0F, 6.0F, 12.0F);
                        path.h(16.0F, 6.0F);
                        path.m(12.0F);
                        path.e(2.0F);
                        path.l(6.0F);
                        path.e(-2.0F);
                        path.a();
                        ImageVectorBuilder.addPath(builder, path.a, fill, 1.0F, 2, 1.0F);
                        icon = builder.build();
                        // After the icon is stored, later compositions read this field and skip
                        // the path construction.
                        BookStorage.skipNextIcon = icon;
                    }
                    // The label is resolved through CurlGeometry.stringResource with the current
                    // composer.
                    String label = CurlGeometry.stringResource(R.string.tts_next_sentence, composer);
                    // The stored tint is passed to IconView.draw, and the null and the trailing 0
                    // and 4 are passed as given.
                    IconView.draw(icon, label, null, this.tint, composer, 0, 4);
                } else {
                    // This runs instead of any icon work when the composer.S check returns false.
                    composer.V();
                }
                return unit;
            }
            default: {
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = ((Number) obj2).intValue();
                // The same check on changed as in the skip-next branch.
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // The icon is built on first use and cached afterwards.
                    Icon2 icon = ThemeResolver.skipPreviousIcon;
                    if (icon == null) {
                        ImageVectorBuilder builder = new ImageVectorBuilder("Filled.SkipPrevious", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = IconDefaults.fillType;
                        SolidBrush fill = new SolidBrush(ColorValue.defaultColor);
                        e2.g_2 path = new e2.g_2();
                        path.h(6.0F, 6.0F);
                        path.e(2.0F);
                        path.m(12.0F);
                        path.f(6.0F, 18.0F);
                        path.a();
                        path.h(9.5F, 12.0F);
                        path.g(8.5F, 6.0F);
                        path.f(18.0F, 6.0F);
                        path.a();
                        ImageVectorBuilder.addPath(builder, path.a, fill, 1.0F, 2, 1.0F);
                        icon = builder.build();
                        // Storing the icon here means later compositions of this variant skip the
                        // path construction above.
                        ThemeResolver.skipPreviousIcon = icon;
                    }
                    // The label is resolved through CurlGeometry.stringResource with the current
                    // composer.
                    String label = CurlGeometry.stringResource(R.string.tts_previous_sentence, composer);
                    IconView.draw(icon, label, null, this.tint, composer, 0, 4);
                } else {
                    // This runs instead of drawing when the composer.S check returns false, just
                    // as in the skip-next branch.
                    composer.V();
                }
                return unit;
            }
        }
    }
}
