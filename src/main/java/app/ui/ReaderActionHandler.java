/*
 * Click handler for the reader settings; kind fixes which action runs against the view model and
 * one state holder. Kinds 0 and 1 negate a flag read from the current SettingsState: 0 by
 * launching a save coroutine, 1 by calling setEnabled. Kind 2 selects the system model and hides a
 * dialog. Kinds 3 and 4 launch an IO task variant and clear a Boolean state. Any other kind
 * launches a coroutine only when the state is not busy.
 */
package app.ui;

import androidx.lifecycle.n0_2;

import core.UnitValue;
import coroutines.DispatcherHolder;
import coroutines.Launcher;
import functions.Action0;
import app.tts.SystemModel;
import runtime.StateHolder;
import scheduler.IoScheduler;
import scheduler.SchedulerDispatcher;
import viewmodel.ViewModelScope;

public final class ReaderActionHandler implements Action0 {
    public final int kind;
    public final StateHolder state;
    public final SettingsViewModel viewModel;

    public ReaderActionHandler(SettingsViewModel settingsViewModel, StateHolder stateHolder, int i) {
        this.kind = i;
        this.viewModel = settingsViewModel;
        this.state = stateHolder;
    }

    @Override
    public final Object call() {
        int i = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        StateHolder mutableState = this.state;
        SettingsViewModel settingsViewModel = this.viewModel;
        switch (i) {
            case 0:
                {
                    // The new value is the negation of the state as read at click time, and it is
                    // handed to the save coroutine.
                    boolean z = !((SettingsState) mutableState.getValue()).active;
                    Launcher.launch(n0_2.i(settingsViewModel), null, null, new SettingsSaveCoroutine2(settingsViewModel, z, null, 7), 3);
                    return unit;
                }
            case 1:
                settingsViewModel.setEnabled(!((SettingsState) mutableState.getValue()).enabled);
                return unit;
            case 2:
                // The model is selected before the dialog flag is cleared.
                settingsViewModel.select(SystemModel.INSTANCE);
                SettingsDialogs.setShown(mutableState, false);
                return unit;
            case 3:
                {
                    ViewModelScope scope = n0_2.i(settingsViewModel);
                    SchedulerDispatcher dispatcher = DispatcherHolder.DEFAULT;
                    // The task runs on the IO scheduler in the view model's scope, and the state
                    // is set to false right away without waiting for the task.
                    Launcher.launch(scope, IoScheduler.INSTANCE, null, new SettingsTask(settingsViewModel, null, 2), 2);
                    mutableState.setValue(Boolean.FALSE);
                    return unit;
                }
            case 4:
                {
                    ViewModelScope scope = n0_2.i(settingsViewModel);
                    SchedulerDispatcher dispatcher = DispatcherHolder.DEFAULT;
                    // Same steps as kind 3, but with task variant 4.
                    Launcher.launch(scope, IoScheduler.INSTANCE, null, new SettingsTask(settingsViewModel, null, 4), 2);
                    mutableState.setValue(Boolean.FALSE);
                    return unit;
                }
            default:
                // Calls made while busy is true launch nothing.
                if (!((SettingsState) mutableState.getValue()).busy) {
                    Launcher.launch(n0_2.i(settingsViewModel), null, null, new SettingsCoroutine(settingsViewModel, null, 24), 3);
                }
                return unit;
        }
    }
}
