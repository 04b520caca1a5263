/*
 * Holds the ten arguments of one ReaderScreenContent.ReaderTheme call and repeats that call when
 * invoked with a composer. The second invoke argument is only cast to Integer.
 */
package app.ui;

import com.alrevio.lumibooks.domain.model.ReaderThemeSuite;

import java.util.List;

public final class ReaderThemeLambda implements va.e_2 {
    public final List $colorPositions;
    public final List $fontPositions;
    public final va.a_2 $isBrowserProxyAvailable;
    public final va.c_2 $onActiveSuiteChange;
    public final va.c_2 $onBackgroundColorChange;
    public final va.c_2 $onFontFamilyChange;
    public final va.c_2 $onFontSizeChange;
    public final va.a_2 $onResetClick;
    public final va.c_2 $onTextColorChange;
    public final ReaderThemeSuite $selectedSuite;

    /**
     * The two lists become $colorPositions and $fontPositions, and the first va.a_2 becomes
     * $isBrowserProxyAvailable. The five va.c_2 values map in order to background color, text
     * color, font family, font size and active suite, and the second va.a_2 becomes $onResetClick.
     */
    public ReaderThemeLambda(ReaderThemeSuite readerThemeSuite, List colorValue, List colorValue2, va.a_2 function0, va.c_2 function1, va.c_2 function12, va.c_2 function13, va.c_2 function14, va.c_2 function15, va.a_2 function02, int i) {
        this.$selectedSuite = readerThemeSuite;
        this.$colorPositions = colorValue;
        this.$fontPositions = colorValue2;
        this.$isBrowserProxyAvailable = function0;
        this.$onBackgroundColorChange = function1;
        this.$onTextColorChange = function12;
        this.$onFontFamilyChange = function13;
        this.$onFontSizeChange = function14;
        this.$onActiveSuiteChange = function15;
        this.$onResetClick = function02;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        b1.l0_2 composer = (b1.l0_2) obj;
        ((Integer) obj2).getClass();
        // The flags are always L(1), whatever was passed to the constructor, unlike
        // ActionRowLambda, which ORs in captured flags.
        int updateChangedFlags = b1.t_2.L(1);
        // Arguments go out in the same order the constructor received them, followed by composer
        // and flags.
        ReaderScreenContent.ReaderTheme(this.$selectedSuite, this.$colorPositions, this.$fontPositions, this.$isBrowserProxyAvailable, this.$onBackgroundColorChange, this.$onTextColorChange, this.$onFontFamilyChange, this.$onFontSizeChange, this.$onActiveSuiteChange, this.$onResetClick, composer, updateChangedFlags);
        return ha.p_2.a;
    }
}
