/*
 * Holds three lambda bodies in one (Any?) -> Any? class. Variant 0 fills a LazyListScope with
 * reader settings rows, variant 1 launches a focus animation for a list index, and variant 2 adds
 * bottom-sheet accessibility actions to a semantics receiver. Each public constructor fixes the
 * variant and packs its arguments into the generic slots owner and first to fifth. invoke casts
 * them back, so the slot order in a constructor must match the casts in its branch.
 */
package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.list.ItemFocusAnimation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Several lambdas merged into one class; [variant] selects the body
class SettingsLambda private constructor(
    val variant: Int,
    val owner: Any?,
    val enabled: Boolean,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?
) : (Any?) -> Any? {

    constructor(
        settings: ReaderSettingsState,
        enabled: Boolean,
        onSelect: Function1<*, *>,
        onEdit: Function1<*, *>,
        onApply: Function2<*, *, *>,
        primaryState: MutableState<*>,
        secondaryState: MutableState<*>
    ) : this(0, settings, enabled, onSelect, onEdit, onApply, primaryState, secondaryState)

    /**
     * The slots are not in parameter order: onIndex goes to first, listState to second and state
     * to fourth, and branch 1 reads them back the same way.
     */
    constructor(
        scope: CoroutineScope,
        state: MutableState<*>,
        onIndex: Function1<*, *>,
        listState: p.a2_2,
        enabled: Boolean,
        firstAnimatable: Animatable<*, *>,
        secondAnimatable: Animatable<*, *>
    ) : this(1, scope, enabled, onIndex, listState, firstAnimatable, state, secondAnimatable)

    /**
     * sheetState becomes owner and scope ends up in fifth.
     */
    constructor(
        enabled: Boolean,
        sheetState: x0.h4,
        dismissLabel: String,
        expandLabel: String,
        collapseLabel: String,
        onDismiss: Function0<*>,
        scope: CoroutineScope
    ) : this(2, sheetState, enabled, dismissLabel, expandLabel, collapseLabel, onDismiss, scope)

    override fun invoke(arg: Any?): Any? {
        when (variant) {
            0 -> {
                val settings = owner as ReaderSettingsState
                val onSelect = first as Function1<*, *>
                val onEdit = second as Function1<*, *>
                val onApply = third as Function2<*, *, *>
                val primaryState = fourth as MutableState<*>
                val secondaryState = fifth as MutableState<*>
                val scope = arg as LazyListScope
                // The item count, the key and content-type lambdas and the row content all read
                // this same items list, so they agree on indices.
                val items = settings.items
                val size = items.size
                val key = IndexedListLambda(2, items)
                val contentType = IndexedListLambda(3, items, false)
                val content = ReaderSettingsItemContent(
                    items, settings, enabled, onSelect, onEdit, onApply, primaryState, secondaryState
                )
                scope.items(size, key, contentType, l1.g_2(content, true, 802480018))
            }
            1 -> {
                val scope = owner as CoroutineScope
                val state = fourth as MutableState<*>
                val onIndex = first as Function1<*, *>
                val listState = second as p.a2_2
                val firstAnimatable = third as Animatable<*, *>
                val secondAnimatable = fifth as Animatable<*, *>
                val index = arg as Int
                // The animation starts only while state holds true; otherwise the index is
                // ignored. Each qualifying call launches a new coroutine, so rapid calls can leave
                // several running at once.
                if (state.value as Boolean) {
                    scope.launch(
                        block = ItemFocusAnimation(
                            index, onIndex, listState, enabled, firstAnimatable, secondAnimatable, state, null
                        )
                    )
                }
            }
            else -> {
                val sheetState = owner as x0.h4
                // draggableState is read once and used both for the current value and for the key
                // check below.
                val draggableState = sheetState.d
                val dismissLabel = first as String
                val expandLabel = second as String
                val collapseLabel = third as String
                val onDismiss = fourth as Function0<*>
                val scope = fifth as CoroutineScope
                val receiver = arg as SemanticsPropertyReceiver
                // With enabled false, no actions are added at all, not even dismiss.
                if (enabled) {
                    val dismissAction = CallbackLambda(9, onDismiss)
                    receiver[z2.m_2.v] = AccessibilityAction(dismissLabel, dismissAction)
                    val value = (draggableState.g as b1.q1_2).value as x0.i4_2
                    val partiallyExpanded = x0.i4_2.PartiallyExpanded
                    // Expand is offered while the sheet is partially expanded. Otherwise collapse
                    // is offered only when PartiallyExpanded is a key in draggableState.h().a, so
                    // a sheet without that key gets neither action.
                    if (value == partiallyExpanded) {
                        val expandAction = SheetActionLambda(sheetState, scope, sheetState, 22)
                        receiver[z2.m_2.t] = AccessibilityAction(expandLabel, expandAction)
                    } else if (draggableState.h().a.containsKey(partiallyExpanded)) {
                        val collapseAction = q1.d_2(16, sheetState, scope)
                        receiver[z2.m_2.u] = AccessibilityAction(collapseLabel, collapseAction)
                    }
                }
            }
        }
        return Unit
    }
}
