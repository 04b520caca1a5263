/*
 * Draws one Compose label entry. The three-string constructor sets kind 1, which draws a centred
 * Text of label. That text is bold and accent-coloured when value equals description, and plain
 * secondary-coloured otherwise. The four-argument constructor sets kind 0, which hands all three
 * strings to BookRow.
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

/** Compose 行内 label 块的 lambda，按 kind 渲染行组件或选中态文本。 */
class ReaderLabelLambda : Function2<Composer, Int, Unit> {
	private val kind: Int
	val label: String
	val value: String?
	val description: String?

	constructor(
		label: String,
		value: String?,
		description: String?,
	) {
		this.kind = 1
		this.label = label
		this.value = value
		this.description = description
	}

	constructor(label: String, value: String?, description: String?, ignored: Int) {
		// 最后一个参数未使用
		this.kind = 0
		this.label = label
		this.value = value
		this.description = description
	}

	override fun invoke(composer: Composer, changed: Int) {
		when (kind) {
			0 -> {
				// BookRow gets the three strings and changed flags from updateChangedFlags(1).
				// This branch does no skip check of its own.
				BookRow(
					label, value, description, composer,
					updateChangedFlags(1),
				)
			}

			else -> {
				val text = label
				// When the low two bits of changed are 2, no parameter is reported changed, so
				// shouldExecute may let the call skip. skipToGroupEnd must then run in place of
				// the body.
				if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
					composer.skipToGroupEnd()
					return
				}
				Text(
					text = text,
					modifier = Modifier.fillMaxWidth(1f),
					color = if (value == description) {
						ThemeColors.accent(
							composer, -726376758, composer, false,
						)
					} else {
						ThemeColors.textSecondary(
							composer, -726376049, composer, false,
						)
					},
					fontSize = TextSizes.body,
					fontWeight = if (value == description) {
						FontWeight.Bold
					} else {
						FontWeight.Normal
					},
					textAlign = TextAlign.Center,
				)
			}
		}
	}
}
