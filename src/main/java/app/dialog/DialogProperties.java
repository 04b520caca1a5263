/*
 * Immutable dialog options decoded from a bit mask. Only the two dismiss flags and platformWidth
 * vary; the secure policy, system-window fitting, title and input mode are fixed. equals and
 * hashCode compare the same six fields and leave title out.
 */
package app.dialog;

import app.hash.HashUtils;

public final class DialogProperties {
    public final boolean backDismissible;
    public final boolean outsideDismissible;
    public final SecurePolicy securePolicy;
    public final boolean platformWidth;
    public final boolean fitsSystemWindows;
    public final String title;
    public final int inputMode;

    // Bits 1, 2 and 4 of flags set the three boolean options.
    public DialogProperties(int flags) {
        SecurePolicy policy = SecurePolicy.Inherit;
        // Example: flags 5 sets backDismissible and platformWidth but not outsideDismissible; bits
        // above 4 are ignored.
        boolean back = (flags & 1) != 0;
        boolean outside = (flags & 2) != 0;
        boolean platform = (flags & 4) != 0;
        this.backDismissible = back;
        this.outsideDismissible = outside;
        this.securePolicy = policy;
        this.platformWidth = platform;
        // Every instance fits system windows, has an empty title and uses input mode 2.
        this.fitsSystemWindows = true;
        this.title = "";
        this.inputMode = 2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DialogProperties)) {
            return false;
        }
        DialogProperties dialogProperties = (DialogProperties) obj;
        // title takes no part in equality, which matches hashCode, so equal objects hash alike.
        return this.backDismissible == dialogProperties.backDismissible && this.outsideDismissible == dialogProperties.outsideDismissible && this.securePolicy == dialogProperties.securePolicy && this.platformWidth == dialogProperties.platformWidth && this.fitsSystemWindows == dialogProperties.fitsSystemWindows && this.inputMode == dialogProperties.inputMode;
    }

    @Override
    public final int hashCode() {
        int hash = HashUtils.combine(Boolean.hashCode(this.backDismissible) * 31, 31, this.outsideDismissible);
        return (HashUtils.combine(HashUtils.combine((this.securePolicy.hashCode() + hash) * 31, 31, this.platformWidth), 31, this.fitsSystemWindows) + this.inputMode) * 31;
    }
}
