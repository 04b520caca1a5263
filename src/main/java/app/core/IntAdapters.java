/*
 * Holds one static ComposeLocal, created once at class load from a ResetLambda.
 */
package app.core;

import compose.ComposeLocal;

import lambdas.ResetLambda;

public abstract class IntAdapters {
    public static final ComposeLocal local = new ComposeLocal(new ResetLambda(3));
}
