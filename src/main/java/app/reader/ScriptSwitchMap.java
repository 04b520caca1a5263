/*
 * Static table indexed by UnicodeScript ordinal that maps Hiragana to 1, Katakana to 2, Hangul to
 * 3 and Han to 4. Every other script stays 0, the default of a new int array.
 */
package app.reader;

// Ordinal lookup table used when switching over Character.UnicodeScript values.
public abstract class ScriptSwitchMap {
    public static final int[] $SwitchMap$java$lang$Character$UnicodeScript;

    static {
        int[] is = new int[Character.UnicodeScript.values().length];
        // Each entry is guarded on its own, so a constant missing at runtime leaves only its own
        // slot at 0.
        try {
            is[Character.UnicodeScript.HIRAGANA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[Character.UnicodeScript.KATAKANA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[Character.UnicodeScript.HANGUL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[Character.UnicodeScript.HAN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$java$lang$Character$UnicodeScript = is;
    }
}
