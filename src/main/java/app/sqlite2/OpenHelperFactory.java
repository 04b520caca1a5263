/*
 * Builds a DatabaseHelper from a Configuration.
 */
package app.sqlite2;

public interface OpenHelperFactory {
    DatabaseHelper create(Configuration configuration);
}
