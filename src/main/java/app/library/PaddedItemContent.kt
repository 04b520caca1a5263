package app.library

import app.theme.Dimens
import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.animation2.AnimatedSection
import app.ui.SettingsRowContent2

// Lazy list item content: a section with spacing above and below it.
internal class PaddedItemContent(
    private val padding: Dp,
    private val selected: Boolean,
    private val context: Context,
    private val selectedState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The top gap adds the caller's padding to the theme's base top spacing, so a padding of
        // zero still leaves Dimens.sectionSpacing.
        Spacer(Modifier.height(padding + Dimens.sectionSpacing))
        // The section shows or hides with the selected flag; the row below reads and writes
        // selectedState.
        AnimatedSection(selected, 0) {
            SettingsRowContent2(1, context, selectedState)
        }
        Spacer(Modifier.height(Dimens.sectionSpacing))
    }
}
