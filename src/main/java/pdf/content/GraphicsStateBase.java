/*
 * Turns a PDF dictionary into one of several GraphicsStateBase subclasses, chosen by the string
 * stored under j_2.b3. Both constructors write that same key from their subtype argument, so a
 * dictionary they set up dispatches back to the same branch. For the j_2.s1 subtype, fromPdfObject
 * can also add one entry to the dictionary, but only when its j_2.Q0 value ends in j_2.x1.
 */
package pdf.content;

import i9.j_2;
import i9.p_2;

import j9.e_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import m9.f_2;

import n9.h_2;

import zb.d_2;

public abstract class GraphicsStateBase implements n9.c_2 {
    public final h_2 state;

    /**
     * Returns null for null input. It throws IOException for any object other than a p_2, or for a
     * subtype outside the three handled.
     */
    public static GraphicsStateBase fromPdfObject(i9.b_2 obj, f_2 resources) throws IOException {
        if (obj == null) {
            return null;
        }
        if (!(obj instanceof p_2)) {
            throw new IOException("Unexpected object type: ".concat(obj.getClass().getName()));
        } else {
            p_2 dict = (p_2) obj;
            String subtype = dict.J0(j_2.b3);
            if (j_2.s1.h.equals(subtype)) {
                w9.a_2 extGStateUsed = new w9.a_2(new h_2(dict), j_2.s1);
                if (include2BlendModeKey(dict)) {
                    include2ExtGStateBlendModeKey(dict);
                }
                return extGStateUsed;
            } else if (j_2.h1.h.equals(subtype)) {
                // The resources argument may be null; the subclass then gets null color space
                // resources.
                a0.u_2 colorSpaceResources = resources != null ? resources.i : null;
                i9.d_2 group = dict.T(j_2.i1);
                // Only when the j_2.i1 entry is present and its j_2.L2 value equals j_2.j3 is
                // v9.b_2 used. In every other case, including a missing entry, v9.a_2 is used.
                if (group != null && j_2.j3.equals(group.V(j_2.L2))) {
                    return new v9.b_2(dict, colorSpaceResources);
                }
                return new v9.a_2(dict, colorSpaceResources);
            } else if (j_2.z2.h.equals(subtype)) {
                return new LineDashStyle(dict, j_2.z2);
            } else {
                throw new IOException(od.p_2.g("Invalid XObject Subtype: ", subtype));
            }
        }
    }

    // On the first listed key missing from the dictionary, adds the stream's last decode result to it.
    private static void include2ExtGStateBlendModeKey(p_2 dict) {
        // The method returns after the first missing key, so at most one key is handled. If all
        // three are present, the dictionary is left unchanged.
        for (j_2 key : Arrays.asList(new j_2[]{j_2.u3, j_2.l1, j_2.c0})) {
            if (!dict.h.containsKey(key)) {
                i9.h_2 dictionary = null;
                try {
                    dictionary = dict.S0();
                    List entries = dictionary.h;
                    // With an empty entry list, the value comes from e_2.b instead of the last
                    // entry.
                    dict.b((entries.isEmpty() ? e_2.b : (e_2) entries.get(entries.size() - 1)).a);
                } finally {
                    // Runs in the finally block, so it is reached even if S0 or b throws; it
                    // receives null if S0 failed.
                    d_2.i(dictionary);
                }
                return;
            }
        }
    }

    /**
     * A single j_2 value is wrapped as a list, and an i9.a_2 array is copied. For an array ending
     * in j_2.x1 the result is true. A missing value, any other type or an empty list gives false.
     */
    private static boolean include2BlendModeKey(p_2 dict) {
        List list;
        i9.b_2 value = dict.b0(j_2.Q0);
        if (value instanceof j_2) {
            j_2 itemDekey = (j_2) value;
            list = new n9.a_2(itemDekey, itemDekey, dict, j_2.Q0);
        } else if (value instanceof i9.a_2) {
            i9.a_2 array = (i9.a_2) value;
            list = new ArrayList<>(array.h);
        } else {
            list = null;
        }
        return (list != null && !list.isEmpty()) && j_2.x1.equals(list.get(list.size() - 1));
    }

    @Override
    public final i9.b_2 i() {
        return (p_2) state.i;
    }

    /**
     * Both constructors set j_2.l3 to j_2.y3's string and j_2.b3 to the subtype's string,
     * overwriting earlier values.
     */
    public GraphicsStateBase(h_2 state, j_2 subtype) {
        this.state = state;
        i9.d_2 dictionary = (p_2) state.i;
        dictionary.Q0(j_2.l3, j_2.y3.h);
        dictionary.Q0(j_2.b3, subtype.h);
    }

    public GraphicsStateBase(p_2 state, j_2 subtype) {
        this.state = new h_2(state);
        state.Q0(j_2.l3, j_2.y3.h);
        state.Q0(j_2.b3, subtype.h);
    }
}
