/*
 * Groups small static helpers: int arithmetic, string building, fixed sequences of calls on a
 * composer, and a lookup from token numbers 1 to 13 to names.
 */
package app.library.ui;


public abstract class LayoutUtils {

    /**
     * Rounds the scaled sum to the nearest int with halves going up, so (1.0 + 0.25) * 2 = 2.5
     * gives 3. A NaN sum gives 0.
     */
    public static int scaledRound(float a, float b, float scale) {
        return Math.round((a + b) * scale);
    }

    /**
     * Uses plain int addition, so a sum beyond Integer.MAX_VALUE wraps to a negative value.
     */
    public static int sumFour(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    /**
     * Calls a0, colorValue and p in this order, so the color is read between the two calls on c.
     */
    public static long measureLongValue(b1.l0_2 c, int flags, b1.l0_2 content, boolean a) {
        c.a0(flags);
        long result = ThemeColors.colorValue(content);
        c.p(a);
        return result;
    }

    public static d7.e_2 createPlaceholder(String message) {
        u.a_2.b(message);
        return new d7.e_2(0);
    }

    /**
     * Appends to the caller's builder, which keeps the text. For example, an empty builder with 3
     * and "px" returns "3px" and still holds "3px" afterwards.
     */
    public static String joinIntAndString(StringBuilder sb, int n, String str) {
        sb.append(n);
        sb.append(str);
        return sb.toString();
    }

    /**
     * Makes the same call sequence as setHeightAndRender; only the parameter name differs.
     */
    public static String setWidthAndRender(r1.n_2 companion, float width, b1.l0_2 c, int flags, b1.l0_2 target) {
        v.e_2.g(c, v.d2_2.i(companion, width));
        return t1.b_2.u(flags, target);
    }

    public static void applyKeyedContent(int key, b1.l0_2 anchor, int slot, r2.e_2 updater) {
        anchor.l0(key);
        anchor.b(slot, updater);
    }

    public static void applyThreeFlags(b1.l0_2 c, boolean a, boolean b, boolean c2) {
        c.p(a);
        c.p(b);
        c.p(c2);
    }

    public static String setHeightAndRender(r1.n_2 companion, float height, b1.l0_2 c, int flags, b1.l0_2 target) {
        v.e_2.g(c, v.d2_2.i(companion, height));
        return t1.b_2.u(flags, target);
    }

    /** Token kind number to name mapping. */
    public static String pdfTokenName(int token) {
        switch (token) {
            case 1:  return "NONE";
            case 2:  return "STRING";
            case 3:  return "NAME";
            case 4:  return "LITERAL";
            case 5:  return "REAL";
            case 6:  return "INTEGER";
            case 7:  return "START_ARRAY";
            case 8:  return "END_ARRAY";
            case 9:  return "START_PROC";
            case 10: return "END_PROC";
            case 11: return "START_DICT";
            case 12: return "END_DICT";
            case 13: return "CHARSTRING";
            default: return "null";
        }
    }
}
