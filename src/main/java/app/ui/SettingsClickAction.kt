/*
 * Turns a numeric settings action id into one effect on the given Context when the object is
 * invoked with no arguments. Most ids start an activity: the diagnostic screen, the reader preview
 * with a mode extra, or DetailActivity with a category extra. Others pass a title and a page file
 * name to openWebPage, or hand a link to openUrl or to an ACTION_VIEW intent. The result is typed
 * Any because id 20 returns a MutableState<Boolean> while the other ids yield Unit, so a caller
 * using id 20 must cast the result.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.compose.runtime.mutableStateOf
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.ui.settings.DetailActivity
import com.alrevio.lumibooks.ui.settings.DiagnosticActivity
import com.alrevio.lumibooks.ui.settings.ReaderSettingsPreviewActivity

/** Settings screen actions selected by [actionId]; 20 builds the "overlay permission missing" state. */
class SettingsClickAction(
    val actionId: Int,
    val context: Context,
) : () -> Any {
    /**
     * Each call evaluates actionId again and carries out the action, so invoking twice starts two
     * activities. The ids in this when are not in order. Any id that no branch matches, such as 29
     * or -1, falls to the final branch and opens the third_party_services category.
     */
    override operator fun invoke(): Any = when (actionId) {
        0 -> context.startActivity(Intent(context, DiagnosticActivity::class.java))
        // Ids 5, 6, 7, 17 and 19 look up their title string at click time, so the title follows
        // the current locale. Ids 17 and 19 pass the same title and page pair as 6 and 5.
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
                // The mode extra is the only difference between ids 11 and 12: 11 sends themes and
                // 12 sends animations to the same preview activity.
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
        1 -> openUrl(context, "https://homepage.example")
        2 -> openUrl(context, "https://repo.example/issues")
        3 -> openUrl(context, "https://channel.example/")
        4 -> {
            // Starting an ACTION_VIEW intent throws when no app can handle the link. runCatching
            // catches that and shows a long network-error toast instead of letting the exception
            // escape invoke.
            runCatching {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://mineru.net/"))
                )
            }.onFailure {
                Toast.makeText(context, R.string.network_error, Toast.LENGTH_LONG).show()
            }
            // This Unit makes the branch yield Unit rather than the Result from runCatching,
            // matching the other launch branches. Ids 9, 13 and 14 repeat the same pattern.
            Unit
        }
        8 -> context.startActivity(
            Intent(context, DetailActivity::class.java).apply {
                // The DetailActivity branches differ only in the category string passed as the
                // extra.
                putExtra("category", "highlight_color")
            }
        )
        9 -> {
            runCatching {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://repo.example"))
                )
            }.onFailure {
                Toast.makeText(context, R.string.network_error, Toast.LENGTH_LONG).show()
            }
            Unit
        }
        10 -> context.startActivity(
            Intent(context, DetailActivity::class.java).apply {
                putExtra("category", "webdav")
            }
        )
        13 -> {
            runCatching {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://group.example/"))
                )
            }.onFailure {
                Toast.makeText(context, R.string.network_error, Toast.LENGTH_LONG).show()
            }
            Unit
        }
        14 -> {
            runCatching {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://repo.example/discussions")
                    )
                )
            }.onFailure {
                Toast.makeText(context, R.string.network_error, Toast.LENGTH_LONG).show()
            }
            Unit
        }
        15 -> context.startActivity(
            Intent(context, DetailActivity::class.java).apply {
                putExtra("category", "icon_style")
            }
        )
        // Only an Activity can be finished. finishAffinity closes this activity and the activities
        // below it in the task that share its affinity. With any other Context the ?. call does
        // nothing and the branch still returns Unit.
        16 -> {
            (context as? Activity)?.finishAffinity()
            Unit
        }
        18 -> context.startActivity(
            Intent(context, DetailActivity::class.java).apply {
                putExtra("category", "changelog")
            }
        )
        // Builds a new state that is true while the app may not draw over other apps. It is not
        // remembered here, so a composable caller has to wrap it in remember to keep it across
        // recompositions. It also does not update by itself if the permission is granted later.
        20 -> mutableStateOf(!Settings.canDrawOverlays(context))
        21 -> context.startActivity(
            Intent(context, DetailActivity::class.java).apply {
                putExtra("category", "floating_subtitle")
            }
        )
        22 -> context.startActivity(
            Intent(context, DetailActivity::class.java).apply {
                putExtra("category", "mineru")
            }
        )
        23 -> context.startActivity(
            Intent(context, DetailActivity::class.java).apply { putExtra("category", "reading") }
        )
        24 -> context.startActivity(
            Intent(context, DetailActivity::class.java).apply { putExtra("category", "display") }
        )
        25 -> context.startActivity(
            Intent(context, DetailActivity::class.java).apply { putExtra("category", "language") }
        )
        26 -> context.startActivity(
            Intent(context, DetailActivity::class.java).apply { putExtra("category", "storage") }
        )
        27 -> context.startActivity(
            Intent(context, DetailActivity::class.java).apply { putExtra("category", "external_tts") }
        )
        28 -> context.startActivity(
            Intent(context, DetailActivity::class.java).apply { putExtra("category", "backup") }
        )
        else -> context.startActivity(
            Intent(context, DetailActivity::class.java).apply {
                putExtra("category", "third_party_services")
            }
        )
    }
}
