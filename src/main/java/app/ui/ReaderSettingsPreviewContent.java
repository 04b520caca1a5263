/*
 * Two-stage composable body for ReaderSettingsPreviewActivity. Variant 0, made by the first
 * constructor, reads isDarkState and provides it as BackdropKt.LocalBackdropEnabled around a
 * nested instance made by the second constructor. Variant 1 installs back handling, works out
 * whether a theme editor is open, and builds one callback per activity or ReaderSettingsViewModel
 * operation. It then passes those callbacks, with the current ReaderSuiteList, to
 * ReaderScreenContent.Content. Each callback is stored through the composer's remembered value and
 * rebuilt only when composer.h on its receiver is true or the stored value is n_2.a.
 */
package app.ui;

import app.ui.glass.BackdropKt;
import b1.Composer;
import b1.MutableState;
import b1.State;
import b1.g_2;
import b1.n_2;
import b1.t_2;
import b1.z2_2;
import com.alrevio.lumibooks.ui.settings.ReaderSettingsPreviewActivity;
import ha.Unit;
import va.Function0;
import va.Function1;
import va.Function2;

public final class ReaderSettingsPreviewContent implements Function2 {
    /**
     * 0 for the outer provider stage, 1 for the screen stage. Which constructor ran decides the
     * value.
     */
    public final int variant;
    /**
     * Must hold a Boolean. Variant 0 provides it as a composition local, and variant 1 passes it
     * to BackHandler.
     */
    public final State isDarkState;
    public final ReaderSettingsPreviewActivity activity;
    /**
     * Compared with "themes" when deciding whether an open theme editor counts, and passed as the
     * first argument to Content. It must be non-null, or equals throws.
     */
    public final String category;
    public final ReaderSettingsViewModel editor;
    /**
     * Must hold a ReaderSuiteList. Variant 1 reads it twice: once for the editing check and once
     * for the state given to Content.
     */
    public final State themeState;

    /**
     * Outer-stage constructor. Its argument order differs from the other constructor: here
     * isDarkState comes first and themeState last.
     */
    public ReaderSettingsPreviewContent(MutableState isDarkState, ReaderSettingsPreviewActivity activity, String category,
                                                  ReaderSettingsViewModel editor, MutableState themeState) {
        this.variant = 0;
        this.isDarkState = isDarkState;
        this.activity = activity;
        this.category = category;
        this.editor = editor;
        this.themeState = themeState;
    }

    /**
     * Inner-stage constructor, used by variant 0 to build the nested content lambda.
     */
    public ReaderSettingsPreviewContent(ReaderSettingsPreviewActivity activity, String category,
                                                  ReaderSettingsViewModel editor, State isDarkState, State themeState) {
        this.variant = 1;
        this.activity = activity;
        this.category = category;
        this.editor = editor;
        this.isDarkState = isDarkState;
        this.themeState = themeState;
    }

