/*
 * Provides one fixed composable for the bookshelf search overlay: a row inside a BoxScope with
 * placeholder text on the left and a search icon on the right. Held as a property of a singleton
 * object, the lambda is built once and reused on every read.
 */
package com.alrevio.lumibooks.ui.bookshelf

import app.theme.ThemeColors
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.ui.theme.AppType

@Suppress("ObjectPropertyName", "ktlint:standard:property-naming")
object `ComposableSingletons$BookshelfSearchOverlayKt` {
    internal val `lambda$665400655`: @Composable BoxScope.() -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 18.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the placeholder all the width the icon does not take, so the icon
            // stays at the row's end whatever the text length.
            Text(
                text = stringResource(R.string.library_search_placeholder),
                color = ThemeColors.textSecondary(),
                fontSize = AppType.bodySmall,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.weight(1f)
            )
            // Unlike the placeholder, this icon has a content description from a string resource,
            // so accessibility services announce it.
            Icon(
                Icons.Outlined.Search,
                contentDescription = stringResource(R.string.search),
                tint = ThemeColors.textPrimary(),
                modifier = Modifier.size(24.dp)
            )
        }
    }
}
