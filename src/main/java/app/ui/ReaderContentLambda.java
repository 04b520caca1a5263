/*
 * Supplies the bodies of five composables through one class. Kind 0 draws a changelog entry, kind
 * 1 delegates to ContentSections.section, kind 2 draws an icon with a graphics-layer modifier and
 * an expand or collapse label, kind 3 draws a reader background preset with an optional delete
 * overlay, and any other kind delegates to TtsSectionContent.render. Kinds 0 and 3 emit layout
 * nodes directly: each node is started as reusable, created when the composer is inserting or
 * reused otherwise, given its measure policy, locals, composite hash and modifier, and closed with
 * end(true). Branches that depend on a condition open replace groups with distinct keys.
 */
package app.ui;

import app.theme.Dimens;
import app.theme.ThemeRadii;
import app.theme.ThemeColors;
import android.graphics.Color;

import app.reader.TtsSectionContent;
import com.alrevio.lumibooks.R;
import com.alrevio.lumibooks.domain.model.ReaderBackgroundPreset;
import compat.BuilderHelper;
import core.Failure;
import core.Unit;
import draw.BorderKt;
import errors.NoWhenBranchException;
import app.coroutine.BackgroundKt;
import functions.Function1;
import functions.Function2;
import glyphs.EdgeFactory;
import graphics.BrushType;
import graphics.ColorKt;
import graphics.ColorValue;
import helpers.HashUtils;
import icons.ThemeResolver;
import images.CoverImage;
import java.io.File;
import java.util.Iterator;
import java.util.List;
import lambdas.ComposableLambda;
import layout.Arrangement;
import layout.BoxKt;
import layout.ColumnKt;
import layout.ColumnLayout;
import layout.ColumnMeasurePolicy;
import layout.RowKt;
import layout.RowMeasurePolicy;
import layout.SizeModifiers;
import ui.transition.IconView;
import ui.transition.ReaderTextView;
import measure.BoxMeasurePolicy;
import modifier.Alignment;
import modifier.ComposedModifierKt;
import modifier.Modifier;
import modifier.ModifierCompanion;
import modifier.VerticalAlignment;
import node.ComposeNodeCompanion;
import node.ComposeNodeFactories;
import node.ComposeNodeInit;
import node.ComposeSetter;
import node.LayoutNodeFactory;
import node.NodeApplier;
import panels.ContentSections;
import resources.CurlGeometry;
import results.ResultUtils;
import runtime.ComposeRuntimeKt;
import runtime.Composer;
import runtime.ComposerCompanion;
import runtime.CompositionLocalMap;
import runtime.ReadableState;
import shape.LayerShape;
import text.FontWeight;
import vector.Icon2;
import widgets.ContentState;

// Composable lambda whose body is chosen by kind; captured and flag are that body's inputs.
public final class ReaderContentLambda implements Function2 {
    /**
     * captured must be of the type its branch casts to, or invoke throws ClassCastException:
     * ChangelogEntry for 0, ContentState for 1, ReadableState for 2, ReaderBackgroundPreset for 3,
     * and ComposableLambda otherwise.
     */
    public final int kind;
    public final Object captured;
    /**
     * Its meaning depends on kind: it shows the latest label in 0, is passed along in 1 and in the
     * default branch, picks the expand text over the collapse text in 2, and adds the dimmed
     * delete overlay in 3.
     */
    public final boolean flag;

