/*
 * Builds a lookup from Character.UnicodeScript ordinals to case numbers: HAN 1, HIRAGANA 2,
 * KATAKANA 3, HANGUL 4 and LATIN 5. Any other script reads 0, which matches none of these numbers.
 */
package app.tts;

public abstract class UnicodeScriptMap {
    public static final int[] $SwitchMap$java$lang$Character$UnicodeScript;

    // Maps Unicode scripts to switch case numbers; constants missing at runtime are skipped.
    static {
        // The array is sized by the scripts known at runtime, so every script's ordinal indexes
        // within it.
        int[] mapping = new int[Character.UnicodeScript.values().length];
        try {
            mapping[Character.UnicodeScript.HAN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Character.UnicodeScript.HIRAGANA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Character.UnicodeScript.KATAKANA.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Character.UnicodeScript.HANGUL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Character.UnicodeScript.LATIN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$java$lang$Character$UnicodeScript = mapping;
    }
}
