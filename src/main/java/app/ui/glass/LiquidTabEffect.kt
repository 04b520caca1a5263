/*
 * Registers one tab with a shared LiquidTabState when a disposable effect starts. It wraps the
 * caller's values and a composable content lambda into a TabItem. That item replaces the state's
 * entry with the same id, or is appended to the list. The method then returns a disposer built
 * from the state and key.
 */
package app.ui.glass

import app.ui.SettingsContentRenderer
import app.navigation.dialog.DisposableEffectResult
import b1.DisposableEffectScope
import b1.MutableState
import app.navigation.dialog.EffectDisposer
import dispatch.CoroutineScope
import dispatch.launch
import ia.n_2
import l1.ComposableLambdaImpl
import m8.Backdrop
import n0.EffectBlock
import r1.Modifier
import r1.d_2
import app.dialog.TextStyle
import app.library.ui.ResetFlagCallback
import y1.Shape

class LiquidTabEffect( val state: LiquidTabState, val key: Any?, val backdrop: Backdrop, val tabStyle: Shape, val modifier: Modifier, val shape: d_2, val offsetStart: Long, val offsetEnd: Long, val fraction: Float, val threshold: Float?, val textStyle: TextStyle, val selectedIndexState: MutableState<Int>, val offsetState: MutableState<Float>) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(disposable: DisposableEffectScope): DisposableEffectResult {
        val h = state
        val d1 = h.itemsState
        val s1 = selectedIndexState
        val resetCallback = ResetFlagCallback(10, s1)
        val t = offsetState
        val renderer = SettingsContentRenderer(3, t)
        val content = ComposableLambdaImpl(renderer, true, -352817154)
        val d1Item = TabItem(key, resetCallback, backdrop, tabStyle, modifier, shape, offsetStart, offsetEnd, fraction, threshold, textStyle, content)
        // A job still pending from an earlier run is cancelled before the item list is touched.
        val job = h.pendingJob
        if(job != null) {
            job.cancel(null)
        }
        if(!h.expanded && h.items.isNotEmpty()) {
            d1.value = n_2.H0(h.items)
        }
        val empty = h.items.isEmpty()
        // Ids are matched by reference identity, so an equal but distinct id object is appended
        // rather than replaced.
        val indexOf = h.items.indexOfFirst{ (it as TabItem).id === d1Item.id }
        d1.value = if(indexOf >= 0) {
            val p0 = ArrayList(h.items)
            p0[indexOf] = d1Item
            p0
        } else {
            ArrayList<Any?>(h.items).also { it.add(d1Item) }
        }
        // empty was captured before the list update, so this branch runs only when this item is
        // the first one registered. It clears expanded, cancels any earlier closing job and
        // launches a new one.
        if(empty) {
            h.expanded = false
            val c = h.closingJob
            if(c != null) {
                c.cancel(null)
            }
            h.closingJob = h.scope.launch(block = EffectBlock(h, d1Item, null, 28) as suspend CoroutineScope.() -> Unit)
        } else {
            h.expanded = true
        }
        return EffectDisposer(10, h, key)
    }
}
