/*
 * Composable entry that holds the whole reader screen configuration and renders it through
 * ReaderMenuKt.ReaderScreen. The Composer and the changed word come from the caller. Flags,
 * colours and strings are fixed at construction. The MutableState and MutableIntState holders are
 * shared objects, so writes made inside ReaderScreen are seen by anything else holding them. Every
 * field is passed by position in declaration order, which must match ReaderScreen's parameter
 * order.
 */
package app.reader;

import android.content.Context;
import app.ebook.ChapterLocator;
import app.support.FontCallback;
import b1.Composer;
import b1.MutableIntState;
import b1.MutableState;
import dispatch.CoroutineScope;
import kb.k0_2;
import va.Function0;
import va.Function1;
import va.Function2;
import ha.Unit;

public final class ReaderScreenLambda implements Function2 {

    /**
     * The plain booleans are snapshots taken when the lambda is built, so toggling one means
     * building a new instance.
     */
    public final boolean keepScreenOn;

    public final String bookId;

    public final MutableState fontState;

    public final boolean showMenu;

    public final boolean showBookmarks;

    public final boolean nightMode;

    public final ReaderViewModel viewModel;

    public final boolean showProgress;

    public final boolean immersive;

    /**
     * sessionStart and pageCount are copied by value, so ReaderScreen sees the numbers as they
     * were at construction, not later updates.
     */
    public final long sessionStart;

    public final int pageCount;

    /**
     * Typed as a CoroutineScope despite the name, and handed to ReaderScreen unchanged.
     */
    public final CoroutineScope bookSettings;

    public final boolean loading;

    public final k0_2 fontFamily;

    public final ChapterLocator theme;

    public final MutableState chapterTitle;

    public final MutableState selectedText;

    public final MutableState highlightState;

    /**
     * currentPage and pageIndex are MutableIntState, not MutableState. Swapping either with a
     * neighbouring MutableState field would fail to compile.
     */
    public final MutableIntState currentPage;

    /**
     * The surrounding MutableState fields all share one type, so swapping two of them compiles
     * silently. Their position is the only thing tying each to its role in ReaderScreen.
     */
    public final MutableState pageState;

    public final MutableIntState pageIndex;

    public final String titleText;

    public final String subtitleText;

    public final boolean isDarkTheme;

    public final boolean isLandscape;

    public final String imagePath;

    public final MutableState sliderState;

    /**
     * onBack and the other Function0 and Function1 callbacks are stored as given and only
     * forwarded; invoke never calls any of them itself.
     */
    public final Function0 onBack;

    public final MutableState menuState;

    public final MutableState bookmarkState;

    public final MutableState noteState;

    public final Function1 onPageSelected;

    /**
     * Android Context passed through for ReaderScreen; this class never reads it.
     */
    public final Context context;

    public final MutableState searchState;

    public final MutableState selectionState;

    /**
     * brightness is the third MutableIntState, and like the others it is passed as the holder
     * itself, not its current value.
     */
    public final MutableIntState brightness;

    public final MutableState toolbarState;

    public final MutableState panelState;

    public final int flags;

    public final String language;

    /**
     * A boxed Integer, so it may carry null; invoke forwards it without unboxing.
     */
    public final Integer fontWeight;

    public final Function0 onFontLoad;

    /**
     * These four longs, and dividerColor and animDuration further down, are same-typed primitives
     * whose meaning rests on position alone.
     */
    public final long bgColor;

    public final long textColor;

    public final long accentColor;

    public final long shadowColor;

    public final Function0 onDismiss;

    public final Function0 onCancel;

    public final MutableState dialogState;

    public final Function0 onConfirm;

    public final boolean isBusy;

    public final Function1 onSearch;

    public final FontCallback fontCallback;

    /**
     * From scrollState to layoutState nearly every field is a MutableState, the longest run of
     * same-typed arguments in the call. Only dividerColor and animDuration break the run.
     */
    public final MutableState scrollState;

    public final MutableState progressState;

    public final MutableState lookupState;

    public final long dividerColor;

    public final MutableState tocState;

    public final MutableState bookmarksState;

    public final MutableState noteSheetState;

    public final MutableState zoomState;

    public final MutableState rotationState;

    public final MutableState keyboardState;

    public final long animDuration;

    public final MutableState volumeState;

    public final MutableState exportState;

    public final MutableState shareState;

    public final MutableState printState;

    public final MutableState themeState;

    public final MutableState layoutState;

