/*
 * Writes a string to a content Uri as UTF-8 bytes inside a coroutine. Variant 0 swallows every
 * error and returns Unit. Any other variant returns the Result from runCatching, so the caller can
 * see whether the write failed.
 */
package app.ui

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import java.io.IOException

internal class SaveTextToUriCoroutine(
    private val context: Context,
    private val uri: Uri,
    private val text: String,
    private val variant: Int = 0
) : suspend (CoroutineScope) -> Any {

    override suspend fun invoke(scope: CoroutineScope): Any {
        return when (variant) {
            0 -> {
                // Failures are ignored; a missing destination simply ends the write.
                runCatching {
                    // runCatching is inline, so this return leaves invoke itself with Unit when
                    // the resolver yields no stream.
                    val outputStream = context.contentResolver.openOutputStream(uri) ?: return Unit
                    outputStream.use {
                        it.write(text.toByteArray(Charsets.UTF_8))
                    }
                }
                Unit
            }
            else -> {
                // A null stream becomes an IOException, and it is caught as a failed Result rather
                // than thrown.
                runCatching {
                    context.contentResolver.openOutputStream(uri)?.bufferedWriter(Charsets.UTF_8)?.use {
                        it.write(text)
                    } ?: throw IOException("Unable to open export destination")
                    Unit
                }
            }
        }
    }
}
