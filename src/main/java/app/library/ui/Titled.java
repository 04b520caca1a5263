package app.library.ui;

/** Content that has a title. */
public interface Titled {
    /**
     * Read by category rows to label their chip.
     */
    String getTitle();
}
