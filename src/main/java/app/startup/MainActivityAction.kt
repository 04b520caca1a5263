package app.startup

import com.alrevio.lumibooks.MainActivity

/**
 * Dialog and navigation actions of [MainActivity], selected by [kind]. Kinds 2 and 3 (the terms
 * and privacy pages) stand in MainActivityAction.2.kt until WebViewActivity is built.
 */
class MainActivityAction(
    private val activity: MainActivity,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Kind 0 closes the dialog, 1 closes every activity in the task, 2 and 3 open the bundled
        // terms or privacy page, and any other kind dismisses the pending update and hides the
        // navigation.
        when (kind) {
            0 -> { activity.showDialog.value = false; activity.dialogData.value = null }
            1 -> activity.finishAffinity()
            else -> { activity.pendingAppUpdate.value = null; activity.setNavigationVisible(false) }
        }
    }
}
