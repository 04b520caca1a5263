/*
 * Holds TextView settings that need Android P or later; callers must check the version before
 * calling.
 */
package app.compat

import android.os.Build
import android.widget.TextView
import androidx.annotation.RequiresApi

object TextViewHelper {
    /** Lines keep the primary font's height even where a fallback font draws taller glyphs. */
    @RequiresApi(Build.VERSION_CODES.P)
    fun disableFallbackSpacing(textView: TextView) {
        textView.isFallbackLineSpacing = false
    }
}
