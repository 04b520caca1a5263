package pdf.content;

import i9.f_2;
import i9.i_2;

import java.util.Arrays;

import app.library.ui.j1_2;

/**
 * Holds a dash array and phase read from a PDF array, and writes them back out as a new two-entry
 * array.
 */
public final class LineDashPattern implements n9.c_2 {
    public final float[] array;
    public final int phase;

    public LineDashPattern(i9.a_2 pageArray, int i) {
        this.array = pageArray.p0();
        this.phase = i;
    }

    @Override
    public final i9.b_2 i() {
        // The result holds an inner array with one f_2 per dash value, then i_2.V(phase). For
        // dashes 3 and 2 with phase 1, that is an inner array of 3.0 and 2.0 followed by the phase
        // entry.
        i9.a_2 pageArray = new i9.a_2();
        i9.a_2 pageArray2 = new i9.a_2();
        pageArray2.h.clear();
        for (float f : this.array) {
            pageArray2.b(new f_2(f));
        }
        pageArray.b(pageArray2);
        pageArray.b(i_2.V(this.phase));
        return pageArray;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PDLineDashPattern{array=");
        sb.append(Arrays.toString(this.array));
        sb.append(", phase=");
        return j1_2.e(sb, this.phase, "}");
    }
}
