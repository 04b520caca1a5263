/*
 * Joins the elements of a list into one string, with mask bits selecting the separator, prefix,
 * postfix and transform. The file also has two helpers that only throw, one NoSuchElementException
 * and one UnsupportedOperationException, each with the given message.
 */
package app.text2;

import functions.Function1;

import java.util.List;
import java.util.NoSuchElementException;

public abstract class CollectionJoinKt {

    // Bits of mask select the default separator, an empty prefix, a non-default postfix and no transform.
    public static String joinToString$default(List list, String separator, Function1 transform, int mask) {
        // Bit 1 replaces the caller's separator with a comma and a space.
        if ((mask & 1) != 0) {
            separator = ", ";
        }
        String postfix = "";
        // When bit 2 is clear, the prefix is an opening bracket, a newline and a tab. When bit 4
        // is clear, the postfix is a newline and a closing bracket; with either bit set, that part
        // is empty.
        String prefix = (mask & 2) != 0 ? "" : "[\n\t";
        if ((mask & 4) == 0) {
            postfix = "\n]";
        }
        // Bit 32 drops any transform, so each element is appended according to its type.
        if ((mask & 32) != 0) {
            transform = null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append((CharSequence) prefix);
        int size = list.size();
        int count = 0;
        // Example: mask 33 on the elements "a", 'b' and 3 sets the separator and clears the
        // transform, giving an opening bracket, newline, tab, "a, b, 3", newline and closing
        // bracket.
        for (int index = 0; index < size; index++) {
            Object next = list.get(index);
            count++;
            // The separator goes before every element except the first, so an empty list yields
            // only the prefix followed by the postfix.
            if (count > 1) {
                builder.append((CharSequence) separator);
            }
            if (transform != null) {
                // The transform's result is cast to CharSequence, so a result of any other type
                // throws ClassCastException.
                builder.append((CharSequence) transform.invoke(next));
            } else if (next == null || next instanceof CharSequence) {
                builder.append((CharSequence) next);
            } else if (next instanceof Character) {
                builder.append(((Character) next).charValue());
            } else {
                builder.append((CharSequence) next.toString());
            }
        }
        builder.append((CharSequence) postfix);
        return builder.toString();
    }

    /**
     * Never returns normally; the Void return type carries no value.
     */
    public static final Void throwNoSuchElement(String message) {
        throw new NoSuchElementException(message);
    }

    public static final void throwUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }
}
