/*
 * A one-argument function object that picks its behavior by kind and casts context and the
 * argument to match. It can store an (index, value) pair into a state, insert a collection into a
 * list at index, write text into one state of a list, schedule prefetches starting at index, or
 * forward index and an image hit to a callback. The secondary constructor only swaps the order of
 * context and index.
 */
package app.ui

import prefetch.PrefetchScope
import app.reader2.ReaderImageHit
import runtime.MutableState
import snapshots.Snapshots

class SettingsLambda2(
    val index: Int,
    val context: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    constructor(context: Any?, index: Int, kind: Int) : this(index, context, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val slot = context as MutableState<Pair<Int, Int>?>
                val active = p1 as Int
                slot.value = Pair(index, active)
                return Unit
            }
            1 -> {
                val stream = context as Collection<Any?>
                val output = p1 as MutableList<Any?>
                // Returns the Boolean from addAll rather than Unit. index must lie within
                // 0..output.size or the insert throws.
                return output.addAll(index, stream)
            }
            2 -> {
                val slot = context as ArrayList<MutableState<String>>
                val text = p1 as String
                slot[index].value = text
                return Unit
            }
            3 -> {
                val output = p1 as PrefetchScope
                // 进入并立即退出一次不观察读取的快照
                val previousSnapshot = Snapshots.currentSnapshot()
                val readObserver = previousSnapshot?.readObserver()
                Snapshots.restoreNonObservable(
                    previousSnapshot,
                    Snapshots.makeCurrentNonObservable(previousSnapshot),
                    readObserver,
                )
                // An itemCount of -1 falls back to 2, so the prefetch covers index and index+1. An
                // itemCount of 3 covers index through index+2, and 0 schedules nothing.
                var step = output.itemCount
                if (step == -1) {
                    step = 2
                }
                for (offset in 0 until step) {
                    output.schedulePrefetch(index + offset)
                }
                return Unit
            }
            else -> {
                val callback = context as Function2<Int, ReaderImageHit, Unit>
                val payload = p1 as ReaderImageHit
                callback.invoke(index, payload)
                return Unit
            }
        }
    }
}
