/*
 * Composable body of the library screen that emits LibraryScreenKt.BookList, then BookActionSheet,
 * then BookDetailScreen, all inside one box. The three screens share the captured state holders:
 * isFullscreen and highlightsState are read for both the list and the sheet, themeState and
 * marginState are captured by ReaderStateUpdater and ListStateAction, and readerState reaches both
 * the list and the detail screen. Every callback built here is stored in the composer and reused
 * on later passes instead of being rebuilt each time.
 */
package app.library.ui;

import app.theme.ThemeColors;
import android.content.Context;

import app.library.HomeUiState;
import app.library.LibraryViewModel;
import app.reader.bridge.ReaderViewModelFunction;
import app.ui.BookActionHandler;
import app.ui.ListStateAction;
import app.ui.ReaderStateUpdater;
import app.ui.StateSetter2;
import ha.Unit;
import java.util.List;
import java.util.Map;
import java.util.Set;
import va.Function0;
import va.Function1;
import va.Function2;

public final class ReaderScreenContent2 implements Function2 {
    public final int initialPage;
    public final List chapters;
    public final Map fontOverrides;
    public final boolean isLoading;
    public final BookDownloadHolder readerState;
    public final Set selectedIds;
    public final LibraryViewModel bookViewModel;
    public final float fontSize;
    public final g2.a_2 listState;
    public final Function1 onAction;
    public final Context context;
    public final String bookTitle;
    public final Function0 onBack;
    /**
     * Of the thirteen b1.g1_2 holders, only progressState, isFullscreen, highlightsState and
     * currentTitleState are read with getValue() in invoke. The rest are only captured by
     * callbacks built below, and those captured on the first pass stay bound there.
     */
    public final b1.g1_2 progressState;
    public final b1.g1_2 isFullscreen;
    public final b1.g1_2 highlightsState;
    public final b1.g1_2 currentTitleState;
    public final b1.g1_2 bookmarkState;
    public final b1.g1_2 brightnessState;
    public final b1.g1_2 themeState;
    public final b1.g1_2 marginState;
    public final b1.g1_2 lineSpacingState;
    public final b1.g1_2 columnState;
    public final b1.g1_2 tocState;
    public final b1.g1_2 searchState;
    public final b1.g1_2 annotationState;

    public ReaderScreenContent2(int i, List list, Map map, boolean z, BookDownloadHolder bookDownloadHolder, Set set, LibraryViewModel libraryViewModel, float f, g2.a_2 listState, Function1 function1, Context context, String str, Function0 function0, b1.g1_2 mutableState, b1.g1_2 mutableState2, b1.g1_2 mutableState3, b1.g1_2 mutableState4, b1.g1_2 mutableState5, b1.g1_2 mutableState6, b1.g1_2 mutableState7, b1.g1_2 mutableState8, b1.g1_2 mutableState9, b1.g1_2 mutableState10, b1.g1_2 mutableState11, b1.g1_2 mutableState12, b1.g1_2 mutableState13) {
        this.initialPage = i;
        this.chapters = list;
        this.fontOverrides = map;
        this.isLoading = z;
        this.readerState = bookDownloadHolder;
        this.selectedIds = set;
        this.bookViewModel = libraryViewModel;
        this.fontSize = f;
        this.listState = listState;
        this.onAction = function1;
        this.context = context;
        this.bookTitle = str;
        this.onBack = function0;
        this.progressState = mutableState;
        this.isFullscreen = mutableState2;
        this.highlightsState = mutableState3;
        this.currentTitleState = mutableState4;
        this.bookmarkState = mutableState5;
        this.brightnessState = mutableState6;
        this.themeState = mutableState7;
        this.marginState = mutableState8;
        this.lineSpacingState = mutableState9;
        this.columnState = mutableState10;
        this.tocState = mutableState11;
        this.searchState = mutableState12;
        this.annotationState = mutableState13;
    }

