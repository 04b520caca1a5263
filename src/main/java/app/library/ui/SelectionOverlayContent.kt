/*
 * Provides three small composables for the library screen. The first wraps a text field's inner
 * content in a `Box` and reads a text state from a list. The second shows a one-line count of
 * selected books beside a round accent button. The third emits one navigation bar item per tab and
 * marks the tab whose index equals `count` as selected.
 */
package app.library.ui

import app.theme.Dimens
import app.theme.TextSizes
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.alrevio.lumibooks.R
import components.CircleIconButton
import components.TabContentItems
import components.TabItemIcon
import components.TabItemLabel
import theme.accentColor
import theme.onAccentColor
import theme.textPrimaryColor

class SelectionOverlayContent(
    private val count: Int,
    private val viewData: ArrayList<*>,
) {
    /**
     * The element at `count` must be a `MutableState` holding a `CharSequence`, or the casts
     * throw. Reading `.value` during composition makes this `Box` recompose whenever that text
     * changes.
     */
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        Box {
            // Reads the current text of the field; the length itself is not used
            ((viewData[count] as MutableState<*>).value as CharSequence).length
            innerTextField()
        }
    }
}

class SelectionOverlayContent2(
    private val count: Int,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // The count fills the compact selected-books string. Its `weight(1f)` takes all the width
        // left over, so the 40 dp button stays at the row's end.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.screenPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.selected_books_count_compact, count),
                modifier = Modifier.weight(1f),
                color = textPrimaryColor(),
                fontSize = TextSizes.body,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
            )
            CircleIconButton(
                onClick = onClick,
                modifier = Modifier.size(40.dp),
                containerColor = accentColor(),
                showBorder = false,
                contentColor = onAccentColor(),
                content = selectionActionIcon,
            )
        }
    }
}

class SelectionOverlayContent3(
    private val count: Int,
    private val title: (Int) -> Unit,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // A tab counts as selected only when its index equals `count`. Clicking a tab passes its
        // index to the callback, and each item gets its tab's tag as its test tag.
        TabContentItems.forEachIndexed { index, item ->
            rowScope.NavigationBarItem(
                selected = count == index,
                onClick = { title(index) },
                icon = { TabItemIcon(count, index, item) },
                modifier = Modifier.testTag(item.tag),
                enabled = true,
                label = { TabItemLabel(item) },
            )
        }
    }
}
