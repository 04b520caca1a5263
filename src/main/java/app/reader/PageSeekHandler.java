/*
 * Turns a Float percentage into a page index, stores that index in the page state and reports
 * reading progress to the view model. It then launches a PageJumpTask in the given coroutine
 * scope, carrying the index, page count, layout settings and loader.
 */
package app.reader;

import com.alrevio.lumibooks.domain.model.PdfPageMode;

public final class PageSeekHandler implements va.c_2 {
    public final int pageCount;
    public final ReaderViewModel viewModel;
    public final String documentId;
    public final hb.x_2 coroutineScope;
    public final b1.g1_2 pageState;
    public final boolean fitToWidth;
    public final PdfPageMode pageMode;
    public final a0.t0_2 renderParams;
    public final a0.t0_2 renderOptions;
    public final x.y_2 pageLoader;

    public PageSeekHandler(int pageCount, ReaderViewModel viewModel, String documentId, hb.x_2 coroutineScope, b1.g1_2 pageState, boolean fitToWidth, PdfPageMode pageMode, a0.t0_2 renderParams, a0.t0_2 renderOptions, x.y_2 pageLoader) {
        this.pageCount = pageCount;
        this.viewModel = viewModel;
        this.documentId = documentId;
        this.coroutineScope = coroutineScope;
        this.pageState = pageState;
        this.fitToWidth = fitToWidth;
        this.pageMode = pageMode;
        this.renderParams = renderParams;
        this.renderOptions = renderOptions;
        this.pageLoader = pageLoader;
    }

    @Override
    public final Object invoke(Object value) {
        float floatValue = (Float) value;
        float abs = Math.abs(floatValue);
        // NaN and the infinities fail this check, since Math.abs gives NaN or Infinity, so they
        // become 0 without reaching nd.b_2.r. Finite values go through r with bounds 0 and 100 and
        // are then divided by 100; for example, 50 left unchanged by r gives 0.5.
        float scale = (abs <= Float.MAX_VALUE ? nd.b_2.r(floatValue, 0.0F, 100.0F) : 0.0F) / 100.0F;
        int pageCount = this.pageCount;
        int index = PageTurnStyle.pageForFraction(scale, pageCount);
        Integer integer = index;
        // The page state is written before the jump task is launched.
        pageState.setValue(integer);
        // Progress is the index over pageCount in float arithmetic; for example, index 25 of 100
        // gives 0.25. A pageCount of 0 gives Infinity or NaN here rather than an exception.
        viewModel.updateProgress(documentId, (float) index / pageCount);
        PageJumpTask task = new PageJumpTask(index, fitToWidth, pageCount, pageMode, this.renderParams, renderOptions, pageLoader, null, 1);
        hb.a0_2.x(coroutineScope, null, null, task, 3);
        return ha.p_2.a;
    }
}
