/*
 * An action with no arguments that passes the value string of the stored TocRule to the onSubmit
 * callback and returns Unit.
 */
package app.reader;

import app.book.toc.TocRule;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TextSubmitAction implements Function0 {
    public final int variant;
    public final Function1 onSubmit;
    public final TocRule rule;

    /**
     * variant only chooses the switch branch; both branches make the same call.
     */
    public TextSubmitAction(Function1 onSubmit, TocRule rule, int variant) {
        this.variant = variant;
        this.onSubmit = onSubmit;
        this.rule = rule;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                // rule.value is read each time invoke runs, not when the action is built.
                String text = this.rule.value;
                this.onSubmit.invoke(text);
                return Unit.INSTANCE;
            }
            default: {
                String text = this.rule.value;
                this.onSubmit.invoke(text);
                return Unit.INSTANCE;
            }
        }
    }
}
