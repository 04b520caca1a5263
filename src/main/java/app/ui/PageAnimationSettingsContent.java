/*
 * Composable content lambda shared by two screens, chosen by kind. Kind 0 draws the reader
 * settings overlay: a full-width top bar carrying the dismiss action, a box node holding a
 * height-capped panel whose body is BookDialogContent, and a row node with four page-animation
 * options plus a value button that sets the visible state to true. Kind 1 passes every stored
 * value on to LibraryScreenKt.libraryList. Each node is opened with startReusableNode and closed
 * by endGroup(true) before the next one starts.
 */
package app.ui;

import com.alrevio.lumibooks.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import composable.ComposableLambdas;
import core.FunctionBase;
import core.UnitValue;
import functions.Action0;
import functions.Action1;
import functions.Action2;
import layout.Arrangements;
import layout.BoxAlign;
import layout.BoxPolicies;
import layout.ModifierOps;
import layout.RowPolicies;
import layout.RowPolicy;
import layout.SizeOps;
import app.library.ui.LibraryScreenKt;
import math.MathUtils;
import measure.LayoutPolicy;
import modifier.Align;
import modifier.Alignments;
import modifier.EmptyModifier;
import modifier.ModifierMaterializer;
import modifier.UiModifier;
import node.KeyHashSetter;
import node.NodeApplier;
import node.NodeFactory;
import node.NodeSetter;
import node.NodeSetters;
import res.StringResources;
import runtime.ComposeHelpers;
import runtime.FloatState;
import runtime.LocalMap;
import runtime.Remember;
import runtime.StateHolder;
import runtime.UiComposer;
import slider.ValueRange;
import theme.Palette;
import util.HashUtils;

public final class PageAnimationSettingsContent implements Action2 {
    /**
     * 0 from the first constructor and 1 from the second; invoke treats every value other than 0
     * as the library list.
     */
    public final int kind;
    public final Object content;
    public final int flags;
    public final FunctionBase itemContent;
    public final Object pageAnimation;
    public final Object pagerState;
    /**
     * The fields are shared slots whose meaning depends on kind: for example, this holds a
     * ValueRange for kind 0 but a List for kind 1.
     */
    public final Iterable scrollState;
    public final Object selectedKey;
    public final Object visibleState;
    public final Action0 onDismiss;
    public final Action1 onSelect;

    /**
     * Kind 0 stores the value range, flags, animation state, float state, content lambdas,
     * selected key, visibility state and the select callback.
     */
    public PageAnimationSettingsContent(Action0 onDismiss, ValueRange valueRange, int i, StateHolder stateHolder, FloatState floatState, Action2 action2, String str, Action2 action22, StateHolder stateHolder2, Action1 onSelect) {
        this.kind = 0;
        this.onDismiss = onDismiss;
        this.scrollState = valueRange;
        this.flags = i;
        this.pageAnimation = stateHolder;
        this.pagerState = floatState;
        this.content = action2;
        this.selectedKey = str;
        this.itemContent = action22;
        this.visibleState = stateHolder2;
        this.onSelect = onSelect;
    }

