/*
 * Runs as a suspend lambda that deletes the files behind a ReaderBackgroundPreset. It first
 * deletes the file at the preset's value path, then the processed-value path if there is one.
 * create copies the preset and kind into a fresh job and stores the scope on it. invoke builds
 * that job and runs invokeSuspend once with Unit, returning Unit without waiting on anything. Kind
 * 0 and every other kind run identical steps.
 */
package app.ui;

import com.alrevio.lumibooks.domain.model.ReaderBackgroundPreset;

import java.io.File;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class DeletePresetFilesJob extends SuspendLambda implements Function2 {
    /**
     * create assigns this field before invokeSuspend reads it, so a job must come from create and
     * not be run directly.
     */
    public Object scope;
    public final int kind;
    public final ReaderBackgroundPreset preset;

    public DeletePresetFilesJob(final ReaderBackgroundPreset preset, final Continuation completion, final int kind) {
        // The arity 2 matches the Function2 signature of invoke: a scope and a continuation.
        super(2, completion);
        this.kind = kind;
        this.preset = preset;
    }

    @Override
    public final Continuation create(final Object scope, final Continuation completion) {
        switch (this.kind) {
            case 0: {
                final DeletePresetFilesJob job = new DeletePresetFilesJob(this.preset, completion, 0);
                job.scope = scope;
                return job;
            }
            default: {
                final DeletePresetFilesJob job = new DeletePresetFilesJob(this.preset, completion, 1);
                job.scope = scope;
                return job;
            }
        }
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final hb.x_2 coroutineScope = (hb.x_2) o;
        final Continuation completion = (Continuation) o2;
        switch (this.kind) {
            case 0: {
                // invoke always returns Unit, because invokeSuspend finishes synchronously and
                // also returns Unit.
                final DeletePresetFilesJob job = (DeletePresetFilesJob) create(coroutineScope, completion);
                final Unit unit = Unit.INSTANCE;
                job.invokeSuspend(unit);
                return unit;
            }
            default: {
                final DeletePresetFilesJob job = (DeletePresetFilesJob) create(coroutineScope, completion);
                final Unit unit = Unit.INSTANCE;
                job.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final ReaderBackgroundPreset preset = this.preset;
        switch (this.kind) {
            case 0: {
                final hb.x_2 coroutineScope = (hb.x_2) this.scope;
                final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.K(o);
                // Catching Throwable keeps a failing delete, such as a SecurityException, from
                // aborting the job; the error is handed to s_2.i. A false result from File.delete,
                // as for a missing file, does not stop the job either.
                try {
                    new File(preset.getValue()).delete();
                }
                catch (final Throwable t) {
                    e6.s_2.i(t);
                }
                final String processedValue = preset.getProcessedValue();
                // A preset with no processed file has a null processed value, so only the value
                // file is deleted in that case.
                if (processedValue != null) {
                    try {
                        new File(processedValue).delete();
                    }
                    catch (final Throwable t) {
                        e6.s_2.i(t);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                final hb.x_2 coroutineScope = (hb.x_2) this.scope;
                final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                e6.s_2.K(o);
                try {
                    new File(preset.getValue()).delete();
                }
                catch (final Throwable t) {
                    e6.s_2.i(t);
                }
                // This repeats the kind 0 sequence exactly: delete the value file, then the
                // processed file when it is present.
                final String processedValue = preset.getProcessedValue();
                if (processedValue != null) {
                    try {
                        new File(processedValue).delete();
                    }
                    catch (final Throwable t) {
                        e6.s_2.i(t);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
