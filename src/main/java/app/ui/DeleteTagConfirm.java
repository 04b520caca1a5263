/*
 * Supplies the confirm button of a tag-deletion dialog as a two-argument callback whose behaviour
 * depends on which constructor built it. The two-argument constructor sets variant 1, whose invoke
 * draws the button here, with onConfirm as the click action. The three-argument constructor sets
 * variant 0, which passes tagCount and onConfirm on to ReaderScreenContent.deleteTagButton
 * instead.
 */
package app.ui;

import com.alrevio.lumibooks.R;
import widgets.DialogButtons;

public final class DeleteTagConfirm implements va.e_2 {
    /**
     * Picks the branch in invoke: 0 delegates to ReaderScreenContent, and any other value draws
     * the button directly.
     */
    public final int variant;
    public final int tagCount;
    public final va.a_2 onConfirm;

    public DeleteTagConfirm(int tagCount, int unused, va.a_2 onConfirm) {
        this.variant = 0;
        this.tagCount = tagCount;
        this.onConfirm = onConfirm;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                b1.l0_2 composer = (b1.l0_2) obj;
                ((Integer) obj2).getClass();
                int flags = b1.t_2.L(1);
                ReaderScreenContent.deleteTagButton(this.tagCount, this.onConfirm, composer, flags);
                return ha.p_2.a;
            }
            default: {
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = (Integer) obj2;
                // The test gets bit 0 of changed and whether its two low bits differ from 2, so
                // changed = 2 passes (0, false) and changed = 3 passes (1, true). When it returns
                // false, composer.V() runs and no button is emitted.
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    int tagCount = this.tagCount;
                    va.a_2 onConfirm = this.onConfirm;
                    // Tags still in use get the cascading delete label.
                    if (tagCount > 0) {
                        // Each label choice is bracketed by composer.a0 with its own constant and
                        // a closing composer.p(false). Only the string resource differs between
                        // the two branches; colour, flags and click action are the same.
                        composer.a0(1891164782);
                        String label = t1.b_2.u(R.string.delete_tag_cascade, composer);
                        long color = y1.c0_2.d(4291176488L);
                        DialogButtons.textButton(label, onConfirm, null, false, new y1.v_2(color), 0L, composer, 24576, 108);
                        composer.p(false);
                    } else {
                        composer.a0(1891411418);
                        String label = t1.b_2.u(R.string.delete, composer);
                        long color = y1.c0_2.d(4291176488L);
                        DialogButtons.textButton(label, onConfirm, null, false, new y1.v_2(color), 0L, composer, 24576, 108);
                        composer.p(false);
                    }
                } else {
                    composer.V();
                }
                return ha.p_2.a;
            }
        }
    }

    public DeleteTagConfirm(int tagCount, va.a_2 onConfirm) {
        this.variant = 1;
        this.tagCount = tagCount;
        this.onConfirm = onConfirm;
    }
}
