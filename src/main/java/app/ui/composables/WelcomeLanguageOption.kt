/*
 * Pairs a language tag with the label shown for it.
 */
package app.ui.composables

internal data class WelcomeLanguageOption(
    val languageTag: String,
    val label: String,
)
