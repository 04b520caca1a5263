/*
 * Empty marker interface with no methods; implementors take on no obligations.
 */
package app.library.ui;

public interface CoverSearchComponent {
}
