/*
 * Wraps ColorPalette.readerContent as a two-argument function, so it can be stored and later
 * called with a composer. The constructor captures the reader's state, title, flags and callbacks.
 * invoke passes all seventeen values on in the same order, followed by the composer and a change
 * value.
 */
package app.ui;

public final class ReaderContentComposable implements va.Function2 {
    public final h8.DeviceInfo state;
    public final va.Function1 onBack;
    public final String title;
    public final va.Function1 onSearch;
    public final int tabIndex;
    public final boolean showToolbar;
    public final boolean showProgress;
    public final boolean showMenu;
    public final boolean fullscreen;
    public final boolean immersive;
    public final va.Function0 onPrevious;
    public final va.Function0 onNext;
    public final va.Function0 onSettings;
    public final va.Function0 onBookmark;
    public final va.Function0 onShare;
    public final va.Function0 onMore;
    public final va.Function0 onDismiss;

    /**
     * Each captured value is stored unchanged. invoke depends on the fields lining up with the
     * parameter order of ColorPalette.readerContent.
     */
    public ReaderContentComposable(h8.DeviceInfo state, va.Function1 onBack, String title, va.Function1 onSearch, int tabIndex, boolean showToolbar, boolean showProgress, boolean showMenu, boolean fullscreen, boolean immersive, va.Function0 onPrevious, va.Function0 onNext, va.Function0 onSettings, va.Function0 onBookmark, va.Function0 onShare, va.Function0 onMore, va.Function0 onDismiss, int mask) {
        this.state = state;
        this.onBack = onBack;
        this.title = title;
        this.onSearch = onSearch;
        this.tabIndex = tabIndex;
        this.showToolbar = showToolbar;
        this.showProgress = showProgress;
        this.showMenu = showMenu;
        this.fullscreen = fullscreen;
        this.immersive = immersive;
        this.onPrevious = onPrevious;
        this.onNext = onNext;
        this.onSettings = onSettings;
        this.onBookmark = onBookmark;
        this.onShare = onShare;
        this.onMore = onMore;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        b1.l0_2 composer = (b1.l0_2) o;
        ((Integer) o1).getClass();
        // The change value passed below comes from b1.t_2.L with a fixed argument, not from the
        // caller's integer.
        int changed = b1.t_2.L(3121);
        ColorPalette.readerContent(this.state, this.onBack, this.title, this.onSearch, this.tabIndex, this.showToolbar, this.showProgress, this.showMenu, this.fullscreen, this.immersive, this.onPrevious, this.onNext, this.onSettings, this.onBookmark, this.onShare, this.onMore, this.onDismiss, composer, changed);
        return ha.Unit.INSTANCE;
    }
}
