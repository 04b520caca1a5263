/*
 * Creates the Fetcher that will load one data object with the given options.
 */
package app.imagefetch;

public interface Factory {
   Fetcher create(Object data, e7.m_2 options);
}
