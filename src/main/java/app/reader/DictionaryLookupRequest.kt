/*
 * Holds a normalized text together with a list of resolved apps.
 */
package app.reader

import android.content.pm.ResolveInfo

data class DictionaryLookupRequest(
    val normalizedText: String,
    val apps: List<ResolveInfo>
)
