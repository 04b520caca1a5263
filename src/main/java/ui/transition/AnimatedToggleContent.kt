/*
 * Builds an animated wrapper around content for a change between two toggle states, treating the
 * wrapper as focused when from equals to. It keeps cached values in composer slots, reading them
 * with P(), comparing them against the shared empty sentinel and storing new ones with l0. Opacity
 * and scale values each get an effect keyed on the focus flag and a motion spec. Their current
 * values feed a layer, which is combined with a semantics object. The result is a box node whose
 * children come from content.
 */
package ui.transition

class AnimatedToggleContent(
    val from: ToggleState,
    val to: ToggleState,
    val style: BookViewModel,
    val label: String?,
) : va.f_2 {
    /**
     * The arguments are the content lambda, the composer and the change bits, in that order.
     */
    override fun d(o: Any?, o1: Any?, o2: Any?): Any? {
        val content = o as va.e_2
        val composer = o1 as b1.l0_2
        var changed = (o2 as Number).toInt()
        // When bits 2 and 4 are both clear, 4 is recorded if composer.h(content) is true and 2
        // otherwise; for example, changed 0 with h true becomes 4.
        if ((changed and 6) == 0) {
            changed = changed or if (composer.h(content)) 4 else 2
        }
        // With changed 4, changed and 0x13 is 0 rather than 18, so the second argument is true;
        // when S rejects, only V() runs.
        if (composer.S(changed and 1, (changed and 0x13) != 18)) {
            val focused = from == to
            val effectsSpec = MotionSchemes.spec(a1.t_2.FastEffects, composer)
            val finishChanged = composer.f(from) or composer.h(style)
            var finish = composer.P()
            val empty = b1.n_2.a
            // The finish callback is rebuilt when from or style changed or the slot still holds
            // the sentinel, so later passes reuse the stored one.
            if (finishChanged || finish === empty) {
                finish = q1.d_2(17, from, style)
                composer.l0(finish)
            }
            val onFinished = finish as va.a_2

            // Opacity, animated with the fast effects spec whenever the focus changes.
            var alphaValue = composer.P()
            if (alphaValue === empty) {
                // Opacity starts at 1 when unfocused and at 0 when focused.
                alphaValue = n.d_2.a(if (!focused) 1.0f else 0.0f, 0.01f)
                composer.l0(alphaValue)
            }
            val alpha = alphaValue as n.c_2
            // A change in the value, focus flag, spec or callback forces a new effect, which is
            // then handed to b1.t_2.f with focused.
            val alphaChanged = composer.h(alpha) or composer.g(focused) or composer.h(effectsSpec) or composer.f(onFinished)
            var alphaEffect = composer.P()
            if (alphaChanged || alphaEffect === empty) {
                val effect = a8.c9_2(alpha, focused, effectsSpec, onFinished, null)
                composer.l0(effect)
                alphaEffect = effect
            }
            b1.t_2.f(composer, focused, alphaEffect as va.e_2)
            val alphaState = alpha.c

            // Scale, animated with the fast spatial spec whenever the focus changes.
            val spatialSpec = MotionSchemes.spec(a1.t_2.FastSpatial, composer)
            var scaleValue = composer.P()
            if (scaleValue === empty) {
                // Scale starts at 0.8 when focused and at 1 otherwise.
                scaleValue = n.d_2.a(if (focused) 0.8f else 1.0f, 0.01f)
                composer.l0(scaleValue)
            }
            val scale = scaleValue as n.c_2
            val scaleChanged = composer.h(scale) or composer.g(focused) or composer.h(spatialSpec)
            var scaleEffect = composer.P()
            if (scaleChanged || scaleEffect === empty) {
                val effect = a8.l9_2(scale, focused, spatialSpec, null, 6)
                composer.l0(effect)
                scaleEffect = effect
            }
            b1.t_2.f(composer, focused, scaleEffect as va.e_2)
            val scaleState = scale.c

            // Both axes read the same scale state, so scaling is uniform.
            val scaleX = (scaleState.i.value as Number).toFloat()
            val scaleY = (scaleState.i.value as Number).toFloat()
            val opacity = (alphaState.i.value as Number).toFloat()
            val layer = y1.c0_2.t(r1.n_2.h, scaleX, scaleY, opacity, 0.0f, null, 131064)
            // Semantics are rebuilt only when focused, from or label changes.
            val semanticsChanged = composer.g(focused) or composer.f(from) or composer.f(label)
            var semantics = composer.P()
            if (semanticsChanged || semantics === empty) {
                semantics = a0.y_2(focused, label, from, 4)
                composer.l0(semantics)
            }
            val modifier = z2.p_2.a(layer, false, semantics as va.c_2)

            // Emit a box node that hosts the content.
            val measurePolicy = v.q_2.d(r1.b_2.h, false)
            val keyHash = b1.t_2.u(composer)
            val locals = composer.l()
            val materialized = r1.a_2.c(composer, modifier)
            val factory = r2.g_2.b
            composer.e0()
            // When S is true the node is created from factory; otherwise o0 is called on the
            // existing one.
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.o0()
            }
            b1.t_2.J(composer, measurePolicy, r2.g_2.f)
            b1.t_2.J(composer, locals, r2.g_2.e)
            val setKeyHash = r2.g_2.g
            // The key hash is written when S is true or the stored slot differs from keyHash.
            if (composer.S || composer.P() != keyHash) {
                u7.j1_2.g(keyHash, composer, keyHash, setKeyHash)
            }
            b1.t_2.J(composer, materialized, r2.g_2.d)
            // Only the bits of changed inside 0xe are passed on to content.
            content.invoke(composer, changed and 0xe)
            composer.p(true)
        } else {
            composer.V()
        }
        return ha.p_2.a
    }
}
