/*
 * Builds a composable lambda, from plain values, that lays out a full-width padded row. The row
 * holds a weighted text column with a title over a smaller subtitle. Only when the entry is
 * selected does it add a gap and a fixed-size icon after the column. Nothing is remembered: every
 * input is captured when the lambda is made, so changed values need a newly built lambda.
 */
package app.reader

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alrevio.lumibooks.R

// A title and subtitle row; the selected entry is shown bolder and marked with an icon.
fun glassSurfaceContent(
    isSelected: Boolean,
    title: String,
    titleColor: Color,
    subtitle: String,
    subtitleColor: Color
): @Composable v.t_2.() -> Unit = {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the text column all the width left after the spacer and icon, so long
        // text cannot push the icon out of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                color = titleColor,
                fontSize = 14.sp,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium
            )
            // The subtitle is smaller than the title (12sp against 14sp). Its 2dp top padding sets
            // the gap under the title.
            Text(
                text = subtitle,
                modifier = Modifier.padding(top = 2.dp),
                color = subtitleColor,
                fontSize = 12.sp,
                lineHeight = 17.sp
            )
        }
        // When the entry is not selected, no spacer or icon is composed, and the weighted column
        // fills the row's full inner width.
        if (isSelected) {
            Spacer(Modifier.width(10.dp))
            // Color.Unspecified leaves the icon's own colors unchanged. The content description
            // comes from a string resource, so accessibility services can announce the selection.
            Icon(
                t2.a_2.p(),
                contentDescription = stringResource(R.string.txt_toc_rule_selected),
                modifier = Modifier.size(20.dp),
                tint = Color.Unspecified
            )
        }
    }
}
