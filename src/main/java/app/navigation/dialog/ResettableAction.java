/*
 * Stores an int given at construction and implements the single a() method of b1.d0_2.
 */
package app.navigation.dialog;

import b1.d0_2;

public final class ResettableAction implements d0_2 {
    public final int value;
    public ResettableAction(int value) {
        this.value = value;
    }

    @Override
    public final void a() {
        int value = this.value;
    }

    private void resetFirst() {
    }
    private void resetSecond() {
    }
    private void resetThird() {
    }
}
