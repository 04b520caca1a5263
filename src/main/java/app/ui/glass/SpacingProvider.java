/*
 * Function0 whose result depends on $r8$classId: a bottom ShaderFactory shader, a SizeSpec, or the
 * stored value itself.
 */
package app.ui.glass;

import app.draw.effect.ShaderFactory;
import q8.SizeSpec;
import va.Function0;

public final class SpacingProvider implements Function0 {
    public final int $r8$classId;
    public final float value;

    public SpacingProvider(float value, int classId) {
        this.$r8$classId = classId;
        this.value = value;
    }

    @Override // va.Function0
    public final Object invoke() {
        // Ids 0 and 2 both build the BOTTOM shader and ids 1 and 3 both build the size; any other
        // id returns value boxed.
        switch (this.$r8$classId) {
            case 0:
                return ShaderFactory.create(ShaderFactory.BOTTOM, ((Number) this.value).floatValue());
            case 1:
                float spacing = ((Number) this.value).floatValue();
                // Example: value 2 gives SizeSpec(8, 2, 22).
                return new SizeSpec(4.0f * spacing, spacing, 22);
            case 2:
                return ShaderFactory.create(ShaderFactory.BOTTOM, ((Number) this.value).floatValue());
            case 3:
                float spacing2 = ((Number) this.value).floatValue();
                return new SizeSpec(4.0f * spacing2, spacing2, 22);
            default:
                return this.value;
        }
    }
}
