/*
 * Captures the label, value, range and callback of a showLabeledSlider call so it can be re-run
 * against a new Composer. invoke sends t_2.updateChangedFlags(1) as the flags and reads only its
 * first argument, which must be a Composer.
 */
package app.ui;

import b1.Composer;
import b1.t_2;
import bb.ClosedFloatingPointRange;
import ha.Unit;
import va.Function1;
import va.Function2;

// Recomposition lambda that calls showLabeledSlider again with the captured arguments.
public final class LabeledSliderContent implements Function2 {
    public final String label;
    /**
     * Passed to showLabeledSlider as captured, with no bounding to valueRange in this class.
     */
    public final float value;
    public final ClosedFloatingPointRange valueRange;
    public final Function1 onChange;

    public LabeledSliderContent(String label, float value, ClosedFloatingPointRange valueRange, Function1 onChange, int changed) {
        this.label = label;
        this.value = value;
        this.valueRange = valueRange;
        this.onChange = onChange;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The flags are computed from the constant 1 on every call and never from a captured
        // field.
        int changed = t_2.updateChangedFlags(1);
        StorageScreenKt.showLabeledSlider(label, value, valueRange, onChange, (Composer) obj, changed);
        return Unit.INSTANCE;
    }
}
