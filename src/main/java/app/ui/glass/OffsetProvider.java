/*
 * Returns a translation effect built by DrawEffect.applyFloat: zero when collapsed, otherwise the
 * stored offset.
 */
package app.ui.glass;

import app.draw.effect.DrawEffect;

public final class OffsetProvider implements va.a_2 {
    public final boolean collapsed;
    public final float offset;

    public OffsetProvider(boolean z, float f) {
        this.collapsed = z;
        this.offset = f;
    }

    @Override
    public final Object a() {
        // For example, collapsed false with offset 12 gives 12, while collapsed true gives 0 for
        // any offset.
        float f = 0.0f;
        if (!this.collapsed) {
            f = 0.0f + this.offset;
        }
        return DrawEffect.applyFloat(DrawEffect.Translation, f);
    }
}
