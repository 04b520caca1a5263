/*
 * Draws one of two option pickers backed by the settings view model: label 0 for the reader theme,
 * and any other label for dark mode. Each reads the current SettingsUiState from the shared state
 * holder. It shows a fixed value ("day" or "light") when forceLight is set and the stored choice
 * otherwise. The picker gets a handler bound by name to saveReaderTheme or saveDarkMode.
 */
package app.ui;

import com.alrevio.lumibooks.R;

import java.util.List;

public final class ThemeSettingLambda implements va.e_2 {
    public final int label$ui_release;
    public final List $choices;
    public final SettingsViewModel $viewModel;
    public final b1.g1_2 $themeState$delegate;

    public ThemeSettingLambda(List list, SettingsViewModel settingsViewModel, b1.g1_2 readableState, int i) {
        this.label$ui_release = i;
        this.$choices = list;
        this.$viewModel = settingsViewModel;
        this.$themeState$delegate = readableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        b1.l0_2 $composer = (b1.l0_2) obj;
        switch (this.label$ui_release) {
            case 0: {
                int intValue = (Integer) obj2;
                if ($composer.S(intValue & 1, (intValue & 3) != 2)) {
                    e2.f_2 icon = t3.n_2.k();
                    String stringResource = t1.b_2.u(R.string.label_reader_theme, $composer);
                    String selectedValue;
                    // forceLight only changes the value shown as selected. The stored readerTheme
                    // is not touched here, and a run without forceLight shows it again.
                    if (((SettingsUiState) this.$themeState$delegate.getValue()).forceLight) {
                        selectedValue = "day";
                    } else {
                        selectedValue = ((SettingsUiState) this.$themeState$delegate.getValue()).readerTheme;
                    }

                    List list = this.$choices;
                    // The handler is rebuilt only when h returns true for the view model or P()
                    // returns the b1.n_2.a marker; otherwise the stored instance is reused.
                    boolean changed = $composer.h(this.$viewModel);
                    Object readerActionHandler2 = $composer.P();
                    if (changed || readerActionHandler2 == b1.n_2.a) {
                        // The name and the JVM descriptor strings must match
                        // saveReaderTheme(String) returning void on SettingsViewModel. The last
                        // argument is 16 here and 22 in the dark-mode branch.
                        ReaderActionHandler2 readerActionHandler22 = new ReaderActionHandler2(1, this.$viewModel, SettingsViewModel.class, "saveReaderTheme", "saveReaderTheme(Ljava/lang/String;)V", 0, 16);
                        $composer.l0(readerActionHandler22);
                        readerActionHandler2 = readerActionHandler22;
                    }
                    StorageScreenKt.OptionPicker(icon, stringResource, list, selectedValue, (va.c_2) readerActionHandler2, $composer, 0);
                } else {
                    $composer.V();
                }
                return ha.p_2.a;
            }
            default: {
                int intValue = (Integer) obj2;
                if ($composer.S(intValue & 1, (intValue & 3) != 2)) {
                    e2.f_2 darkMode = t0.d_2.d();
                    String stringResource = t1.b_2.u(R.string.label_dark_mode, $composer);
                    String selectedValue;
                    if (((SettingsUiState) this.$themeState$delegate.getValue()).forceLight) {
                        selectedValue = "light";
                    } else {
                        selectedValue = ((SettingsUiState) this.$themeState$delegate.getValue()).darkMode;
                    }

                    List list = this.$choices;
                    boolean changed = $composer.h(this.$viewModel);
                    Object readerActionHandler2 = $composer.P();
                    if (changed || readerActionHandler2 == b1.n_2.a) {
                        // Built the same way as in the reader-theme branch, but bound to
                        // saveDarkMode(String).
                        ReaderActionHandler2 readerActionHandler22 = new ReaderActionHandler2(1, this.$viewModel, SettingsViewModel.class, "saveDarkMode", "saveDarkMode(Ljava/lang/String;)V", 0, 22);
                        $composer.l0(readerActionHandler22);
                        readerActionHandler2 = readerActionHandler22;
                    }
                    StorageScreenKt.OptionPicker(darkMode, stringResource, list, selectedValue, (va.c_2) readerActionHandler2, $composer, 0);
                } else {
                    $composer.V();
                }
                return ha.p_2.a;
            }
        }
    }
}
