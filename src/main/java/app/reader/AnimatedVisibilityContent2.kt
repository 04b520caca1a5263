/*
 * Draws, inside an AnimatedVisibility scope, a LiquidGlassSurface shaped by colorScheme, sized
 * through SizeModifiers.withSize with 120 and tinted with containerColor at 0.18 alpha, whose
 * content is a remembered TimerListContent. The constructor holds every value, invoke reads them
 * on each composition, and the nine list-related values pass to TimerListContent unchanged.
 */
package app.reader

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import app.compose.ComposableLambdas
import app.graphics.ColorValue
import app.ui.SizeModifiers
import app.ui.glass.LiquidGlassSurface

/**
 * Animated-visibility content: a glass surface tinted with a faded container colour
 * that hosts the timer list.
 */
internal class AnimatedVisibilityContent2(
    private val containerColor: Long,
    private val colorScheme: Shape,
    private val visible: Boolean,
    private val items: List<FormatPickerSheet>,
    private val expanded: Boolean,
    private val enter: () -> Unit,
    private val exit: ArrayList<ReadingEventEntity>,
    private val timeoutMs: Long?,
    private val content: (ReaderTapAction?) -> Unit,
    private val firstState: MutableState<ReaderTapAction?>,
    private val secondState: MutableState<Boolean>,
    private val animationMs: Long,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, flags: Int) {
        // withAlpha takes the alpha first and the packed colour second; the faded result is passed
        // as a separate argument, while containerColor itself also goes to the surface unchanged.
        val translucentColor = ColorValue.withAlpha(0.18f, containerColor)
        val modifier = SizeModifiers.withSize(Modifier, 120)
        // rememberLambda ties the TimerListContent to the composer under a fixed integer key
        // rather than building a bare lambda at this point.
        val surfaceContent = ComposableLambdas.rememberLambda(
            1424798716,
            TimerListContent(
                items,
                expanded,
                enter,
                exit,
                timeoutMs,
                content,
                firstState,
                secondState,
                animationMs,
            ),
            composer,
        )
        // Arguments are positional: visible sits in the eighth slot and surfaceContent directly
        // before the composer, so reordering them changes meaning without a compile error where
        // types match.
        LiquidGlassSurface(
            colorScheme,
            containerColor,
            modifier,
            null,
            translucentColor,
            null,
            null,
            visible,
            false,
            null,
            false,
            false,
            0.0f,
            0.0f,
            0L,
            0.0f,
            null,
            null,
            surfaceContent,
            composer,
            0x180,
            0x6000000,
            0x3FF68,
        )
    }
}
