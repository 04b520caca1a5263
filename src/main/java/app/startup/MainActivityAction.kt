package app.startup

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import com.alrevio.lumibooks.MainActivity
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.ui.settings.WebViewActivity
import kotlinx.coroutines.launch

/**
 * Dialog and navigation actions of [MainActivity], selected by [kind]; the startup dialogs' actions
 * (5 to 9) act on [payload], the update, notice or shown policy prompt.
 */
class MainActivityAction(
    private val activity: MainActivity,
    private val kind: Int,
    private val payload: Any? = null,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Kind 0 closes the dialog, 1 closes every activity in the task, 2 and 3 open the bundled
        // terms or privacy page, 5 opens the update's download page, 6 puts the update off, 7
        // skips its version, 8 acknowledges the notice, 9 accepts the changed policies, and any
        // other kind dismisses the pending update and hides the navigation.
        when (kind) {
            0 -> { activity.showDialog.value = false; activity.dialogData.value = null }
            1 -> activity.finishAffinity()
            // WebViewActivity reads the localized title from the "title" extra and the asset name
            // from the "file" extra.
            2 -> activity.startActivity(Intent(activity, WebViewActivity::class.java).putExtra("title", activity.getString(R.string.terms_of_service)).putExtra("file", "terms.html"))
            3 -> activity.startActivity(Intent(activity, WebViewActivity::class.java).putExtra("title", activity.getString(R.string.privacy_policy)).putExtra("file", "privacy.html"))
            5 -> {
                val update = payload as PendingAppUpdate
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(update.releaseUrl)))
                // A forced update stays on screen: the app can't be used until it is installed.
                if (!update.force) activity.pendingAppUpdate.value = null
            }
            6 -> activity.pendingAppUpdate.value = null
            7 -> {
                val update = payload as PendingAppUpdate
                activity.lifecycleScope.launch { activity.dataStoreManager.ignoreAppUpdate(update.latestVersionCode) }
                activity.pendingAppUpdate.value = null
            }
            8 -> {
                val notice = payload as PendingRemoteNotice
                activity.lifecycleScope.launch { activity.handleRemoteNotice(notice) }
                // Cleared right after launching, so the notice is handed off only once even if
                // this runs again.
                activity.pendingRemoteNotice.value = null
            }
            9 -> {
                val shown = payload as MutableState<PendingPolicyUpdate?>
                val policy = shown.value ?: return
                // Terms and privacy are recorded independently, each when it changed.
                activity.lifecycleScope.launch {
                    if (policy.hasTermsUpdate) activity.dataStoreManager.saveAcceptedTermsVersion(policy.termsVersion)
                    if (policy.hasPrivacyUpdate) activity.dataStoreManager.saveAcceptedPrivacyVersion(policy.privacyVersion)
                }
                shown.value = null
            }
            else -> { activity.pendingAppUpdate.value = null; activity.setNavigationVisible(false) }
        }
    }
}
