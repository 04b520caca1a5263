/*
 * Cleans and checks names typed for folders and tags. Cleaning a folder name strips forbidden
 * characters and then applies the tag rules.
 */
package com.alrevio.lumibooks.domain.model

import java.util.Locale

/** Folder names also name storage directories, so characters no file name may hold are dropped. */
object FolderNameValidator {
    private val forbidden = Regex("[\\\\/:*?\"<>|\\p{Cntrl}]")

    /**
     * Stripping runs before trimming, so a colon inside a name simply disappears: "My:Books"
     * becomes "MyBooks".
     */
    fun clean(name: String): String = TagNameValidator.clean(name.replace(forbidden, ""))
}

object TagNameValidator {
    private val reserved = setOf(".", "..")

    /** Trims the name and collapses each run of whitespace into one space. */
    fun clean(name: String): String = name.trim().replace(Regex("\\s+"), " ")

    /** The form two names are compared in: cleaned and lower-cased. */
    fun normalized(name: String): String = clean(name).lowercase(Locale.ROOT)

    /**
     * The check runs on the cleaned form, so " .. " is still rejected as reserved.
     */
    fun isValid(name: String): Boolean {
        val cleaned = clean(name)
        return cleaned.isNotEmpty() && cleaned !in reserved &&
            cleaned.none { it == '/' || it == '\\' || Character.isISOControl(it) }
    }
}
