/*
 * Supplies a PointSpec whose x is startValue and whose y is offsetA, or 0 when start is true.
 */
package app.ui.glass;

import q8.PointSpec;
import va.Function0;

public final class SliderSizeProvider implements Function0 {
    public final float offsetA;
    public final float offsetB;
    public final boolean start;
    public final float startValue;

    public SliderSizeProvider(float startValue, boolean start, float offsetA, float offsetB) {
        this.startValue = startValue;
        this.start = start;
        this.offsetA = offsetA;
        this.offsetB = offsetB;
    }

    @Override // va.Function0
    public final Object invoke() {
        float startX = ((Number) this.startValue).floatValue();
        float offsetY = !this.start ? ((Number) this.offsetA).floatValue() : 0.0f;
        float factor = ((Number) this.offsetB).floatValue();
        float zero = 0;
        // zero is 0, so 4 × zero adds nothing and y equals offsetA for any finite offsetB;
        // example: startValue 3, start false and offsetA 5 give PointSpec(3, 5, 22, 0L).
        return new PointSpec(4 * zero + startX, !this.start ? (zero * factor) + offsetY : 0.0f, 22, 0L);
    }
}
