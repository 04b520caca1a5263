/*
 * Zero-argument callback that captures a settings view model, a book and a set of field states.
 * When run, it hands the view model, flag, book, seven field states and onDone to
 * StateActions.applySelection, then sets pendingState to null. Because the clear comes second, an
 * exception from applySelection leaves the pending value set.
 */
package app.ui;

import app.tts.BookDetails;

public final class ResetSelectionAction implements va.a_2 {
    public final SettingsViewModel viewModel;
    public final boolean enabled;
    public final BookDetails book;
    public final b1.g1_2 nameState;
    public final b1.g1_2 authorState;
    public final b1.g1_2 descriptionState;
    public final b1.g1_2 tagsState;
    public final b1.g1_2 seriesState;
    public final b1.g1_2 ratingState;
    public final b1.g1_2 statusState;
    public final va.a_2 onDone;
    /**
     * Not passed to applySelection; it is only reset to null once that call has returned.
     */
    public final b1.g1_2 pendingState;

    public ResetSelectionAction(SettingsViewModel viewModel, boolean enabled, BookDetails book, b1.g1_2 nameState, b1.g1_2 authorState, b1.g1_2 descriptionState, b1.g1_2 tagsState, b1.g1_2 seriesState, b1.g1_2 ratingState, b1.g1_2 statusState, va.a_2 onDone, b1.g1_2 pendingState) {
        this.viewModel = viewModel;
        this.enabled = enabled;
        this.book = book;
        this.nameState = nameState;
        this.authorState = authorState;
        this.descriptionState = descriptionState;
        this.tagsState = tagsState;
        this.seriesState = seriesState;
        this.ratingState = ratingState;
        this.statusState = statusState;
        this.onDone = onDone;
        this.pendingState = pendingState;
    }

    @Override
    public final Object a() {
        StateActions.applySelection(this.viewModel, this.enabled, this.book, this.nameState, this.authorState, this.descriptionState, this.tagsState, this.seriesState, this.ratingState, this.statusState, this.onDone);
        this.pendingState.setValue(null);
        // The same shared unit value is returned on every call, so callers learn nothing from the
        // result.
        return ha.p_2.a;
    }
}
