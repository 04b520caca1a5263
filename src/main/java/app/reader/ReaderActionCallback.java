/*
 * Implements b1.d0_2 with a stored int id. Its a() callback only reads that id, and the three
 * private methods have empty bodies, so calling a() changes no state.
 */
package app.reader;

import b1.d0_2;

public final class ReaderActionCallback implements d0_2 {
    public final int $r8$classId;

    public ReaderActionCallback(int i) {
        this.$r8$classId = i;
    }

    private final void clear() {
    }

    private final void clearAndNotify() {
    }

    private final void clearAndReset() {
    }

    @Override
    public final void a() {
        int classId = this.$r8$classId;
    }
}
