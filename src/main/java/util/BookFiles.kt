/*
 * Checks that the path names an existing file whose canonical parent is exactly one of two app
 * book folders; a file in a subfolder of either does not count.
 */
package util

import android.content.Context
import app.storage.BookStorage
import java.io.File

/**
 * Whether a book's file is one the app keeps itself (an imported copy or a cloud download), which
 * it may move into a storage folder.
 */
fun canMoveLocalBookFile(context: Context, filePath: String): Boolean {
    val parent = File(filePath).takeIf { it.isFile }?.parentFile?.canonicalFile ?: return false
    return parent == BookStorage.booksDir(context).canonicalFile || parent == File(context.filesDir, "books").canonicalFile
}
