package app.text

import android.icu.text.Transliterator
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils

object TextConverter {
    /**
     * Converts Chinese text to "simplified" or "traditional" characters; any other mode, or a
     * system without the ICU transliterators (before API 29), leaves it as it is. Spans are kept
     * when the conversion keeps the length, as it does character for character.
     */
    fun convertSequence(text: CharSequence, mode: String): CharSequence {
        val id = when (mode) {
            "simplified" -> "Hant-Hans"
            "traditional" -> "Hans-Hant"
            else -> return text
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return text
        val converted = Transliterator.getInstance(id).transliterate(text.toString())
        if (text !is Spanned || converted.length != text.length) return converted
        val result = SpannableString(converted)
        TextUtils.copySpansFrom(text, 0, text.length, null, result, 0)
        return result
    }
}
