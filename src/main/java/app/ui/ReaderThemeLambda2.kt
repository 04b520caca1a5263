/*
 * Lets one class serve two callbacks over the same ReaderThemeSettings. Because of the clamp, an
 * opacity of 1.4 gives alpha 1.0 and -0.2 gives 0.0, while any non-zero kind ignores its argument.
 */
package app.ui

import com.alrevio.lumibooks.domain.model.ReaderThemeSettings
import graphics.GraphicsLayerScope

/**
 * 阅读器主题相关的 lambda:
 *  - kind = 0:graphicsLayer 透明度设为背景图不透明度(限制在 0..1)
 *  - 其他 kind:直接返回捕获的设置
 */
internal class ReaderThemeLambda2(
    private val kind: Int,
    private val settings: ReaderThemeSettings,
) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {
                val graphicsLayer = p1 as GraphicsLayerScope
                graphicsLayer.alpha = settings.backgroundImageOpacity.coerceIn(0f, 1f)
                Unit
            }
            else -> settings
        }
    }
}
