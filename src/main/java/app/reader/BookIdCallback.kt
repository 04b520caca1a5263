/*
 * Forwards a book id to onBookId after one view-model step: variant 0 finishes the conversion
 * first, and any other variant dismisses the dialogs first.
 */
package app.reader

class BookIdCallback(
    private val viewModel: ReaderViewModel,
    private val onBookId: (String) -> Unit,
    private val variant: Int,
) : (String) -> Unit {
    override fun invoke(bookId: String) {
        when (variant) {
            0 -> {
                viewModel.finishConversion()
                onBookId(bookId)
            }

            else -> {
                viewModel.dialogs.dismiss()
                onBookId(bookId)
            }
        }
    }
}
