/*
 * Runs one of several state updates on four MutableState holders, chosen by the action index. The
 * field names describe only one way of wiring the holders. Callers pass different holders in the
 * same positions, so read each case by position. Cases 0 and 3 toggle a flag and clear two
 * holders, 1 and 4 collect the selected books and raise a flag, 2 and 5 leave selection, and 6
 * resets all four holders. Any other index toggles a flag behind a numeric guard.
 */
package app.library.ui;

import app.library.HomeUiState;
import app.reader.PdfReaderUiKt;

import b1.MutableState;

import com.alrevio.lumibooks.domain.model.Book;

import ha.Unit;

import ia.EmptyList;
import ia.EmptySet;

import java.util.ArrayList;
import java.util.Set;

import va.Function0;

/** Selection and dialog state actions, chosen by {@code action}. */
public final class SelectionStateAction implements Function0 {

    /**
     * Fixed per instance. The index pairs 0 and 3, 1 and 4, and 2 and 5 each run identical code.
     */
    public final int action;
    public final MutableState selectionMode;
    public final MutableState selectedIds;
    public final MutableState filteredBooks;
    public final MutableState showDialog;

    /**
     * The last argument is the action index. The four holders are stored in parameter order.
     */
    public SelectionStateAction(MutableState mode, MutableState selected, MutableState books, MutableState dialog, int value) {
        this.action = value;
        this.selectionMode = mode;
        this.selectedIds = selected;
        this.filteredBooks = books;
        this.showDialog = dialog;
    }

    @Override
    public final Object invoke() {
        MutableState first;
        switch (this.action) {
            case 0: {
                MutableState uiState = this.selectionMode;
                boolean mode = LibraryScreenKt.getBoolState(uiState);
                // The toggle happens first, so the read below sees the new value. The second and
                // third holders are nulled on every toggle. When true becomes false, the fourth
                // holder is also reset to an empty set. Turning the mode on leaves the fourth
                // holder untouched.
                uiState.setValue(!mode);
                this.selectedIds.setValue(null);
                this.filteredBooks.setValue(null);
                boolean inSelectionMode = (boolean) uiState.getValue();
                if (!inSelectionMode) {
                    this.showDialog.setValue(EmptySet.INSTANCE);
                    return Unit.INSTANCE;
                } else {
                    return Unit.INSTANCE;
                }
            }
            case 1: {
                // A book is kept, in its original order, when its id is in the selected set: books
                // A, B, C with selection {B} store [B]. An empty result is still stored, and the
                // flag is still raised.
                Iterable books = ((HomeUiState) this.selectionMode.getValue()).books;
                ArrayList books2 = new ArrayList();

                for (Object element : books) {
                    Book it = (Book) element;
                    // The selected set is read again on every iteration, so the second holder must
                    // hold a non-null Set whenever this case runs.
                    if (((Set) this.selectedIds.getValue()).contains(it.getId())) {
                        books2.add(element);
                    }

                }

                this.filteredBooks.setValue(books2);
                LibraryScreenKt.setFlag(this.showDialog, true);
                return Unit.INSTANCE;
            }
            case 2: {
                // Leaves selection: the mode is cleared, the selection emptied, the third holder
                // nulled and the fourth set to true.
                LibraryScreenKt.clearFlag(this.selectionMode);
                this.selectedIds.setValue(EmptySet.INSTANCE);
                this.filteredBooks.setValue(null);
                this.showDialog.setValue(true);
                return Unit.INSTANCE;
            }
            case 3: {
                MutableState uiState = this.selectionMode;
                boolean mode = LibraryScreenKt.getBoolState(uiState);
                uiState.setValue(!mode);
                this.selectedIds.setValue(null);
                this.filteredBooks.setValue(null);
                boolean inSelectionMode = (boolean) uiState.getValue();
                if (!inSelectionMode) {
                    this.showDialog.setValue(EmptySet.INSTANCE);
                    return Unit.INSTANCE;
                } else {
                    return Unit.INSTANCE;
                }
            }
            case 4: {
                Iterable books = ((HomeUiState) this.selectionMode.getValue()).books;
                ArrayList books2 = new ArrayList();

                for (Object element : books) {
                    Book it = (Book) element;
                    if (((Set) this.selectedIds.getValue()).contains(it.getId())) {
                        books2.add(element);
                    }

                }

                this.filteredBooks.setValue(books2);
                LibraryScreenKt.setFlag(this.showDialog, true);
                return Unit.INSTANCE;
            }
            case 5: {
                LibraryScreenKt.clearFlag(this.selectionMode);
                this.selectedIds.setValue(EmptySet.INSTANCE);
                this.filteredBooks.setValue(null);
                this.showDialog.setValue(true);
                return Unit.INSTANCE;
            }
            case 6: {
                // Resets every holder, writing an empty list, an empty set, false and null in that
                // order.
                this.selectionMode.setValue(EmptyList.INSTANCE);
                this.selectedIds.setValue(EmptySet.INSTANCE);
                this.filteredBooks.setValue(false);
                this.showDialog.setValue(null);
                return Unit.INSTANCE;
            }
            default: {
                // Does nothing when the float in the first holder is above 1.01. For example, 1.0
                // passes the check and 1.5 returns at once.
                if (PdfReaderUiKt.readFloatState(this.selectionMode) <= 1.01f) {
                    // When the second holder is active and the third is true, only the third is
                    // set to false. In every other case that passes the check, the fourth holder's
                    // boolean is flipped.
                    if (PdfReaderUiKt.isActiveState(this.selectedIds)) {
                        MutableState openChannel = this.filteredBooks;
                        // The third and fourth holders must hold a Boolean here, because a null
                        // would fail on unboxing.
                        boolean isOpen = (boolean) openChannel.getValue();
                        if (isOpen) {
                            openChannel.setValue(false);
                        } else {
                            first = showDialog;
                            first.setValue(!(boolean) showDialog.getValue());
                        }
                    } else {
                        first = showDialog;
                        first.setValue(!(boolean) showDialog.getValue());
                    }
                }

                return Unit.INSTANCE;
            }
        }
    }
}
