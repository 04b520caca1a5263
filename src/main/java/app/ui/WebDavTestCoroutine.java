/*
 * Suspend lambda that shows a Toast about a SyncResult using the owner's context. create makes a
 * fresh instance with the same owner and result and a variant of 0 or 1. invoke builds an instance
 * through create and runs invokeSuspend on it at once. Variant 0 shows result.getMessage() with
 * duration 1 (Toast.LENGTH_LONG); any other variant shows one of two string resources with
 * duration 0 (Toast.LENGTH_SHORT).
 */
package app.ui;

import android.widget.Toast;

import com.alrevio.lumibooks.R;
import com.alrevio.lumibooks.data.sync.SyncResult;
import ha.Unit;
import dispatch.CoroutineScope;
import la.Continuation;
import ma.CoroutineSingletons;
import na.SuspendLambda;
import va.Function2;

// Variant 0 shows the sync message; other variants show the WebDAV test outcome.
public final class WebDavTestCoroutine extends SuspendLambda implements Function2 {
    public final int variant;
    public final SettingsViewModel owner;
    public final SyncResult result;

    public WebDavTestCoroutine(SettingsViewModel settingsViewModel, SyncResult syncResult, Continuation continuation,
                                          int variant) {
        // The arity of 2 matches invoke's scope and continuation arguments.
        super(2, continuation);
        this.variant = variant;
        this.owner = settingsViewModel;
        this.result = syncResult;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        int variant = this.variant;
        SyncResult result = this.result;
        switch (variant) {
            case 0:
                // Variant 0 keeps 0, and every other variant maps to 1.
                return new WebDavTestCoroutine(owner, result, continuation, 0);
            default:
                return new WebDavTestCoroutine(owner, result, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (variant) {
            case 0:
                ((WebDavTestCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
        }
        ((WebDavTestCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        switch (variant) {
            case 0:
                Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.throwOnFailure(obj);
                // getMessage is shown as given, and owner.context must be able to show a Toast.
                Toast.makeText(owner.context, result.getMessage(), 1).show();
                return unit;
            default:
        }
        Object coroutineSuspended2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        e6.s_2.throwOnFailure(obj);
        // Example: when getSuccess is true, webdav_test_success is shown; when it is false,
        // webdav_test_failed is shown.
        Toast.makeText(owner.context, result.getSuccess() ? R.string.webdav_test_success : R.string.webdav_test_failed, 0).show();
        return unit;
    }
}
