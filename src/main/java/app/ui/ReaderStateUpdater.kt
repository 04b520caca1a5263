/*
 * Applies one of many small state updates to a pair of Compose MutableState holders, chosen by the
 * switch code given at construction. Each call casts its single payload to the type that case
 * expects. It then writes the payload, or a value derived from it, into one state while setting,
 * clearing or resetting the other. Most cases return Unit; case 24 returns whether a page turn was
 * handled. A wrong payload type, or a null where a non-null type is cast, throws, so each call
 * site must match its switch code to its payload.
 */
package app.ui

import android.webkit.WebView

import androidx.compose.runtime.MutableState

import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.LibraryFolder
import com.alrevio.lumibooks.domain.model.ReaderEdgeTapAction

import app.reader.ChapterState
import app.reader.ConfirmReplaceExisting
import app.reader.DrawTool
import app.reader.Mapper

/**
 * An instance always runs the same case; switch values outside 0 to 27 fall into the last branch.
 */
internal class ReaderStateUpdater(
    private val switch: Int,
    private val state1: MutableState<*>,
    private val state2: MutableState<*>,
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(payload: Any?): Any {
        // These casts are unchecked: the generic type is not verified, so a value of the wrong
        // type written here only fails later, when it is read as its real type.
        val state1 = this.state1 as MutableState<Any?>
        val state2 = this.state2 as MutableState<Any?>
        return when (switch) {
            // Cases 0 to 10 all store the string in the first state. Cases 0, 1 and 3 pass the
            // second state to StateActions.reset; cases 2 and 4 to 7 set it to false; cases 8 to
            // 10 set it to null.
            0 -> {
                state1.value = payload as String
                StateActions.reset(state2)
                Unit
            }
            1 -> {
                state1.value = payload as String
                StateActions.reset(state2)
                Unit
            }
            2 -> {
                state1.value = payload as String
                state2.value = false
                Unit
            }
            3 -> {
                state1.value = payload as String
                StateActions.reset(state2)
                Unit
            }
            4 -> {
                state1.value = payload as String
                state2.value = false
                Unit
            }
            5 -> {
                state1.value = payload as String
                state2.value = false
                Unit
            }
            6 -> {
                val path = payload as String
                state1.value = path
                state2.value = false
                Unit
            }
            7 -> {
                val path = payload as String
                state1.value = path
                state2.value = false
                Unit
            }
            8 -> {
                val path = payload as String
                state1.value = path
                state2.value = null
                Unit
            }
            9 -> {
                val path = payload as String
                state1.value = path
                state2.value = null
                Unit
            }
            10 -> {
                val path = payload as String
                state1.value = path
                state2.value = null
                Unit
            }
            11 -> {
                // Cases 11 and 12 wrap the single book in a one-element list and set the second
                // state to true. Case 13 does the same but sets it through setFlag.
                val query = listOf(payload as Book)
                state1.value = query
                state2.value = true
                Unit
            }

            12 -> {
                val query = listOf(payload as Book)
                state1.value = query
                state2.value = true
                Unit
            }

            13 -> {
                val query = listOf(payload as Book)
                state1.value = query
                app.library.ui.setFlag(state2, true)
                Unit
            }

            // Cases 14 to 22 clear the first state and put the payload in the second: a nullable
            // String for 14 to 17, a Book for 18 and 19, and a LibraryFolder for 20 to 22.
            14 -> {
                state1.value = null
                state2.value = payload as String?
                Unit
            }
            15 -> {
                state1.value = null
                state2.value = payload as String?
                Unit
            }
            16 -> {
                state1.value = null
                state2.value = payload as String?
                Unit
            }
            17 -> {
                state1.value = null
                state2.value = payload as String?
                Unit
            }
            18 -> {
                val book = payload as Book
                state1.value = null
                state2.value = book
                Unit
            }
            19 -> {
                val book = payload as Book
                state1.value = null
                state2.value = book
                Unit
            }
            20 -> {
                val folder = payload as LibraryFolder
                state1.value = null
                state2.value = folder
                Unit
            }
            21 -> {
                val folder = payload as LibraryFolder
                state1.value = null
                state2.value = folder
                Unit
            }

            22 -> {
                val folder = payload as LibraryFolder
                state1.value = null
                state2.value = folder
                Unit
            }

            23 -> {
                val c = payload as p2.w_2
                // The high 32 bits of c.f0() become the width and the low 32 bits the height. Each
                // is read as an Int and then converted to Float, so a half with its top bit set
                // reads as negative.
                val width = (c.f0() shr 32).toInt().toFloat()
                // Example: f0() = 0x00000064_000000C8 gives width 100f and height 200f. Their raw
                // bits 0x42C80000 and 0x43480000 pack into 0x42C80000_43480000. The mask on the
                // height stops a sign-extended toLong() from overwriting the width half.
                val height = (c.f0() and 0xffffffffL).toInt().toFloat()
                // Packs both floats' raw bits into one long: width in the high half, height in the low half
                state1.value = x1.d_2((width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL))
                state2.value = x1.a_2(c.g0(0L))
                Unit
            }

            24 -> {
                val delta = payload as Int
                // A delta of 0 skips the WebView lookup and returns false, as does a missing
                // WebView. Any other delta with a WebView returns true, whichever path turned the
                // page.
                val webView = if (delta != 0) state1.value as WebView? else null
                if (webView == null) {
                    false
                } else {
                    val chapterState = state2.value as ChapterState?
                    if (chapterState == null || !chapterState.turnPage(delta))
                        // The chapter state gets the first try. When it is absent or turnPage
                        // returns false, the edge-tap handler goes to the next page for a positive
                        // delta and the previous page for a negative one.
                        Mapper.handleEdgeTap(
                            webView = webView,
                            action = if (delta > 0) ReaderEdgeTapAction.NEXT_PAGE else ReaderEdgeTapAction.PREVIOUS_PAGE,
                        )
                    true
                }
            }
            // Choosing the tool that is already selected flips the second flag, except for
            // DrawTool.ERASER. Choosing another tool, or the eraser again, selects it and sets the
            // flag to false. So tapping a selected non-eraser tool twice returns the flag to its
            // starting value.
            25 -> {
                val tool = payload as DrawTool
                val selectedTool = state1.value as DrawTool?
                if (selectedTool == tool && tool != DrawTool.ERASER) {
                    state2.value = !(state2.value as Boolean)
                } else {
                    state1.value = tool
                    state2.value = false
                }
                Unit
            }
            26 -> {
                val width = payload as Int
                state1.value = width
                state2.value = false
                Unit
            }
            27 -> {
                // The payload is cast only to check its type. isCbz comes from the first state,
                // which must hold a non-null Boolean or the cast throws.
                payload as e.a_2
                state2.value = ConfirmReplaceExisting(isCbz = state1.value as Boolean)
                Unit
            }
            else -> {
                // Reached for every switch value not listed above, including negative ones.
                val drag = payload as p2.w_2
                val event = drag.z(0L)
                state1.value = x1.a_2(event)
                state2.value = o3.l_2(drag.f0())
                Unit
            }
        }
    }
}
