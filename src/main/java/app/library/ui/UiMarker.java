/*
 * Declares an empty interface with no members to implement.
 */
package app.library.ui;

public interface UiMarker {}
