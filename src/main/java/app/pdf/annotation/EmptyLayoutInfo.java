/*
 * A layout result with zero width and height, an empty alignment-line map and a placement step
 * that does nothing.
 */
package app.pdf.annotation;

import java.util.Map;

import p2.MeasureInfo;

public final class EmptyLayoutInfo implements MeasureInfo {
    @Override
    public final Map alignmentLines() {
        // Returns a shared empty map.
        return ia.EmptyMaps.INSTANCE;
    }

    @Override
    public final void placeChildren() {}

    @Override
    public final int width() {
        return 0;
    }

    @Override
    public final int height() {
        return 0;
    }
}
