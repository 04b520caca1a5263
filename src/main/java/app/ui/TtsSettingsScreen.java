/*
 * Two composable layouts built from a shared state and text, picked by which constructor ran.
 * Variant 0 builds a full-width clickable, padded row with a leading icon, a weighted column
 * holding a translated title above the text, and a trailing icon; a click runs a stored
 * StateSetterAction(1, state). Variant 1 builds a column with the text at the top, above a
 * clickable row holding a control fed the state's Boolean value and a translated hint label; a
 * click runs a stored FlagSetterAction(11, state). In both, a failed flag test calls composer.V()
 * and nothing is built.
 */
package app.ui;

import app.theme.Dimens;
import app.theme.TextSizes;
import app.theme.ThemeColors;
import app.reader.FlagSetterAction;
import com.alrevio.lumibooks.R;

public final class TtsSettingsScreen implements va.e_2 {
    /**
     * 0 comes from the (state, text) constructor and 1 from the (text, state) one; only the
     * argument order tells them apart.
     */
    public final int variant;
    public final b1.g1_2 state;
    public final String text;

    public TtsSettingsScreen(b1.g1_2 state, String text) {
        this.variant = 0;
        this.state = state;
        this.text = text;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        ha.p_2 unit = ha.p_2.a;
        // Marker compared against composer.P() to decide whether a click action has to be created
        // and then stored with composer.l0.
        b1.g_2 empty = b1.n_2.a;
        r1.n_2 companion = r1.n_2.h;
        b1.g1_2 state = this.state;
        switch (variant) {
            case 0: {
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = (Integer) obj2;
                // Same flag test as elsewhere: changed = 2 gives false here and bit 0 is 0;
                // changed = 3 gives true and bit 0 is 1.
                boolean shouldRun = (changed & 3) != 2;
                r2.g2_2 composeApplier = composer.a_3;
                if (composer.S(changed & 1, shouldRun)) {
                    r1.q_2 fillWidth = v.d2_2.g(companion, 1.0f);
                    Object onClick = composer.P();
                    // Only the empty marker triggers a rebuild; unlike variant 1 there is no
                    // composer.f(state) check, so once an action is stored it is reused on later
                    // passes.
                    if (onClick == empty) {
                        onClick = new StateSetterAction(1, state);
                        composer.l0(onClick);
                    }
                    r1.q_2 clickable = p.o_2.n(fillWidth, false, null, null, (va.a_2) onClick, 15);
                    float spacing = Dimens.spacing;
                    r1.q_2 padded = v.e_2.C(clickable, spacing);
                    r1.h_2 alignment = r1.b_2.r;
                    v.w1_2 rowPolicy = v.v1_2.a(v.k_2.a, alignment, composer, 48);
                    int keyHash = Long.hashCode(composer.T);
                    b1.u1_2 localMap = composer.l();
                    r1.q_2 rowModifier = r1.a_2.c(composer, padded);
                    r2.h_2.g.getClass();
                    r2.f_2 factory = r2.g_2.b;
                    // Node setup: composer.e0(), then composer.k(factory) when composer.S is true
                    // or composer.o0() otherwise. After that the policy, local map, key hash,
                    // initNode and modifier are applied in this order. The column below repeats
                    // the steps, with h3.n_2.u covering the key-hash and init steps.
                    composer.e0();
                    if (composer.S) {
                        composer.k(factory);
                    } else {
                        composer.o0();
                    }
                    r2.e_2 setPolicy = r2.g_2.f;
                    b1.t_2.J(composer, rowPolicy, setPolicy);
                    r2.e_2 setLocalMap = r2.g_2.e;
                    b1.t_2.J(composer, localMap, setLocalMap);
                    r2.e_2 setKeyHash = r2.g_2.g;
                    b1.t_2.J(composer, Integer.valueOf(keyHash), setKeyHash);
                    r2.d_2 initNode = r2.g_2.h;
                    b1.t_2.F(composer, initNode);
                    r2.e_2 setModifier = r2.g_2.d;
                    b1.t_2.J(composer, rowModifier, setModifier);
                    // Lazily builds and caches the Outlined.RecordVoiceOver icon.
                    e2.f_2 icon = t0.e_2.i;
                    // The icon is kept in the static t0.e_2.i, so it is built only on the first
                    // pass of any instance; after that this block is skipped and the cached vector
                    // is drawn.
                    if (icon == null) {
                        e2.e_2 builder = new e2.e_2("Outlined.RecordVoiceOver", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType = e2.i0_2.a;
                        y1.w0_2 fill = new y1.w0_2(y1.v_2.b);
                        e2.g_2 path = od.p_2.c(9.0f, 13.0f);
                        path.c(2.21f, 0.0f, 4.0f, -1.79f, 4.0f, -4.0f);
                        path.k(-1.79f, -4.0f, -4.0f, -4.0f);
                        path.k(-4.0f, 1.79f, -4.0f, 4.0f);
                        path.k(1.79f, 4.0f, 4.0f, 4.0f);
                        path.a();
                        path.h(9.0f, 7.0f);
                        path.c(1.1f, 0.0f, 2.0f, 0.9f, 2.0f, 2.0f);
                        path.k(-0.9f, 2.0f, -2.0f, 2.0f);
                        path.k(-2.0f, -0.9f, -2.0f, -2.0f);
                        path.k(0.9f, -2.0f, 2.0f, -2.0f);
                        path.a();
                        path.h(9.0f, 15.0f);
                        path.c(-2.67f, 0.0f, -8.0f, 1.34f, -8.0f, 4.0f);
                        path.m(2.0f);
                        path.e(16.0f);
                        path.m(-2.0f);
                        path.c(0.0f, -2.66f, -5.33f, -4.0f, -8.0f, -4.0f);
                        path.a();
                        path.h(3.0f, 19.0f);
                        path.c(0.22f, -0.72f, 3.31f, -2.0f, 6.0f, -2.0f);
                        path.c(2.7f, 0.0f, 5.8f, 1.29f, 6.0f, 2.0f);
                        path.f(3.0f, 19.0f);
                        path.a();
                        path.h(15.08f, 7.05f);
                        path.c(0.84f, 1.18f, 0.84f, 2.71f, 0.0f, 3.89f);
                        path.g(1.68f, 1.69f);
                        path.c(2.02f, -2.02f, 2.02f, -5.07f, 0.0f, -7.27f);
                        path.g(-1.68f, 1.69f);
                        path.a();
                        path.h(20.07f, 2.0f);
                        path.g(-1.63f, 1.63f);
                        path.c(2.77f, 3.02f, 2.77f, 7.56f, 0.0f, 10.74f);
                        path.f(20.07f, 16.0f);
                        path.c(3.9f, -3.89f, 3.91f, -9.95f, 0.0f, -14.0f);
                        path.a();
                        // Adds the finished path with the solid fill, and builder.b() then
                        // produces the icon that is stored in the static cache.
                        e2.e_2.a(builder, path.a, fill, 1.0f, 2, 1.0f);
                        icon = builder.b();
                        t0.e_2.i = icon;
                    }
                    long iconColor = ThemeColors.textSecondary(composer);
                    // Leading icon at size 22, tinted with the secondary text colour read on each
                    // pass.
                    x0.e1_2.b(icon, null, v.d2_2.q(companion, 22), iconColor, composer, 432, 0);
                    v.e_2.g(composer, v.d2_2.u(companion, spacing));
                    if (1.0f <= 0) {
                        w.a_2.a("invalid weight; must be greater than zero");
                    }
                    v.g1_2 weight = new v.g1_2(1.0f, true);
                    // The weighted column nests inside the row node, so it needs its own setup
                    // sequence and its own closing composer.p(true).
                    v.z_2 columnPolicy = v.y_2.a(v.k_2.c, r1.b_2.t, composer, 0);
                    int columnKeyHash = Long.hashCode(composer.T);
                    b1.u1_2 columnLocalMap = composer.l();
                    r1.q_2 columnModifier = r1.a_2.c(composer, weight);
                    composer.e0();
                    if (composer.S) {
                        composer.k(factory);
                    } else {
                        composer.o0();
                    }
                    b1.t_2.J(composer, columnPolicy, setPolicy);
                    b1.t_2.J(composer, columnLocalMap, setLocalMap);
                    h3.n_2.u(columnKeyHash, composer, setKeyHash, composer, initNode);
                    b1.t_2.J(composer, columnModifier, setModifier);
                    String title = t1.b_2.u(R.string.tts_engine_selection, composer);
                    long titleSize = TextSizes.title;
                    // The title takes the primary colour at title size; the supplied text follows
                    // in the secondary colour at body size.
                    x0.q5_2.b(title, null, ThemeColors.textPrimary(composer), titleSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262122);
                    long bodySize = TextSizes.body;
                    long textColor = ThemeColors.textSecondary(composer);
                    x0.q5_2.b(this.text, null, textColor, bodySize, null, null, 0L, null, 0L, 2, false, 1, 0, null, composer, 0, 24960, 241642);
                    // Closes the column; the composer.p(true) after the trailing icon closes the
                    // row, keeping one close for each composer.e0().
                    composer.p(true);
                    e2.f_2 trailingIcon = t3.n_2.f();
                    long trailingColor = ThemeColors.textSecondary(composer);
                    x0.e1_2.b(trailingIcon, null, v.d2_2.q(companion, 20), trailingColor, composer, 432, 0);
                    composer.p(true);
                } else {
                    composer.V();
                }
                return unit;
            }
            default: {
                b1.l0_2 composer = (b1.l0_2) obj;
                int changed = (Integer) obj2;
                boolean shouldRun = (changed & 3) != 2;
                int changedBit = changed & 1;
                r2.g2_2 composeApplier = composer.a_3;
                if (composer.S(changedBit, shouldRun)) {
                    // Outer column with children spaced by v.k_2.g(12); the row inside it uses
                    // v.k_2.g(8).
                    v.z_2 columnPolicy = v.y_2.a(v.k_2.g(12), r1.b_2.t, composer, 6);
                    int keyHash = Long.hashCode(composer.T);
                    b1.u1_2 localMap = composer.l();
                    r1.q_2 columnModifier = r1.a_2.c(composer, companion);
                    r2.h_2.g.getClass();
                    r2.f_2 factory = r2.g_2.b;
                    composer.e0();
                    if (composer.S) {
                        composer.k(factory);
                    } else {
                        composer.o0();
                    }
                    r2.e_2 setPolicy = r2.g_2.f;
                    b1.t_2.J(composer, columnPolicy, setPolicy);
                    r2.e_2 setLocalMap = r2.g_2.e;
                    b1.t_2.J(composer, localMap, setLocalMap);
                    r2.e_2 setKeyHash = r2.g_2.g;
                    b1.t_2.J(composer, Integer.valueOf(keyHash), setKeyHash);
                    r2.d_2 initNode = r2.g_2.h;
                    b1.t_2.F(composer, initNode);
                    r2.e_2 setModifier = r2.g_2.d;
                    b1.t_2.J(composer, columnModifier, setModifier);
                    long textColor = ThemeColors.textSecondary(composer);
                    long textSize = androidx.room.n0_2.z(22);
                    // The text sits above the clickable row and is drawn in the secondary colour
                    // with the size from androidx.room.n0_2.z(22).
                    x0.q5_2.b(this.text, null, textColor, 0L, null, null, 0L, null, textSize, 0, false, 0, 0, null, composer, 0, 48, 260090);
                    r1.q_2 fillWidth = v.d2_2.g(companion, 1.0f);
                    boolean stateChanged = composer.f(state);
                    Object onClick = composer.P();
                    // The stored action is rebuilt when composer.f(state) reports a change or
                    // nothing is stored yet. This way a different state object gets a
                    // FlagSetterAction bound to it instead of the old one.
                    if (stateChanged || onClick == empty) {
                        onClick = new FlagSetterAction(11, state);
                        composer.l0(onClick);
                    }
                    r1.q_2 clickable = p.o_2.n(fillWidth, false, null, null, (va.a_2) onClick, 15);
                    r1.h_2 alignment = r1.b_2.r;
                    v.w1_2 rowPolicy = v.v1_2.a(v.k_2.g(8), alignment, composer, 54);
                    int rowKeyHash = Long.hashCode(composer.T);
                    b1.u1_2 rowLocalMap = composer.l();
                    r1.q_2 rowModifier = r1.a_2.c(composer, clickable);
                    composer.e0();
                    if (composer.S) {
                        composer.k(factory);
                    } else {
                        composer.o0();
                    }
                    b1.t_2.J(composer, rowPolicy, setPolicy);
                    b1.t_2.J(composer, rowLocalMap, setLocalMap);
                    h3.n_2.u(rowKeyHash, composer, setKeyHash, composer, initNode);
                    b1.t_2.J(composer, rowModifier, setModifier);
                    // The state is read again on every pass; a non-Boolean value throws
                    // ClassCastException here, while null is passed through.
                    x0.c0_2.a((Boolean) state.getValue(), null, null, false, null, composer, 48, 60);
                    x0.q5_2.b(t1.b_2.u(R.string.reader_first_open_hint_do_not_show_again, composer), null, ThemeColors.textPrimary(composer), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
                    // Two closes: the first ends the clickable row and the second the outer
                    // column.
                    composer.p(true);
                    composer.p(true);
                } else {
                    composer.V();
                }
                return unit;
            }
        }
    }

    /**
     * Taking text first is what selects variant 1; the fields are the same as in the other
     * constructor.
     */
    public TtsSettingsScreen(String text, b1.g1_2 state) {
        this.variant = 1;
        this.text = text;
        this.state = state;
    }
}
