/*
 * Handles pointer input for a reader surface and picks one of two gesture paths depending on
 * whether an onTap callback was supplied. Without one, it passes the scope to r.b3_2.d with a
 * StateUpdater built from 23 and the controls-visible state. With one, it passes the scope to
 * r.d3_2.e with a SpeechRateLoop holding the accumulator, density and the zoom, rotation,
 * translation, first-press, controls, log-zoom and menu states. Either path returns the suspension
 * marker when the call suspends, and Unit once it completes.
 */
package app.reader;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;

public final class ReaderPointerInputHandler implements PointerInputEventHandler {
    public final Function1 $onTap;
    public final o3.c_2 $scale;
    public final MutableState $scope;
    public final ClampedAccumulator $transformationState;
    public final MutableState $zoom;
    public final MutableState $rotation;
    public final b1.m1_2 $translation;
    public final MutableState $controlsVisible;
    public final MutableState $logZoom;
    public final MutableState $firstPress;
    public final MutableState $isMenuVisible;

    /**
     * Parameter order differs from field order. The second parameter is the controls-visible
     * state, the eighth is first press and the ninth is translation. Callers must follow this
     * order, because most parameters share the MutableState type.
     */
    public ReaderPointerInputHandler(Function1 function1, MutableState mutableState, ClampedAccumulator clampedAccumulator, o3.c_2 density, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, b1.m1_2 translation, MutableState mutableState6, MutableState mutableState7) {
        this.$onTap = function1;
        this.$controlsVisible = mutableState;
        this.$transformationState = clampedAccumulator;
        this.$scale = density;
        this.$scope = mutableState2;
        this.$zoom = mutableState3;
        this.$rotation = mutableState4;
        this.$translation = translation;
        this.$firstPress = mutableState5;
        this.$logZoom = mutableState6;
        this.$isMenuVisible = mutableState7;


    }

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        Function1 function1 = this.$onTap;
        MutableState mutableState = this.$controlsVisible;
        if (function1 == null) {
            // On this path only the controls-visible state is handed on; the other captured states
            // are not read.
            Object awaitTaps = r.b3_2.d(pointerInputScope, null, new StateUpdater(23, mutableState), continuation, 7);
            // Returning COROUTINE_SUSPENDED passes the suspension up to the caller, so the call is
            // not treated as finished.
            if (awaitTaps == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return awaitTaps;
            }
        } else {
            ClampedAccumulator clampedAccumulator = this.$transformationState;
            o3.c_2 density = this.$scale;
            MutableState mutableState2 = this.$scope;
            MutableState mutableState3 = this.$zoom;
            MutableState mutableState4 = this.$rotation;
            b1.m1_2 translation = this.$translation;
            MutableState mutableState5 = this.$firstPress;
            MutableState mutableState6 = this.$logZoom;
            MutableState mutableState7 = this.$isMenuVisible;
            // The controls-visible state goes in between translation and log zoom, so this order
            // differs from the field declarations. Keep it in step with SpeechRateLoop's
            // constructor.
            Object animate = r.d3_2.e(pointerInputScope, new SpeechRateLoop(clampedAccumulator, density, mutableState2, mutableState3, mutableState4, mutableState5, translation, mutableState, mutableState6, mutableState7, null), continuation);
            if (animate == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return animate;
            }
        }
        return Unit.INSTANCE;
    }
}
