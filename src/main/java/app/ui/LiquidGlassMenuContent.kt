/*
 * Supplies column-scoped composable content that draws a full-size LiquidGlassScrim over
 * primaryItems. Every constructor value is passed on to the RenameAction used as the scrim's click
 * handler, so the class only holds and forwards state.
 */
package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Modifier
import app.ui.glass.LiquidGlassScrim

class LiquidGlassMenuContent(
    val primaryItems: MenuAction,
    val secondaryItems: MenuAction,
    val menuState: ShelfUiState,
    val onDismissMenu: () -> Unit,
    val cornerRadius: Float,
    val title: String,
    val menuShape: Any?,
    val menuStyle: MutableFloatState,
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // fillMaxSize(1.0f) makes the scrim cover the whole area of the column it is placed in.
        LiquidGlassScrim(modifier = Modifier.fillMaxSize(1.0f), items = primaryItems, onClick = RenameAction(primaryItems, secondaryItems, menuState, onDismissMenu, cornerRadius, title, menuShape, menuStyle), composer = composer, changed = 390)
    }
}
