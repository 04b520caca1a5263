/*
 * Draws one of two small blocks, chosen by the constructor used. Variant 0 is a padded column with
 * a 16 sp heading-weight title in the primary color, a 4-high spacer, and a 12 sp subtitle in the
 * secondary color. Variant 1 is a horizontally scrolling row with one label per entry of a list of
 * text-processing apps, with a divider in the primary color between labels. Each label calls the
 * stored callback with its own entry. The untyped primary and secondary fields hold different
 * types per variant, and invoke casts them back.
 */
package app.library;

import androidx.room.DimenResources;

import app.core.ImportOptionCallback;
import app.coroutine.BackgroundKt;
import app.reader.ProcessTextApp;
import app.reader.ReaderMenuKt;
import functions.Function0;
import functions.Function1;
import functions.Function2;
import java.util.Iterator;
import java.util.List;
import lang.Unit;
import layout.Arrangements;
import layout.ColumnKt;
import layout.ColumnLayout;
import layout.ColumnLayout2;
import layout.ColumnMeasurePolicy;
import layout.RowMeasurePolicy;
import layout.SizeModifiers;
import node.ComposeNodeCompanion;
import node.ComposeNodeFactories;
import node.LayoutNodeFactory;
import runtime.ComposeRuntimeKt;
import runtime.ComposerCompanion;
import runtime.ComposerImpl;
import runtime.CompositionLocalMap;
import sections.BookSections;
import text.TextWeight;
import ui.Alignments;
import ui.ComposedModifierKt;
import ui.Modifier;
import ui.ModifierCompanion;
import ui.VerticalAlignment;
import ui.transition.ReaderTextView;

public final class BookSectionLambda implements Function2 {

    public final int variant;
    /**
     * Holds the title String for variant 0 and the List of apps for variant 1.
     */
    public final Object primary;
    public final long primaryColor;
    /**
     * Holds the subtitle String for variant 0 and the Function1 selection callback for variant 1.
     */
    public final Object secondary;
    public final long secondaryColor;

    public BookSectionLambda(long primaryColor, String title, long secondaryColor, String subtitle) {
        this.variant = 0;
        this.primary = title;
        this.primaryColor = primaryColor;
        this.secondary = subtitle;
        this.secondaryColor = secondaryColor;
    }

