/*
 * Writes one float into the settings state held by SettingsViewModel, as a coroutine body that
 * takes the new value as its argument. invoke unboxes the argument, calls create to build a fresh
 * instance of the same kind with the value copied into F$0, and at once runs invokeSuspend on it
 * with Unit. invokeSuspend reads the current SettingsState from settingsFlow, copies it with the
 * one field chosen by variant replaced, and stores the copy back. No branch suspends, so each call
 * finishes the write before it returns Unit.
 */
package app.ui;

import internal.SuspendLambda;
import coroutines.Continuation;
import functions.Function2;
import lang.Unit;
import intrinsics.CoroutineSingletons;
import results.ResultUtils;
import flow.StateFlowImpl;

/**
 * Variants 0 to 4 each target one argument position of SettingsState.copy$default; any other
 * variant value is handled as 5, and create maps it to 5.
 */
public final class FloatSettingUpdate extends SuspendLambda implements Function2 {
    // Picks which float field of the settings state is written
    public final int variant;
    /**
     * Value to write, filled in by create from the call argument before invokeSuspend reads it; an
     * instance made straight from the constructor holds the Java default 0.0f here.
     */
    public float F$0;
    public final SettingsViewModel viewModel;

    /**
     * Passes 2 to the base class, matching the two arguments invoke takes: the value and the
     * continuation.
     */
    public FloatSettingUpdate(SettingsViewModel settingsViewModel, Continuation continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.viewModel = settingsViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each branch builds a new instance rather than changing this one, so one lambda object
        // can serve many calls. The argument is read through Number, so an Integer 3 becomes 3.0f.
        switch (this.variant) {
            case 0:
                SettingsViewModel settingsViewModel = this.viewModel;
                FloatSettingUpdate floatSettingUpdate = new FloatSettingUpdate(settingsViewModel, continuation, 0);
                floatSettingUpdate.F$0 = ((Number) obj).floatValue();
                return floatSettingUpdate;
            case 1:
                SettingsViewModel settingsViewModel2 = this.viewModel;
                FloatSettingUpdate floatSettingUpdate2 = new FloatSettingUpdate(settingsViewModel2, continuation, 1);
                floatSettingUpdate2.F$0 = ((Number) obj).floatValue();
                return floatSettingUpdate2;
            case 2:
                SettingsViewModel settingsViewModel3 = this.viewModel;
                FloatSettingUpdate floatSettingUpdate3 = new FloatSettingUpdate(settingsViewModel3, continuation, 2);
                floatSettingUpdate3.F$0 = ((Number) obj).floatValue();
                return floatSettingUpdate3;
            case 3:
                SettingsViewModel settingsViewModel4 = this.viewModel;
                FloatSettingUpdate floatSettingUpdate4 = new FloatSettingUpdate(settingsViewModel4, continuation, 3);
                floatSettingUpdate4.F$0 = ((Number) obj).floatValue();
                return floatSettingUpdate4;
            case 4:
                SettingsViewModel settingsViewModel5 = this.viewModel;
                FloatSettingUpdate floatSettingUpdate5 = new FloatSettingUpdate(settingsViewModel5, continuation, 4);
                floatSettingUpdate5.F$0 = ((Number) obj).floatValue();
                return floatSettingUpdate5;
            default:
                SettingsViewModel settingsViewModel6 = this.viewModel;
                FloatSettingUpdate floatSettingUpdate6 = new FloatSettingUpdate(settingsViewModel6, continuation, 5);
                floatSettingUpdate6.F$0 = ((Number) obj).floatValue();
                return floatSettingUpdate6;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        // The cast to Number accepts any boxed numeric type; the value is reboxed as Float only so
        // that create can unbox it again.
        float floatValue = ((Number) obj).floatValue();
        Continuation continuation = (Continuation) obj2;
        // All branches do the same thing; the variant only matters later, in create and
        // invokeSuspend. Example: variant 1 called with 1.5f makes create return a new variant-1
        // instance with F$0 = 1.5f, and its invokeSuspend writes 1.5f into the settings.
        switch (i) {
            case 0:
                return ((FloatSettingUpdate) create(Float.valueOf(floatValue), continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((FloatSettingUpdate) create(Float.valueOf(floatValue), continuation)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((FloatSettingUpdate) create(Float.valueOf(floatValue), continuation)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((FloatSettingUpdate) create(Float.valueOf(floatValue), continuation)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((FloatSettingUpdate) create(Float.valueOf(floatValue), continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((FloatSettingUpdate) create(Float.valueOf(floatValue), continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        SettingsViewModel settingsViewModel = this.viewModel;
        switch (i) {
            case 0:
                float f = this.F$0;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if obj carries a failure result, before any state is read or written.
                ResultUtils.throwOnFailure(obj);
                StateFlowImpl stateFlowImpl = settingsViewModel.settingsFlow;
                // getClass() only raises NullPointerException if settingsFlow is null.
                stateFlowImpl.getClass();
                // -8193 is ~8192, every bit set except bit 13, and f is argument index 13 counting
                // from 0 after the state. Under the copy$default mask convention, set bits keep
                // the current field, so only that one field changes. 524287 is 2^19 - 1 and keeps
                // every field of the second group.
                stateFlowImpl.updateState(null, SettingsState.copy$default((SettingsState) stateFlowImpl.getValue(), null, null, 0.0f, 0.0f, 0.0f, null, 0.0f, 0.0f, null, null, null, null, null, f, false, false, null, null, false, false, false, false, false, null, null, 0, false, null, false, null, null, false, null, 0, null, null, false, false, null, false, false, null, false, null, null, null, null, null, 0, false, -8193, 524287));
                return unit;
            case 1:
                float f2 = this.F$0;
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                StateFlowImpl stateFlowImpl2 = settingsViewModel.settingsFlow;
                stateFlowImpl2.getClass();
                // -5 is ~4 and clears only bit 2, the index of f2; every other argument is a
                // placeholder kept from the current state.
                stateFlowImpl2.updateState(null, SettingsState.copy$default((SettingsState) stateFlowImpl2.getValue(), null, null, f2, 0.0f, 0.0f, null, 0.0f, 0.0f, null, null, null, null, null, 0.0f, false, false, null, null, false, false, false, false, false, null, null, 0, false, null, false, null, null, false, null, 0, null, null, false, false, null, false, false, null, false, null, null, null, null, null, 0, false, -5, 524287));
                return unit;
            case 2:
                float f3 = this.F$0;
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                StateFlowImpl stateFlowImpl3 = settingsViewModel.settingsFlow;
                stateFlowImpl3.getClass();
                // -9 clears only bit 3, where f3 sits.
                stateFlowImpl3.updateState(null, SettingsState.copy$default((SettingsState) stateFlowImpl3.getValue(), null, null, 0.0f, f3, 0.0f, null, 0.0f, 0.0f, null, null, null, null, null, 0.0f, false, false, null, null, false, false, false, false, false, null, null, 0, false, null, false, null, null, false, null, 0, null, null, false, false, null, false, false, null, false, null, null, null, null, null, 0, false, -9, 524287));
                return unit;
            case 3:
                float f4 = this.F$0;
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                StateFlowImpl stateFlowImpl4 = settingsViewModel.settingsFlow;
                stateFlowImpl4.getClass();
                // -17 clears only bit 4, where f4 sits.
                stateFlowImpl4.updateState(null, SettingsState.copy$default((SettingsState) stateFlowImpl4.getValue(), null, null, 0.0f, 0.0f, f4, null, 0.0f, 0.0f, null, null, null, null, null, 0.0f, false, false, null, null, false, false, false, false, false, null, null, 0, false, null, false, null, null, false, null, 0, null, null, false, false, null, false, false, null, false, null, null, null, null, null, 0, false, -17, 524287));
                return unit;
            case 4:
                float f5 = this.F$0;
                CoroutineSingletons coroutineSingletons5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                StateFlowImpl stateFlowImpl5 = settingsViewModel.settingsFlow;
                stateFlowImpl5.getClass();
                // -65 clears only bit 6, where f5 sits; index 5 stays a null placeholder that is
                // kept from the current state.
                stateFlowImpl5.updateState(null, SettingsState.copy$default((SettingsState) stateFlowImpl5.getValue(), null, null, 0.0f, 0.0f, 0.0f, null, f5, 0.0f, null, null, null, null, null, 0.0f, false, false, null, null, false, false, false, false, false, null, null, 0, false, null, false, null, null, false, null, 0, null, null, false, false, null, false, false, null, false, null, null, null, null, null, 0, false, -65, 524287));
                return unit;
            default:
                float f6 = this.F$0;
                CoroutineSingletons coroutineSingletons6 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                StateFlowImpl stateFlowImpl6 = settingsViewModel.settingsFlow;
                stateFlowImpl6.getClass();
                // -129 clears only bit 7, where f6 sits. Adding a variant means placing the value
                // at a new index and clearing exactly that bit; if the two disagree, the value is
                // dropped or another field is overwritten with its placeholder.
                stateFlowImpl6.updateState(null, SettingsState.copy$default((SettingsState) stateFlowImpl6.getValue(), null, null, 0.0f, 0.0f, 0.0f, null, 0.0f, f6, null, null, null, null, null, 0.0f, false, false, null, null, false, false, false, false, false, null, null, 0, false, null, false, null, null, false, null, 0, null, null, false, false, null, false, false, null, false, null, null, null, null, null, 0, false, -129, 524287));
                return unit;
        }
    }
}
