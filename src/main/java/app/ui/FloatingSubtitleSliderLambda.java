/*
 * Stores every argument of StorageScreenKt.SliderSetting and replays that call with them when
 * invoked with a composer, so the same slider setting can be emitted again from the captured
 * values.
 */
package app.ui;

public final class FloatingSubtitleSliderLambda implements va.e_2 {
    public final e2.f_2 modifier;
    public final String label;
    public final float value;
    public final bb.a_2 valueRange;
    public final String valueText;
    public final int steps;
    public final float minSpacing;
    public final float cornerRadius;
    public final va.a_2 onValueChange;
    public final va.c_2 onValueChangeFinished;
    public final va.c_2 content;
    public final int changed;
    public final int defaultFlags;

    /**
     * Fields take the arguments in order, so the va.a_2 lands in onValueChange at SliderSetting's
     * ninth position, the slot where case 3 of FloatingSubtitleLambda passes its reset action.
     */
    public FloatingSubtitleSliderLambda(e2.f_2 icon, String str, float f, bb.a_2 range, String str2, int i, float f2, float f3, va.a_2 function0, va.c_2 function1, va.c_2 function12, int i2, int i3) {
        this.modifier = icon;
        this.label = str;
        this.value = f;
        this.valueRange = range;
        this.valueText = str2;
        this.steps = i;
        this.minSpacing = f2;
        this.cornerRadius = f3;
        this.onValueChange = function0;
        this.onValueChangeFinished = function1;
        this.content = function12;
        this.changed = i2;
        this.defaultFlags = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        b1.l0_2 composer = (b1.l0_2) obj;
        ((Integer) obj2).getClass();
        // ORing in 1 sets bit 0, e.g. a stored changed of 8 becomes 9 and an odd value stays as
        // is, before the result goes through b1.t_2.L; defaultFlags is passed on unaltered.
        int updatedChanged = b1.t_2.L(this.changed | 1);
        StorageScreenKt.SliderSetting(this.modifier, this.label, this.value, this.valueRange, this.valueText, this.steps, this.minSpacing, this.cornerRadius, this.onValueChange, this.onValueChangeFinished, this.content, composer, updatedChanged, this.defaultFlags);
        return ha.p_2.a;
    }
}
