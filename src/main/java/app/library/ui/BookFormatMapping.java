/*
 * Builds a static int table indexed by BookFormat ordinal, in which PDF, EPUB, TXT and MOBI get 1
 * to 4 and every other slot stays 0.
 */
package app.library.ui;

import com.alrevio.lumibooks.domain.model.BookFormat;

// Maps BookFormat ordinals to switch case numbers.
public abstract class BookFormatMapping {
    public static final int[] $SwitchMap$com$alrevio$lumibooks$domain$model$BookFormat;

    static {
        int[] mapping = new int[BookFormat.values().length];
        // Each assignment has its own try, so a NoSuchFieldError for one constant leaves only that
        // slot at 0 while the others are still filled.
        try {
            mapping[BookFormat.PDF.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[BookFormat.EPUB.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[BookFormat.TXT.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[BookFormat.MOBI.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$alrevio$lumibooks$domain$model$BookFormat = mapping;
    }
}
