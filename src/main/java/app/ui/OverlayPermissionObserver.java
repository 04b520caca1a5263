/*
 * Reacts to lifecycle events to keep the overlay setting in line with the system draw-over-apps
 * permission. On the event mapped to case 1 it rereads Settings.canDrawOverlays into
 * permissionState, refreshes the view model's overlay status, copies the result into the overlay
 * flag, and starts the overlay when permission is granted. On case 2 it turns the flag off.
 */
package app.ui;

import android.content.Context;
import android.provider.Settings;

import app.core.OverlayLauncher;

public final class OverlayPermissionObserver implements androidx.lifecycle.t_2 {
    public final Context context;
    public final SettingsViewModel viewModel;
    public final b1.g1_2 permissionState;
    public final OverlayLauncher overlayLauncher;

    public OverlayPermissionObserver(SettingsViewModel viewModel, Context context, b1.g1_2 permissionState, OverlayLauncher overlayLauncher) {
        this.context = context;
        this.viewModel = viewModel;
        this.overlayLauncher = overlayLauncher;
        this.permissionState = permissionState;
    }

    @Override
    public final void onStateChanged(androidx.lifecycle.v_2 owner, androidx.lifecycle.n_2 event) {
        // Case numbers come from LifecycleSwitchMaps, indexed by the event's ordinal, and every
        // other event does nothing.
        switch (LifecycleSwitchMaps.$SwitchMap$androidx$lifecycle$n_2[event.ordinal()]) {
            case 1:
                boolean granted = Settings.canDrawOverlays(this.context);
                this.permissionState.setValue(Boolean.valueOf(granted));
                this.viewModel.overlayStatus.refresh();
                // Both the flag and the start check read permissionState back, so each one follows
                // the value stored just above.
                this.viewModel.setOverlayEnabled(((Boolean) this.permissionState.getValue()).booleanValue());
                if (((Boolean) this.permissionState.getValue()).booleanValue()) {
                    this.viewModel.startOverlay(this.overlayLauncher);
                }
                break;
            case 2:
                this.viewModel.setOverlayEnabled(false);
                break;
            default:
                break;
        }
    }
}
