/*
 * Reads the animated value of a PagerState on each call and wraps it according to $r8$classId: a
 * TOP ShaderFactory shader, a PointSpec with the value second, a SizeSpec, or the raw offsetAnim
 * value.
 */
package app.ui.glass;

import app.draw.effect.ShaderFactory;
import q8.PointSpec;
import q8.SizeSpec;
import va.Function0;

public final class ValueProvider implements Function0 {
    public final int $r8$classId;
    public final PagerState state;

    public ValueProvider(PagerState pagerState, int classId) {
        this.$r8$classId = classId;
        this.state = pagerState;
    }

    @Override // va.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                return ShaderFactory.create(ShaderFactory.TOP, this.state.getAnimatedValue());
            case 1:
                // Example: value 5 gives PointSpec(0, 5, 23, 0L).
                return new PointSpec(0.0f, this.state.getAnimatedValue(), 23, 0L);
            case 2:
                float value = this.state.getAnimatedValue();
                // Example: value 5 gives SizeSpec(40, 5, 22).
                return new SizeSpec(8.0f * value, value, 22);
            default:
                // Any other id returns what offsetAnim.d() yields, read as a Number and boxed as a
                // Float.
                return Float.valueOf(((Number) this.state.offsetAnim.d()).floatValue());
        }
    }
}
