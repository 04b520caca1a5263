/*
 * Draws the add-screenshot button content: an outlined add-photo icon, followed by a label that
 * ends with the current count out of 3. The icon vector is built from path commands the first time
 * it is needed and then stored in AddPhotoAlternateIcon.cached, so later compositions reuse that
 * single instance.
 */
package app.ui

import app.theme.Dimens
import com.alrevio.lumibooks.R
import graphics.ColorValue
import graphics.SolidColorBrush
import helpers.BuilderHelper
import icons.AddPhotoAlternateIcon
import layout.ButtonScope
import ui.transition.IconView
import ui.transition.ReaderTextView
import runtime.Composer
import ui.ModifierCompanion
import vector.ImageVectorBuilder
import vector.PathBuilder

/**
 * 添加截图按钮内容。
 * 图标 + 文本,文本后附当前数量 (n/3)。
 */
internal class AddScreenshotButtonContent(
    private val screenshotCount: Int,
) : (ButtonScope, Composer, Int) -> Unit {
    /**
     * The body runs only when shouldExecute allows it; otherwise the group is skipped to its end.
     */
    override fun invoke(scope: ButtonScope, composer: Composer, changed: Int) {
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            // 图标只构建一次,之后复用缓存
            var icon = AddPhotoAlternateIcon.cached
            if (icon == null) {
                // The icon uses a 24 by 24 size and viewport. The path below has three closed
                // subpaths: a frame that leaves a gap at its top right, a shape inside the frame,
                // and a plus sign in that top-right gap.
                val builder = ImageVectorBuilder("Outlined.AddPhotoAlternate", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = SolidColorBrush(ColorValue.black)
                val path = PathBuilder()
                path.moveTo(18.0f, 20.0f)
                path.lineTo(4.0f, 20.0f)
                path.lineTo(4.0f, 6.0f)
                path.horizontalLineToRelative(9.0f)
                path.lineTo(13.0f, 4.0f)
                path.lineTo(4.0f, 4.0f)
                path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                path.verticalLineToRelative(14.0f)
                path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                path.horizontalLineToRelative(14.0f)
                path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                path.verticalLineToRelative(-9.0f)
                path.horizontalLineToRelative(-2.0f)
                path.verticalLineToRelative(9.0f)
                path.close()
                path.moveTo(10.21f, 16.83f)
                path.lineToRelative(-1.96f, -2.36f)
                path.lineTo(5.5f, 18.0f)
                path.horizontalLineToRelative(11.0f)
                path.lineToRelative(-3.54f, -4.71f)
                path.close()
                path.moveTo(20.0f, 4.0f)
                path.lineTo(20.0f, 1.0f)
                path.horizontalLineToRelative(-2.0f)
                path.verticalLineToRelative(3.0f)
                path.horizontalLineToRelative(-3.0f)
                path.curveToRelative(0.01f, 0.01f, 0.0f, 2.0f, 0.0f, 2.0f)
                path.horizontalLineToRelative(3.0f)
                path.verticalLineToRelative(2.99f)
                path.curveToRelative(0.01f, 0.01f, 2.0f, 0.0f, 2.0f, 0.0f)
                path.lineTo(20.0f, 6.0f)
                path.horizontalLineToRelative(3.0f)
                path.lineTo(23.0f, 4.0f)
                path.horizontalLineToRelative(-3.0f)
                path.close()
                // The path is added with the black solid fill and an alpha of 1.0. The icon is
                // cached only after build() succeeds.
                ImageVectorBuilder.addPath(builder, path.nodes, fill, 1.0f, 2, 1.0f)
                icon = builder.build()
                AddPhotoAlternateIcon.cached = icon
            }
            IconView.icon(icon, null, null, 0L, composer, 48, 12)
            val iconSpacing = Dimens.spacingSmall
            // The label is the spaced resource string with " (n/3)" appended. For example, a
            // screenshotCount of 2 yields a suffix of " (2/3)"; the 3 is a literal in this code.
            ReaderTextView.text(
                BuilderHelper.spacedString(ModifierCompanion.instance, iconSpacing, composer, R.string.diagnostic_add_screenshot, composer) +
                    " (" + screenshotCount + "/3)",
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
