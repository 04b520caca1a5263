/*
 * When called with no arguments, passes the stored value to onSelect and then sets visibleState to
 * false. Both variant branches do the same steps.
 */
package app.ui;

public final class DismissCallback implements va.a_2 {
    public final int variant;
    public final va.c_2 onSelect;
    public final String value;
    public final b1.g1_2 visibleState;

    public DismissCallback(va.c_2 onSelect, String value, b1.g1_2 visibleState, int variant) {
        this.variant = variant;
        this.onSelect = onSelect;
        this.value = value;
        this.visibleState = visibleState;
    }

    @Override
    public final Object a() {
        switch (this.variant) {
            case 0: {
                // onSelect runs before the state is set, so visibleState still holds its old value
                // while the selection is delivered.
                this.onSelect.invoke(this.value);
                Boolean hidden = Boolean.FALSE;
                this.visibleState.setValue(hidden);
                break;
            }
            default: {
                this.onSelect.invoke(this.value);
                Boolean hidden = Boolean.FALSE;
                this.visibleState.setValue(hidden);
                break;
            }
        }
        return ha.p_2.a;
    }
}
