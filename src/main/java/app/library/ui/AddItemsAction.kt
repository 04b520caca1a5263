/*
 * Toggles an anchored glass menu: a first call fills the JobSlot with a six-entry
 * LiquidGlassMenuSpec and sets actionLookup, and a call made while actionLookup is true clears the
 * slot instead. The first three entries run the callbacks they were given. The last three act as
 * exclusive options, marked selected from itemOwner, with taps built through OptionDispatchAction
 * from action.
 */
package app.library.ui

import app.ui.OptionDispatchAction
import app.ui.glass.JobSlot
import app.ui.glass.LiquidGlassMenuItem
import app.ui.glass.LiquidGlassMenuSpec

class AddItemsAction(
    private val shouldContinue: JobSlot?,
    private val actionLookup: b1.g1_2<Boolean>,
    private val itemId: b1.g1_2<x1.b_2>,
    private val item: String,
    private val id: () -> Unit,
    private val itemUid: String,
    private val itemVersion: () -> Unit,
    private val itemLabel: String,
    private val itemString: String,
    private val itemOwner: Int,
    private val itemOrderOffset: String,
    private val itemCopyLabel: String,
    private val itemEnabled: Boolean,
    private val itemOnClick: () -> Unit,
    private val action: (Int) -> Unit
) : () -> Unit {
    override fun invoke() {
        // actionLookup acts as the open flag. While it is true, invoke only clears the slot, so a
        // second call closes what the first one opened.
        if (actionLookup.value) {
            shouldContinue?.clear()
            return
        }
        // Nothing opens without a slot or while itemId's value equals x1.b_2.e, and the flag stays
        // false so a later call can try again.
        if (shouldContinue == null || itemId.value == x1.b_2.e) return
        // The flag is set before the menu is placed, so any further invoke takes the clearing
        // branch above.
        actionLookup.value = true
        shouldContinue.replace(
            LiquidGlassMenuSpec(
                anchorBounds = itemId.value,
                width = 196F,
                items = buildList {
                    add(LiquidGlassMenuItem(label = item, icon = t1.b_2.j(), onClick = id))
                    add(LiquidGlassMenuItem(label = itemUid, icon = t1.b_2.n(), onClick = itemVersion))
                    add(LiquidGlassMenuItem(label = itemLabel, icon = t3.p_2.h(), onClick = q.f_2(itemEnabled, itemOnClick, 1)))

                    // In the option entries, itemOwner 2, 3 and 1 mark itemString, itemOrderOffset
                    // and itemCopyLabel as selected, and their taps are built with codes 3, 4 and
                    // 5. For example, itemOwner 3 selects only the itemOrderOffset entry.
                    add(
                        LiquidGlassMenuItem(
                            label = itemString,
                            icon = t3.a_2.g(),
                            selected = itemOwner == 2,
                            onClick = OptionDispatchAction(action, 3),
                        ),
                    )
                    add(
                        LiquidGlassMenuItem(
                            label = itemOrderOffset,
                            icon = UiUtils.iconFor(3),
                            selected = itemOwner == 3,
                            onClick = OptionDispatchAction(action, 4),
                        ),
                    )
                    add(
                        LiquidGlassMenuItem(
                            label = itemCopyLabel,
                            icon = t1.b_2.p(),
                            selected = itemOwner == 1,
                            onClick = OptionDispatchAction(action, 5),
                        ),
                    )
                },
                onDismiss = ResetFlagCallback(2, actionLookup),
            ),
        )
    }
}
