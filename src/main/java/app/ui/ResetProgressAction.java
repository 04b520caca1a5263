/*
 * Passes 0.0F to progress.i when run; both kind values take this same path and return ha.p_2.a.
 */
package app.ui;

public final class ResetProgressAction implements va.a_2 {
    public final b1.m1_2 progress;
    public final int kind;

    public ResetProgressAction(b1.m1_2 progress, int kind) {
        this.kind = kind;
        this.progress = progress;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                progress.i(0.0F);
                return ha.p_2.a;
            default:
                progress.i(0.0F);
                return ha.p_2.a;
        }
    }
}
