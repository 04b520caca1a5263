/*
 * Selects one of many animation-related results, chosen by the switch code given at construction
 * and shaped in each case by the reduceMotion flag. Most cases take an r_2 payload and return one
 * of three things: a value built through m.n0_2 and j_2.d, one of the fixed values m.s0.b or
 * t0_2.b, or null. Other cases pass a float to a y1.d0_2 payload, or reduceMotion-based arguments
 * to calls on a z2.a0_2 payload, and return Unit. Several payload casts exist only as type checks,
 * so a mismatched payload throws even where its value is unused.
 */
package app.ui

import m.r_2
import m.j_2
import m.s0
import m.t0_2
import n.y_2

import app.animation2.EasingCurves
import app.animation2.TransitionColors
import app.pdf.annotation.SwitchLambda as SwitchLambdaCase
import app.pdf.annotation.SwitchLambda

/**
 * It holds no state beyond its two constructor values, so an instance always gives the same result
 * for a given payload.
 */
internal class TransitionFactory(
    private val switch: Int,
    private val reduceMotion: Boolean,
) : Function1<Any?, Any?> {
    /**
     * Cases 2, 4 to 7, 9 and the last branch return Unit; the others return a built value, a fixed
     * value or null.
     */
    override fun invoke(payload: Any?): Any? {
        return when (switch) {
            0 -> {
                val transition = payload as r_2<*>
                when {
                    // With reduceMotion set, any target other than ReaderTarget.ANIMATIONS uses
                    // TransitionColors: the theme-editor pair for THEME_EDITOR and the default
                    // pair otherwise. Without reduceMotion, or for ANIMATIONS, the fixed m.s0.b
                    // and m.t0_2.b pair is used.
                    reduceMotion && transition.c() != ReaderTarget.ANIMATIONS -> {
                        when (transition.c()) {
                            ReaderTarget.THEME_EDITOR -> j_2.d(TransitionColors.themeEditorEnter, TransitionColors.themeEditorExit)
                            else -> j_2.d(TransitionColors.defaultEnter, TransitionColors.defaultExit)
                        }
                    }

                    else -> j_2.d(m.s0.b, m.t0_2.b)
                }
            }

            1 -> {
                val transition = payload as r_2<*>
                // Without reduceMotion the fixed pair is returned whatever the payload holds.
                if (!reduceMotion) {
                    j_2.d(m.s0.b, m.t0_2.b)
                } else {
                    when {
                        // c() is checked before b(), so when both equal NavDirection.NONE only
                        // this branch runs.
                        transition.c() == NavDirection.NONE -> {
                            val exit =
                                m.n0_2.n(
                                    n.d_2.w(200, 0, EasingCurves.exitEasing, 2),
                                    SwitchLambda(3),
                                ).a(
                                    m.n0_2.e(n.d_2.w(140, 0, null, 6), 2),
                                )
                            j_2.d(m.s0.b, exit)
                        }

                        // When neither side is NavDirection.NONE, the plain d and e pair below is
                        // used.
                        transition.b() == NavDirection.NONE -> {
                            val enter = m.n0_2.l(
                                n.d_2.w(260, 0, EasingCurves.enterEasing, 2),
                                SwitchLambda(4),
                            ).a(
                                m.n0_2.d(n.d_2.w(180, 0, null, 6), 2)
                            )
                            j_2.d(enter, t0_2.b)
                        }

                        else -> j_2.d(
                            m.n0_2.d(n.d_2.w(180, 0, null, 6), 2),
                            m.n0_2.e(n.d_2.w(140, 0, null, 6), 2)
                        )
                    }
                }
            }

            // Cases 2, 4, 5 and 6 each pass one float to graphics.d, given here for true then
            // false: 0.18 or 1, 1 or 0.48, 1 or 0.62, and 0 or 1.
            2 -> {
                val graphics = payload as y1.d0_2
                graphics.d(if (reduceMotion) 0.18f else 1f)
                Unit
            }

            // The payload is cast only for its type check. The same value, 190 with reduceMotion
            // and 100 without, fills the first argument of both n.d_2.w calls.
            3 -> {
                payload as r_2<*>
                val durationMs = if (reduceMotion) 190 else 100
                j_2.d(
                    m.n0_2.d(n.d_2.w(durationMs, 0, null, 6), 2),
                    m.n0_2.e(n.d_2.w(durationMs, 0, null, 6), 2)
                )
            }

            4 -> {
                val graphics = payload as y1.d0_2
                graphics.d(if (reduceMotion) 1f else 0.48f)
                Unit
            }

            5 -> {
                val graphics = payload as y1.d0_2
                graphics.d(if (reduceMotion) 1f else 0.62f)
                Unit
            }

            6 -> {
                val graphics = payload as y1.d0_2
                graphics.d(if (reduceMotion) 0f else 1f)
                Unit
            }

            // Case 7 and the last branch make the same call, so any switch value outside 0 to 23
            // behaves like case 7.
            7 -> {
                val receipt = payload as z2.a0_2
                z2.x_2.g(receipt, reduceMotion)
                Unit
            }

            8 -> {
                payload as r_2<*>
                if (!reduceMotion) {
                    j_2.d(
                        m.n0_2.d(n.d_2.w(120, 0, null, 6), 2),
                        m.n0_2.e(n.d_2.w(140, 0, null, 6), 2),
                    )
                } else {
                    // enterScale is passed to m.n0_2.f with 0.88f, and the result is chained with
                    // a d part. The other side chains an h part with an e part.
                    val enterScale = n.d_2.v(0.68f, 210f, null, 4)
                    val a2 = m.n0_2.a
                    j_2.d(
                        m.n0_2.f(0.88f, y1.x0_2.b, enterScale).a(
                            m.n0_2.d(n.d_2.w(150, 0, null, 6), 2)
                        ),
                        m.n0_2.h(n.d_2.w(210, 0, null, 6), 0.92f, 4).a(
                            m.n0_2.e(n.d_2.w(170, 0, null, 6), 2)
                        )
                    )
                }
            }

            // f is called with 2 before i. i gets b3.a_2.On when reduceMotion is set and Off
            // otherwise.
            9 -> {
                val receipt = payload as z2.a0_2
                z2.x_2.f(receipt, 2)
                z2.x_2.i(receipt, if (reduceMotion) b3.a_2.On else b3.a_2.Off)
                Unit
            }

            10 -> {
                val transition = payload as r_2<*>
                // Returns null with reduceMotion set, or when c() cast to b5.k_2 has i.n equal to
                // "reader/{bookId}"; that cast throws if c() is another type. Only other
                // transitions get the chained e and h value.
                when {
                    reduceMotion -> null
                    (transition.c() as b5.k_2).i.n == "reader/{bookId}" -> null
                    else -> m.n0_2.e(
                        n.d_2.w(240, 0, y_2.a, 2),
                        2,
                    ).a(
                        m.n0_2.h(
                            n.d_2.w(280, 0, y_2.a, 2),
                            0.985f,
                            4,
                        )
                    )
                }
            }

            // Cases 11, 13, 15, 17, 20 and 22 return t0_2.b with reduceMotion and null otherwise.
            // Cases 14, 18 and 19 return m.s0.b under the same rule.
            11 -> {
                payload as r_2<*>
                if (reduceMotion) t0_2.b else null
            }

            // Cases 12, 16 and 21 share this logic. They return m.s0.b with reduceMotion, and a
            // chained d and f value when b() has i.n equal to "reader/{bookId}". Note that case 10
            // checks c() instead. Otherwise they return null.
            12 -> {
                val transition = payload as r_2<*>
                when {
                    reduceMotion -> m.s0.b
                    (transition.b() as b5.k_2).i.n == "reader/{bookId}" -> m.n0_2.d(
                        n.d_2.w(300, 0, y_2.a, 2),
                        2,
                    ).a(
                        m.n0_2.f(
                            0.985f,
                            y1.x0_2.b,
                            n.d_2.w(320, 0, y_2.a, 2),
                        )
                    )

                    else -> null
                }
            }

            13 -> {
                payload as r_2<*>
                if (reduceMotion) t0_2.b else null
            }

            14 -> {
                payload as r_2<*>
                if (reduceMotion) m.s0.b else null
            }

            15 -> {
                payload as r_2<*>
                if (reduceMotion) t0_2.b else null
            }

            16 -> {
                val transition = payload as r_2<*>
                when {
                    reduceMotion -> m.s0.b
                    (transition.b() as b5.k_2).i.n == "reader/{bookId}" -> m.n0_2.d(
                        n.d_2.w(300, 0, y_2.a, 2),
                        2,
                    ).a(
                        m.n0_2.f(
                            0.985f,
                            y1.x0_2.b,
                            n.d_2.w(320, 0, y_2.a, 2),
                        )
                    )

                    else -> null
                }
            }

            17 -> {
                payload as r_2<*>
                if (reduceMotion) t0_2.b else null
            }

            18 -> {
                payload as r_2<*>
                if (reduceMotion) s0.b else null
            }

            19 -> {
                payload as r_2<*>
                if (reduceMotion) s0.b else null
            }

            20 -> {
                payload as r_2<*>
                if (reduceMotion) t0_2.b else null
            }

            21 -> {
                val transition = payload as r_2<*>
                when {
                    reduceMotion -> m.s0.b
                    (transition.b() as b5.k_2).i.n == "reader/{bookId}" -> m.n0_2.d(
                        n.d_2.w(300, 0, y_2.a, 2),
                        2,
                    ).a(
                        m.n0_2.f(
                            0.985f,
                            y1.x0_2.b,
                            n.d_2.w(320, 0, y_2.a, 2),
                        )
                    )

                    else -> null
                }
            }

            22 -> {
                payload as r_2<*>
                if (reduceMotion) t0_2.b else null
            }

            // Both branches set d on the j_2.d result to j_2.c(2, true) after building it.
            23 -> {
                payload as r_2<*>
                when {
                    reduceMotion -> {
                        val enter = m.s0.b
                        val exit = t0_2.b
                        j_2.d(enter, exit).apply { d = j_2.c(2, true) }
                    }

                    else -> {
                        // SwitchLambdaCase is an import alias of SwitchLambda, so codes 25 and 26
                        // here belong to the same class as codes 3 and 4 in case 1.
                        val enter =
                            m.n0_2.d(n.d_2.w(220, 0, null, 6), 2).a(
                                m.n0_2.l(
                                    n.d_2.w(260, 0, null, 6),
                                    SwitchLambdaCase(25),
                                )
                            )
                        val exit = m.n0_2.e(n.d_2.w(160, 0, null, 6), 2).a(
                            m.n0_2.n(
                                n.d_2.w(200, 0, null, 6),
                                SwitchLambdaCase(26),
                            )
                        )
                        j_2.d(enter, exit).apply { d = j_2.c(2, true) }
                    }
                }
            }

            else -> {
                // Reached by switch values 24 and above, and by any below 0.
                val receipt = payload as z2.a0_2
                z2.x_2.g(receipt, reduceMotion)
                Unit
            }
        }
    }
}
