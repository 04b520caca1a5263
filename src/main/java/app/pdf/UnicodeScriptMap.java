/*
 * Builds an int array once, at class load, indexed by Character.UnicodeScript ordinal. HAN,
 * HIRAGANA, KATAKANA and HANGUL map to 1 through 4, and every other script keeps the array default
 * of 0.
 */
package app.pdf;

/**
 * Switch table from Unicode scripts to case numbers.
 */
public abstract class UnicodeScriptMap {
    public static final int[] $SwitchMap$java$lang$Character$UnicodeScript;

    static {
        int[] table = new int[Character.UnicodeScript.values().length];
        // Each entry has its own guard, so a script constant missing at run time leaves only its
        // own slot at 0 and class initialization still succeeds.
        try {
            table[Character.UnicodeScript.HAN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            table[Character.UnicodeScript.HIRAGANA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            table[Character.UnicodeScript.KATAKANA.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            table[Character.UnicodeScript.HANGUL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$java$lang$Character$UnicodeScript = table;
    }
}
