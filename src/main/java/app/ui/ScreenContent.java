/*
 * Adapts two screens to a two-argument composable call, chosen by label$ui_release. The label 0
 * constructor stores the reader screen's title, settings and function values, and invoke forwards
 * them unchanged to ReaderScreenContent.Content. The label 1 constructor stores a map, a renderer,
 * a context, a library view model and many state holders. For that case, invoke reads the current
 * values from the holders, wraps them in thirteen callbacks that are kept between runs, and passes
 * everything to LibraryScreenKt.LibraryContent. The same Object fields hold different things for
 * each label, so field names only describe the label 0 contents.
 */
package app.ui;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.Set;

import app.library.HomeUiState;
import app.library.LibraryViewModel;
import app.library.ui.BookActionHandler;
import app.library.ui.BookStateUpdater;
import app.library.ui.LibraryActionCallback;
import app.library.ui.LibraryScreenKt;
import app.library.ui.StateResetAction;

public final class ScreenContent implements va.e_2 {
    /**
     * 0 selects the reader constructor and 1 the library one; invoke treats any value other than 0
     * as the library case.
     */
    public final int label$ui_release;
    public final Object $title;
    public final Object $settings;
    public final Object $scrollState;
    /**
     * $onBackClick and $onSearchExpandedChange are typed va.c_2 and hold the same kind of callback
     * under both labels. They are the only fields whose names match their library-case contents.
     */
    public final va.c_2 $onBackClick;
    public final Object $searchState;
    public final va.c_2 $onSearchExpandedChange;
    public final Object $subtitle;
    public final Object $menuExpanded;
    public final Object $value;
    public final Object $onSearchToggle;
    public final Object $searchFocusRequester;
    public final Object $detailBookIds;
    public final Object $background;
    public final Object $cover;
    public final Object $pendingDetailAction;
    public final Object $onDismiss;
    public final Object $title2;
    public final Object $onConfirm;
    public final Object $onAction;

    public ScreenContent(String str, ReaderSettingsState readerSettingsState, va.a_2 scrollState, va.c_2 onBackClick,
            va.a_2 searchState, va.c_2 onSearchExpandedChange, va.c_2 subtitle, va.e_2 menuExpanded, va.c_2 value,
            va.e_2 onSearchToggle, va.c_2 searchFocusRequester, va.c_2 detailBookIds, va.c_2 background,
            va.c_2 cover, va.c_2 pendingDetailAction, va.a_2 onDismiss, va.c_2 title2, va.e_2 onConfirm,
            va.e_2 onAction, int i) {
        this.label$ui_release = 0;
        this.$title = str;
        this.$settings = readerSettingsState;
        this.$scrollState = scrollState;
        this.$onBackClick = onBackClick;
        this.$searchState = searchState;
        this.$onSearchExpandedChange = onSearchExpandedChange;
        this.$subtitle = subtitle;
        this.$menuExpanded = menuExpanded;
        this.$value = value;
        this.$onSearchToggle = onSearchToggle;
        this.$searchFocusRequester = searchFocusRequester;
        this.$detailBookIds = detailBookIds;
        this.$background = background;
        this.$cover = cover;
        this.$pendingDetailAction = pendingDetailAction;
        this.$onDismiss = onDismiss;
        this.$title2 = title2;
        this.$onConfirm = onConfirm;
        this.$onAction = onAction;
    }

