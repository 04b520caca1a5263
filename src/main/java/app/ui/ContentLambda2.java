/*
 * Captures a text or drawing tool, a second object, a flag, a callback and a changed value, and on
 * invoke forwards them with the composer to one of four functions picked by variant. The
 * five-argument constructor always builds variant 3, the tool constructor always builds variant 1,
 * and the six-argument constructor keeps the variant it is given. first, second and callback are
 * cast separately in each branch, so stored values whose types do not match the variant raise
 * ClassCastException on invoke.
 */
package app.ui;

import app.reader.DrawTool;
import app.reader.Icon2;
import app.reader.TtsSectionContent;

import com.alrevio.lumibooks.domain.model.ReaderCornerContent;

public final class ContentLambda2 implements va.e_2 {
    public final int variant;
    public final Object first;
    public final boolean flag;
    public final ha.c_2 callback;
    public final Object second;
    public final int changed;

    public ContentLambda2(int changed, String first, r1.q_2 second, va.a_2 callback, boolean flag) {
        this.variant = 3;
        this.first = first;
        this.flag = flag;
        this.callback = callback;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Variant 3, and any value other than 0, 1 or 2, takes the default branch, which calls
        // SectionRow.
        switch (this.variant) {
            case 0: {
                String text = (String) this.first;
                e2.f_2 icon = (e2.f_2) this.second;
                va.a_2 onClick = (va.a_2) this.callback;
                b1.l0_2 composer = (b1.l0_2) obj;
                ((Integer) obj2).getClass();
                int updatedChanged = b1.t_2.L(this.changed | 1);
                ReaderScreenContent.IconOption(text, icon, this.flag, onClick, composer, updatedChanged);
                break;
            }
            case 1: {
                DrawTool tool = (DrawTool) this.first;
                va.c_2 function1 = (va.c_2) this.second;
                va.c_2 function12 = (va.c_2) this.callback;
                b1.l0_2 composer = (b1.l0_2) obj;
                ((Integer) obj2).getClass();
                // Here the literal 1 goes through b1.t_2.L, while this.changed is passed to
                // ToolButton as a separate argument after the flag.
                int updatedChanged = b1.t_2.L(1);
                Icon2.ToolButton(tool, this.flag, this.changed, function1, function12, composer, updatedChanged);
                break;
            }
            case 2: {
                String text = (String) this.first;
                ReaderCornerContent cornerContent = (ReaderCornerContent) this.second;
                va.c_2 onSelect = (va.c_2) this.callback;
                b1.l0_2 composer = (b1.l0_2) obj;
                ((Integer) obj2).intValue();
                int updatedChanged = b1.t_2.L(this.changed | 1);
                TtsSectionContent.CornerContentOption(text, cornerContent, this.flag, onSelect, composer, updatedChanged);
                break;
            }
            default: {
                String text = (String) this.first;
                va.a_2 onClick = (va.a_2) this.callback;
                r1.q_2 modifier = (r1.q_2) this.second;
                b1.l0_2 composer = (b1.l0_2) obj;
                ((Integer) obj2).getClass();
                // SectionRow takes its arguments in a different order: the computed changed value
                // and composer come first, then text, modifier, callback and flag.
                TtsSectionContent.SectionRow(b1.t_2.L(this.changed | 1), composer, text, modifier, onClick, this.flag);
                break;
            }
        }
        return ha.p_2.a;
    }

    /**
     * The variant is whatever the caller passes. second and callback must hold the types that
     * branch casts them to; for example, variant 2 needs a ReaderCornerContent and a va.c_2.
     */
    public ContentLambda2(String first, Object second, boolean flag, ha.c_2 callback, int changed, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.callback = callback;
        this.changed = changed;
    }

    /**
     * Always builds variant 1. The tool goes into first, function1 into second and function12 into
     * callback, matching the casts in case 1.
     */
    public ContentLambda2(DrawTool tool, boolean flag, int changed, va.c_2 function1, va.c_2 function12, int unusedFlags) {
        this.variant = 1;
        this.first = tool;
        this.flag = flag;
        this.changed = changed;
        this.second = function1;
        this.callback = function12;
    }
}
