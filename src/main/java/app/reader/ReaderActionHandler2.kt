/*
 * Acts as a one-argument callback whose behaviour the action code fixes: 0 puts a map of custom
 * items into the UI state and saves it, 1 submits dialog text, and any other code downloads and
 * parses a TocRule's rules. Every branch resets the shared onFormatConverted flag to false.
 */
package app.reader

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.book.toc.TocRule
import kotlinx.coroutines.launch

class ReaderActionHandler2(
    private val viewModel: ReaderViewModel,
    private val onFormatConverted: MutableState<Boolean>,
    private val action: Int
) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        when (action) {
            0 -> {
                val items = arg as Map<*, *>
                val uiState = viewModel.mutableUiState
                uiState.value = uiState.value.copy(customItems = items)
                // The UI state changes right away, while the save runs later in the view model's
                // scope.
                viewModel.viewModelScope.launch {
                    viewModel.dataStoreManager.saveCustomItems(items)
                }
                onFormatConverted.value = false
            }
            1 -> {
                val text = arg as String
                onFormatConverted.value = false
                viewModel.submitDialogInput(text)
            }
            else -> {
                val tocRule = arg as TocRule
                onFormatConverted.value = false
                viewModel.viewModelScope.launch {
                    viewModel.downloadAndParseSurgeRule(tocRule.rules)
                }
            }
        }
    }
}
