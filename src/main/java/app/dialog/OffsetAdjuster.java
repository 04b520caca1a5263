/*
 * Single-method contract that gives an adjusted offset as a long from anchor bounds, window size,
 * layout direction and content size.
 */
package app.dialog;

import app.geometry.IntBounds;
import app.geometry.LayoutDirection;

public interface OffsetAdjuster {
    long adjustOffset(IntBounds anchorBounds, long windowSize, LayoutDirection direction, long contentSize);
}
