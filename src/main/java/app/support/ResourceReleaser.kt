/*
 * Dispose action chosen by kind, where each kind casts target to its own type and tears it down:
 * unregistering a result launcher, cancelling callbacks, closing or dismissing holders, dialogs
 * and popups, destroying a WebView, shutting down a loader once, recycling cached bitmaps, or
 * clearing flags and fields. ComposeFunctionAdapter returns kinds 1 and 2 from its registration
 * branches. A target of the wrong type for its kind throws ClassCastException on dispose.
 */
package app.support

import android.graphics.Bitmap
import android.os.Build
import android.os.Parcelable
import android.util.Log
import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.n0_2
import java.util.concurrent.CopyOnWriteArrayList

class ResourceReleaser(val kind: Int, val target: Any) : DisposableEffectResult {
    override fun dispose() {
        when (kind) {
            0 -> {
                // A null launcher leaves result null, so the check at the end throws
                // IllegalStateException.
                val launcher = (target as c.a_2).a
                var result: Any? = null
                if (launcher != null) {
                    val registry = launcher.d
                    val key = launcher.e
                    val pendingResults = registry.g
                    val parsedPendingResults = registry.f
                    // Keys in registry.d keep their request-code mapping; other keys lose both
                    // directions of it.
                    if (!registry.d.contains(key)) {
                        val requestCode = registry.b.remove(key) as Int?
                        if (requestCode != null) {
                            registry.a.remove(requestCode)
                        }
                    }
                    registry.e.remove(key)
                    if (parsedPendingResults.containsKey(key)) {
                        Log.w(
                            "ActivityResultRegistry",
                            "Dropping pending result for request $key: ${parsedPendingResults[key]}",
                        )
                        parsedPendingResults.remove(key)
                    }
                    if (pendingResults.containsKey(key)) {
                        // On API 34 and later b.h_2.b reads the pending result; before that, a
                        // parcelable that is not an e.a_2 stays null and is logged as null.
                        if (Build.VERSION.SDK_INT >= 34) {
                            result = b.h_2.b(key, pendingResults)
                        } else {
                            val parcelable = pendingResults.getParcelable<Parcelable>(key)
                            if (e.a_2::class.java.isInstance(parcelable)) {
                                result = parcelable
                            }
                        }
                        Log.w(
                            "ActivityResultRegistry",
                            "Dropping pending result for request $key: ${result as e.a_2?}",
                        )
                        pendingResults.remove(key)
                    }
                    if (registry.c[key] != null) {
                        throw ClassCastException()
                    }
                    // Marks success, so the null check below throws only when no launcher was
                    // present.
                    result = Unit
                }
                if (result == null) {
                    throw IllegalStateException("Launcher has not been initialized")
                }
            }
            1 -> {
                // A CopyOnWriteArrayList iterates a snapshot, so a cancel that removes itself from
                // the list does not disturb the loop.
                for (cancellable in (target as c.h_2).b as CopyOnWriteArrayList<b.c_2>) {
                    cancellable.cancel()
                }
            }
            2 -> {
                for (cancellable in (target as c.o_2).b as CopyOnWriteArrayList<b.c_2>) {
                    cancellable.cancel()
                }
            }
            3 -> (target as p0.w0_2).o()
            4 -> {
                val owner = target as j0.g_2
                val state = owner.e
                val handle = state.h
                if (handle != null) {
                    // Removes the wrapped observer from the shared registry before state.a runs.
                    handle.removeFromRegistry()
                }
                state.a()
                val actionMode = owner.h
                if (actionMode != null) {
                    actionMode.finish()
                }
                // Clearing h means a second dispose does not finish the same action mode again.
                owner.h = null
            }
            5 -> {
                val value = (target as l0.c_2).c.value as l0.b_2?
                if (value != null) {
                    value.close()
                }
            }
            6 -> (target as n.a1_2).Q(null)
            7 -> (target as s2.o1_2).i.a()
            8 -> {
                val dialog = target as s3.t_2
                dialog.dismiss()
                dialog.n.e()
            }
            9 -> {
                val popup = target as s3.v_2
                popup.e()
                n0_2.j(popup, null)
                // removeViewImmediate detaches the popup synchronously rather than on a later
                // pass.
                popup.w.removeViewImmediate(popup)
            }
            10 -> (target as WebView).destroy()
            11 -> (target as v7.g1_2).a()
            12 -> {
                val dialog = target as x0.x1_2
                dialog.dismiss()
                dialog.o.e()
            }
            13 -> {
                val job = (target as x0.a6_2).c
                if (job != null) {
                    job.c(null)
                }
            }
            14 -> {
                val loader = target as t6.h_2
                // getAndSet(true) lets only the first dispose run this shutdown; later calls do
                // nothing.
                if (!loader.k.getAndSet(true)) {
                    hb.a0_2.g(loader.f, null)
                    loader.g.b()
                    // A loader whose c value is null has no memory cache to clear.
                    val memoryCache = loader.c.value as c7.c_2?
                    if (memoryCache != null) {
                        memoryCache.a.k()
                        memoryCache.b.c()
                    }
                }
            }
            15 -> {
                val cache = target as y7.x2_2
                // Holding the cache lock means recycling and clearing cannot interleave with other
                // code that locks the same cache.
                synchronized(cache) {
                    val values = cache.a.values
                    for (bitmap in values as Collection<Bitmap>) {
                        // Skips bitmaps that are already recycled before recycling the rest.
                        if (!bitmap.isRecycled) {
                            bitmap.recycle()
                        }
                    }
                    cache.a.clear()
                }
            }
            16 -> (target as z.h0_2).d = null
            17 -> {
                // Sets the state's a to false before dropping the reference, so the state object
                // records the change even after c is cleared.
                val holder = target as z.v0
                val state = holder.c
                if (state != null) {
                    state.a = false
                }
                holder.c = null
            }
            else -> (target as z.r0).f = true
        }
    }
}
