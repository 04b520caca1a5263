/*
 * Holds a DismissibleOverlay, an index, a list and five one-argument handlers. On invoke it passes
 * them all, in that order, to LibraryScreenKt.FolderContent with the first argument cast to
 * b1.l0_2 and a constant flag word. The constructor sets mode, but every branch of invoke makes
 * the identical call, so its value has no effect.
 */
package app.library.ui;

import ha.Unit;
import va.Function1;
import va.Function2;

import java.util.List;

public final class ReaderSectionComposable implements Function2 {
    public final int mode;
    public final DismissibleOverlay listState;
    public final int index;
    public final List items;
    public final Function1 onA;
    public final Function1 onB;
    public final Function1 onC;
    public final Function1 onD;
    public final Function1 onE;

    /**
     * The ninth parameter is discarded, and mode comes last.
     */
    public ReaderSectionComposable(DismissibleOverlay listState, int index, List items, Function1 onA, Function1 onB,
            Function1 onC, Function1 onD, Function1 onE, int unused, int mode) {
        this.mode = mode;
        this.listState = listState;
        this.index = index;
        this.items = items;
        this.onA = onA;
        this.onB = onB;
        this.onC = onC;
        this.onD = onD;
        this.onE = onE;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (mode) {
            case 0:
                {
                    b1.l0_2 composer = (b1.l0_2) o;
                    ((Integer) o1).getClass();
                    int changedFlags = b1.t_2.L(14380041);
                    LibraryScreenKt.FolderContent(this.listState, index, items, onA, onB, onC, this.onD, onE, composer,
                            changedFlags);
                    break;
                }
            case 1:
                {
                    b1.l0_2 composer = (b1.l0_2) o;
                    ((Integer) o1).getClass();
                    int changedFlags = b1.t_2.L(14380041);
                    LibraryScreenKt.FolderContent(this.listState, index, items, onA, onB, onC, this.onD, onE, composer,
                            changedFlags);
                    break;
                }
            default:
                {
                    b1.l0_2 composer = (b1.l0_2) o;
                    ((Integer) o1).getClass();
                    int changedFlags = b1.t_2.L(14380041);
                    LibraryScreenKt.FolderContent(this.listState, index, items, onA, onB, onC, this.onD, onE, composer,
                            changedFlags);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
