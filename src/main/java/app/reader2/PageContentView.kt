/*
 * Shows one reader page as stacked layers inside a FrameLayout: a background image, a full-page
 * image, and three text renderers for horizontal, justified and vertical text. Callers first push
 * typography and padding to every renderer with applyStyle. They then hand over a page through
 * setPageContent, which slices chapter text, or through setTextContent, which takes a prepared
 * page. After that, highlightRange, setSearchHighlightAlpha and setFadeAlpha adjust what is drawn.
 * The shared fields writingMode, justifiedText, chapterStartOffset and the single full-page image
 * span decide which layer is visible and how hitTest maps a touch back to an image.
 */
package app.reader2

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Layout
import android.text.Selection
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.text.style.LeadingMarginSpan
import android.text.style.URLSpan
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.book.toc.ParagraphSpan
import app.book.toc.ReaderMarkerSpan
import app.compat.TextViewHelper
import app.reader.isJustified
import app.reader.toJustificationMode
import app.text.BlurTransformation
import app.text.TextConverter
import app.theme.HighlightColors
import coil.load
import com.alrevio.lumibooks.domain.model.ReaderTextAlignment
import com.alrevio.lumibooks.domain.model.ReaderWritingMode
import java.io.File
import kotlin.math.roundToInt

class PageContentView(context: Context) : FrameLayout(context) {

