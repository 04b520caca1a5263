/*
 * Produces a fetch result, taking a coroutine continuation as its only argument.
 */
package app.imagefetch;

import kotlin.coroutines.Continuation;

public interface Fetcher {
   Object fetch(Continuation continuation);
}
