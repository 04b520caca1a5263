/*
 * Converts the Number argument to an int index with intValue, which truncates (2.9 gives 2), reads
 * that list element and returns null in both variants. An index below 0, or at or past size,
 * throws IndexOutOfBoundsException; for example, index 3 on a three-item list throws.
 */
package app.ui;

import java.util.ArrayList;

public final class IndexedListAccessor implements va.c_2 {
    public final int variant;
    public final ArrayList items;

    public IndexedListAccessor(int variant, ArrayList items) {
        this.variant = variant;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0: {
                int index = ((Number) obj).intValue();
                this.items.get(index);
                break;
            }
            default: {
                int index = ((Number) obj).intValue();
                this.items.get(index);
                break;
            }
        }
        return null;
    }
}
