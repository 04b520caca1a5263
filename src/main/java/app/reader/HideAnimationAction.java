/*
 * Animates a page view back in, but only if three checks still pass. The shared visibility value
 * must equal the one captured when this action was made, the position map must still map the view
 * to the expected index, and the page view must report the view as ACTIVE. When all three hold, it
 * resets the shared value to 0, makes the view opaque and animates the page view back to rest.
 */
package app.reader;

import android.view.animation.PathInterpolator;

import java.util.LinkedHashMap;

public final class HideAnimationAction implements va.a_2 {
    public final b1.g1_2 visibilityState;
    public final int targetValue;
    public final LinkedHashMap positions;
    public final CurlDirection view;
    public final int expectedIndex;
    public final ChapterState pageView;

    public HideAnimationAction(b1.g1_2 visibilityState, int targetValue, LinkedHashMap positions, CurlDirection view, int expectedIndex, ChapterState pageView) {
        this.visibilityState = visibilityState;
        this.targetValue = targetValue;
        this.positions = positions;
        this.view = view;
        this.expectedIndex = expectedIndex;
        this.pageView = pageView;
    }

    @Override
    public final Object a() {
        b1.g1_2 visibilityState = this.visibilityState;
        // Acts as a stale-request guard. If the shared value changed after this action was created
        // (for example, captured 3 but now 4), nothing happens.
        if (((Number) visibilityState.getValue()).intValue() == targetValue) {
            LinkedHashMap positions = this.positions;
            CurlDirection view = this.view;
            Integer integer = (Integer) positions.get(view);
            // A missing map entry gives null and skips the animation, just like a different index.
            if (integer != null && integer.intValue() == expectedIndex) {
                ChapterState pageView = this.pageView;
                if (pageView.stateOf(view) == NoticeState.ACTIVE) {
                    visibilityState.setValue(0);
                    view.setAlpha(1.0F);
                    // Stops any animation still running on the page view before the new one
                    // starts.
                    pageView.animate().cancel();
                    // Moves the page view to translationY 0 and alpha 1 over 280 ms, along a cubic
                    // curve with control points (0.2, 0) and (0, 1).
                    pageView.animate().translationY(0.0F).alpha(1.0F).setDuration(280L)
                            .setInterpolator(new PathInterpolator(0.2F, 0.0F, 0.0F, 1.0F)).start();
                }
            }
        }
        return ha.p_2.a;
    }
}