    /**
     * Kind 1 stores the library lists, maps and callbacks, which are handed back to libraryList in
     * this same argument order.
     */
    public PageAnimationSettingsContent(List list, List list2, Map map, List list3, LinkedHashMap linkedHashMap, Action0 onDismiss, Action1 onSelect, Action1 action12, Action1 action13, int i) {
        this.kind = 1;
        this.scrollState = list;
        this.pageAnimation = list2;
        this.visibleState = map;
        this.pagerState = list3;
        this.content = linkedHashMap;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.itemContent = action12;
        this.selectedKey = action13;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    ValueRange range = (ValueRange) this.scrollState;
                    StateHolder pageAnimation = (StateHolder) this.pageAnimation;
                    FloatState pagerState = (FloatState) this.pagerState;
                    Action2 content = (Action2) this.content;
                    String selectedKey = (String) this.selectedKey;
                    Action2 itemContent = (Action2) this.itemContent;
                    StateHolder visibleState = (StateHolder) this.visibleState;
                    UiComposer composer = (UiComposer) obj;
                    int intValue = (Integer) obj2;
                    // For example, flags 2 give (2 & 3) == 2, so changed is false and the composer
                    // may skip the whole overlay.
                    boolean changed = (intValue & 3) != 2;
                    int flag = intValue & 1;
                    NodeApplier applier = composer.applier;
                    if (composer.shouldExecute(flag, changed)) {
                        Align boxAlignment = Alignments.boxAlignment;
                        BoxAlign boxAlign = BoxAlign.INSTANCE;
                        EmptyModifier modifier = EmptyModifier.INSTANCE;
                        // The top bar is aligned inside the box, stretched to full width and
                        // painted with the panel background.
                        UiModifier topModifier = ModifierOps.background(ModifierOps.fillWidth(boxAlign.align(modifier, boxAlignment)), Palette.panelBackground);
                        ReaderScreenContent.topBar(this.onDismiss, topModifier, composer, 0);
                        Align panelAlignment = Alignments.panelAlignment;
                        UiModifier wrapped = ModifierOps.wrapSize(boxAlign.align(modifier, panelAlignment));
                        float horizontal = 18;
                        // Padding is 18 on the left and right, 0 at the top and 76 at the bottom,
                        // and the box then fills a fraction of 1.0.
                        UiModifier boxModifier = SizeOps.fillFraction(ModifierOps.padding(wrapped, horizontal, 0.0F, horizontal, 76, 2), 1.0F);
                        LayoutPolicy boxPolicy = BoxPolicies.create(boxAlignment, false);
                        // The key hash, local map and materialized modifier are captured before
                        // the node is started and applied to it after.
                        int keyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap localMap = composer.currentLocalMap();
                        UiModifier materialized = ModifierMaterializer.materialize(composer, boxModifier);
                        NodeFactory factory = NodeSetters.create;
                        // Box node holding the dialog panel
                        composer.startReusableNode();
                        // A node is created only while the composer is inserting; otherwise the
                        // existing node is reused and the setters below write into it.
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        NodeSetter setPolicy = NodeSetters.setPolicy;
                        ComposeHelpers.set(composer, boxPolicy, setPolicy);
                        NodeSetter setLocalMap = NodeSetters.setLocalMap;
                        ComposeHelpers.set(composer, localMap, setLocalMap);
                        Integer keyHashValue = keyHash;
                        NodeSetter setKeyHash = NodeSetters.setKeyHash;
                        ComposeHelpers.set(composer, keyHashValue, setKeyHash);
                        KeyHashSetter applyKeyHash = NodeSetters.applyKeyHash;
                        ComposeHelpers.applyKeyHash(composer, applyKeyHash);
                        NodeSetter setModifier = NodeSetters.setModifier;
                        ComposeHelpers.set(composer, materialized, setModifier);
                        // The panel height is capped at 640. Its body is a remembered lambda under
                        // a fixed key, wrapping BookDialogContent with the captured range, flags
                        // and states.
                        ReaderScreenContent.panel(SizeOps.limitHeight(modifier, 0.0F, 640, 1),
                                ComposableLambdas.rememberLambda(-688013126, new BookDialogContent(range, this.flags, pageAnimation, pagerState, content, selectedKey, itemContent, visibleState), composer), composer, 54, 0);
                        // Closes the box node opened above, so the row below becomes its sibling
                        // rather than its child.
                        composer.endGroup(true);
                        // The options row gets a bottom padding of 12.
                        UiModifier rowModifier = ModifierOps.padding(ModifierOps.wrapSize(boxAlign.align(modifier, panelAlignment)), 0.0F, 0.0F, 0.0F, 12, 7);
                        // Options are laid out with a spacing of 6.
                        RowPolicy rowPolicy = RowPolicies.create(Arrangements.spaced(6), Alignments.rowAlignment, composer, 54);
                        int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap rowLocalMap = composer.currentLocalMap();
                        UiModifier rowMaterialized = ModifierMaterializer.materialize(composer, rowModifier);
                        // Row node holding the animation options
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        ComposeHelpers.set(composer, rowPolicy, setPolicy);
                        ComposeHelpers.set(composer, rowLocalMap, setLocalMap);
                        // Same key-hash set-and-apply step as for the box, done through one helper
                        // call.
                        HashUtils.updateKeyHash(rowKeyHash, composer, setKeyHash, composer, applyKeyHash);
                        ComposeHelpers.set(composer, rowMaterialized, setModifier);
                        String label = StringResources.get(R.string.page_animation_slide_short, composer);
                        Action1 onSelect = this.onSelect;
                        // The four options use the fixed keys slide, scroll, fade and curl, and
                        // each receives the same selectedKey and onSelect.
                        ReaderScreenContent.animationOption(label, "slide", selectedKey, onSelect, composer, 48);
                        ReaderScreenContent.animationOption(StringResources.get(R.string.page_animation_scroll_short, composer), "scroll", selectedKey, onSelect, composer, 48);
                        ReaderScreenContent.animationOption(StringResources.get(R.string.page_animation_fade_short, composer), "fade", selectedKey, onSelect, composer, 48);
                        ReaderScreenContent.animationOption(StringResources.get(R.string.page_animation_curl_short, composer), "curl", selectedKey, onSelect, composer, 48);
                        // The float is rounded to the nearest int for display; for example 2.6
                        // becomes 3.
                        int value = MathUtils.roundToInt(pagerState.getFloatValue());
                        // The StateSetter of kind 26 sets visibleState to TRUE. It is built on
                        // first composition, or again when visibleState changes, and is otherwise
                        // reused from the remembered slot.
                        boolean stateChanged = composer.changed(visibleState);
                        Object remembered = composer.rememberedValue();
                        if (stateChanged || remembered == Remember.EMPTY) {
                            remembered = new StateSetter(26, visibleState);
                            composer.updateRememberedValue(remembered);
                        }
                        ReaderScreenContent.valueButton(value, (Action0) remembered, composer, 0);
                        // Closes the row node.
                        composer.endGroup(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return UnitValue.INSTANCE;
                }
            default:
                // Sets bit 0 of the stored flags before deriving the changed flags for the library
                // call.
                int changedFlags = ComposeHelpers.updateChangedFlags(this.flags | 1);
                LibraryScreenKt.libraryList((List) this.scrollState, (List) this.pageAnimation, (Map) this.visibleState, (List) this.pagerState, (LinkedHashMap) this.content, this.onDismiss, this.onSelect, (Action1) this.itemContent, (Action1) this.selectedKey, (UiComposer) obj, changedFlags);
                return UnitValue.INSTANCE;
        }
    }
}
