/*
 * Runs whichever va.a_2 actionState holds at the moment run() is called; both mode values lead to
 * the same call.
 */
package app.reader;

public final class StateRunnable implements Runnable {
    public final int mode;
    public final b1.g1_2 actionState;

    public StateRunnable(int mode, b1.g1_2 actionState) {
        this.mode = mode;
        this.actionState = actionState;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ((va.a_2) this.actionState.getValue()).a();
                break;
            default:
                ((va.a_2) this.actionState.getValue()).a();
        }
    }
}
