/*
 * Builds an updated ReaderSettings from one float and hands it to SettingsViewModel, either as a
 * preview or as a save. Each variant copies the captured settings with one float argument
 * replaced. Variants pair up as a preview and a save for the same field: the default branch with
 * 0, then 1 with 2, 3 with 4, 5 with 6, 7 with 8, and 9 with 10.
 */
package app.ui;

import app.tts.ReaderSettings;
import functions.Function1;
import lang.Unit;

public final class ReaderSettingsFloatSetter implements Function1 {
    // Picks which setting is changed and whether it is previewed or saved
    public final int variant;
    public final SettingsViewModel viewModel;
    public final ReaderSettings settings;

    public ReaderSettingsFloatSetter(SettingsViewModel viewModel, ReaderSettings settings, int i) {
        this.variant = i;
        this.viewModel = viewModel;
        this.settings = settings;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        float floatValue = ((Number) obj).floatValue();
        // The last argument has every low bit set except the one for the replaced argument: 223 =
        // 255 - 32 for index 5, 191 for index 6, 127 for index 7, 253 for index 1, 251 for index 2
        // and 239 for index 4.
        switch (i) {
            case 0:
                this.viewModel.saveSettings(ReaderSettings.copy$default(this.settings, false, 0.0f, 0.0f, null, 0.0f, floatValue, 0.0f, 0.0f, 223));
                return Unit.INSTANCE;
            case 1:
                this.viewModel.previewSettings(ReaderSettings.copy$default(this.settings, false, 0.0f, 0.0f, null, 0.0f, 0.0f, floatValue, 0.0f, 191));
                return Unit.INSTANCE;
            case 2:
                this.viewModel.saveSettings(ReaderSettings.copy$default(this.settings, false, 0.0f, 0.0f, null, 0.0f, 0.0f, floatValue, 0.0f, 191));
                return Unit.INSTANCE;
            case 3:
                this.viewModel.previewSettings(ReaderSettings.copy$default(this.settings, false, 0.0f, 0.0f, null, 0.0f, 0.0f, 0.0f, floatValue, 127));
                return Unit.INSTANCE;
            case 4:
                this.viewModel.saveSettings(ReaderSettings.copy$default(this.settings, false, 0.0f, 0.0f, null, 0.0f, 0.0f, 0.0f, floatValue, 127));
                return Unit.INSTANCE;
            case 5:
                // Variants 5 through 10 divide by 100 before storing, so an input of 150 is stored
                // as 1.5f; the other variants store the value as given.
                this.viewModel.previewSettings(ReaderSettings.copy$default(this.settings, false, floatValue / 100.0f, 0.0f, null, 0.0f, 0.0f, 0.0f, 0.0f, 253));
                return Unit.INSTANCE;
            case 6:
                this.viewModel.saveSettings(ReaderSettings.copy$default(this.settings, false, floatValue / 100.0f, 0.0f, null, 0.0f, 0.0f, 0.0f, 0.0f, 253));
                return Unit.INSTANCE;
            case 7:
                this.viewModel.previewSettings(ReaderSettings.copy$default(this.settings, false, 0.0f, floatValue / 100.0f, null, 0.0f, 0.0f, 0.0f, 0.0f, 251));
                return Unit.INSTANCE;
            case 8:
                this.viewModel.saveSettings(ReaderSettings.copy$default(this.settings, false, 0.0f, floatValue / 100.0f, null, 0.0f, 0.0f, 0.0f, 0.0f, 251));
                return Unit.INSTANCE;
            case 9:
                this.viewModel.previewSettings(ReaderSettings.copy$default(this.settings, false, 0.0f, 0.0f, null, floatValue / 100.0f, 0.0f, 0.0f, 0.0f, 239));
                return Unit.INSTANCE;
            case 10:
                this.viewModel.saveSettings(ReaderSettings.copy$default(this.settings, false, 0.0f, 0.0f, null, floatValue / 100.0f, 0.0f, 0.0f, 0.0f, 239));
                return Unit.INSTANCE;
            default:
                // Preview counterpart of variant 0, writing the same index-5 field; any variant
                // value not listed above lands here.
                this.viewModel.previewSettings(ReaderSettings.copy$default(this.settings, false, 0.0f, 0.0f, null, 0.0f, floatValue, 0.0f, 0.0f, 223));
                return Unit.INSTANCE;
        }
    }
}
