/*
 * Draws the reader's page content inside a single box node, as a one-column list or a multi-column
 * grid chosen from layoutMode. When loadingState is true, the incoming modifier is first wrapped
 * with an AnimatedLayerLambda built from the two color values. The list path hands nearly every
 * captured value to a PageListContent. The grid path hands a smaller set, plus layoutMode,
 * isTablet, settings and the view model, to a PageGridContent. Each content object is reused from
 * P unless a check on one of its inputs returns true or P gives the b1.n_2.a sentinel.
 */
package app.library.ui;

import app.theme.Dimens;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ReaderScreenContent implements Function2 {
    public final r1.q_2 modifier;
    public final n.c_2 topBarColors;
    public final n.c_2 contentColors;
    /**
     * Read as a Boolean on each invoke; true adds the animated layer to modifier.
     */
    public final MutableState loadingState;
    /**
     * horizontalPadding and verticalPadding fill the second and fourth slots of the content
     * padding in both branches.
     */
    public final float horizontalPadding;
    public final float verticalPadding;
    public final List pages;
    public final Map pageStyles;
    public final Map highlights;
    public final boolean showProgress;
    /**
     * bookTitle through onPageChange, plus sections, bookId, onTap and the onLinkClick to onLookup
     * callbacks, reach only the single-column list.
     */
    public final String bookTitle;
    public final Function1 onPageClick;
    public final Function0 onBack;
    public final Function1 onBookmark;
    public final Function1 onSettings;
    public final Function1 onShare;
    public final Function1 onTextSelect;
    public final Function1 onZoom;
    public final Function1 onPageChange;
    public final List chapters;
    public final Map sections;
    public final String bookId;
    public final Set selectedItems;
    public final Set visibleItems;
    public final Map annotations;
    public final Function1 onTap;
    public final Function2 overlay;
    public final Function1 onLinkClick;
    public final Function1 onNoteClick;
    public final Function1 onHighlightClick;
    public final Function1 onSearch;
    public final Function1 onCopy;
    public final Function1 onDictionary;
    public final Function1 onTranslate;
    public final Function1 onShareText;
    public final Function1 onLookup;
    public final Set hiddenIds;
    public final Function1 onAction;
    public final boolean isDark;
    public final boolean isEditing;
    public final Function0 onDismiss;
    /**
     * Consulted only in the grid branch, where it permits the adaptive cell layout.
     */
    public final boolean showHints;
    /**
     * isTablet, settings and viewModel are passed only to the grid content.
     */
    public final boolean isTablet;
    public final DismissibleOverlay settings;
    public final FabAnimationController viewModel;
    /**
     * Holds the column count as a Number. 1 selects the list, and any other value, including 0,
     * selects the grid; a value of exactly 3 also sets row spacing to 12.
     */
    public final MutableState layoutMode;

    public ReaderScreenContent(r1.q_2 modifier, n.c_2 topBarColors, n.c_2 contentColors, MutableState loadingState, float horizontalPadding, float verticalPadding, List pages, Map pageStyles, Map highlights, boolean showProgress, String bookTitle, Function1 onPageClick, Function0 onBack, Function1 onBookmark, Function1 onSettings, Function1 onShare, Function1 onTextSelect, Function1 onZoom, Function1 onPageChange, List chapters, Map sections, String bookId, Set selectedItems, Set visibleItems, Map annotations, Function1 onTap, Function2 overlay, Function1 onLinkClick, Function1 onNoteClick, Function1 onHighlightClick, Function1 onSearch, Function1 onCopy, Function1 onDictionary, Function1 onTranslate, Function1 onShareText, Function1 onLookup, Set hiddenIds, Function1 onAction, boolean isDark, boolean isEditing, Function0 onDismiss, boolean showHints, boolean isTablet, DismissibleOverlay settings, FabAnimationController viewModel, MutableState layoutMode) {
        this.modifier = modifier;
        this.topBarColors = topBarColors;
        this.contentColors = contentColors;
        this.loadingState = loadingState;
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.pages = pages;
        this.pageStyles = pageStyles;
        this.highlights = highlights;
        this.showProgress = showProgress;
        this.bookTitle = bookTitle;
        this.onPageClick = onPageClick;
        this.onBack = onBack;
        this.onBookmark = onBookmark;
        this.onSettings = onSettings;
        this.onShare = onShare;
        this.onTextSelect = onTextSelect;
        this.onZoom = onZoom;
        this.onPageChange = onPageChange;
        this.chapters = chapters;
        this.sections = sections;
        this.bookId = bookId;
        this.selectedItems = selectedItems;
        this.visibleItems = visibleItems;
        this.annotations = annotations;
        this.onTap = onTap;
        this.overlay = overlay;
        this.onLinkClick = onLinkClick;
        this.onNoteClick = onNoteClick;
        this.onHighlightClick = onHighlightClick;
        this.onSearch = onSearch;
        this.onCopy = onCopy;
        this.onDictionary = onDictionary;
        this.onTranslate = onTranslate;
        this.onShareText = onShareText;
        this.onLookup = onLookup;
        this.hiddenIds = hiddenIds;
        this.onAction = onAction;
        this.isDark = isDark;
        this.isEditing = isEditing;
        this.onDismiss = onDismiss;
        this.showHints = showHints;
        this.isTablet = isTablet;
        this.settings = settings;
        this.viewModel = viewModel;
        this.layoutMode = layoutMode;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        b1.l0_2 composer = (b1.l0_2) p0;
        // p1 must be an Integer here; the cast throws ClassCastException for any other Number
        // type.
        int changed = (Integer) p1;
        // For changed = 2, (changed & 3) is 2, so S receives false. When S returns false, only V
        // runs and nothing below executes.
        if (composer.S(changed & 1, (changed & 3) != 2)) {
            boolean loading = (Boolean) loadingState.getValue();
            r1.q_2 modifier = this.modifier;
            b1.g_2 empty = b1.n_2.a;
            // Both branches issue an a0 call with their own key followed by p(false), so the call
            // sequence has the same shape whether or not the layer is applied.
            if (loading) {
                composer.a0(-491866275);
                n.c_2 topBarColors = this.topBarColors;
                boolean topBarChanged = composer.h(topBarColors);
                n.c_2 contentColors = this.contentColors;
                // The layer function is rebuilt only when h returns true for either color or P
                // yields the sentinel; AnimatedLayerLambda receives both colors and 2.
                boolean invalid = topBarChanged | composer.h(contentColors);
                Object layerBlock = composer.P();
                if (invalid || layerBlock == empty) {
                    layerBlock = new AnimatedLayerLambda(topBarColors, contentColors, 2);
                    composer.l0(layerBlock);
                }
                // modifier is replaced by the wrapped one, so the box below receives the layer
                // only while loading is true.
                modifier = y1.c0_2.s(modifier, (Function1) layerBlock);
                composer.p(false);
            } else {
                composer.a0(-491665209);
                composer.p(false);
            }
            // Box node that hosts either the list or the grid
            p2.p0_2 measurePolicy = v.q_2.d(r1.b_2.h, false);
            // The key hash, local map and materialized modifier are gathered before e0.
            // Afterwards, J receives the measure policy, local map and key hash in that order,
            // then F runs, then J receives the materialized modifier.
            int compositeKeyHash = Long.hashCode(composer.T);
            b1.u1_2 localMap = composer.l();
            r1.q_2 materialized = r1.a_2.c(composer, modifier);
            r2.f_2 nodeFactory = r2.g_2.b;
            composer.e0();
            // Here S is the composer's boolean field, not the S method called above: true leads to
            // k with nodeFactory, false leads to o0.
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.o0();
            }
            b1.t_2.J(composer, measurePolicy, r2.g_2.f);
            b1.t_2.J(composer, localMap, r2.g_2.e);
            b1.t_2.J(composer, compositeKeyHash, r2.g_2.g);
            b1.t_2.F(composer, r2.g_2.h);
            b1.t_2.J(composer, materialized, r2.g_2.d);
            MutableState layoutMode = this.layoutMode;
            // columns is read once for the list or grid choice; the grid branch reads layoutMode
            // again for spacing and cells.
            int columns = ((Number) layoutMode.getValue()).intValue();
            r1.n_2 modifierCompanion = r1.n_2.h;
            float horizontalPadding = this.horizontalPadding;
            float verticalPadding = this.verticalPadding;
            List pages = this.pages;
            Map pageStyles = this.pageStyles;
            Map highlights = this.highlights;
            boolean showProgress = this.showProgress;
            Function1 onPageClick = this.onPageClick;
            Function0 onBack = this.onBack;
            List chapters = this.chapters;
            Set selectedItems = this.selectedItems;
            Set visibleItems = this.visibleItems;
            Map annotations = this.annotations;
            Function2 overlay = this.overlay;
            Set hiddenIds = this.hiddenIds;
            Function1 onAction = this.onAction;
            boolean isDark = this.isDark;
            boolean isEditing = this.isEditing;
            Function0 onDismiss = this.onDismiss;
            // Example: a layoutMode of 1 takes this branch, while 2, 3 or 4 take the grid.
            if (columns == 1) {
                // Single column: plain list
                composer.a0(338276876);
                r1.q_2 fillWidth = v.d2_2.e(modifierCompanion, 1.0F);
                float edgePadding = 14;
                // The order is 14, horizontalPadding, 14, verticalPadding; the grid builds the
                // same shape with Dimens.spacing in place of 14.
                v.r1_2 contentPadding = new v.r1_2(edgePadding, horizontalPadding, edgePadding, verticalPadding);
                v.i_2 itemSpacing = v.k_2.g(12);
                // Using a single | instead of || means every check call runs on each pass, even
                // after one returns true. h is applied to collections, maps and object values, g
                // to booleans, and f to strings and functions.
                boolean invalid = composer.h(pages) | composer.h(pageStyles) | composer.h(highlights) | composer.g(showProgress);
                String bookTitle = this.bookTitle;
                invalid = invalid | composer.f(bookTitle) | composer.f(onPageClick) | composer.f(onBack);
                Function1 onBookmark = this.onBookmark;
                invalid = invalid | composer.f(onBookmark);
                Function1 onSettings = this.onSettings;
                invalid = invalid | composer.f(onSettings);
                Function1 onShare = this.onShare;
                invalid = invalid | composer.f(onShare);
                Function1 onTextSelect = this.onTextSelect;
                invalid = invalid | composer.f(onTextSelect);
                Function1 onZoom = this.onZoom;
                invalid = invalid | composer.f(onZoom);
                Function1 onPageChange = this.onPageChange;
                invalid = invalid | composer.f(onPageChange) | composer.h(chapters);
                Map sections = this.sections;
                invalid = invalid | composer.h(sections);
                String bookId = this.bookId;
                invalid = invalid | composer.f(bookId) | composer.h(selectedItems) | composer.h(visibleItems) | composer.h(annotations);
                Function1 onTap = this.onTap;
                invalid = invalid | composer.f(onTap) | composer.f(overlay);
                Function1 onLinkClick = this.onLinkClick;
                invalid = invalid | composer.f(onLinkClick);
                Function1 onNoteClick = this.onNoteClick;
                invalid = invalid | composer.f(onNoteClick);
                Function1 onHighlightClick = this.onHighlightClick;
                invalid = invalid | composer.f(onHighlightClick);
                Function1 onSearch = this.onSearch;
                invalid = invalid | composer.f(onSearch);
                Function1 onCopy = this.onCopy;
                invalid = invalid | composer.f(onCopy);
                Function1 onDictionary = this.onDictionary;
                invalid = invalid | composer.f(onDictionary);
                Function1 onTranslate = this.onTranslate;
                invalid = invalid | composer.f(onTranslate);
                Function1 onShareText = this.onShareText;
                invalid = invalid | composer.f(onShareText);
                Function1 onLookup = this.onLookup;
                invalid = invalid | composer.f(onLookup) | composer.h(hiddenIds) | composer.f(onAction) | composer.g(isDark) | composer.g(isEditing) | composer.f(onDismiss);
                Object content = composer.P();
                // Every value handed to PageListContent also appears in the checks above. A new
                // constructor input added without a matching check would leave the reused object
                // holding its old value.
                if (invalid || content == empty) {
                    PageListContent listContent = new PageListContent(pages, chapters, isDark, isEditing, showProgress, pageStyles, highlights, bookTitle, onPageClick, onBack, onBookmark, onSettings, onShare, onTextSelect, onZoom, onPageChange, sections, bookId, selectedItems, visibleItems, annotations, onTap, overlay, onLinkClick, onNoteClick, onHighlightClick, onSearch, onCopy, onDictionary, onTranslate, onShareText, onLookup, hiddenIds, onAction, onDismiss);
                    composer.l0(listContent);
                    content = listContent;
                }
                // Besides the content function, only fillWidth, contentPadding and itemSpacing are
                // passed; the other slots get null or false, and the two trailing ints are fixed.
                t1.b_2.a(fillWidth, null, contentPadding, itemSpacing, null, null, false, null, (Function1) content, composer, 24582, 490);
                composer.p(false);
            } else {
                // Several columns: grid, adaptive when hints are shown
                composer.a0(341994086);
                float spacing;
                // Row spacing is 12 only when layoutMode is exactly 3; any other grid value uses
                // Dimens.spacing.
                if (((Number) layoutMode.getValue()).intValue() == 3) {
                    spacing = 12;
                } else {
                    spacing = Dimens.spacing;
                }
                y.c_2 cells;
                // Example: showHints with a layoutMode of 2 gives y.a_2(140), while without hints
                // a layoutMode of 2 gives y.b_2(2). A layoutMode of 0 always gives y.b_2(0), since
                // it is below 2.
                if (showHints && ((Number) layoutMode.getValue()).intValue() >= 2) {
                    cells = new y.a_2(140);
                } else {
                    cells = new y.b_2(((Number) layoutMode.getValue()).intValue());
                }
                float edgePadding = Dimens.spacing;
                v.r1_2 contentPadding = new v.r1_2(edgePadding, horizontalPadding, edgePadding, verticalPadding);
                v.i_2 verticalArrangement = v.k_2.g(spacing);
                // Column spacing reuses the edge padding, so it equals the first and third padding
                // values.
                v.i_2 horizontalArrangement = v.k_2.g(edgePadding);
                r1.q_2 fillWidth = v.d2_2.e(modifierCompanion, 1.0F);
                boolean pagesChanged = composer.h(pages);
                boolean isTablet = this.isTablet;
                // Unlike the list check, this one includes isTablet, settings, layoutMode and the
                // view model, and leaves out the list-only callbacks, matching what
                // PageGridContent receives.
                boolean invalid = pagesChanged | composer.g(isTablet) | composer.h(pageStyles) | composer.h(highlights) | composer.g(showProgress);
                DismissibleOverlay settings = this.settings;
                invalid = invalid | composer.h(settings) | composer.f(onBack) | composer.f(onPageClick) | composer.h(chapters) | composer.h(selectedItems) | composer.h(hiddenIds) | composer.h(layoutMode);
                FabAnimationController viewModel = this.viewModel;
                invalid = invalid | composer.h(viewModel) | composer.h(visibleItems) | composer.h(annotations) | composer.f(onAction) | composer.f(overlay) | composer.g(isDark) | composer.g(isEditing)
                        | composer.f(onDismiss);
                Object content = composer.P();
                if (invalid || content == empty) {
                    PageGridContent gridContent = new PageGridContent(pages, chapters, isDark, isEditing, showProgress, layoutMode, isTablet, pageStyles, highlights, settings, onBack, onPageClick, selectedItems, hiddenIds, viewModel, visibleItems, annotations, onAction, overlay, onDismiss);
                    composer.l0(gridContent);
                    content = gridContent;
                }
                // Cells and fillWidth come first, then contentPadding and the two arrangements,
                // horizontal before vertical; the content function comes last before the composer.
                t3.n_2.a(cells, fillWidth, null, contentPadding, horizontalArrangement, verticalArrangement, null, false, null, (Function1) content, composer, 48);
                composer.p(false);
            }
            // Whichever branch ran, the list or grid is emitted between the e0 call above and this
            // p(true).
            composer.p(true);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }
}
