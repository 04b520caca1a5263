/*
 * Release callback, run through a(), that tears down the reader's web content. It calls i(null) on
 * the job value if one is held and calls the functions in $onViewCycle and $onTap with null. Then
 * it shuts down and destroys each SelectableWebView of the ChapterState, removes the chapter's
 * child views, and resets the chapter indices, the UI state and the renderer state.
 */
package app.reader;

import androidx.compose.runtime.MutableState;
import java.util.List;
import kotlin.jvm.functions.Function1;

public final class ReaderWebViewReleaser implements b1.d0_2 {
    public final MutableState $onTap;
    public final MutableState $onViewCycle;
    public final MutableState<ChapterState> $renderer;
    public final MutableState $chapterIndices;
    public final MutableState $readerUiState;
    public final MutableState<hb.c1_2> $jobState;

    public ReaderWebViewReleaser(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6) {
        // The constructor order is not the field order: the first argument goes to $onViewCycle
        // and the second to $onTap.
        this.$onViewCycle = mutableState;
        this.$onTap = mutableState2;
        this.$renderer = mutableState3;
        this.$chapterIndices = mutableState4;
        this.$readerUiState = mutableState5;
        this.$jobState = mutableState6;
    }

    @Override
    public final void a() {
        hb.c1_2 job = this.$jobState.getValue();
        if (job != null) {
            job.i(null);
        }
        ((Function1) this.$onViewCycle.getValue()).invoke(null);
        ((Function1) this.$onTap.getValue()).invoke(null);
        MutableState<ChapterState> mutableState = this.$renderer;
        ChapterState chapterState = mutableState.getValue();
        if (chapterState != null) {
            List<SelectableWebView> list = (List<SelectableWebView>) chapterState.getWebViews();
            for (SelectableWebView selectableWebView : list) {
                selectableWebView.stopLoading();
                selectableWebView.loadUrl("about:blank");
                selectableWebView.clearHistory();
                selectableWebView.removeAllViews();
                // destroy comes last for each view, after loading is stopped, a blank page is
                // loaded, history is cleared and child views are removed, because a WebView must
                // not be used after it is destroyed.
                selectableWebView.destroy();
            }
            chapterState.removeAllViews();
        }
        this.$chapterIndices.setValue(null);
        this.$readerUiState.setValue(ia.v_2.h);
        // The renderer state is cleared only after its web views have been released through the
        // value read above.
        mutableState.setValue(null);
    }
}
