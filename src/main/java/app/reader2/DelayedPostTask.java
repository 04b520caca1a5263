/*
 * When invoked, posts a CurlAnimTask for the given animator and arg on the page container, delayed
 * by delayMs plus 80 ms.
 */
package app.reader2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DelayedPostTask implements Function0<Unit> {
    public final PageCurlAnimator view;
    public final int delayMs;
    public final int arg;

    public DelayedPostTask(PageCurlAnimator pageCurlAnimator, int delayMs, int arg) {
        view = pageCurlAnimator;
        this.delayMs = delayMs;
        this.arg = arg;
    }

    @Override
    public final Unit invoke() {
        PageCurlAnimator pageCurlAnimator = view;
        PageViews holder = pageCurlAnimator.getPageViews();
        // For example, a delayMs of 300 posts after 380 ms; adding a long widens the sum before
        // postDelayed.
        long persistMs = delayMs + 80L;
        CurlAnimTask r = new CurlAnimTask(pageCurlAnimator, arg, 0);
        holder.getContainer().postDelayed(r::invoke, persistMs);
        return Unit.INSTANCE;
    }
}
