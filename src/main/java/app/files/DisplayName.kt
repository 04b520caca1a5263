package app.files

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

/** The name the provider shows for a uri; null when it has none. */
fun queryDisplayName(context: Context, uri: Uri): String? =
    context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null)?.use { cursor ->
        if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getString(0) else null
    }?.takeIf { it.isNotBlank() }
