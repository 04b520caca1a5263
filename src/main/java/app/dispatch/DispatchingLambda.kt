/*
 * DispatchingLambda packs many small closures into one Function0: each instance holds an integer
 * selector plus two captured values, and invoke() casts those values to the types its branch
 * expects, then runs that branch. The selector and the values are fixed at construction, so the
 * same instance does the same work on every call, while any state it reads is read fresh at call
 * time. Most branches return Unit; kinds 13, 15, 18, 20, 27 and the fallback return whatever their
 * last call yields. Any kind outside 0 to 28 reaches the fallback, which reads both values as
 * strings.
 */
package app.dispatch

import app.model.DeviceInfo
import app.network.ApiClient
import app.startup.PendingRemoteNotice
import app.ui.FileFormat
import app.ui.SettingsViewModel
import app.ui.UrlOpener
import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.textclassifier.TextClassification
import android.widget.Toast
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.lifecycleScope
import com.alrevio.lumibooks.MainActivity
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.data.github.Contributor
import com.alrevio.lumibooks.data.sync.WebdavSyncManager
import com.alrevio.lumibooks.domain.model.AppIconStyle
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.HighlightPalette
import com.alrevio.lumibooks.domain.model.ReaderThemeSettings
import java.io.File
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

// Function0 whose invoke() runs one of several small lambda bodies, chosen by [kind],
// with [receiver] and [payload] as that body's captured values.
class DispatchingLambda(
  val kind: Int,
  val receiver: Any?,
  val payload: Any?,
) : Function0<Any?> {

  /**
   * Fixes kind 28, so invoke() launches block in scope.
   */
  constructor(scope: CoroutineScope, block: suspend () -> Unit) : this(28, scope, block)

  /**
   * The first argument is dropped, and kind comes last here rather than first as in the primary
   * constructor.
   */
  constructor(unusedCapture: Any?, receiver: Any?, payload: Any?, kind: Int) : this(kind, receiver, payload)

  /**
   * The casts are unchecked until this runs, so a receiver or payload that does not match its kind
   * fails here, not at construction.
   */
  override fun invoke(): Any? {
    return when (kind) {
      0 -> {
        val states = receiver as State<*>
        val vm = payload as a0.t0_2
        // The state is read when invoke() runs, so later changes to it are seen.
        val slots = states.value as a0.b0_2
        a0.e0_2(vm, slots, a3.a_2(vm.d.f.value as bb.d_2, slots))
      }
      1 -> {
        val callback = receiver as Function1<String, Unit>
        val target = payload as AppIconStyle
        // The callback gets the style's storedValue, not the style object.
        callback(target.storedValue)
        Unit
      }
      2 -> {
        val fileState = receiver as MutableState<File?>
        val context = payload as Context
        val resolved = fileState.value
        // The file is read at call time; while it is still null nothing opens.
        if (resolved != null) {
          UrlOpener.openFile(context, resolved)
        }
        Unit
      }
      3 -> {
        val vm = receiver as Function1<DeviceInfo, Unit>
        val payloadConn = payload as DeviceInfo
        vm(payloadConn)
        Unit
      }
      // Opens the URL in a browser; shows a toast when that fails.
      4 -> {
        val context = receiver as Context
        val url = payload as String
        try {
          // Catching Throwable also covers ActivityNotFoundException, which is thrown when no app
          // handles the URI.
          context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (throwable: Throwable) {
          Toast.makeText(context, R.string.network_error, Toast.LENGTH_LONG).show()
        }
        Unit
      }
      5 -> {
        val vm = receiver as Function1<ReaderThemeSettings, Unit>
        val payloadTheme = payload as ReaderThemeSettings
        // The callback receives a copy with isDarkMode set to null; the captured settings object
        // is left as it was.
        vm(payloadTheme.copy(isDarkMode = null))
        Unit
      }
      6 -> {
        val floatFn = receiver as Float?
        val vm = payload as Function1<Float, Unit>
        // A null value skips the callback entirely.
        if (floatFn != null) {
          vm(floatFn)
        }
        Unit
      }
      7 -> {
        val vm = receiver as SettingsViewModel
        val palette = payload as HighlightPalette
        // Only the palette's id reaches the view model.
        vm.selectPalette(palette.id)
        Unit
      }
      8 -> {
        val floatState = receiver as MutableFloatState
        val boolState = payload as MutableState<Boolean>
        // Both states are reset on every call, even if they already hold these values.
        floatState.floatValue = 0f
        boolState.value = false
        Unit
      }
      9 -> {
        val callback = receiver as Function1<FileFormat, Unit>
        val format = payload as FileFormat
        callback(format)
        Unit
      }
      10 -> {
        val onOpen = receiver as Function1<Contributor, Unit>
        val contributor = payload as Contributor
        onOpen(contributor)
        Unit
      }
      11 -> {
        val counter = receiver as a0.u_2
        val cursor = payload as b1.b2_2
        // cursor.a() runs only when the value read through counter.i is zero at call time.
        if ((counter.i as l1.a_2).get() == 0) {
          cursor.a()
        }
        Unit
      }
      // Walks the set's metadata words and passes every occupied slot's element to the sink.
      12 -> {
        val entry = receiver as k.g0_2<*>
        val latestBook = payload as b1.s_2
        val elements = entry.b
        val metadata = entry.a
        // The scan stops at size - 2, so the final metadata word is never read; with 3 words, only
        // indices 0 and 1 are visited.
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
          var i = 0
          while (true) {
            var slot = metadata[i]
            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
              // For each word before lastIndex the shift yields 0, so count is 8; at lastIndex it
              // yields 1, so count is 7.
              val count = 8 - ((i - lastIndex).inv() ushr 31)
              for (j in 0 until count) {
                if ((slot and 0xFFL) < 128L) {
                  // Each word covers 8 slots, so byte j of word i maps to element (i * 8) + j;
                  // word 2, byte 3 gives element 19.
                  latestBook.z(elements[(i shl 3) + j])
                }
                // Shifting moves the next slot's byte into the low 8 bits for the check above.
                slot = slot shr 8
              }
              // A count below 8 only happens on the last word, so this ends the scan after it.
              if (count != 8) break
            }
            if (i == lastIndex) break
            i++
          }
        }
        Unit
      }
      // Returns whatever syncBook returns for this manager and book.
      13 -> WebdavSyncManager.syncBook(receiver as WebdavSyncManager, payload as Book)
      // Writes the value back into the state only when its selection or composition changed.
      14 -> {
        val current = receiver as h3.x_2
        val mutableState = payload as MutableState<h3.x_2>
        if (!c3.p0_2.b(current.b, mutableState.value.b) || current.c != mutableState.value.c) {
          mutableState.value = current
        }
        Unit
      }
      // Applies every registered listener to a scope built from the stored text and keeps the result.
      15 -> {
        val selection = receiver as e0.x1_2?
        val bookmark = payload as c3.g_2?
        if (selection != null) {
          val listeners = selection.c
          // With no listeners the stored value is reused as it is; otherwise a fresh e0.c1_2 is
          // built from it, each listener runs on it in list order, and its b becomes the result.
          val bookmarkSink: c3.g_2? = if (listeners.isEmpty()) {
            selection.b
          } else {
            e0.c1_2(selection.b).apply {
              for (i in 0 until listeners.size) {
                val listener = listeners[i] as Function1<e0.c1_2, Unit>
                listener(this)
              }
            }.b
          }
          // The result is stored back, so the next call starts from it.
          selection.b = bookmarkSink
          // When the computed value is null, the captured payload is returned instead.
          val dispatchResult = bookmarkSink ?: bookmark
          dispatchResult
        } else {
          bookmark
        }
      }
      16 -> {
        val weakFocusHolder = receiver as c3.e_2<*>
        val requester = payload as s2.t0_2
        val focusTarget = weakFocusHolder.a as c3.n_2
        // Only an m_2 target is handed to the requester; any other kind is ignored.
        if (focusTarget is c3.m_2) {
          try {
            // An IllegalArgumentException from this call is dropped and invoke() still returns
            // Unit.
            requester.a(focusTarget.a)
          } catch (e: IllegalArgumentException) {
            // ignored
          }
        }
        Unit
      }
      17 -> {
        val truth = receiver as MutableState<Boolean>
        val consumer = payload as MutableIntState
        // Moves the counter from 0 to 1 only while the flag is false; any other count is left
        // unchanged, so repeated calls do nothing more.
        if (!truth.value && consumer.intValue == 0) {
          consumer.intValue = 1
        }
        Unit
      }
      18 -> {
        val drop = receiver as eb.i_2
        val input = payload as CharSequence
        // The result of drop.b is returned, with the start index fixed at 0.
        drop.b(input, 0)
      }
      19 -> {
        val ref = receiver as Ref.ObjectRef<Any?>
        val block = payload as Function0<Any?>
        // The block runs again on every call, and each result overwrites the previous one.
        ref.element = block.invoke()
        Unit
      }
      20 -> {
        val registry = receiver as l0.d_2
        val callback = payload as Function0<*>
        // Returns the result of o3.j_2.
        val note = zb.l_2.V(registry.A(callback.invoke() as p2.w_2))
        o3.j_2(note)
      }
      21 -> {
        val props = receiver as h0.d_2
        val stack = payload as h0.g_2
        // Calls the function held in props.d with the captured stack.
        props.d.invoke(stack)
        Unit
      }
      // Fires the classification's intent through a PendingIntent.
      22 -> {
        val context = receiver as Context
        val classification = payload as TextClassification
        val text = classification.text
        val activity = PendingIntent.getActivity(
          context,
          text?.hashCode() ?: 0,
          classification.intent,
          201326592,
        )
        // From API 34 the send carries an options bundle and a cancellation is logged; below 34
        // send() is unguarded, so CanceledException reaches the caller.
        if (Build.VERSION.SDK_INT >= 34) {
          try {
            activity.send(d3.a_2.f(ActivityOptions.makeBasic()).toBundle())
          } catch (e: PendingIntent.CanceledException) {
            Log.e("TextClassification", "error sending pendingIntent: $activity error: $e")
          }
        } else {
          activity.send()
        }
        Unit
      }
      23 -> {
        val sink = receiver as jb.l_2<Any?>
        // The payload is passed through without a cast.
        sink.g(payload)
        Unit
      }
      24 -> {
        val activity = receiver as MainActivity
        val remote = payload as PendingRemoteNotice
        // launch only schedules the handling, so clearing the pending notice does not wait for it
        // to finish.
        activity.lifecycleScope.launch {
          activity.handleRemoteNotice(remote)
        }
        activity.pendingRemoteNotice.value = null
        Unit
      }
      25 -> {
        val iobject = receiver as p.p_2
        val aliveStatus = payload as r2.h0_2
        // The new result replaces whatever D held before.
        iobject.D = iobject.y.a(aliveStatus.h.a(), aliveStatus.layoutDirection, aliveStatus)
        Unit
      }
      26 -> {
        val ref = receiver as Ref.ObjectRef<Any?>
        ref.element = r2.l_2.h(payload as p.o0_2, p2.c1_2.a)
        Unit
      }
      // Computes the packed center position for the dragged handle, or keeps the
      // unspecified value when it cannot be determined.
      27 -> {
        val manager = receiver as p0.w0_2
        // Reads the state at call time and takes its a field.
        val magnifierSize = ((payload as MutableState<*>).value as o3.l_2).a
        val dragPosition = manager.i()
        // This default stays whenever a lookup below returns null, the text is empty or the width
        // test fails.
        var center = 9205357640488583168L
        if (dragPosition != null) {
          val position = dragPosition.a
          val text = manager.m()
          if (text != null && text.i.length != 0) {
            val handle = manager.r.value as e0.k0_2?
            val handleCase = if (handle == null) -1 else p0.y0_2.`$SwitchMap$e0$k0_2`[handle.ordinal]
            if (handleCase != -1) {
              // Cases 1 and 2 take the high 32 bits of n().b and case 3 the low 32 bits; any other
              // case throws. If the high half holds 5 and the low half 9, cases 1 and 2 give 5 and
              // case 3 gives 9.
              val selectionOffset = if (handleCase != 1 && handleCase != 2) {
                if (handleCase != 3) {
                  throw d7.e_2(0)
                }
                manager.n().b and 0xFFFFFFFFL
              } else {
                manager.n().b shr 32
              }
              val rawOffset = selectionOffset.toInt()
              val fieldState = manager.d
              if (fieldState != null) {
                val layoutProxy = fieldState.d()
                if (layoutProxy != null) {
                  val currentState = manager.d
                  if (currentState != null) {
                    val annotated = currentState.a.a
                    if (annotated != null) {
                      val offset = nd.b_2.s(manager.b.r(rawOffset), 0, annotated.i.length)
                      // The high 32 bits of the packed position are reinterpreted as a float x.
                      val x = Float.fromBits((layoutProxy.d(position) shr 32).toInt())
                      val layoutResult = layoutProxy.a
                      val paragraph = layoutResult.b
                      val line = paragraph.d(offset)
                      val lineStart = layoutResult.d(line)
                      val lineEnd = layoutResult.e(line)
                      val clampedX = nd.b_2.r(x, min(lineStart, lineEnd), max(lineStart, lineEnd))
                      // The half-width is the integer high half divided by 2: a width of 100 gives
                      // 50, so x 260 against clampedX 200 (gap 60) keeps the default, while a gap
                      // of 40 passes.
                      if (o3.l_2.b(magnifierSize, 0L) ||
                        !(abs(x - clampedX) > (magnifierSize shr 32).toInt() / 2)
                      ) {
                        val top = paragraph.f(line)
                        // The vertical midpoint of the line; top 40 and bottom 70 give 55.
                        val centerY = (paragraph.b(line) - top) / 2 + top
                        // The raw float bits are packed with x in the high half and y in the low
                        // half.
                        center = (clampedX.toRawBits().toLong() shl 32) or
                          (centerY.toRawBits().toLong() and 0xFFFFFFFFL)
                      }
                    }
                  }
                }
              }
            }
          }
        }
        x1.a_2(center)
      }
      28 -> {
        val scope = receiver as CoroutineScope
        val block = payload as suspend () -> Unit
        // UNDISPATCHED runs the block on the calling thread until its first suspension, before
        // invoke() returns.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
          block()
        }
        Unit
      }
      else -> {
        // Every unmatched kind lands here; the receiver goes into the request path and the payload
        // is passed as the second argument.
        val batchId = receiver as String
        val value = payload as String
        ApiClient.get("https://mineru.net/api/v4/extract-results/batch/$batchId", value)
      }
    }
  }
}
