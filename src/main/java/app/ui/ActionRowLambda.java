/*
 * Holds the arguments of one ReaderScreenContent.ActionRow call and repeats that call when invoked
 * with a composer. The second invoke argument is only cast to Integer and otherwise ignored.
 */
package app.ui;

public final class ActionRowLambda implements va.e_2 {
    public final long $backgroundColor;
    public final long $contentColor;
    public final y1.v_2 $contentPadding;
    public final va.a_2 $onClick;
    public final l1.g_2 $positions;
    public final r1.q_2 $tabKey;
    public final int $updateChangedFlags;
    public final int $default;

    public ActionRowLambda(va.a_2 function0, r1.q_2 modifier, long j, long j2, y1.v_2 colorValue, l1.g_2 function2, int i, int i2) {
        this.$onClick = function0;
        this.$tabKey = modifier;
        this.$backgroundColor = j;
        this.$contentColor = j2;
        this.$contentPadding = colorValue;
        this.$positions = function2;
        this.$updateChangedFlags = i;
        this.$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        b1.l0_2 composer = (b1.l0_2) obj;
        ((Integer) obj2).getClass();
        // ORs 1 into the captured flags before L maps them. $default is passed through unchanged
        // as the last argument.
        int updateChangedFlags = b1.t_2.L(this.$updateChangedFlags | 1);
        ReaderScreenContent.ActionRow(this.$onClick, this.$tabKey, this.$backgroundColor, this.$contentColor, this.$contentPadding, this.$positions, composer, updateChangedFlags, this.$default);
        return ha.p_2.a;
    }
}
