package app.ui

import android.content.Context
import android.content.Intent
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.ui.settings.DiagnosticActivity
import com.alrevio.lumibooks.ui.settings.ReaderSettingsPreviewActivity
import com.alrevio.lumibooks.ui.settings.WebViewActivity

// The rest of SettingsClickAction (kept out of the build until DiagnosticActivity, WebViewActivity
// and ReaderSettingsPreviewActivity compile): move these branches into its when in place of the
// "0, 5, 6, 7, 11, 12, 17, 19 -> Unit" branch, and openWebPage beside openUrl, then delete this file.
class SettingsClickAction(
    val actionId: Int,
    val context: Context,
) : () -> Any {
    override operator fun invoke(): Any = when (actionId) {
        0 -> context.startActivity(Intent(context, DiagnosticActivity::class.java))
        5 -> context.openWebPage(
            context.getString(R.string.privacy_policy),
            "privacy.html"
        )
        6 -> context.openWebPage(
            context.getString(R.string.terms_of_service),
            "terms.html"
        )
        7 -> context.openWebPage(
            context.getString(R.string.open_source_licenses),
            "licenses.html"
        )
        11 -> context.startActivity(
            Intent(context, ReaderSettingsPreviewActivity::class.java).apply {
                putExtra("mode", "themes")
            }
        )
        12 -> context.startActivity(
            Intent(context, ReaderSettingsPreviewActivity::class.java).apply {
                putExtra("mode", "animations")
            }
        )
        17 -> context.openWebPage(
            context.getString(R.string.terms_of_service),
            "terms.html"
        )
        19 -> context.openWebPage(
            context.getString(R.string.privacy_policy),
            "privacy.html"
        )
        else -> Unit
    }
}

/** Opens the bundled page [file] (an asset) titled [title] in WebViewActivity. */
fun Context.openWebPage(title: String, file: String) {
    startActivity(Intent(this, WebViewActivity::class.java).putExtra("title", title).putExtra("file", file))
}
