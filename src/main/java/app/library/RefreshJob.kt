/*
 * Holds two suspend jobs: one closes the goal picker after applying a choice, and the other saves
 * reader background and theme suite changes. Each runs its steps in order and waits for every
 * animation or save before starting the next.
 */
package app.library

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import app.animation.animateHide
import app.reader.ReaderUiState
import app.reader.ReaderViewModel
import app.sheet.SheetAnimationJob
import app.ui.DeletePresetFilesJob
import com.alrevio.lumibooks.domain.model.ReaderBackgroundPreset
import com.alrevio.lumibooks.domain.model.ReaderBackgroundThemeSuite
import com.alrevio.lumibooks.domain.model.ReaderBackgroundType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.util.ArrayList

// Applies the picked goal, scrolls back to the top and closes the goal picker
class RefreshJob(
    private val pendingGoal: Int?,
    private val onGoalSelected: (Int) -> Unit,
    private val scrollState: ScrollState,
    private val expanded: Boolean,
    private val progress: Animatable<Float, AnimationVector1D>,
    private val sheetState: Animatable<Float, AnimationVector1D>,
    private val goalVisible: MutableState<Boolean>
) {
    suspend fun run() {
        pendingGoal?.let { onGoalSelected(it) }
        // Waits for the scroll to finish before the sheet starts closing.
        scrollState.animateScrollTo(0)
        if (!expanded) {
            animateHide(sheetState)
            goalVisible.value = false
            return
        }
        // An expanded sheet starts closing from full progress. coroutineScope returns only after
        // SheetAnimationJob and its children finish, so the flag is cleared only after that.
        progress.snapTo(1.0f)
        coroutineScope(SheetAnimationJob(sheetState, progress, null, 4))
        goalVisible.value = false
    }
}

class PresetRefreshJob(
    private val viewModel: ReaderViewModel,
    private val list: ArrayList<ReaderBackgroundPreset>,
    private val list1: ArrayList<ReaderBackgroundThemeSuite>,
    private val settings: ReaderUiState,
    private val dark: Boolean,
    private val activeId: String,
    private val preset: ReaderBackgroundPreset
) {
    suspend operator fun invoke() {
        val bookScoped = settings.bookScoped
        viewModel.dataStoreManager.saveCustomReaderBackgrounds(list)
        val suiteId = settings.selectedSuiteId
        // The last flag is true only for a global save of the default suite. For example, with
        // bookScoped false and selectedSuiteId equal to defaultSuiteId it is true, while any
        // book-scoped save passes false.
        viewModel.dataStoreManager.saveReaderThemeSuiteState(
            list1,
            suiteId,
            !bookScoped && suiteId == settings.defaultSuiteId
        )
        if (bookScoped && dark) {
            viewModel.dataStoreManager.saveReaderThemeSuiteBookActiveId(viewModel.bookId, activeId)
        }
        // Non-image presets stop here. Image presets delete their files on the IO dispatcher after
        // every save has finished.
        if (preset.type != ReaderBackgroundType.IMAGE) return
        withContext(Dispatchers.IO, DeletePresetFilesJob(preset, null, 1))
    }
}
