/*
 * Compiled statement that adds plain execution, insert and update-or-delete execution to the
 * binding methods.
 */
package app.sqlite2;

public interface Statement extends StatementBinder {
    void execute();

    long executeInsert();

    int executeUpdateDelete();
}