    /**
     * Label 1 stores values by position, not by name: longPressingState goes into $onDismiss and
     * uiState into $value, for example. invoke casts them back from the same fields, so both
     * places must change together. uiState, selectedState and detailsState are later cast to
     * b1.y2_2, so the objects passed for them must also be of that type.
     */
    public ScreenContent(Map map, va.g_2 animatedContentRenderer, Context context, LibraryViewModel libraryViewModel,
            va.c_2 onBackClick, va.c_2 onSearchExpandedChange, b1.g1_2 longPressingState, b1.g1_2 subtitleState,
            b1.g1_2 uiState, b1.g1_2 queryState, b1.g1_2 selectedState, b1.g1_2 backgroundState,
            b1.g1_2 coverState, b1.g1_2 pendingActionState, b1.g1_2 titleState, b1.g1_2 menuState,
            b1.g1_2 searchToggleState, b1.g1_2 confirmState, b1.g1_2 detailsState) {
        this.label$ui_release = 1;
        this.$title = map;
        this.$settings = animatedContentRenderer;
        this.$scrollState = context;
        this.$searchState = libraryViewModel;
        this.$onBackClick = onBackClick;
        this.$onSearchExpandedChange = onSearchExpandedChange;
        this.$onDismiss = longPressingState;
        this.$subtitle = subtitleState;
        this.$value = uiState;
        this.$searchFocusRequester = queryState;
        this.$detailBookIds = selectedState;
        this.$background = backgroundState;
        this.$cover = coverState;
        this.$pendingDetailAction = pendingActionState;
        this.$title2 = titleState;
        this.$menuExpanded = menuState;
        this.$onSearchToggle = searchToggleState;
        this.$onConfirm = confirmState;
        this.$onAction = detailsState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.label$ui_release) {
            case 0: {
                // These casts mirror the label 0 constructor. $onBackClick and
                // $onSearchExpandedChange are already typed va.c_2 and go in without a cast.
                String str = (String) this.$title;
                ReaderSettingsState readerSettingsState = (ReaderSettingsState) this.$settings;
                va.a_2 scrollState = (va.a_2) this.$scrollState;
                va.a_2 searchState = (va.a_2) this.$searchState;
                va.c_2 subtitle = (va.c_2) this.$subtitle;
                va.e_2 menuExpanded = (va.e_2) this.$menuExpanded;
                va.c_2 value = (va.c_2) this.$value;
                va.e_2 onSearchToggle = (va.e_2) this.$onSearchToggle;
                va.c_2 searchFocusRequester = (va.c_2) this.$searchFocusRequester;
                va.c_2 detailBookIds = (va.c_2) this.$detailBookIds;
                va.c_2 background = (va.c_2) this.$background;
                va.c_2 cover = (va.c_2) this.$cover;
                va.c_2 pendingDetailAction = (va.c_2) this.$pendingDetailAction;
                va.a_2 onDismiss = (va.a_2) this.$onDismiss;
                va.c_2 title2 = (va.c_2) this.$title2;
                va.e_2 onConfirm = (va.e_2) this.$onConfirm;
                va.e_2 onAction = (va.e_2) this.$onAction;
                b1.l0_2 $composer = (b1.l0_2) obj;
                // obj2 is not read in this case; the last argument comes from b1.t_2.L(1) instead.
                int changed = b1.t_2.L(1);
                ReaderScreenContent.Content(str, readerSettingsState, scrollState, this.$onBackClick, searchState,
                        this.$onSearchExpandedChange, subtitle, menuExpanded, value, onSearchToggle,
                        searchFocusRequester, detailBookIds, background, cover, pendingDetailAction, onDismiss,
                        title2, onConfirm, onAction, $composer, changed);
                return ha.p_2.a;
            }
            default: {
                Map centerItems = (Map) this.$title;
                va.g_2 animatedContentRenderer = (va.g_2) this.$settings;
                Context context = (Context) this.$scrollState;
                LibraryViewModel viewModel = (LibraryViewModel) this.$searchState;
                b1.g1_2 longPressingState = (b1.g1_2) this.$onDismiss;
                b1.g1_2 subtitleState = (b1.g1_2) this.$subtitle;
                b1.y2_2 uiState = (b1.y2_2) this.$value;
                b1.g1_2 queryState = (b1.g1_2) this.$searchFocusRequester;
                b1.y2_2 selectedState = (b1.y2_2) this.$detailBookIds;
                b1.g1_2 backgroundState = (b1.g1_2) this.$background;
                b1.g1_2 coverState = (b1.g1_2) this.$cover;
                b1.g1_2 pendingActionState = (b1.g1_2) this.$pendingDetailAction;
                b1.g1_2 titleState = (b1.g1_2) this.$title2;
                b1.g1_2 menuState = (b1.g1_2) this.$menuExpanded;
                b1.g1_2 searchToggleState = (b1.g1_2) this.$onSearchToggle;
                b1.g1_2 confirmState = (b1.g1_2) this.$onConfirm;
                b1.y2_2 detailsState = (b1.y2_2) this.$onAction;
                b1.l0_2 composer = (b1.l0_2) obj;
                int intValue = (Integer) obj2;
                // The library case draws only when this check passes. With intValue 2 it fails and
                // V() is called; with intValue 3 it passes.
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    // The holders are read on every run, so LibraryContent gets the long-press
                    // flag, subtitle, query and selection as they are now. It also gets the books,
                    // marked ids and download statuses from uiState's current HomeUiState.
                    boolean isLongPressing = (Boolean) longPressingState.getValue();
                    String subtitle = (String) subtitleState.getValue();
                    List content = ((HomeUiState) uiState.getValue()).books;
                    String query = (String) queryState.getValue();
                    Set selectedBookIds = (Set) selectedState.getValue();
                    Set markedBookIds = ((HomeUiState) uiState.getValue()).markedBookIds;
                    Map downloadStatuses = ((HomeUiState) uiState.getValue()).downloadStatuses;
                    // Every callback below follows one pattern: P() reads a value, and l0 builds
                    // and stores a new one only when P() returned the b1.n_2.a marker or a check
                    // (f or h) on a captured value returned true. Callbacks that capture only
                    // state holders have no such check, so they are built once. The P() reads
                    // happen in the same fixed order on every run.
                    Object bookStateUpdater = composer.P();
                    b1.g_2 empty = b1.n_2.a;
                    if (bookStateUpdater == empty) {
                        bookStateUpdater = new BookStateUpdater(22, subtitleState);
                        composer.l0(bookStateUpdater);
                    }
                    Object stateResetAction = composer.P();
                    if (stateResetAction == empty) {
                        stateResetAction = new StateResetAction(6, longPressingState, queryState);
                        composer.l0(stateResetAction);
                    }
                    Object bookStateUpdater2 = composer.P();
                    if (bookStateUpdater2 == empty) {
                        bookStateUpdater2 = new BookStateUpdater(23, queryState);
                        composer.l0(bookStateUpdater2);
                    }
                    boolean rendererChanged = composer.f(animatedContentRenderer);
                    Object exportLambda = composer.P();
                    if (rendererChanged || exportLambda == empty) {
                        exportLambda = new p1.v_2(12, animatedContentRenderer);
                        composer.l0(exportLambda);
                    }
                    Object readerView = composer.P();
                    if (readerView == empty) {
                        readerView = new ReaderView(queryState, backgroundState, coverState, 3);
                        composer.l0(readerView);
                    }
                    boolean contextChanged = composer.h(context);
                    Object bookExportAction = composer.P();
                    if (contextChanged || bookExportAction == empty) {
                        bookExportAction = new BookExportAction(1, context, queryState);
                        composer.l0(bookExportAction);
                    }
                    Object readerStateUpdater = composer.P();
                    if (readerStateUpdater == empty) {
                        readerStateUpdater = new ReaderStateUpdater(18, queryState, pendingActionState);
                        composer.l0(readerStateUpdater);
                    }
                    Object readerView2 = composer.P();
                    if (readerView2 == empty) {
                        readerView2 = new ReaderView(queryState, titleState, menuState, 4);
                        composer.l0(readerView2);
                    }
                    boolean viewModelChanged = composer.h(viewModel);
                    Object bookActionHandler = composer.P();
                    if (viewModelChanged || bookActionHandler == empty) {
                        // BookActionHandler and LibraryActionCallback both capture viewModel. Each
                        // does its own h check just before its own P() read, and each is rebuilt
                        // when that check returns true.
                        bookActionHandler = new BookActionHandler(viewModel, 4);
                        composer.l0(bookActionHandler);
                    }
                    va.c_2 onBackClick = this.$onBackClick;
                    boolean onBackClickChanged = composer.f(onBackClick);
                    Object resetAndForwardCallback = composer.P();
                    if (onBackClickChanged || resetAndForwardCallback == empty) {
                        // Rebuilt whenever f returns true for onBackClick, so the callback passed
                        // down wraps the latest onBackClick rather than the first one captured.
                        // The onSearchExpandedChange wrapper below works the same way.
                        resetAndForwardCallback = new ResetAndForwardCallback(3, queryState, onBackClick);
                        composer.l0(resetAndForwardCallback);
                    }
                    boolean viewModelChanged2 = composer.h(viewModel);
                    Object libraryActionCallback = composer.P();
                    if (viewModelChanged2 || libraryActionCallback == empty) {
                        libraryActionCallback = new LibraryActionCallback(viewModel, queryState, 4);
                        composer.l0(libraryActionCallback);
                    }
                    Object readerView3 = composer.P();
                    if (readerView3 == empty) {
                        readerView3 = new ReaderView(queryState, searchToggleState, confirmState, 2);
                        composer.l0(readerView3);
                    }
                    va.c_2 onSearchExpandedChange = this.$onSearchExpandedChange;
                    boolean onSearchExpandedChanged = composer.f(onSearchExpandedChange);
                    Object resetAndForwardCallback2 = composer.P();
                    if (onSearchExpandedChanged || resetAndForwardCallback2 == empty) {
                        resetAndForwardCallback2 = new ResetAndForwardCallback(2, queryState, onSearchExpandedChange);
                        composer.l0(resetAndForwardCallback2);
                    }
                    // Arguments follow LibraryContent's order: the eight plain values, then the
                    // thirteen callbacks, then detailsState's current value and a modifier built
                    // with 2.6.
                    LibraryScreenKt.LibraryContent(isLongPressing, subtitle, content, centerItems, query,
                            selectedBookIds, markedBookIds, downloadStatuses, (va.c_2) bookStateUpdater,
                            (va.a_2) stateResetAction, (va.c_2) bookStateUpdater2, (va.c_2) exportLambda,
                            (va.c_2) readerView, (va.c_2) bookExportAction, (va.c_2) readerStateUpdater,
                            (va.c_2) readerView2, (va.c_2) bookActionHandler, (va.c_2) resetAndForwardCallback,
                            (va.c_2) libraryActionCallback, (va.c_2) readerView3, (va.c_2) resetAndForwardCallback2,
                            (x1.b_2) detailsState.getValue(), r1.a_2.d(r1.n_2.h, 2.6F), composer, 905969664);
                } else {
                    composer.V();
                }
                return ha.p_2.a;
            }
        }
    }
}
