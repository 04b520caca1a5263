package app.startup

import android.content.Intent
import com.alrevio.lumibooks.MainActivity
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.ui.settings.WebViewActivity

// The rest of MainActivityAction (kept out of the build until WebViewActivity compiles): move these
// two branches into its when, before else, then delete this file.
class MainActivityAction(private val activity: MainActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // WebViewActivity reads the localized title from the "title" extra and the asset name
            // from the "file" extra.
            2 -> activity.startActivity(Intent(activity, WebViewActivity::class.java).putExtra("title", activity.getString(R.string.terms_of_service)).putExtra("file", "terms.html"))
            3 -> activity.startActivity(Intent(activity, WebViewActivity::class.java).putExtra("title", activity.getString(R.string.privacy_policy)).putExtra("file", "privacy.html"))
        }
    }
}
