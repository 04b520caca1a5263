/*
 * Pointer-input handler for a custom font preset. It hands the pointer scope to r.b3_2.d together
 * with two actions built from the same preset and font state. The first action gets only the
 * preset and state. The second also gets the enabled flag and the apply and cancel callbacks.
 */
package app.reader;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import com.alrevio.lumibooks.domain.model.CustomFontPreset;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;

public final class FontPresetGestureHandler implements PointerInputEventHandler {
    public final CustomFontPreset fontPreset;
    /**
     * The same MutableState object goes to both actions built in invoke, so a change made through
     * one is visible to the other.
     */
    public final MutableState fontState$delegate;
    public final boolean enabled;
    public final Function1 onApply;
    public final Function1 onCancel;

    public FontPresetGestureHandler(CustomFontPreset fontPreset, MutableState fontState, boolean enabled, Function1 onApply, Function1 onCancel) {
        this.fontPreset = fontPreset;
        this.fontState$delegate = fontState;
        this.enabled = enabled;
        this.onApply = onApply;
        this.onCancel = onCancel;
    }

    @Override
    public Object invoke(PointerInputScope p1, Continuation p2) {
        CustomFontPreset localFontPreset = this.fontPreset;
        MutableState localFontState = this.fontState$delegate;
        // Both action objects are created anew on every invoke. The numbers 19, 2 and 5 are passed
        // through as given.
        Object result = r.b3_2.d(p1,
                new app.input.PresetStateAction(19, localFontPreset, localFontState),
                new app.speech.PresetSelectAction(enabled, onApply, localFontPreset, onCancel, localFontState, 2),
                p2, 5);
        // The suspension marker is returned unchanged so the caller's coroutine can suspend; any
        // other result is replaced with Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED
                ? result
                : Unit.INSTANCE;
    }
}
