/*
 * Zero-argument callback that updates two MutableState holders according to a mode fixed at
 * construction. Most modes write a fixed pair of values, such as FALSE and null or null and TRUE.
 * A few read state first. Mode 3 toggles the flag, mode 10 toggles a set of import URIs, and mode
 * 11 submits pending text to BookmarkAnimationState. The value types of the holders vary by mode,
 * so each mode must be paired with states of the matching type.
 */
package app.library.ui;

import androidx.compose.runtime.MutableState;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.bookmark.BookmarkAnimationState;
import app.library.SelectedImportBook;
import app.reader.AnnotationStyle;
import app.reader.ReaderMenuKt;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.jvm.functions.Function0;

public final class StateResetAction implements Function0 {

    public final int mode;
    /**
     * Holds a Boolean, a nullable value, an AnnotationStyle or a List of SelectedImportBook,
     * depending on mode.
     */
    public final MutableState flag;
    /**
     * Holds a String, a Set, a List, a Boolean or a nullable value, depending on mode. Modes 17,
     * 18, 20 and 21 pass it to ReaderMenuKt helpers instead of setting it directly.
     */
    public final MutableState message;

    public StateResetAction(int mode, MutableState flag, MutableState message) {
        this.mode = mode;
        this.flag = flag;
        this.message = message;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        EmptyList emptyList = EmptyList.INSTANCE;
        Object emptySet = EmptySet.INSTANCE;
        Unit unit = Unit.INSTANCE;
        MutableState message = this.message;
        MutableState flag = this.flag;
        switch (mode) {
            case 0:
                flag.setValue(null);
                message.setValue("");
                return unit;
            case 1:
                flag.setValue(Boolean.FALSE);
                message.setValue(emptySet);
                return unit;
            case 2:
                flag.setValue(Boolean.FALSE);
                message.setValue(emptyList);
                return unit;
            case 3:
                // Flips the Boolean, then clears the set only when the new value is false. A true
                // flag becomes false and the set is emptied; a false flag becomes true and the set
                // is kept.
                flag.setValue(!(Boolean) flag.getValue());
                if (!(Boolean) flag.getValue()) {
                    message.setValue(emptySet);
                }
                return unit;
            case 4:
                LibraryScreenKt.setFlag(flag, false);
                message.setValue(emptyList);
                return unit;
            case 5:
                LibraryScreenKt.updateState(flag, false);
                message.setValue(null);
                return unit;
            case 6:
                flag.setValue(Boolean.FALSE);
                message.setValue(null);
                return unit;
            case 7:
                LibraryScreenKt.updateState(flag, false);
                message.setValue(null);
                return unit;
            case 8:
                flag.setValue(Boolean.FALSE);
                message.setValue(null);
                return unit;
            case 9:
                flag.setValue(Boolean.FALSE);
                message.setValue(Boolean.TRUE);
                return unit;
            case 10: {
                // Here flag must hold a List of SelectedImportBook and message a Set of URI
                // strings.
                Iterable importBooks = (List) flag.getValue();
                // A LinkedHashSet drops duplicate URIs and keeps list order.
                Collection uris = new LinkedHashSet();
                for (SelectedImportBook book : (Iterable<SelectedImportBook>) importBooks) {
                    uris.add(book.uri.toString());
                }
                // Select-all toggle. If any listed URI is missing from the current set, the set
                // becomes all the listed URIs; if all are present, it becomes empty. For example,
                // current {a} with books a and b gives {a, b}, and current {a, b} gives the empty
                // set. With no books, containsAll is true, so the result is empty.
                message.setValue(!((Set) message.getValue()).containsAll(uris) ? uris : emptySet);
                return unit;
            }
            case 11:
                flag.setValue(Boolean.FALSE);
                String text = (String) message.getValue();
                // A null text means nothing is pending, so only the reset happens.
                if (text != null) {
                    BookmarkAnimationState instance = BookmarkAnimationState.INSTANCE;
                    BookmarkAnimationState.submit(text);
                }
                // Cleared after submitting, so a later call cannot submit the same text again.
                message.setValue(null);
                return unit;
            case 12:
                flag.setValue(Boolean.FALSE);
                message.setValue(Boolean.TRUE);
                return unit;
            case 13:
                flag.setValue(Boolean.FALSE);
                message.setValue(Boolean.TRUE);
                return unit;
            case 14: {
                Boolean falseValue = Boolean.FALSE;
                flag.setValue(falseValue);
                message.setValue(falseValue);
                return unit;
            }
            case 15: {
                Boolean falseValue = Boolean.FALSE;
                flag.setValue(falseValue);
                message.setValue(falseValue);
                return unit;
            }
            case 16: {
                Boolean falseValue = Boolean.FALSE;
                flag.setValue(falseValue);
                message.setValue(falseValue);
                return unit;
            }
            case 17:
                flag.setValue(null);
                ReaderMenuKt.setBoolValue(message, false);
                return unit;
            case 18:
                flag.setValue(null);
                ReaderMenuKt.setBoolState(message, true);
                return unit;
            case 19: {
                Boolean falseValue = Boolean.FALSE;
                flag.setValue(falseValue);
                message.setValue(falseValue);
                return unit;
            }
            case 20:
                flag.setValue(AnnotationStyle.HIGHLIGHT);
                ReaderMenuKt.setBoolValue(message, true);
                return unit;
            case 21:
                flag.setValue(AnnotationStyle.UNDERLINE);
                ReaderMenuKt.setBoolValue(message, true);
                return unit;
            case 22:
                flag.setValue(Boolean.FALSE);
                message.setValue(null);
                return unit;
            case 23:
                flag.setValue(null);
                message.setValue(Boolean.TRUE);
                return unit;
            default:
                flag.setValue(null);
                message.setValue(Boolean.TRUE);
                return unit;
        }
    }
}
