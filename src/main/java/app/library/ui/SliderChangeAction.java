/*
 * A no-argument callback that replays a stored pair of updates: it passes value, boxed as a Float,
 * to onValueChange, then checked, boxed as a Boolean, to onCheckedChange.
 */
package app.library.ui;

public final class SliderChangeAction implements va.a_2 {
    public final va.c_2 onValueChange;
    public final float value;
    public final va.c_2 onCheckedChange;
    public final boolean checked;

    public SliderChangeAction(va.c_2 function1, float value, va.c_2 function12, boolean checked) {
        this.onValueChange = function1;
        this.value = value;
        this.onCheckedChange = function12;
        this.checked = checked;
    }

    /**
     * onValueChange always runs before onCheckedChange, and if it throws, onCheckedChange is not
     * called.
     */
    @Override
    public final Object a() {
        va.c_2 function1 = this.onValueChange;
        Float valueOf = Float.valueOf(this.value);
        function1.invoke(valueOf);
        va.c_2 function12 = this.onCheckedChange;
        Boolean valueOf2 = Boolean.valueOf(this.checked);
        function12.invoke(valueOf2);
        return ha.p_2.a;
    }
}
