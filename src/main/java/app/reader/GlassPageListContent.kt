/*
 * Lays out a vertical list of rows, one per float option, and marks the row whose value equals
 * selectedValue. A tap first reports the value through onPageClick and then writes it into
 * selectedPageState. Because highlighting reads selectedValue rather than that state, the
 * highlight moves only when a caller recomposes this content with a new selectedValue.
 */
package app.reader

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.textPrimaryColor

/**
 * Content of a LiquidGlassSurface: one clickable row per value, the selected one highlighted.
 */
class GlassPageListContent(
    val pageValues: List<Float>,
    val selectedValue: Float,
    val onPageClick: (Float) -> Unit,
    val selectedPageState: MutableState<Float>,
    val textColor: Color,
) {

    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(vertical = 6.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The list is walked in order with an explicit iterator, so rows appear in the same
            // order as pageValues.
            val localIterator = pageValues.iterator()

            while (localIterator.hasNext()) {
                val page = localIterator.next()
                // Floats are compared exactly, so a value such as 1.5f matches only an identical
                // float; a nearby computed value such as 1.4999999f gets no highlight.
                val isSelected = page == selectedValue
                // Padding comes before clip, so the rounded highlight is inset 6dp from each side,
                // and clip comes before background so the highlight takes the 10dp corners.
                val clickableModifier = Modifier
                    .fillMaxWidth()
                    .height(42.dp)
                    .padding(horizontal = 6.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .then(
                        if (isSelected)
                            Modifier.background(textPrimaryColor().copy(alpha = 0.14f))
                        else
                            Modifier
                    )
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // The callback runs before the shared state is written, so onPageClick
                        // still sees the previous value in selectedPageState.
                        onPageClick(page)
                        selectedPageState.value = page
                    }
                Box(
                    modifier = clickableModifier,
                    contentAlignment = Alignment.Center
                ) {
                    // Selected rows use the primary text color in bold, while other rows use the
                    // supplied textColor at medium weight.
                    Text(
                        text = PageTurnStyle.formatOptionValue(page),
                        color = if (isSelected) textPrimaryColor() else textColor,
                        fontSize = 13.sp,
                        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium
                    )
                }
            }
        }
    }
}
