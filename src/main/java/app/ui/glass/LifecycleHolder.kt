/*
 * Pairs an existing lifecycle with a fresh back dispatcher that has no fallback action, so it can
 * serve as a dispatcher owner.
 */
package app.ui.glass

import androidx.activity.OnBackPressedDispatcher
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.lifecycle.Lifecycle

internal class LifecycleHolder(
    override val lifecycle: Lifecycle,
) : OnBackPressedDispatcherOwner {
    override val onBackPressedDispatcher: OnBackPressedDispatcher = OnBackPressedDispatcher(null)
}
