/*
 * Declares no members and serves only as a type that other code can implement or refer to.
 */
package app.library.ui;

public interface BookshelfCategoryBooksComponent {
}
