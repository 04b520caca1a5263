/*
 * No-argument function that releases its ScopeHandle and returns Unit. Both branches of the mode
 * switch call release, so every mode value behaves the same.
 */
package app.tts;

import app.base.Unit;
import app.functions.Function0;
import app.sync.ScopeHandle;

public final class ReleaseScopeAction implements Function0 {
    public final int mode;
    public final ScopeHandle scope;

    public ReleaseScopeAction(ScopeHandle scope, int mode) {
        this.mode = mode;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.scope.release();
                break;
            default:
                this.scope.release();
                break;
        }
        return Unit.INSTANCE;
    }
}
