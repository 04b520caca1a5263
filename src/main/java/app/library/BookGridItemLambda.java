/*
 * Renders one book cover tile of a lazy grid. invoke gets the item scope, an index, the composer
 * and change bits, and reads the book at that index. It emits a box whose modifier chain sizes,
 * shadows, clips, fills, borders and decorates the tile, writes the tile's position into the
 * shared positions map, and opens the book on click. Inside the box it draws a title placeholder
 * or the cover image, then the download status from downloadStates keyed by book id. The position
 * and click callbacks are kept in the composer's remembered slots and rebuilt only when their
 * inputs change.
 */
package app.library;

import app.theme.ThemeColors;
import app.animation2.CardEffects;
import app.coroutine.BackgroundKt;
import app.pdf.annotation.LazyItemScope;
import app.ui.ItemFactory;
import app.ui.glass.BookDownloadUiKt;
import com.alrevio.lumibooks.data.sync.BookDownloadState;
import com.alrevio.lumibooks.domain.model.Book;
import draw.BorderKt;
import functions.AnimatedContentRenderer;
import functions.Function0;
import functions.Function1;
import functions.Function2;
import graphics.RectangleShapeKt;
import helpers.BuilderHelper;
import image.CoverImage;
import interaction.MutableInteractionSource;
import java.util.List;
import java.util.Map;
import lang.Unit;
import layout.BoxKt;
import layout.ColumnLayout;
import layout.SizeModifiers;
import measure.ItemResolver;
import measure.MeasurePolicy;
import node.ComposeNodeCompanion;
import node.ComposeNodeFactories;
import node.LayoutNodeFactory;
import runtime.ComposeRuntimeKt;
import runtime.ComposerCompanion;
import runtime.ComposerEmpty;
import runtime.ComposerImpl;
import runtime.CompositionLocalMap;
import shape.CornerShape;
import ui.Alignments;
import ui.ComposedModifierKt;
import ui.Modifier;
import ui.ModifierCompanion;

public final class BookGridItemLambda implements AnimatedContentRenderer {

    /**
     * Read with the index passed to invoke, so the grid's item count must not exceed this list's
     * size, or List.get throws.
     */
    public final List books;
    public final boolean large;
    public final CornerShape shape;
    /**
     * Shared by the position callback and the click action, so both see where each tile was last
     * laid out.
     */
    public final Map positions;
    public final Function2 onBookClick;
    /**
     * Keyed by book id; a book with no entry gets null as its download state.
     */
    public final Map downloadStates;

