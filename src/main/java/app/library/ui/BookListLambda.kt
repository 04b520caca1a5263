/*
 * Runs one of four behaviours picked by tag, and each casts the eight untyped fields and the
 * single argument to the types its branch needs. Tag 0 forwards a book id, the argument string and
 * five holders to selectFolder. Tag 1 feeds listScope a header and three sections. Tag 2 draws a
 * box and a partly drawn check mark. Any other tag, including the 3 fixed by the secondary
 * constructor, writes the argument string and reset values into state holders. A field holds a
 * different kind of value under each tag, so a cast that does not match the tag throws
 * ClassCastException when invoke runs.
 */
package app.library.ui

import android.content.Context
import app.animation.KeyFactory
import app.library.LibraryViewModel
import app.ui.BookRowContent
import app.ui.IndexedListLookup
import app.ui.ItemFactory
import com.alrevio.lumibooks.domain.model.Book
import java.util.LinkedHashMap

class BookListLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val titleState: Any?,
    @JvmField val authorState: Any?,
    @JvmField val ratingState: Any?,
    @JvmField val flagState: Any?,
    @JvmField val extras: Any?,
    @JvmField val tag: Int,
) : Function1<Any?, Any?> {

    /**
     * Parameters come in a different order from the primary constructor but land in the fields of
     * the same name; tag is fixed at 3, so invoke takes the else branch.
     */
    constructor(
        titleState: b1.g1_2<*>,
        authorState: b1.g1_2<*>,
        ratingState: b1.g1_2<*>,
        flagState: b1.g1_2<*>,
        extras: b1.g1_2<*>,
        first: b1.n1_2,
        second: b1.g1_2<*>,
        third: b1.g1_2<*>,
    ) : this(first, second, third, titleState, authorState, ratingState, flagState, extras, 3)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (tag) {
            0 -> {
                val book = first as Book
                val context = second as Context
                val vm = third as LibraryViewModel
                val showEdit = titleState as b1.g1_2<*>
                val showDetails = authorState as b1.g1_2<*>
                val showClearData = ratingState as b1.g1_2<*>
                val showDeleteBook = flagState as b1.g1_2<*>
                val selectedState = extras as b1.g1_2<*>

                // p1 must be a String here; the book id goes through ia.e0_2.f0 first, and the
                // last argument is always false.
                selectFolder(
                    context,
                    vm,
                    showEdit,
                    showDetails,
                    showClearData,
                    showDeleteBook,
                    selectedState,
                    ia.e0_2.f0(book.id),
                    p1 as String,
                    false
                )
            }

            1 -> {
                val history = first as List<*>
                val saved = second as List<*>
                val library = third as List<*>
                val onBookClick = titleState as Function1<*, *>
                val savedSelection = authorState as LinkedHashMap<*, *>
                val onSavedClick = ratingState as Function1<*, *>
                val onSavedAction = flagState as Function1<*, *>
                val authorPrefixCounts = extras as Map<*, *>

                val listScope = p1 as x.i_2
                // Calls run in a fixed order: header, history, DeleteDialogLambda, saved section,
                // TagPickerDialogLambda, library section; moving one call changes the order in
                // which listScope receives its content.
                x.i_2.p(listScope, null, LibraryHeaderContent, 3)
                val itemFactory = KeyFactory(15)
                val historySize = history.size
                // Each section gives listScope.q its size, an ItemFactory and an IndexedListLookup
                // built over that same list, and its content wrapped by l1.g_2; history has no
                // empty branch, so zero entries still reach q as a count of 0.
                val historyKeys = ItemFactory(10, itemFactory, history)
                val historyTypes = IndexedListLookup(7, history, false)
                val historyContent = BookEntryContent(history, onBookClick, 1)
                listScope.q(historySize, historyKeys, historyTypes, l1.g_2(historyContent, true, 802480018))
                x.i_2.p(listScope, null, DeleteDialogLambda, 3)
                // An empty saved list puts TagDialogLambda in place of the items; library below
                // does the same with SaveButtonContent and shares onBookClick with history.
                if (saved.isEmpty()) {
                    x.i_2.p(listScope, null, TagDialogLambda, 3)
                } else {
                    val itemFactory2 = KeyFactory(16)
                    val savedSize = saved.size
                    val savedKeys = ItemFactory(11, itemFactory2, saved)
                    val savedTypes = IndexedListLookup(8, saved, false)
                    val savedContent = FolderListItems(saved, savedSelection, onSavedClick, onSavedAction)
                    listScope.q(savedSize, savedKeys, savedTypes, l1.g_2(savedContent, true, 802480018))
                }
                x.i_2.p(listScope, null, TagPickerDialogLambda, 3)
                if (library.isEmpty()) {
                    x.i_2.p(listScope, null, SaveButtonContent, 3)
                } else {
                    val itemFactory3 = KeyFactory(17)
                    val librarySize = library.size
                    val libraryKeys = ItemFactory(9, itemFactory3, library)
                    val libraryTypes = IndexedListLookup(6, library, false)
                    val libraryContent = BookRowContent(library, authorPrefixCounts, onBookClick, 3)
                    listScope.q(librarySize, libraryKeys, libraryTypes, l1.g_2(libraryContent, true, 802480018))
                }
                return Unit
            }

            2 -> {
                // Draws the box (filled, or filled with a border) and then the animated check mark.
                val boxColorState = first as b1.y2_2<*>
                val borderColorState = second as b1.y2_2<*>
                val borderStroke = third as a2.i_2
                val checkColorState = titleState as b1.y2_2<*>
                val checkFractionState = authorState as b1.y2_2<*>
                val crossCenterState = ratingState as b1.y2_2<*>
                val checkStroke = flagState as a2.i_2
                val drawingCache = extras as x0.z_2
                val drawScope = p1 as a2.e_2
                // Box and border colors are the .a values of the y1.v_2 in each state; when
                // y1.v_2.d reports them equal, one fill replaces the fill plus border.
                val boxColor = (boxColorState.value as y1.v_2).a
                val borderColor = (borderColorState.value as y1.v_2).a
                val radius = drawScope.O(x0.c0_2.c)
                val strokeWidth = borderStroke.a
                val halfStrokeWidth = strokeWidth / 2.0f
                // width is the upper 32 bits of drawScope.a() read as a float; each size, offset
                // and radius sent to a2.e_2.B packs one float's bits into each 32-bit half.
                val width = Float.fromBits((drawScope.a() shr 32).toInt())
                val sameColor = y1.v_2.d(boxColor, borderColor)
                val fill = a2.h_2.a
                if (sameColor) {
                    a2.e_2.B(
                        drawScope, boxColor, 0L,
                        (width.toRawBits().toLong() shl 32) or (width.toRawBits().toLong() and 0xffffffffL),
                        (radius.toRawBits().toLong() shl 32) or (radius.toRawBits().toLong() and 0xffffffffL), fill,
                        226
                    )
                } else {
                    val strokeBits = strokeWidth.toRawBits().toLong()
                    val strokeBitsLow = strokeWidth.toRawBits()
                    // Example with width 24, stroke 2 and radius 6: the fill starts at 2,2 with
                    // size 20 and radius 4, and the border starts at 1,1 with size 22 and radius
                    // 5.
                    val innerSize = width - 2 * strokeWidth
                    val innerSizePacked =
                        (innerSize.toRawBits().toLong() shl 32) or (innerSize.toRawBits().toLong() and 0xffffffffL)
                    // Clamped so that a stroke wider than the radius gives 0 rather than a
                    // negative radius: radius 1 and stroke 2 give 0 instead of -1.
                    val innerRadius = Math.max(0.0f, radius - strokeWidth)
                    a2.e_2.B(
                        drawScope, boxColor, (strokeBits shl 32) or (strokeBitsLow.toLong() and 0xffffffffL),
                        innerSizePacked,
                        (innerRadius.toRawBits().toLong() shl 32) or (innerRadius.toRawBits().toLong() and 0xffffffffL),
                        fill, 224
                    )
                    val borderTopLeft = (halfStrokeWidth.toRawBits().toLong() shl 32) or
                        (halfStrokeWidth.toRawBits().toLong() and 0xffffffffL)
                    val borderSize = width - strokeWidth
                    val borderSizeBits = borderSize.toRawBits().toLong()
                    // The or operands are swapped relative to the other packings, which yields the
                    // same Long.
                    val borderSizePacked = (borderSize.toRawBits().toLong() and 0xffffffffL) or (borderSizeBits shl 32)
                    val borderRadius = radius - halfStrokeWidth
                    val borderRadiusBits = borderRadius.toRawBits().toLong()
                    a2.e_2.B(
                        drawScope, borderColor, borderTopLeft, borderSizePacked,
                        (borderRadius.toRawBits().toLong() and 0xffffffffL) or (borderRadiusBits shl 32),
                        borderStroke, 224
                    )
                }
                val checkColor = (checkColorState.value as y1.v_2).a
                // checkFraction sets how much of the check path is drawn; crossCenter goes into
                // each ia.e0_2.D call that places the middle point and the two end heights.
                val checkFraction = (checkFractionState.value as Number).toFloat()
                val crossCenter = (crossCenterState.value as Number).toFloat()
                val checkWidth = Float.fromBits((drawScope.a() shr 32).toInt())
                val crossX = ia.e0_2.D(0.4f, 0.5f, crossCenter)
                val crossY = ia.e0_2.D(0.7f, 0.5f, crossCenter)
                val leftY = ia.e0_2.D(0.5f, 0.5f, crossCenter)
                val rightY = ia.e0_2.D(0.3f, 0.5f, crossCenter)
                // The path objects in drawingCache are reused on every call; k() is invoked on
                // each before it is refilled, and only pathToDraw is drawn, not checkPath.
                drawingCache.a.k()
                val checkPath = drawingCache.a
                // Coordinates are fractions of checkWidth: with checkWidth 20 the path starts at x
                // 4 and ends at x 16, with the middle point at crossX × 20.
                checkPath.g(0.2f * checkWidth, leftY * checkWidth)
                checkPath.f(crossX * checkWidth, crossY * checkWidth)
                checkPath.f(0.8f * checkWidth, checkWidth * rightY)
                val pathMeasure = drawingCache.b
                pathMeasure.a.setPath(checkPath?.a, false)
                val pathToDraw = drawingCache.c
                pathToDraw.k()
                // Asks for the part from 0 to length × checkFraction: on a path of length 30 with
                // fraction 0.5 that is 0 to 15.
                pathMeasure.a(0.0f, pathMeasure.a.length * checkFraction, pathToDraw)
                a2.e_2.y0(drawScope, drawingCache.c, checkColor, checkStroke, 52)
            }

            else -> {
                val textState = titleState as b1.g1_2<Any?>
                val listState = authorState as b1.g1_2<Any?>
                val setState = ratingState as b1.g1_2<Any?>
                val shownState = flagState as b1.g1_2<Any?>
                val firstFlagState = extras as b1.g1_2<*>
                val counterState = first as b1.n1_2
                val secondFlagState = second as b1.g1_2<*>
                val thirdFlagState = third as b1.g1_2<*>

                // p1 must be a String; the writes to the eight holders happen in this order, and
                // counterState is read through h() and written back one higher, so each call adds
                // exactly one.
                textState.value = p1 as String
                listState.value = ia.u_2.h
                setState.value = ia.w_2.h
                shownState.value = true
                t2.a_2.e(firstFlagState, false)
                t2.a_2.f(counterState, counterState.h() + 1)
                t2.a_2.c(secondFlagState, true)
                t2.a_2.d(thirdFlagState, false)
            }
        }
        return Unit
    }
}
