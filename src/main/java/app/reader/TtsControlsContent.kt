/*
 * Renders the text-to-speech controls as a composable lambda inside an animated-visibility scope.
 * It reads playback state, speech rate and remaining sleep-timer time from ttsState, then passes
 * them with seven remembered view model callbacks, the colours and the theme flag to
 * PageTurnStyle.AnimatedTtsControls. Reading ttsState.value during composition makes a change of
 * that state trigger recomposition.
 */
package app.reader

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

class TtsControlsContent(
    private val viewModel: ReaderViewModel,
    private val containerColor: Color,
    private val contentColorArgb: Int,
    private val darkTheme: Boolean,
    private val ttsState: MutableState<TtsUiState>
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
        composer: Composer,
        changed: Int
    ) {
        val state = ttsState.value.playbackState
        val state2 = ttsState.value.speechRate
        val state3 = ttsState.value.sleepTimerRemainingMs
        // Each callback is remembered and only recreated when the view model changes.
        val changed2 = composer.changed(viewModel)
        // rememberedValue returns slots in call order, so these remember blocks must keep the same
        // order in every composition; Composer.Empty marks a slot not yet filled.
        var function0 = composer.rememberedValue()
        if (changed2 || function0 == Composer.Empty) {
            function0 = viewModel::toggleTtsPlayPause
            composer.updateRememberedValue(function0)
        }
        // The remembered value comes back untyped and is cast to the callback type the controls
        // take.
        function0 as Function0<Unit>
        // changed is called again for each callback, since every check takes its own slot for the
        // view model.
        val changed3 = composer.changed(viewModel)
        var function02 = composer.rememberedValue()
        if (changed3 || function02 == Composer.Empty) {
            function02 = viewModel::stopTts
            composer.updateRememberedValue(function02)
        }
        function02 as Function0<Unit>
        val changed4 = composer.changed(viewModel)
        var function03 = composer.rememberedValue()
        if (changed4 || function03 == Composer.Empty) {
            function03 = viewModel::ttsSkipForward
            composer.updateRememberedValue(function03)
        }
        function03 as Function0<Unit>
        val changed5 = composer.changed(viewModel)
        var function04 = composer.rememberedValue()
        if (changed5 || function04 == Composer.Empty) {
            function04 = viewModel::ttsSkipBackward
            composer.updateRememberedValue(function04)
        }
        function04 as Function0<Unit>
        val changed6 = composer.changed(viewModel)
        var function1 = composer.rememberedValue()
        if (changed6 || function1 == Composer.Empty) {
            // Methods taking a parameter are remembered the same way and cast to one-argument
            // function types.
            function1 = viewModel::setTtsSpeechRate
            composer.updateRememberedValue(function1)
        }
        function1 as Function1<Float, Unit>
        val changed7 = composer.changed(viewModel)
        var function12 = composer.rememberedValue()
        if (changed7 || function12 == Composer.Empty) {
            function12 = viewModel::setSleepTimer
            composer.updateRememberedValue(function12)
        }
        function12 as Function1<Int, Unit>
        val changed8 = composer.changed(viewModel)
        var function05 = composer.rememberedValue()
        if (changed8 || function05 == Composer.Empty) {
            function05 = viewModel::cancelSleepTimer
            composer.updateRememberedValue(function05)
        }
        function05 as Function0<Unit>
        // The content colour is rebuilt from its ARGB int here; the trailing null, composer and
        // two integers are passed as given.
        PageTurnStyle.AnimatedTtsControls(
            state,
            state2,
            state3,
            function0,
            function02,
            function03,
            function04,
            function1,
            function12,
            function05,
            containerColor,
            Color(contentColorArgb),
            darkTheme,
            null,
            composer,
            0,
            8192
        )
    }
}
