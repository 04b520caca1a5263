/*
 * No-argument callback that forwards its captured coroutine scope, MutableState, flag, navigator
 * and completion callback to PdfReaderUiKt.runOnceDefault, then returns Unit. The variant number
 * stored at construction selects a switch branch. Every branch makes the same call with the same
 * arguments, so the behaviour does not depend on that number.
 */
package app.reader;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class LoadChapterAction implements Function0 {
    /**
     * A boolean despite the delegate suffix; it is passed third to runOnceDefault.
     */
    public final boolean animated$delegate;
    /**
     * The CoroutineScope, passed first, ahead of the MutableState held in scope.
     */
    public final CoroutineScope host;
    /**
     * A MutableState despite its name, passed as the second argument.
     */
    public final MutableState scope;
    public final n.c_2 navigator;
    public final Function0 onDone;
    public final int stateIndex;

    /**
     * The parameter named animated becomes the navigator field and func0 becomes onDone; i only
     * picks the branch.
     */
    public LoadChapterAction(CoroutineScope host, MutableState scope, boolean animated$delegate, n.c_2 animated, Function0 func0, int i) {
        this.stateIndex = i;
        this.host = host;
        this.scope = scope;
        this.animated$delegate = animated$delegate;
        this.navigator = animated;
        this.onDone = func0;
    }


    @Override
    public Object invoke() {
        // All inputs are read from final fields on each call, so every invocation passes exactly
        // the same arguments.
        switch (stateIndex) {
            case 0: {
                n.c_2 param1 = this.navigator;
                Function0 param2 = this.onDone;
                app.reader.PdfReaderUiKt.runOnceDefault(
                        host,
                        scope,
                        animated$delegate,
                        param1,
                        param2);
                break;
            }
            case 1: {
                n.c_2 param1 = this.navigator;
                Function0 param2 = this.onDone;
                app.reader.PdfReaderUiKt.runOnceDefault(
                        host,
                        scope,
                        animated$delegate,
                        param1,
                        param2);
                break;
            }
            case 2: {
                n.c_2 param1 = this.navigator;
                Function0 param2 = this.onDone;
                app.reader.PdfReaderUiKt.runOnceDefault(
                        host,
                        scope,
                        animated$delegate,
                        param1,
                        param2);
                break;
            }
            default: {
                n.c_2 param1 = this.navigator;
                Function0 param2 = this.onDone;
                app.reader.PdfReaderUiKt.runOnceDefault(
                        host,
                        scope,
                        animated$delegate,
                        param1,
                        param2);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
