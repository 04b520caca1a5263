/*
 * Draws a shadowed liquid-glass card whose content is a text label, as a composable body that
 * receives a composer and its changed flags. The shadow depth and the alpha of its ambient and
 * spot colours come from the dark flag. A graphics-layer block tied to the checked flag is
 * remembered across passes. Everything is then handed, with the tint, shape, click callback and a
 * fixed 0.65 alpha, to liquidGlassSurface.
 */
package app.ui.composables;

import draw.BorderKt;

import app.ui.glass.LiquidGlassKt;

import graphics.ColorValue;
import graphics.GraphicsLayerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import lambdas.ComposableLambda;
import lambdas.ComposableLambdaKt;

import modifier.Modifier;
import modifier.ModifierCompanion;

import runtime.Composer;
import runtime.ComposerCompanion;

import shapes.Shape;

import app.ui.TransitionFactory;

public final class CardContentLambda implements Function2 {

    public final Shape shape;
    public final long tint;
    public final boolean isDark;
    public final boolean isChecked;
    public final Function0 onClick;
    public final Modifier modifier;
    public final long shadowColor;
    public final long color;
    public final long labelColor;
    public final String label;

    public CardContentLambda(boolean isDark, Shape shape, long color, Modifier modifier, boolean isChecked, long tint, long shadowColor, Function0 onClick, String label, long labelColor) {
        this.isDark = isDark;
        this.shape = shape;
        this.color = color;
        this.modifier = modifier;
        this.isChecked = isChecked;
        this.tint = tint;
        this.shadowColor = shadowColor;
        this.onClick = onClick;
        this.label = label;
        this.labelColor = labelColor;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changedFlags = (Integer) p2;
        // When the flags report no change and the composer allows skipping, the group is skipped
        // and the earlier output is kept.
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 3) != 2)) {
            float offset = 0;
            // Dark cards get a deeper and stronger shadow: elevation 22 with alpha 0.22 ambient
            // and 0.16 spot, against 18, 0.1 and 0.07 when light.
            float shadowElevation = this.isDark ? 22 : 18;
            float ambientAlpha = this.isDark ? 0.22f : 0.1f;
            long color = this.color;
            long ambientColor = ColorValue.withAlpha(ambientAlpha, color);
            long spotColor = ColorValue.withAlpha(this.isDark ? 0.16f : 0.07f, color);
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            Shape shape = this.shape;
            Modifier shadowModifier = BorderKt.shadow(companion, shadowElevation, shape, false, ambientColor, spotColor);
            boolean checked = this.isChecked;
            // The result of changed for the checked flag decides whether the stored layer block is
            // replaced.
            boolean checkedChanged = composer.changed(checked);
            Object layerBlock = composer.rememberedValue();
            // The block is rebuilt only when checked flips or nothing is stored yet. Otherwise the
            // stored instance is reused, so the layer modifier gets the same function between
            // passes.
            if (checkedChanged || layerBlock == ComposerCompanion.EMPTY) {
                layerBlock = new TransitionFactory(4, checked);
                composer.updateValue(layerBlock);
            }
            Function1 layerFunction = (Function1) layerBlock;
            Modifier layerModifier = GraphicsLayerKt.graphicsLayer(this.modifier, layerFunction);
            Float alpha = 0.65F;
            // The label and its colour reach the card body through a remembered composable lambda.
            ComposableLambda content = ComposableLambdaKt.rememberComposableLambda(1952537111, new GlassContentLambda(0, this.labelColor, this.label), composer);
            LiquidGlassKt.liquidGlassSurface(shape, this.tint, layerModifier, null, this.shadowColor, null, alpha, false, checked, this.onClick, false, false, 0.0f, offset, 0L, 0.0f, shadowModifier, null, content, composer, 1572864, 100862976, 154792);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
