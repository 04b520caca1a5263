/*
 * Callback that writes an int into a MutableIntState. The value is either taken straight from an
 * Integer argument or cut from one half of a PackedExtent's 64-bit packed value, depending on the
 * variant.
 */
package app.ui.composables;

import geometry.PackedExtent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import runtime.MutableIntState;

public final class IntForwarder implements Function1 {

    public final MutableIntState sink;
    public final int variant;

    public IntForwarder(MutableIntState sink, int variant) {
        this.variant = variant;
        this.sink = sink;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.variant) {
            case 0:
                // Variants 0 and 1 unbox the argument, so a null or non-Integer argument throws.
                this.sink.setIntValue((Integer) p1);
                break;
            case 1:
                this.sink.setIntValue((Integer) p1);
                break;
            // A packed value of 0x0000000A00000014 gives 10 here and 20 in the default branch.
            case 2:
                // Upper 32 bits of the packed value.
                this.sink.setIntValue((int) (((PackedExtent) p1).packedValue >> 32));
                break;
            case 3:
                this.sink.setIntValue((int) (((PackedExtent) p1).packedValue >> 32));
                break;
            // Variant 4, and any variant above it or below 0, takes the low half.
            default:
                // Lower 32 bits of the packed value.
                this.sink.setIntValue((int) (((PackedExtent) p1).packedValue & 0xffffffffL));
                break;
        }
        return Unit.INSTANCE;
    }
}
