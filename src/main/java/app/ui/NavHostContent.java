/*
 * Carries a reader target, a flag, the settings state, a long set of actions and handlers and a
 * state holder, and on invoke builds one of two layers. Variant 0 calls GlassContainers.GlassRoot
 * with a full-size modifier and layerState. Its content is a fresh NavHostContent with the same
 * captures and variant 1, so the variant-1 path runs as GlassRoot's content. Variant 1 emits a box
 * node whose modifier includes layerState, then remembers a DestinationTransition keyed on flag.
 * It passes the target, that transition and a SettingsNavGraph built from every handler to m.j_2.a
 * under the name readerSettingsDestination.
 */
package app.ui;

import app.components.GlassContainers;

/**
 * Variant 0 wraps the screen in a layer container; variant 1 hosts the reader settings navigation graph.
 */
public final class NavHostContent implements va.e_2 {
    public final int variant;
    /**
     * Used by both variants: variant 0 passes it to GlassRoot, and variant 1 adds it to the box
     * modifier through n8.e_2.a.
     */
    public final n8.c_2 layerState;
    public final ReaderTarget target;
    public final boolean flag;
    public final ReaderSettingsState settingsState;
    public final va.a_2 firstAction;
    public final va.c_2 firstHandler;
    public final va.e_2 firstBiHandler;
    public final va.e_2 secondBiHandler;
    public final va.a_2 secondAction;
    public final va.c_2 secondHandler;
    public final va.c_2 thirdHandler;
    public final va.c_2 fourthHandler;
    public final va.c_2 fifthHandler;
    public final va.c_2 sixthHandler;
    public final va.a_2 thirdAction;
    public final va.c_2 seventhHandler;
    public final va.c_2 eighthHandler;
    public final va.c_2 ninthHandler;
    public final va.e_2 thirdBiHandler;
    public final va.c_2 tenthHandler;
    public final va.e_2 fourthBiHandler;
    /**
     * Reaches only SettingsNavGraph, as its last argument, in variant 1.
     */
    public final b1.g1_2 state;

