/*
 * Extends TextPaint with cached copies of the last blend mode, color, brush, draw style, shadow
 * and decoration applied. Each setter returns early when its value is unchanged and touches the
 * platform paint only on a real change. Settings that TextPaint does not expose directly go
 * through a NativePaintWrapper created on first use. A solid color and a shader brush exclude each
 * other, so setting one clears the other's cached state.
 */
package app.reader.draw

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint

import drawing.DrawStroke
import drawing.DrawStyle
import drawing.Fill

import exceptions.NoWhenBranchException

import geometry.PackedVector

import graphics.BookViewModel
import graphics.ColorKt
import graphics.ColorValue
import graphics.NativePaintWrapper
import graphics.SelectionInfo2
import graphics.ShaderBrush
import graphics.SwipeDirection

import runtime.CacheStore
import runtime.ComposeRuntimeKt

import style.TextDecorationValue

import tint.TintKt

class StyledTextPaint(flags: Int) : TextPaint(flags) {
    @JvmField
    var nativePaint: NativePaintWrapper? = null

    @JvmField
    var textDecoration: TextDecorationValue? = null

    /**
     * Last blend mode sent to the native paint. It starts at 0, so a first setBlendMode(0) is
     * skipped.
     */
    @JvmField
    var blendMode: Int = 0

    @JvmField
    var shadow: BookViewModel? = null

    @JvmField
    var colorValue: ColorValue? = null

    @JvmField
    var brush: SwipeDirection? = null

    @JvmField
    var shaderState: CacheStore? = null

    @JvmField
    var shaderSize: PackedVector? = null

    @JvmField
    var drawStyle: DrawStyle? = null

    fun getNativePaint(): NativePaintWrapper {
        val current = nativePaint
        if (current != null) {
            return current
        }
        val wrapper = NativePaintWrapper(this)
        nativePaint = wrapper
        return wrapper
    }

    fun setBlendMode(mode: Int) {
        if (mode == blendMode) {
            return
        }
        getNativePaint().setBlendMode(mode)
        blendMode = mode
    }

    fun setShaderBrush(value: SwipeDirection?, size: Long, alpha: Float) {
        // A null brush clears the shader and its cached state. A SelectionInfo2 is applied as a
        // solid color tinted by alpha. Any other type that is not a ShaderBrush throws.
        if (value == null) {
            shaderState = null
            brush = null
            shaderSize = null
            setShader(null as Shader?)
            return
        }
        if (value is SelectionInfo2) {
            setColorValue(TintKt.tintColor(alpha, value.color))
            return
        }
        if (value !is ShaderBrush) {
            throw NoWhenBranchException(0)
        }
        // The shader is rebuilt only when the brush or the size changed and the size is specified;
        // otherwise the remembered shader is applied again.
        val sameBrush = brush == value
        // 9205357640488583168L packs two NaN halves: the size is unspecified
        if (!(sameBrush && shaderSize?.let { PackedVector.equals(it.value, size) } == true)
            && size != 9205357640488583168L
        ) {
            brush = value
            shaderSize = PackedVector(size)
            shaderState = ComposeRuntimeKt.remember(ShaderProvider(value, size))
        }
        val wrapper = getNativePaint()
        val state = shaderState
        wrapper.setShader(state?.getValue() as Shader?)
        // Clearing colorValue means a later setColorValue with the previous color takes effect
        // instead of returning early.
        colorValue = null
        TextPaintAlpha.update(this, alpha)
    }

    fun setColorValue(color: Long) {
        val current = colorValue
        if (current != null && ColorValue.equals(current.value, color)) {
            return
        }
        // A color of 16 is ignored, leaving the paint, the shader and the cached color unchanged.
        if (color == 16L) {
            return
        }
        colorValue = ColorValue(color)
        setColor(ColorKt.toArgb(color))
        shaderState = null
        brush = null
        shaderSize = null
        setShader(null as Shader?)
    }

    fun setDrawStyle(style: DrawStyle?) {
        if (style == null || drawStyle == style) {
            return
        }
        drawStyle = style
        // Fill maps straight to Paint.Style.FILL. A DrawStroke sets the stroke cap, miter, join,
        // width and path effect through the wrapper.
        if (style == Fill.INSTANCE) {
            setStyle(Paint.Style.FILL)
            return
        }
        if (style !is DrawStroke) {
            throw NoWhenBranchException(0)
        }
        getNativePaint().setStyle(1)
        getNativePaint().setStrokeCap(style.cap)
        getNativePaint().paint.strokeMiter = style.miter
        getNativePaint().setStrokeJoin(style.join)
        getNativePaint().setStrokeWidth(style.width)
        getNativePaint().setPathEffect(style.pathEffect)
    }

    fun setShadowValue(value: BookViewModel?) {
        if (value == null || shadow == value) {
            return
        }
        shadow = value
        if (value == BookViewModel.None) {
            clearShadowLayer()
            return
        }
        // Android removes the shadow layer when the radius is 0, so a zero radius is raised to
        // Float.MIN_VALUE. The packed offset holds x in the high 32 bits and y in the low 32 bits
        // as float bits; for example, 0x3F800000_40000000 gives x 1.0 and y 2.0.
        val current = shadow!!
        val packedOffset = current.offset
        val radius = current.radius
        setShadowLayer(
            if (radius == 0.0f) Float.MIN_VALUE else radius,
            java.lang.Float.intBitsToFloat((packedOffset shr 32).toInt()),
            java.lang.Float.intBitsToFloat((packedOffset and 0xFFFFFFFFL).toInt()),
            ColorKt.toArgb(shadow!!.color),
        )
    }

    fun setTextDecorationValue(value: TextDecorationValue?) {
        if (value == null || textDecoration == value) {
            return
        }
        textDecoration = value
        val decorationMask = value.mask
        // Bit 1 of the mask turns on underline and bit 2 turns on strike-through. A mask of 3
        // enables both, and a mask of 0 clears both.
        setUnderlineText((decorationMask or 1) == decorationMask)
        val mask2 = textDecoration!!.mask
        setStrikeThruText((mask2 or 2) == mask2)
    }
}
