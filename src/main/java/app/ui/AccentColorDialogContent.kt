/*
 * Builds the accent color dialog body: a padded, vertically scrolling column holding a title, a
 * rounded preview swatch filled with accentColor, three slider rows for hue (0..360), saturation
 * and lightness (0..100), a hex text field, and a row of reset, cancel and confirm buttons. The
 * hue, saturation, lightness and hexText states are shared by every editing callback and by reset,
 * while confirm captures only hexText and onConfirm. Each callback is cached in the composer and
 * rebuilt only when one of its captured values changes. The column node is opened first and the
 * row node inside it, and both are closed together at the end.
 */
package app.ui

import app.theme.Dimens
import app.theme.TextSizes
import app.theme.ThemeColors
import checks.Preconditions
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.appAccentContentArgb
import components.SpacingHelpers
import dialogs.ShowChoiceListHelper
import draw.ClipModifiers
import font.FontWeight
import foundation.FoundationModifiers
import graphics.ColorValue
import graphics.GraphicsDefaults
import helpers.BuilderHelper
import layout.Arrangements
import layout.Boxes
import layout.ColumnPolicies
import layout.HorizontalAlignModifier
import layout.LayoutWeightModifier
import layout.Layouts
import layout.LiquidGlassScope
import layout.RowPolicies
import layout.SizeModifiers
import ui.transition.ReaderTextView
import material.TextFieldView
import node.UiNodeProps
import nodeutil.NodeUpdates
import resources.StringResources
import runtime.Composer
import runtime.ComposerCompanion
import runtime.MutableFloatState
import runtime.MutableState
import runtime.Updater
import shapes.CornerShapes
import text.KeyboardOptions
import ui.Alignments
import ui.ComposedModifiers
import ui.ModifierCompanion

/**
 * Used as a (LiquidGlassScope, Composer, Int) function. The three nullable texts fall back to
 * string resources when null. accentColor feeds both the preview swatch and the confirm button
 * colors, and onConfirm is reached only through the cached confirm callback.
 */
