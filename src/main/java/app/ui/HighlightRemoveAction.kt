/*
 * Packs three different click actions into one no-argument function object, chosen by an integer
 * kind that each public constructor fixes: 2 for the two-flag dismiss action, 0 for palette
 * removal and 1 for renaming. The private constructor stores every collaborator as an untyped
 * field, and invoke casts target, holder and stateHolder back to the types their constructor took,
 * so the kind and the field contents must always match.
 */
package app.ui

import androidx.compose.runtime.MutableState
import com.alrevio.lumibooks.domain.model.HighlightPalette

class HighlightRemoveAction private constructor(
    private val kind: Int,
    private val index: Int,
    private val stateHolder: MutableState<*>,
    private val target: Any,
    private val holder: Any
) : () -> Unit {

    constructor(index: Int, stateHolder: MutableState<Boolean>, other: MutableState<Boolean>, action: (Int) -> Unit) :
        this(2, index, stateHolder, action, other)

    constructor(index: Int, list: p1.r_2<HighlightPalette>, viewModel: SettingsViewModel, stateHolder: MutableState<SettingsState>) :
        this(0, index, stateHolder, list, viewModel)

    constructor(action: (Int, String) -> Unit, index: Int, callback: () -> Unit, stateHolder: MutableState<String>) :
        this(1, index, stateHolder, action, callback)

    override fun invoke() {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val list = target as p1.r_2<HighlightPalette>
                val viewModel = holder as SettingsViewModel
                val removed = list.removeAt(index)
                val settings = stateHolder.value as SettingsState
                // The selection is compared with the id of the entry that removeAt returned, so a
                // palette left in the list never clears the selection.
                if (settings.selectedPaletteId == removed.id) {
                    viewModel.selectPalette(null)
                }
                loadPalettes(viewModel, list)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val action = target as (Int, String) -> Unit
                @Suppress("UNCHECKED_CAST")
                val callback = holder as () -> Unit
                // Surrounding whitespace is dropped before the rename, so "  Night " reaches
                // action as "Night"; an all-blank name arrives empty.
                val newName = (stateHolder.value as String).trim()
                action(index, newName)
                callback()
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val action = target as (Int) -> Unit
                @Suppress("UNCHECKED_CAST")
                val other = holder as MutableState<Boolean>
                @Suppress("UNCHECKED_CAST")
                val state = stateHolder as MutableState<Boolean>
                // Both flags are already false when action(index) runs.
                state.value = false
                other.value = false
                action(index)
            }
        }
    }
}
