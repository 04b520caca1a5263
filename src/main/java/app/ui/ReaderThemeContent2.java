/*
 * Draws one of four reader screens, chosen by kind, from values captured at construction. Each
 * constructor sets a fixed kind and stores its arguments in shared untyped fields, so each field's
 * meaning depends on the kind: content, for example, holds a modifier for kind 0, a callback for
 * kind 1, a two-argument function for kind 2 and a list for kind 3. Kinds 0, 1 and 3 forward
 * straight to ThemeSuiteCard, ThemeSettingsEditor and TocRuleEditor. Kind 2 lays out the theme
 * suites screen itself: a column with a header row and a lazy list below it, whose items come from
 * a remembered ThemeSuiteListContent.
 */
package app.ui;

import app.theme.Dimens;
import app.theme.ThemeColors;
import com.alrevio.lumibooks.R;
import com.alrevio.lumibooks.domain.model.ReaderThemeSettings;
import com.alrevio.lumibooks.domain.model.ReaderThemeSuite;

import java.util.List;

import app.reader.ReaderMenuKt;
import app.ui.glass.AppDialogsKt;

/** Composable bodies of the reader theme screens; kind selects which one is drawn. */
public final class ReaderThemeContent2 implements functions.Function2 {
    /**
     * Set only by the constructors: 2 by the settings-state one, 1 by the theme-settings one, 0 by
     * the suite one and 3 by the string one, which invoke handles in its default branch.
     */
    public final int kind;
    /**
     * Holds the screen's main object, which is a ReaderThemeSuite, ReaderThemeSettings,
     * ReaderSettingsState or String depending on kind; invoke casts it back to that type.
     */
    public final Object model;
    public final boolean enabled;
    public final functions.Function1 onSelect;
    public final Object suites;
    public final Object content;
    public final functions.Function0 onBack;
    public final Object onEdit;
    public final Object selection;
    public final Object state;

