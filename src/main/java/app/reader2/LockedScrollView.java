/*
 * Text view that never scrolls: it reports no scrollable direction and turns every scrollTo into a
 * move to the origin.
 */
package app.reader2;

import android.content.Context;

public final class LockedScrollView extends ReaderBaseTextView {
    @Override
    public final boolean canScrollVertically(int direction) {
        return false;
    }

    @Override
    public final boolean canScrollHorizontally(int direction) {
        return false;
    }

    @Override
    public final void scrollTo(int x, int y) {
        // Forcing 0,0 also cancels offsets requested through scrollBy, since View routes that
        // through scrollTo.
        super.scrollTo(0, 0);
    }

    public LockedScrollView(Context context) {
        super(context);
    }
}
