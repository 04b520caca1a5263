/*
 * Empty interface with no members; implementing it adds no methods.
 */
package app.reader;

public interface TxtTocRuleHelpComponent {
}
