/*
 * Decorates the reading goal's minutes field with a placeholder that shows only while the field is
 * empty.
 */
package app.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.alrevio.lumibooks.R

/** The goal minutes field: the hint in [hintColor] while [value] is empty, under the field itself. */
@Composable
fun MinutesFieldDecoration(hintColor: Color, value: String, innerTextField: @Composable () -> Unit) {
    Box {
        // The hint is drawn first, so the field's own text and cursor sit over it in the box.
        if (value.isEmpty()) Text(stringResource(R.string.goal_minutes_input_hint), color = hintColor, fontSize = 16.sp)
        innerTextField()
    }
}
