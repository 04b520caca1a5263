/*
 * Packages two unrelated click behaviours as one Function0 so that either can go where a
 * no-argument handler is expected. Each constructor fixes mode and stores its arguments in shared
 * untyped fields. invoke casts those fields back to the types that constructor took, so a field's
 * meaning depends on mode.
 */
package app.reader

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.menu.MenuHost
import app.menu.MenuItem
import app.menu.MenuRequest
import com.alrevio.lumibooks.domain.model.PdfPageMode
import kotlinx.coroutines.launch

/**
 * Click handler shared by two reader controls.
 * Mode 0 resets zoom and pan and switches to the next PDF page mode.
 * Mode 1 opens the option menu anchored at the control bounds, or raises the fallback flag.
 */
internal class HighlightUpdateAction : Function0<Unit> {
    /**
     * Set only by the constructors: 0 for the page-mode control, 1 for the option menu.
     */
    private val mode: Int
    private val enabled: Boolean
    private val selectedIndex: Int
    private val owner: Any?
    private val selectedIndexState: MutableState<*>
    /**
     * Holds the zoom-scale state in mode 0 and the fallback Boolean flag in mode 1.
     */
    private val flagState: MutableState<*>
    /**
     * In mode 0, payload and callback hold the X and Y offset states; in mode 1, they hold the
     * menu items and the selection callback.
     */
    private val payload: Any?
    private val callback: Any?

    constructor(
        enabled: Boolean,
        selectedIndex: Int,
        owner: ReaderViewModel,
        selectedIndexState: MutableState<Int>,
        flagState: MutableState<Float>,
        payload: MutableState<Float>,
        callback: MutableState<Float>
    ) {
        mode = 0
        this.enabled = enabled
        this.selectedIndex = selectedIndex
        this.owner = owner
        this.selectedIndexState = selectedIndexState
        this.flagState = flagState
        this.payload = payload
        this.callback = callback
    }

    constructor(
        enabled: Boolean,
        owner: MenuHost?,
        payload: ArrayList<Pair<Int, String>>,
        selectedIndexState: MutableState<Rect>,
        selectedIndex: Int,
        callback: (Int) -> Unit,
        flagState: MutableState<Boolean>
    ) {
        mode = 1
        this.enabled = enabled
        this.owner = owner
        this.payload = payload
        this.selectedIndexState = selectedIndexState
        this.selectedIndex = selectedIndex
        this.callback = callback
        this.flagState = flagState
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (mode) {
            0 -> {
                val viewModel = owner as ReaderViewModel
                val offsetXState = payload as MutableState<Float>
                val offsetYState = callback as MutableState<Float>
                // The reset and the page-mode change run only while enabled is false; otherwise
                // the click does nothing.
                if (!enabled) {
                    (selectedIndexState as MutableState<Int>).value = selectedIndex
                    setPdfZoomScale(1.0f, flagState as MutableState<Float>)
                    setPdfOffsetX(0.0f, offsetXState)
                    setPdfOffsetY(0.0f, offsetYState)
                    val uiState = viewModel.uiState
                    // A locked page mode still gets zoom and pan reset, but it is not advanced.
                    if (!uiState.value.pdfPageModeLocked) {
                        val key = PdfPageMode.fromKey(uiState.value.pdfPageMode).next().key
                        // The UI state changes at once and the save is launched afterwards, so the
                        // view switches without waiting for storage.
                        uiState.value = uiState.value.copy(pdfPageMode = key)
                        viewModel.viewModelScope.launch { viewModel.savePdfPageMode(key) }
                    }
                }
            }
            else -> {
                val menuHost = owner as MenuHost?
                val items = payload as ArrayList<Pair<Int, String>>
                val onSelect = callback as (Int) -> Unit
                // A disabled control, a missing host or a Rect.Zero anchor each raise the fallback
                // flag instead of opening the menu.
                if (enabled && menuHost != null && selectedIndexState.value as Rect != Rect.Zero) {
                    val anchor = selectedIndexState.value as Rect
                    // An item is marked selected when its index equals selectedIndex, and it
                    // passes its own index to onSelect, not its list position.
                    val options = items.map { (index, label) ->
                        MenuItem(
                            label = label,
                            selected = index == selectedIndex,
                            onClick = { onSelect(index) }
                        )
                    }
                    menuHost.show(MenuRequest(anchor, 128.dp, options))
                } else {
                    (flagState as MutableState<Boolean>).value = true
                }
            }
        }
    }
}
