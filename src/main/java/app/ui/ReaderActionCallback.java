/*
 * Runs one of five click actions, picked by kind, on two captured objects and a boolean. Each
 * branch casts first and second back to the types its caller stored and returns Unit. The activity
 * constructor always sets kind 1, while the four-argument constructor lets the caller choose any
 * kind. Every kind other than 0 to 3 falls to the background-preset branch.
 */
package app.ui;

import app.welcome.WelcomeOption;

import com.alrevio.lumibooks.domain.model.LibraryTag;
import com.alrevio.lumibooks.domain.model.ReaderBackgroundPreset;
import com.alrevio.lumibooks.ui.welcome.WelcomeActivity;

import java.util.Set;

/** Click callback shared by several screens; kind selects which action runs. */
public final class ReaderActionCallback implements functions.Function0 {
    public final int kind;
    public final Object first;
    public final boolean flag;
    public final Object second;

    public ReaderActionCallback(WelcomeActivity first, boolean flag, WelcomeOption second) {
        kind = 1;
        this.first = first;
        this.flag = flag;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        boolean flag = this.flag;
        lang.Unit unit = lang.Unit.instance;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                {
                    functions.Function1 onValue = (functions.Function1) first;
                    runtime.MutableState visibleState = (runtime.MutableState) second;
                    // When flag is false, the callback first receives an empty string; in both
                    // cases the visible state is then set to false.
                    if (!flag) {
                        onValue.invoke("");
                    }
                    visibleState.setValue(Boolean.FALSE);
                    return unit;
                }
            case 1:
                {
                    WelcomeActivity activity = (WelcomeActivity) first;
                    WelcomeOption option = (WelcomeOption) second;
                    // Starts a coroutine that runs a MultiActionContinuation with the activity,
                    // the chosen option and flag, so the click returns without waiting for that
                    // work.
                    coroutines.CoroutineBuilders.launch(androidx.lifecycle.n0_2.g(activity), null, null,
                            new MultiActionContinuation(activity, option, this.flag, null, 3), 3);
                    return unit;
                }
            case 2:
                {
                    LibraryTag tag = (LibraryTag) first;
                    runtime.MutableState selectedIds = (runtime.MutableState) second;
                    // Writes a new set back instead of changing the old one, so observers of the
                    // state see the update. With ids {1} and tag 2, flag true gives {1, 2} and
                    // flag false leaves {1}. Adding an id that is already present changes nothing.
                    selectedIds.setValue(flag ? collections.SetsKt.plus((Set) selectedIds.getValue(), tag.getId())
                            : collections.SetsKt.minus((Set) selectedIds.getValue(), tag.getId()));
                    return unit;
                }
            case 3:
                {
                    platform.SoftwareKeyboardController keyboardController = (platform.SoftwareKeyboardController) first;
                    functions.Function0 action = (functions.Function0) second;
                    if (flag) {
                        // A null controller is tolerated: the hide request is then dropped, and
                        // the action still does not run because flag was true.
                        if (keyboardController != null) {
                            ((platform.KeyboardControllerImpl) keyboardController).hide();
                        }
                    } else {
                        action.invoke();
                    }
                    return unit;
                }
            default:
                {
                    ReaderBackgroundPreset preset = (ReaderBackgroundPreset) first;
                    runtime.MutableState selectedPreset = (runtime.MutableState) second;
                    // Only a true flag selects the preset; false leaves the current selection as
                    // it is.
                    if (flag) {
                        selectedPreset.setValue(preset.getId());
                    }
                    return unit;
                }
        }
    }

    public ReaderActionCallback(boolean flag, Object first, Object second, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }
}