    @Override // va.Function2
    public final Object invoke(Object obj, Object obj2) {
        b1.l0_2 composer = (b1.l0_2) obj;
        int iIntValue = (Integer) obj2;
        // The low two bits of the incoming int are passed to S as bit 0 and as whether the two
        // bits differ from 2. When S returns false the whole body is skipped and V() runs instead.
        // For example, 2 gives (0, false) and 3 gives (1, true).
        if (composer.S(iIntValue & 1, (iIntValue & 3) != 2)) {
            r1.n_2 modifier = r1.n_2.h;
            // Full-size box on the theme background that hosts the list, the action sheet and the detail screen
            r1.q_2 boxModifier = p.o_2.g(v.d2_2.e(modifier, 1.0f), ThemeColors.background(composer), y1.c0_2.b);
            // The measure policy, the hash of the composer's T, its l() map and the materialized
            // modifier are computed first so that the J calls after the k/o0 branch can receive
            // them.
            p2.p0_2 measurePolicy = v.q_2.d(r1.b_2.h, false);
            int hashCode = Long.hashCode(composer.T);
            b1.u1_2 localMap = composer.l();
            r1.q_2 materializedModifier = r1.a_2.c(composer, boxModifier);
            r2.h_2.g.getClass();
            r2.f_2 nodeFactory = r2.g_2.b;
            composer.e0();
            // The composer's S flag chooses between k with nodeFactory and o0; either way the same
            // J and F calls follow.
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.o0();
            }
            b1.t_2.J(composer, measurePolicy, r2.g_2.f);
            b1.t_2.J(composer, localMap, r2.g_2.e);
            b1.t_2.J(composer, hashCode, r2.g_2.g);
            b1.t_2.F(composer, r2.g_2.h);
            b1.t_2.J(composer, materializedModifier, r2.g_2.d);
            // These snapshot reads happen during this pass, so BookList receives the values
            // current now; downloadStates is taken from the HomeUiState in the view model's
            // uiState.
            Set progress = (Set) this.progressState.getValue();
            b1.g1_2 mutableState2 = this.isFullscreen;
            boolean zBooleanValue = (Boolean) mutableState2.getValue();
            b1.g1_2 mutableState3 = this.highlightsState;
            Set highlights = (Set) mutableState3.getValue();
            LibraryViewModel viewModel = this.bookViewModel;
            Map downloadStates = ((HomeUiState) viewModel.uiState.h.getValue()).downloadStates;
            b1.g1_2 mutableState6 = this.currentTitleState;
            String currentTitle = (String) mutableState6.getValue();
            // 32 is passed to BookList as the argument right after fontSize.
            float f = 32;
            g2.a_2 feedback = this.listState;
            // Each callback from here on follows one pattern. P() reads the composer's stored
            // slot, and a new object is built and stored with l0 only when that slot holds the
            // empty marker b1.n_2.a or when h or f reports that the captured input changed.
            // Otherwise the stored instance is reused.
            boolean zChanged = composer.h(feedback);
            Object objRememberedValue = composer.P();
            b1.g_2 composerEmpty = b1.n_2.a;
            if (zChanged || objRememberedValue == composerEmpty) {
                // Rebuilt when listState changes, so the stored ActionRetryCallback of kind 0
                // always wraps the current one and calls a(0) on it.
                objRememberedValue = new ActionRetryCallback(feedback, 0);
                composer.l0(objRememberedValue);
            }
            Function0 function0 = (Function0) objRememberedValue;
            Object objRememberedValue2 = composer.P();
            // Callbacks guarded only by the empty check, like this one, are built on the first
            // pass and keep the state holder they captured then, even if a later
            // ReaderScreenContent2 carries a different one.
            if (objRememberedValue2 == composerEmpty) {
                objRememberedValue2 = new TextPosition(1, mutableState3);
                composer.l0(objRememberedValue2);
            }
            Function1 function1 = (Function1) objRememberedValue2;
            Object objRememberedValue3 = composer.P();
            if (objRememberedValue3 == composerEmpty) {
                objRememberedValue3 = new TextPosition(6, mutableState6);
                composer.l0(objRememberedValue3);
            }
            Function1 function12 = (Function1) objRememberedValue3;
            Function1 action = this.onAction;
            boolean zChanged2 = composer.f(action);
            Object objRememberedValue4 = composer.P();
            if (zChanged2 || objRememberedValue4 == composerEmpty) {
                // Wraps onAction in b1.b3_2 kind 1 and is rebuilt whenever f reports a change, so
                // a new lambda from the caller replaces the stored wrapper.
                objRememberedValue4 = new b1.b3_2(action, 1);
                composer.l0(objRememberedValue4);
            }
            Function2 function2 = (Function2) objRememberedValue4;
            Object objRememberedValue5 = composer.P();
            if (objRememberedValue5 == composerEmpty) {
                // p0.j0_2(10) captures nothing from this instance, so building it once is enough.
                objRememberedValue5 = new p0.j0_2(10);
                composer.l0(objRememberedValue5);
            }
            Function0 function02 = (Function0) objRememberedValue5;
            Object objRememberedValue6 = composer.P();
            b1.g1_2 mutableState5 = this.bookmarkState;
            if (objRememberedValue6 == composerEmpty) {
                // bookmarkState gets TextPosition kind 7 here for the list and kind 4 later for
                // the detail screen; brightnessState likewise gets kinds 8 and 5.
                objRememberedValue6 = new TextPosition(7, mutableState5);
                composer.l0(objRememberedValue6);
            }
            Function1 function13 = (Function1) objRememberedValue6;
            Context ctx = this.context;
            boolean zChanged3 = composer.h(ctx);
            Object objRememberedValue7 = composer.P();
            if (zChanged3 || objRememberedValue7 == composerEmpty) {
                // The four BookActionHandler instances, of kinds 5, 2, 3 and 4, all capture the
                // Context and are rebuilt whenever h reports a new one.
                objRememberedValue7 = new BookActionHandler(ctx, 5);
                composer.l0(objRememberedValue7);
            }
            Function1 function14 = (Function1) objRememberedValue7;
            Object objRememberedValue8 = composer.P();
            b1.g1_2 mutableState7 = this.brightnessState;
            if (objRememberedValue8 == composerEmpty) {
                objRememberedValue8 = new TextPosition(8, mutableState7);
                composer.l0(objRememberedValue8);
            }
            Function1 function15 = (Function1) objRememberedValue8;
            Object objRememberedValue9 = composer.P();
            b1.g1_2 mutableState8 = this.themeState;
            b1.g1_2 mutableState9 = this.marginState;
            if (objRememberedValue9 == composerEmpty) {
                // ReaderStateUpdater kind 12 here and kind 11 below capture the same pair of
                // holders, themeState and marginState, which ListStateAction also captures.
                objRememberedValue9 = new ReaderStateUpdater(12, mutableState8, mutableState9);
                composer.l0(objRememberedValue9);
            }
            Function1 function16 = (Function1) objRememberedValue9;
            boolean zChanged4 = composer.h(viewModel);
            Object objRememberedValue10 = composer.P();
            if (zChanged4 || objRememberedValue10 == composerEmpty) {
                // OffsetRange kind 1 goes to the list and kind 0 to the detail screen; both are
                // rebuilt when the view model instance changes.
                objRememberedValue10 = new OffsetRange(viewModel, 1);
                composer.l0(objRememberedValue10);
            }
            Function1 function17 = (Function1) objRememberedValue10;
            Object objRememberedValue11 = composer.P();
            b1.g1_2 mutableState4 = this.lineSpacingState;
            if (objRememberedValue11 == composerEmpty) {
                objRememberedValue11 = new StateSetter2(28, mutableState4);
                composer.l0(objRememberedValue11);
            }
            Function1 function18 = (Function1) objRememberedValue11;
            boolean zChanged5 = composer.h(viewModel);
            Object objRememberedValue12 = composer.P();
            if (zChanged5 || objRememberedValue12 == composerEmpty) {
                // Function reference bound to viewModel.removeCustomCover(Book), read through
                // cb.e_2 as a Function1. The detail screen gets a second reference that differs
                // only in its final int, 3 instead of 2.
                objRememberedValue12 = new ReaderViewModelFunction(1, viewModel, LibraryViewModel.class, "removeCustomCover", "removeCustomCover(Lcom/alrevio/lumibooks/domain/model/Book;)V", 0, 2);
                composer.l0(objRememberedValue12);
            }
            Function1 function19 = (Function1) ((cb.e_2) objRememberedValue12);
            Object objRememberedValue13 = composer.P();
            b1.g1_2 mutableState10 = this.columnState;
            if (objRememberedValue13 == composerEmpty) {
                objRememberedValue13 = new StateSetter2(29, mutableState10);
                composer.l0(objRememberedValue13);
            }
            Function1 function110 = (Function1) objRememberedValue13;
            boolean zChanged6 = composer.h(ctx);
            Object objRememberedValue14 = composer.P();
            if (zChanged6 || objRememberedValue14 == composerEmpty) {
                objRememberedValue14 = new BookActionHandler(ctx, 2);
                composer.l0(objRememberedValue14);
            }
            Function1 function111 = (Function1) objRememberedValue14;
            r1.q_2 fillModifier = v.d2_2.e(modifier, 1.0f);
            List list = this.chapters;
            // BookList receives the snapshot values read above, the cached callbacks in a fixed
            // order, nulls and false for the slots this screen leaves unset, and a full-size
            // modifier. The trailing integers are constants passed through unchanged.
            LibraryScreenKt.BookList(this.initialPage, list, this.fontOverrides, this.isLoading, false, progress, zBooleanValue, highlights, this.readerState, null, this.selectedIds, downloadStates, currentTitle, null, this.fontSize, f, function0, function1, function12, null, function2, function02, function13, function14, function15, function16, function17, function18, function19, function110, function111, null, null, null, null, null, null, null, null, null, false, fillModifier, composer, 24576, 113442816, 818110896, 0, 54, 532992, 0b111111111);
            // isFullscreen and highlightsState are read again here instead of reusing the earlier
            // values. The sheet receives only the size of the highlights set, for example 3 when
            // the set holds three entries.
            boolean zBooleanValue2 = (Boolean) mutableState2.getValue();
            int size = ((Set) mutableState3.getValue()).size();
            Object objRememberedValue15 = composer.P();
            if (objRememberedValue15 == composerEmpty) {
                // TagEditHandler kind 3 captures both isFullscreen and highlightsState, the two
                // holders read for the sheet just above.
                objRememberedValue15 = new TagEditHandler(3, mutableState2, mutableState3);
                composer.l0(objRememberedValue15);
            }
            Function0 function03 = (Function0) objRememberedValue15;
            boolean zChanged7 = composer.h(list);
            Object objRememberedValue16 = composer.P();
            // Rebuilt when chapters changes, so ListStateAction kind 7 always holds the current
            // list alongside the highlights, theme and margin holders.
            if (zChanged7 || objRememberedValue16 == composerEmpty) {
                objRememberedValue16 = new ListStateAction(list, mutableState3, mutableState8, mutableState9, 7);
                composer.l0(objRememberedValue16);
            }
            Function0 function04 = (Function0) objRememberedValue16;
            Object objRememberedValue17 = composer.P();
            if (objRememberedValue17 == composerEmpty) {
                // StateSetter kinds 8 and 9 each capture one holder, tocState and searchState
                // respectively.
                objRememberedValue17 = new StateSetter(8, this.tocState);
                composer.l0(objRememberedValue17);
            }
            Function0 function05 = (Function0) objRememberedValue17;
            Object objRememberedValue18 = composer.P();
            if (objRememberedValue18 == composerEmpty) {
                objRememberedValue18 = new StateSetter(9, this.searchState);
                composer.l0(objRememberedValue18);
            }
            Function0 function06 = (Function0) objRememberedValue18;
            r1.q_2 paddedModifier = r1.a_2.d(modifier, 2.0f);
            Object objRememberedValue19 = composer.P();
            if (objRememberedValue19 == composerEmpty) {
                objRememberedValue19 = new TextPosition(0, this.annotationState);
                composer.l0(objRememberedValue19);
            }
            // The sheet modifier is r1.a_2.d applied to the base modifier with 2.0f, then p2.z_2.m
            // with a TextPosition of kind 0 over annotationState. That TextPosition is created
            // once, so it keeps the first annotationState it received.
            r1.q_2 sheetModifier = p2.z_2.m(paddedModifier, (Function1) objRememberedValue19);
            // onBack goes straight through without being stored in the composer, so a new lambda
            // from the caller takes effect on the next pass.
            LibraryScreenKt.BookActionSheet(this.bookTitle, zBooleanValue2, size, this.onBack, function03, function04, function05, function06, sheetModifier, composer, 114843648);
            Object objRememberedValue20 = composer.P();
            if (objRememberedValue20 == composerEmpty) {
                objRememberedValue20 = new ReaderStateUpdater(11, mutableState8, mutableState9);
                composer.l0(objRememberedValue20);
            }
            Function1 function112 = (Function1) objRememberedValue20;
            boolean zChanged8 = composer.h(viewModel);
            Object objRememberedValue21 = composer.P();
            if (zChanged8 || objRememberedValue21 == composerEmpty) {
                objRememberedValue21 = new OffsetRange(viewModel, 0);
                composer.l0(objRememberedValue21);
            }
            Function1 function113 = (Function1) objRememberedValue21;
            Object objRememberedValue22 = composer.P();
            if (objRememberedValue22 == composerEmpty) {
                objRememberedValue22 = new TextPosition(2, mutableState4);
                composer.l0(objRememberedValue22);
            }
            Function1 function114 = (Function1) objRememberedValue22;
            boolean zChanged9 = composer.h(viewModel);
            Object objRememberedValue23 = composer.P();
            if (zChanged9 || objRememberedValue23 == composerEmpty) {
                objRememberedValue23 = new ReaderViewModelFunction(1, viewModel, LibraryViewModel.class, "removeCustomCover", "removeCustomCover(Lcom/alrevio/lumibooks/domain/model/Book;)V", 0, 3);
                composer.l0(objRememberedValue23);
            }
            Function1 function115 = (Function1) ((cb.e_2) objRememberedValue23);
            boolean zChanged10 = composer.h(ctx);
            Object objRememberedValue24 = composer.P();
            if (zChanged10 || objRememberedValue24 == composerEmpty) {
                objRememberedValue24 = new BookActionHandler(ctx, 3);
                composer.l0(objRememberedValue24);
            }
            Function1 function116 = (Function1) objRememberedValue24;
            Object objRememberedValue25 = composer.P();
            if (objRememberedValue25 == composerEmpty) {
                objRememberedValue25 = new TextPosition(3, mutableState10);
                composer.l0(objRememberedValue25);
            }
            Function1 function117 = (Function1) objRememberedValue25;
            Object objRememberedValue26 = composer.P();
            if (objRememberedValue26 == composerEmpty) {
                objRememberedValue26 = new TextPosition(4, mutableState5);
                composer.l0(objRememberedValue26);
            }
            Function1 function118 = (Function1) objRememberedValue26;
            boolean zChanged11 = composer.h(ctx);
            Object objRememberedValue27 = composer.P();
            if (zChanged11 || objRememberedValue27 == composerEmpty) {
                objRememberedValue27 = new BookActionHandler(ctx, 4);
                composer.l0(objRememberedValue27);
            }
            Function1 function119 = (Function1) objRememberedValue27;
            Object objRememberedValue28 = composer.P();
            if (objRememberedValue28 == composerEmpty) {
                objRememberedValue28 = new TextPosition(5, mutableState7);
                composer.l0(objRememberedValue28);
            }
            // BookDetailScreen is emitted last and receives readerState, the same holder the list
            // got, plus nine callbacks built above.
            LibraryScreenKt.BookDetailScreen(this.readerState, function112, function113, function114, function115, function116, function117, function118, function119, (Function1) objRememberedValue28, composer, 819465264);
            // Runs only after the three screens, so all of them are emitted between this call and
            // the e0/J sequence at the top of the box.
            composer.p(true);
        } else {
            // A skipped pass emits nothing and returns Unit just like a full pass.
            composer.V();
        }
        return Unit.INSTANCE;
    }
}