    /**
     * Each parameter maps one-to-one to the field of the same name; no value is checked, copied or
     * defaulted.
     */
    public ReaderScreenLambda(boolean keepScreenOn, String bookId, MutableState fontState,
            boolean showMenu, boolean showBookmarks, boolean nightMode, ReaderViewModel viewModel,
            boolean showProgress, boolean immersive, long sessionStart, int pageCount,
            CoroutineScope bookSettings, boolean loading, k0_2 fontFamily,
            ChapterLocator theme, MutableState chapterTitle, MutableState selectedText,
            MutableState highlightState, MutableIntState currentPage, MutableState pageState,
            MutableIntState pageIndex, String titleText, String subtitleText, boolean isDarkTheme,
            boolean isLandscape, String imagePath, MutableState sliderState,
            Function0 onBack, MutableState menuState, MutableState bookmarkState,
            MutableState noteState, Function1 onPageSelected, Context context,
            MutableState searchState, MutableState selectionState, MutableIntState brightness,
            MutableState toolbarState, MutableState panelState, int flags, String language,
            Integer fontWeight, Function0 onFontLoad, long bgColor, long textColor,
            long accentColor, long shadowColor, Function0 onDismiss, Function0 onCancel,
            MutableState dialogState, Function0 onConfirm, boolean isBusy, Function1 onSearch,
            FontCallback fontCallback, MutableState scrollState, MutableState progressState,
            MutableState lookupState, long dividerColor, MutableState tocState,
            MutableState bookmarksState, MutableState noteSheetState, MutableState zoomState,
            MutableState rotationState, MutableState keyboardState, long animDuration,
            MutableState volumeState, MutableState exportState, MutableState shareState,
            MutableState printState, MutableState themeState, MutableState layoutState) {

        this.keepScreenOn = keepScreenOn;
        this.bookId = bookId;
        this.fontState = fontState;
        this.showMenu = showMenu;
        this.showBookmarks = showBookmarks;
        this.nightMode = nightMode;
        this.viewModel = viewModel;
        this.showProgress = showProgress;
        this.immersive = immersive;
        this.sessionStart = sessionStart;
        this.pageCount = pageCount;
        this.bookSettings = bookSettings;
        this.loading = loading;
        this.fontFamily = fontFamily;
        this.theme = theme;
        this.chapterTitle = chapterTitle;
        this.selectedText = selectedText;
        this.highlightState = highlightState;
        this.currentPage = currentPage;
        this.pageState = pageState;
        this.pageIndex = pageIndex;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.isDarkTheme = isDarkTheme;
        this.isLandscape = isLandscape;
        this.imagePath = imagePath;
        this.sliderState = sliderState;
        this.onBack = onBack;
        this.menuState = menuState;
        this.bookmarkState = bookmarkState;
        this.noteState = noteState;
        this.onPageSelected = onPageSelected;
        this.context = context;
        this.searchState = searchState;
        this.selectionState = selectionState;
        this.brightness = brightness;
        this.toolbarState = toolbarState;
        this.panelState = panelState;
        this.flags = flags;
        this.language = language;
        this.fontWeight = fontWeight;
        this.onFontLoad = onFontLoad;
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.accentColor = accentColor;
        this.shadowColor = shadowColor;
        this.onDismiss = onDismiss;
        this.onCancel = onCancel;
        this.dialogState = dialogState;
        this.onConfirm = onConfirm;
        this.isBusy = isBusy;
        this.onSearch = onSearch;
        this.fontCallback = fontCallback;
        this.scrollState = scrollState;
        this.progressState = progressState;
        this.lookupState = lookupState;
        this.dividerColor = dividerColor;
        this.tocState = tocState;
        this.bookmarksState = bookmarksState;
        this.noteSheetState = noteSheetState;
        this.zoomState = zoomState;
        this.rotationState = rotationState;
        this.keyboardState = keyboardState;
        this.animDuration = animDuration;
        this.volumeState = volumeState;
        this.exportState = exportState;
        this.shareState = shareState;
        this.printState = printState;
        this.themeState = themeState;
        this.layoutState = layoutState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Composer arrives as the first argument and the changed word as the second. Unlike
        // the other wrappers here, that word is forwarded as is rather than rebuilt through
        // updateChangedFlags.
        Composer composer = (Composer) obj;
        // Unboxing throws NullPointerException if the second argument is null, and the cast throws
        // ClassCastException if it is not an Integer.
        int changed = (Integer) obj2;
        ReaderMenuKt.ReaderScreen(this.keepScreenOn, this.bookId, this.fontState, this.showMenu, this.showBookmarks,
                this.nightMode, this.viewModel, this.showProgress, this.immersive, this.sessionStart, this.pageCount,
                this.bookSettings, this.loading, this.fontFamily, this.theme, this.chapterTitle, this.selectedText,
                this.highlightState, this.currentPage, this.pageState, this.pageIndex, this.titleText,
                this.subtitleText, this.isDarkTheme, this.isLandscape, this.imagePath, this.sliderState, this.onBack,
                this.menuState, this.bookmarkState, this.noteState, this.onPageSelected, this.context,
                this.searchState, this.selectionState, this.brightness, this.toolbarState, this.panelState,
                this.flags, this.language, this.fontWeight, this.onFontLoad, this.bgColor, this.textColor,
                this.accentColor, this.shadowColor, this.onDismiss, this.onCancel, this.dialogState, this.onConfirm,
                this.isBusy, this.onSearch, this.fontCallback, this.scrollState, this.progressState,
                this.lookupState, this.dividerColor, this.tocState, this.bookmarksState, this.noteSheetState,
                this.zoomState, this.rotationState, this.keyboardState, this.animDuration, this.volumeState,
                this.exportState, this.shareState, this.printState, this.themeState, this.layoutState, composer,
                changed);
        // Unit is the value a Function2 composable lambda returns.
        return Unit.INSTANCE;
    }
}
