/*
 * Adds deltas to a float kept within 0 to 100, so 95 plus 10 gives 100; while disabled, calls
 * return the value unchanged.
 */
package app.reader;

import kotlin.ranges.RangesKt;

public final class ClampedAccumulator {
    public boolean enabled;

    public float value;

    public final float addClamped(float delta) {
        if (!this.enabled) return this.value;

        float result = RangesKt.coerceIn(this.value + delta, 0.0f, 100.0f);
        this.value = result;
        return result;
    }
}
