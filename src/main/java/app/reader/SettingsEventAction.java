/*
 * Zero-argument callback that, per mode, casts its stored ReaderCallback to one expected subtype.
 * It then passes either a field of it, or a new event built from that field, to the Function1.
 */
package app.reader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SettingsEventAction implements Function0 {
    public final int mode;
    public final Function1 callback;
    public final ReaderCallback source;

    public SettingsEventAction(Function1 function1, ReaderCallback readerEvent, int i) {
        this.mode = i;
        this.callback = function1;
        this.source = readerEvent;
    }

    @Override
    public final Object invoke() {
        // Each mode assumes a specific subtype of source, so a mismatch throws ClassCastException.
        // Mode 0 needs ConfirmReplaceExisting, 1 and 2 need MineruManualOption, 3 needs
        // ConversionCompleted, 4 needs ExistingBook, and any other value needs
        // MineruNotConfiguredOption.
        switch (this.mode) {
            case 0:
                // Modes 0 and 2 convert between ConfirmReplaceExisting and MineruManualOption,
                // carrying replaceExisting across unchanged.
                this.callback.invoke(new MineruManualOption(((ConfirmReplaceExisting) this.source).replaceExisting));
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(((MineruManualOption) this.source).replaceExisting);
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke(new ConfirmReplaceExisting(((MineruManualOption) this.source).replaceExisting));
                return Unit.INSTANCE;
            case 3:
                this.callback.invoke(((ConversionCompleted) this.source).convertedBookId);
                return Unit.INSTANCE;
            case 4:
                this.callback.invoke(((ExistingBook) this.source).convertedBookId);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(((MineruNotConfiguredOption) this.source).replaceExisting);
                return Unit.INSTANCE;
        }
    }
}
