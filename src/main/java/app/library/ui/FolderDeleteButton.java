/*
 * Builds the delete button for a folder dialog as a composable two-argument function. On each pass
 * that composer.S allows, it reads the R.string.delete label and a colour from y1.c0_2.d. It then
 * fetches or rebuilds a ConfirmFolderDeleteAction bound to the view model, the folder and the
 * shared MutableState. Finally it hands the label, the action and the wrapped colour to
 * AppDialogsKt.DialogTextButton. The MutableState is only passed through to that action and is not
 * read here.
 */
package app.library.ui;

import app.library.LibraryViewModel;
import app.ui.glass.AppDialogsKt;
import b1.Composer;
import b1.MutableState;
import com.alrevio.lumibooks.R;
import com.alrevio.lumibooks.domain.model.LibraryFolder;
import ha.Unit;
import va.Function0;
import va.Function2;

public final class FolderDeleteButton implements Function2 {
    public final MutableState showFolderEditor$delegate;
    /**
     * Picks which ConfirmFolderDeleteAction variant is built: 0 builds variant 1, and any other
     * value builds variant 2. The two branches are otherwise identical.
     */
    public final int variant;
    public final LibraryViewModel viewModel;
    public final LibraryFolder folder;

    public FolderDeleteButton(LibraryViewModel libraryViewModel, LibraryFolder libraryFolder, MutableState mutableState, int i2) {
        this.variant = i2;
        this.viewModel = libraryViewModel;
        this.folder = libraryFolder;
        this.showFolderEditor$delegate = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer;
        MutableState mutableState = showFolderEditor$delegate;
        switch (variant) {
            case 0: {
                composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // For an int of 2, (2 & 3) equals 2, so composer.S gets false as its second
                // argument. When S returns false, the whole button is skipped with skipToGroupEnd.
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    String string = t1.b_2.u(R.string.delete, composer);
                    long colorValue = y1.c0_2.d(4292422970L);
                    LibraryViewModel libraryViewModel = viewModel;
                    boolean changed = composer.changed(libraryViewModel);
                    LibraryFolder libraryFolder = folder;
                    // The non-short-circuit | makes both composer.changed calls run on every pass,
                    // even when the first one already reports a change.
                    boolean invalid = changed | composer.changed(libraryFolder);
                    // Remembered click action, rebuilt when the view model or folder changes
                    Object onClick = composer.rememberedValue();
                    // A new action is created when either input changed or the stored slot still
                    // equals b1.n_2.a. It is written back with updateRememberedValue so that later
                    // passes reuse it.
                    if (invalid || onClick == b1.n_2.a) {
                        onClick = new ConfirmFolderDeleteAction(libraryViewModel, libraryFolder, mutableState, 1);
                        composer.updateRememberedValue(onClick);
                    }
                    // 24576 and 108 are passed through unchanged as DialogTextButton's trailing
                    // ints; null, false and 0L fill the arguments in between.
                    AppDialogsKt.DialogTextButton(string, (Function0) onClick, null, false, new y1.v_2(colorValue), 0L, composer, 24576, 108);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                composer = (Composer) obj;
                int intValue2 = (Integer) obj2;
                if (composer.S(intValue2 & 1, (intValue2 & 3) != 2)) {
                    String string2 = t1.b_2.u(R.string.delete, composer);
                    long colorValue2 = y1.c0_2.d(4292422970L);
                    LibraryViewModel libraryViewModel2 = viewModel;
                    boolean changed2 = composer.changed(libraryViewModel2);
                    LibraryFolder libraryFolder2 = folder;
                    boolean invalid2 = changed2 | composer.changed(libraryFolder2);
                    Object onClick2 = composer.rememberedValue();
                    if (invalid2 || onClick2 == b1.n_2.a) {
                        onClick2 = new ConfirmFolderDeleteAction(libraryViewModel2, libraryFolder2, mutableState, 2);
                        composer.updateRememberedValue(onClick2);
                    }
                    AppDialogsKt.DialogTextButton(string2, (Function0) onClick2, null, false, new y1.v_2(colorValue2), 0L, composer, 24576, 108);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
