/*
 * Supplies fixed composable content for the bookshelf screen: a bold title for deleting selected
 * books, a small spinner written for an AnimatedVisibilityScope, and a box-scoped row that draws
 * an import-book entry with a round add badge. Each lambda is a property of one singleton object,
 * so it is created once and every use receives the same instance. Colors come from ThemeColors
 * calls each time the content composes.
 */
package com.alrevio.lumibooks.ui.bookshelf

import app.theme.ThemeColors
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.ui.theme.AppType

@Suppress("ObjectPropertyName", "ktlint:standard:property-naming")
object `ComposableSingletons$BookshelfScreenKt` {
    internal val `lambda$1494155492`: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.delete_selected_books_title),
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * An 18 dp spinner with a 2 dp stroke in the accent color; the AnimatedVisibilityScope
     * receiver lets it serve as animated visibility content, though it uses nothing from that
     * scope.
     */
    internal val `lambda$1444653722`: @Composable AnimatedVisibilityScope.() -> Unit = {
        CircularProgressIndicator(
            modifier = Modifier.size(18.dp),
            strokeWidth = 2.dp,
            color = ThemeColors.accent()
        )
    }

    /**
     * Fills the whole parent box and centers its children vertically, keeping 18 dp clear on both
     * the left and right.
     */
    internal val `lambda$769009209`: @Composable BoxScope.() -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 18.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 46 dp accent circle: clip comes before background so the fill is cut to the
            // circle; in the other order the background would paint a square.
            Box(
                modifier = Modifier
                    .size(46.dp)
                    .clip(CircleShape)
                    .background(ThemeColors.accent()),
                contentAlignment = Alignment.Center
            ) {
                // contentDescription is null, so accessibility services treat the plus icon as
                // decorative and the label beside it describes the entry; 22 dp inside 46 dp
                // leaves 12 dp of accent on each side.
                Icon(
                    imageVector = Icons.Filled.Add,
                    contentDescription = null,
                    tint = Color.White,
                    modifier = Modifier.size(22.dp)
                )
            }
            // A fixed 16 dp gap between the badge and the label.
            Spacer(modifier = Modifier.width(16.dp))
            Text(
                text = stringResource(id = R.string.import_book),
                color = ThemeColors.textPrimary(),
                fontSize = AppType.section,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}
