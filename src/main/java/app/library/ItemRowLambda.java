/*
 * Draws one row of the import selection list from an item model, an index, a composer and a mask.
 * It looks up the SelectedImportBook at that index in items and works out whether it is selected
 * and whether selection is allowed. It then passes a remembered click action to
 * BookScreens.itemRow.
 */
package app.library;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class ItemRowLambda implements Function4 {
    public final List items;
    public final Set selectedUris;
    public final int selectedCount;
    public final Function1 onItemSelect;

    public ItemRowLambda(List list, Set set, int i, Function1 function1) {
        this.items = list;
        this.selectedUris = set;
        this.selectedCount = i;
        this.onItemSelect = function1;
    }

    @Override
    public final Object invoke(Object itemModel, Object indexValue, Object composer, Object num) {
        y.k_2 targetState = (y.k_2) itemModel;
        int index = ((Number) indexValue).intValue();
        b1.l0_2 $composer = (b1.l0_2) composer;
        int $dirty = ((Number) num).intValue();
        int $changed2;
        // The bits under mask 6 are filled from targetState and the bits under 48 from index, each
        // pair only when the caller left both of its bits clear.
        if (($dirty & 6) == 0) {
            $changed2 = ($composer.f(targetState) ? 4 : 2) | $dirty;
        } else {
            $changed2 = $dirty;
        }
        if (($dirty & 48) == 0) {
            $changed2 |= $composer.d(index) ? 32 : 16;
        }
        if ($composer.S($changed2 & 1, ($changed2 & 147) != 146)) {
            // The row comes from items by index; targetState only feeds the mask above.
            SelectedImportBook selectedItem = (SelectedImportBook) this.items.get(index);
            $composer.a0(430259968);
            String uri = selectedItem.uri.toString();
            boolean isSelected = this.selectedUris.contains(uri);
            // canSelect is true only when selectedCount is exactly 3.
            boolean canSelect = this.selectedCount == 3;
            Function1 onItemSelect = this.onItemSelect;
            // The non-short-circuit | makes both f and h run on every pass.
            boolean invalid = $composer.f(onItemSelect) | $composer.h(selectedItem);
            Object rememberedValue = $composer.P();
            // A new action is made when either check returned true or P returned b1.n_2.a. It is
            // then stored with l0 so later passes reuse it.
            if (invalid || rememberedValue == b1.n_2.a) {
                rememberedValue = new InvokeCallbackAction(onItemSelect, selectedItem, 1);
                $composer.l0(rememberedValue);
            }
            BookScreens.itemRow(selectedItem, isSelected, canSelect, (Function0) rememberedValue, $composer, 0);
            $composer.p(false);
        } else {
            $composer.V();
        }
        return Unit.INSTANCE;
    }
}
