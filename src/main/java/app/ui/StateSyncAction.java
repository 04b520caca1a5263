/*
 * Reads a value from a MutableState, sometimes transforms or resets it, and passes the result to a
 * callback, as a no-argument action. The variant picks the type the value is cast to and the step
 * applied; many branches forward the value unchanged.
 */
package app.ui;

import com.alrevio.lumibooks.domain.model.AppAccentColorKt;

import java.util.Map;
import java.util.Set;

import compose.MutableState;
import functions.Function0;
import functions.Function1;
import text.StringUtils;
import lang.Unit;

public final class StateSyncAction implements Function0 {
    // Picks how the state value is passed to the callback
    public final int variant;
    public final Function1 callback;
    public final MutableState state;

    public StateSyncAction(int i, MutableState mutableState, Function1 function1) {
        this.variant = i;
        this.callback = function1;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Variant 0 skips the callback when the text is blank, so empty or whitespace-only
                // input is not sent.
                if (!StringUtils.isBlank((String) this.state.getValue())) {
                    this.callback.invoke((String) this.state.getValue());
                }
                return Unit.INSTANCE;
            case 1:
                // Variant 1 passes the text through normalizeAppAccentHex first.
                this.callback.invoke(AppAccentColorKt.normalizeAppAccentHex((String) this.state.getValue()));
                break;
            case 2:
                this.callback.invoke((Set) this.state.getValue());
                break;
            case 3:
                this.callback.invoke((String) this.state.getValue());
                break;
            case 4:
                this.callback.invoke((String) this.state.getValue());
                break;
            case 5:
                this.callback.invoke((String) this.state.getValue());
                break;
            case 6:
                this.callback.invoke((String) this.state.getValue());
                break;
            case 7:
                this.callback.invoke((String) this.state.getValue());
                break;
            // Unboxes the Boolean before forwarding it, so a null state throws and the callback is
            // not reached.
            case 8:
                ((Boolean) this.state.getValue()).booleanValue();
                this.callback.invoke((Boolean) this.state.getValue());
                break;
            case 9:
                this.callback.invoke((Map) this.state.getValue());
                break;
            case 10:
                // Variants 10 to 13 clear the state to null before sending a fixed theme name:
                // day, night, sepia or green.
                this.state.setValue(null);
                this.callback.invoke("day");
                break;
            case 11:
                this.state.setValue(null);
                this.callback.invoke("night");
                break;
            case 12:
                this.state.setValue(null);
                this.callback.invoke("sepia");
                break;
            case 13:
                this.state.setValue(null);
                this.callback.invoke("green");
                break;
            case 14:
                // Variant 14 trims the text and sends it even when the trimmed result is empty.
                this.callback.invoke(StringUtils.trim((String) this.state.getValue()).toString());
                break;
            default:
                // Any other variant resets the state to false and sends false.
                Boolean bool = Boolean.FALSE;
                this.state.setValue(bool);
                this.callback.invoke(bool);
                break;
        }
        return Unit.INSTANCE;
    }
}
