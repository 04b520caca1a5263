/*
 * Draws a toggle in one of three looks chosen from composition locals: a plain bordered track with
 * a thumb snapped to one end, a themed platform switch, or a glass track whose thumb position,
 * tint and press effects follow a PagerState. Both drawing paths size a 58 by 30 container and
 * place a 32 by 24 thumb inside it. Lambdas handed to modifiers are kept between passes and
 * rebuilt only when the inputs they capture report a change. Each pass ends by storing a restart
 * lambda carrying its arguments, so the composable can be re-run on its own.
 */
package app.ui.glass

import app.theme.ThemeColors
import app.ui.BooleanCallback
import app.ui.ComposableInvoker
import app.ui.StateUpdateCoroutine
import app.ui.TrackBackdropDrawer
import app.ui.TransitionFactory
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import app.theme.DarkThemeLocals
import app.library.ui.SelectorLambda
import ui.transition.c5_2

/**
 * Toggle composables: [drawHandle] draws a plain track with a sliding thumb, and [drawSheet]
 * picks between that, the platform switch and a draggable thumb drawn over the backdrop.
 */
object SheetLayout {
    /**
     * Outer track width and height, passed to the size modifier in both drawHandle and drawSheet.
     */
    @JvmField val handleWidth = 58f
    @JvmField val handleHeight = 30f
    /**
     * Used as the thumb's width and height in both toggles, not as padding.
     */
    @JvmField val horizontalPadding = 32f
    @JvmField val verticalPadding = 24f
    /**
     * Inset of the thumb from the track edge: horizontal padding in drawHandle, and, scaled by
     * density, paddingPx for the thumb offset block in drawSheet.
     */
    @JvmField val borderWidth = 3f
    /**
     * Thumb travel in drawSheet; 20 equals 58 - 32 - 2 * 3, the track width less the thumb width
     * and an inset at each end.
     */
    @JvmField val spacing = 20f