class AccentColorDialogContent(
    val title: String?,
    val accentColor: Int,
    val hue: MutableFloatState,
    val hexText: MutableState<String>,
    val saturation: MutableFloatState,
    val lightness: MutableFloatState,
    val isDefaultAccent: Boolean,
    val resetText: String?,
    val accentLabel: String,
    val onCancel: () -> Unit,
    val confirmText: String?,
    val onConfirm: (Int) -> Unit,
) : (LiquidGlassScope, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LiquidGlassScope, composer: Composer, changed: Int) {
        // shouldExecute decides from these two values whether to render; when it returns false the
        // else branch calls skipToGroupEnd and nothing below runs.
        val shouldRender = (changed and 0x11) != 16
        val force = changed and 1
        if (composer.shouldExecute(force, shouldRender)) {
            val contentPadding = Dimens.padding
            val modifier = ModifierCompanion.instance
            // Padding is applied first and vertical scrolling second, with the scroll state
            // remembered on this same composer.
            val columnModifier = FoundationModifiers.verticalScroll(
                Layouts.padding(modifier, contentPadding),
                FoundationModifiers.rememberScrollState(composer),
                true,
            )
            // Measure policy, compound key hash, local map and materialized modifier are all
            // gathered before the node is opened, then written onto it by the Updater calls that
            // follow.
            val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.start, composer, 0)
            val columnHash = composer.compoundKeyHash.hashCode()
            val columnLocals = composer.currentCompositionLocalMap()
            val columnMaterialized = ComposedModifiers.materialize(composer, columnModifier)
            val nodeFactory = UiNodeProps.factory
            // Column 节点
            composer.startReusableNode()
            // A new node is created only while the composer is inserting; on later passes the
            // existing node is reused and the same setters are applied to it.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = UiNodeProps.setMeasurePolicy
            Updater.set(composer, columnPolicy, setMeasurePolicy)
            val setLocalMap = UiNodeProps.setLocalMap
            Updater.set(composer, columnLocals, setLocalMap)
            val setKeyHash = UiNodeProps.setKeyHash
            Updater.set(composer, columnHash, setKeyHash)
            val initBlock = UiNodeProps.initBlock
            Updater.init(composer, initBlock)
            val setModifier = UiNodeProps.setModifier
            Updater.set(composer, columnMaterialized, setModifier)

            // A null title falls back to the dialog title resource inside its own group; a
            // supplied title still opens and closes an empty replace group under a different key,
            // so both branches leave a balanced group.
            var titleText = title
            if (titleText == null) {
                titleText = BuilderHelper.groupedString(composer, 640151871, R.string.app_accent_color_dialog_title, composer, false)
            } else {
                composer.startReplaceGroup(640151406)
                composer.end(false)
            }
            val titleFontSize = TextSizes.title
            val titleWeight = FontWeight.titleWeight
            ReaderTextView.text(
                titleText, null, ThemeColors.textPrimary(composer), titleFontSize, titleWeight, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 1572864, 0, 262058,
            )
            // sectionSpacing is reused for this spacer, for the hue label and for the button row
            // modifier.
            val sectionSpacing = Dimens.sectionSpacing
            Layouts.spacer(composer, SizeModifiers.height(modifier, sectionSpacing))

            // 颜色预览块
            val previewAlign = Alignments.horizontalAlign
            // The swatch is 64 high and clipped to the rounded shape, then filled with
            // accentColor. It gets a 1-wide outline border drawn with that same rounded shape, so
            // fill and border share their corners.
            val previewSized = SizeModifiers.fixedHeight(HorizontalAlignModifier(previewAlign), 64)
            val previewShape = CornerShapes.rounded
            val previewClipped = ClipModifiers.clip(previewSized, previewShape)
            val accentColor = this.accentColor
            Boxes.box(
                FoundationModifiers.border(
                    FoundationModifiers.background(previewClipped, GraphicsDefaults.color(accentColor), GraphicsDefaults.rectangleShape),
                    1,
                    ThemeColors.outline(composer),
                    previewShape,
                ),
                composer,
                0,
            )

            // Only the hue label goes through SpacingHelpers with sectionSpacing; the saturation
            // and lightness labels are plain string resources.
            val hueLabel = SpacingHelpers.spacedString(modifier, sectionSpacing, composer, R.string.background_hue, composer)
            val hueValue = hue.floatValue
            val hueRange = 0.0f..360.0f
            // The cached hue callback captures all four shared states, so it is rebuilt when any
            // of them reports a change, or when the remembered slot still holds Empty on the first
            // pass. Because or is not short-circuiting, every changed call runs on each pass.
            val hueChanged = composer.changed(hue) or composer.changed(hexText) or
                composer.changed(saturation) or composer.changed(lightness)
            var onHueChange = composer.rememberedValue()
            val empty = ComposerCompanion.Empty
            if (hueChanged || onHueChange === empty) {
                // The edited state is passed first, then the other two HSL states and hexText; the
                // trailing 0, 1 and 2 tell the hue, saturation and lightness callbacks apart.
                onHueChange = AccentColorLambda(hue, saturation, lightness, hexText, 0)
                composer.updateRememberedValue(onHueChange)
            }
            BackgroundHslSliderRow(hueLabel, hueValue, hueRange, onHueChange as (Float) -> Unit, composer, 0)

            val saturationLabel = StringResources.stringResource(R.string.background_saturation, composer)
            val saturationValue = saturation.floatValue
            // Saturation and lightness repeat the hue pattern, with a 0..100 range instead of
            // 0..360.
            val saturationRange = 0.0f..100.0f
            val saturationChanged = composer.changed(saturation) or composer.changed(hexText) or
                composer.changed(hue) or composer.changed(lightness)
            var onSaturationChange = composer.rememberedValue()
            if (saturationChanged || onSaturationChange === empty) {
                onSaturationChange = AccentColorLambda(saturation, hue, lightness, hexText, 1)
                composer.updateRememberedValue(onSaturationChange)
            }
            BackgroundHslSliderRow(saturationLabel, saturationValue, saturationRange, onSaturationChange as (Float) -> Unit, composer, 0)

            val lightnessLabel = StringResources.stringResource(R.string.background_lightness, composer)
            val lightnessValue = lightness.floatValue
            val lightnessRange = 0.0f..100.0f
            val lightnessChanged = composer.changed(lightness) or composer.changed(hexText) or
                composer.changed(hue) or composer.changed(saturation)
            var onLightnessChange = composer.rememberedValue()
            if (lightnessChanged || onLightnessChange === empty) {
                val lambda = AccentColorLambda(lightness, hue, saturation, hexText, 2)
                composer.updateRememberedValue(lambda)
                onLightnessChange = lambda
            }
            BackgroundHslSliderRow(lightnessLabel, lightnessValue, lightnessRange, onLightnessChange as (Float) -> Unit, composer, 0)

            // rowSpacing sets both this gap below the sliders and the spacing between the buttons
            // in the row.
            val rowSpacing = Dimens.spacing
            Layouts.spacer(composer, SizeModifiers.height(modifier, rowSpacing))

            // 十六进制颜色输入框
            val hexValue = hexText.value
            // The field is marked as an error, with DialogSingletons.errorContent as its
            // supporting content, exactly when hexText is non-blank and isDefaultAccent is false.
            // A blank field, or isDefaultAccent set to true, shows no error.
            val hexBlank = hexText.value.isBlank()
            val supportingContent = if (!hexBlank && !isDefaultAccent) DialogSingletons.errorContent else null
            val isError = !hexText.value.isBlank() && !isDefaultAccent
            val keyboardOptions = KeyboardOptions(2, 7, 115)
            val fieldModifier = SizeModifiers.fillMaxWidth(modifier, 1.0f)
            val hexChanged = composer.changed(hexText) or composer.changed(hue) or
                composer.changed(saturation) or composer.changed(lightness)
            var onHexChange = composer.rememberedValue()
            // The hex callback is cached on the same four states, but with hexText first and no
            // trailing kind argument.
            if (hexChanged || onHexChange === empty) {
                onHexChange = AccentColorLambda(hexText, hue, saturation, lightness)
                composer.updateRememberedValue(onHexChange)
            }
            TextFieldView.textField(
                hexValue, onHexChange as (String) -> Unit, fieldModifier, false, null, DialogSingletons.labelContent, null, null, null,
                supportingContent, isError, null, keyboardOptions, null, true, 0, 0, null, null, composer, 1573248, 12779520, 8212408,
            )

            // 按钮行
            val rowModifier = BuilderHelper.spacedModifier(modifier, sectionSpacing, composer, modifier, 1.0f)
            // The row spaces its children by rowSpacing and centers them vertically. It reuses
            // nodeFactory and the setter references taken for the column.
            val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.spacedBy(rowSpacing), Alignments.centerVertically, composer, 48)
            val rowHash = composer.compoundKeyHash.hashCode()
            val rowLocals = composer.currentCompositionLocalMap()
            val rowMaterialized = ComposedModifiers.materialize(composer, rowModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, rowPolicy, setMeasurePolicy)
            Updater.set(composer, rowLocals, setLocalMap)
            // setHashAndInit receives the key hash setter and the init block that the column
            // passed to two separate Updater calls.
            NodeUpdates.setHashAndInit(rowHash, composer, setKeyHash, composer, initBlock)
            Updater.set(composer, rowMaterialized, setModifier)

            // The reset and confirm labels follow the same null fallback as the title, each branch
            // under its own group key.
            var resetText = resetText
            if (resetText == null) {
                resetText = BuilderHelper.groupedString(composer, -898209772, R.string.app_accent_color_reset, composer, false)
            } else {
                composer.startReplaceGroup(-898210175)
                composer.end(false)
            }
            // The reset callback also depends on accentLabel, so a new label rebuilds it along
            // with any change to the four color states.
            val resetChanged = composer.changed(hue) or composer.changed(saturation) or composer.changed(lightness) or
                composer.changed(hexText) or composer.changed(accentLabel)
            var onReset = composer.rememberedValue()
            if (resetChanged || onReset === empty) {
                val lambda = ActionLambda(accentLabel, hue, saturation, lightness, hexText, 1)
                composer.updateRememberedValue(lambda)
                onReset = lambda
            }
            ShowChoiceListHelper.button(resetText, onReset as () -> Unit, null, false, null, 0L, composer, 0, 124)
            if (!(1.0f > 0.0)) {
                Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
            }
            // A weight 1.0 spacer separates the reset button from the cancel and confirm buttons.
            Layouts.spacer(composer, LayoutWeightModifier(1.0f, true))
            // Cancel passes onCancel straight through, with no remembered wrapper.
            ShowChoiceListHelper.button(
                StringResources.stringResource(R.string.cancel, composer), onCancel, null, false, null, 0L, composer, 0, 124,
            )

            var confirmText = confirmText
            if (confirmText == null) {
                confirmText = BuilderHelper.groupedString(composer, -898195931, R.string.confirm, composer, false)
            } else {
                composer.startReplaceGroup(-898196396)
                composer.end(false)
            }
            // Only onConfirm and hexText are checked here, so a change to hue, saturation or
            // lightness alone keeps the cached confirm callback.
            val confirmChanged = composer.changed(onConfirm) or composer.changed(hexText)
            var onConfirmClick = composer.rememberedValue()
            if (confirmChanged || onConfirmClick === empty) {
                onConfirmClick = CallbackLambda(1, hexText, onConfirm)
                composer.updateRememberedValue(onConfirmClick)
            }
            // When isDefaultAccent is true the confirm button gets accentColor as its container
            // color; otherwise containerColor stays null.
            var containerColor: ColorValue? = null
            if (isDefaultAccent) {
                val accentArgb = GraphicsDefaults.color(accentColor)
                containerColor = ColorValue(accentArgb)
            }
            val contentColor: Long
            if (isDefaultAccent) {
                // Each branch opens its own replace group. The default branch derives the content
                // color from appAccentContentArgb(accentColor), while the other reads
                // ThemeColors.onAccent inside its group.
                composer.startReplaceGroup(-2073984511)
                composer.end(false)
                contentColor = GraphicsDefaults.color(appAccentContentArgb(accentColor))
            } else {
                composer.startReplaceGroup(-2073857194)
                contentColor = ThemeColors.onAccent(composer)
                composer.end(false)
            }
            // isDefaultAccent is passed straight to the button together with the two colors chosen
            // above.
            ShowChoiceListHelper.button(
                confirmText, onConfirmClick as () -> Unit, null, isDefaultAccent, containerColor, contentColor, composer, 0, 36,
            )
            // The first end(true) closes the row node and the second closes the column node,
            // matching the two startReusableNode calls in reverse order.
            composer.end(true)
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
