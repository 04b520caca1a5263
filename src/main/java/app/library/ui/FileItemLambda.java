/*
 * Stores captured arguments for one of two composable calls and makes that call when invoked. The
 * constructor used fixes mode, and invoke dispatches on mode to either BookTagChip or x0.e1_2.b.
 * The composer comes from the first invoke argument; the second argument is not read, and the
 * change value is built from styleFlags instead.
 */
package app.library.ui;

// Lambda 类：持有捕获参数，由调用方在合成树中构造
public final class FileItemLambda implements va.e_2 {
    public final int mode;
    public final e2.f_2 font;
    public final String text;
    public final long size;
    /**
     * Holds a va.a_2 click handler in mode 0 and an r1.q_2 modifier in mode 1. Invoke casts it
     * according to mode, so the pairing set by the constructor must hold.
     */
    public final Object action;
    public final int styleFlags;
    public final int lineFlags;

    // Mode 0: BookTagChip
    public FileItemLambda(e2.f_2 font, String text, long size, va.a_2 action, int styleFlags, int lineFlags) {
        this.mode = 0;
        this.font = font;
        this.text = text;
        this.size = size;
        this.action = action;
        this.styleFlags = styleFlags;
        this.lineFlags = lineFlags;
    }

    // Mode 1: x0.e1_2.b
    public FileItemLambda(e2.f_2 font, String text, r1.q_2 modifier, long size, int styleFlags, int lineFlags) {
        this.mode = 1;
        this.font = font;
        this.text = text;
        this.action = modifier;
        this.size = size;
        this.styleFlags = styleFlags;
        this.lineFlags = lineFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        b1.l0_2 composer;
        switch (this.mode) {
            case 1: {
                r1.q_2 modifier = (r1.q_2) this.action;
                composer = (b1.l0_2) composerObject;
                // Bit 1 of styleFlags is forced on before b1.t_2.L, so 6 becomes 7; lineFlags is
                // passed through unchanged.
                int changed = b1.t_2.L(this.styleFlags | 1);
                x0.e1_2.b(this.font, this.text, modifier, this.size, composer, changed, this.lineFlags);
                break;
            }
            // Any mode other than 1 lands here, and the constructors only ever produce 0 or 1.
            default: {
                va.a_2 onClick = (va.a_2) this.action;
                composer = (b1.l0_2) composerObject;
                int changed = b1.t_2.L(this.styleFlags | 1);
                LibraryScreenKt.BookTagChip(this.font, this.text, this.size, onClick, composer, changed, this.lineFlags);
                break;
            }
        }
        return ha.p_2.a;
    }
}
