/*
 * Holds one shared StateRunner, made with argument 3 once when the class is initialized.
 */
package app.pool;

import app.state.StateRunner;

public abstract class DefaultPool {
    public static final StateRunner runner = new StateRunner(3);
}
