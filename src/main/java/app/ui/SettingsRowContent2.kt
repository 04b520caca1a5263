/*
 * Renders one of two settings rows as a composable function that is invoked with a Composer: a
 * clickable row showing the current app icon style with a chevron, or an avatar row. Both rows
 * read the shared stateHolder on each composition. Each builds its click callback from context and
 * caches it so that the same instance survives recomposition.
 */
package app.ui

import app.theme.Dimens
import app.theme.TextSizes
import app.theme.ThemeColors
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Apps
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.cache
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.icons.chevronIcon
import app.profile.AvatarRow
import app.profile.ProfileState
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.AppIconStyle

/**
 * Settings rows: [kind] 0 is the app icon style row, any other value the avatar row.
 * [stateHolder] holds the state of the row being shown.
 */
class SettingsRowContent2(
    val kind: Int,
    val context: Context,
    val stateHolder: MutableState<*>,
) : Function2<Any?, Any?, Unit> {
    /**
     * p1 must be the Composer driving this composition, or the cast throws ClassCastException
     * before anything is drawn.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        when (kind) {
            0 -> {
                // composer.cache recomputes only when composer.changed(context) is true. The
                // ContextClickAction is therefore created once per context and reused across
                // recompositions, which keeps the clickable modifier's lambda stable.
                val onClick = composer.cache(composer.changed(context)) { ContextClickAction(context, 15) }
                Row(
                    modifier = Modifier.fillMaxWidth(1.0f).clickable(onClick = onClick).padding(Dimens.spacing),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        imageVector = Icons.Outlined.Apps,
                        contentDescription = null,
                        modifier = Modifier.size(22.dp),
                        tint = ThemeColors.textSecondary(),
                    )
                    Spacer(Modifier.width(Dimens.spacing))
                    // weight(1f, fill = true) gives the title all the width left over after the
                    // fixed-size icons, spacers and label. This pushes the style label and chevron
                    // to the end of the row.
                    Text(
                        text = stringResource(R.string.icon_style_title),
                        modifier = Modifier.weight(1.0f, fill = true),
                        color = ThemeColors.textPrimary(),
                        fontSize = TextSizes.body,
                    )
                    // In this branch stateHolder.value must be a SettingsState, or the cast
                    // throws. Only an exact match with AppIconStyle.CLASSIC.storedValue shows the
                    // classic label. Every other stored value, including unrecognised ones, shows
                    // the lumi2 label.
                    val styleLabel = if ((stateHolder.value as SettingsState).iconStyle == AppIconStyle.CLASSIC.storedValue) {
                        stringResource(R.string.icon_style_classic)
                    } else {
                        stringResource(R.string.icon_style_lumi2)
                    }
                    Text(
                        text = styleLabel,
                        color = ThemeColors.textSecondary(),
                        fontSize = TextSizes.caption,
                    )
                    Spacer(Modifier.width(Dimens.spacingSmall))
                    Icon(
                        imageVector = chevronIcon(),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = ThemeColors.textSecondary(),
                    )
                }
            }
            else -> {
                // Here stateHolder.value must be a ProfileState. Reading it during composition
                // means the row picks up a new avatar URI when that state changes.
                val avatarUri = (stateHolder.value as ProfileState).avatarUri
                // Cached the same way as the icon-style click action, so a new ContextCallback is
                // built only when context changes.
                val onOpenAvatarImport = composer.cache(composer.changed(context)) { ContextCallback(context, 6) }
                AvatarRow(avatarUri = avatarUri, onOpenAvatarImport = onOpenAvatarImport, composer = composer, changed = 0)
            }
        }
    }
}
