/*
 * Shields the view's whole width-by-height area, as one rectangle from the origin, from system
 * gestures by passing a one-element list to setSystemGestureExclusionRects.
 */
package app.dialog;

import android.graphics.Rect;

import app.books.BookSections;

public class ExclusionRectsApi29 extends ReaderView {
    @Override
    public final void applyGestureExclusionRects(GestureExclusionView view, int width, int height) {
        view.setSystemGestureExclusionRects(BookSections.listOf(new Rect[]{new Rect(0, 0, width, height)}));
    }
}
