/*
 * Turns one string value into one of three results chosen by variant: a Compose state holding a
 * language tag, the result of a remote fetch, or a call to ValueHandler. The secondary constructor
 * always selects variant 1 and does not use the importer it receives.
 */
package app.ui.composables

import androidx.compose.runtime.mutableStateOf
import app.data.BookImporter
import app.handlers.ValueHandler
import java.util.Locale

internal class LanguageResolver(
    val variant: Int,
    val value: String,
) : Function0<Any?> {
    constructor(importer: BookImporter, value: String) : this(1, value)

    override fun invoke(): Any? =
        when (variant) {
            // Keeps the saved tag only if it appears in PageCursor.languageOptions. For example, a
            // device locale of zh_HK gives zh-HK, zh with any other country gives zh-CN, and fr
            // gives en.
            0 -> {
                val options = PageCursor.languageOptions
                if (options.any { it.languageTag == value }) {
                    mutableStateOf(value)
                } else {
                    // Fall back to the system language when the saved tag is not offered
                    val languageTag =
                        when (Locale.getDefault().language) {
                            "zh" ->
                                when (Locale.getDefault().country.uppercase(Locale.ROOT)) {
                                    "TW" -> "zh-TW"
                                    "HK" -> "zh-HK"
                                    "MO" -> "zh-MO"
                                    else -> "zh-CN"
                                }

                            "ja" -> "ja"
                            "ko" -> "ko"
                            else -> "en"
                        }
                    mutableStateOf(languageTag)
                }
            }

            // The value is appended to the request path, and progress reporting is turned off by
            // passing a null pageProgress.
            1 -> BookImporter.fetchFromUrl("https://mineru.net/api/v1/agent/parse/$value", pageProgress = null)

            else -> {
                ValueHandler.handle(value)
                Unit
            }
        }
}
