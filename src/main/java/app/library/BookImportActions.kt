package app.library

import android.content.Context
import android.net.Uri
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.sp
import app.components.ActionChip
import app.reader.ConfirmButtonLabel
import app.reader.ReaderViewModel
import app.theme.accentColor
import app.theme.selectedColor
import app.theme.surfaceColor
import app.theme.textColor
import app.ui.chooseOption
import app.ui.confirmAction
import app.ui.importPickedFile
import com.alrevio.lumibooks.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 选项标签：与当前选项相同时使用选中颜色。
 */
fun optionLabel(label: String, option: LibraryOption, current: LibraryOption): @Composable () -> Unit = {
    Text(
        label,
        color = if (option == current) selectedColor() else accentColor(),
        fontSize = 14.sp,
    )
}

/**
 * 文件选择完成后，在给定作用域中导入所选文件。
 */
fun onFilePicked(scope: CoroutineScope, viewModel: ReaderViewModel, context: Context): (Uri, String) -> Unit =
    { uri, displayName ->
        scope.launch { importPickedFile(context, uri, displayName, viewModel) }
    }

/**
 * 可点击的选项标签。
 */
fun optionChip(label: String, onSelect: (Any?) -> Unit, state: MutableState<Any?>): @Composable () -> Unit = {
    val onClick = remember(onSelect, state) { { chooseOption(state, onSelect) } }
    ActionChip(label, onClick, containerColor = surfaceColor(), contentColor = textColor())
}

/**
 * 确认按钮。
 */
fun confirmButton(state: MutableState<*>, context: Context, text: String): @Composable () -> Unit = {
    val onClick = remember(state, context, text) { { confirmAction(context, text, state) } }
    TextButton(onClick = onClick) { ConfirmButtonLabel() }
}
