/*
 * Replays the library's main content: invoke ignores its int argument and calls
 * FontSettingsSection.LibraryContent with the eleven values captured at construction. These are
 * four flags, the content renderer, three actions, two callbacks and the view model, all passed in
 * the same order they were stored.
 */
package app.library;

import functions.AnimatedContentRenderer;
import functions.Function0;
import functions.Function1;
import functions.Function2;
import lang.Unit;
import runtime.ComposeRuntimeKt;
import runtime.ComposerImpl;

public final class FolderListContent implements Function2 {
    public final boolean primaryFlag;
    /**
     * The renderer handed to LibraryContent; its four-argument invoke form matches the grid item
     * renderer used for book tiles.
     */
    public final AnimatedContentRenderer content;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    public final boolean secondaryFlag;
    public final Function1 firstCallback;
    public final boolean tertiaryFlag;
    public final Function1 secondCallback;
    public final boolean quaternaryFlag;
    /**
     * The view model is passed as is, so LibraryContent reads its current state on each call.
     */
    public final BookViewModel viewModel;

    /**
     * The changed argument is not stored; invoke uses a fixed value instead.
     */
    public FolderListContent(boolean primaryFlag, AnimatedContentRenderer content, Function0 firstAction,
                             Function0 secondAction, Function0 thirdAction, boolean secondaryFlag,
                             Function1 firstCallback, boolean tertiaryFlag, Function1 secondCallback,
                             boolean quaternaryFlag, BookViewModel viewModel, int changed) {
        this.primaryFlag = primaryFlag;
        this.content = content;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.secondaryFlag = secondaryFlag;
        this.firstCallback = firstCallback;
        this.tertiaryFlag = tertiaryFlag;
        this.secondCallback = secondCallback;
        this.quaternaryFlag = quaternaryFlag;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerImpl composer = (ComposerImpl) obj;
        ((Number) obj2).intValue();
        // Uses a fixed set of change bits instead of one passed in by the caller.
        int i = ComposeRuntimeKt.updateChangedFlags(907567105);
        FontSettingsSection.LibraryContent(this.primaryFlag, this.content, this.firstAction, this.secondAction,
                this.thirdAction, this.secondaryFlag, this.firstCallback, this.tertiaryFlag, this.secondCallback,
                this.quaternaryFlag, this.viewModel, composer, i);
        return Unit.INSTANCE;
    }
}
