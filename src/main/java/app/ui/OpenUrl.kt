/*
 * Two helpers that start activities: one hands a URL to whatever handles ACTION_VIEW, the other
 * opens WebViewActivity with a title and an asset file name as extras.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.alrevio.lumibooks.ui.settings.WebViewActivity

/** Opens [url] in the browser. */
fun openUrl(context: Context, url: String) {
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/** Opens the bundled page [file] (an asset) titled [title] in WebViewActivity. */
fun Context.openWebPage(title: String, file: String) {
    startActivity(Intent(this, WebViewActivity::class.java).putExtra("title", title).putExtra("file", file))
}
