/*
 * Holds one run of text: its string, integer font size, measured width and an untyped child list.
 */
package app.text3;

import java.util.ArrayList;

public final class TextRun {
    public ArrayList children;
    public int fontSize;
    public String text;
    public float width;
}
