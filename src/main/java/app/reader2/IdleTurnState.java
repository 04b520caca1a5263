package app.reader2;

import android.graphics.Canvas;
import android.view.View;

import va.a_2;
import va.c_2;

/**
 * Resting / cleanup state.
 * All page views are at rest: current visible, prev/next hidden off-screen.
 */
public final class IdleTurnState extends AbstractPageTurner {

    public IdleTurnState(PageViews pageViews) {
        super(pageViews);
    }

    @Override
    public final void reset() {
        // Reset puts back the turn flags and the view positions without calling the completion
        // callback.
        turnDirection = CurlDirection.NONE;
        isCommitPending = false;
        isScrolling = false;
        isTracking = false;
        resetViews();
        pageViews.invalidate();
    }

    @Override
    public final boolean advanceScroll() {
        return false;
    }

    @Override
    public final void drawPage(Canvas canvas) {
        // Drawing in the idle state only keeps the views in their resting positions; nothing is
        // painted.
        resetViews();
    }

    @Override
    public final void animateTurn(boolean animated) {
        CurlDirection curlDirection = this.turnDirection;
        CurlDirection none = CurlDirection.NONE;
        PageViews pageViews = this.pageViews;
        // With no turn in progress there is nothing to commit, so the views are just put back at
        // rest.
        if (curlDirection == none) {
            resetViews();
            pageViews.invalidate();
            return;
        }
        c_2 turnRequest = this.onTurnRequested;
        // A callback returning true accepts the turn; cancelTurn then runs the completion, which
        // commits the slot change.
        if (turnRequest != null && (Boolean) turnRequest.invoke(curlDirection)) {
            this.isCommitPending = true;
            cancelTurn();
            return;
        }
        // The turn was refused or no callback is set, so all state is cleared and no completion
        // runs.
        this.turnDirection = none;
        this.isCommitPending = false;
        this.isScrolling = false;
        this.isTracking = false;
        resetViews();
        pageViews.invalidate();
    }

    @Override
    public final void cancelTurn() {
        this.isScrolling = false;
        this.isTracking = false;
        resetViews();
        PageViews pageViews = this.pageViews;
        pageViews.invalidate();
        // The completion is called before turnDirection is cleared, so it still sees which way the
        // page turned.
        a_2 completion = this.onComplete;
        if (completion != null) {
            completion.a();
        }
        this.turnDirection = CurlDirection.NONE;
        this.isCommitPending = false;
        // Invalidated a second time because the completion may have rebound slots and changed the
        // views.
        pageViews.invalidate();
    }

    @Override
    public final void resetViews() {
        PageViews pageViews = this.pageViews;
        View view = pageViews.curPageView;
        View view2 = pageViews.prevPageView;
        View view3 = pageViews.nextPageView;
        view.setVisibility(0);
        // Value 4 is View.INVISIBLE; the neighbour pages keep their layout but are not drawn.
        view2.setVisibility(4);
        view3.setVisibility(4);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        view.setAlpha(1.0f);
        // The current page sits higher on the Z axis so it draws above the hidden neighbours.
        view.setTranslationZ(1.0f);
        // The neighbours are moved a full container width off-screen to the side they would come
        // in from.
        view2.setTranslationX(offsetFor(CurlDirection.PREV, pageViews.container.getWidth()));
        view2.setTranslationY(0.0f);
        view2.setAlpha(0.0f);
        view2.setTranslationZ(0.0f);
        view3.setTranslationX(offsetFor(CurlDirection.NEXT, pageViews.container.getWidth()));
        view3.setTranslationY(0.0f);
        view3.setAlpha(0.0f);
        view3.setTranslationZ(0.0f);
    }
}
