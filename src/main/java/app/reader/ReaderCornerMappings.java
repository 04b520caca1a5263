/*
 * Builds static lookup tables at class load that turn enum ordinals into small case numbers
 * starting at 1, for switch statements. Each write sits in its own try block. A constant missing
 * at run time throws NoSuchFieldError, which is caught and leaves that slot at 0, while the other
 * writes still happen.
 */
package app.reader;

import androidx.lifecycle.Lifecycle;
import com.alrevio.lumibooks.domain.model.ReaderCornerContent;

public abstract class ReaderCornerMappings {
    /**
     * Indexed by Lifecycle.Event ordinal: ON_PAUSE gives 1, ON_RESUME gives 2, and every other
     * event gives 0.
     */
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;
    /**
     * Holds the ReaderCornerContent table built below, not a table for n7.m0_2, so index it with a
     * ReaderCornerContent ordinal.
     */
    public static final int[] $SwitchMap$n7$m0_2;

    static {
        // Sized from values() so every ordinal is a valid index. Java zero-fills the array, and
        // that 0 is what unmapped events read.
        int[] eventMap = new int[Lifecycle.Event.values().length];
        try {
            eventMap[Lifecycle.Event.ON_PAUSE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            eventMap[Lifecycle.Event.ON_RESUME.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = eventMap;
        int[] directionMap = new int[n7.m0_2.values().length];
        try {
            directionMap[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            n7.m0_2 previous = n7.m0_2.PREVIOUS;
            directionMap[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        // CHAPTER_INFO maps to 1, BOOK_PROGRESS to 2, PAGE_NUMBER to 3, NONE to 4, BATTERY to 5
        // and TIME to 6. A constant without a line here keeps 0.
        int[] cornerMap = new int[ReaderCornerContent.values().length];
        try {
            cornerMap[ReaderCornerContent.CHAPTER_INFO.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            cornerMap[ReaderCornerContent.BOOK_PROGRESS.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            cornerMap[ReaderCornerContent.PAGE_NUMBER.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            cornerMap[ReaderCornerContent.NONE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            cornerMap[ReaderCornerContent.BATTERY.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            cornerMap[ReaderCornerContent.TIME.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        // Assigned only after every write above has run, and this block runs once, during class
        // initialization.
        $SwitchMap$n7$m0_2 = cornerMap;
        int[] entryMap = new int[j8.a0_2.values().length];
        try {
            entryMap[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            g3.z_2 entry = j8.a0_2.j;
            entryMap[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            g3.z_2 entry = j8.a0_2.j;
            entryMap[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            g3.z_2 entry = j8.a0_2.j;
            entryMap[3] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            g3.z_2 entry = j8.a0_2.j;
            entryMap[4] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            g3.z_2 entry = j8.a0_2.j;
            entryMap[5] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            g3.z_2 entry = j8.a0_2.j;
            entryMap[6] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            g3.z_2 entry = j8.a0_2.j;
            entryMap[7] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            g3.z_2 entry = j8.a0_2.j;
            entryMap[8] = 9;
        } catch (NoSuchFieldError ignored) {}
        int[] sectionMap = new int[MenuSection.values().length];
        try {
            sectionMap[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            MenuSection actions = MenuSection.Actions;
            sectionMap[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            MenuSection actions = MenuSection.Actions;
            sectionMap[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            MenuSection actions = MenuSection.Actions;
            sectionMap[3] = 4;
        } catch (NoSuchFieldError ignored) {}
    }
}