    /**
     * Plain toggle: a bordered track whose thumb is aligned to one end by enabled, clickable only
     * when onClick is non-null.
     */
    @JvmStatic
    fun drawHandle(
        enabled: Boolean,
        onClick: va.c_2?,
        modifier: r1.q_2,
        composer: b1.l0_2,
        changed: Int,
    ) {
        composer.c0(1200175137)
        // Bit flags recording which arguments changed since the last composition.
        var dirty: Int
        // When the caller left a group at zero, the value is probed and recorded as 4 (changed) or
        // 2 (same) for enabled, and as 32/16, 256/128 and 2048/1024 for the later groups.
        if ((changed and 6) == 0) {
            dirty = (if (composer.g(enabled)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.h(onClick)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.f(modifier)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.g(true)) 2048 else 1024)
        }
        // 0x493 keeps bit 0 and the low bit of each group; the body is skipped only when that
        // equals 1170 (2 + 16 + 128 + 1024), meaning every group reported same and bit 0 is clear.
        if (composer.S(dirty and 1, (dirty and 0x493) != 1170)) {
            val remembered = composer.P()
            val empty: b1.g_2 = b1.n_2.a
            // Created on the first pass while the slot holds the empty marker, then read back
            // unchanged on later passes.
            val interactionSource = (if (remembered === empty) od.p_2.l(composer).also { composer.l0(it) } else remembered) as t.l_2
            // Enabled gives the track y1.v_2.b and the thumb y1.v_2.e; disabled gives the track
            // y1.v_2.e and the thumb a fixed packed color.
            val background = if (enabled) y1.v_2.b else y1.v_2.e
            val handleColor = if (enabled) y1.v_2.e else y1.c0_2.d(4282664004L)
            val borderColor = y1.v_2.b
            // The thumb has no offset of its own, so this alignment alone decides which end it
            // sits at.
            val alignment: r1.i_2 = if (enabled) r1.b_2.m else r1.b_2.k
            val sized = v.d2_2.r(modifier, handleWidth, handleHeight)
            val shape = d0.e_2.a
            val clipped = v1.h_2.c(sized, shape)
            val rectangle = y1.c0_2.b
            val filled = p.o_2.g(clipped, background, rectangle)
            val borderStroke = 1f
            val bordered = p.o_2.i(filled, borderStroke, borderColor, shape)
            val trueFlags = dirty and 0x1c00
            var layerBlock = composer.P()
            // Rebuilt only when the fourth group reports changed (2048) or nothing is stored yet;
            // otherwise the stored SelectorLambda is reused.
            if (trueFlags == 2048 || layerBlock === empty) {
                layerBlock = SelectorLambda(16)
                composer.l0(layerBlock)
            }
            val layered = y1.c0_2.s(bordered, layerBlock as va.c_2)
            val enabledFlags = dirty and 0xe
            // Rebuilt when enabled changed (4), so TransitionFactory holds the current enabled
            // value.
            val semanticsChanged = (trueFlags == 2048) or (enabledFlags == 4)
            var semanticsBlock = composer.P()
            if (semanticsChanged || semanticsBlock === empty) {
                semanticsBlock = TransitionFactory(9, enabled)
                composer.l0(semanticsBlock)
            }
            val withSemantics = z2.p_2.a(layered, false, semanticsBlock as va.c_2)
            val clickEnabled = onClick != null
            val role = z2.j_2(2)
            // Rebuilt when onClick changed (32) or enabled changed, since BooleanCallback captures
            // both.
            val clickChanged = ((dirty and 0x70) == 32) or (enabledFlags == 4)
            var clickBlock = composer.P()
            if (clickChanged || clickBlock === empty) {
                clickBlock = BooleanCallback(2, onClick, enabled)
                composer.l0(clickBlock)
            }
            // Clicks are enabled only when onClick is non-null; with null the track still draws
            // but does not react.
            val clickable = p.o_2.m(withSemantics, interactionSource, null, clickEnabled, role, clickBlock as va.a_2, 8)
            val measurePolicy = v.q_2.d(alignment, false)
            val compositeKey = composer.T.hashCode()
            val locals = composer.l()
            val materialized = r1.a_2.c(composer, clickable)
            val constructor = r2.g_2.b
            composer.e0()
            // The node is created when inserting and reused otherwise; the setters below then
            // apply measure policy, locals, key and modifier to that node, so they must follow
            // this step.
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.o0()
            }
            b1.t_2.J(composer, measurePolicy, r2.g_2.f)
            b1.t_2.J(composer, locals, r2.g_2.e)
            b1.t_2.J(composer, compositeKey, r2.g_2.g)
            b1.t_2.F(composer, r2.g_2.h)
            b1.t_2.J(composer, materialized, r2.g_2.d)
            // The thumb is inset by borderWidth on the horizontal axis only, 3 units inside each
            // end of the track.
            val thumbPadding = borderWidth
            v.q_2.a(
                p.o_2.i(
                    p.o_2.g(
                        v1.h_2.c(
                            v.d2_2.r(v.e_2.E(r1.n_2.h, thumbPadding, 0f, 2), horizontalPadding, verticalPadding),
                            shape,
                        ),
                        handleColor,
                        rectangle,
                    ),
                    borderStroke,
                    borderColor,
                    shape,
                ),
                composer,
                0,
            )
            composer.p(true)
        } else {
            composer.V()
        }
        // Stores a restart lambda holding the original arguments and changed, so the toggle can be
        // recomposed alone.
        val scope = composer.t()
        if (scope != null) {
            scope.d = SheetLayoutRestart(enabled, onClick, modifier, changed, 1)
        }
    }

    /**
     * Chooses the look: the plain-switch local wins and delegates to drawHandle, a style other
     * than liquid_glass gives the platform switch, and otherwise the glass toggle is drawn.
     */
    @JvmStatic
    fun drawSheet(
        enabled: Boolean,
        onClick: va.c_2?,
        modifier: r1.q_2,
        interactive: Boolean,
        composer: b1.l0_2,
        changed: Int,
    ) {
        composer.c0(-1338048706)
        val dirtyBase: Int
        if ((changed and 6) == 0) {
            dirtyBase = changed or (if (composer.g(enabled)) 4 else 2)
        } else {
            dirtyBase = changed
        }
        // OR-ing 0xd80 sets both bits of the modifier and interactive groups, so only enabled and
        // onClick are probed; with those at 2 and 16 the masked value is 1152 + 2 + 16 = 1170 and
        // the pass is skipped.
        val dirty = (if ((changed and 0x30) == 0) dirtyBase or (if (composer.h(onClick)) 32 else 16) else dirtyBase) or 0xd80
        val finalModifier: r1.q_2
        var finalInteractive = interactive
        if (composer.S(dirty and 1, (dirty and 0x493) != 1170)) {
            val plainSwitch = composer.j(DarkThemeLocals.localPlainSwitch) as Boolean
            // Only the exact string liquid_glass selects the glass look, and plainSwitch overrides
            // it.
            val liquidGlass = composer.j(DarkThemeLocals.localSwitchStyle) == "liquid_glass" && !plainSwitch
            val baseModifier = r1.n_2.h
            if (plainSwitch) {
                composer.a0(-217231613)
                // Masking with 0x1ffe passes the first four argument groups on and clears bit 0.
                drawHandle(enabled, onClick, baseModifier, composer, dirty and 0x1ffe)
                composer.p(false)
                val scope = composer.t()
                if (scope != null) {
                    // Each early branch stores its own restart lambda with baseModifier rather
                    // than the caller's modifier before returning.
                    scope.d = SheetLayoutRestart(enabled, onClick, baseModifier, changed, 0)
                }
                return
            }
            composer.a0(-217046140)
            composer.p(false)
            if (!liquidGlass) {
                composer.a0(-217002089)
                c5_2.a(
                    enabled,
                    onClick,
                    baseModifier,
                    true,
                    x0.o_2.j(
                        ThemeColors.accent(composer),
                        ThemeColors.accent(composer),
                        ThemeColors.accent(composer),
                        ThemeColors.textSecondary(composer),
                        ThemeColors.surfaceVariant(composer),
                        ThemeColors.outline(composer),
                        composer,
                        65416,
                    ),
                    composer,
                    (dirty and 0x3fe) or (0xe000 and (dirty shl 3)),
                    72,
                )
                composer.p(false)
                val scope = composer.t()
                if (scope != null) {
                    scope.d = SheetLayoutRestart(enabled, onClick, baseModifier, changed, 2)
                }
                return
            }
            composer.a0(-216436060)
            composer.p(false)
            val darkTheme = composer.j(DarkThemeLocals.localDarkTheme) as Boolean
            val glassStrength = (composer.j(DarkThemeLocals.localGlassStrength) as Number).toFloat()
            val glassMode = composer.j(DarkThemeLocals.localGlassMode) as Boolean
            val backdrop = composer.j(BackdropLocals.localBackdrop) as m8.a_2?
            val density = composer.j(s2.l1_2.h) as o3.c_2
            val isLtr = composer.j(s2.l1_2.n) == o3.m_2.Ltr
            var scopeValue = composer.P()
            val empty: b1.g_2 = b1.n_2.a
            // The coroutine scope is created once and kept for the life of this slot.
            if (scopeValue === empty) {
                scopeValue = b1.t_2.p(composer)
                composer.l0(scopeValue)
            }
            val coroutineScope = scopeValue as hb.x_2
            // borderWidth (3) and spacing (20) scaled by density, used as the thumb's starting
            // inset and travel range.
            val paddingPx = density.O(borderWidth)
            val dragRangePx = density.O(spacing)
            val enabledFlags = dirty and 0xe
            // enabled and onClick reach the pointer and semantics blocks through these holders,
            // which are also among those blocks' rebuild keys.
            val enabledState = b1.t_2.H(enabled, composer)
            val onClickState = b1.t_2.H(onClick, composer)
            val stateChanged = composer.f(coroutineScope) or composer.g(glassMode)
            var stateValue = composer.P()
            // A new PagerState starts at 1 when enabled, else 0, on the range 0..1; it is replaced
            // whenever the coroutine scope or glassMode changes, dropping any progress the old one
            // held.
            if (stateChanged || stateValue === empty) {
                stateValue = PagerState(coroutineScope, if (enabled) 1f else 0f, bb.a_2(0f, 1f), glassMode, 1.5f)
                composer.l0(stateValue)
            }
            val sheetState = stateValue as PagerState
            // Rebuilt when enabled changed or sheetState is a new instance, then passed to
            // b1.t_2.h with enabled and sheetState as keys.
            val animateChanged = (enabledFlags == 4) or composer.h(sheetState)
            var animateBlock = composer.P()
            if (animateChanged || animateBlock === empty) {
                animateBlock = StateUpdateCoroutine(enabled, sheetState, null)
                composer.l0(animateBlock)
            }
            b1.t_2.h(enabled, sheetState, animateBlock as va.e_2, composer)
            val clickable = onClick != null
            val pointerModifier: r1.q_2
            // Pointer input is attached only when onClick is non-null; otherwise drags and taps on
            // the container are not handled here.
            if (clickable) {
                composer.a0(-215086444)
                val keys = arrayOf<Any>(dragRangePx, isLtr, sheetState)
                // The handler is rebuilt when the state, direction, drag range or either holder
                // changes.
                val handlerChanged = composer.h(sheetState) or composer.g(isLtr) or composer.c(dragRangePx) or
                    composer.f(enabledState) or composer.f(onClickState)
                var handler = composer.P()
                if (handlerChanged || handler === empty) {
                    handler = SheetPointerInput(sheetState, isLtr, dragRangePx, enabledState, onClickState)
                    composer.l0(handler)
                }
                pointerModifier = l2.j0_2.c(baseModifier, keys, handler as PointerInputEventHandler)
                composer.p(false)
            } else {
                composer.a0(-213157748)
                composer.p(false)
                pointerModifier = baseModifier
            }
            val trueFlags = dirty and 0x1c00
            val semanticsChanged = (enabledFlags == 4) or (trueFlags == 2048) or composer.g(clickable) or
                composer.f(enabledState) or composer.h(sheetState) or composer.f(onClickState)
            var semanticsBlock = composer.P()
            if (semanticsChanged || semanticsBlock === empty) {
                semanticsBlock = SheetSemantics(enabled, clickable, sheetState, enabledState, onClickState)
                composer.l0(semanticsBlock)
            }
            val semanticsModifier = z2.p_2.a(baseModifier, false, semanticsBlock as va.c_2)
            val progress = sheetState.currentValue()
            // Mirrored for right-to-left: progress 0.25 places the thumb at 0.75 of its travel.
            val thumbFraction = if (isLtr) progress else 1f - progress
            val pressProgress = sheetState.pressProgress()
            val offTrackColor = if (darkTheme) {
                y1.v_2.c(0.36f, y1.c0_2.d(4286085248L))
            } else {
                y1.v_2.c(0.2f, y1.c0_2.d(4286085240L))
            }
            // Track color moves from the theme's off color to the accent at 72% alpha as progress
            // goes from 0 to 1; at 0.5 it sits halfway.
            val trackColor = y1.c0_2.x(progress, offTrackColor, y1.v_2.c(0.72f, ThemeColors.accent(composer)))
            // The thumb is white, with an alpha that starts at 0.34 in dark theme or 0.68 in light
            // and is then adjusted by pressProgress.
            val thumbAlpha = if (darkTheme) 0.34f else 0.68f
            val white = y1.v_2.e
            val thumbColor = y1.v_2.c(h3.n_2.a(0.1f, thumbAlpha, pressProgress, thumbAlpha), white)
            val layerState = n8.e_2.d(composer)
            val backdropLayer: n8.a_2?
            if (backdrop != null) {
                composer.a0(-211944346)
                val drawerChanged = composer.c(pressProgress)
                var drawer = composer.P()
                if (drawerChanged || drawer === empty) {
                    drawer = TrackBackdropDrawer(pressProgress, 1, 0.toByte())
                    composer.l0(drawer)
                }
                backdropLayer = n8.e_2.b(layerState, drawer as va.e_2, composer)
                composer.p(false)
            } else {
                composer.a0(-211693680)
                composer.p(false)
                backdropLayer = null
            }
            val backdropEffect: n8.b_2?
            if (backdrop != null && backdropLayer != null) {
                composer.a0(-211593860)
                backdropEffect = n8.e_2.c(backdrop, backdropLayer, composer, 0)
                composer.p(false)
            } else {
                composer.a0(-211518096)
                composer.p(false)
                backdropEffect = null
            }
            // Semantics come before pointer input in the chain, and both cover the whole 58 by 30
            // box.
            val containerModifier = v.d2_2.r(baseModifier, handleWidth, handleHeight).d(semanticsModifier).d(pointerModifier)
            var layerBlock = composer.P()
            if (trueFlags == 2048 || layerBlock === empty) {
                layerBlock = SelectorLambda(17)
                composer.l0(layerBlock)
            }
            val layered = y1.c0_2.s(containerModifier, layerBlock as va.c_2)
            // Alignment is fixed here; the thumb's position comes only from the offset block
            // below.
            val measurePolicy = v.q_2.d(r1.b_2.k, false)
            val compositeKey = composer.T.hashCode()
            val locals = composer.l()
            val materialized = r1.a_2.c(composer, layered)
            val constructor = r2.g_2.b
            composer.e0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.o0()
            }
            b1.t_2.J(composer, measurePolicy, r2.g_2.f)
            b1.t_2.J(composer, locals, r2.g_2.e)
            b1.t_2.J(composer, compositeKey, r2.g_2.g)
            b1.t_2.F(composer, r2.g_2.h)
            b1.t_2.J(composer, materialized, r2.g_2.d)
            val trackModifier = n8.e_2.a(v.d2_2.e(baseModifier, 1f), layerState)
            val shape = d0.e_2.a
            val clippedTrack = v1.h_2.c(trackModifier, shape)
            val rectangle = y1.c0_2.b
            val filledTrack = p.o_2.g(clippedTrack, trackColor, rectangle)
            val borderStroke = 0.8f
            v.q_2.a(p.o_2.i(filledTrack, borderStroke, y1.v_2.c(if (darkTheme) 0.18f else 0.52f, white), shape), composer, 0)
            val thumbBase = v.d2_2.r(baseModifier, horizontalPadding, verticalPadding)
            // The offset block captures paddingPx, thumbFraction and dragRangePx, so it is rebuilt
            // on every progress change.
            val offsetChanged = composer.c(paddingPx) or composer.c(thumbFraction) or composer.c(dragRangePx)
            var offsetBlock = composer.P()
            if (offsetChanged || offsetBlock === empty) {
                offsetBlock = ThumbOffsetLambda(paddingPx, thumbFraction, dragRangePx, 0)
                composer.l0(offsetBlock)
            }
            val thumbOffset = v.e_2.y(thumbBase, offsetBlock as va.c_2)
            val thumbModifier: r1.q_2
            if (backdropEffect != null) {
                composer.a0(1116732795)
                // shapeBlock and shadowBlock capture nothing that changes, so each is built once
                // and reused.
                var shapeBlock = composer.P()
                if (shapeBlock === empty) {
                    shapeBlock = p0.j0_2(23)
                    composer.l0(shapeBlock)
                }
                val shapeProvider = shapeBlock as va.a_2
                // Effects, highlight and inner blocks capture pressProgress and are rebuilt on
                // each press change; the thumb layer follows sheetState and glassMode, and the
                // tint follows thumbColor.
                val effectsChanged = composer.g(glassMode) or composer.c(pressProgress) or composer.c(glassStrength)
                var effectsBlock = composer.P()
                if (effectsChanged || effectsBlock === empty) {
                    effectsBlock = ThumbEffectsLambda(pressProgress, glassStrength, 0, glassMode)
                    composer.l0(effectsBlock)
                }
                val effects = effectsBlock as va.c_2
                val highlightChanged = composer.c(pressProgress)
                var highlightBlock = composer.P()
                if (highlightChanged || highlightBlock === empty) {
                    highlightBlock = ThumbProgressLambda(pressProgress, 0)
                    composer.l0(highlightBlock)
                }
                val highlight = highlightBlock as va.a_2
                var shadowBlock = composer.P()
                if (shadowBlock === empty) {
                    shadowBlock = p0.j0_2(24)
                    composer.l0(shadowBlock)
                }
                val shadow = shadowBlock as va.a_2
                val innerChanged = composer.c(pressProgress)
                var innerBlock = composer.P()
                if (innerChanged || innerBlock === empty) {
                    innerBlock = ThumbProgressLambda(pressProgress, 1)
                    composer.l0(innerBlock)
                }
                val inner = innerBlock as va.a_2
                val thumbLayerChanged = composer.h(sheetState) or composer.g(glassMode)
                var thumbLayerBlock = composer.P()
                if (thumbLayerChanged || thumbLayerBlock === empty) {
                    thumbLayerBlock = ThumbLayerLambda(sheetState, glassMode, 3)
                    composer.l0(thumbLayerBlock)
                }
                val thumbLayer = thumbLayerBlock as va.c_2
                val tintChanged = composer.e(thumbColor)
                var tintBlock = composer.P()
                if (tintChanged || tintBlock === empty) {
                    tintBlock = b1.b_2(thumbColor, 9)
                    composer.l0(tintBlock)
                }
                thumbModifier = m8.c_2.b(
                    baseModifier,
                    backdropEffect,
                    shapeProvider,
                    effects,
                    highlight,
                    shadow,
                    inner,
                    thumbLayer,
                    tintBlock as va.c_2,
                    2944,
                )
                composer.p(false)
            } else {
                composer.a0(1118234993)
                composer.p(false)
                // Without a backdrop effect the thumb is a plain filled shape with a white border
                // at 72% alpha.
                thumbModifier = p.o_2.i(
                    p.o_2.g(v1.h_2.c(baseModifier, shape), thumbColor, rectangle),
                    borderStroke,
                    y1.v_2.c(0.72f, white),
                    shape,
                )
            }
            // The offset comes before the thumb modifier, so the whole thumb moves together,
            // effects included.
            v.q_2.a(thumbOffset.d(thumbModifier), composer, 0)
            composer.p(true)
            // After a composed pass the restart lambda gets baseModifier and true in place of the
            // caller's modifier and interactive; a skipped pass keeps the caller's modifier.
            finalModifier = baseModifier
            finalInteractive = true
        } else {
            composer.V()
            finalModifier = modifier
        }
        val scope = composer.t() ?: return
        scope.d = ComposableInvoker(enabled, onClick, finalModifier, finalInteractive, changed)
    }
}
