/*
 * Writes one fixed value into a single MutableState when invoked, with the value chosen by an
 * index set at construction. Indices 0, 12, 17 and 19 write false. Indices 8, 9, 14, 16 and 23
 * through 28 write true. Every other index, including those above 28 and negative ones, writes
 * null. The object keeps no other state, so each later invocation writes the same value again.
 */
package app.library.ui;

import b1.MutableState;

import ha.Unit;

import va.Function0;

public final class StateSetter implements Function0 {

    /**
     * Selector index despite the field name. It never changes after construction.
     */
    public final int size;
    public final MutableState state;

    /**
     * The index must suit the value the holder can accept, since null or a Boolean is written
     * without any check.
     */
    public StateSetter(int index, MutableState state) {
        this.size = index;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.size) {
            case 0: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 1: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 2: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 3: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 4: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 5: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 6: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 7: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 8: {
                this.state.setValue(true);
                return Unit.INSTANCE;
            }
            case 9: {
                this.state.setValue(true);
                return Unit.INSTANCE;
            }
            case 10: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 11: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 12: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 13: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 14: {
                this.state.setValue(true);
                return Unit.INSTANCE;
            }
            case 15: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 16: {
                this.state.setValue(true);
                return Unit.INSTANCE;
            }
            case 17: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 18: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 19: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 20: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 21: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 22: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            // The bookshelf screen builds indices 23, 24 and 25, and all three land in these true
            // cases.
            case 23: {
                this.state.setValue(true);
                return Unit.INSTANCE;
            }
            case 24: {
                this.state.setValue(true);
                return Unit.INSTANCE;
            }
            case 25: {
                this.state.setValue(true);
                return Unit.INSTANCE;
            }
            case 26: {
                this.state.setValue(true);
                return Unit.INSTANCE;
            }
            case 27: {
                this.state.setValue(true);
                return Unit.INSTANCE;
            }
            case 28: {
                this.state.setValue(true);
                return Unit.INSTANCE;
            }
            // Any index without its own case, for example 29 or -1, falls here and writes null.
            default: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
        }
    }
}
