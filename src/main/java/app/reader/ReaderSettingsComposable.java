/*
 * Carries every value and callback the reader settings sheet takes, and passes them all to
 * TtsSectionContent.ReaderSettingsSheet in one call when invoked with a composer. The constructor
 * copies its arguments one for one into final fields, in the order the sheet call later reads
 * them. The object is therefore a fixed snapshot of the settings at the time it is built, and a
 * new object is needed to show changed values. Both values of kind lead to the same sheet call
 * with the same changed value.
 */
package app.reader;

import com.alrevio.lumibooks.domain.model.ReaderCornerContent;
import com.alrevio.lumibooks.domain.model.ReaderEdgeTapMode;
import com.alrevio.lumibooks.domain.model.ReaderTextAlignment;
import com.alrevio.lumibooks.domain.model.ReaderWritingMode;

import java.util.List;

public final class ReaderSettingsComposable implements va.e_2 {
    /**
     * Taken from the last constructor argument. invoke switches on it, but each branch makes an
     * identical call.
     */
    public final int kind;
    /**
     * Layout and typography settings, forwarded exactly as they were at construction.
     */
    public final boolean twoPage;
    public final boolean smoothScroll;
    public final String fontFamily;
    public final float fontSize;
    public final float lineSpacing;
    public final ReaderTextAlignment textAlignment;
    public final String highlightColor;
    public final String backgroundImage;
    /**
     * Raw List types mean nothing here checks the element types; the sheet receives whatever list
     * the caller supplied.
     */
    public final List columns;
    public final String theme;
    public final List tapZones;
    public final boolean showHeader;
    public final boolean showFooter;
    /**
     * The four margins are separate floats, in the order top, bottom, left, right, both in the
     * constructor and in the sheet call.
     */
    public final float marginTop;
    public final float marginBottom;
    public final float marginLeft;
    public final float marginRight;
    /**
     * Time values held as long; nothing here converts or checks their units or range.
     */
    public final long animationDuration;
    public final String language;
    public final long seekDelay;
    /**
     * A boxed Integer, so it may be null, and null reaches the sheet unchanged.
     */
    public final Integer brightness;
    public final float volume;
    public final boolean nightMode;
    public final ReaderWritingMode writingMode;
    public final boolean autoRotate;
    public final String cover;
    public final boolean showStatusBar;
    /**
     * One-argument callbacks that are only forwarded; this class never calls them itself.
     */
    public final va.c_2 onPageTap;
    public final va.c_2 onPageChange;
    public final va.c_2 onBookmarkToggle;
    public final va.c_2 onTocOpen;
    /**
     * Has the same two-argument va.e_2 shape as this class, so a holder like this one can fill
     * this slot.
     */
    public final va.e_2 topBar;
    public final va.c_2 onSearch;
    public final va.c_2 onSettings;
    public final va.e_2 bottomBar;
    public final va.e_2 bottomBarExtra;
    public final va.c_2 onZoomIn;
    public final va.c_2 onZoomOut;
    public final va.c_2 onNextPage;
    public final va.c_2 onPrevPage;
    public final va.c_2 onFirstPage;
    public final va.c_2 onLastPage;
    public final float edgeWidth;
    public final float edgeHeight;
    public final va.c_2 onCornerTap;
    public final va.c_2 onLongPress;
    /**
     * Corner contents in the order top left, top right, bottom left, bottom right, matching the
     * sheet call.
     */
    public final ReaderCornerContent topLeftCorner;
    public final ReaderCornerContent topRightCorner;
    public final ReaderCornerContent bottomLeftCorner;
    public final ReaderCornerContent bottomRightCorner;
    public final boolean cornersEnabled;
    public final boolean tapToTurn;
    public final boolean swipeEnabled;
    /**
     * A plain int with no range check here.
     */
    public final int pageSpacing;
    public final ReaderEdgeTapMode edgeTapMode;
    public final va.e_2 overlay;
    public final va.c_2 onBack;
    public final va.c_2 onRefresh;
    public final va.c_2 onShare;
    public final va.c_2 onDelete;
    public final va.c_2 onRename;
    public final va.c_2 onExport;
    /**
     * Zero-argument actions of the va.a_2 type that FlagSetterAction and ToggleIntSetAction
     * implement, so those actions fit here.
     */
    public final va.a_2 onDismissAction;
    public final va.a_2 onComplete;

