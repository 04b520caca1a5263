/*
 * Compose function object holding every input of Mapper.TxtEditorPanel: the page state, the UI
 * state, an EditorScope, five one-argument callbacks and six va.a_2 callbacks. Invoking it passes
 * all of them in their stored order, together with the b1.l0_2 argument, so the panel can be drawn
 * again from the same inputs.
 */
package app.reader;

import app.ui.EditorScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ReaderPageLoadAction implements Function2 {
    public final TxtEditorUiState $editorState;
    public final TxtEditorState $pageState;
    public final EditorScope $scope;
    public final Function1 $onPrevious;
    public final Function1 $onNext;
    public final Function1 $onJump;
    public final Function1 $onRefresh;
    public final Function1 $onRetry;
    public final va.a_2 $onClose;
    public final va.a_2 $onOpen;
    public final va.a_2 $onShare;
    public final va.a_2 $onCopy;
    public final va.a_2 $onDelete;
    public final va.a_2 $onExport;
    /**
     * Stored bits that feed the value handed to the panel; they are ORed with 1 on every call.
     */
    public final int $flags;

    public ReaderPageLoadAction(TxtEditorState pageState, TxtEditorUiState editorState, EditorScope scope, Function1 onPrevious, Function1 onNext, Function1 onJump, Function1 onRefresh, Function1 onRetry, va.a_2 onClose, va.a_2 onOpen, va.a_2 onShare, va.a_2 onCopy, va.a_2 onDelete, va.a_2 onExport, int mask) {
        this.$pageState = pageState;
        this.$editorState = editorState;
        this.$scope = scope;
        this.$onPrevious = onPrevious;
        this.$onNext = onNext;
        this.$onJump = onJump;
        this.$onRefresh = onRefresh;
        this.$onRetry = onRetry;
        this.$onClose = onClose;
        this.$onOpen = onOpen;
        this.$onShare = onShare;
        this.$onCopy = onCopy;
        this.$onDelete = onDelete;
        this.$onExport = onExport;
        this.$flags = mask;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        b1.l0_2 composer = (b1.l0_2) composerArg;
        ((Integer) changedArg).intValue();
        // The caller's changedArg is unboxed but its value is dropped, so only $flags | 1 goes
        // through b1.t_2.L; for example, $flags 6 gives 7.
        int changed = b1.t_2.L(this.$flags | 1);
        Mapper.TxtEditorPanel(this.$pageState, this.$editorState, $scope, $onPrevious, $onNext, $onJump, $onRefresh, $onRetry, $onClose, $onOpen, $onShare, $onCopy, $onDelete, $onExport, composer, changed);
        return Unit.INSTANCE;
    }
}
