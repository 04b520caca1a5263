/*
 * Navigator registered under the "dialog" name that creates DialogDestination objects, hands each
 * entry to b().f when navigating, and on pop walks the list in b().f.h.
 */
package app.navigation.dialog;

import java.util.List;

/** Navigator for dialog destinations. */
@b5.s0("dialog")
public final class DialogNavigator extends b5.t0_2 {

    @Override
    public final b5.c0_2 a() {
        final DialogDestination destination =
                new DialogDestination(this);
        return destination;
    }

    @Override
    public final void d(List entries,
                        b5.m0_2 navOptions) {

        // Each entry is passed to b().f separately, in list order. navOptions is not read.
        for (b5.k_2 entry : (List<b5.k_2>) entries) {
            b().f(entry);
        }
    }


    @Override
    public final void e(b5.k_2 popUpTo, boolean savedState) {
        b().e(popUpTo, savedState);
        // b().e runs first, so the list is read afterwards. Every entry whose position is greater
        // than savePoint goes to b().b. For example, with four entries A, B, C, D and savePoint 1,
        // only C and D reach b().b, because index is compared before it is incremented.
        final int savePoint =
                ia.n_2.P0((Iterable) b().f.h.getValue(), popUpTo);
        int index = 0;
        for (b5.k_2 entry : (Iterable<b5.k_2>) b().f.h.getValue()) {
            if (index++ > savePoint) {
                b().b(entry);
            }
        }
    }
}
