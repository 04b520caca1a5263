/*
 * Draws one Compose sheet block chosen by kind. The two-string constructor gives kind 0: a centred
 * Text of tag, bold and accent-coloured when tag equals key. The four-argument constructor takes
 * kind from its second argument. Kind 1 passes tag and key to PdfHeaderTitle, and any other kind
 * passes them to SheetHeaderTitle.
 */
package app.ui

import app.theme.TextSizes
import app.theme.ThemeColors
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

/**
 * Compose 内容块 lambda，按 kind 渲染选中态文本或标题组件。
 */
class ReaderSheetLambda : Function2<Composer, Int, Unit> {
	private val kind: Int
	val tag: String
	val key: String?

	constructor(tag: String, key: String) {
		this.kind = 0
		this.tag = tag
		this.key = key
	}

	/**
	 * Passing 0 as kind here also selects the highlighted-text branch, with a key that may be
	 * null.
	 */
	constructor(ignored: Int, kind: Int, fileName: String, key: String?) {
		// 第一个参数未使用
		this.kind = kind
		this.tag = fileName
		this.key = key
	}

	override fun invoke(composer: Composer, changed: Int) {
		when (kind) {
			0 -> {
				// When the low two bits of changed are 2, no parameter is reported changed and the
				// block may skip. The group must then be closed with skipToGroupEnd.
				if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
					composer.skipToGroupEnd()
					return
				}
				val fileName = tag
				val key = this.key
				Text(
					text = fileName,
					modifier = Modifier.fillMaxWidth(1f),
					color = if (fileName == key) {
						ThemeColors.accent()
					} else {
						ThemeColors.textSecondary()
					},
					fontSize = TextSizes.body,
					fontWeight = if (fileName == key) {
						FontWeight.Bold
					} else {
						FontWeight.Normal
					},
					textAlign = TextAlign.Center,
				)
			}

			1 -> {
				val fileName = tag
				PdfHeaderTitle(
					fileName, key, composer,
					updateChangedFlags(1),
				)
			}

			else -> {
				val fileName = tag
				SheetHeaderTitle(
					fileName, key, composer,
					updateChangedFlags(1),
				)
			}
		}
	}
}
