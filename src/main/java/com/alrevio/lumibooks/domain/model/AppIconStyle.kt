/*
 * Maps the stored icon choice to an enum and back. normalize turns any stored string into a known
 * one, so null or unknown values become "classic" no matter what the constants are named.
 */
package com.alrevio.lumibooks.domain.model

/** The launcher icon and splash art, stored by [storedValue]. */
enum class AppIconStyle(val storedValue: String) {
    DEFAULT("classic"),
    LUMI2("lumi2");

    companion object {
        /** Unknown or missing values read as [DEFAULT]. */
        fun fromStoredValue(value: String?): AppIconStyle = entries.firstOrNull { it.storedValue == value } ?: DEFAULT

        fun normalize(value: String?): String = fromStoredValue(value).storedValue
    }
}
