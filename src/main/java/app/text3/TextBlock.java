/*
 * Groups the data for one block of text: position, spacing, scale, line height, font and style
 * fields, an attribute map, a fixed lines list and a replaceable runs list. averageWidth reads
 * only runs.
 */
package app.text3;

import java.util.ArrayList;
import java.util.HashMap;

import k7.t_2;

public final class TextBlock {
    public final ArrayList lines = new ArrayList();
    public ArrayList runs = new ArrayList();
    public float x;
    public float y;
    public float spacing;
    public float scale;
    public float lineHeight;
    public String fontName;
    public String id;
    public t_2 style;
    public String title;
    public HashMap attributes = new HashMap();
    public String fontFamily;

    public TextBlock() {
        new ArrayList();
        new ArrayList();
        new ArrayList();
        new ArrayList();
        new ArrayList();
    }

    /**
     * Only runs with positive width count. For widths 2, 0 and 4, the sum is 6 over 2 runs, giving
     * 3. If no width is positive it returns 0, which also keeps it from dividing by zero.
     */
    public final float averageWidth() {
        float f = 0.0f;
        float f2 = 0.0f;
        for (Object o : this.runs) {
            // Every element of runs must be a TextRun, or this cast throws.
            TextRun textRun = (TextRun) o;
            if (textRun.width > 0.0f) {
                f2++;
                f += textRun.width;
            }
        }
        if (f > 0.0f) {
            return f / f2;
        }
        return 0.0f;
    }
}
