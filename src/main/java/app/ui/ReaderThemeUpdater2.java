/*
 * Coroutine body that folds one incoming value into the reader settings held in a ViewModelState's
 * stateFlow. invoke builds a fresh instance through create, which keeps the same classId and
 * ViewModelState and stores the received value in L$0, then runs invokeSuspend on it. classId
 * picks what is written: 0 writes the suites and active suite id of a ReaderThemeSuiteState, 1 a
 * List, 2 a ReaderPageAnimationSettings, and 3 an animation name String. Each write rereads the
 * current state and retries until the flow's g call returns true. invokeSuspend returns Unit on
 * every path.
 */
package app.ui;

import com.alrevio.lumibooks.domain.model.ReaderPageAnimationSettings;
import com.alrevio.lumibooks.domain.model.ReaderThemeSuiteState;

import ha.Unit;
import la.Continuation;
import ma.CoroutineSingletons;
import na.SuspendLambda;
import va.Function2;

import java.util.List;

public final class ReaderThemeUpdater2 extends SuspendLambda implements Function2 {
    /**
     * Holds the argument passed to create; invokeSuspend casts it back to the type its branch
     * expects.
     */
    public Object L$0;
    public final int classId;
    public final ViewModelState this$0;

    public ReaderThemeUpdater2(ViewModelState viewModelState, Continuation continuation, int i10) {
        // Arity 2 matches invoke, which takes the value and a Continuation.
        super(2, continuation);
        this.classId = i10;
        this.this$0 = viewModelState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.classId) {
            case 0:
                ReaderThemeUpdater2 readerThemeUpdater2 = new ReaderThemeUpdater2(this.this$0, continuation, 0);
                readerThemeUpdater2.L$0 = obj;
                return readerThemeUpdater2;
            case 1:
                ReaderThemeUpdater2 readerThemeUpdater22 = new ReaderThemeUpdater2(this.this$0, continuation, 1);
                readerThemeUpdater22.L$0 = obj;
                return readerThemeUpdater22;
            case 2:
                ReaderThemeUpdater2 readerThemeUpdater23 = new ReaderThemeUpdater2(this.this$0, continuation, 2);
                readerThemeUpdater23.L$0 = obj;
                return readerThemeUpdater23;
            // Every classId other than 0 to 2 is rebuilt as 3, which invokeSuspend handles in its
            // default branch.
            default:
                ReaderThemeUpdater2 readerThemeUpdater24 = new ReaderThemeUpdater2(this.this$0, continuation, 3);
                readerThemeUpdater24.L$0 = obj;
                return readerThemeUpdater24;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must match the type for this classId, otherwise a ClassCastException is thrown
        // before any state changes; invokeSuspend's result is discarded and Unit returned.
        switch (this.classId) {
            case 0:
                ReaderThemeUpdater2 readerThemeUpdater2 = (ReaderThemeUpdater2) create((ReaderThemeSuiteState) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                readerThemeUpdater2.invokeSuspend(unit);
                return unit;
            case 1:
                ReaderThemeUpdater2 readerThemeUpdater22 = (ReaderThemeUpdater2) create((List) obj, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                readerThemeUpdater22.invokeSuspend(unit2);
                return unit2;
            case 2:
                ReaderThemeUpdater2 readerThemeUpdater23 = (ReaderThemeUpdater2) create((ReaderPageAnimationSettings) obj, (Continuation) obj2);
                Unit unit3 = Unit.INSTANCE;
                readerThemeUpdater23.invokeSuspend(unit3);
                return unit3;
            default:
                ReaderThemeUpdater2 readerThemeUpdater24 = (ReaderThemeUpdater2) create((String) obj, (Continuation) obj2);
                Unit unit4 = Unit.INSTANCE;
                readerThemeUpdater24.invokeSuspend(unit4);
                return unit4;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        ViewModelState viewModelState = this.this$0;
        switch (this.classId) {
            case 0:
                ReaderThemeSuiteState readerThemeSuiteState = (ReaderThemeSuiteState) this.L$0;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.K(obj);
                kb.e1_2 mutableStateFlow = viewModelState.stateFlow;
                Object value;
                // Each time g returns false the value is read again and the copy rebuilt from it.
                // The mask 252 is binary 11111100, clear only at bits 0 and 1, which line up with
                // the suites and active id actually supplied.
                do {
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.g(value, ReaderSettingsState.copy((ReaderSettingsState) value, readerThemeSuiteState.getSuites(), readerThemeSuiteState.getActiveSuiteId(), null, null, null, null, null, false, 252)));
                break;
            case 1:
                List list = (List) this.L$0;
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.K(obj);
                kb.e1_2 mutableStateFlow2 = viewModelState.stateFlow;
                Object value2;
                // The mask 239 is binary 11101111: only bit 4 is clear, lining up with the list
                // passed in the fifth position.
                do {
                    value2 = mutableStateFlow2.getValue();
                } while (!mutableStateFlow2.g(value2, ReaderSettingsState.copy((ReaderSettingsState) value2, null, null, null, null, list, null, null, false, 239)));
                break;
            case 2:
                ReaderPageAnimationSettings readerPageAnimationSettings = (ReaderPageAnimationSettings) this.L$0;
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.K(obj);
                kb.e1_2 mutableStateFlow3 = viewModelState.stateFlow;
                Object value3;
                // The mask 223 is binary 11011111: only bit 5 is clear, lining up with the
                // animation settings passed sixth.
                do {
                    value3 = mutableStateFlow3.getValue();
                } while (!mutableStateFlow3.g(value3, ReaderSettingsState.copy((ReaderSettingsState) value3, null, null, null, null, null, readerPageAnimationSettings, null, false, 223)));
                break;
            default:
                String str = (String) this.L$0;
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.K(obj);
                // Only these four names are accepted; any other string leaves the state untouched
                // and still returns Unit.
                if (ia.m_2.r0(new String[]{"slide", "scroll", "fade", "curl"}).contains(str)) {
                    kb.e1_2 mutableStateFlow4 = viewModelState.stateFlow;
                    Object value4;
                    // The mask 191 is binary 10111111: only bit 6 is clear, lining up with the
                    // string passed seventh. Bit 7 is set in all four masks, so the trailing false
                    // is never a supplied position.
                    do {
                        value4 = mutableStateFlow4.getValue();
                    } while (!mutableStateFlow4.g(value4, ReaderSettingsState.copy((ReaderSettingsState) value4, null, null, null, null, null, null, str, false, 191)));
                    break;
                }
                break;
        }
        return unit;
    }
}
