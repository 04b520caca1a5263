/*
 * Produces a value from one stored int, with the kind of value picked by the second constructor
 * argument.
 */
package app.library.ui;

import b1.MutableIntState;

import nd.MathUtils;

import app.pdf.annotation.DrawingScope;

import va.Function0;

public final class ValueFactory implements Function0 {

    public final int size;
    public final int value;

    /**
     * The first argument is the value and the second is the selector.
     */
    public ValueFactory(int value, int value2) {
        this.size = value2;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.size) {
            case 0: {
                // Selector 0 limits the value with coerceIn(value, 0, 3) before wrapping it in a
                // MutableIntState.
                int i = MathUtils.coerceIn(this.value, 0, 3);
                return new MutableIntState(i);
            }
            case 1: {
                int i = this.value;
                return new DrawingScope(i, 0);
            }
            case 2: {
                // Converts a percentage to a fraction, so 75 becomes 0.75f.
                return (float) this.value / 100.0f;
            }
            default: {
                // Any selector above 2, or a negative one, returns the int boxed and unchanged.
                return this.value;
            }
        }
    }
}