    /**
     * More than sixty parameters, with runs of the same type in a row (va.c_2 callbacks, floats,
     * booleans). A swapped pair compiles without error, so any change must keep this list, the
     * field assignments and the sheet call in step. kind is the last argument.
     */
    public ReaderSettingsComposable(boolean twoPage, boolean smoothScroll, String fontFamily, float fontSize, float lineSpacing, ReaderTextAlignment textAlignment, String highlightColor, String backgroundImage,
            List columns, String theme, List tapZones, boolean showHeader, boolean showFooter, float marginTop, float marginBottom, float marginLeft, float marginRight, long animationDuration,
            String language, long seekDelay, Integer brightness, float volume, boolean nightMode, ReaderWritingMode writingMode, boolean autoRotate, String cover, boolean showStatusBar,
            va.c_2 onPageTap, va.c_2 onPageChange, va.c_2 onBookmarkToggle, va.c_2 onTocOpen, va.e_2 topBar, va.c_2 onSearch, va.c_2 onSettings, va.e_2 bottomBar, va.e_2 bottomBarExtra,
            va.c_2 onZoomIn, va.c_2 onZoomOut, va.c_2 onNextPage, va.c_2 onPrevPage, va.c_2 onFirstPage, va.c_2 onLastPage, float edgeWidth, float edgeHeight, va.c_2 onCornerTap, va.c_2 onLongPress,
            ReaderCornerContent topLeftCorner, ReaderCornerContent topRightCorner, ReaderCornerContent bottomLeftCorner, ReaderCornerContent bottomRightCorner, boolean cornersEnabled, boolean tapToTurn, boolean swipeEnabled,
            int pageSpacing, ReaderEdgeTapMode edgeTapMode, va.e_2 overlay, va.c_2 onBack, va.c_2 onRefresh, va.c_2 onShare, va.c_2 onDelete, va.c_2 onRename, va.c_2 onExport,
            va.a_2 onDismissAction, va.a_2 onComplete, int unused, int kind) {
        this.kind = kind;
        this.twoPage = twoPage;
        this.smoothScroll = smoothScroll;
        this.fontFamily = fontFamily;
        this.fontSize = fontSize;
        this.lineSpacing = lineSpacing;
        this.textAlignment = textAlignment;
        this.highlightColor = highlightColor;
        this.backgroundImage = backgroundImage;
        this.columns = columns;
        this.theme = theme;
        this.tapZones = tapZones;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.marginTop = marginTop;
        this.marginBottom = marginBottom;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.animationDuration = animationDuration;
        this.language = language;
        this.seekDelay = seekDelay;
        this.brightness = brightness;
        this.volume = volume;
        this.nightMode = nightMode;
        this.writingMode = writingMode;
        this.autoRotate = autoRotate;
        this.cover = cover;
        this.showStatusBar = showStatusBar;
        this.onPageTap = onPageTap;
        this.onPageChange = onPageChange;
        this.onBookmarkToggle = onBookmarkToggle;
        this.onTocOpen = onTocOpen;
        this.topBar = topBar;
        this.onSearch = onSearch;
        this.onSettings = onSettings;
        this.bottomBar = bottomBar;
        this.bottomBarExtra = bottomBarExtra;
        this.onZoomIn = onZoomIn;
        this.onZoomOut = onZoomOut;
        this.onNextPage = onNextPage;
        this.onPrevPage = onPrevPage;
        this.onFirstPage = onFirstPage;
        this.onLastPage = onLastPage;
        this.edgeWidth = edgeWidth;
        this.edgeHeight = edgeHeight;
        this.onCornerTap = onCornerTap;
        this.onLongPress = onLongPress;
        this.topLeftCorner = topLeftCorner;
        this.topRightCorner = topRightCorner;
        this.bottomLeftCorner = bottomLeftCorner;
        this.bottomRightCorner = bottomRightCorner;
        this.cornersEnabled = cornersEnabled;
        this.tapToTurn = tapToTurn;
        this.swipeEnabled = swipeEnabled;
        this.pageSpacing = pageSpacing;
        this.edgeTapMode = edgeTapMode;
        this.overlay = overlay;
        this.onBack = onBack;
        this.onRefresh = onRefresh;
        this.onShare = onShare;
        this.onDelete = onDelete;
        this.onRename = onRename;
        this.onExport = onExport;
        this.onDismissAction = onDismissAction;
        this.onComplete = onComplete;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // kind is copied to a local before the switch, and the composer is cast up front because
        // both branches need it.
        int kind = this.kind;
        b1.l0_2 composer = (b1.l0_2) o;
        switch (kind) {
            case 0:
                {
                    ((Integer) o1).getClass();
                    // The changed value comes from the constant 1, so it depends on no field and
                    // not on the second argument.
                    int changed = b1.t_2.L(1);
                    // Arguments follow the field declaration order, with composer and changed
                    // appended last.
                    TtsSectionContent.ReaderSettingsSheet(this.twoPage, smoothScroll, fontFamily, fontSize, lineSpacing, textAlignment, this.highlightColor, backgroundImage, columns, theme, tapZones, showHeader, showFooter, marginTop, marginBottom, marginLeft, marginRight, animationDuration, language, seekDelay, brightness, volume, nightMode, writingMode, autoRotate, cover, showStatusBar, onPageTap, onPageChange, onBookmarkToggle, onTocOpen, topBar, onSearch, onSettings, bottomBar, bottomBarExtra, onZoomIn, onZoomOut, onNextPage, onPrevPage, onFirstPage, onLastPage, edgeWidth, edgeHeight, onCornerTap, onLongPress, topLeftCorner, topRightCorner, bottomLeftCorner, bottomRightCorner, cornersEnabled, tapToTurn, swipeEnabled, pageSpacing, edgeTapMode, overlay, onBack, onRefresh, onShare, onDelete, onRename, onExport, onDismissAction, onComplete, composer, changed);
                    break;
                }
            default:
                {
                    ((Integer) o1).getClass();
                    int changed = b1.t_2.L(1);
                    // Same call as the branch above, so kind makes no difference to the arguments
                    // the sheet receives.
                    TtsSectionContent.ReaderSettingsSheet(this.twoPage, smoothScroll, fontFamily, fontSize, lineSpacing, textAlignment, this.highlightColor, backgroundImage, columns, theme, tapZones, showHeader, showFooter, marginTop, marginBottom, marginLeft, marginRight, animationDuration, language, seekDelay, brightness, volume, nightMode, writingMode, autoRotate, cover, showStatusBar, onPageTap, onPageChange, onBookmarkToggle, onTocOpen, topBar, onSearch, onSettings, bottomBar, bottomBarExtra, onZoomIn, onZoomOut, onNextPage, onPrevPage, onFirstPage, onLastPage, edgeWidth, edgeHeight, onCornerTap, onLongPress, topLeftCorner, topRightCorner, bottomLeftCorner, bottomRightCorner, cornersEnabled, tapToTurn, swipeEnabled, pageSpacing, edgeTapMode, overlay, onBack, onRefresh, onShare, onDelete, onRename, onExport, onDismissAction, onComplete, composer, changed);
                    break;
                }
        }
        return ha.p_2.a;
    }
}
