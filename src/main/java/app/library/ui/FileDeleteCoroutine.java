/*
 * Runs one of two small blocking jobs as a coroutine body. Mode 0 returns
 * ImageBrightness.isLightImage for the path, or null if that call throws. Any other mode deletes
 * the file at the path and returns Unit. invoke first builds a fresh copy through create, which
 * stores the scope argument, then runs invokeSuspend on that copy, so the receiving instance never
 * gets a scope.
 */
package app.library.ui;

import java.io.File;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FileDeleteCoroutine extends SuspendLambda implements Function2 {

    public final int mode;
    public final String path;
    public Object scope;

    public FileDeleteCoroutine(String path, int mode, Continuation completion) {
        super(2, completion);
        this.mode = mode;
        this.path = path;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (mode) {
            case 0: {
                FileDeleteCoroutine copy = new FileDeleteCoroutine(this.path, 0, completion);
                copy.scope = value;
                return copy;
            }
            default: {
                FileDeleteCoroutine copy = new FileDeleteCoroutine(this.path, 1, completion);
                copy.scope = value;
                return copy;
            }
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int mode = this.mode;
        CoroutineScope scope = (CoroutineScope) p1;
        Continuation completion = (Continuation) p2;
        switch (mode) {
            case 0:
                // Mode 0 hands back the body's result, which is the brightness answer or null. The
                // other branch runs the body only for its effect and returns Unit.
                return ((FileDeleteCoroutine) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
            default: {
                FileDeleteCoroutine copy = (FileDeleteCoroutine) create(scope, completion);
                Unit unit = Unit.INSTANCE;
                copy.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int mode = this.mode;
        String path = this.path;
        switch (mode) {
            case 0: {
                // Neither branch returns COROUTINE_SUSPENDED; each body finishes within this
                // single invokeSuspend call.
                CoroutineScope scope = (CoroutineScope) this.scope;
                CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.K(result);
                Object value;
                try {
                    value = ImageBrightness.isLightImage(path);
                } catch (Throwable e) {
                    value = e6.s_2.i(e);
                }
                // a failed check yields null
                return value instanceof Result.Failure ? null : value;
            }
            default: {
                CoroutineScope scope = (CoroutineScope) this.scope;
                CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.K(result);
                try {
                    // The boolean from File.delete is not inspected, so a missing file or a
                    // refused delete still completes with Unit. Thrown exceptions are caught and
                    // passed to e6.s_2.i.
                    new File(path).delete();
                } catch (Throwable e) {
                    e6.s_2.i(e);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
