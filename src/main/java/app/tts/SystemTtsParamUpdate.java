/*
 * Suspend lambda that stores a new pitch or speech rate on a VolumeController and pushes it to the
 * controller's TextToSpeech when one exists. create copies the controller, value and mode under a
 * new continuation, and invoke builds that copy and runs its invokeSuspend with Unit.
 * invokeSuspend has no suspension point, so each run finishes in one pass and returns Unit.
 */
package app.tts;

import android.speech.tts.TextToSpeech;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SystemTtsParamUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int mode;
    public final VolumeController controller;
    public final float value;

    public SystemTtsParamUpdate(VolumeController controller, float value, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.controller = controller;
        this.value = value;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored; both branches build the same kind of copy and differ only
        // in the mode passed on.
        switch (this.mode) {
            case 0:
                return new SystemTtsParamUpdate(this.controller, this.value, continuation, 0);
            default:
                return new SystemTtsParamUpdate(this.controller, this.value, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        switch (this.mode) {
            case 0:
                // The scope must be a CoroutineScope and the continuation a Continuation, or these
                // casts throw ClassCastException.
                return ((SystemTtsParamUpdate) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((SystemTtsParamUpdate) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    // Mode 0 updates the pitch, any other mode the speech rate; both are clamped to 0.5..2.0.
    @Override
    public final Object invokeSuspend(Object obj) {
        int mode = this.mode;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        float value = this.value;
        VolumeController controller = this.controller;
        switch (mode) {
            case 0:
                // If obj holds a failed result, its exception is thrown before anything is
                // changed.
                ResultKt.throwOnFailure(obj);
                // Example: 3.0 is stored as 2.0 and 0.2 as 0.5, while 1.2 is kept as it is.
                controller.pitch = RangesKt.coerceIn(value, 0.5f, 2.0f);
                TextToSpeech textToSpeech = controller.textToSpeech;
                // With no engine only the stored value changes; the status code from setPitch is
                // boxed and discarded.
                if (textToSpeech != null) {
                    Boxing.boxInt(textToSpeech.setPitch(controller.pitch));
                }
                return unit;
            default:
                ResultKt.throwOnFailure(obj);
                controller.speechRate = RangesKt.coerceIn(value, 0.5f, 2.0f);
                TextToSpeech textToSpeech2 = controller.textToSpeech;
                // Same as the pitch branch: the stored speech rate stays set even when there is no
                // engine.
                if (textToSpeech2 != null) {
                    Boxing.boxInt(textToSpeech2.setSpeechRate(controller.speechRate));
                }
                return unit;
        }
    }
}
