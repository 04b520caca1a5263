/*
 * No-argument callback that builds a SettingsEventAction from the open callback and host. It hands
 * that action, with the captured scope, state, cache flag, navigator and completion callback, to
 * PdfReaderUiKt.runOnceInScope. The variant number picks the SettingsEventAction variant: 0 maps
 * to 3, 1 maps to 5, and any other value maps to 4.
 */
package app.reader;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

public final class OpenEditorAction implements Function0 {
    public final Function1 onOpen;
    public final ReaderCallback host;
    public final CoroutineScope scope;
    /**
     * A MutableState despite its name; it is passed second to runOnceInScope.
     */
    public final MutableState animated;
    public final boolean useCache;
    public final n.c_2 navigator;
    public final Function0 onDone;
    public final int stateIndex;

    /**
     * The parameter animated2 is stored as navigator and func0 as onDone; i only picks the branch.
     */
    public OpenEditorAction(Function1 onOpen, ReaderCallback host, CoroutineScope scope, MutableState animated, boolean useCache, n.c_2 animated2, Function0 func0, int i) {
        this.stateIndex = i;
        this.onOpen = onOpen;
        this.host = host;
        this.scope = scope;
        this.animated = animated;
        this.useCache = useCache;
        this.navigator = animated2;
        this.onDone = func0;
    }


    @Override
    public Object invoke() {
        switch (stateIndex) {
            case 0: {
                // A new SettingsEventAction wrapping onOpen and host is made on every invoke and
                // is passed last to runOnceInScope.
                SettingsEventAction settingsAction = new SettingsEventAction(onOpen, host, 3);
                app.reader.PdfReaderUiKt.runOnceInScope(
                        scope,
                        animated,
                        useCache,
                        navigator,
                        onDone,
                        settingsAction);
                break;
            }
            case 1: {
                SettingsEventAction settingsAction = new SettingsEventAction(onOpen, host, 5);
                app.reader.PdfReaderUiKt.runOnceInScope(
                        scope,
                        animated,
                        useCache,
                        navigator,
                        onDone,
                        settingsAction);
                break;
            }
            // Any variant other than 0 or 1, for example 2 or 9, uses SettingsEventAction variant
            // 4.
            default: {
                SettingsEventAction settingsAction = new SettingsEventAction(onOpen, host, 4);
                app.reader.PdfReaderUiKt.runOnceInScope(
                        scope,
                        animated,
                        useCache,
                        navigator,
                        onDone,
                        settingsAction);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
