/*
 * A no-argument action that finishes the given TxtTocRuleHelpActivity and returns Unit, whatever
 * the variant. TxtTocRuleHelpContent builds variant 0 for its back handler and variant 1 for its
 * header.
 */
package app.reader;

import com.alrevio.lumibooks.ui.reader.TxtTocRuleHelpActivity;
import kotlin.Unit;

public final class FinishActivityAction implements va.a_2 {
    public final int variant;
    public final TxtTocRuleHelpActivity activity;

    public FinishActivityAction(TxtTocRuleHelpActivity txtTocRuleHelpActivity, int i) {

        this.variant = i;
        this.activity = txtTocRuleHelpActivity;
    }

    @Override
    public final Object a() {
        switch (this.variant) {
            case 0:
                int i = TxtTocRuleHelpActivity.defaultIndex;
                this.activity.finish();
                // Returning Unit lets the object serve as a value-returning callback.
                return Unit.INSTANCE;
            default:
                int i2 = TxtTocRuleHelpActivity.defaultIndex;
                this.activity.finish();
                return Unit.INSTANCE;
        }
    }
}