    public BookGridItemLambda(List books, boolean large, CornerShape shape, Map positions, Function2 onBookClick, Map downloadStates) {
        this.books = books;
        this.large = large;
        this.shape = shape;
        this.positions = positions;
        this.onBookClick = onBookClick;
        this.downloadStates = downloadStates;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int flags;
        LazyItemScope lazyItemScope = (LazyItemScope) obj;
        int index = ((Number) obj2).intValue();
        ComposerImpl composer = (ComposerImpl) obj3;
        int changed = ((Number) obj4).intValue();
        // If the caller has not yet stated whether the item scope changed (bits 2 and 4 both
        // clear), the composer is asked and 4 (changed) or 2 (same) is set.
        if ((changed & 6) == 0) {
            flags = changed | (composer.changed(lazyItemScope) ? 4 : 2);
        } else {
            flags = changed;
        }
        // The same check for the index, which uses bits 16 (same) and 32 (changed).
        if ((changed & 48) == 0) {
            flags |= composer.changed(index) ? 32 : 16;
        }
        // The second argument is false only when the masked bits equal exactly 146, that is bits
        // 2, 16 and 128 set and bit 1 clear. For example, flags 146 give false, while 148 (scope
        // changed) gives 148 & 147 = 144 and so true.
        if (composer.shouldExecute(flags & 1, (flags & 147) != 146)) {
            Book book = (Book) this.books.get(index);
            composer.startReplaceGroup(1578484349);
            // The height follows from the 0.75 aspect ratio below: a width of 120 gives 160 and a
            // width of 96 gives 128.
            float size = this.large ? 120 : 96;
            ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
            Modifier sized = ColumnLayout.aspectRatio(SizeModifiers.width(modifierCompanion, size), 0.75f);
            long ambientColor = ThemeColors.scrim(composer);
            long spotColor = ThemeColors.scrim(composer);
            CornerShape shape = this.shape;
            // Shadow (elevation 8) comes before the clip to the shape. The rectangular background
            // is drawn inside that clip, so it takes the shape's corners, and a border 1 wide in
            // the outline color sits on top.
            Modifier decorated = CardEffects.decorate(BackgroundKt.border(BackgroundKt.background(BorderKt.clip(BorderKt.shadow(sized, 8, shape, ambientColor, spotColor, 4), shape), ThemeColors.background(composer), RectangleShapeKt.RectangleShape), 1, ThemeColors.outline(composer), shape));
            Map positions = this.positions;
            // Uses `|` rather than `||`, so both change checks run on every pass.
            boolean positionsChanged = composer.changedInstance(positions) | composer.changed(book);
            Object positionCallback = composer.rememberedValue();
            ComposerEmpty composerEmpty = ComposerCompanion.EMPTY;
            if (positionsChanged || positionCallback == composerEmpty) {
                positionCallback = new ItemFactory(19, positions, book);
                composer.updateRememberedValue(positionCallback);
            }
            // The position callback sees where the tile lands after layout and records it in the
            // positions map for this book.
            Modifier positioned = ItemResolver.onPositioned(decorated, (Function1) positionCallback);
            Object source = composer.rememberedValue();
            // The interaction source is made only when its slot is still empty and is reused on
            // later passes.
            if (source == composerEmpty) {
                source = BuilderHelper.rememberInteractionSource(composer);
            }
            MutableInteractionSource mutableInteractionSource = (MutableInteractionSource) source;
            Function2 function2 = this.onBookClick;
            // The click action captures the callback, the book and the positions map, so a change
            // to any of them rebuilds it.
            boolean clickChanged = composer.changed(function2) | composer.changed(book) | composer.changedInstance(positions);
            Object clickAction = composer.rememberedValue();
            if (clickChanged || clickAction == composerEmpty) {
                clickAction = new ReaderClickAction(function2, book, positions, 0);
                composer.updateRememberedValue(clickAction);
            }
            Modifier clickable = BackgroundKt.clickable(positioned, mutableInteractionSource, null, false, null, (Function0) clickAction, 28);
            MeasurePolicy measurePolicy = BoxKt.boxMeasurePolicy(Alignments.boxAlignment, false);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, clickable);
            ComposeNodeCompanion.INSTANCE.getClass();
            LayoutNodeFactory composeNodeFactory = ComposeNodeFactories.constructor;
            // The box node must be started here, before its children, and is closed by end(true)
            // below. On first insertion a node is created; otherwise the existing one is reused
            // and its properties are set again.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(composeNodeFactory);
            } else {
                composer.useNode();
            }
            ComposeRuntimeKt.set(composer, measurePolicy, ComposeNodeFactories.setMeasurePolicy);
            ComposeRuntimeKt.set(composer, localMap, ComposeNodeFactories.setCompositionLocals);
            ComposeRuntimeKt.set(composer, hashCode, ComposeNodeFactories.setCompositeKeyHash);
            ComposeRuntimeKt.apply(composer, ComposeNodeFactories.applyBlock);
            ComposeRuntimeKt.set(composer, materialized, ComposeNodeFactories.setModifier);
            // Each branch opens its own group key, so switching between placeholder and cover
            // replaces the content instead of reusing it.
            if (book.getCoverPath() == null) {
                composer.startReplaceGroup(-575050384);
                FontSettingsSection.CoverPlaceholder(book.getTitle(), ThemeColors.surfaceVariant, null, composer, 48, 4);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-574861377);
                CoverImage.Cover(book.getCoverPath(), book.getTitle(), SizeModifiers.fillMax(modifierCompanion, 1.0f), composer, 1573248);
                composer.end(false);
            }
            BookDownloadUiKt.BookDownloadStatus(book, (BookDownloadState) this.downloadStates.get(book.getId()), null, true, composer, 3072, 4);
            // end(true) closes the box node and end(false) closes the group opened at the start of
            // the item.
            composer.end(true);
            composer.end(false);
        } else {
            // Reached when nothing this item depends on has changed, so the stored output is kept
            // as is.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
