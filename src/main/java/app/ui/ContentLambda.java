/*
 * Two-argument callback that wraps one l1.g_2 content value and, on invoke, renders it in one of
 * ten ways picked by caseIndex. Some cases call content directly after checking composer.S, one
 * builds a node around it, and the rest hand content to a screen function together with a fixed
 * b1.t_2.L value. The constructor used decides the case: the two-argument form always picks 7, the
 * byte form takes its int, and the two-int form takes the second int. Each case returns ha.p_2.a.
 */
package app.ui;

public final class ContentLambda implements va.e_2 {
    public final int caseIndex;
    public final l1.g_2 content;

    /**
     * Always selects case 7, whatever flags holds.
     */
    public ContentLambda(l1.g_2 content, int flags) {
        this.caseIndex = 7;
        float dimension = x0.i_2.a;
        float sameDimension = x0.i_2.a;
        this.content = content;
    }

    public ContentLambda(l1.g_2 content, int i, byte b) {
        this.caseIndex = i;
        this.content = content;
    }

    /**
     * Only i2 sets the case and i is not kept, so (c, 9, 2) selects case 2.
     */
    public ContentLambda(l1.g_2 content, int i, int i2) {
        this.caseIndex = i2;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int i = this.caseIndex;
        boolean defaultResult = false;
        ha.p_2 unit = ha.p_2.a;
        l1.g_2 content = this.content;
        switch (i) {
            case 0: {
                b1.l0_2 composer = (b1.l0_2) composerObject;
                int changed = (Integer) changedObject;
                // The second argument is true unless the low two bits of changed equal 2: changed
                // 3 gives 3 != 2, true; changed 2 gives false. When S returns false, V runs
                // instead of content.
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    content.invoke(composer, 0);
                } else {
                    composer.V();
                }
                return unit;
            }
            case 1: {
                b1.l0_2 composer = (b1.l0_2) composerObject;
                ((Integer) changedObject).intValue();
                DefaultTabList.contentContainer(content, composer, b1.t_2.L(7));
                return unit;
            }
            case 2: {
                b1.l0_2 composer = (b1.l0_2) composerObject;
                ((Integer) changedObject).intValue();
                ColorPalette.contentFrame(content, composer, b1.t_2.L(7));
                return unit;
            }
            case 3: {
                b1.l0_2 composer = (b1.l0_2) composerObject;
                int changed = (Integer) changedObject;
                // Same S test as case 0, but the content call below passes 6 rather than 0.
                if (composer.S(changed & 1, (changed & 3) != 2 ? true : defaultResult)) {
                    content.invoke(composer, 6);
                } else {
                    composer.V();
                }
                return unit;
            }
            case 4: {
                b1.l0_2 composer = (b1.l0_2) composerObject;
                int changed = (Integer) changedObject;
                if (composer.S(changed & 1, (changed & 3) != 2 ? true : defaultResult)) {
                    // Calls d with v.r0.a as its first argument, where cases 0, 3 and 5 use
                    // invoke.
                    content.d(v.r0.a, composer, 6);
                } else {
                    composer.V();
                }
                return unit;
            }
            case 5: {
                b1.l0_2 composer = (b1.l0_2) composerObject;
                int changed = (Integer) changedObject;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    content.invoke(composer, 0);
                } else {
                    composer.V();
                }
                return unit;
            }
            case 6: {
                b1.l0_2 composer = (b1.l0_2) composerObject;
                int changed = (Integer) changedObject;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // Up to p(true), content is wrapped in a node: the measure policy, composition
                    // locals map, compound key hash and modifier are gathered first, then attached
                    // with J after the S check.
                    p2.p0_2 measurePolicy = v.q_2.d(r1.b_2.h, false);
                    // Long.hashCode folds the 64-bit T into an int by xoring its two halves, e.g.
                    // 0x100000002 gives 1 ^ 2 = 3.
                    int currentCompoundKeyHash = Long.hashCode(composer.T);
                    b1.u1_2 compositionLocalMap = composer.l();
                    r1.q_2 modifier = r1.a_2.c(composer, r1.n_2.h);
                    r2.h_2.g.getClass();
                    r2.f_2 nodeFactory = r2.g_2.b;
                    composer.e0();
                    // The boolean field S, not the method S tested above, chooses between calling
                    // k with nodeFactory and calling o0.
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.o0();
                    }
                    // Each J call pairs one gathered value with one of the r2.g_2 keys; F takes
                    // only the key h and no value.
                    b1.t_2.J(composer, measurePolicy, r2.g_2.f);
                    b1.t_2.J(composer, compositionLocalMap, r2.g_2.e);
                    b1.t_2.J(composer, currentCompoundKeyHash, r2.g_2.g);
                    b1.t_2.F(composer, r2.g_2.h);
                    b1.t_2.J(composer, modifier, r2.g_2.d);
                    // Content runs after all values are attached and before p(true).
                    content.d(v.u_2.a, composer, 6);
                    composer.p(true);
                } else {
                    composer.V();
                }
                return unit;
            }
            case 7: {
                float dimension = x0.i_2.a;
                float sameDimension = x0.i_2.a;
                b1.l0_2 composer = (b1.l0_2) composerObject;
                ((Integer) changedObject).intValue();
                // Reads x0.i_2.a twice, as the first constructor does, then passes content to
                // x0.i_2.b with L(439).
                x0.i_2.b(content, composer, b1.t_2.L(439));
                return unit;
            }
            case 8: {
                b1.l0_2 composer = (b1.l0_2) composerObject;
                ((Integer) changedObject).intValue();
                x0.e4_2.a(content, composer, b1.t_2.L(55));
                return unit;
            }
            default: {
                b1.l0_2 composer = (b1.l0_2) composerObject;
                ((Integer) changedObject).intValue();
                // Any caseIndex above 8 lands here and goes to z.r_2.c.
                z.r_2.c(content, composer, b1.t_2.L(7));
                return unit;
            }
        }
    }
}
