/*
 * Captures the arguments of one ReaderMenuKt.bottomBar call and replays them each time invoke runs
 * with a composer, returning ha.p_2.a.
 */
package app.reader;

public final class ReaderContentAction implements va.e_2 {
    public final boolean enabled;
    public final boolean visible;
    public final va.a_2 onClick;
    public final boolean selected;
    public final va.a_2 onLongClick;
    public final boolean expanded;
    public final va.a_2 leadingIcon;
    public final va.a_2 trailingIcon;
    public final long backgroundColor;
    public final String title;
    public final va.a_2 navigationIcon;
    public final long contentColor;
    public final long borderColor;
    public final va.a_2 actions;

    /**
     * The fields are declared in a different order from these parameters; invoke passes them back
     * in the parameter order, so a new field must be added in both places consistently.
     */
    public ReaderContentAction(String title, va.a_2 navigationIcon, long backgroundColor, long contentColor, long borderColor, boolean enabled, boolean visible, va.a_2 onClick, boolean selected, va.a_2 onLongClick, boolean expanded, va.a_2 leadingIcon, va.a_2 trailingIcon, va.a_2 actions, int flags) {
        this.title = title;
        this.navigationIcon = navigationIcon;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.borderColor = borderColor;
        this.enabled = enabled;
        this.visible = visible;
        this.onClick = onClick;
        this.selected = selected;
        this.onLongClick = onLongClick;
        this.expanded = expanded;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.actions = actions;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The first argument must be a b1.l0_2, or this cast throws ClassCastException before
        // bottomBar runs.
        b1.l0_2 composer = (b1.l0_2) composerArg;
        ((Integer) changedArg).intValue();
        // The last bottomBar argument comes from b1.t_2.L(1) with a fixed input, not from the
        // second invoke argument.
        int i = b1.t_2.L(1);
        ReaderMenuKt.bottomBar(this.title, this.navigationIcon, this.backgroundColor, this.contentColor, this.borderColor, this.enabled, this.visible, this.onClick, this.selected, this.onLongClick, this.expanded, this.leadingIcon, this.trailingIcon, this.actions, composer, i);
        return ha.p_2.a;
    }
}
