package app.reader2

import android.os.Build
import android.text.Layout

/**
 * Builds [LineMetrics] from a [Layout] for a single justify mode.
 *
 * Measures per-character advances and stretch unit prefix sums for inter-word (1)
 * and inter-character (2) justification; mode 0 leaves lines unjustified.
 */
internal class LineMeasurer(
    private val layout: Layout,
    private val text: CharSequence,
    private val mode: Int,
    private val keepTrailing: Boolean,
) {
    /**
     * Metrics are built once per line and reused, so a changed layout or text needs a new
     * measurer.
     */
    private val lineCache = HashMap<Int, LineMetrics>()

    /**
     * Horizontal position of [offset] within the line described by [metrics],
     * including the justification stretch applied before it.
     */
    fun getOffsetWithinLine(metrics: LineMetrics, offset: Int): Float {
        val advances = metrics.advances
        // Offsets outside the line clamp to its ends, so an offset past the line yields its full
        // width.
        val count = (offset - metrics.lineStart).coerceIn(0, advances.size)
        var x = metrics.baseStart
        for (i in 0 until count) {
            x += advances[i]
        }
        if (metrics.justified && count > 0) {
            val units = metrics.stretchUnitsBefore
            // Index count is valid because stretchUnitsBefore has one more entry than advances.
            val applied = units[count]
            // Inter-character mode has one gap fewer than stretch units.
            val maxUnits = if (mode == 2) {
                (units.lastOrNull() ?: 0) - 1
            } else {
                units.lastOrNull() ?: 0
            }
            // Clamping keeps stretch from exceeding the gaps that received extra width, so the
            // final character in inter-character mode gets none after it.
            return applied.coerceAtMost(maxUnits).coerceAtLeast(0) * metrics.extraPerUnit + x
        }
        return x
    }

    fun measureAt(offset: Int): Float? {
        if (layout.lineCount == 0 || text.isEmpty()) return null
        val safeOffset = offset.coerceIn(0, text.length)
        // An offset equal to the text length is mapped to the last character's line, since no line
        // starts there.
        val line = layout.getLineForOffset(safeOffset.coerceAtMost(text.length - 1))
        val metrics = getLineMetrics(line)
        return getOffsetWithinLine(metrics, safeOffset)
    }

    fun getRangeBounds(line: Int, start: Int, end: Int): HorizontalRange? {
        if (line !in 0 until layout.lineCount || start >= end) return null
        val metrics = getLineMetrics(line)
        val contentEnd = metrics.contentEnd
        val safeStart = start.coerceAtLeast(metrics.lineStart)
        val safeEnd = end.coerceAtMost(contentEnd)
        if (safeStart >= safeEnd) return null

        val startX = getOffsetWithinLine(metrics, safeStart)
        // A justified range reaching the content end snaps to the stretched right edge, not the
        // last glyph's advance.
        val endX = if (safeEnd >= contentEnd && metrics.justified) {
            metrics.targetEnd
        } else {
            getOffsetWithinLine(metrics, safeEnd)
        }
        // Ordering the ends keeps the range positive when right-to-left text yields a start left
        // of the end.
        return HorizontalRange(minOf(startX, endX), maxOf(startX, endX))
    }

    /**
     * Returns the cached [LineMetrics] for [line], building it on first use.
     */
    fun getLineMetrics(line: Int): LineMetrics {
        return lineCache.getOrPut(line) {
            buildLineMetrics(line)
        }
    }

    /** End of [start, limit) with trailing whitespace cut off. */
    private fun trimmedEnd(start: Int, limit: Int): Int {
        var end = limit
        while (end > start && Character.isWhitespace(text[end - 1])) end--
        return end
    }

    private fun buildLineMetrics(line: Int): LineMetrics {
        val lineStart = layout.getLineStart(line)
        // Clamping guards against a line end beyond the text, which would make the advance array
        // size negative.
        val lineLimit = layout.getLineEnd(line).coerceIn(lineStart, text.length)
        val lineEnd = trimmedEnd(lineStart, lineLimit)

        // Per-character advances (one entry per char)
        val advances = FloatArray((lineLimit - lineStart).coerceAtLeast(0))
        if (lineStart < lineLimit) {
            var efficientTextMetrics = false
            if (Build.VERSION.SDK_INT >= 34) {
                try {
                    val positions = FloatArray(advances.size * 4)
                    layout.fillCharacterBounds(lineStart, lineLimit, positions, 0)
                    for (i in advances.indices) {
                        // Each character uses four floats, and the advance is the distance between
                        // the first and third.
                        advances[i] = kotlin.math.abs(positions[i * 4 + 2] - positions[i * 4])
                    }
                    efficientTextMetrics = true
                } catch (e: RuntimeException) {
                    // Fall back to per-character primary horizontals below.
                }
            }

            if (!efficientTextMetrics) {
                for (i in advances.indices) {
                    val charStart = lineStart + i
                    // The last character's end is clamped so getPrimaryHorizontal is never asked
                    // for an offset past the text.
                    val charEnd = (charStart + 1).coerceAtMost(text.length)
                    advances[i] = kotlin.math.abs(
                        layout.getPrimaryHorizontal(charEnd) - layout.getPrimaryHorizontal(charStart)
                    )
                }
            }
        }

        // At the text end there is no character to measure, so the line's left edge is used
        // instead.
        val baseStart = if (lineStart < text.length) {
            layout.getPrimaryHorizontal(lineStart)
        } else {
            layout.getLineLeft(line)
        }

        // Justify unless the mode is off or the line ends the text or a paragraph.
        val keepRight = mode != 0 && (keepTrailing ||
            lineLimit < text.length && lineLimit > lineStart && text[lineLimit - 1] != '\n')

        // Stretch unit prefix sums
        val stretchUnitsBefore = IntArray(advances.size + 1)
        for (i in advances.indices) {
            val charIndex = lineStart + i
            // Characters past the trimmed end and line breaks never stretch, so trailing spaces
            // add no gap.
            val inContent = charIndex < lineEnd && text[charIndex] != '\n' && text[charIndex] != '\r'
            val isStretchable = when (mode) {
                1 -> inContent && text[charIndex] == ' '  // inter-word
                // Zero-width characters are skipped so combining marks and joiners receive no
                // spacing.
                2 -> inContent && advances[i] > 0.01f     // inter-character
                else -> false
            }
            stretchUnitsBefore[i + 1] = stretchUnitsBefore[i] + if (isStretchable) 1 else 0
        }

        // Trimmed width = sum of advances before the trimmed end
        val trimmedWidth = advances.take((lineEnd - lineStart).coerceAtLeast(0)).sum()

        // Content width: paragraph bounds, which already account for the leading margin
        val paragraphLeft = layout.getParagraphLeft(line).toFloat()
        val paragraphRight = layout.getParagraphRight(line).toFloat()
        val baseDir = layout.getParagraphDirection(line)
        val contentWidth = (paragraphRight - paragraphLeft).coerceAtLeast(0f)

        // Stretch units up to the trimmed end of the line
        val stretchEndInclusive = if (Build.VERSION.SDK_INT >= 35 && mode == 2) {
            layout.getLineLetterSpacingUnitCount(line, false)
        } else {
            stretchUnitsBefore[(lineEnd - lineStart).coerceIn(0, advances.size)]
        }
        val totalStretchUnits = when (mode) {
            1 -> stretchEndInclusive
            // N stretchable characters have N minus one gaps between them; an empty count stays at
            // zero.
            2 -> (stretchEndInclusive - 1).coerceAtLeast(0)
            else -> 0 // not justified
        }
        val extraPerUnit = when {
            // Zero units mean there is nowhere to add space, so the line stays unjustified rather
            // than dividing by zero.
            !keepRight || totalStretchUnits <= 0 -> 0f
            else -> (contentWidth - trimmedWidth).coerceAtLeast(0f) / totalStretchUnits
        }

        // Only left-to-right lines move their right edge; other directions keep the natural end.
        val targetRightEdge = if (keepRight && baseDir == Layout.DIR_LEFT_TO_RIGHT) {
            totalStretchUnits * extraPerUnit + (baseStart + trimmedWidth)
        } else {
            baseStart + trimmedWidth
        }

        return LineMetrics(
            lineStart = lineStart,
            rawLineEnd = lineLimit,
            contentEnd = lineEnd,
            baseStart = baseStart,
            advances = advances,
            stretchUnitsBefore = stretchUnitsBefore,
            extraPerUnit = extraPerUnit,
            targetEnd = targetRightEdge,
            justified = keepRight && extraPerUnit > 0f,
        )
    }
}
