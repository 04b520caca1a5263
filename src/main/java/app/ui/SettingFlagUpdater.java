/*
 * Writes one Boolean flag of the SettingsViewModel's SettingsState, as a two-argument Kotlin
 * suspend lambda whose caseIndex picks the flag. A caller invokes it with a Boolean and a
 * Continuation. invoke calls create, which builds a fresh instance with the same view model and
 * index and stores the Boolean in enabled, then runs invokeSuspend on that instance with Unit.
 * invokeSuspend reads the current state from stateFlow, builds a copy through SettingsState.copy
 * that takes only the chosen position from enabled, and passes it to stateFlow.k. No branch
 * suspends, and each returns Unit; index 6 alone also consults the view model's pendingEnabled.
 */
package app.ui;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kb.e1_2;
import e6.s_2;

public final class SettingFlagUpdater extends SuspendLambda implements Function2 {
    /**
     * Indexes 0 to 7 have their own branches. Any other value takes the default branches, and
     * create rebuilds such an instance with index 8, which lands in the same default branch.
     */
    public final int caseIndex;
    /**
     * Source and target of every update: invokeSuspend reads and writes its stateFlow, and index 6
     * also reads its pendingEnabled.
     */
    public final SettingsViewModel settings;
    /**
     * Not set by the constructor: create fills it from the lambda argument, so an instance made
     * directly holds false until then.
     */
    public boolean enabled;

