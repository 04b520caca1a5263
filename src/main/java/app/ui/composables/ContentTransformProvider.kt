/*
 * Picks the enter and exit pairing for a change between two BookDownloadHolder values reached
 * through the scope argument. instant is checked first and wins over slide. With slide off, a
 * pairing built only from m.n0_2 calls is returned. Otherwise the ordinals of scope.c() and
 * scope.b() choose between two slide pairings that share the same specs and easings and differ
 * only in their offset objects.
 */
package app.ui.composables

import m.h1_2
import m.j1_2
import m.s0
import m.t0_2
import model.ViewModelState
import motion.MotionEasings
import n.w1_2

class ContentTransformProvider : Function1<Any?, Any?> {
    val instant: Boolean
    val slide: Boolean

    constructor(instant: Boolean, slide: Boolean) {
        this.instant = instant
        this.slide = slide
    }

    override fun invoke(p0: Any?): Any? {
        val scope = p0 as m.r_2
        if (instant) {
            return m.j_2.d(s0.b, t0_2.b)
        }
        if (!slide) {
            // This pairing uses neither MotionEasings nor the scope's values.
            return m.j_2.d(m.n0_2.d(n.d_2.w(140, 0, null, 6), 2), m.n0_2.e(n.d_2.w(120, 0, null, 6), 2))
        }
        // the slide direction follows the order of the pages
        if ((scope.c() as BookDownloadHolder).ordinal > (scope.b() as BookDownloadHolder).ordinal) {
            val slideEasing = MotionEasings.slide
            val enterSlideSpec = n.d_2.w(520, 0, slideEasing, 2)
            val enterOffset = ViewModelState(15)
            val enterSlide = m.m0_2(enterOffset, 0)
            val enter = s0(j1_2(null, h1_2(enterSlideSpec, enterSlide), null, null, null, 125))
            val fadeInEasing = MotionEasings.fadeIn
            // The enter slide is combined through a() with an m.n0_2.d part that uses
            // MotionEasings.fadeIn.
            val enterWithFade = enter.a(m.n0_2.d(w1_2(420, 80, fadeInEasing), 2))
            val exitSlideSpec = n.d_2.w(520, 0, slideEasing, 2)
            val exitOffset = e0.i_2(12)
            val exitSlide = m.m0_2(exitOffset, 2)
            return m.j_2.d(
                enterWithFade,
                t0_2(j1_2(null, h1_2(exitSlideSpec, exitSlide), null, null, null, 125))
                    .a(m.n0_2.e(n.d_2.w(360, 0, MotionEasings.fadeOut, 2), 2))
            )
        }
        // The same specs as above are used here; only the offsets change, to e0.i_2(13) for enter
        // and e0.i_2(14) for exit.
        val slideEasing = MotionEasings.slide
        val enterSlideSpec = n.d_2.w(520, 0, slideEasing, 2)
        val enterOffset = e0.i_2(13)
        val enterSlide = m.m0_2(enterOffset, 0)
        val enter = s0(j1_2(null, h1_2(enterSlideSpec, enterSlide), null, null, null, 125))
        val fadeInEasing = MotionEasings.fadeIn
        val enterWithFade = enter.a(m.n0_2.d(w1_2(420, 80, fadeInEasing), 2))
        val exitSlideSpec = n.d_2.w(520, 0, slideEasing, 2)
        val exitOffset = e0.i_2(14)
        val exitSlide = m.m0_2(exitOffset, 2)
        return m.j_2.d(
            enterWithFade,
            t0_2(j1_2(null, h1_2(exitSlideSpec, exitSlide), null, null, null, 125))
                .a(m.n0_2.e(n.d_2.w(360, 0, MotionEasings.fadeOut, 2), 2))
        )
    }
}
