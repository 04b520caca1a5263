/*
 * Label for the editor's replace button. Kind 0 shows the replace-current string in the default
 * colour; any other kind shows the replace-all string in white.
 */
package app.reader

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.alrevio.lumibooks.R

@Composable
fun RowScope.ReplaceButtonContent(kind: Int) {
    when (kind) {
        0 -> Text(text = stringResource(R.string.txt_editor_replace_current))
        else -> Text(text = stringResource(R.string.txt_editor_replace_all), color = Color.White)
    }
}
