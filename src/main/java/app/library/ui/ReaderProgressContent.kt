/*
 * Two lambdas for reader progress that take a composer. LabelValueGridContent lays its label and
 * value pairs out as a column of rows, three cells to a row, each cell emitting the value text
 * before its label. ReaderProgressContent maps a progress fraction to the table of contents row it
 * falls in and returns that chapter's title with a whole percentage, or null when there are no
 * rows.
 */
package app.library.ui

import app.theme.Dimens
import app.theme.TextSizes
import app.theme.ThemeColors
import app.reader.TocRow
import com.alrevio.lumibooks.R

private class LabelValueGridContent(
    private val entries: List<Pair<String, c3.g_2>>,
) : (v.t_2, b1.l0_2, Int) -> Unit {
    override fun invoke(scope: v.t_2, composer: b1.l0_2, changed: Int) {
        // The flag test fails only when changed has bit 4 set and bit 0 clear, for example changed
        // 16; then only V is called.
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
            val padding = Dimens.padding
            val modifier = r1.n_2.h
            val columnModifier = v.e_2.C(modifier, padding)
            val columnPolicy = v.y_2.a(v.k_2.c, r1.b_2.t, composer, 0)
            val columnHash = composer.T.hashCode()
            val columnLocals = composer.l()
            val materializedColumn = r1.a_2.c(composer, columnModifier)
            val columnFactory = r2.g_2.b
            // emit the layout node, then apply its measure policy, locals, key hash and modifier
            composer.e0()
            if (composer.S) {
                composer.k(columnFactory)
            } else {
                composer.o0()
            }
            b1.t_2.J(composer, columnPolicy, r2.g_2.f)
            b1.t_2.J(composer, columnLocals, r2.g_2.e)
            b1.t_2.J(composer, columnHash, r2.g_2.g)
            b1.t_2.F(composer, r2.g_2.h)
            b1.t_2.J(composer, materializedColumn, r2.g_2.d)
            composer.a0(-1994456516)
            // three cells per row
            val rows = entries.chunked(3)
            for (row in rows) {
                val rowModifier = v.d2_2.g(modifier, 1.0f)
                val rowPolicy = v.v1_2.a(v.k_2.a, r1.b_2.q, composer, 0)
                val rowHash = composer.T.hashCode()
                val rowLocals = composer.l()
                val materializedRow = r1.a_2.c(composer, rowModifier)
                val rowFactory = r2.g_2.b
                composer.e0()
                if (composer.S) {
                    composer.k(rowFactory)
                } else {
                    composer.o0()
                }
                b1.t_2.J(composer, rowPolicy, r2.g_2.f)
                b1.t_2.J(composer, rowLocals, r2.g_2.e)
                b1.t_2.J(composer, rowHash, r2.g_2.g)
                b1.t_2.F(composer, r2.g_2.h)
                b1.t_2.J(composer, materializedRow, r2.g_2.d)
                composer.a0(1114812317)
                // Each Pair destructures as label then value, so the Pair's second element is the
                // text shown with the body size.
                for ((label, value) in row) {
                    if (!(1.0f > 0.0)) {
                        w.a_2.a("invalid weight; must be greater than zero")
                    }
                    val cellModifier = v.e_2.C(v.g1_2(1.0f, true), Dimens.padding)
                    val cellAlignment = r1.b_2.u
                    val cellPolicy = v.y_2.a(v.k_2.c, cellAlignment, composer, 48)
                    val cellHash = composer.T.hashCode()
                    val cellLocals = composer.l()
                    val materializedCell = r1.a_2.c(composer, cellModifier)
                    val cellFactory = r2.g_2.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(cellFactory)
                    } else {
                        composer.o0()
                    }
                    b1.t_2.J(composer, cellPolicy, r2.g_2.f)
                    b1.t_2.J(composer, cellLocals, r2.g_2.e)
                    b1.t_2.J(composer, cellHash, r2.g_2.g)
                    b1.t_2.F(composer, r2.g_2.h)
                    b1.t_2.J(composer, materializedCell, r2.g_2.d)
                    // The value uses the body size, the weight from g3.s_2.o and the primary
                    // color; the label below gets the label size and the secondary color.
                    val valueSize = TextSizes.body
                    val valueWeight = g3.s_2.o
                    x0.q5_2.c(
                        value,
                        null,
                        ThemeColors.textPrimary(composer),
                        valueSize,
                        valueWeight,
                        0L,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        null,
                        composer,
                        1597440,
                        0,
                        524202,
                    )
                    val labelSize = TextSizes.label
                    x0.q5_2.b(
                        label,
                        null,
                        ThemeColors.textSecondary(composer),
                        labelSize,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        24576,
                        0,
                        262122,
                    )
                    // Matches the cell's e0; the row and column close in the same reverse order,
                    // p(false) after each a0 and p(true) after each e0, so adding or removing a
                    // node must keep these pairs matched.
                    composer.p(true)
                }
                composer.p(false)
                composer.p(true)
            }
            composer.p(false)
            composer.p(true)
        } else {
            composer.V()
        }
    }
}

private class ReaderProgressContent(
    private val items: List<TocRow>,
) : (Float, b1.l0_2, Int) -> String? {
    override fun invoke(fraction: Float, composer: b1.l0_2, changed: Int): String? {
        // Every exit calls p(false) to pair with this a0, including the early null return, so a
        // new return path needs the same call.
        composer.a0(2077743508)
        if (items.isEmpty()) {
            composer.p(false)
            return null
        }

        // Scales by the item count so each chapter gets an equal share: 5 items at 0.5 give
        // index 2. The clamp covers fraction 1.0 and fractions outside 0..1.
        val chapterIndex = (items.size * fraction).toInt().coerceIn(0, items.lastIndex)
        val item = items[chapterIndex]
        // A blank title becomes the fallback string formatted with the chapter's own index plus
        // one, not its list position; index 0 shows as 1.
        val title = item.chapter.title.ifBlank {
            t1.b_2.v(R.string.reader_chapter_fallback, arrayOf<Any>(item.chapter.index + 1), composer)
        }
        // The percent truncates and is not clamped: fraction 0.457 shows 45%, and 1.2 shows 120%
        // while the chapter clamps to the last row.
        val text = "$title · ${(fraction * 100).toInt()}%"
        composer.p(false)
        return text
    }
}
