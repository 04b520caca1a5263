/*
 * Applies one of three styling blocks to its argument, chosen by kind. The three-argument
 * constructor always yields kind 2, while kinds 0 and 1 come only from the four-argument
 * constructor; any kind other than 0 or 1 runs the last branch. amount, dark and active steer
 * every branch. Kind 0 changes a graphics layer, kind 1 writes fields of an ea.c_2 only when they
 * change, and the last branch makes backdrop calls sized by backdropScope.h.
 */
package app.ui.composables

class StyleLambda : Function1<Any?, Unit> {
    val kind: Int
    val amount: Float
    val dark: Boolean
    val active: Boolean

    constructor(amount: Float, dark: Boolean, active: Boolean) {
        this.kind = 2
        this.amount = amount
        this.dark = dark
        this.active = active
    }

    constructor(dark: Boolean, active: Boolean, amount: Float, kind: Int) {
        this.kind = kind
        this.dark = dark
        this.active = active
        this.amount = amount
    }

    override fun invoke(p0: Any?) {
        when (this.kind) {
            0 -> {
                val graphicsLayerScope = p0 as y1.d0_2
                // Dark or inactive leaves the layer untouched.
                if (!this.dark && this.active) {
                    // The upper 32 bits of a() are read as float bits. With a width of 100 and
                    // amount 0.5, p gets 6 and d gets 0.95.
                    val width = Float.fromBits((graphicsLayerScope.a() shr 32).toInt())
                    val amount = this.amount
                    graphicsLayerScope.p(width * amount * 0.12f)
                    graphicsLayerScope.d(1.0f - amount * 0.1f)
                }
            }
            1 -> {
                val hazeChild = p0 as ea.c_2
                val isDark = this.dark
                val backgroundColor = if (isDark) y1.c0_2.d(4280032286L) else y1.v_2.e
                // Each field below is written only when its new value differs, and every such
                // write also sets z to true. Repeated calls with equal inputs therefore leave z as
                // it was.
                if (!y1.v_2.d(backgroundColor, hazeChild.M)) {
                    hazeChild.z = true
                    hazeChild.M = backgroundColor
                }
                val isActive = this.active
                val tints = d6.f0_2.a0(
                    ea.n_2(
                        if (isActive) {
                            if (isDark) y1.c0_2.c(1142692894) else y1.v_2.c(0.12f, y1.v_2.e)
                        } else {
                            y1.c0_2.c(if (isDark) 1377573918 else 1560281087)
                        },
                        3
                    )
                )
                if (!tints.equals(hazeChild.N)) {
                    hazeChild.z = true
                    hazeChild.N = tints
                }
                // Active with amount 0.4 gives 6, and amount 1 gives 0; inactive always gives 36.
                val f = if (isActive) (1.0f - this.amount) * 10 else 36f
                if (!o3.f_2.b(f, hazeChild.K)) {
                    hazeChild.z = true
                    hazeChild.K = f
                }
                if (0.08f != hazeChild.L) {
                    hazeChild.z = true
                    hazeChild.L = 0.08f
                }
                val hazeStyle = ea.n_2(y1.c0_2.d(if (isDark) 3357285406L else 3439329279L), 3)
                if (!hazeStyle.equals(hazeChild.O)) {
                    hazeChild.z = true
                    hazeChild.O = hazeStyle
                }
            }
            else -> {
                val backdropScope = p0 as m8.e_2
                o8.a_2.a(backdropScope)
                val progress = this.amount
                if (progress < 1.0f) {
                    // With progress 0.5 and h of 2, the value is 2 × 0.5 × 6 = 6. A progress of 1
                    // or more skips this call.
                    nd.b_2.j(backdropScope, backdropScope.h * ((1.0f - progress) * 6))
                }
                // When dark is false, nothing runs after the progress step.
                if (this.dark) {
                    if (this.active) {
                        val h = backdropScope.h
                        xa.a_2.y(backdropScope, 12 * h, h * 24, false, 12)
                    } else {
                        // extra is always 0, so both dark cases pass 12h and 24h and differ only
                        // in the last argument, 12 or 4.
                        val extra = 4 * 0.0f
                        val h = backdropScope.h
                        xa.a_2.y(backdropScope, (12 + extra) * h, (24 + extra) * h, false, 4)
                    }
                }
            }
        }
    }
}