    /**
     * Made visible only when setBackgroundImage finds an existing file; setFadeAlpha reads this
     * visibility to decide whether to fade the text layers or the whole frame.
     */
    internal val backgroundView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        isClickable = false
        isFocusable = false
        visibility = GONE
    }

    /**
     * Shows a copy of the page's only ImageSpan drawable when updateImageSpan treats the page as a
     * full-page image; hitTest recomputes the FIT_CENTER placement to find where that image is
     * drawn.
     */
    private val imageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER
        isClickable = false
        isFocusable = false
        visibility = GONE
    }

    /**
     * Starts with simple line breaking, no hyphenation, a 56px size and a dark default color;
     * applyStyle replaces these, and it switches to high-quality breaking only for justified
     * alignment.
     */
    internal val textView = LockedScrollView(context).apply {
        setTextIsSelectable(true)
        gravity = Gravity.TOP
        includeFontPadding = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            TextViewHelper.disableFallbackSpacing(this)
        }
        breakStrategy = Layout.BREAK_STRATEGY_SIMPLE
        hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NONE
        setTextColor(0xFF333333.toInt())
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 56f)
    }

    /**
     * Starts INVISIBLE rather than GONE, so the FrameLayout still measures and lays it out.
     */
    internal val justifiedTextView = JustifiedTextView(context).apply {
        setDefaultTextColor(0xFF333333.toInt())
        setTextSize(56f)
        visibility = INVISIBLE
    }

    internal val verticalTextView = TextSelectionView(context).apply {
        visibility = GONE
    }

    /**
     * Called with the spannable handed to the vertical view at the end of setPageContent and
     * setTextContent, just before remeasure runs.
     */
    var onTextSet: ((Spannable) -> Unit)? = null
    /**
     * The spannable last given to the justified view. hitTest prefers it over textView.text when
     * finding a full-page image's range, and highlightRange and setSearchHighlightAlpha edit its
     * spans.
     */
    var justifiedText: Spannable? = null
        private set
    /**
     * True when the page's last line continues on the next page, so that line is justified like
     * the others.
     */
    internal var lastLineJustify: Boolean = false
        private set
    var verticalGeometry: VerticalPageGeometry? = null
        private set
    /**
     * Chapter offset of the first displayed character. highlightRange subtracts it to turn chapter
     * offsets into page-local ones. setPageContent sets it after skipping leading newlines;
     * setTextContent takes it from the caller.
     */
    var chapterStartOffset = 0
        private set
    /**
     * Last clamped background-image alpha; setBackgroundImage compares against it so that an
     * unchanged style does not reload the image.
     */
    internal var imageAlpha: Float = 1f
        private set
    /**
     * Any value other than "original" sends the page slice through TextConverter.convertSequence
     * before it is displayed.
     */
    var chineseMode: String = "original"
    private var writingMode: ReaderWritingMode = ReaderWritingMode.HORIZONTAL

    /**
     * Kept so highlight colors can be chosen with HighlightColors.forBackground.
     */
    private var backgroundColor: Int = 0
    private var imagePath: String? = null
    private var imageRadius: Float = 0f
    /**
     * When true, updateVisibility hides both text layers behind imageView, and hitTest checks the
     * full-page image first.
     */
    private var hasImage: Boolean = false
    private var imageSpan: ImageSpan? = null

    /**
     * Children are added in drawing order: the background at the bottom, then the page image, then
     * the three text layers, with the vertical view on top.
     */
    init {
        isClickable = false
        isFocusable = false
        isLongClickable = false
        addView(backgroundView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(justifiedTextView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(verticalTextView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Never intercepts, so every gesture reaches the child views, including text selection in the
     * selectable TextView.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = false

    /**
     * Empties all three renderers and the vertical geometry, resets translations and drops the
     * page image. Style, background, chapterStartOffset and chineseMode are left as they were.
     */
    fun clear() {
        textView.text = ""
        lastLineJustify = false
        justifiedTextView.setJustifyLastLine(false)
        justifiedTextView.text = null
        verticalTextView.text = null
        verticalTextView.layout = null
        verticalTextView.invalidate()
        justifiedText = null
        verticalGeometry = null
        resetTranslation()
        hideImage()
    }

    /**
     * Also recomputes visibility, so the text layer for the current writing mode shows again.
     */
    fun hideImage() {
        hasImage = false
        imageSpan = null
        imageView.setImageDrawable(null)
        imageView.visibility = GONE
        updateVisibility()
    }

    /**
     * Only a non-empty selection is removed. Both content setters give the vertical view
     * textView's own spannable, so the selection spans removed here are the ones it draws, and it
     * has to be redrawn.
     */
    fun clearSelection() {
        val spannable = textView.text as? Spannable
        if (spannable != null && Selection.getSelectionEnd(spannable) > Selection.getSelectionStart(spannable)) {
            Selection.removeSelection(spannable)
            verticalTextView.invalidate()
        }
    }

    /**
     * Sends one set of typography and padding values to all three renderers. Most textView setters
     * are guarded by inequality checks, so an unchanged value causes no extra relayout. Padding
     * floats are truncated toward zero by toInt, for example 12.9f becomes 12. At the end,
     * visibility is recomputed for the new writing mode and translations are reset.
     */
    fun applyStyle(
        textSizePx: Float,
        textColor: Int,
        lineSpacingMultiplier: Float,
        lineSpacingExtra: Float,
        letterSpacingPx: Float,
        typeface: Typeface,
        padLeft: Float,
        padTop: Float,
        padRight: Float,
        padBottom: Float,
        keyTextColor: Int,
        selectionBgColor: Int,
        textAlignment: ReaderTextAlignment,
        writingMode: ReaderWritingMode,
        fakeBoldText: Boolean,
    ) {
        this.writingMode = writingMode
        // Letter spacing arrives in pixels but TextView expects ems, so it is divided by the text
        // size: 5.6px at 56px gives 0.1em. A zero or negative size gives 0 instead of dividing.
        val spacingEm = if (textSizePx > 0f) letterSpacingPx / textSizePx else 0f
        if (textView.paint.textSize != textSizePx) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)
        }
        textView.setTextColor(textColor)
        if (textView.typeface != typeface) {
            textView.typeface = typeface
        }
        // Fake bold is set on the paint directly, and changing the paint does not redraw the view
        // by itself, hence the explicit invalidate.
        if (textView.paint.isFakeBoldText != fakeBoldText) {
            textView.paint.isFakeBoldText = fakeBoldText
            textView.invalidate()
        }
        justifiedTextView.setFakeBold(fakeBoldText)
        if (textView.lineSpacingExtra != lineSpacingExtra || textView.lineSpacingMultiplier != lineSpacingMultiplier) {
            textView.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
        }
        if (textView.letterSpacing != spacingEm) {
            textView.letterSpacing = spacingEm
        }
        // High-quality breaking is used only for justified alignment; every other alignment uses
        // simple breaking.
        val desiredBreak = if (textAlignment.isJustified()) {
            Layout.BREAK_STRATEGY_HIGH_QUALITY
        } else {
            Layout.BREAK_STRATEGY_SIMPLE
        }
        if (textView.breakStrategy != desiredBreak) {
            textView.breakStrategy = desiredBreak
        }
        // Hyphenation stays off whatever the alignment.
        if (textView.hyphenationFrequency != Layout.HYPHENATION_FREQUENCY_NONE) {
            textView.hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NONE
        }
        val desiredJustifyMode = textAlignment.toJustificationMode()
        if (textView.justificationMode != desiredJustifyMode) {
            textView.justificationMode = desiredJustifyMode
        }
        textView.setReaderJustificationMode(desiredJustifyMode)
        val textViewLeft = padLeft.toInt()
        val textViewTop = padTop.toInt()
        val textViewRight = padRight.toInt()
        val textViewBottom = padBottom.toInt()
        if (textView.paddingLeft != textViewLeft || textView.paddingTop != textViewTop || textView.paddingRight != textViewRight || textView.paddingBottom != textViewBottom) {
            textView.setPadding(
                textViewLeft,
                textViewTop,
                textViewRight,
                textViewBottom,
            )
        }
        textView.setReaderSelectionColor(keyTextColor)
        // The framework highlight color is made transparent. selectionBgColor is applied through
        // setReaderHighlightColor only on Android 10 and later, so older releases get no selection
        // background from it here.
        textView.highlightColor = Color.TRANSPARENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            textView.setReaderHighlightColor(selectionBgColor)
        }
        justifiedTextView.setTextSize(textSizePx)
        justifiedTextView.setDefaultTextColor(textColor)
        justifiedTextView.setTypeface(typeface)
        // The justified view is told to relayout only when one of the spacing values actually
        // changes.
        if (justifiedTextView.lineSpacingExtra != lineSpacingExtra || justifiedTextView.lineSpacingMultiplier != lineSpacingMultiplier) {
            justifiedTextView.lineSpacingExtra = lineSpacingExtra
            justifiedTextView.lineSpacingMultiplier = lineSpacingMultiplier
            justifiedTextView.updateLayout()
        }
        justifiedTextView.setLetterSpacing(spacingEm)
        if (justifiedTextView.paddingLeft != textViewLeft || justifiedTextView.paddingTop != textViewTop || justifiedTextView.paddingRight != textViewRight || justifiedTextView.paddingBottom != textViewBottom) {
            justifiedTextView.setPadding(
                textViewLeft,
                textViewTop,
                textViewRight,
                textViewBottom,
            )
        }
        verticalTextView.textSize = textSizePx
        verticalTextView.textColor = textColor
        verticalTextView.typeface = typeface
        verticalTextView.selectionColor = selectionBgColor
        verticalTextView.resetPaint()
        verticalTextView.invalidate()
        if (verticalTextView.paddingLeft != textViewLeft || verticalTextView.paddingTop != textViewTop || verticalTextView.paddingRight != textViewRight || verticalTextView.paddingBottom != textViewBottom) {
            verticalTextView.setPadding(
                textViewLeft,
                textViewTop,
                textViewRight,
                textViewBottom,
            )
        }
        // writingMode may have changed above, so the visible layer is chosen again.
        updateVisibility()
        resetTranslation()
    }

    /**
     * Returns the image under a point given in this view's coordinates, or null. It tries the
     * full-page image, then an image in the vertical layout when the writing mode is vertical,
     * then inline images on the touched line of the horizontal layout.
     */
    fun hitTest(x: Float, y: Float): ReaderImageHit? {
        // Full-page image first, then images inside the vertical or horizontal text.
        val pageHit = run {
            if (!hasImage || x < 0f || x > width.toFloat() || y < 0f || y > height.toFloat()) return@run null
            val image = imageSpan ?: return@run null
            val drawable = image.drawable
            // Each dimension takes the larger of the intrinsic and bounds size, floored at 1, so
            // the scale division never divides by zero. FIT_CENTER is then reproduced: a 1000x2000
            // view with a 500x500 drawable gives scale 2, a 1000x1000 draw area, and top 500 and
            // bottom 1500.
            val intrinsicW = maxOf(drawable.intrinsicWidth, drawable.bounds.width(), 1)
            val intrinsicH = maxOf(drawable.intrinsicHeight, drawable.bounds.height(), 1)
            val scale = minOf(width / intrinsicW.toFloat(), height / intrinsicH.toFloat())
            val drawW = intrinsicW * scale
            val drawH = intrinsicH * scale
            val left = (width - drawW) / 2f
            val top = (height - drawH) / 2f
            val right = left + drawW
            val bottom = top + drawH
            if (x < left || x > right || y < top || y > bottom) return@run null

            val spannable = justifiedText ?: (textView.text as? Spannable)
            // If the span is not attached to this spannable, getSpanStart gives -1 and start falls
            // back to 0. end is kept at least start + 1, so the link and action lookups always
            // cover one character.
            val start = spannable?.getSpanStart(image)?.takeIf { it >= 0 } ?: 0
            val end = maxOf(spannable?.getSpanEnd(image)?.takeIf { it >= start + 1 } ?: start + 1, start + 1)
            val link = spannable?.getSpans(start, end, URLSpan::class.java)?.firstOrNull()?.url
            // URLSpan is a subclass of ClickableSpan, so a linked image also reports hasAction
            // true.
            val hasAction = spannable?.getSpans(start, end, ClickableSpan::class.java)?.isNotEmpty() == true
            ReaderImageHit(
                source = image.source ?: "",
                leftPx = left,
                topPx = top,
                rightPx = right,
                bottomPx = bottom,
                naturalWidth = intrinsicW,
                naturalHeight = intrinsicH,
                link = link,
                hasAction = hasAction,
            )
        }
        if (pageHit != null) return pageHit

        // Only the first VerticalImageLayout item in the geometry is tested. Its bounds are
        // relative to the padded content area, so the touch is shifted into that area and the
        // returned rectangle is shifted back.
        if (writingMode.isVertical) {
            val vertical = verticalTextView
            val text = vertical.text ?: return null
            val geometry = vertical.layout ?: return null
            val item = geometry.items.filterIsInstance<VerticalImageLayout>().firstOrNull() ?: return null
            val rect = item.bounds
            if (!rect.contains(x - vertical.paddingLeft, y - vertical.paddingTop)) return null
            // Layout item offsets are in chapter coordinates; subtracting the view's offset (the
            // page start) gives indexes into the page text, which are then clamped to its length.
            val start = (item.startOffset - vertical.offset).coerceIn(0, text.length)
            val end = (item.endOffset - vertical.offset).coerceIn(start, text.length)
            val span = text.getSpans(start, end, ImageSpan::class.java).firstOrNull() ?: return null
            val link = text.getSpans(start, end, URLSpan::class.java).firstOrNull()?.url
            val hasAction = text.getSpans(start, end, ClickableSpan::class.java).isNotEmpty()
            // With no drawable, the natural size is reported as 0 by 0.
            val drawable: Drawable? = span.drawable
            return ReaderImageHit(
                source = span.source ?: "",
                leftPx = rect.left + vertical.paddingLeft,
                topPx = rect.top + vertical.paddingTop,
                rightPx = rect.right + vertical.paddingLeft,
                bottomPx = rect.bottom + vertical.paddingTop,
                naturalWidth = drawable?.intrinsicWidth?.coerceAtLeast(0) ?: 0,
                naturalHeight = drawable?.intrinsicHeight?.coerceAtLeast(0) ?: 0,
                link = link,
                hasAction = hasAction,
            )
        }

        // For horizontal text, the touch is moved into layout coordinates by removing the total
        // padding and adding the scroll position.
        val spanned = textView.text as? Spannable ?: return null
        val layout = textView.layout ?: return null
        val localX = x - textView.totalPaddingLeft + textView.scrollX
        val localY = y - textView.totalPaddingTop + textView.scrollY
        // Only the left edge and the vertical range are checked here; the right edge is checked
        // per image below.
        if (localX < 0f || localY < 0f || localY >= layout.height) return null
        // Only ImageSpans on the touched line are tested.
        val line = layout.getLineForVertical(localY.toInt())
        val spans = spanned.getSpans(layout.getLineStart(line), layout.getLineEnd(line), ImageSpan::class.java)
        for (span in spans) {
            val start = spanned.getSpanStart(span).coerceAtLeast(0)
            val end = spanned.getSpanEnd(span).coerceAtLeast(start + 1)
            val drawable = span.drawable
            // The drawn size comes from the drawable's laid-out bounds, floored at 1px.
            val drawW = drawable.bounds.width().toFloat().coerceAtLeast(1f)
            val drawH = drawable.bounds.height().toFloat().coerceAtLeast(1f)
            val left = layout.getPrimaryHorizontal(start) + textView.totalPaddingLeft - textView.scrollX
            val lineTop = layout.getLineTop(line).toFloat()
            val lineBottom = layout.getLineBottom(line).toFloat()
            // The image top follows the span's alignment. With a line box from 100 to 160 and a
            // 40px image, ALIGN_CENTER gives (160 - 100 - 40) / 2 + 100 = 110. ALIGN_BASELINE puts
            // the image's bottom on the baseline. Any other alignment sits it on the line bottom
            // at 120.
            val imageTop = when (span.verticalAlignment) {
                DynamicDrawableSpan.ALIGN_BASELINE -> layout.getLineBaseline(line) - drawH
                DynamicDrawableSpan.ALIGN_CENTER -> (lineBottom - lineTop - drawH) / 2f + lineTop
                else -> lineBottom - drawH
            }
            val top = textView.totalPaddingTop + imageTop - textView.scrollY
            val right = left + drawW
            val bottom = top + drawH
            // Both ranges are closed, so a touch exactly on an edge counts as a hit.
            if (x in left..right && y in top..bottom) {
                val link = spanned.getSpans(start, end, URLSpan::class.java).firstOrNull()?.url
                val hasAction = spanned.getSpans(start, end, ClickableSpan::class.java).isNotEmpty()
                return ReaderImageHit(
                    source = span.source ?: "",
                    leftPx = left,
                    topPx = top,
                    rightPx = right,
                    bottomPx = bottom,
                    naturalWidth = maxOf(drawable.intrinsicWidth, drawable.bounds.width()),
                    naturalHeight = maxOf(drawable.intrinsicHeight, drawable.bounds.height()),
                    link = link,
                    hasAction = hasAction,
                )
            }
        }
        return null
    }

    /**
     * Before the first layout, when either size is 0, only requests layout. Once sized, it
     * measures each text renderer synchronously with EXACTLY specs at the frame size and places it
     * at the origin, so new text has a layout immediately. forceLayout stops a cached measurement
     * from being reused. The two image views are not remeasured here. postInvalidateOnAnimation
     * schedules one more redraw on the next frame.
     */
    fun remeasure() {
        val width = width
        val height = height
        if (width <= 0 || height <= 0) {
            textView.requestLayout()
            justifiedTextView.requestLayout()
            verticalTextView.requestLayout()
            requestLayout()
        } else {
            val widthSpec = MeasureSpec.makeMeasureSpec(this.width, MeasureSpec.EXACTLY)
            val heightSpec = MeasureSpec.makeMeasureSpec(this.height, MeasureSpec.EXACTLY)
            listOf(textView, justifiedTextView, verticalTextView).forEach { child ->
                child.forceLayout()
                child.measure(widthSpec, heightSpec)
                child.layout(0, 0, this.width, this.height)
            }
        }
        textView.invalidate()
        justifiedTextView.invalidate()
        verticalTextView.invalidate()
        invalidate()
        postInvalidateOnAnimation()
    }

    /**
     * Overflow is reported only in vertical mode, when the vertical view says the text may
     * continue before or after this page.
     */
    fun hasVerticalOverflow(): Boolean {
        if (!writingMode.isVertical) return false
        return verticalTextView.mayContinueBefore || verticalTextView.mayContinueAfter
    }

    fun getPageVerticalOffset(): Float = 0f

    /**
     * Reads the selection from textView's spannable in page-local offsets. A collapsed cursor, a
     * missing selection or a non-spannable text gives null.
     */
    fun getSelectionRange(): Pair<Int, Int>? {
        val spannable = textView.text as? Spannable ?: return null
        val start = Selection.getSelectionStart(spannable)
        val end = Selection.getSelectionEnd(spannable)
        return if (start >= 0 && end >= 0 && end > start) Pair(first = start, second = end) else null
    }

    fun getTextSpannable(): Spannable? = textView.text as? Spannable

    fun getTextView(): TextView = textView

    /**
     * Handle rectangles come back from the vertical view relative to its content area; adding its
     * padding moves them into this view's coordinates.
     */
    fun getVerticalSelectionBounds(): Pair<VerticalRect, VerticalRect>? {
        val items = verticalTextView.getSelectionHandles() ?: return null
        fun translate(rect: VerticalRect): VerticalRect = VerticalRect(
            rect.left + verticalTextView.paddingLeft.toFloat(),
            rect.top + verticalTextView.paddingTop.toFloat(),
            rect.right + verticalTextView.paddingLeft.toFloat(),
            rect.bottom + verticalTextView.paddingTop.toFloat(),
        )
        return Pair(first = translate(items.first), second = translate(items.second))
    }

    /**
     * Called on every style and content change, so a new page always starts with no vertical
     * offset on any renderer.
     */
    fun resetTranslation() {
        textView.translationY = 0f
        justifiedTextView.translationY = 0f
        verticalTextView.translationY = 0f
    }

    /**
     * Builds the displayed spannable for text[pageStart, pageEnd) of chapter-wide text, where
     * colorRanges use chapter offsets. It validates the range and skips leading newlines. It
     * decides last-line justification and copies the slice, converting it if chineseMode asks for
     * that. It re-attaches margin and paragraph spans and applies the color ranges. Finally it
     * gives the result to every renderer and remeasures.
     */
    fun setPageContent(
        text: CharSequence,
        pageStart: Int,
        pageEnd: Int,
        colorRanges: List<Triple<Int, Int, Int>>,
        verticalGeometry: VerticalPageGeometry? = null,
    ) {
        // The geometry is stored before any early return, so an empty page keeps it in this
        // property even though the vertical view's layout is cleared.
        this.verticalGeometry = verticalGeometry
        resetTranslation()
        val currentVertical = verticalTextView
        val currentHorizontal = textView
        val currentJustified = justifiedTextView
        // A negative start, an end past the text, or an empty range clears every renderer;
        // chapterStartOffset still records pageStart.
        if (pageStart < 0 || pageEnd > text.length || pageStart >= pageEnd) {
            chapterStartOffset = pageStart
            currentHorizontal.text = ""
            lastLineJustify = false
            currentJustified.setJustifyLastLine(false)
            currentJustified.text = null
            currentVertical.text = null
            currentVertical.layout = null
            currentVertical.invalidate()
            hideImage()
            return
        }
        val marginCount = (text as? Spannable)?.getSpans(0, text.length, LeadingMarginSpan::class.java)?.size ?: 0
        var pStart = pageStart
        // Leading line breaks are not shown: with pageStart 10 and '\n' at 10 and 11, display
        // starts at 12.
        while (pStart < pageEnd && text[pStart] == '\n') {
            pStart++
        }
        chapterStartOffset = pStart
        // A page made only of line breaks is treated as empty.
        if (pStart >= pageEnd) {
            currentHorizontal.text = ""
            lastLineJustify = false
            currentJustified.setJustifyLastLine(false)
            currentJustified.text = null
            currentVertical.text = null
            currentVertical.layout = null
            currentVertical.invalidate()
            hideImage()
            return
        }
        // The page ends a paragraph if it reaches the end of the text or its last character is
        // '\n' or '\r'. Otherwise its last line runs on to the next page and gets justified; a
        // page ending at "...word" with more text following sets lastLineJustify true.
        val pageEndIsParagraphBreak = pageEnd >= text.length || (pageEnd > pStart && (text[pageEnd - 1] == '\n' || text[pageEnd - 1] == '\r'))
        lastLineJustify = !pageEndIsParagraphBreak
        currentJustified.setJustifyLastLine(!pageEndIsParagraphBreak)

        val sourceSection = text.subSequence(pStart, pageEnd)
        // Whether spans need re-attaching is decided from the unconverted slice. Span offsets
        // below are read from sourceSection and clamped to the converted text's length.
        val sliced = sourceSection is Spanned
        val mappedSection = if (chineseMode != "original") {
            TextConverter.convertSequence(sourceSection, chineseMode)
        } else {
            sourceSection
        }
        // A new builder means the span edits below never touch the caller's text.
        var current: Spannable = SpannableStringBuilder(mappedSection)

        if (sliced) {
            val mutable = current as SpannableStringBuilder
            // Margin and paragraph spans copied by the builder are removed, then re-added below
            // with page-adjusted ranges and flags.
            mutable.getSpans(0, mutable.length, LeadingMarginSpan::class.java).forEach(mutable::removeSpan)
            mutable.getSpans(0, mutable.length, ParagraphSpan::class.java).forEach(mutable::removeSpan)

            // When the page starts mid-paragraph, the first line gets no leading margin.
            val crossedParagraphBoundary = pStart > 0 && pStart <= text.length && text[pStart - 1] != '\n'
            // A margin span that starts the page while the page starts mid-paragraph is moved to
            // begin after the first newline. For page text "abc\ndef" with a span over 0..7, the
            // span covers 4..7. If there is no newline inside the span, it is dropped for this
            // page.
            val sourceSpan = sourceSection as Spanned
            sourceSpan.getSpans(0, sourceSection.length, LeadingMarginSpan::class.java).forEach { span ->
                val start = sourceSpan.getSpanStart(span).coerceIn(0, mutable.length)
                val end = sourceSpan.getSpanEnd(span).coerceIn(0, mutable.length)
                if (start < end) {
                    if (crossedParagraphBoundary && start == 0) {
                        val newlineIndex = current.indexOf('\n')
                        if (newlineIndex in 0 until end) {
                            mutable.setSpan(span, newlineIndex + 1, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        }
                    } else {
                        mutable.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    }
                }
            }
            // Paragraph spans are kept only where their range holds nothing but line breaks.
            sourceSpan.getSpans(0, sourceSection.length, ParagraphSpan::class.java).forEach { span ->
                val start = sourceSpan.getSpanStart(span).coerceIn(0, mutable.length)
                val end = sourceSpan.getSpanEnd(span).coerceIn(0, mutable.length)
                if (start < end && (start until end).all { index ->
                        mutable[index] == '\n' || mutable[index] == '\r'
                    }
                ) {
                    mutable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }

        // Each triple is (start, end, color) in chapter offsets, shifted by pStart and clamped to
        // the page. For example, (120, 150) with pStart 100 becomes 20..30. Ranges that end up
        // empty are skipped.
        var originalContentRange: Triple<Int, Int, Int>? = null
        colorRanges.forEach { range ->
            val start = (range.first - pStart).coerceIn(0, current.length)
            val end = (range.second - pStart).coerceIn(0, current.length)
            if (start >= end) return@forEach

            val color = range.third
            // The low 24 bits choose the span type. One RGB value gives a HighlightSpan whose
            // alpha is the top byte. Another gives a TextColorSpan in the background-based
            // highlight color and records its range for the other renderers. A top byte of 254
            // gives a MarkerSpan with that RGB made opaque. Any other color becomes a ColorSpan
            // with the full value.
            if ((color and 0xFFFFFF) == 0xFFE082) {
                current.setSpan(HighlightSpan(color ushr 24), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else if ((color and 0xFFFFFF) == 0xFF9E80) {
                val fallbackColor = HighlightColors.forBackground(backgroundColor)
                current.setSpan(TextColorSpan(fallbackColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Only the last such range is kept, so the justified and vertical renderers show
                // at most one of them.
                originalContentRange = Triple(start, end, fallbackColor)
            } else if (color ushr 24 == 254) {
                current.setSpan(MarkerSpan((color and 0xFFFFFF) or 0xFF000000.toInt()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                current.setSpan(ColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        val leadingMarginCount = current.getSpans(0, current.length, LeadingMarginSpan::class.java).size
        val imageSpanCount = current.getSpans(0, current.length, ImageSpan::class.java).size
        val displayLength = current.length
        // Object replacement characters left without an ImageSpan mark images that did not load.
        var orphanCount = 0
        // Each object replacement character with no ImageSpan on it is counted, and a warning is
        // logged when any are found.
        for (index in 0 until displayLength) {
            if (current[index] == '\uFFFC') {
                val spans = current.getSpans(index, index + 1, ImageSpan::class.java)
                if (spans.isEmpty()) {
                    orphanCount++
                }
            }
        }

        if (orphanCount > 0) {
            Log.w(
                "PageContentView",
                "setPageContent: $orphanCount U+FFFC without ImageSpan — images failed to load at page offset"
            )
        }

        // The justified view and justifiedText get the built spannable. Later steps read
        // textView.text back as styled, so the vertical view and the callback see the horizontal
        // view's own text object.
        currentHorizontal.text = current
        currentHorizontal.scrollTo(0, 0)
        currentJustified.text = current
        justifiedText = current
        updateImageSpan(current)

        val styled = currentHorizontal.text as? Spannable ?: current
        // If any of the four custom color span types is present, the horizontal view switches to a
        // software layer; otherwise the layer is removed.
        val needsSoftwareLayer = styled.getSpans(0, styled.length, ColorSpan::class.java).isNotEmpty() ||
            styled.getSpans(0, styled.length, HighlightSpan::class.java).isNotEmpty() ||
            styled.getSpans(0, styled.length, TextColorSpan::class.java).isNotEmpty() ||
            styled.getSpans(0, styled.length, MarkerSpan::class.java).isNotEmpty()
        val desiredLayerType = if (needsSoftwareLayer) LAYER_TYPE_SOFTWARE else LAYER_TYPE_NONE
        if (currentHorizontal.layerType != desiredLayerType) {
            currentHorizontal.setLayerType(desiredLayerType, null)
        }

        // The justified and vertical renderers receive the recorded range as an explicit
        // page-local highlight. With no such range, any existing highlight is cleared and only
        // then redrawn.
        val contentRange = originalContentRange
        if (contentRange != null) {
            currentJustified.setHighlight(contentRange.first, contentRange.second, contentRange.third)
            currentVertical.setHighlight(contentRange.first, contentRange.second, contentRange.third)
        } else {
            if (currentJustified.highlight != null) {
                currentJustified.highlight = null
                currentJustified.invalidate()
            }
            if (currentVertical.highlight != null) {
                currentVertical.highlight = null
                currentVertical.invalidate()
            }
        }
        currentVertical.text = styled
        currentVertical.layout = verticalGeometry
        // The vertical view's offset is the first displayed chapter offset, which hitTest
        // subtracts from layout item offsets.
        currentVertical.offset = pStart
        currentVertical.invalidate()

        onTextSet?.invoke(styled)
        remeasure()
    }

    /**
     * The color is applied to this view and the background view on every call. The image is
     * reloaded only when the path, the alpha (clamped to 0..1) or the blur (clamped to 0..40)
     * changes. A null or missing file clears the loaded image and hides the view.
     */
    fun setBackgroundImage(alpha: Float, blurRadius: Float, color: Int, imagePath: String?) {
        backgroundColor = color
        setBackgroundColor(color)
        backgroundView.setBackgroundColor(color)
        val safeAlpha = alpha.coerceIn(0f, 1f)
        val safeRadius = blurRadius.coerceIn(0f, 40f)
        val sameImage = this.imagePath == imagePath
        val sameStyle = imageAlpha == safeAlpha && imageRadius == safeRadius
        // The path is compared before the file is checked, so a missing file is not looked for
        // again until the path or the style changes.
        if (sameImage && sameStyle) return
        this.imagePath = imagePath
        this.imageAlpha = safeAlpha
        this.imageRadius = safeRadius
        backgroundView.alpha = safeAlpha
        val file = imagePath?.let(::File)?.takeIf(File::exists)
        if (file == null) {
            backgroundView.load(null)
            backgroundView.visibility = GONE
            return
        }
        backgroundView.visibility = VISIBLE
        backgroundView.load(file) {
            allowHardware(false)
            crossfade(false)
            // The blur radius is scaled by display density before rounding: 10 at density 2.75
            // gives 27.5, rounded to 28. Anything below 0.5 applies no blur.
            val radius = safeRadius * resources.displayMetrics.density
            if (radius >= 0.5f) {
                transformations(BlurTransformation(radius.roundToInt()))
            }
        }
    }

    /**
     * Shows an already prepared page. The caller supplies the chapter offset and the last-line
     * justification, and no slicing, conversion, color ranges or layer-type changes happen. The
     * justified view gets styledText, else text if it is already spannable, else a spannable copy,
     * while the horizontal view gets text unchanged.
     */
    fun setTextContent(
        text: CharSequence?,
        styledText: Spannable?,
        lastPageJustify: Boolean,
        chapterOffset: Int,
        verticalGeometry: VerticalPageGeometry? = null,
    ) {
        chapterStartOffset = chapterOffset
        lastLineJustify = lastPageJustify
        this.verticalGeometry = verticalGeometry
        resetTranslation()
        justifiedTextView.setJustifyLastLine(lastPageJustify)
        val styledSpannable = styledText ?: (text as? Spannable) ?: (text?.let { SpannableStringBuilder(it) })
        justifiedTextView.text = styledSpannable
        textView.text = text
        textView.scrollTo(0, 0)
        // justifiedText always follows the text given to the justified view for this page.
        justifiedText = styledSpannable
        // Image detection prefers styledText. With neither styledText nor a spannable horizontal
        // text, the page image is hidden.
        val finalSpannable = styledText ?: textView.text as? Spannable
        if (finalSpannable != null) {
            updateImageSpan(finalSpannable)
        } else hideImage()
        // When textView's text is not spannable, the vertical view keeps its previous content and
        // onTextSet is not called.
        val spannable = textView.text as? Spannable
        if (spannable != null) {
            verticalTextView.text = spannable
            verticalTextView.layout = verticalGeometry
            verticalTextView.offset = chapterOffset
            verticalTextView.invalidate()
            onTextSet?.invoke(spannable)
        }
        remeasure()
    }

    /**
     * A full-page image hides both text layers. Otherwise vertical mode shows the vertical view
     * and makes textView INVISIBLE, which keeps its layout for selection and horizontal hit
     * testing. The justified view's visibility is not changed here.
     */
    private fun updateVisibility() {
        val vertical = writingMode.isVertical
        textView.visibility = if (hasImage || vertical) INVISIBLE else VISIBLE
        verticalTextView.visibility = if (hasImage || !vertical) GONE else VISIBLE
    }

    /**
     * A page counts as a full-page image only when it carries at least one ReaderMarkerSpan and
     * exactly one ImageSpan. The drawable is copied through its constant state and mutated, so
     * changes made by imageView do not affect the span's own drawable. Without a constant state,
     * the shared drawable is used.
     */
    private fun updateImageSpan(spannable: Spannable) {
        val hasMarker = spannable.getSpans(0, spannable.length, ReaderMarkerSpan::class.java).isNotEmpty()
        val imageSpans = spannable.getSpans(0, spannable.length, ImageSpan::class.java)
        val image = if (hasMarker && imageSpans.size == 1) imageSpans[0] else null
        if (image == null) {
            hideImage()
            return
        }
        hasImage = true
        imageSpan = image
        val state = image.drawable.constantState
        val drawable = state?.newDrawable()?.mutate() ?: image.drawable
        imageView.setImageDrawable(drawable)
        imageView.visibility = VISIBLE
        updateVisibility()
    }

    /**
     * start and end are chapter offsets. Every TextColorSpan is first removed from textView's text
     * and from justifiedText (once if they are the same object), including one placed by
     * setPageContent. With chapterStartOffset 500, start 520 and end 540 become 20..40. A null
     * bound or an empty range only clears highlights.
     */
    fun highlightRange(start: Int?, end: Int?) {
        val spannable = textView.text as? Spannable
        val leftSpannable = justifiedText
        val targets = buildList<Spannable> {
            if (spannable != null) add(spannable)
            if (leftSpannable != null && leftSpannable !== spannable) add(leftSpannable)
        }
        targets.forEach { target ->
            target.getSpans(0, target.length, TextColorSpan::class.java).forEach(target::removeSpan)
        }
        // Both bounds are clamped to the horizontal text's length, and each target clamps them
        // again to its own length.
        val localStart = start?.let { (it - chapterStartOffset).coerceIn(0, spannable?.length ?: 0) }
        val localEnd = end?.let { (it - chapterStartOffset).coerceIn(0, spannable?.length ?: 0) }
        val verticalHighlight = verticalTextView
        val justifiedHighlight = justifiedTextView
        if (localStart != null && localEnd != null && localStart < localEnd) {
            val color = HighlightColors.forBackground(backgroundColor)
            targets.forEach { target ->
                target.setSpan(
                    TextColorSpan(color),
                    minOf(localStart, target.length),
                    minOf(localEnd, target.length),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
            justifiedHighlight.setHighlight(localStart, localEnd, color)
            verticalHighlight.setHighlight(localStart, localEnd, color)
            // Highlighting forces a software layer on textView; clearing does not switch it back.
            if (textView.layerType != LAYER_TYPE_SOFTWARE) {
                textView.setLayerType(LAYER_TYPE_SOFTWARE, null)
            }
        } else {
            if (justifiedHighlight.highlight != null) {
                justifiedHighlight.highlight = null
                justifiedHighlight.invalidate()
            }
            if (verticalHighlight.highlight != null) {
                verticalHighlight.highlight = null
                verticalHighlight.invalidate()
            }
        }
        textView.invalidate()
        justifiedHighlight.invalidate()
        verticalHighlight.invalidate()
        invalidate()
    }

    /**
     * With a visible background image, only the text layers fade and the background stays at full
     * strength. Otherwise the whole frame fades and each text layer is reset to full opacity so
     * the two alphas do not multiply.
     */
    internal fun setFadeAlpha(alpha: Float) {
        if (backgroundView.visibility == VISIBLE) {
            textView.alpha = alpha
            justifiedTextView.alpha = alpha
            verticalTextView.alpha = alpha
        } else {
            textView.alpha = 1f
            justifiedTextView.alpha = 1f
            verticalTextView.alpha = 1f
            this.alpha = alpha.coerceIn(0f, 1f)
        }
    }

    /**
     * Changes the alpha of every HighlightSpan in justifiedText, clamped to 0..255, then redraws
     * all three renderers.
     */
    fun setSearchHighlightAlpha(alpha: Int) {
        justifiedText?.getSpans(0, justifiedText!!.length, HighlightSpan::class.java)?.forEach { span ->
            span.alpha = alpha.coerceIn(0, 0xFF)
        }
        textView.invalidate()
        justifiedTextView.invalidate()
        verticalTextView.invalidate()
    }

    private companion object {
        const val ZERO = 0
    }
}
