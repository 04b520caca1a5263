package app.startup

import android.content.Intent
import com.alrevio.lumibooks.MainActivity
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.ui.settings.WebViewActivity

/**
 * Dialog and navigation actions of [MainActivity], selected by [kind].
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
            // WebViewActivity reads the localized title from the "title" extra and the asset name
            // from the "file" extra.
            2 -> activity.startActivity(Intent(activity, WebViewActivity::class.java).putExtra("title", activity.getString(R.string.terms_of_service)).putExtra("file", "terms.html"))
            3 -> activity.startActivity(Intent(activity, WebViewActivity::class.java).putExtra("title", activity.getString(R.string.privacy_policy)).putExtra("file", "privacy.html"))
            else -> { activity.pendingAppUpdate.value = null; activity.setNavigationVisible(false) }
        }
    }
}
