/*
 * Turns a result into a launch through the shared launcher, chosen by mode. Mode 0 takes an export
 * result, stores its text in the state and launches with the file name. Mode 1 stores a flag and
 * opens the detail screen on the mineru category. Other modes store a flag and launch with a list
 * of zip, markdown, text and binary MIME types. A launch that throws shows a toast instead of
 * crashing.
 */
package app.library.ui

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.ui.settings.DetailActivity

class ImportExportCallback(
    private val mode: Int,
    private val context: Context,
    private val state: MutableState<Any?>,
    private val launcher: ActivityResultLauncher<Any?>,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val result = p1 as Result<BookNotesExportDocument>
                result.onSuccess { export ->
                    state.value = export.text
                    // The text is stored before the launch; if the launch throws, it is reset to
                    // null so the text is not left behind.
                    runCatching { launcher.launch(export.fileName) }.onFailure {
                        state.value = null
                        Toast.makeText(context, R.string.export_bookmarks_failed, Toast.LENGTH_SHORT).show()
                    }
                }
                // A failed export shows the same toast as a failed launch.
                result.onFailure {
                    Toast.makeText(context, R.string.export_bookmarks_failed, Toast.LENGTH_SHORT).show()
                }
            }

            1 -> {
                val enabled = p1 as Boolean
                state.value = enabled
                runCatching {
                    val intent = Intent(context, DetailActivity::class.java).putExtra("category", "mineru")
                    launcher.launch(intent)
                }.onFailure {
                    Toast.makeText(context, R.string.pdf_convert_error_mineru_not_configured, Toast.LENGTH_LONG).show()
                }
            }

            else -> {
                val enabled = p1 as Boolean
                state.value = enabled
                runCatching {
                    launcher.launch(
                        arrayOf(
                            "application/zip",
                            "application/x-zip-compressed",
                            "text/markdown",
                            "text/plain",
                            "application/octet-stream",
                        ),
                    )
                }.onFailure {
                    Toast.makeText(context, R.string.mineru_manual_import_failed, Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
