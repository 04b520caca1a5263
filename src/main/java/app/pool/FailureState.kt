/*
 * Wraps a thrown error as a UI state, printed as Thrown(throwable=...).
 */
package app.pool

data class FailureState(val throwable: Throwable) : UiState() {
    override fun toString(): String = "Thrown(throwable=$throwable)"
}
