/*
 * Renders the PDF annotation colour panel inside a LiquidGlassScope and cross-fades the whole
 * panel whenever isDark flips. The constructor values are passed unchanged to
 * PdfAnnotationColorPanel, together with the scope and the animated dark flag.
 */
package app.reader

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment

class PdfAnnotationColorContent(
    val isDark: Boolean,
    val pageIndex: Int,
    val onColorChange: (PdfAnnotationStyle) -> Unit,
    val colorPalette: PdfAnnotationPalette,
    val onDismiss: (Boolean) -> Unit,
) {

    @Composable
    fun LiquidGlassScope.renderContent() {
        // Each content slot receives its own target flag, so during the fade the outgoing panel
        // keeps the old theme while the new one fades in. The transition spec is remembered, so
        // recomposition reuses the same lambda.
        AnimatedContent(
            targetState = isDark,
            transitionSpec = remember<AnimatedContentTransitionScope<Boolean>.() -> ContentTransform> {
                { fadeIn() togetherWith fadeOut() }
            },
            contentAlignment = Alignment.Center,
            label = "pdfAnnotationColorTransition",
            content = { target ->
                PdfAnnotationColorPanel(this@renderContent, target, pageIndex, onColorChange, colorPalette, onDismiss)
            },
        )
    }
}
