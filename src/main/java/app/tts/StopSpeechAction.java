/*
 * Runs one of two short coroutine bodies against a VolumeController, picked by an int given at
 * construction. Variant 0 calls refresh on the controller. Every other variant stops the
 * controller's TextToSpeech engine, if one is set. Neither body suspends, so both finish in a
 * single invokeSuspend call and return Unit.
 */
package app.tts;

import android.speech.tts.TextToSpeech;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StopSpeechAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 selects the refresh body; any other value selects the stop body.
     */
    public final int variant;
    public final VolumeController owner;

    public StopSpeechAction(VolumeController volumeController, Continuation continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.owner = volumeController;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.variant) {
            case 0:
                return new StopSpeechAction(this.owner, continuation, 0);
            default:
                return new StopSpeechAction(this.owner, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                StopSpeechAction stopSpeechAction = (StopSpeechAction) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                stopSpeechAction.invokeSuspend(unit);
                return unit;
            default:
                StopSpeechAction stopSpeechAction2 = (StopSpeechAction) create(coroutineScope, continuation);
                Unit unit2 = Unit.INSTANCE;
                stopSpeechAction2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        VolumeController volumeController = this.owner;
        switch (i) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the resumed value is a failed Result, before any side effect runs.
                ResultKt.throwOnFailure(obj);
                volumeController.refresh();
                return unit;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                TextToSpeech textToSpeech = volumeController.textToSpeech;
                // The engine may not have been created, so stop is skipped when the field is null.
                // The status code stop returns is boxed and dropped.
                if (textToSpeech != null) {
                    Boxing.boxInt(textToSpeech.stop());
                }
                return unit;
        }
    }
}
