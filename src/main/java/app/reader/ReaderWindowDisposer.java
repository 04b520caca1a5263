/*
 * Teardown that runs when the reader's disposable effect leaves composition. In order, it lets the
 * screen turn off again and runs the exit callback. It then requests the initial page's job if one
 * is pending, cancels chapter work, saves progress and releases view-model resources. Last, it
 * notifies the tracker, resets the UI state and writes the brightness held in brightnessState back
 * to the window.
 */
package app.reader;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import app.reader2.PaginationController;
import app.reader2.ReaderView;
import b1.DisposableEffectResult;
import b1.MutableFloatState;
import b1.MutableState;
import com.alrevio.lumibooks.MainActivity;
import dispatch.Job;
import va.Function0;

public final class ReaderWindowDisposer implements DisposableEffectResult {

    public final Window window;
    public final Function0 onExit;
    public final MutableState viewState;
    public final ReaderViewModel viewModel;
    public final MutableFloatState brightnessState;

    public ReaderWindowDisposer(Window window, MutableState mutableState, MutableFloatState mutableFloatState, MainActivity mainActivity, Function0 function0, ReaderViewModel readerViewModel) {
        this.window = window;
        this.onExit = function0;
        this.viewState = mutableState;
        this.viewModel = readerViewModel;
        this.brightnessState = mutableFloatState;
    }

    @Override
    public void dispose() {
        Window window = this.window;
        // The window may be null, so both window steps are guarded and the rest of the teardown
        // still runs without one.
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.setKeepScreenOn(false);
            }
        }
        this.onExit.invoke();
        ReaderView readerView = (ReaderView) this.viewState.getValue();
        if (readerView != null) {
            PaginationController slotManager = readerView.getSlotManager();
            int i = slotManager.initialPage;
            // A page job is requested only when the controller has an active job and nothing is
            // stored yet for its initialPage.
            if (slotManager.activeJob != null && slotManager.settings.get(i) == null) {
                slotManager.getOrStartPageJob(i);
            }
        }
        ReaderViewModel readerViewModel = this.viewModel;
        Job job = readerViewModel.chapterJob;
        if (job != null) {
            // The chapter job is cancelled before progress is saved and resources are released.
            job.cancel(null);
        }
        readerViewModel.saveProgress();
        readerViewModel.releaseResources();
        readerViewModel.tracker.onReaderExited();
        // The current ReaderUiState is replaced by a copy that copy$default builds from it, with
        // the trailing int arguments passed as given.
        readerViewModel.uiState.updateState(null, ReaderUiState.copy$default((ReaderUiState) readerViewModel.uiState.getValue(), null, 0, null, null, 0, 0, 0, null, false, false, false, false, 0.0f, null,
                null, 0.0f, 0.0f, 0.0f, null, null, 0.0f, 0.0f, 0.0f, 0.0f, null, 0.0f, null, null, null, false, null,
                null, 0.0f, 0.0f, null, false, null, null, null, null, false, null, 0, false, false, false, null, false,
                false, null, null, null, null, null, false, null, null, null, false, false, null, null, null, null,
                null, 0.0f, 0.0f, null, false, false, false, false, false, false, 0, false, false, null, null, 0, null,
                null, null, null, null, null, 0L, null, -1, -513, 16777215));
        Window window2 = this.window;
        if (window2 != null) {
            WindowManager.LayoutParams attributes = window2.getAttributes();
            // Changing the LayoutParams returned by getAttributes takes effect only once
            // setAttributes hands them back to the window.
            attributes.screenBrightness = this.brightnessState.getFloatValue();
            window2.setAttributes(attributes);
        }
    }
}
