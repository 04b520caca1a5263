package app.text

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

/** Size in bytes of the file behind a uri string; 0 when the provider does not tell it. */
object UriSizeReader {
    fun sizeOf(context: Context, uriString: String): Long =
        context.contentResolver.query(Uri.parse(uriString), arrayOf(OpenableColumns.SIZE), null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else 0L
        } ?: 0L
}
