package app.library.ui

/** Content that has a title (Titled.java in Kotlin, so the categories' title properties implement it). */
interface Titled {
    /** Read by category rows to label their chip. */
    val title: String
}
