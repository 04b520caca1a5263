/*
 * Two callable actions share a selected-font state: Select clears it and hands the callback a list
 * of accepted MIME types, and Apply hands over the chosen file's name.
 */
package app.ui

import app.support.FontCallback
import androidx.compose.runtime.MutableState
import java.io.File

class FontPickerAction {
    class Apply(
        private val selectedFont: MutableState<File?>,
        private val fontFamily: FontCallback,
    ) : () -> Unit {
        override fun invoke() {
            val file = selectedFont.value
            // With no file selected, Apply does nothing instead of reporting an empty choice.
            if (file != null) fontFamily.onFontSelected(file.name)
        }
    }

    class Select(
        private val fontFamily: FontCallback,
        private val selectedFont: MutableState<File?>,
    ) : () -> Unit {
        override fun invoke() {
            selectedFont.value = null
            fontFamily.onFontSelected(
                arrayOf(
                    "font/ttf",
                    "font/otf",
                    "application/octet-stream",
                )
            )
        }
    }
}
