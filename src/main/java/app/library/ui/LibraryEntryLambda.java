/*
 * Holds the arguments for one of four composable calls and makes the call chosen by tag when
 * invoked: TagChip for 0, x0.c0_2.a for 1, x0.u3_2.a for 2, and x0.c5_2.a for any other value. The
 * shared Object fields subject, actionA and actionB hold different types depending on the
 * constructor, and each branch casts them back to the types its call expects. Every branch forces
 * bit 1 of changedFlags before b1.t_2.L and passes defaultFlags unchanged; the second invoke
 * argument is not read.
 */
package app.library.ui;

import com.alrevio.lumibooks.domain.model.LibraryTag;

public final class LibraryEntryLambda implements va.e_2 {
    public final Object subject;
    public final boolean selected;
    public final boolean enabled;
    public final Object actionA;
    public final Object actionB;
    public final int changedFlags;
    public final int defaultFlags;
    /**
     * Set to 0 or 2 by the fixed-mode constructors and to the caller's value by the other one; it
     * alone decides which cast and call invoke performs.
     */
    public final int tag;

    // Mode 0: TagChip
    public LibraryEntryLambda(LibraryTag libraryTag, boolean selected, boolean enabled, va.a_2 actionA, va.a_2 actionB, int changedFlags, int defaultFlags) {
        this.tag = 0;
        this.subject = libraryTag;
        this.selected = selected;
        this.enabled = enabled;
        this.actionA = actionA;
        this.actionB = actionB;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    // Modes 1 and 3: the mode is passed in by the caller
    public LibraryEntryLambda(boolean selected, va.c_2 callback, r1.q_2 modifier, boolean enabled, Object actionB, int changedFlags, int defaultFlags, int tag) {
        // Use a tag other than 0 and 2 here, because those branches cast subject and actionA to
        // types this constructor does not store there. actionB must be an x0.a0_2 for tag 1 and an
        // x0.b5_2 for any other tag, or the cast in invoke throws ClassCastException.
        this.tag = tag;
        this.selected = selected;
        this.subject = callback;
        this.actionA = modifier;
        this.enabled = enabled;
        this.actionB = actionB;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    // Mode 2
    public LibraryEntryLambda(boolean selected, va.a_2 actionA, r1.q_2 modifier, boolean enabled, x0.t3_2 actionB, int changedFlags, int defaultFlags) {
        this.tag = 2;
        this.selected = selected;
        // Unlike the other constructors, this one puts the click handler in actionA and the
        // modifier in subject, and case 2 reads them from those same slots.
        this.actionA = actionA;
        this.subject = modifier;
        this.enabled = enabled;
        this.actionB = actionB;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.tag) {
            case 0: {
                LibraryTag libraryTag = (LibraryTag) this.subject;
                va.a_2 first = (va.a_2) this.actionA;
                va.a_2 second = (va.a_2) this.actionB;
                b1.l0_2 composer = (b1.l0_2) composerObject;
                // Bit 1 is forced on, so changedFlags 8 becomes 9 before L.
                int changed = b1.t_2.L(this.changedFlags | 1);
                LibraryScreenKt.TagChip(libraryTag, this.selected, this.enabled, first, second, composer, changed, this.defaultFlags);
                break;
            }
            case 1: {
                va.c_2 callback = (va.c_2) this.subject;
                r1.q_2 modifier = (r1.q_2) this.actionA;
                x0.a0_2 style = (x0.a0_2) this.actionB;
                b1.l0_2 composer = (b1.l0_2) composerObject;
                int changed = b1.t_2.L(this.changedFlags | 1);
                x0.c0_2.a(this.selected, callback, modifier, this.enabled, style, composer, changed, this.defaultFlags);
                break;
            }
            case 2: {
                va.a_2 onClick = (va.a_2) this.actionA;
                r1.q_2 modifier = (r1.q_2) this.subject;
                x0.t3_2 style = (x0.t3_2) this.actionB;
                b1.l0_2 composer = (b1.l0_2) composerObject;
                int changed = b1.t_2.L(this.changedFlags | 1);
                x0.u3_2.a(this.selected, onClick, modifier, this.enabled, style, composer, changed, this.defaultFlags);
                break;
            }
            default: {
                va.c_2 callback = (va.c_2) this.subject;
                r1.q_2 modifier = (r1.q_2) this.actionA;
                x0.b5_2 style = (x0.b5_2) this.actionB;
                b1.l0_2 composer = (b1.l0_2) composerObject;
                int changed = b1.t_2.L(this.changedFlags | 1);
                x0.c5_2.a(this.selected, callback, modifier, this.enabled, style, composer, changed, this.defaultFlags);
                break;
            }
        }
        return ha.p_2.a;
    }
}