    public SettingFlagUpdater(SettingsViewModel settingsViewModel, Continuation continuation, int caseIndex) {
        // Arity 2 matches Function2, whose two arguments are the Boolean and the Continuation.
        super(2, continuation);
        this.caseIndex = caseIndex;
        this.settings = settingsViewModel;
    }


    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call makes a new instance, so separate invocations never share enabled. The cast
        // and unboxing throw ClassCastException for a non-Boolean and NullPointerException for
        // null.
        switch (caseIndex) {
            case 0: {
                SettingFlagUpdater settingFlagUpdater = new SettingFlagUpdater(settings, continuation, 0);
                settingFlagUpdater.enabled = (Boolean) obj;
                return settingFlagUpdater;
            }
            case 1: {
                SettingFlagUpdater settingFlagUpdater = new SettingFlagUpdater(settings, continuation, 1);
                settingFlagUpdater.enabled = (Boolean) obj;
                return settingFlagUpdater;
            }
            case 2: {
                SettingFlagUpdater settingFlagUpdater = new SettingFlagUpdater(settings, continuation, 2);
                settingFlagUpdater.enabled = (Boolean) obj;
                return settingFlagUpdater;
            }
            case 3: {
                SettingFlagUpdater settingFlagUpdater = new SettingFlagUpdater(settings, continuation, 3);
                settingFlagUpdater.enabled = (Boolean) obj;
                return settingFlagUpdater;
            }
            case 4: {
                SettingFlagUpdater settingFlagUpdater = new SettingFlagUpdater(settings, continuation, 4);
                settingFlagUpdater.enabled = (Boolean) obj;
                return settingFlagUpdater;
            }
            case 5: {
                SettingFlagUpdater settingFlagUpdater = new SettingFlagUpdater(settings, continuation, 5);
                settingFlagUpdater.enabled = (Boolean) obj;
                return settingFlagUpdater;
            }
            case 6: {
                SettingFlagUpdater settingFlagUpdater = new SettingFlagUpdater(settings, continuation, 6);
                settingFlagUpdater.enabled = (Boolean) obj;
                return settingFlagUpdater;
            }
            case 7: {
                SettingFlagUpdater settingFlagUpdater = new SettingFlagUpdater(settings, continuation, 7);
                settingFlagUpdater.enabled = (Boolean) obj;
                return settingFlagUpdater;
            }
            default: {
                // Passes an explicit 8 rather than caseIndex, so an index of 12, for example, is
                // created as 8. Both values reach the default branch of invokeSuspend, so the same
                // flag is written.
                SettingFlagUpdater settingFlagUpdater = new SettingFlagUpdater(settings, continuation, 8);
                settingFlagUpdater.enabled = (Boolean) obj;
                return settingFlagUpdater;
            }
        }
    }


    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = caseIndex;
        // Unboxed here and boxed again for create, so a null first argument throws
        // NullPointerException before any state is read.
        boolean enabledg = ((Boolean) obj).booleanValue();
        // All branches are identical: each builds a fresh instance bound to obj2 as its
        // Continuation and runs its body at once with Unit, returning whatever invokeSuspend
        // returns.
        switch (i) {
            case 0: {
                return ((SettingFlagUpdater) create(Boolean.valueOf(enabledg), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            }
            case 1: {
                return ((SettingFlagUpdater) create(Boolean.valueOf(enabledg), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            }
            case 2: {
                return ((SettingFlagUpdater) create(Boolean.valueOf(enabledg), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            }
            case 3: {
                return ((SettingFlagUpdater) create(Boolean.valueOf(enabledg), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            }
            case 4: {
                return ((SettingFlagUpdater) create(Boolean.valueOf(enabledg), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            }
            case 5: {
                return ((SettingFlagUpdater) create(Boolean.valueOf(enabledg), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            }
            case 6: {
                return ((SettingFlagUpdater) create(Boolean.valueOf(enabledg), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            }
            case 7: {
                return ((SettingFlagUpdater) create(Boolean.valueOf(enabledg), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            }
            default: { // 8
                return ((SettingFlagUpdater) create(Boolean.valueOf(enabledg), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            }
        }

    }

    // Each case copies the current state with one flag replaced and stores it back.
    @Override
    public final Object invokeSuspend(Object obj) {
        // Dispatches on caseIndex again. Each branch reads enabled, calls s_2.K with the resume
        // value, then rebuilds the state from a single read of stateFlow.
        int i = caseIndex;
        Unit unit = Unit.INSTANCE;
        SettingsViewModel viewModel = settings;
        switch (i) {
            case 0: {
                boolean enabled = this.enabled;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                s_2.K(obj);
                // The state is read once, and the copy passed to k is built from that snapshot; k
                // is called with null as its first argument.
                e1_2 _foo = viewModel.stateFlow;
                SettingsState value = (SettingsState) _foo.getValue();
                // The last two ints are the copy masks over its 51 value positions: the first int
                // covers positions 0 to 31 and the second covers 32 to 50. A set bit keeps value's
                // field and a cleared bit takes the passed argument, so the null, 0 and false
                // placeholders are ignored. Here -16385 has every bit set except bit 14 (16384),
                // and enabled sits at position 14. Moving the argument without changing the mask
                // would write the wrong field.
                _foo.k(null, SettingsState.copy(value, null, null, 0.0f, 0.0f, 0.0f, null, 0.0f, 0.0f, null, null, null, null, null, 0.0f, enabled, false, null, null, false, false, false, false, false, null, null, 0, false, null, false, null, null, false, null, 0, null, null, false, false, null, false, false, null, false, null, null, null, null, null, 0, false, -16385, 524287));
                return unit;
            }
            case 1: {
                boolean enabled = this.enabled;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                s_2.K(obj);
                e1_2 _foo = viewModel.stateFlow;
                SettingsState value = (SettingsState) _foo.getValue();
                // -32769 clears only bit 15 (32768), matching enabled at position 15, the slot
                // right after the one case 0 writes.
                _foo.k(null, SettingsState.copy(value, null, null, 0.0f, 0.0f, 0.0f, null, 0.0f, 0.0f, null, null, null, null, null, 0.0f, false, enabled, null, null, false, false, false, false, false, null, null, 0, false, null, false, null, null, false, null, 0, null, null, false, false, null, false, false, null, false, null, null, null, null, null, 0, false, -32769, 524287));
                return unit;
            }
            case 2: {
                boolean enabled = this.enabled;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                s_2.K(obj);
                e1_2 _foo = viewModel.stateFlow;
                SettingsState value = (SettingsState) _foo.getValue();
                // The first mask, -1, keeps positions 0 to 31. 523775 is 524287 minus 512, which
                // clears bit 9 of the second mask, position 41, where enabled sits.
                _foo.k(null, SettingsState.copy(value, null, null, 0.0f, 0.0f, 0.0f, null, 0.0f, 0.0f, null, null, null, null, null, 0.0f, false, false, null, null, false, false, false, false, false, null, null, 0, false, null, false, null, null, false, null, 0, null, null, false, false, null, false, enabled, null, false, null, null, null, null, null, 0, false, -1, 523775));
                return unit;
            }
            case 3: {
                boolean enabled = this.enabled;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                s_2.K(obj);
                e1_2 _foo = viewModel.stateFlow;
                SettingsState value = (SettingsState) _foo.getValue();
                // -262145 clears bit 18 (262144), matching enabled at position 18.
                _foo.k(null, SettingsState.copy(value, null, null, 0.0f, 0.0f, 0.0f, null, 0.0f, 0.0f, null, null, null, null, null, 0.0f, false, false, null, null, enabled, false, false, false, false, null, null, 0, false, null, false, null, null, false, null, 0, null, null, false, false, null, false, false, null, false, null, null, null, null, null, 0, false, -262145, 524287));
                return unit;
            }
            case 4: {
                boolean enabled = this.enabled;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                s_2.K(obj);
                e1_2 _foo = viewModel.stateFlow;
                SettingsState value = (SettingsState) _foo.getValue();
                // -524289 clears bit 19 (524288), matching enabled at position 19.
                _foo.k(null, SettingsState.copy(value, null, null, 0.0f, 0.0f, 0.0f, null, 0.0f, 0.0f, null, null, null, null, null, 0.0f, false, false, null, null, false, enabled, false, false, false, null, null, 0, false, null, false, null, null, false, null, 0, null, null, false, false, null, false, false, null, false, null, null, null, null, null, 0, false, -524289, 524287));
                return unit;
            }
            case 5: {
                boolean enabled = this.enabled;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                s_2.K(obj);
                e1_2 _foo = viewModel.stateFlow;
                SettingsState value = (SettingsState) _foo.getValue();
                // -1048577 clears bit 20 (1048576), matching enabled at position 20.
                _foo.k(null, SettingsState.copy(value, null, null, 0.0f, 0.0f, 0.0f, null, 0.0f, 0.0f, null, null, null, null, null, 0.0f, false, false, null, null, false, false, enabled, false, false, null, null, 0, false, null, false, null, null, false, null, 0, null, null, false, false, null, false, false, null, false, null, null, null, null, null, 0, false, -1048577, 524287));
                return unit;
            }
            case 6: {
                boolean enabled = this.enabled;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                s_2.K(obj);
                e1_2 _foo = viewModel.stateFlow;
                SettingsState value = (SettingsState) _foo.getValue();
                Boolean pending = viewModel.pendingEnabled;
                // A non-null pendingEnabled overrides the lambda argument: with pendingEnabled
                // true and enabled false, true is written.
                boolean effective = pending != null ? pending.booleanValue() : enabled;
                // -2097153 clears bit 21 (2097152), the position where effective sits.
                _foo.k(null, SettingsState.copy(value, null, null, 0.0f, 0.0f, 0.0f, null, 0.0f, 0.0f, null, null, null, null, null, 0.0f, false, false, null, null, false, false, false, effective, false, null, null, 0, false, null, false, null, null, false, null, 0, null, null, false, false, null, false, false, null, false, null, null, null, null, null, 0, false, -2097153, 524287));
                return unit;
            }
            case 7: {
                boolean enabled = this.enabled;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                s_2.K(obj);
                e1_2 _foo = viewModel.stateFlow;
                SettingsState value = (SettingsState) _foo.getValue();
                // -4194305 clears bit 22 (4194304), matching enabled at position 22.
                _foo.k(null, SettingsState.copy(value, null, null, 0.0f, 0.0f, 0.0f, null, 0.0f, 0.0f, null, null, null, null, null, 0.0f, false, false, null, null, false, false, false, false, enabled, null, null, 0, false, null, false, null, null, false, null, 0, null, null, false, false, null, false, false, null, false, null, null, null, null, null, 0, false, -4194305, 524287));
                return unit;
            }
            default: {
                boolean enabled = this.enabled;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                s_2.K(obj);
                e1_2 _foo = viewModel.stateFlow;
                SettingsState value = (SettingsState) _foo.getValue();
                // 262143 is 524287 with bit 18 cleared, which marks position 50, the final
                // argument before the masks. The first mask, -1, keeps positions 0 to 31
                // unchanged.
                _foo.k(null, SettingsState.copy(value, null, null, 0.0f, 0.0f, 0.0f, null, 0.0f, 0.0f, null, null, null, null, null, 0.0f, false, false, null, null, false, false, false, false, false, null, null, 0, false, null, false, null, null, false, null, 0, null, null, false, false, null, false, false, null, false, null, null, null, null, null, 0, enabled, -1, 262143));
                return unit;
            }
        }

    }
}
