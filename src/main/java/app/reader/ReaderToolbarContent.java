/*
 * Composable lambda that replays a call to ReaderMenuKt.toggleSwitchRow with a captured checked
 * state, label, title and enabled flag. It also carries three callbacks: two that take a Boolean
 * and one that takes nothing. Both variant branches make the same call, so the variant does not
 * change the output.
 */
package app.reader;

import androidx.compose.runtime.Composer;
import app.ui.ToggleRowLabel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ReaderToolbarContent implements Function2 {
    public final boolean $checked;
    public final boolean $enabled;
    public final ToggleRowLabel $label;
    /**
     * Shares its type with $onLabelClick; onCheckedChange is always passed first, so the
     * constructor arguments must not be swapped.
     */
    public final Function1<? super Boolean, Unit> $onCheckedChange;
    public final Function0<Unit> $onClick;
    public final Function1<? super Boolean, Unit> $onLabelClick;
    public final String $title;
    public final int variant;

    /**
     * $checked is the first argument and $enabled the fourth. Both are plain booleans, so their
     * positions must stay in step with toggleSwitchRow's parameters.
     */
    public ReaderToolbarContent(boolean z, ToggleRowLabel label, String str, boolean z2, Function1<? super Boolean, Unit> function1, Function1<? super Boolean, Unit> function12, Function0<Unit> function0, int i, int i2) {
        $checked = z;
        $label = label;
        $title = str;
        $enabled = z2;
        $onCheckedChange = function1;
        $onLabelClick = function12;
        $onClick = function0;
        variant = i2;
    }

    @Override
    public Object invoke(java.lang.Object obj, java.lang.Object obj2) {
        switch (variant) {
            case 0:
                // Only the Composer is taken from the invoke arguments; the second one is unboxed
                // and ignored.
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                ReaderMenuKt.toggleSwitchRow(
                    $checked,
                    $label,
                    $title,
                    $enabled,
                    $onCheckedChange,
                    $onLabelClick,
                    $onClick,
                    composer,
                    b1.t_2.L(12582913)
                );
                break;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                ReaderMenuKt.toggleSwitchRow(
                    $checked,
                    $label,
                    $title,
                    $enabled,
                    $onCheckedChange,
                    $onLabelClick,
                    $onClick,
                    composer2,
                    b1.t_2.L(12582913)
                );
                break;
        }
        return Unit.INSTANCE;
    }
}
