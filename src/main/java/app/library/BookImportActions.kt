package app.library

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.sp
import app.components.ActionChip
import app.reader.ConfirmButtonLabel
import app.reader.EpubSearchRequest
import app.reader.ReaderUiState
import app.reader.ReaderViewModel
import app.reader.SelectionState
import app.reader.highlightValue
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
 * 搜索结果定位回调：仅处理仍在等待中的同一请求，定位失败时提示。
 */
fun onSearchLocated(
    context: Context,
    pendingSearch: MutableState<EpubSearchRequest?>,
    uiState: State<ReaderUiState>,
): (Int, Boolean) -> Unit = { requestId, located ->
    val pending = pendingSearch.value
    if (pending != null && pending.requestId == requestId &&
        pending.chapterIndex == uiState.value.currentChapterIndex
    ) {
        // Clearing the pending request first means a repeated or late callback for the same id
        // does nothing further.
        pendingSearch.value = null
        // A toast is shown only on a failed locate of the matching request; a successful locate
        // just clears it.
        if (!located) {
            Toast.makeText(context, R.string.epub_search_location_failed, Toast.LENGTH_SHORT).show()
        }
    }
}

/**
 * 选择高亮类型后，为当前选区添加高亮并关闭菜单。
 */
fun onHighlightChosen(
    onDismiss: () -> Unit,
    selection: MutableState<SelectionState?>,
    viewModel: ReaderViewModel,
): (String, Int) -> Unit = { type, color ->
    val current = selection.value
    if (current != null) {
        // When the selection is already null, no highlight is added, but the selection is still
        // cleared and the menu is still dismissed.
        viewModel.addHighlight(current.chapterIndex, current.start, current.end, type, highlightValue(color, type))
    }
    selection.value = null
    onDismiss()
}

/**
 * 确认按钮。
 */
fun confirmButton(state: MutableState<*>, context: Context, text: String): @Composable () -> Unit = {
    val onClick = remember(state, context, text) { { confirmAction(context, text, state) } }
    TextButton(onClick = onClick) { ConfirmButtonLabel() }
}
