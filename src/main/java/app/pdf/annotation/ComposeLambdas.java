/*
 * Packs many small two-argument callbacks into one class, where the tag fixed at construction
 * chooses which branch invoke runs. Tags 0 and 11 save a scroll position as an [index, offset]
 * list, and tags 1 to 4 and 6 to 9 pass intrinsic size queries on to a measurer. Tags 12 to 28
 * take a Composer and an int of changed flags and emit one piece of reader UI, such as a styled
 * label, a coloured full-width bar or an icon inside a box. Every other tag saves a StateHolder.
 * Branches cast their arguments without checks, so a tag paired with the wrong argument types
 * fails with a ClassCastException.
 */
package app.pdf.annotation;

import androidx.room.n0_2;

import b1.AnimatedValueState;
import b1.Composer;
import b1.CompositionLocalMap;

import com.alrevio.lumibooks.R;

import d6.BookSections;

import java.util.Map;

import p2.BoxMeasurePolicy;

import v.SizeModifiers;

import ui.transition.IconView;
import ui.transition.ReaderScope;
import ui.transition.ReaderStateValue;
import ui.transition.ReaderTextView;

import y1.ShapeDefaults;
import y1.ShapeSpec;

import app.reader.ReaderMenuKt;
import app.reader.TtsSectionContent;

import z.StateHolder;

/**
 * Switches on the stored tag instead of using one class per callback, so a given instance always
 * runs the same branch.
 */
public final class ComposeLambdas implements va.BinaryFunction {
    /**
     * Chooses the branch of invoke: 0 to 28 have their own cases, and any other value, negative
     * ones included, falls to the StateHolder save branch.
     */
    public final int tag;

    public ComposeLambdas(int tag) {
        this.tag = tag;
    }

