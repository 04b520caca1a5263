package com.alrevio.lumibooks.domain.model

/** The launcher icon and splash artwork the user picked; [storedValue] is what the settings keep. */
enum class AppIconStyle(val storedValue: String) {
    DEFAULT("classic"),
    LUMI2("lumi2");

    companion object {
        /** The classic icon is the default one. */
        val CLASSIC = DEFAULT

        /** An unknown or missing value gives the default style. */
        fun fromStoredValue(value: String?): AppIconStyle = entries.firstOrNull { it.storedValue == value } ?: DEFAULT

        fun normalize(value: String?): String = fromStoredValue(value).storedValue
    }
}
