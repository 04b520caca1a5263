/*
 * Packs the arguments of one composable call into a two-argument function, so the call can be
 * replayed later with a new composer. Each constructor fixes a mode and stores its arguments in
 * five shared Object slots plus enabled and bits. invoke casts the slots back according to that
 * mode and forwards them with the composer and a flags value built from bits. The field names only
 * label slots, and what each slot holds changes with mode. A constructor and the case in invoke
 * that reads its mode must therefore be changed together.
 */
package app.ui;

import app.library.ui.LibraryScreenKt;
import java.util.List;

public final class ComposeCallWrapper2 implements va.e_2 {
    /**
     * Chooses the target in invoke: 0 is StorageScreenKt.storageBreakdown, 1 is q.g_2.c, 2 is
     * LibraryScreenKt.ShelfOptionsMenu, 3 is x0.c0_2.b, 4 is x0.o_2.e, 5 is x0.x5_2.b, and any
     * other value is y0.i_2.c.
     */
    public final int mode;
    /**
     * In every mode except 2, this is ORed with 1 before being passed to b1.t_2.L. Mode 2 passes
     * it as the menu's first argument instead.
     */
    public final int bits;
    public final boolean enabled;
    public final Object onDismiss;
    public final Object title;
    public final Object onEvent;
    public final Object content;
    public final Object modifier;

    /**
     * Sets mode 2. bits becomes the menu's first argument, and invoke builds this mode's flags
     * from a constant 1.
     */
    public ComposeCallWrapper2(int bits, boolean enabled, va.a_2 onDismiss, va.a_2 primaryAction, va.c_2 onEntry, va.a_2 secondaryAction, r1.q_2 modifier, int changed) {
        this.mode = 2;
        this.bits = bits;
        this.enabled = enabled;
        this.onDismiss = onDismiss;
        this.title = primaryAction;
        this.onEvent = onEntry;
        this.content = secondaryAction;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerValue, Object changed) {
        switch (mode) {
            case 0: {
                List firstList = (List) this.title;
                List secondList = (List) this.content;
                List thirdList = (List) this.modifier;
                va.c_2 content = (va.c_2) this.onEvent;
                va.a_2 action = (va.a_2) this.onDismiss;
                b1.l0_2 composer = (b1.l0_2) composerValue;
                ((Integer) changed).intValue();
                // Sets the low bit before b1.t_2.L: bits 6 is passed as 7, and bits 7 stays 7.
                int updateChangedFlags = b1.t_2.L(bits | 1);
                // The slots are read in the generic constructor's order: title, content and
                // modifier are the three lists, onEvent is the callback and onDismiss is the
                // action.
                StorageScreenKt.storageBreakdown(enabled, firstList, secondList, thirdList, content, action, composer, updateChangedFlags);
                break;
            }
            case 1: {
                String title = (String) this.title;
                q.c_2 layoutCoordinates = (q.c_2) this.content;
                r1.q_2 maybeScrollable = (r1.q_2) this.modifier;
                va.f_2 composable = (va.f_2) this.onEvent;
                va.a_2 callback = (va.a_2) this.onDismiss;
                b1.l0_2 composer = (b1.l0_2) composerValue;
                ((Integer) changed).intValue();
                int updateChangedFlags = b1.t_2.L(bits | 1);
                // Reads the slots filled by the String-first constructor: content is a q.c_2,
                // modifier an r1.q_2, onEvent a va.f_2 and onDismiss the callback.
                q.g_2.c(title, enabled, layoutCoordinates, maybeScrollable, composable, callback, composer, updateChangedFlags);
                break;
            }
            case 2: {
                va.a_2 onDismiss = (va.a_2) this.onDismiss;
                va.a_2 primaryAction = (va.a_2) this.title;
                va.c_2 entry = (va.c_2) this.onEvent;
                va.a_2 secondaryAction = (va.a_2) this.content;
                r1.q_2 modifier = (r1.q_2) this.modifier;
                b1.l0_2 composer = (b1.l0_2) composerValue;
                ((Integer) changed).intValue();
                // This is the only mode where b1.t_2.L always gets 1, whatever bits holds.
                int updateChangedFlags = b1.t_2.L(1);
                LibraryScreenKt.ShelfOptionsMenu(bits, enabled, onDismiss, primaryAction, entry, secondaryAction, modifier, composer, updateChangedFlags);
                break;
            }
            case 3: {
                b3.a_2 value = (b3.a_2) this.title;
                r1.q_2 modifier = (r1.q_2) this.content;
                x0.a0_2 row = (x0.a0_2) this.modifier;
                a2.i_2 primaryPart = (a2.i_2) this.onEvent;
                a2.i_2 secondaryPart = (a2.i_2) this.onDismiss;
                b1.l0_2 composer = (b1.l0_2) composerValue;
                ((Integer) changed).intValue();
                int updateChangedFlags = b1.t_2.L(bits | 1);
                // Mode 3 reads the slots in the generic constructor's order: title is a b3.a_2,
                // content the modifier, modifier an x0.a0_2, and onEvent and onDismiss the two
                // a2.i_2 parts.
                x0.c0_2.b(enabled, value, modifier, row, primaryPart, secondaryPart, composer, updateChangedFlags);
                break;
            }
            case 4: {
                r1.q_2 modifier = (r1.q_2) this.title;
                va.a_2 onClick = (va.a_2) this.onDismiss;
                y1.u0 shape = (y1.u0) this.content;
                x0.d1_2 colors = (x0.d1_2) this.modifier;
                l1.g_2 content = (l1.g_2) this.onEvent;
                b1.l0_2 composer = (b1.l0_2) composerValue;
                ((Integer) changed).intValue();
                int updateChangedFlags = b1.t_2.L(bits | 1);
                // Matches the modifier-first constructor: title holds the modifier, onDismiss the
                // click action, content the shape, modifier the colors and onEvent the content.
                x0.o_2.e(modifier, onClick, enabled, shape, colors, content, composer, updateChangedFlags);
                break;
            }
            case 5: {
                s3.z_2 state = (s3.z_2) this.title;
                l1.g_2 content = (l1.g_2) this.content;
                x0.a6_2 config = (x0.a6_2) this.modifier;
                r1.q_2 modifier = (r1.q_2) this.onEvent;
                l1.g_2 extraContent = (l1.g_2) this.onDismiss;
                b1.l0_2 composer = (b1.l0_2) composerValue;
                ((Integer) changed).intValue();
                int updateChangedFlags = b1.t_2.L(bits | 1);
                x0.x5_2.b(state, content, config, modifier, enabled, extraContent, composer, updateChangedFlags);
                break;
            }
            default: {
                s3.z_2 state = (s3.z_2) this.title;
                x0.a6_2 config = (x0.a6_2) this.content;
                hb.x_2 scope = (hb.x_2) this.modifier;
                b1.g1_2 flagState = (b1.g1_2) this.onEvent;
                l1.g_2 content = (l1.g_2) this.onDismiss;
                b1.l0_2 composer = (b1.l0_2) composerValue;
                ((Integer) changed).intValue();
                int updateChangedFlags = b1.t_2.L(bits | 1);
                // Handles mode 6 from its constructor, and also any other unlisted mode, whose
                // slots must then hold these types or the casts throw ClassCastException.
                y0.i_2.c(state, config, scope, enabled, flagState, content, composer, updateChangedFlags);
                break;
            }
        }
        return ha.p_2.a;
    }

