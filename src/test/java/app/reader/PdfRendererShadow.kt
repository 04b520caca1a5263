/*
 * Robolectric shadows stand in for PdfRenderer and its Page in tests. The renderer shadow reads
 * the whole file descriptor into PDFBox once, at construction, and keeps each page's media box
 * size. The page shadow looks that list up through Shadow.extract when a page is built. openPage
 * calls the page's constructor with the real renderer, which is what ties the two shadows
 * together, so a renderer must be constructed before any page is opened.
 */
package app.reader

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.LoadParams
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import com.tom_roush.pdfbox.pdmodel.PDDocument
import java.io.FileInputStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Android's PdfRenderer needs its native library, which Robolectric lacks: this test shadow reads
 * the page count and page sizes with PDFBox; rendering leaves the bitmap as it is.
 */
@Implements(PdfRenderer::class)
class PdfRendererShadow {
    @RealObject
    lateinit var real: PdfRenderer
    /**
     * Width and height in PDF points, truncated to Int, one pair per page in document order. The
     * list is empty until a constructor runs, and getPageCount is 0 until then.
     */
    var sizes: List<Pair<Int, Int>> = emptyList()

    @Implementation
    fun __constructor__(input: ParcelFileDescriptor) = __constructor__(input, LoadParams.Builder().build())

    @Implementation
    fun __constructor__(input: ParcelFileDescriptor, params: LoadParams) {
        // All the descriptor's bytes are read, and use closes the PDFBox document once the sizes
        // are taken. params is not consulted.
        sizes = PDDocument.load(FileInputStream(input.fileDescriptor).readBytes()).use { doc ->
            doc.pages.map { it.mediaBox.width.toInt() to it.mediaBox.height.toInt() }
        }
    }

    @Implementation
    fun getPageCount(): Int = sizes.size

    /**
     * The Page constructor is called reflectively with the real renderer, so PdfPageShadow can
     * reach this shadow's sizes through it.
     */
    @Implementation
    fun openPage(index: Int): PdfRenderer.Page = ReflectionHelpers.callConstructor(
        PdfRenderer.Page::class.java,
        ClassParameter(PdfRenderer::class.java, real),
        ClassParameter(Int::class.javaPrimitiveType, index),
    )

    @Implementation
    fun close() {}
}

@Implements(PdfRenderer.Page::class)
class PdfPageShadow {
    /**
     * Fallback size, replaced in the constructor by the renderer's page size.
     */
    private var size = 612 to 792

    @Implementation
    fun __constructor__(renderer: PdfRenderer, index: Int) {
        // An index outside sizes throws IndexOutOfBoundsException here.
        size = Shadow.extract<PdfRendererShadow>(renderer).sizes[index]
    }

    @Implementation
    fun getWidth(): Int = size.first

    @Implementation
    fun getHeight(): Int = size.second

    /**
     * The destination is left untouched, so tests see whatever the bitmap held before.
     */
    @Implementation
    fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {}

    @Implementation
    fun close() {}
}
