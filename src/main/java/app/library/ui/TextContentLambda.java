/*
 * Replays a LibraryScreenKt.CategoryChip call with the captured title, index, style, enabled
 * state, two callbacks and weight.
 */
package app.library.ui;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextContentLambda implements Function2 {

    public final String title;
    public final int index;
    public final e2.f_2 style;
    public final boolean enabled;
    public final Function0 onConfirm;
    public final Function0 onCancel;
    public final float weight;
    public final int flags;

    public TextContentLambda(String title, int index, e2.f_2 style, boolean enabled, Function0 onConfirm, Function0 onCancel, float weight, int extra, int flags) {
        this.title = title;
        this.index = index;
        this.style = style;
        this.enabled = enabled;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.weight = weight;
        // Passed as the very last argument of CategoryChip, after the changed-flags value, rather
        // than being combined with it.
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // The changed-flags value is computed from the constant 1 alone, so the stored flags never
        // affect it.
        int changedFlags = b1.t_2.L(1);
        LibraryScreenKt.CategoryChip(title, this.index, style, enabled, onConfirm, onCancel, weight, composer, changedFlags, flags);
        return Unit.INSTANCE;
    }
}