    public ComposeCallWrapper2(String title, boolean enabled, q.c_2 layoutCoordinates, r1.q_2 modifier, va.f_2 composable, va.a_2 callback, int bits) {
        this.mode = 1;
        this.title = title;
        this.enabled = enabled;
        this.content = layoutCoordinates;
        this.modifier = modifier;
        this.onEvent = composable;
        this.onDismiss = callback;
        this.bits = bits;
    }

    public ComposeCallWrapper2(r1.q_2 modifier, va.a_2 onClick, boolean enabled, y1.u0 shape, x0.d1_2 colors, l1.g_2 content, int bits) {
        this.mode = 4;
        this.title = modifier;
        this.onDismiss = onClick;
        this.enabled = enabled;
        this.content = shape;
        this.modifier = colors;
        this.onEvent = content;
        this.bits = bits;
    }

    public ComposeCallWrapper2(s3.z_2 state, l1.g_2 content, x0.a6_2 config, r1.q_2 modifier, boolean enabled, l1.g_2 extraContent, int bits) {
        this.mode = 5;
        this.title = state;
        this.content = content;
        this.modifier = config;
        this.onEvent = modifier;
        this.enabled = enabled;
        this.onDismiss = extraContent;
        this.bits = bits;
    }

    public ComposeCallWrapper2(s3.z_2 state, x0.a6_2 config, hb.x_2 scope, boolean enabled, b1.g1_2 flagState, l1.g_2 content, int bits) {
        this.mode = 6;
        this.title = state;
        this.content = config;
        this.modifier = scope;
        this.enabled = enabled;
        this.onEvent = flagState;
        this.onDismiss = content;
        this.bits = bits;
    }

    /**
     * Takes an explicit mode and fills the slots in the order title, content, modifier, onEvent,
     * onDismiss, which is the order modes 0 and 3 read them back in.
     */
    public ComposeCallWrapper2(boolean enabled, Object title, Object content, Object modifier, Object onEvent, Object onDismiss, int bits, int mode) {
        this.mode = mode;
        this.enabled = enabled;
        this.title = title;
        this.content = content;
        this.modifier = modifier;
        this.onEvent = onEvent;
        this.onDismiss = onDismiss;
        this.bits = bits;
    }
}
