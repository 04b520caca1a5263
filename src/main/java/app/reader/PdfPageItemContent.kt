package app.reader

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Cut from ReaderListItemContent.kt, whose other rows belong to the text reader.
// One PDF page with its ink strokes; the ink colour falls back to the default when the index is out of range.
internal fun pdfPageItemContent(
    filePath: String,
    inkStrokes: List<PdfInkStroke>,
    viewModel: ReaderViewModel,
    pageSource: MutableState<PdfDocument>,
    inkTool: MutableState<DrawTool>,
    inkColorIndex: MutableState<Int>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    PdfPageItem(
        filePath,
        pageSource.value,
        index,
        false,
        false,
        inkTool.value,
        pdfInkColors().getOrNull(inkColorIndex.value)?.first ?: "#D6C58D",
        inkStrokes,
        viewModel::addPdfInkStroke,
        viewModel::deletePdfInkStroke
    )
}