    /**
     * Reads the shared shape, modifier root and unit value once, then runs only the branch for
     * tag. Composable branches return the unit value, and the others return what they compute.
     */
    @Override
    public final Object invoke(Object first, Object second) {
        int tag = this.tag;
        ShapeSpec defaultShape = ShapeDefaults.defaultShape;
        r1.ModifierRoot modifierRoot = r1.ModifierRoot.INSTANCE;
        // Always false, so each "cond ? true : fallback" below comes down to cond itself.
        boolean fallback = false;
        ha.UnitValue unit = ha.UnitValue.INSTANCE;
        switch (tag) {
            // Ignores first and saves the ReaderView's scroll position, for example index 3 with
            // offset 120 gives the list [3, 120].
            case 0:
                {
                    Integer[] integers = new Integer[2];
                    ReaderView readerView = (ReaderView) second;
                    integers[0] = readerView.scrollPosition.index.getIntValue();
                    integers[1] = readerView.scrollPosition.offset.getIntValue();
                    return BookSections.listOf(integers);
                }
            // Tags 1 to 4 pass a min or max intrinsic width or height query to the measurer in
            // first, with the Integer in second as the size argument.
            case 1:
                return ((p2.IntrinsicMeasurer) first).minIntrinsicWidth((Integer) second);
            case 2:
                return ((p2.IntrinsicMeasurer) first).maxIntrinsicWidth((Integer) second);
            case 3:
                return ((p2.IntrinsicMeasurer) first).minIntrinsicHeight((Integer) second);
            case 4:
                return ((p2.IntrinsicMeasurer) first).maxIntrinsicHeight((Integer) second);
            // Ignores first and returns the current value of the animated state held by the
            // ReaderScope in second, cast to ReaderStateValue.
            case 5:
                return (ReaderStateValue) ((AnimatedValueState) ((ReaderScope) second).holder.state).getValue();
            // Tags 6 to 9 repeat the four queries of tags 1 to 4 in another order: 6 is max
            // height, 7 max width, 8 min width and 9 min height.
            case 6:
                return ((p2.IntrinsicMeasurer) first).maxIntrinsicHeight((Integer) second);
            case 7:
                return ((p2.IntrinsicMeasurer) first).maxIntrinsicWidth((Integer) second);
            case 8:
                return ((p2.IntrinsicMeasurer) first).minIntrinsicWidth((Integer) second);
            case 9:
                return ((p2.IntrinsicMeasurer) first).minIntrinsicHeight((Integer) second);
            // Gives a span of one whatever the arguments are, and allocates a new object on each
            // call.
            case 10:
                return new y.ItemSpan(1);
            // The same two-value save as tag 0, taken from a GridState instead of a ReaderView.
            case 11:
                {
                    Integer[] integers = new Integer[2];
                    y.GridState gridState = (y.GridState) second;
                    integers[0] = gridState.scrollPosition.index.getIntValue();
                    integers[1] = gridState.scrollPosition.offset.getIntValue();
                    return BookSections.listOf(integers);
                }
            case 12:
                {
                    Composer composer = (Composer) first;
                    int intValue = (Integer) second;
                    // Bit 0 of the flags and whether the low two bits differ from 2 go to
                    // shouldExecute, for example flags 2 give (0, false) and flags 3 give (1,
                    // true). When it returns false, skipToGroupEnd skips the group instead of
                    // emitting content, and the same pattern repeats in tags 13 to 26.
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2 ? true : fallback)) {
                        String text = t1.StringResources.get(R.string.note_input_placeholder, composer);
                        // Font size 14 is converted through n0_2.z before styling the
                        // hint-coloured placeholder for note input.
                        long fontSize = n0_2.z(14);
                        ReaderTextView.show(text, null, app.theme.ReaderThemeColors.hintColor(composer), fontSize, null, null, 0L,
                                null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 13:
                {
                    Composer composer = (Composer) first;
                    int intValue = (Integer) second;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2 ? true : fallback)) {
                        // The title sets only its text, leaving colour, size, weight and every
                        // other style argument at zero or null.
                        ReaderTextView.show(t1.StringResources.get(R.string.reader_external_link_title, composer), null, 0L,
                                0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 14:
                {
                    Composer composer = (Composer) first;
                    int intValue = (Integer) second;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2 ? true : fallback)) {
                        // Dialog title in the theme's text colour with medium weight and the
                        // default size.
                        ReaderTextView.show(t1.StringResources.get(R.string.txt_encoding_dialog_title, composer), null,
                                app.theme.ReaderThemeColors.textColor(composer), 0L, g3.FontWeights.MEDIUM, null, 0L, null, 0L, 0,
                                false, 0, 0, null, composer, 1572864, 0, 262074);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 15:
                {
                    Composer composer = (Composer) first;
                    int intValue = (Integer) second;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2 ? true : fallback)) {
                        // Search placeholder styled like the note placeholder in tag 12, using
                        // hint colour and size 14.
                        String text = t1.StringResources.get(R.string.search_placeholder, composer);
                        long fontSize = n0_2.z(14);
                        int menuStyle = ReaderMenuKt.menuStyle;
                        ReaderTextView.show(text, null, app.theme.ReaderThemeColors.hintColor(composer), fontSize, null, null, 0L,
                                null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 16:
                {
                    Composer composer = (Composer) first;
                    int intValue = (Integer) second;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2 ? true : fallback)) {
                        // Settings heading, styled like the tag 14 title with text colour and
                        // medium weight.
                        String text = t1.StringResources.get(R.string.selection_menu_settings, composer);
                        g3.FontWeights medium = g3.FontWeights.MEDIUM;
                        ReaderTextView.show(text, null, app.theme.ReaderThemeColors.textColor(composer), 0L, medium, null, 0L,
                                null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262074);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 17:
                {
                    Composer composer = (Composer) first;
                    int intValue = (Integer) second;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2 ? true : fallback)) {
                        String text = t1.StringResources.get(R.string.delete_theme_suite_title, composer);
                        // Uses a larger size of 18 and semi-bold weight for the delete
                        // confirmation title, which makes it the heaviest label here.
                        long fontSize = n0_2.z(18);
                        g3.FontWeights semiBold = g3.FontWeights.SEMI_BOLD;
                        ReaderTextView.show(text, null, app.theme.ReaderThemeColors.textColor(composer), fontSize, semiBold, null,
                                0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            // Tags 18 to 21 each draw a full-width box filled with one TtsSectionContent swatch in
            // the default shape, and they differ only in which swatch is used.
            case 18:
                {
                    Composer composer = (Composer) first;
                    int intValue = (Integer) second;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2 ? true : fallback)) {
                        v.BoxLayout.box(app.coroutine.BackgroundModifier.background(SizeModifiers.fillMaxWidth(modifierRoot, 1.0F),
                                TtsSectionContent.primarySwatch, defaultShape), composer, 6);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 19:
                {
                    Composer composer = (Composer) first;
                    int intValue = (Integer) second;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2 ? true : fallback)) {
                        v.BoxLayout.box(app.coroutine.BackgroundModifier.background(SizeModifiers.fillMaxWidth(modifierRoot, 1.0F),
                                TtsSectionContent.secondarySwatch, defaultShape), composer, 6);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 20:
                {
                    Composer composer = (Composer) first;
                    int intValue = (Integer) second;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2 ? true : fallback)) {
                        v.BoxLayout.box(app.coroutine.BackgroundModifier.background(SizeModifiers.fillMaxWidth(modifierRoot, 1.0F),
                                TtsSectionContent.tertiarySwatch, defaultShape), composer, 6);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 21:
                {
                    Composer composer = (Composer) first;
                    int intValue = (Integer) second;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2 ? true : fallback)) {
                        v.BoxLayout.box(app.coroutine.BackgroundModifier.background(SizeModifiers.fillMaxWidth(modifierRoot, 1.0F),
                                TtsSectionContent.quaternarySwatch, defaultShape), composer, 6);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 22:
                {
                    Composer composer = (Composer) first;
                    int intValue = (Integer) second;
                    // Builds a Box node by hand. The node has to be started before its updaters
                    // run and ended only after the icon is emitted, so that the icon becomes its
                    // child.
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                        r1.UiModifier fillModifier = SizeModifiers.fillMaxWidth(modifierRoot, 1.0F);
                        int defaultSwatch = TtsSectionContent.defaultSwatch;
                        // The box fills the full width and uses the theme's panel colour, not a
                        // swatch.
                        r1.UiModifier backgroundModifier = app.coroutine.BackgroundModifier.background(fillModifier,
                                app.theme.ReaderThemeColors.panelColor(composer), defaultShape);
                        // Content is aligned to the top-start corner.
                        BoxMeasurePolicy measurePolicy = v.BoxLayout.measurePolicy(r1.Alignments.topStart, false);
                        int hashCode = Long.hashCode(composer.compoundKeyHash);
                        CompositionLocalMap localMap = composer.currentCompositionLocalMap();
                        r1.UiModifier materialized = r1.ModifierMaterializer.materialize(composer, backgroundModifier);
                        r2.NodeFactory factory = r2.NodeUpdaters.constructor;
                        composer.startReusableNode();
                        // On first insertion a new node is created from the factory, and on
                        // recomposition the existing node is reused.
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        // Measure policy, composition locals, key hash and the materialized
                        // modifier are written onto the current node in this order.
                        b1.Updater.set(composer, measurePolicy, r2.NodeUpdaters.setMeasurePolicy);
                        b1.Updater.set(composer, localMap, r2.NodeUpdaters.setLocals);
                        b1.Updater.set(composer, hashCode, r2.NodeUpdaters.setKeyHash);
                        b1.Updater.update(composer, r2.NodeUpdaters.keyHashBlock);
                        b1.Updater.set(composer, materialized, r2.NodeUpdaters.setModifier);
                        e2.VectorIcon icon = app.ui.icons.IconSet.addIcon();
                        String label = t1.StringResources.get(R.string.background_add, composer);
                        long tint = app.theme.ReaderThemeColors.hintColor(composer);
                        // A 24-size add icon, labelled with the background_add string and tinted
                        // in the hint colour.
                        IconView.show(icon, label, SizeModifiers.size(modifierRoot, 24), tint, composer, 384, 0);
                        // Closes the node opened by startReusableNode above.
                        composer.endNode(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 23:
                {
                    Composer composer = (Composer) first;
                    int intValue = (Integer) second;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2 ? true : fallback)) {
                        // A fixed letter A in the default colour, size 16 and medium weight, with
                        // no string resource looked up.
                        ReaderTextView.show("A", null, y1.ColorValue.DEFAULT, n0_2.z(16), g3.FontWeights.MEDIUM, null, 0L,
                                null, 0L, 0, false, 0, 0, null, composer, 1597830, 0, 262058);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 24:
                {
                    Composer composer = (Composer) first;
                    int intValue = (Integer) second;
                    // Emits no content, and only calls skipToGroupEnd when shouldExecute declines.
                    if (!composer.shouldExecute(intValue & 1, (intValue & 3) != 2 ? true : fallback)) {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 25:
                {
                    Composer composer = (Composer) first;
                    int intValue = (Integer) second;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2 ? true : fallback)) {
                        // Close icon labelled with the reader_close string and tinted with the
                        // text colour.
                        IconView.show(t3.NavigationIcons.close(), t1.StringResources.get(R.string.reader_close, composer),
                                null, app.theme.ReaderThemeColors.textColor(composer), composer, 0, 4);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 26:
                {
                    Composer composer = (Composer) first;
                    int intValue = (Integer) second;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                        // Renders the reader panels with changed flags 0.
                        app.reader.ReaderPanels.render(0, composer);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 27:
                {
                    Composer composer = (Composer) first;
                    // Tags 27 and 28 ignore second and have no shouldExecute check, so they call
                    // through every time with flags from updateChangedFlags(1).
                    ReaderMenuKt.renderMenu(b1.Updater.updateChangedFlags(1), composer);
                    return unit;
                }
            case 28:
                {
                    Composer composer = (Composer) first;
                    app.reader.ReaderPanels.render(b1.Updater.updateChangedFlags(1), composer);
                    return unit;
                }
            default:
                {
                    // Saves the StateHolder in second, and an empty result is returned as null
                    // instead of an empty map.
                    Map map = ((StateHolder) second).performSave();
                    return map.isEmpty() ? null : map;
                }
        }
    }

    public ComposeLambdas(int marker, int tag) {
        this.tag = tag;
    }
}
