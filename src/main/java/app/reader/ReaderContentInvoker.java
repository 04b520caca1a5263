/*
 * Composable content callback that, given a composer, calls ReaderMenuKt.ReaderScreen with the
 * captured title, three callbacks and reader view model. Both switch branches make the same call,
 * so the variant number does not change what is drawn.
 */
package app.reader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ReaderContentInvoker implements Function2 {
    public final int stateIndex;
    public final String title;
    public final Function0 onPrev;
    public final Function0 onNext;
    public final Function0 onMenu;
    public final ReaderViewModel readerState;

    /**
     * p1 to p5 map in order to title, onPrev, onNext, onMenu and readerState; v selects the
     * branch.
     */
    public ReaderContentInvoker(String p1, Function0 p2, Function0 p3, Function0 p4, ReaderViewModel p5, int p6, int v) {
        stateIndex = v;
        title = p1;
        onPrev = p2;
        onNext = p3;
        onMenu = p4;
        readerState = p5;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (stateIndex) {
            case 0: {
                b1.l0_2 composer = (b1.l0_2) p1;
                // A null second argument makes getClass throw; its value is otherwise not read.
                p2.getClass();
                int key = b1.t_2.L(32769);
                ReaderMenuKt.ReaderScreen(title, onPrev, onNext, onMenu, readerState,
                        composer, key);
                break;
            }
            default: {
                b1.l0_2 composer = (b1.l0_2) p1;
                p2.getClass();
                int key = b1.t_2.L(32769);
                ReaderMenuKt.ReaderScreen(title, onPrev, onNext, onMenu, readerState,
                        composer, key);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