    /**
     * General constructor; it is the only way to build kinds 0 and 3, since the other three
     * constructors hard-code their kind.
     */
    public ReaderContentLambda(Object captured, boolean flag, int kind) {
        this.kind = kind;
        this.captured = captured;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0:
                ChangelogEntry entry = (ChangelogEntry) this.captured;
                Composer composer = (Composer) composerObj;
                // Only the two low bits of changed are used. The arguments passed to shouldExecute
                // come out as (0, false) for 2, (0, true) for 0, and (1, true) for both 1 and 3.
                int intValue = ((Integer) changedObj).intValue() & 3;
                boolean isNotSkipped = intValue != 2;
                int changedBit = 1 & intValue;
                NodeApplier applier = composer.applier;
                // When shouldExecute returns false, skipToGroupEnd keeps what was composed before
                // and the entry is not drawn again.
                if (!composer.shouldExecute(changedBit, isNotSkipped)) {
                    composer.skipToGroupEnd();
                } else {
                    float contentPadding = Dimens.padding;
                    ModifierCompanion base = ModifierCompanion.instance;
                    // Outer column padded by Dimens.padding; the title row and the item texts
                    // below are its children.
                    Modifier paddedModifier = ColumnLayout.padding(base, contentPadding);
                    ColumnMeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.top, Alignment.start, composer, 0);
                    // The hash, the locals and the materialized modifier are captured before the
                    // node starts, and are applied to it by the setters after creation.
                    int columnHash = Long.hashCode(composer.compoundKeyHash);
                    CompositionLocalMap columnLocals = composer.currentLocals();
                    Modifier columnModifier = ComposedModifierKt.materialize(composer, paddedModifier);
                    ComposeNodeCompanion.instance.getClass();
                    LayoutNodeFactory constructor = ComposeNodeFactories.constructor;
                    composer.startReusableNode();
                    // inserting is true when the node does not exist yet, so it is created from
                    // the factory; otherwise the existing node is reused with useNode.
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    ComposeSetter measurePolicySetter = ComposeNodeFactories.setMeasurePolicy;
                    ComposeRuntimeKt.set(composer, columnPolicy, measurePolicySetter);
                    ComposeSetter localsSetter = ComposeNodeFactories.setLocals;
                    ComposeRuntimeKt.set(composer, columnLocals, localsSetter);
                    Integer columnHashBoxed = columnHash;
                    ComposeSetter hashSetter = ComposeNodeFactories.setCompositeHash;
                    // The hash is set before init and the modifier after it, which is the same
                    // order every node emission in this class follows.
                    ComposeRuntimeKt.set(composer, columnHashBoxed, hashSetter);
                    ComposeNodeInit nodeInit = ComposeNodeFactories.initNode;
                    ComposeRuntimeKt.init(composer, nodeInit);
                    ComposeSetter modifierSetter = ComposeNodeFactories.setModifier;
                    ComposeRuntimeKt.set(composer, columnModifier, modifierSetter);
                    VerticalAlignment centerVertically = Alignment.centerVertically;
                    // Row for the title line, with children centred vertically and laid out from
                    // the start.
                    RowMeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.start, centerVertically, composer, 48);
                    int rowHash = Long.hashCode(composer.compoundKeyHash);
                    CompositionLocalMap rowLocals = composer.currentLocals();
                    Modifier rowModifier = ComposedModifierKt.materialize(composer, base);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    ComposeRuntimeKt.set(composer, rowPolicy, measurePolicySetter);
                    ComposeRuntimeKt.set(composer, rowLocals, localsSetter);
                    // applyCompositeHash takes the place of the separate hash set and init calls
                    // used for the column, and the modifier is still set afterwards.
                    HashUtils.applyCompositeHash(rowHash, composer, hashSetter, composer, nodeInit);
                    ComposeRuntimeKt.set(composer, rowModifier, modifierSetter);
                    String version = entry.version;
                    List items = entry.items;
                    long titleColor = ThemeColors.textPrimary;
                    FontWeight fontWeight = FontWeight.titleWeight;
                    long primaryText = ThemeColors.textPrimary(composer);
                    // The version string is the row's first child, drawn with the title weight and
                    // the primary text colour.
                    ReaderTextView.text(version, null, primaryText, titleColor, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262058);
                    // When flag is set, a spacer and a rounded badge follow the version. The false
                    // branch opens and closes an empty group with its own key, so both outcomes
                    // leave a group at this position.
                    if (this.flag) {
                        composer.startReplaceGroup(-858502909);
                        float spacing = Dimens.spacingSmall;
                        ColumnLayout.spacer(composer, SizeModifiers.width(base, spacing));
                        // The modifier is built inside out: clipped to the large-radius shape,
                        // filled with the surface colour, then padded using spacingSmall.
                        Modifier contentModifier = ColumnLayout.paddingBy(BackgroundKt.background(BorderKt.clip(base, LayerShape.of(ThemeRadii.large)), ThemeColors.surface(composer), ColorKt.rectangle), spacing, 2);
                        BoxMeasurePolicy boxPolicy = BoxKt.boxMeasurePolicy(Alignment.topStart, false);
                        int hash = Long.hashCode(composer.compoundKeyHash);
                        CompositionLocalMap locals = composer.currentLocals();
                        Modifier composedModifier = ComposedModifierKt.materialize(composer, contentModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        ComposeRuntimeKt.set(composer, boxPolicy, measurePolicySetter);
                        ComposeRuntimeKt.set(composer, locals, localsSetter);
                        HashUtils.applyCompositeHash(hash, composer, hashSetter, composer, nodeInit);
                        ComposeRuntimeKt.set(composer, composedModifier, modifierSetter);
                        String latestLabel = CurlGeometry.string(R.string.latest_label, composer);
                        long latestLabelColor = ThemeColors.accent;
                        long primaryColor = ColorValue.contrast;
                        ReaderTextView.text(latestLabel, null, primaryColor, latestLabelColor, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 384, 0, 262122);
                        // end(true) closes the badge box node and end(false) closes its replace
                        // group, in reverse of the order they were opened.
                        composer.end(true);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(-857943607);
                        composer.end(false);
                    }
                    // Closes the row node; the items then follow as further children of the
                    // column.
                    composer.end(true);
                    // An empty item list adds nothing, not even the spacer. A list of three
                    // strings adds one spacer and then three text lines in list order.
                    if (!items.isEmpty()) {
                        composer.startReplaceGroup(1175273423);
                        ColumnLayout.spacer(composer, SizeModifiers.height(base, Dimens.spacingSmall));
                        Iterator it = items.iterator();
                        while (it.hasNext()) {
                            String item = (String) it.next();
                            long optionColor = ThemeColors.textPrimary;
                            long secondaryColor = ThemeColors.textSecondary(composer);
                            // Each item is drawn in the theme's secondary text colour, where the
                            // title used the primary one.
                            ReaderTextView.text(item, ColumnLayout.paddingAxes(base, 0.0f, 2, 1), secondaryColor, optionColor, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 48, 0, 262120);
                        }
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(1175725093);
                        composer.end(false);
                    }
                    // Closes the column node, matching the first startReusableNode.
                    composer.end(true);
                }
                return Unit.instance;
            case 1:
                ContentState content = (ContentState) this.captured;
                Composer composer2 = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                // Flags are built from the constant 1 and not from changedObj.
                int changedBit2 = ComposeRuntimeKt.updateChangedFlags(1);
                ContentSections.section(content, this.flag, composer2, changedBit2);
                break;
            case 2:
                ReadableState state = (ReadableState) this.captured;
                Composer composer3 = (Composer) composerObj;
                int intValue2 = ((Integer) changedObj).intValue() & 3;
                if (composer3.shouldExecute(1 & intValue2, intValue2 != 2)) {
                    Icon2 icon = ThemeResolver.toggleIcon();
                    // Both the group key and the string resource follow flag: the expand text when
                    // true, the collapse text when false.
                    String directionLabel = BuilderHelper.groupString(composer3, this.flag ? 344187306 : 344190572, this.flag ? R.string.reader_toc_group_expand : R.string.reader_toc_group_collapse, composer3, false);
                    long iconTint = ColorValue.iconDefault;
                    ModifierCompanion modifier = ModifierCompanion.instance;
                    // The graphics-layer block is kept between compositions and rebuilt only when
                    // composer.changed reports a different state or when nothing has been stored
                    // yet; empty marks an unwritten slot.
                    boolean changed = composer3.changed(state);
                    Object cached = composer3.rememberedValue();
                    if (changed || cached == ComposerCompanion.empty) {
                        cached = new GraphicsLayerBlock(state, 22);
                        composer3.updateRememberedValue(cached);
                    }
                    IconView.icon(icon, directionLabel, ColorKt.graphicsLayer(modifier, (Function1) cached), iconTint, composer3, 3072, 0);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.instance;
            case 3:
                ReaderBackgroundPreset preset = (ReaderBackgroundPreset) this.captured;
                Composer composer4 = (Composer) composerObj;
                int intValue3 = ((Integer) changedObj).intValue() & 3;
                if (composer4.shouldExecute(1 & intValue3, intValue3 != 2)) {
                    // Branches on the preset type's ordinal: 0 is a colour string and 1 is an
                    // image file path. Any other ordinal closes its group and throws
                    // NoWhenBranchException.
                    switch (preset.getType().ordinal()) {
                        case 0:
                            composer4.startReplaceGroup(1573522867);
                            long fallbackColor = ThemeColors.background(composer4);
                            // The remembered colour is keyed on both the preset string and the
                            // theme background, so a theme change refreshes the fallback even when
                            // the string stays the same.
                            boolean colorChanged = composer4.changed(preset.getValue()) | composer4.changedLong(fallbackColor);
                            Object rememberedColor = composer4.rememberedValue();
                            if (colorChanged || rememberedColor == ComposerCompanion.empty) {
                                Object parsed;
                                try {
                                    // Color.parseColor throws IllegalArgumentException for text it
                                    // cannot read, such as an unknown colour name. The catch turns
                                    // any Throwable into a failure value instead of letting it
                                    // escape.
                                    long parsedColor = ColorKt.fromArgb(Color.parseColor(preset.getValue()));
                                    parsed = new ColorValue(parsedColor);
                                } catch (Throwable e) {
                                    parsed = ResultUtils.failure(e);
                                }
                                ColorValue fallbackValue = new ColorValue(fallbackColor);
                                // A preset value that cannot be parsed falls back to the theme background.
                                long resolvedColor = ((ColorValue) (parsed instanceof Failure ? fallbackValue : parsed)).value;
                                rememberedColor = new ColorValue(resolvedColor);
                                composer4.updateRememberedValue(rememberedColor);
                            }
                            long presetColor = ((ColorValue) rememberedColor).value;
                            // A box that fills the whole area with the resolved colour.
                            BoxKt.box(BackgroundKt.background(SizeModifiers.fillMaxSize(ModifierCompanion.instance, 1.0f), presetColor, ColorKt.rectangle), composer4, 0);
                            composer4.end(false);
                            break;
                        case 1:
                            composer4.startReplaceGroup(1574005475);
                            // The preset value is used as a file path for the image, with the
                            // custom background string as its description.
                            CoverImage.show(new File(preset.getValue()), CurlGeometry.string(R.string.background_custom, composer4), SizeModifiers.fillMaxSize(ModifierCompanion.instance, 1.0f), composer4, 1573248);
                            composer4.end(false);
                            break;
                        default:
                            composer4.startReplaceGroup(1020588353);
                            composer4.end(false);
                            throw new NoWhenBranchException(0);
                    }
                    // The overlay is drawn on top of the background: the shade colour at alpha
                    // 0.48 over the full area, with a centred delete icon of size 23.
                    if (this.flag) {
                        composer4.startReplaceGroup(1574421123);
                        ModifierCompanion modifier2 = ModifierCompanion.instance;
                        BrushType brush2 = ColorKt.rectangle;
                        Modifier then = SizeModifiers.fillMaxSize(modifier2, 1.0f);
                        long secondaryColor2 = ColorValue.shade;
                        long color = ColorValue.withAlpha(0.48f, secondaryColor2);
                        Modifier overlay = BackgroundKt.background(then, color, brush2);
                        BoxMeasurePolicy boxPolicy2 = BoxKt.boxMeasurePolicy(Alignment.center, false);
                        int hash2 = Long.hashCode(composer4.compoundKeyHash);
                        CompositionLocalMap locals2 = composer4.currentLocals();
                        Modifier composed = ComposedModifierKt.materialize(composer4, overlay);
                        ComposeNodeCompanion.instance.getClass();
                        LayoutNodeFactory factory = ComposeNodeFactories.constructor;
                        composer4.startReusableNode();
                        if (composer4.inserting) {
                            composer4.createNode(factory);
                        } else {
                            composer4.useNode();
                        }
                        ComposeRuntimeKt.set(composer4, boxPolicy2, ComposeNodeFactories.setMeasurePolicy);
                        ComposeSetter setLocals = ComposeNodeFactories.setLocals;
                        ComposeRuntimeKt.set(composer4, locals2, setLocals);
                        Integer hashBoxed = hash2;
                        ComposeSetter setHash2 = ComposeNodeFactories.setCompositeHash;
                        ComposeRuntimeKt.set(composer4, hashBoxed, setHash2);
                        ComposeNodeInit initNode = ComposeNodeFactories.initNode;
                        ComposeRuntimeKt.init(composer4, initNode);
                        ComposeSetter setModifier = ComposeNodeFactories.setModifier;
                        ComposeRuntimeKt.set(composer4, composed, setModifier);
                        Icon2 icon2 = EdgeFactory.deleteIcon();
                        String describeLabel = CurlGeometry.string(R.string.delete_custom_background, composer4);
                        IconView.icon(icon2, describeLabel, SizeModifiers.size(ModifierCompanion.instance, 23), ColorValue.contrast, composer4, 3456, 0);
                        // Closes the overlay box node and then its replace group.
                        composer4.end(true);
                        composer4.end(false);
                    } else {
                        composer4.startReplaceGroup(1574980425);
                        composer4.end(false);
                    }
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.instance;
            default:
                // Also reached for any kind below 0 or above 4, not only for 4.
                ComposableLambda content2 = (ComposableLambda) this.captured;
                Composer composer5 = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                // As in kind 1, the flags come from a constant, here 49 rather than 1.
                int changedBit3 = ComposeRuntimeKt.updateChangedFlags(49);
                TtsSectionContent.render(this.flag, content2, composer5, changedBit3);
                break;
        }
        return Unit.instance;
    }

    /**
     * kind is always 1 here. Because ContentState is more specific than Object, Java picks this
     * overload over the general one whenever a ContentState is passed.
     */
    public ReaderContentLambda(ContentState captured, boolean flag, int unused) {
        this.kind = 1;
        this.captured = captured;
        this.flag = flag;
    }

    /**
     * kind is always 2; flag comes first in this signature, before the state.
     */
    public ReaderContentLambda(boolean flag, ReadableState captured) {
        this.kind = 2;
        this.flag = flag;
        this.captured = captured;
    }

    /**
     * kind is always 4, which takes the default branch of invoke.
     */
    public ReaderContentLambda(boolean flag, ComposableLambda captured, int unused) {
        this.kind = 4;
        this.flag = flag;
        this.captured = captured;
    }
}