    public NavHostContent(n8.c_2 layerState, ReaderTarget target, boolean flag, ReaderSettingsState settingsState, va.a_2 firstAction, va.c_2 firstHandler, va.e_2 firstBiHandler, va.e_2 secondBiHandler, va.a_2 secondAction,
            va.c_2 secondHandler, va.c_2 thirdHandler, va.c_2 fourthHandler, va.c_2 fifthHandler, va.c_2 sixthHandler, va.a_2 thirdAction, va.c_2 seventhHandler, va.c_2 eighthHandler, va.c_2 ninthHandler,
            va.e_2 thirdBiHandler, va.c_2 tenthHandler, va.e_2 fourthBiHandler, b1.g1_2 state, int variant) {
        this.variant = variant;
        this.layerState = layerState;
        this.target = target;
        this.flag = flag;
        this.settingsState = settingsState;
        this.firstAction = firstAction;
        this.firstHandler = firstHandler;
        this.firstBiHandler = firstBiHandler;
        this.secondBiHandler = secondBiHandler;
        this.secondAction = secondAction;
        this.secondHandler = secondHandler;
        this.thirdHandler = thirdHandler;
        this.fourthHandler = fourthHandler;
        this.fifthHandler = fifthHandler;
        this.sixthHandler = sixthHandler;
        this.thirdAction = thirdAction;
        this.seventhHandler = seventhHandler;
        this.eighthHandler = eighthHandler;
        this.ninthHandler = ninthHandler;
        this.thirdBiHandler = thirdBiHandler;
        this.tenthHandler = tenthHandler;
        this.fourthBiHandler = fourthBiHandler;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = (Integer) obj2;
                // The test uses the low bit of changed and whether its two low bits differ from 2.
                // For example, changed 2 gives (0, false) and changed 3 gives (1, true). When
                // composer.S returns false, composer.V() runs instead of building content.
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    n8.c_2 containerState;
                    // The inner NavHostContent copies every field in constructor order and fixes
                    // variant 1, so GlassRoot's content takes the default branch of this same
                    // method.
                    GlassContainers.GlassRoot(v.d2_2.e(r1.n_2.h, 1.0F), containerState = this.layerState,
                            l1.m_2.d(49168699,
                            new NavHostContent(containerState, this.target, this.flag, this.settingsState, this.firstAction, this.firstHandler, this.firstBiHandler, this.secondBiHandler, this.secondAction,
                            this.secondHandler, this.thirdHandler, this.fourthHandler, this.fifthHandler, this.sixthHandler, this.thirdAction, this.seventhHandler, this.eighthHandler, this.ninthHandler,
                            this.thirdBiHandler, this.tenthHandler, this.fourthBiHandler, this.state, 1), composer), composer, 390, 0);
                } else {
                    composer.V();
                }
                return ha.p_2.a;
            }
            default: {
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // The box modifier starts full-size and then gets layerState through n8.e_2.a.
                    // layerState is passed without a null check on this path.
                    r1.q_2 boxModifier = n8.e_2.a(v.d2_2.e(r1.n_2.h, 1.0F), this.layerState);
                    p2.p0_2 boxPolicy = v.q_2.d(r1.b_2.h, false);
                    int compositeKey = Long.hashCode(composer.T);
                    b1.u1_2 localMap = composer.l();
                    r1.q_2 materializedBox = r1.a_2.c(composer, boxModifier);
                    r2.h_2.g.getClass();
                    r2.f_2 nodeFactory = r2.g_2.b;
                    // This e0 call and the composer.p(true) after m.j_2.a bracket the box. Between
                    // them, a node is created from nodeFactory when composer.S is true; otherwise
                    // composer.o0() runs. The four setters then apply policy, local map, key and
                    // modifier.
                    composer.e0();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.o0();
                    }
                    b1.t_2.J(composer, boxPolicy, r2.g_2.f);
                    b1.t_2.J(composer, localMap, r2.g_2.e);
                    b1.t_2.J(composer, compositeKey, r2.g_2.g);
                    b1.t_2.F(composer, r2.g_2.h);
                    b1.t_2.J(composer, materializedBox, r2.g_2.d);
                    boolean flag = this.flag;
                    // The transition is stored in the composer's slot. It is rebuilt only when
                    // composer.g(flag) returns true or composer.P() yields the b1.n_2.a marker, as
                    // on the first pass. Otherwise the stored DestinationTransition is reused, so
                    // changing flag is what produces a new one.
                    boolean flagChanged = composer.g(flag);
                    Object transition = composer.P();
                    if (flagChanged || transition == b1.n_2.a) {
                        transition = new DestinationTransition(0, flag);
                        composer.l0(transition);
                    }
                    va.c_2 transitionBlock = (va.c_2) transition;
                    // The graph content is rebuilt on every pass through this branch, with the
                    // handlers passed in field order and a numeric key that differs from the one
                    // variant 0 uses.
                    l1.g_2 graphContent = l1.m_2.d(-854467242,
                            new SettingsNavGraph(this.settingsState, this.firstAction, this.firstHandler, this.firstBiHandler, this.secondBiHandler, this.secondAction, this.secondHandler, this.thirdHandler,
                            this.fourthHandler, this.fifthHandler, this.sixthHandler, this.thirdAction, this.seventhHandler, this.eighthHandler, this.ninthHandler, this.thirdBiHandler, this.tenthHandler,
                            this.fourthBiHandler, this.state), composer);
                    // The target goes first and the fixed name readerSettingsDestination goes
                    // fifth. The remembered transition and the graph content take the third and
                    // seventh slots, with null in the other object slots.
                    m.j_2.a(this.target, null, transitionBlock, null, "readerSettingsDestination", null, graphContent, composer, 1597440, 42);
                    composer.p(true);
                } else {
                    composer.V();
                }
                return ha.p_2.a;
            }
        }
    }
}
