/*
 * Calls Mapper.renderSheet again with the title, subtitle, callbacks, modifier and content
 * captured at construction. The incoming changed value is read but not used, and the stored flags
 * are passed on instead.
 */
package app.reader;

public final class ReaderSheetContent implements va.e_2 {
    public final String $title;
    public final String $subtitle;
    public final va.c_2 $onSelect;
    public final va.c_2 $onDismiss;
    public final r1.q_2 modifier;
    public final va.e_2 $content;
    public final int $$changedFlags;
    public final int $defaultFlags;

    public ReaderSheetContent(String title, String subtitle, va.c_2 onSelect, va.c_2 onDismiss, r1.q_2 modifier, va.e_2 content, int changedFlags, int defaultFlags) {
        this.$title = title;
        this.$subtitle = subtitle;
        this.$onSelect = onSelect;
        this.$onDismiss = onDismiss;
        this.modifier = modifier;
        this.$content = content;
        this.$$changedFlags = changedFlags;
        this.$defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number) changed).intValue();
        // The low bit is always forced on before b1.t_2.L, so stored flags of 6 are passed in as
        // 7.
        int updateChangedFlags = b1.t_2.L(this.$$changedFlags | 1);
        Mapper.renderSheet(this.$title, this.$subtitle, this.$onSelect, this.$onDismiss, this.modifier, this.$content, (b1.l0_2) composer, updateChangedFlags, this.$defaultFlags);
        return ha.p_2.a;
    }
}
