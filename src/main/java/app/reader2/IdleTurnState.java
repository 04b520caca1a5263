/*
 * Resting turn state that keeps the current page shown and both neighbours hidden, and settles any
 * turn it is handed instead of animating it. animateTurn asks the onTurnRequested callback whether
 * to commit. On yes it marks the commit pending, and cancelTurn runs onComplete before clearing
 * the direction and the flag. On no the turn is dropped without any callback. resetViews is the
 * shared layout step on every path.
 */
package app.reader2;

import android.graphics.Canvas;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Resting / cleanup state.
 * All page views are at rest: current visible, prev/next hidden off-screen.
 */
public final class IdleTurnState extends AbstractPageTurner {

    public IdleTurnState(PageViews pageViews) {
        super(pageViews);
    }

    /**
     * Clears every turn flag and restores the resting layout without firing onComplete, unlike
     * cancelTurn.
     */
    @Override
    public final void reset() {
        setTurnDirection(CurlDirection.NONE);
        setCommitPending(false);
        setScrolling(false);
        setTracking(false);
        resetViews();
        getPageViews().invalidate();
    }

    /**
     * No scroll runs in this state, so it always reports that there is nothing left to advance.
     */
    @Override
    public final boolean advanceScroll() {
        return false;
    }

    /**
     * Nothing is drawn on the canvas; each draw only re-applies the resting layout.
     */
    @Override
    public final void drawPage(Canvas canvas) {
        resetViews();
    }

    @Override
    public final void animateTurn(boolean animated) {
        CurlDirection curlDirection = getTurnDirection();
        CurlDirection none = CurlDirection.NONE;
        PageViews pageViews = getPageViews();
        if (curlDirection == none) {
            resetViews();
            pageViews.invalidate();
            return;
        }
        Function1<CurlDirection, Boolean> turnRequest = getOnTurnRequested();
        // A null callback counts as a refusal, so the turn is dropped below.
        if (turnRequest != null && turnRequest.invoke(curlDirection)) {
            setCommitPending(true);
            cancelTurn();
            return;
        }
        setTurnDirection(none);
        setCommitPending(false);
        setScrolling(false);
        setTracking(false);
        resetViews();
        pageViews.invalidate();
    }

    public final void cancelTurn() {
        setScrolling(false);
        setTracking(false);
        resetViews();
        PageViews pageViews = getPageViews();
        pageViews.invalidate();
        Function0<Unit> completion = getOnComplete();
        // onComplete runs while the direction and the commit flag still hold the accepted turn, so
        // it can read them; they are cleared only afterwards.
        if (completion != null) {
            completion.invoke();
        }
        setTurnDirection(CurlDirection.NONE);
        setCommitPending(false);
        pageViews.invalidate();
    }

    public final void resetViews() {
        PageViews pageViews = getPageViews();
        View view = pageViews.getCurPageView();
        View view2 = pageViews.getPrevPageView();
        View view3 = pageViews.getNextPageView();
        // The values 0 and 4 are View.VISIBLE and View.INVISIBLE, so the hidden neighbours keep
        // their layout space.
        view.setVisibility(0);
        view2.setVisibility(4);
        view3.setVisibility(4);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        view.setAlpha(1.0f);
        view.setTranslationZ(1.0f);
        // Each neighbour sits at the offset that offsetFor gives for its side and the container
        // width, fully transparent and at Z 0, below the current page at Z 1.
        view2.setTranslationX(offsetFor(CurlDirection.PREV, pageViews.getContainer().getWidth()));
        view2.setTranslationY(0.0f);
        view2.setAlpha(0.0f);
        view2.setTranslationZ(0.0f);
        view3.setTranslationX(offsetFor(CurlDirection.NEXT, pageViews.getContainer().getWidth()));
        view3.setTranslationY(0.0f);
        view3.setAlpha(0.0f);
        view3.setTranslationZ(0.0f);
    }
}
