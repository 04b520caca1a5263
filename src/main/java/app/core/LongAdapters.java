package app.core;

import compose.ComposeLocal;

import lambdas.ResetLambda;

public abstract class LongAdapters {
    /**
     * Composition-local whose default comes from ResetLambda with argument 2.
     */
    public static final ComposeLocal local = new ComposeLocal(new ResetLambda(2));
}
