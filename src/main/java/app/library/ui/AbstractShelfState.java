/*
 * Abstract base type with no members, fields or behaviour of its own.
 */
package app.library.ui;

public abstract class AbstractShelfState {
}
