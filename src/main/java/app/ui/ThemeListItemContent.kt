/*
 * Renders one lazy-list row for five list shapes picked by kind: color keys, background presets,
 * key-label pairs, library tags and book files. invoke unpacks its four untyped arguments as item
 * scope, index, composer and change flags, then builds dirty bits. It either draws the row for
 * items[i] or just calls composer.V(). Each branch reads the current choice from selection, whose
 * expected type depends on kind, and reuses a stored click lambda that passes the row's key to
 * onSelect.
 */
package app.ui

import android.graphics.Color
import app.books.BookFile
import app.books.BookListWidgets
import app.library.LibraryTagWidgets
import com.alrevio.lumibooks.domain.model.LibraryTag
import com.alrevio.lumibooks.domain.model.ReaderBackgroundPreset
import com.alrevio.lumibooks.domain.model.ReaderThemeSettings

/**
 * items and selection are untyped and cast inside each branch, so contents that do not match kind
 * fail at the cast with a ClassCastException.
 */
class ThemeListItemContent(
    val items: List<Any?>,
    val selection: Any?,
    val onSelect: (String) -> Unit,
    val kind: Int,
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(p0: Any?, p1: Any?, p2: Any?, p3: Any?): Any? {
        val itemScope = p0 as x.c_2
        val i = (p1 as Number).toInt()
        val composer = p2 as b1.l0_2
        val changedFlags = (p3 as Number).toInt()
        // Compose bookkeeping: the item is skipped when neither the scope nor the index changed.
        var dirty = if ((changedFlags and 6) == 0) {
            (if (composer.f(itemScope)) 4 else 2) or changedFlags
        } else {
            changedFlags
        }
        // With changedFlags 0, composer.f true gives 4 and composer.d true adds 32, so dirty is
        // 36, and 36 and 0x93 is 0. Both false gives 2 or 16 = 18, and 18 and 0x93 is 18. Flags
        // already set in these bit ranges are used as passed.
        if ((changedFlags and 0x30) == 0) {
            dirty = dirty or if (composer.d(i)) 32 else 16
        }
        // The second argument is false only when dirty and 0x93 equals 146 exactly, which needs
        // bits 128, 16 and 2 set and bit 1 clear.
        if (composer.S(dirty and 1, (dirty and 0x93) != 146)) {
            when (kind) {
                0 -> {
                    val key = items[i] as String
                    composer.a0(-213208890)
                    // Each of the three known keys has its own fixed color; any other key gets the
                    // last one.
                    val color = when (key) {
                        "night" -> y1.c0_2.d(0xFF1A1A1AL)
                        "green" -> y1.c0_2.d(0xFFE8F5E9L)
                        "sepia" -> y1.c0_2.d(0xFFF5E6D3L)
                        else -> y1.c0_2.d(0xFFFBFBFCL)
                    }
                    val selected = (selection as ReaderThemeSettings).backgroundColorSelection == key
                    // The click callback is remembered and only rebuilt when its inputs change.
                    val changed = composer.f(onSelect) or composer.f(key)
                    var onClick = composer.P()
                    // A stored value equal to b1.n_2.a also forces a new lambda even without a
                    // change; every branch repeats this pattern.
                    if (changed || onClick == b1.n_2.a) {
                        onClick = { onSelect(key) }
                        composer.l0(onClick)
                    }
                    ReaderSettingsWidgets.ColorSwatch(color, selected, onClick as () -> Unit, composer, 0)
                    composer.p(false)
                }
                1 -> {
                    val background = (items as ArrayList<ReaderBackgroundPreset>)[i]
                    composer.a0(1378298783)
                    // A value that Color.parseColor rejects makes the swatch use y1.v_2.e instead
                    // of failing the whole list.
                    val color = try {
                        y1.c0_2.c(Color.parseColor(background.value))
                    } catch (e: Throwable) {
                        y1.v_2.e
                    }
                    // A preset counts as selected when its selectionKey equals
                    // backgroundColorSelection, the same field kind 0 compares against.
                    val selected = (selection as ReaderThemeSettings).backgroundColorSelection == background.selectionKey
                    val changed = composer.f(onSelect) or composer.f(background)
                    var onClick = composer.P()
                    if (changed || onClick == b1.n_2.a) {
                        onClick = { onSelect(background.selectionKey) }
                        composer.l0(onClick)
                    }
                    ReaderSettingsWidgets.ColorSwatch(color, selected, onClick as () -> Unit, composer, 0)
                    composer.p(false)
                }
                2 -> {
                    val item = items[i] as Pair<*, *>
                    composer.a0(-1640410910)
                    val key = item.first as String
                    val label = item.second as String
                    // Here selection is the chosen key itself, compared by string equality.
                    val selected = key == selection as String
                    val changed = composer.f(onSelect) or composer.f(key)
                    var onClick = composer.P()
                    if (changed || onClick == b1.n_2.a) {
                        onClick = { onSelect(key) }
                        composer.l0(onClick)
                    }
                    ReaderSettingsWidgets.OptionChip(label, selected, onClick as () -> Unit, composer, 0)
                    composer.p(false)
                }
                3 -> {
                    val tag = items[i] as LibraryTag
                    composer.a0(1671726076)
                    val name = tag.name
                    // The count is the number of map values that contain the tag id. With values
                    // {t1}, {t1, t2} and {} for tag t1, the row shows 2.
                    val count = (selection as Map<*, Set<*>>).values.count { it.contains(tag.id) }
                    val icon = t3.n_2.j()
                    val changed = composer.f(onSelect) or composer.f(tag)
                    var onClick = composer.P()
                    if (changed || onClick == b1.n_2.a) {
                        onClick = { onSelect(tag.id) }
                        composer.l0(onClick)
                    }
                    LibraryTagWidgets.TagRow(name, count, icon, false, onClick as () -> Unit, null, 0.0f, composer, 0, 104)
                    composer.p(false)
                }
                else -> {
                    val book = items[i] as BookFile
                    composer.a0(-667239655)
                    // selection holds book URIs as strings, so a row is selected when book.uri's
                    // string form is present; the click lambda sends that same string.
                    val selected = (selection as Set<*>).contains(book.uri.toString())
                    val changed = composer.f(onSelect) or composer.h(book)
                    var onClick = composer.P()
                    if (changed || onClick == b1.n_2.a) {
                        onClick = { onSelect(book.uri.toString()) }
                        composer.l0(onClick)
                    }
                    BookListWidgets.BookRow(book, selected, onClick as () -> Unit, composer, 0)
                    composer.p(false)
                }
            }
        } else {
            // Taken when composer.S returns false; no branch body runs in that pass.
            composer.V()
        }
        return Unit
    }
}
