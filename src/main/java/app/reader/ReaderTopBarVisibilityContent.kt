/*
 * AnimatedVisibility content for the reader bar. It derives the book title, whether the book is
 * TXT, and whether TTS is playing for this book. It builds callbacks that stay cached in the
 * composition and then hands everything to bottomBar. Each callback wraps the view model with one
 * state or setter. A cached callback is rebuilt only when one of its keys changes, so new
 * instances of values outside the keys are not picked up until then.
 */
package app.reader

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.cache
import app.ui.ActionContinuation
import app.ui.OptionDispatchAction
import app.tts.PlaybackState2
import com.alrevio.lumibooks.domain.model.ReaderThemeSettings

internal class ReaderTopBarVisibilityContent(
    private val onBackClick: () -> Unit,
    private val enterDelay: Long,
    private val exitDelay: Long,
    private val animationDuration: Long,
    private val showTitle: Boolean,
    private val readerState: MutableState<ReaderTtsState>,
    private val bookState: MutableState<ReaderUiState>,
    private val viewModel: ReaderViewModel,
    private val onTap: () -> Unit,
    private val showMenu: Boolean,
    private val onSettingsChange: (ReaderThemeSettings) -> Unit,
    private val context: Context,
    private val filePath: String,
    private val encodingInfo: c.l_2,
    private val progressState: MutableState<Any?>,
    private val pageState: MutableState<Any?>,
    private val selectionState: MutableState<Any?>
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
        composer: Composer,
        changed: Int
    ) {
        // With no book, the title is empty.
        val bookTitle = bookState.value.book?.title ?: ""
        // A missing book or format makes this false.
        val isTxtBook = bookState.value.book?.format?.name == "TXT"
        // When both ids are null they compare equal, so the result then depends only on
        // playbackState.
        val isTtsActive = readerState.value.activeBookId == bookState.value.book?.id &&
                readerState.value.playbackState != PlaybackState2.IDLE

        // Each callback stays cached in the composition until one of its inputs changes.
        val onInspectorTabClick = composer.cache(
            composer.changed(readerState) or composer.changed(bookState) or
                    composer.changedInstance(viewModel) or composer.changed(onTap)
        ) {
            ActionContinuation(viewModel, onTap, readerState, bookState, 20)
        }
        // Rebuilt only when the onSettingsChange lambda itself changes.
        val onSettingsApply = composer.cache(composer.changed(onSettingsChange)) {
            OptionDispatchAction(onSettingsChange, 26)
        }
        // selectionState is captured but is not part of the key. The cached callback keeps the
        // instance it first saw until another key changes.
        val onTabSelect = composer.cache(
            composer.changedInstance(viewModel) or composer.changed(bookState) or
                    composer.changedInstance(context) or composer.changed(filePath) or
                    composer.changedInstance(animatedVisibilityScope) or composer.changedInstance(encodingInfo)
        ) {
            o1.b_2(
                viewModel,
                selectionState,
                context,
                animatedVisibilityScope,
                bookState,
                filePath,
                encodingInfo
            )
        }
        // The progress and font size callbacks share one class and differ by state and kind, 3
        // versus 4. Each is keyed on the view model and its own state.
        val onProgressChange = composer.cache(
            composer.changedInstance(viewModel) or composer.changed(progressState)
        ) {
            BookCardRetryLambda(viewModel, progressState, 3)
        }
        val onFontSizeChange = composer.cache(
            composer.changedInstance(viewModel) or composer.changed(pageState)
        ) {
            BookCardRetryLambda(viewModel, pageState, 4)
        }

        // onBackClick and showMenu pass straight through, uncached, so their current values are
        // used on every recomposition.
        bottomBar(
            bookTitle = bookTitle,
            onBackClick = onBackClick,
            enterDelay = enterDelay,
            exitDelay = exitDelay,
            animationDuration = animationDuration,
            showTitle = showTitle,
            isTtsActive = isTtsActive,
            onInspectorTabClick = onInspectorTabClick,
            showMenu = showMenu,
            onSettingsApply = onSettingsApply,
            isTxtBook = isTxtBook,
            onTabSelect = onTabSelect,
            onProgressChange = onProgressChange,
            onFontSizeChange = onFontSizeChange,
            composer = composer,
            defaultIndex = 0
        )
    }
}