    /**
     * In this variant primaryColor colors the dividers and secondaryColor colors the labels.
     */
    public BookSectionLambda(List apps, long primaryColor, long secondaryColor, Function1 onSelect) {
        this.variant = 1;
        this.primary = apps;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.secondary = onSelect;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                String title = (String) this.primary;
                String subtitle = (String) this.secondary;
                ComposerImpl composer = (ComposerImpl) obj;
                int changed = ((Number) obj2).intValue();
                // The body is skipped only when the low two bits of changed are exactly 2; for
                // example, changed 2 skips, while 0 or 3 runs.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
                    Modifier padded = ColumnLayout.padding(modifierCompanion, 18, 14);
                    ColumnMeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangements.columnArrangement, Alignments.columnAlignment, composer, 0);
                    int hashCode = Long.hashCode(composer.compoundKeyHash);
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposedModifierKt.materializeModifier(composer, padded);
                    ComposeNodeCompanion.INSTANCE.getClass();
                    LayoutNodeFactory composeNodeFactory = ComposeNodeFactories.constructor;
                    // The column node is started before its texts are emitted and is closed by
                    // end(true) after the subtitle.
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
                    long titleSize = DimenResources.sp(16);
                    TextWeight fontWeight = TextWeight.heading;
                    ReaderTextView.Text(title, null, this.primaryColor, titleSize, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058);
                    ColumnLayout.Spacer(composer, SizeModifiers.height(modifierCompanion, 4));
                    long subtitleSize = DimenResources.sp(12);
                    ReaderTextView.Text(subtitle, null, this.secondaryColor, subtitleSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            default:
                List list = (List) this.primary;
                Function1 function1 = (Function1) this.secondary;
                ComposerImpl composer2 = (ComposerImpl) obj;
                int changed2 = ((Number) obj2).intValue();
                if (composer2.shouldExecute(changed2 & 1, (changed2 & 3) != 2)) {
                    // The scroll state is remembered in the composer, so the row keeps its scroll
                    // offset across passes.
                    Modifier scrolled = ColumnLayout.padding(BackgroundKt.horizontalScroll(ModifierCompanion.INSTANCE, BackgroundKt.rememberScrollState(composer2), false), 10, 8);
                    VerticalAlignment rowAlignment = Alignments.rowAlignment;
                    RowMeasurePolicy rowMeasurePolicy = ColumnLayout2.rowMeasurePolicy(Arrangements.rowArrangement, rowAlignment, composer2, 48);
                    int hashCode2 = Long.hashCode(composer2.compoundKeyHash);
                    CompositionLocalMap localMap2 = composer2.getCurrentCompositionLocalMap();
                    Modifier materialized2 = ComposedModifierKt.materializeModifier(composer2, scrolled);
                    ComposeNodeCompanion.INSTANCE.getClass();
                    LayoutNodeFactory composeNodeFactory2 = ComposeNodeFactories.constructor;
                    composer2.startReusableNode();
                    if (composer2.inserting) {
                        composer2.createNode(composeNodeFactory2);
                    } else {
                        composer2.useNode();
                    }
                    ComposeRuntimeKt.set(composer2, rowMeasurePolicy, ComposeNodeFactories.setMeasurePolicy);
                    ComposeRuntimeKt.set(composer2, localMap2, ComposeNodeFactories.setCompositionLocals);
                    ComposeRuntimeKt.set(composer2, hashCode2, ComposeNodeFactories.setCompositeKeyHash);
                    ComposeRuntimeKt.apply(composer2, ComposeNodeFactories.applyBlock);
                    ComposeRuntimeKt.set(composer2, materialized2, ComposeNodeFactories.setModifier);
                    // This group wraps the whole loop and is closed after it, before the row node
                    // itself is closed.
                    composer2.startReplaceGroup(1080944389);
                    Iterator it = list.iterator();
                    int index = 0;
                    while (it.hasNext()) {
                        Object next = it.next();
                        int nextIndex = index + 1;
                        // index is checked before use; after more than Integer.MAX_VALUE entries
                        // it would wrap negative, and this throws instead.
                        if (index < 0) {
                            BookSections.throwIndexOverflow();
                            throw null;
                        }
                        ProcessTextApp processTextApp = (ProcessTextApp) next;
                        // A divider goes before every entry except the first.
                        if (index > 0) {
                            // The two branches open groups with different keys, and the shared
                            // end(false) below closes whichever one was opened.
                            composer2.startReplaceGroup(-262259781);
                            ReaderMenuKt.NoteDivider(this.primaryColor, composer2, 0);
                        } else {
                            composer2.startReplaceGroup(459905408);
                        }
                        composer2.end(false);
                        String name = processTextApp.name;
                        // Uses `|` so both checks run; the callback is rebuilt when the selection
                        // function or this entry changes.
                        boolean callbackChanged = composer2.changed(function1) | composer2.changed(processTextApp);
                        Object callback = composer2.rememberedValue();
                        if (callbackChanged || callback == ComposerCompanion.EMPTY) {
                            // The callback captures the selection function and this entry, so
                            // tapping a label passes that entry to it.
                            callback = new ImportOptionCallback(21, function1, processTextApp);
                            composer2.updateRememberedValue(callback);
                        }
                        ReaderMenuKt.NoteLabel(name, this.secondaryColor, (Function0) callback, composer2, 0);
                        index = nextIndex;
                    }
                    composer2.end(false);
                    composer2.end(true);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
        }
    }
}
