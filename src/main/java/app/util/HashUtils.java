/*
 * Gives the dependency graph its scoped providers and gives the data classes their hash and
 * toString steps.
 */
package app.util;

import app.startup.SingletonComponentImpl;
import app.startup.SingletonProviderFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/** Small helpers shared by the dependency graph and the data classes' hash codes and strings. */
public final class HashUtils {
  private HashUtils() {}

  /** A scoped binding: the switching provider for {@code id}, built once and then reused. */
  public static Provider provider(SingletonComponentImpl component, int id) {
    // Each call wraps a new factory, so the build-once rule holds only for the provider the caller
    // keeps.
    return DoubleCheck.provider(new SingletonProviderFactory(component, id));
  }

  /** One step of a data class hash: adds the int field, then multiplies for the next field. */
  public static int hashInt(int value, int hash, int multiplier) {
    // Integer.hashCode returns the value itself, and int arithmetic wraps on overflow; hash 0,
    // value 5 and multiplier 31 give 155.
    return (hash + Integer.hashCode(value)) * multiplier;
  }

  /** One step of a data class hash: adds the boolean field, then multiplies for the next field. */
  public static int hashBoolean(int hash, int multiplier, boolean value) {
    // Boolean.hashCode gives 1231 for true and 1237 for false.
    return (hash + Boolean.hashCode(value)) * multiplier;
  }

  /** The end of a data class toString: appends the last long field and the closing text. */
  public static String appendLong(long value, String suffix, StringBuilder builder) {
    return builder.append(value).append(suffix).toString();
  }
}
