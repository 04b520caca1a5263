/*
 * Lays out the image preview overlay from the request's on-page rectangle and the available
 * constraints: the image is fitted into a box at most 86% wide and 62% tall, centered horizontally
 * at 45% of the height, and a save button is placed below it. openProgress and the source and
 * target geometry go to PreviewImageLayer, and a later-starting button progress goes to
 * SaveButtonLayer. scaleState and offsetState are read here to bound panning and are handed to
 * PreviewGestureHandler. imageState, loadFailedState and isSavingState pick what the image box and
 * the button show.
 */
package app.reader

import android.content.Context
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import com.alrevio.lumibooks.R

/** 图片预览浮层主体内容：可缩放的图片以及图片下方的保存按钮。 */
class ImagePreviewContent(
	@JvmField val request: ImagePreviewRequest,
	@JvmField val openProgress: Float,
	@JvmField val density: o3.c_2,
	@JvmField val onBackdropClick: va.a_2,
	@JvmField val scaleState: b1.g1_2,
	@JvmField val offsetState: b1.g1_2,
	@JvmField val context: Context,
	@JvmField val launcher: c.l_2,
	@JvmField val pendingSave: b1.n1_2,
	@JvmField val imageLoader: t6.h_2,
	@JvmField val imageState: b1.g1_2,
	@JvmField val loadFailedState: b1.g1_2,
	@JvmField val isSavingState: b1.g1_2
) : va.f_2 {

	override fun d(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
		val request = this.request
		val right = request.right
		val scope = scopeArg as v.x_2
		val composer = composerArg as b1.l0_2
		val changedValue = changedArg as Int
		val constraints = scope.b
		// When bits 1–2 of changedArg are both clear they are filled with 4 or 2 from
		// composer.f(scope); a 4 here later forces the save click handler to be rebuilt.
		val changed = if ((changedValue and 6) == 0) changedValue or (if (composer.f(scope)) 4 else 2) else changedValue
		val shouldCompose = (changed and 0x13) != 18
		if (composer.S(changed and 1, shouldCompose)) {
			// Both sizes are kept at least 1, so the box sizes derived from them stay positive.
			var maxWidth = o3.a_2.h(constraints).toFloat()
			if (maxWidth < 1.0f) {
				maxWidth = 1.0f
			}
			var maxHeight = o3.a_2.g(constraints).toFloat()
			if (maxHeight < 1.0f) {
				maxHeight = 1.0f
			}
			var fitWidth = 0.86f * maxWidth
			var fitHeight = 0.62f * maxHeight
			val top = request.top
			val bottom = request.bottom
			val left = request.left
			// The on-page rectangle is also floored at 1, so the start scales and the fallback
			// aspect stay finite.
			var sourceWidth = right - left
			if (sourceWidth < 1.0f) {
				sourceWidth = 1.0f
			}
			var sourceHeight = bottom - top
			if (sourceHeight < 1.0f) {
				sourceHeight = 1.0f
			}
			val pixelWidth = request.pixelWidth
			// Pixel dimensions win when both are positive; otherwise the rectangle ratio is used,
			// e.g. a 300×150 rectangle gives 2.0.
			val aspect = if (pixelWidth > 0 && request.pixelHeight > 0) {
				pixelWidth.toFloat() / request.pixelHeight
			} else {
				if (sourceHeight > 0.0f) sourceWidth / sourceHeight else 1.0f
			}
			val clampedAspect = nd.b_2.r(aspect, 0.08f, 12.0f)
			// 按宽高比把图片缩放到可用区域内
			if (clampedAspect >= fitWidth / fitHeight) {
				fitHeight = fitWidth / clampedAspect
			} else {
				fitWidth = fitHeight * clampedAspect
			}
			val centerX = maxWidth / 2.0f
			val centerY = 0.45f * maxHeight
			val sourceCenterX = (left + right) / 2.0f
			val sourceCenterY = (top + bottom) / 2.0f
			// Start scales are source size over fitted size, e.g. a 200 px wide source over an 860
			// px box gives about 0.233, passed with bounds 0.02 and 1.4.
			val startScaleX = nd.b_2.r(sourceWidth / fitWidth, 0.02f, 1.4f)
			val startScaleY = nd.b_2.r(sourceHeight / fitHeight, 0.02f, 1.4f)
			val progress = nd.b_2.r(openProgress, 0.0f, 1.0f)
			// (progress − 0.48) / 0.52 is 0 at progress 0.48 and 1 at progress 1; progress 0.74
			// gives 0.5, then goes through nd.b_2.r with bounds 0 and 1.
			val buttonProgress = nd.b_2.r((progress - 0.48f) / 0.52f, 0.0f, 1.0f)
			val scaleState = this.scaleState
			// Blends the user's zoom in with progress: scale 2 at progress 0.5 shows 1.5, and at
			// progress 0 the scale is 1.
			val displayScale = ((scaleState.value as Number).toFloat() - 1.0f) * progress + 1.0f
			val extraScaleX = (scaleState.value as Number).toFloat() - 1.0f
			// The pan limit grows with zoom above 1: scale 1 allows no offset, scale 2 with an 860
			// px box allows ±473 px, and scales below 1 count as 1.
			val maxOffsetX = (if (extraScaleX < 0.0f) 0.0f else extraScaleX) * fitWidth * 0.55f
			val extraScaleY = (scaleState.value as Number).toFloat() - 1.0f
			val maxOffsetY = (if (extraScaleY < 0.0f) 0.0f else extraScaleY) * fitHeight * 0.55f
			val offsetState = this.offsetState
			// offsetState packs x in the high 32 bits and y in the low 32 bits of one long, each
			// as raw float bits.
			val offsetX = nd.b_2.r(java.lang.Float.intBitsToFloat(((offsetState.value as x1.a_2).a shr 32).toInt()), -maxOffsetX, maxOffsetX)
			val offsetY = nd.b_2.r(java.lang.Float.intBitsToFloat(((offsetState.value as x1.a_2).a and 0xffffffffL).toInt()), -maxOffsetY, maxOffsetY)
			// 把夹紧后的偏移量重新打包成一个 long
			val packedOffset = (java.lang.Float.floatToRawIntBits(offsetX).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(offsetY).toLong() and 0xffffffffL)
			val density = this.density
			val imageWidthDp = density.V0(fitWidth)
			val imageHeightDp = density.V0(fitHeight)
			val imageLeft = centerX - fitWidth / 2.0f
			val halfHeight = fitHeight / 2.0f
			val imageTop = centerY - halfHeight
			val buttonSize = 58f
			val buttonSizePx = density.O(buttonSize)
			val buttonGapPx = density.O(30f)
			// The button center sits half a button plus the gap below the image's bottom edge, but
			// no lower than maxHeight minus one button size; e.g. centerY 900, half height 286.7,
			// gap 30 and size 58 give 1245.7.
			val buttonCenterY = Math.min(maxHeight - buttonSizePx, buttonSizePx / 2.0f + (centerY + halfHeight + buttonGapPx))
			val modifier = r1.n_2.h
			val backdropModifier = v.d2_2.e(modifier, 1.0f)
			val backdropSource = composer.P()
			val empty = b1.n_2.a
			// The backdrop is emitted first, before the image box, and is given onBackdropClick.
			v.q_2.a(
				p.o_2.m(backdropModifier, (if (backdropSource === empty) od.p_2.l(composer) else backdropSource) as t.l_2, null, false, null, onBackdropClick, 28),
				composer,
				0
			)
			// The eleven geometry inputs are compared with their previous values;
			// PreviewImageLayer is rebuilt and stored back only when one changed or the slot is
			// empty, otherwise the cached instance is reused.
			val imageChanged = composer.c(imageLeft) or composer.c(sourceCenterX) or composer.c(centerX) or composer.c(progress) or
				composer.e(packedOffset) or composer.c(imageTop) or composer.c(sourceCenterY) or composer.c(centerY) or
				composer.c(startScaleX) or composer.c(displayScale) or composer.c(startScaleY)
			var imageLayer = composer.P()
			if (imageChanged || imageLayer === empty) {
				imageLayer = PreviewImageLayer(imageLeft, sourceCenterX, centerX, progress, packedOffset, imageTop, sourceCenterY, centerY, startScaleX, displayScale, startScaleY)
				composer.l0(imageLayer)
			}
			val imageModifier = v.d2_2.r(y1.c0_2.s(modifier, imageLayer as va.c_2), imageWidthDp, imageHeightDp)
			val cornerRadius = 14f
			val clippedModifier = v1.h_2.c(imageModifier, d0.e_2.b(cornerRadius))
			val placeholderColor = y1.c0_2.d(4292861919L)
			val backgroundShape = y1.c0_2.b
			val backgroundModifier = p.o_2.g(clippedModifier, placeholderColor, backgroundShape)
			val baseColor = y1.v_2.e
			val borderedModifier = p.o_2.i(backgroundModifier, 0.5f, y1.v_2.c(0.34f, baseColor), d0.e_2.b(cornerRadius))
			val src = request.src
			// Only scaleState and offsetState go to composer.f, so no geometry value causes the
			// handler to be rebuilt.
			val gestureChanged = composer.f(scaleState) or composer.f(offsetState)
			var gestureHandler = composer.P()
			if (gestureChanged || gestureHandler === empty) {
				gestureHandler = PreviewGestureHandler(0, scaleState, offsetState)
				composer.l0(gestureHandler)
			}
			val gestureModifier = l2.j0_2.a(borderedModifier, src, gestureHandler as PointerInputEventHandler)
			val imageSource = composer.P()
			val interactionSource = (if (imageSource === empty) od.p_2.l(composer) else imageSource) as t.l_2
			var consumeClick = composer.P()
			// Has no inputs, so it is created once and reused on every later pass.
			if (consumeClick === empty) {
				consumeClick = p0.j0_2(10)
				composer.l0(consumeClick)
			}
			val clickableImage = p.o_2.m(gestureModifier, interactionSource, null, false, null, consumeClick as va.a_2, 28)
			val centerAlignment = r1.b_2.l
			val imageMeasurePolicy = v.q_2.d(centerAlignment, false)
			val imageKeyHash = java.lang.Long.hashCode(composer.T)
			val imageLocalMap = composer.l()
			val imageMaterialized = r1.a_2.c(composer, clickableImage)
			val nodeConstructor = r2.g_2.b
			composer.e0()
			if (composer.S) {
				composer.k(nodeConstructor)
			} else {
				composer.o0()
			}
			val setMeasurePolicy = r2.g_2.f
			b1.t_2.J(composer, imageMeasurePolicy, setMeasurePolicy)
			val setLocalMap = r2.g_2.e
			b1.t_2.J(composer, imageLocalMap, setLocalMap)
			val setKeyHash = r2.g_2.g
			b1.t_2.J(composer, imageKeyHash, setKeyHash)
			val setCompositeKey = r2.g_2.h
			b1.t_2.F(composer, setCompositeKey)
			val setModifier = r2.g_2.d
			b1.t_2.J(composer, imageMaterialized, setModifier)
			val imageState = this.imageState
			val loadedImage = imageState.value as i8.t_2?
			val context = this.context
			// Exactly one of three branches runs: a loaded image, loading (no image and
			// loadFailedState false), or failure (no image and loadFailedState true).
			if (loadedImage != null) {
				composer.a0(-89438788)
				val builder = e7.h_2(context)
				builder.c = loadedImage.c
				builder.b(false)
				val imageRequest = builder.a()
				var description = request.alt
				// When eb.k_2.u0 accepts alt, the epub_image_preview string is used as the
				// description.
				if (eb.k_2.u0(description)) {
					description = context.getString(R.string.epub_image_preview)
				}
				val fillModifier = v.d2_2.e(modifier, 1.0f)
				u6.m_2.b(imageRequest, description, imageLoader, fillModifier, p2.h_2.b, composer, 12585984, 0, 8048)
				composer.p(false)
			} else if (!(loadFailedState.value as Boolean)) {
				composer.a0(-88875828)
				val accentColor = y1.c0_2.d(4294924899L)
				x0.s3_2.a(v.d2_2.q(modifier, 34f), accentColor, 2.5f, 0L, 0, 0.0f, composer, 438, 56)
				composer.p(false)
			} else {
				composer.a0(-88651481)
				val icon = e6.s_2.s()
				val message = t1.b_2.u(R.string.epub_image_load_failed, composer)
				val tint = y1.v_2.c(0.72f, y1.v_2.c)
				x0.e1_2.b(icon, message, v.d2_2.q(modifier, 38f), tint, composer, 3456, 0)
				composer.p(false)
			}
			composer.p(true)
			// SaveButtonLayer is cached the same way as the image layer and is keyed on the five
			// button inputs.
			val buttonChanged = composer.c(centerX) or composer.c(buttonSizePx) or composer.c(buttonCenterY) or composer.c(buttonProgress) or composer.c(buttonGapPx)
			var buttonLayer = composer.P()
			if (buttonChanged || buttonLayer === empty) {
				buttonLayer = SaveButtonLayer(centerX, buttonSizePx, buttonCenterY, buttonProgress, buttonGapPx)
				composer.l0(buttonLayer)
			}
			val buttonModifier = p.o_2.g(v1.h_2.c(v.d2_2.q(y1.c0_2.s(modifier, buttonLayer as va.c_2), buttonSize), d0.e_2.a), baseColor, backgroundShape)
			val imageForSave = imageState.value as i8.t_2?
			val isSavingState = this.isSavingState
			// Saving is enabled only when an image is loaded and no save is running.
			val canSave = imageForSave != null && !(isSavingState.value as Boolean)
			// (changed and 0xe) == 4 holds when bits 1–3 of changed equal 4, such as when the top
			// check stored 4; together with context, launcher and pendingSave it decides whether
			// the a8.i4_2 click handler is rebuilt.
			val contextChanged = composer.h(context) or ((changed and 0xe) == 4)
			val launcher = this.launcher
			val launcherChanged = contextChanged or composer.h(launcher)
			val pendingSave = this.pendingSave
			val saveClickChanged = launcherChanged or composer.f(pendingSave)
			var saveClick = composer.P()
			if (saveClickChanged || saveClick === empty) {
				saveClick = a8.i4_2(context, scope, launcher, pendingSave)
				composer.l0(saveClick)
			}
			val saveButtonModifier = p.o_2.n(buttonModifier, canSave, null, null, saveClick as va.a_2, 14)
			val buttonMeasurePolicy = v.q_2.d(centerAlignment, false)
			val buttonKeyHash = java.lang.Long.hashCode(composer.T)
			val buttonLocalMap = composer.l()
			val buttonMaterialized = r1.a_2.c(composer, saveButtonModifier)
			composer.e0()
			if (composer.S) {
				composer.k(nodeConstructor)
			} else {
				composer.o0()
			}
			b1.t_2.J(composer, buttonMeasurePolicy, setMeasurePolicy)
			b1.t_2.J(composer, buttonLocalMap, setLocalMap)
			h3.n_2.u(buttonKeyHash, composer, setKeyHash, composer, setCompositeKey)
			b1.t_2.J(composer, buttonMaterialized, setModifier)
			// While saving, the button shows the 25-size x0.s3_2.a element; otherwise it shows the
			// save icon, which gets the accent tint only when an image is loaded.
			if (isSavingState.value as Boolean) {
				composer.a0(79762701)
				val accentColor = y1.c0_2.d(4294924899L)
				x0.s3_2.a(v.d2_2.q(modifier, 25f), accentColor, 2.5f, 0L, 0, 0.0f, composer, 438, 56)
				composer.p(false)
			} else {
				composer.a0(79987823)
				val icon = e6.s_2.s()
				val label = t1.b_2.u(R.string.epub_image_save_to_gallery, composer)
				val tint = if ((imageState.value as i8.t_2?) != null) y1.c0_2.d(4294924899L) else y1.v_2.d
				x0.e1_2.b(icon, label, v.d2_2.q(modifier, 28f), tint, composer, 384, 0)
				composer.p(false)
			}
			composer.p(true)
		} else {
			composer.V()
		}
		return ha.p_2.a
	}

}
