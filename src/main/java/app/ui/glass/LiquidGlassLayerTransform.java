/*
 * Immutable value holder for a translation and a scale on each axis, with value equality over all
 * four floats.
 */
package app.ui.glass;

import h3.HashUtils;

public final class LiquidGlassLayerTransform {
    public final float scaleX;
    public final float scaleY;
    public final float translationX;
    public final float translationY;

    /**
     * Parameters arrive translation first, then scale, the same order that equals and toString
     * use.
     */
    public LiquidGlassLayerTransform(float translationX, float translationY, float scaleX, float scaleY) {
        this.translationX = translationX;
        this.translationY = translationY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LiquidGlassLayerTransform)) {
            return false;
        }
        LiquidGlassLayerTransform liquidGlassLayerTransform = (LiquidGlassLayerTransform) obj;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==,
        // which keeps equals in line with Float.hashCode.
        return Float.compare(this.translationX, liquidGlassLayerTransform.translationX) == 0 && Float.compare(this.translationY, liquidGlassLayerTransform.translationY) == 0 && Float.compare(this.scaleX, liquidGlassLayerTransform.scaleX) == 0 && Float.compare(this.scaleY, liquidGlassLayerTransform.scaleY) == 0;
    }

    public final int hashCode() {
        // Folds translationX times 31 with translationY and then scaleX through HashUtils.combine,
        // and adds Float.hashCode(scaleY) at the end.
        return Float.hashCode(this.scaleY) + HashUtils.combine(HashUtils.combine(Float.hashCode(this.translationX) * 31, 31, this.translationY), 31, this.scaleX);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("LiquidGlassButtonLayerTransform(translationX=");
        sb.append(this.translationX);
        sb.append(", translationY=");
        sb.append(this.translationY);
        sb.append(", scaleX=");
        sb.append(this.scaleX);
        sb.append(", scaleY=");
        sb.append(this.scaleY);
        sb.append(")");
        return sb.toString();
    }
}
