/*
 * Holds fixed composable content for the bookshelf categories UI: two section headers and a
 * no-tags message written as lazy list items, a title with no receiver, and two row-scoped done
 * and edit labels. Each is a property of one singleton object, so it is built once and every read
 * returns the same lambda instance.
 */
package com.alrevio.lumibooks.ui.bookshelf

import app.theme.ThemeColors
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.ui.theme.AppSpace
import com.alrevio.lumibooks.ui.theme.AppType

@Suppress("ObjectPropertyName", "ktlint:standard:property-naming")
object `ComposableSingletons$BookshelfCategoriesActivityKt` {
    internal val `lambda$-269465156`: @Composable LazyItemScope.() -> Unit = {
        CategorySectionTitle(title = stringResource(R.string.bookshelf_builtin_categories))
    }

    /**
     * The 18 dp top padding puts space above this header, while the built-in categories header
     * above has none.
     */
    internal val `lambda$-516207181`: @Composable LazyItemScope.() -> Unit = {
        CategorySectionTitle(
            title = stringResource(R.string.bookshelf_user_tags),
            modifier = Modifier.padding(top = 18.dp)
        )
    }

    /**
     * A lone message item for the case with no tags, in the secondary text color with AppSpace.md
     * of space above and below.
     */
    internal val `lambda$1194038487`: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.no_tags),
            color = ThemeColors.textSecondary(),
            fontSize = AppType.bodySmall,
            modifier = Modifier.padding(vertical = AppSpace.md)
        )
    }

    internal val `lambda$880889366`: @Composable () -> Unit = {
        Text(stringResource(R.string.delete_selected_books_title))
    }

    /**
     * Both labels use the primary text color, but only done is SemiBold at bodySmall size; the
     * edit label below keeps Text's default weight and size.
     */
    internal val `lambda$-983796038`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.done),
            color = ThemeColors.textPrimary(),
            fontWeight = FontWeight.SemiBold,
            fontSize = AppType.bodySmall
        )
    }

    internal val `lambda$-1388272111`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.edit),
            color = ThemeColors.textPrimary()
        )
    }
}