    /**
     * Both stages expect a Composer and an Integer of change flags. Wrong argument types throw
     * ClassCastException.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        switch (variant) {
            case 0: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                int defaultIndex = ReaderSettingsPreviewActivity.defaultIndex;
                // Only the low change bits reach composer.S. When it returns false, the group is
                // skipped and no state is read.
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    z2_2 localBackdropEnabled = BackdropKt.LocalBackdropEnabled;
                    State isDarkState = this.isDarkState;
                    // The cast needs a Boolean, which is passed boxed to LocalBackdropEnabled.a.
                    Boolean isDark = (Boolean) isDarkState.getValue();
                    // The nested lambda gets the same State objects, not snapshots of their
                    // values, so the inner stage reads them afresh each time it runs.
                    t_2.CompositionLocalProvider(localBackdropEnabled.a(isDark), l1.m_2.d(-1754624553,
                                new ReaderSettingsPreviewContent(this.activity, this.category, this.editor, isDarkState, this.themeState), composer), composer, 56);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                int defaultIndex = ReaderSettingsPreviewActivity.defaultIndex;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // Unboxed here, so a null value throws NullPointerException.
                    boolean isDark = (Boolean) this.isDarkState.getValue();
                    ReaderSettingsPreviewActivity activity = this.activity;
                    boolean activityChanged = composer.h(activity);
                    Object backAction = composer.rememberedValue();
                    g_2 empty = n_2.a;
                    // First stored slot: a zero-argument reference to activity.finish. It is
                    // reused until composer.h(activity) is true or the slot holds n_2.a, and it
                    // goes only to BackHandler.
                    if (activityChanged || backAction == empty) {
                        PlayerCallbackRef finishRef = new PlayerCallbackRef(0, activity, ReaderSettingsPreviewActivity.class, "finish", "finish()V", 0, 5);
                        composer.updateRememberedValue(finishRef);
                        backAction = finishRef;
                    }
                    // isDark is BackHandler's first argument; backAction is its second.
                    BackdropKt.BackHandler(isDark, (Function0) backAction, composer, 0);
                    String category = this.category;
                    State themeState = this.themeState;
                    boolean hasOpenThemeEditor = true;
                    // Worked cases: "themes" with a non-null editing theme gives true, and
                    // "themes" with a null editing theme gives false. Any other category gives
                    // false without reading themeState, because the negated equals short-circuits.
                    if (!category.equals("themes") || ((ReaderSuiteList) themeState.getValue()).getEditingTheme() == null) {
                        hasOpenThemeEditor = false;
                    }
                    ReaderSettingsViewModel editor = this.editor;
                    boolean editorChanged = composer.h(editor);
                    Object closeAction = composer.rememberedValue();
                    // The closeEditor reference has its own slot, separate from the onCloseEditor
                    // slot built later.
                    if (editorChanged || closeAction == empty) {
                        closeAction = new PlayerCallbackRef(0, editor, ReaderSettingsViewModel.class, "closeEditor", "closeEditor()V", 0, 7);
                        composer.updateRememberedValue(closeAction);
                    }
                    // closeEditor is paired here with hasOpenThemeEditor, so the pairing changes
                    // as category or the editing theme changes.
                    BackdropKt.rememberBackdropFraction(hasOpenThemeEditor, (Function0) closeAction, composer, 0);
                    // Second read of themeState. This snapshot, not the earlier one, is what
                    // Content renders.
                    ReaderSuiteList state = (ReaderSuiteList) themeState.getValue();
                    boolean finishChanged = composer.h(activity);
                    Object finishRef = composer.rememberedValue();
                    // A second finish reference in its own slot, separate from the one given to
                    // BackHandler. This one becomes Content's onFinish.
                    if (finishChanged || finishRef == empty) {
                        finishRef = new PlayerCallbackRef(0, activity, ReaderSettingsPreviewActivity.class, "finish", "finish()V", 0, 8);
                        composer.updateRememberedValue(finishRef);
                    }
                    Function0 onFinish = (Function0) finishRef;
                    boolean beginEditingChanged = composer.h(editor);
                    Object beginEditingRef = composer.rememberedValue();
                    if (beginEditingChanged || beginEditingRef == empty) {
                        // Each remaining block repeats one pattern against editor. It checks
                        // composer.h(editor), reads the next stored value, and builds a bound
                        // method reference only when needed. The first constructor argument
                        // matches the cast type: 0 for Function0, 1 for Function1 and 2 for
                        // Function2.
                        beginEditingRef = new ReaderActionHandler2(1, editor, ReaderSettingsViewModel.class, "beginEditing", "beginEditing(Ljava/lang/String;)V", 0, 7);
                        composer.updateRememberedValue(beginEditingRef);
                    }
                    Function1 onBeginEditing = (Function1) beginEditingRef;
                    boolean closeEditorChanged = composer.h(editor);
                    Object closeEditorRef = composer.rememberedValue();
                    if (closeEditorChanged || closeEditorRef == empty) {
                        closeEditorRef = new PlayerCallbackRef(0, editor, ReaderSettingsViewModel.class, "closeEditor", "closeEditor()V", 0, 9);
                        composer.updateRememberedValue(closeEditorRef);
                    }
                    Function0 onCloseEditor = (Function0) closeEditorRef;
                    boolean createThemeChanged = composer.h(editor);
                    Object createThemeRef = composer.rememberedValue();
                    if (createThemeChanged || createThemeRef == empty) {
                        // The descriptor (Ljava/lang/String;)V means the target takes one String
                        // and returns void, so the Function1 must be called with a String.
                        createThemeRef = new ReaderActionHandler2(1, editor, ReaderSettingsViewModel.class, "createTheme", "createTheme(Ljava/lang/String;)V", 0, 8);
                        composer.updateRememberedValue(createThemeRef);
                    }
                    Function1 onCreateTheme = (Function1) createThemeRef;
                    boolean setActiveThemeChanged = composer.h(editor);
                    Object setActiveThemeRef = composer.rememberedValue();
                    if (setActiveThemeChanged || setActiveThemeRef == empty) {
                        setActiveThemeRef = new ReaderActionHandler2(1, editor, ReaderSettingsViewModel.class, "setActiveTheme", "setActiveTheme(Ljava/lang/String;)V", 0, 9);
                        composer.updateRememberedValue(setActiveThemeRef);
                    }
                    Function1 onSetActiveTheme = (Function1) setActiveThemeRef;
                    boolean renameThemeChanged = composer.h(editor);
                    Object renameThemeRef = composer.rememberedValue();
                    if (renameThemeChanged || renameThemeRef == empty) {
                        // renameTheme takes two Strings according to its descriptor, so it is
                        // built as a two-argument ReaderFunctionRef and cast to Function2.
                        renameThemeRef = new ReaderFunctionRef(2, editor, ReaderSettingsViewModel.class, "renameTheme", "renameTheme(Ljava/lang/String;Ljava/lang/String;)V", 0, 3);
                        composer.updateRememberedValue(renameThemeRef);
                    }
                    Function2 onRenameTheme = (Function2) renameThemeRef;
                    boolean deleteThemeChanged = composer.h(editor);
                    Object deleteThemeRef = composer.rememberedValue();
                    if (deleteThemeChanged || deleteThemeRef == empty) {
                        deleteThemeRef = new ReaderActionHandler2(1, editor, ReaderSettingsViewModel.class, "deleteTheme", "deleteTheme(Ljava/lang/String;)V", 0, 10);
                        composer.updateRememberedValue(deleteThemeRef);
                    }
                    Function1 onDeleteTheme = (Function1) deleteThemeRef;
                    boolean moveThemeChanged = composer.h(editor);
                    Object moveThemeRef = composer.rememberedValue();
                    if (moveThemeChanged || moveThemeRef == empty) {
                        // moveTheme's descriptor is (String, int), so the second argument reaches
                        // the method as an int.
                        moveThemeRef = new ReaderFunctionRef(2, editor, ReaderSettingsViewModel.class, "moveTheme", "moveTheme(Ljava/lang/String;I)V", 0, 0);
                        composer.updateRememberedValue(moveThemeRef);
                    }
                    Function2 onMoveTheme = (Function2) moveThemeRef;
                    boolean previewThemeChanged = composer.h(editor);
                    Object previewThemeRef = composer.rememberedValue();
                    if (previewThemeChanged || previewThemeRef == empty) {
                        // previewTheme and updateTheme both take a ReaderThemeSettings, but they
                        // have separate references and slots and reach different methods.
                        previewThemeRef = new ReaderActionHandler2(1, editor, ReaderSettingsViewModel.class, "previewTheme", "previewTheme(Lcom/alrevio/lumibooks/domain/model/ReaderThemeSettings;)V", 0, 1);
                        composer.updateRememberedValue(previewThemeRef);
                    }
                    Function1 onPreviewTheme = (Function1) previewThemeRef;
                    boolean updateThemeChanged = composer.h(editor);
                    Object updateThemeRef = composer.rememberedValue();
                    if (updateThemeChanged || updateThemeRef == empty) {
                        updateThemeRef = new ReaderActionHandler2(1, editor, ReaderSettingsViewModel.class, "updateTheme", "updateTheme(Lcom/alrevio/lumibooks/domain/model/ReaderThemeSettings;)V", 0, 2);
                        composer.updateRememberedValue(updateThemeRef);
                    }
                    Function1 onUpdateTheme = (Function1) updateThemeRef;
                    boolean selectBackgroundColorChanged = composer.h(editor);
                    Object selectBackgroundColorRef = composer.rememberedValue();
                    if (selectBackgroundColorChanged || selectBackgroundColorRef == empty) {
                        selectBackgroundColorRef = new ReaderActionHandler2(1, editor, ReaderSettingsViewModel.class, "selectBackgroundColor", "selectBackgroundColor(Ljava/lang/String;)V", 0, 3);
                        composer.updateRememberedValue(selectBackgroundColorRef);
                    }
                    Function1 onSelectBackgroundColor = (Function1) selectBackgroundColorRef;
                    boolean addBackgroundColorChanged = composer.h(editor);
                    Object addBackgroundColorRef = composer.rememberedValue();
                    if (addBackgroundColorChanged || addBackgroundColorRef == empty) {
                        addBackgroundColorRef = new ReaderActionHandler2(1, editor, ReaderSettingsViewModel.class, "addBackgroundColor", "addBackgroundColor(Ljava/lang/String;)V", 0, 4);
                        composer.updateRememberedValue(addBackgroundColorRef);
                    }
                    Function1 onAddBackgroundColor = (Function1) addBackgroundColorRef;
                    boolean addBackgroundPhotoChanged = composer.h(editor);
                    Object addBackgroundPhotoRef = composer.rememberedValue();
                    if (addBackgroundPhotoChanged || addBackgroundPhotoRef == empty) {
                        // addBackgroundPhoto's descriptor takes an android.net.Uri, so the
                        // Function1 must be called with a Uri.
                        addBackgroundPhotoRef = new ReaderActionHandler2(1, editor, ReaderSettingsViewModel.class, "addBackgroundPhoto", "addBackgroundPhoto(Landroid/net/Uri;)V", 0, 5);
                        composer.updateRememberedValue(addBackgroundPhotoRef);
                    }
                    Function1 onAddBackgroundPhoto = (Function1) addBackgroundPhotoRef;
                    boolean removeBackgroundPhotoChanged = composer.h(editor);
                    Object removeBackgroundPhotoRef = composer.rememberedValue();
                    if (removeBackgroundPhotoChanged || removeBackgroundPhotoRef == empty) {
                        // The only zero-argument editor callback besides closeEditor; it reaches
                        // removeBackgroundPhoto with no arguments.
                        removeBackgroundPhotoRef = new PlayerCallbackRef(0, editor, ReaderSettingsViewModel.class, "removeBackgroundPhoto", "removeBackgroundPhoto()V", 0, 6);
                        composer.updateRememberedValue(removeBackgroundPhotoRef);
                    }
                    Function0 onRemoveBackgroundPhoto = (Function0) removeBackgroundPhotoRef;
                    boolean setAnimationModeChanged = composer.h(editor);
                    Object setAnimationModeRef = composer.rememberedValue();
                    if (setAnimationModeChanged || setAnimationModeRef == empty) {
                        setAnimationModeRef = new ReaderActionHandler2(1, editor, ReaderSettingsViewModel.class, "setAnimationMode", "setAnimationMode(Ljava/lang/String;)V", 0, 6);
                        composer.updateRememberedValue(setAnimationModeRef);
                    }
                    Function1 onSetAnimationMode = (Function1) setAnimationModeRef;
                    boolean previewAnimationDurationChanged = composer.h(editor);
                    Object previewAnimationDurationRef = composer.rememberedValue();
                    if (previewAnimationDurationChanged || previewAnimationDurationRef == empty) {
                        // previewAnimationDuration and setAnimationDuration share the (String,
                        // int) shape but use separate slots and methods.
                        previewAnimationDurationRef = new ReaderFunctionRef(2, editor, ReaderSettingsViewModel.class, "previewAnimationDuration", "previewAnimationDuration(Ljava/lang/String;I)V", 0, 1);
                        composer.updateRememberedValue(previewAnimationDurationRef);
                    }
                    Function2 onPreviewAnimationDuration = (Function2) previewAnimationDurationRef;
                    boolean setAnimationDurationChanged = composer.h(editor);
                    Object setAnimationDurationRef = composer.rememberedValue();
                    if (setAnimationDurationChanged || setAnimationDurationRef == empty) {
                        setAnimationDurationRef = new ReaderFunctionRef(2, editor, ReaderSettingsViewModel.class, "setAnimationDuration", "setAnimationDuration(Ljava/lang/String;I)V", 0, 2);
                        composer.updateRememberedValue(setAnimationDurationRef);
                    }
                    // Content takes these callbacks by position. Swapping two arguments of the
                    // same Function type would still compile but would wire the wrong operation,
                    // so the order must match Content's parameter list.
                    ReaderScreenContent.Content(category, state, onFinish, onBeginEditing, onCloseEditor, onCreateTheme, onSetActiveTheme, onRenameTheme, onDeleteTheme, onMoveTheme, onPreviewTheme, onUpdateTheme, onSelectBackgroundColor, onAddBackgroundColor, onAddBackgroundPhoto, onRemoveBackgroundPhoto, onSetAnimationMode, onPreviewAnimationDuration, (Function2) setAnimationDurationRef, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
