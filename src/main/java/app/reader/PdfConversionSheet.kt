/*
 * Composable body of the PDF conversion bottom sheet, called inside a ColumnScope. It draws a
 * centered drag handle and a 4dp spacer. Below them, AnimatedContent keyed on sheetHost renders
 * PdfConversionSheetContent for the current target. Every callback and state object is passed
 * through unchanged, together with the target and dismissible. dismissible decides whether
 * switching between targets cross-fades or happens instantly.
 */
package app.reader

import app.theme.ThemeColors
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.book.importer.MineruMode
import app.pdf.LoadResult
import kotlinx.coroutines.CoroutineScope

/** PDF 转换选项底部弹窗的内容：顶部拖动条，下方按 [sheetHost] 切换显示的页面。 */
@Composable
internal fun ColumnScope.PdfConversionSheet(
    sheetHost: ReaderCallback,
    dismissible: Boolean,
    onDismissRequest: (Boolean) -> Unit,
    onConfirm: (Boolean) -> Unit,
    pdfSource: MineruMode?,
    contentBuilder: @Composable () -> Unit,
    scope: CoroutineScope,
    listState: Animatable<Float, AnimationVector1D>,
    onSelect: () -> Unit,
    onBack: (Boolean) -> Unit,
    onShare: () -> Unit,
    onZoom: (Boolean) -> Unit,
    onPrint: (Boolean) -> Unit,
    sheetState: LoadResult,
    onPageChange: (Boolean) -> Unit,
    onDrag: () -> Unit,
    onOpen: () -> Unit,
    sheetSlot: MutableState<Any?>,
) {
    // 拖动条
    Box(
        Modifier
            .align(Alignment.CenterHorizontally)
            .size(36.dp, 4.dp)
            .clip(RoundedCornerShape(2.dp))
            .background(ThemeColors.textPrimary().copy(alpha = 0.25f), RectangleShape)
    )
    Spacer(Modifier.height(4.dp))
    // The spec is remembered with dismissible as its key. It is rebuilt only when dismissible
    // flips; otherwise the same lambda is reused across recompositions.
    val transitionSpec: AnimatedContentTransitionScope<ReaderCallback>.() -> ContentTransform = remember(dismissible) {
        {
            if (dismissible) {
                // Dismissible sheets cross-fade: the incoming content fades in while the outgoing
                // content fades out.
                fadeIn() togetherWith fadeOut()
            } else {
                // With None in both directions, the new content replaces the old one at once, with
                // no animation.
                EnterTransition.None togetherWith ExitTransition.None
            }
        }
    }
    // When sheetHost changes, AnimatedContent keeps composing the outgoing content during the
    // transition. Passing the lambda's own target, not sheetHost, lets the outgoing content keep
    // showing its previous value.
    AnimatedContent(
        targetState = sheetHost,
        transitionSpec = transitionSpec,
        label = "pdfConversionSheetContent",
    ) { target ->
        PdfConversionSheetContent(
            target, onDismissRequest, onConfirm, pdfSource, contentBuilder, scope, dismissible,
            listState, onSelect, onBack, onShare, onZoom, onPrint, sheetState, onPageChange,
            onDrag, onOpen, sheetSlot,
        )
    }
}
