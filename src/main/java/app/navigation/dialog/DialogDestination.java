/*
 * Destination built by DialogNavigator. Each instance gets a fresh s3.s_2 built with 7 and shares
 * the single static DialogDefaults value.
 */
package app.navigation.dialog;

/** Destination shown by {@link DialogNavigator}. */
public final class DialogDestination extends b5.c0_2 implements b5.d_2 {

    public final s3.s_2 state;

    public final l1.g_2 defaults;

    public DialogDestination(final DialogNavigator navigator) {
        super(navigator);
        this.state = new s3.s_2(7);
        this.defaults = DialogDefaults.defaults;
    }
}
