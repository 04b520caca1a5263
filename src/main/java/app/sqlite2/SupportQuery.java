/*
 * Pairs SQL text with a bind step that writes the query's arguments into a StatementBinder.
 */
package app.sqlite2;

public interface SupportQuery {
    void bind(StatementBinder statementBinder);

    String getSql();
}