    /**
     * Used for the full suites screen: suites and content hold the suite callbacks handed to the
     * list content, and onEdit, selection and state hold the add, suite and edit states.
     */
    public ReaderThemeContent2(ReaderSettingsState settingsState, boolean enabled, functions.Function1 onSelect,
            functions.Function1 suites, functions.Function2 content, functions.Function0 onBack,
            runtime.MutableState onEdit, runtime.MutableState selection, runtime.MutableState state) {
        kind = 2;
        this.model = settingsState;
        this.enabled = enabled;
        this.onSelect = onSelect;
        this.suites = suites;
        this.content = content;
        this.onBack = onBack;
        this.onEdit = onEdit;
        this.selection = selection;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                {
                    ReaderThemeSuite readerThemeSuite = (ReaderThemeSuite) model;
                    List list = (List) suites;
                    uicore.Modifier modifier = (uicore.Modifier) content;
                    functions.Function0 onEditAction = (functions.Function0) onEdit;
                    functions.Function0 onSelectionAction = (functions.Function0) selection;
                    functions.Function0 onStateAction = (functions.Function0) state;
                    runtime.Composer composer = (runtime.Composer) obj;
                    // Kinds 0, 1 and 3 ignore the incoming changed mask and pass the callee a mask
                    // built from 1 instead.
                    int flags = runtime.ComposeRuntimeKt.updateChangedFlags(1);
                    ReaderScreenContent.ThemeSuiteCard(readerThemeSuite, list, enabled, modifier, onBack, onEditAction,
                            onSelectionAction, onStateAction, this.onSelect, composer, flags);
                    break;
                }
            case 1:
                {
                    ReaderThemeSettings readerThemeSettings = (ReaderThemeSettings) model;
                    List list2 = (List) suites;
                    functions.Function1 readerThemeAction = (functions.Function1) content;
                    functions.Function1 onThemeNameChange = (functions.Function1) selection;
                    functions.Function1 onThemeSelect = (functions.Function1) state;
                    functions.Function0 onDialogDismiss = (functions.Function0) onEdit;
                    runtime.Composer composer2 = (runtime.Composer) obj;
                    int flags = runtime.ComposeRuntimeKt.updateChangedFlags(1);
                    ReaderScreenContent.ThemeSettingsEditor(readerThemeSettings, list2, enabled, onSelect, readerThemeAction,
                            onThemeNameChange, onThemeSelect, onBack, onDialogDismiss, composer2, flags);
                    break;
                }
            case 2:
                {
                    ReaderSettingsState readerSettingsState = (ReaderSettingsState) model;
                    functions.Function1 suiteAction = (functions.Function1) suites;
                    functions.Function2 suiteEditor = (functions.Function2) content;
                    runtime.MutableState addState = (runtime.MutableState) onEdit;
                    runtime.MutableState suiteState = (runtime.MutableState) selection;
                    runtime.MutableState editState = (runtime.MutableState) state;
                    runtime.Composer composer3 = (runtime.Composer) obj;
                    int intValue = (Integer) obj2;
                    // When the two changed bits equal 2, the inputs are unchanged, and the body
                    // then runs only if the composer cannot skip.
                    boolean parametersChanged = (intValue & 3) != 2;
                    int skipFlag = intValue & 1;
                    node.ComposeApplier applier = composer3.applier;
                    if (composer3.shouldExecute(skipFlag, parametersChanged)) {
                        uicore.Modifier defaultModifier = uicore.ModifierCompanion.defaultModifier;
                        uicore.Modifier columnModifier = layout.LayoutModifiers
                                .insetsPadding(layout.SizeModifiers.fillMaxSize(defaultModifier, 1.0F));
                        uicore.HorizontalAlignment centerHorizontally = uicore.Alignment.centerHorizontally;
                        layout.ColumnMeasurePolicy columnPolicy = layout.ColumnKt
                                .columnMeasurePolicy(layout.Arrangement.vertical, centerHorizontally, composer3, 48);
                        // The composite key hash is read before the node is started and is written
                        // into it below, tying the node to its place in the composition.
                        int columnHash = Long.hashCode(composer3.compositeKeyHash);
                        runtime.CompositionLocalMap columnLocals = composer3.currentCompositionLocalMap();
                        uicore.Modifier columnMaterialized = uicore.ComposedModifierKt.materialize(composer3, columnModifier);
                        node.NodeConstructor constructor = node.ComposeNodeFactories.constructor;
                        // Opens the column node: a new node is created while inserting for the
                        // first time, otherwise the existing one is reused, and the setters below
                        // then apply the policy, locals, hash and modifier to it.
                        composer3.startReusableNode();
                        if (composer3.inserting) {
                            composer3.createNode(constructor);
                        } else {
                            composer3.useNode();
                        }
                        node.NodeSetter setMeasurePolicy = node.ComposeNodeFactories.setMeasurePolicy;
                        runtime.ComposeRuntimeKt.set(composer3, columnPolicy, setMeasurePolicy);
                        node.NodeSetter setCompositionLocals = node.ComposeNodeFactories.setCompositionLocals;
                        runtime.ComposeRuntimeKt.set(composer3, columnLocals, setCompositionLocals);
                        Integer columnHashValue = columnHash;
                        node.NodeSetter setCompositeKeyHash = node.ComposeNodeFactories.setCompositeKeyHash;
                        runtime.ComposeRuntimeKt.set(composer3, columnHashValue, setCompositeKeyHash);
                        node.NodeInitializer applyOnDeactivated = node.ComposeNodeFactories.applyOnDeactivated;
                        // Registers the hook the node runs when it is deactivated, using the same
                        // factory as the row below.
                        runtime.ComposeRuntimeKt.init(composer3, applyOnDeactivated);
                        node.NodeSetter setModifier = node.ComposeNodeFactories.setModifier;
                        runtime.ComposeRuntimeKt.set(composer3, columnMaterialized, setModifier);

                        // Header row: back button, title and "add suite" button
                        uicore.Modifier rowBase = layout.SizeModifiers.fillMaxWidth(defaultModifier, 1.0F);
                        // The same padding is used horizontally and vertically here, and later
                        // also as the top list padding and the spacing between items.
                        float padding = Dimens.padding;
                        uicore.Modifier rowModifier = layout.LayoutModifiers.padding(rowBase, padding, padding);
                        uicore.VerticalAlignment centerVertically = uicore.Alignment.centerVertically;
                        layout.RowMeasurePolicy rowPolicy = layout.RowKt
                                .rowMeasurePolicy(layout.Arrangement.horizontal, centerVertically, composer3, 48);
                        int rowHash = Long.hashCode(composer3.compositeKeyHash);
                        runtime.CompositionLocalMap rowLocals = composer3.currentCompositionLocalMap();
                        uicore.Modifier rowMaterialized = uicore.ComposedModifierKt.materialize(composer3, rowModifier);
                        composer3.startReusableNode();
                        if (composer3.inserting) {
                            composer3.createNode(constructor);
                        } else {
                            composer3.useNode();
                        }
                        runtime.ComposeRuntimeKt.set(composer3, rowPolicy, setMeasurePolicy);
                        runtime.ComposeRuntimeKt.set(composer3, rowLocals, setCompositionLocals);
                        // Writes the row hash and the deactivation hook in one helper call, doing
                        // for the row what the column code did in separate steps.
                        helpers.HashUtils.applyCompositeKeyHash(rowHash, composer3, setCompositeKeyHash, composer3,
                                applyOnDeactivated);
                        runtime.ComposeRuntimeKt.set(composer3, rowMaterialized, setModifier);
                        // The back button always gets the caller's onBack callback; its label
                        // comes from string resources, so it follows the locale.
                        AppDialogsKt.IconButton(androidx.room.n0_2.w(),
                                resources.ComposeHelpers.stringResource(R.string.reader_back, composer3), onBack, null, 0.0F,
                                0.0F, 0L, 0L, 0L, null, true, false, false, composer3, 0, 6, 15352);
                        if (!(1.0F > 0.0)) {
                            checks.PreconditionChecker.throwIllegalArgument("invalid weight; must be greater than zero");
                        }
                        // A weighted spacer on each side of the title shares the free width
                        // equally, which keeps the title centred between the two buttons. The
                        // weight is capped at Float.MAX_VALUE, so 1.0 passes through unchanged.
                        layout.LayoutModifiers.spacer(composer3,
                                new layout.WeightModifier(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, true));
                        String suitesTitle = resources.ComposeHelpers.stringResource(R.string.reader_theme_suites, composer3);
                        long suitesColor = ThemeColors.surface;
                        typography.FontWeight medium = typography.FontWeight.medium;
                        material.TextKt.Text(suitesTitle, null, ThemeColors.textPrimary(composer3), suitesColor, medium, null,
                                0L, null, 0L, 0, false, 0, 0, null, composer3, 1597440, 0, 262058);
                        if (!(1.0F > 0.0)) {
                            checks.PreconditionChecker.throwIllegalArgument("invalid weight; must be greater than zero");
                        }
                        layout.LayoutModifiers.spacer(composer3,
                                new layout.WeightModifier(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, true));
                        vector.Icon addIcon = icons.Icons.add();
                        String addLabel = resources.ComposeHelpers.stringResource(R.string.add_theme_suite, composer3);
                        // Unlike the list content below, no input is checked here, so every later
                        // recomposition reuses the first action even if a different addState is
                        // passed in.
                        Object addAction = composer3.rememberedValue();
                        runtime.ComposerEmpty empty = runtime.ComposerCompanion.empty;
                        if (addAction == empty) {
                            addAction = new StateUpdateAction(27, addState);
                            composer3.updateRememberedValue(addAction);
                        }
                        AppDialogsKt.IconButton(addIcon, addLabel, (functions.Function0) addAction, null, 0.0F, 0.0F, 0L,
                                0L, 0L, null, false, false, false, composer3, 384, 0, 16376);
                        // Closes the header row, so the list that follows becomes the row's
                        // sibling inside the column rather than its child.
                        composer3.end(true);

                        // Suite list filling the remaining height
                        uicore.Modifier listBase = layout.SizeModifiers
                                .fillMaxWidth(layout.SizeModifiers.widthIn(defaultModifier, 0.0F, 840, 1), 1.0F);
                        if (!(1.0F > 0.0)) {
                            checks.PreconditionChecker.throwIllegalArgument("invalid weight; must be greater than zero");
                        }
                        // The weight of 1 gives the list all the height left under the header;
                        // before that, the width is capped at 840 and then filled up to that cap.
                        uicore.Modifier listModifier = listBase.then(new layout.WeightModifier(1.0F, true));
                        float sideGap = Dimens.screenPadding;
                        float bottomGap = Dimens.sectionSpacing;
                        // Padding order is start, top, end, bottom: screenPadding on both sides,
                        // the header padding on top and sectionSpacing at the bottom.
                        layout.PaddingValues contentPadding = new layout.PaddingValues(sideGap, padding, sideGap, bottomGap);
                        layout.Spacing spacing = layout.Arrangement.spacedBy(padding);
                        // The list content is rebuilt when the settings-state instance, enabled,
                        // onSelect, suiteAction or suiteEditor changes. The checks are joined with
                        // a non-short-circuit OR, so each changed call runs and records its value
                        // on every pass.
                        boolean stateChanged = composer3.changedInstance(readerSettingsState);
                        boolean enabled = this.enabled;
                        boolean enabledChanged = stateChanged | composer3.changed(enabled);
                        functions.Function1 onSelect = this.onSelect;
                        boolean anyChanged = enabledChanged | composer3.changed(onSelect) | composer3.changed(suiteAction)
                                | composer3.changed(suiteEditor);
                        Object listContent = composer3.rememberedValue();
                        if (anyChanged || listContent == empty) {
                            // suiteState and editState go into the new content but are not part of
                            // the check, so a different state object alone does not rebuild it.
                            listContent = new ThemeSuiteListContent(readerSettingsState, enabled, onSelect, suiteAction,
                                    suiteEditor, suiteState, editState);
                            composer3.updateRememberedValue(listContent);
                        }
                        resources.ComposeHelpers.lazyColumn(listModifier, null, contentPadding, spacing, null, null, false,
                                null, (functions.Function1) listContent, composer3, 24960, 490);
                        // Closes the column node opened at the top; each startReusableNode needs
                        // one matching end, or later groups would attach to the wrong parent.
                        composer3.end(true);
                    } else {
                        // A skipped recomposition leaves the previously emitted column in place.
                        composer3.skipToGroupEnd();
                    }
                    return lang.Unit.instance;
                }
            default:
                {
                    // Kind 3 reaches this branch: model holds a string, suites and content two
                    // lists, selection the rules and state the change callback.
                    String str = (String) model;
                    List list3 = (List) suites;
                    List list4 = (List) content;
                    toc.TocRules tocRules = (toc.TocRules) selection;
                    functions.Function1 onStateChange = (functions.Function1) state;
                    functions.Function0 onEditAction = (functions.Function0) onEdit;
                    runtime.Composer composer6 = (runtime.Composer) obj;
                    int flags = runtime.ComposeRuntimeKt.updateChangedFlags(1);
                    ReaderMenuKt.TocRuleEditor(str, list3, list4, enabled, tocRules, onBack, this.onSelect, onStateChange,
                            onEditAction, composer6, flags);
                    break;
                }
        }
        return lang.Unit.instance;
    }

    /**
     * Used for the theme settings editor: content, selection and state hold its three one-argument
     * callbacks, and onEdit holds the dialog dismiss action.
     */
    public ReaderThemeContent2(ReaderThemeSettings readerThemeSettings, List list, boolean enabled,
            functions.Function1 onSelect, functions.Function1 content, functions.Function1 selection,
            functions.Function1 state, functions.Function0 onBack, functions.Function0 onEdit, int flags) {
        kind = 1;
        this.model = readerThemeSettings;
        this.suites = list;
        this.enabled = enabled;
        this.onSelect = onSelect;
        this.content = content;
        this.selection = selection;
        this.state = state;
        this.onBack = onBack;
        this.onEdit = onEdit;
    }

    /**
     * Used for a single suite card: the modifier is kept in content, and the three extra actions
     * go into onEdit, selection and state, in that order.
     */
    public ReaderThemeContent2(ReaderThemeSuite readerThemeSuite, List list, boolean enabled, uicore.Modifier modifier,
            functions.Function0 onBack, functions.Function0 onEdit, functions.Function0 selection,
            functions.Function0 state, functions.Function1 onSelect, int flags) {
        kind = 0;
        this.model = readerThemeSuite;
        this.suites = list;
        this.enabled = enabled;
        this.content = modifier;
        this.onBack = onBack;
        this.onEdit = onEdit;
        this.selection = selection;
        this.state = state;
        this.onSelect = onSelect;
    }

    /**
     * Used for the table-of-contents rule editor: the rules are kept in selection and the two
     * lists in suites and content.
     */
    public ReaderThemeContent2(String str, List list, List list2, boolean enabled, toc.TocRules tocRules,
            functions.Function0 onBack, functions.Function1 onSelect, functions.Function1 state,
            functions.Function0 onEdit, int flags) {
        kind = 3;
        this.model = str;
        this.suites = list;
        this.content = list2;
        this.enabled = enabled;
        this.selection = tocRules;
        this.onBack = onBack;
        this.onSelect = onSelect;
        this.state = state;
        this.onEdit = onEdit;
    }
}
