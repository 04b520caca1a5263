/*
 * Renders a horizontal slider visual from a SliderDragState: its value becomes a 0..1 fraction of
 * valueRange, optionally flipped, and that fraction drives everything drawn. When animated is
 * false, a single glow bar is drawn via DrawGlowCanvas. Otherwise a track is recorded into a layer
 * backdrop and a thumb box is offset along the width. The thumb draws the combined backdrop with
 * glass effects when an outer backdrop exists and tinting is on, or a plain tinted circle
 * otherwise. pressProgress feeds the blur, the tint alpha and the glass effects.
 */
package app.ui.glass

import app.theme.ThemeColors
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.util.lerp
import androidx.core.math.MathUtils
import app.backdrop.BackdropState
import app.backdrop.drawBackdrop
import app.backdrop.layers.BackdropHandle
import app.backdrop.layers.BackdropSlot
import app.backdrop.layers.backdropSlot
import app.backdrop.layers.layerBackdrop
import app.backdrop.layers.rememberBackdrop
import app.backdrop.layers.rememberLayerBackdrop
import app.lambda.BlurRadiusWrapper
import app.lambda.OffsetModifierLambda
import app.runtime.GlowColorLambda
import app.shared.PagerStateOffset

internal class LiquidGlassDialogContent(
  val progress: SliderDragState,
  val valueRange: ClosedFloatingPointRange<Float>,
  val reversed: Boolean,
  val animated: Boolean,
  val cornerRadius: Dp,
  val scrimColor: Color,
  val backgroundColor: Color,
  val backdrop: BackdropState?,
  val density: Density,
  val compact: Boolean,
  val noTint: Boolean,
  val dismissOnClick: Boolean,
  val blurRadius: Float,
  val elevation: Float)
{
  /**
   * Needs the BoxWithConstraints scope only for its maxWidth, which positions the thumb in pixels.
   */
  @Composable
  operator fun invoke(
    boxScope: BoxWithConstraintsScope
  ) {
    val delta = progress.value
    val rangeSpan = valueRange.endInclusive - valueRange.start
    var clampedFraction = 0.0f
    // A zero-width range would divide by zero, so the fraction stays 0. For example, range 0..10
    // with value 2.5 gives 0.25, and value 12 clamps to 1.
    if (rangeSpan != 0.0f) {
      clampedFraction =
        MathUtils.clamp((delta - valueRange.start) / rangeSpan, 0.0f, 1.0f)
    }
    // Unless reversed, the fraction is inverted, so 0.25 becomes 0.75.
    val horizontalFadeProgress =
      if (!reversed) 1.0f - clampedFraction else clampedFraction
    // The bare Modifier companion, so each chain below starts empty and they are only joined at
    // the final Box.
    val scrollState = Modifier
    val animatedContent = animated
    if (!animatedContent) {
      val boxWithBackgroundModifier =
        scrollState.fillMaxWidth(1.0f).height(cornerRadius)
      val componentScrimColor = scrimColor
      val widthFraction = backgroundColor
      // Keyed on the three drawing inputs, so the Canvas gets a new draw lambda whenever any of
      // them changes.
      val rememberedScrimDrawer = remember(componentScrimColor, horizontalFadeProgress, widthFraction) {
        // scrimColor is the full base fill, and backgroundColor is the glow clipped to the leading
        // fraction of the width.
        DrawGlowCanvas(
          horizontalFadeProgress,
          componentScrimColor,
          widthFraction
        )
      }
      Canvas(
        boxWithBackgroundModifier,
        rememberedScrimDrawer
      )
    } else {
      val effectivePanelColor = ThemeColors.surfaceVariant()
      val itemDrawerGradientProvider = rememberLayerBackdrop()
      val trackModifier = scrollState
        .fillMaxWidth(1.0f)
        .height(LiquidGlassMenuDefaults.ItemHeight)
        .layerBackdrop(itemDrawerGradientProvider)
      val currentClickableModifierTarget = compact
      Box(trackModifier, contentAlignment = Alignment.Center) {
        val backgroundModifier = Modifier.matchParentSize()
        val nestedBackdropPanel = remember(
          currentClickableModifierTarget,
          horizontalFadeProgress,
          effectivePanelColor
        ) {
          BackdropBlurDrawer(
            horizontalFadeProgress,
            effectivePanelColor,
            currentClickableModifierTarget
          )
        }
        Canvas(backgroundModifier, nestedBackdropPanel)
      }
      // pressProgress drives the blur wrapper, the tint alpha and the glass effects below.
      val cachedBackdropProvider = progress.pressProgress
      val backdropModifierTarget = backdrop
      val toolbarHelper: BackdropHandle?
      if (backdropModifierTarget != null) {
        val mirrorEdgeBlurDrawer = remember(cachedBackdropProvider) {
          BlurRadiusWrapper(cachedBackdropProvider, 2)
        }
        // Combines the recorded track layer with a wrapper built from pressProgress; without an
        // outer backdrop this stays null.
        toolbarHelper = rememberBackdrop(
          itemDrawerGradientProvider,
          mirrorEdgeBlurDrawer
        )
      } else {
        toolbarHelper = null
      }
      val liquidGlassSpec: BackdropSlot?
      if (backdropModifierTarget != null && toolbarHelper != null) {
        liquidGlassSpec = backdropSlot(
          (backdropModifierTarget),
          (toolbarHelper)
        )
      } else {
        liquidGlassSpec = null
      }
      val maxWidthPx = boxScope.constraints.maxWidth.toFloat()
      val currentDensityDp = LiquidGlassMenuDefaults.Padding
      val paddingPx = with(density) { currentDensityDp.toPx() }
      // Centre the thumb on the current fraction; it may overhang each track end by a quarter of its width.
      var animatedOffsetPx = maxWidthPx * horizontalFadeProgress - paddingPx / 2.0f
      // With maxWidth 400 px and a 40 px thumb, fraction 1 gives 380, which clamps to 370, and
      // fraction 0 gives -20, which clamps to -10.
      animatedOffsetPx = MathUtils.clamp(
        animatedOffsetPx,
        -paddingPx / 4.0f,
        maxWidthPx - 3.0f * paddingPx / 4.0f
      )
      // The thumb is Padding wide and IconSize tall, which is why paddingPx serves as its width in
      // the centring above.
      val animatedBoxModifier = scrollState.size(
        currentDensityDp,
        LiquidGlassMenuDefaults.IconSize
      )
      // Rebuilt only when the pixel offset changes.
      val offsetModifierFactory = remember(animatedOffsetPx) {
        OffsetModifierLambda(animatedOffsetPx, 14)
      }
      val backdropTintModifier = animatedBoxModifier.offset(offsetModifierFactory)
      // Compact mode caps the press tint at a lower alpha.
      val tintOverlayColorLerpFactor = if (currentClickableModifierTarget) 0.34f else 0.68f
      val material = cachedBackdropProvider
      // The alpha rises from 0.1 at rest toward the cap as pressProgress grows. For example, 0.5
      // when not compact gives 0.1 + 0.5 × 0.58 = 0.39. noTint forces full transparency.
      val selectionBrush = if (noTint) {
        Color.Transparent
      } else {
        val transparent = Color.Transparent
        transparent.copy(
          alpha = lerp(
            0.1f,
            tintOverlayColorLerpFactor,
            material
          )
        )
      }

      // The glass path needs a backdrop slot and tinting enabled; each effect object is remembered
      // against the inputs it was built from.
      val panelBackgroundModifier = if (liquidGlassSpec != null && !noTint) {
        val mirrorObject = remember { PagerStateOffset(26) }
        val safeBackdropSlot = dismissOnClick
        val glowColorModifier = blurRadius
        val labelProvider = remember(safeBackdropSlot, material, glowColorModifier) {
          GlassEffects(material, glowColorModifier, 1, safeBackdropSlot)
        }
        val currentTabIndex = remember(material) { SpacingProvider(material, 2) }
        val activePage = remember { PagerStateOffset(25) }
        val shouldAnimate = remember(material) { SpacingProvider(material, 3) }
        val hasDropdownMenu = remember(progress, safeBackdropSlot, elevation) {
          LayerShape(progress, safeBackdropSlot, elevation)
        }
        val liquidGlassSettingsTest = remember(selectionBrush) {
          GlowColorLambda(selectionBrush, 10)
        }
        scrollState.drawBackdrop(
          (liquidGlassSpec),
          (mirrorObject),
          labelProvider,
          currentTabIndex,
          activePage,
          shouldAnimate,
          hasDropdownMenu,
          onDrawSurface = liquidGlassSettingsTest
        )
      } else {
        // Fallback is a circle filled with the same tint, which is fully transparent when noTint
        // is set.
        val themeExtras = scrollState.clip(CircleShape)
        themeExtras.background(selectionBrush, RectangleShape)
      }
      // The thumb is emitted after the track, so it stacks over it; its offset and size chain is
      // joined to the background chain here.
      Box(backdropTintModifier.then(panelBackgroundModifier))
    }
  }

}
