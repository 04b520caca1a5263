/*
 * Supplies the title content for deleting a folder as a composable two-argument function. It
 * passes R.string.delete_folder_title and the captured folder's name to t1.b_2.v, and hands the
 * result to x0.q5_2.b.
 */
package app.library.ui;

import b1.Composer;
import com.alrevio.lumibooks.R;
import com.alrevio.lumibooks.domain.model.LibraryFolder;
import ha.Unit;
import va.Function2;

public final class DeleteFolderDialogContent implements Function2 {
    /**
     * viewModel holds the LibraryFolder whose getName() fills the title. viewMode holds the
     * variant, and both variants run the same body.
     */
    public final LibraryFolder viewModel;
    public final int viewMode;

    public DeleteFolderDialogContent(LibraryFolder libraryFolder, int i) {
        this.viewMode = i;
        this.viewModel = libraryFolder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer;
        int i = this.viewMode;
        LibraryFolder libraryFolder = this.viewModel;
        switch (i) {
            case 0: {
                composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // The int argument is tested bitwise: composer.S receives bit 0 and whether the
                // low two bits differ from 2. The title is emitted only when S returns true;
                // otherwise the group is skipped. For example, 2 gives S(0, false) and 3 gives
                // S(1, true).
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    x0.q5_2.b(t1.b_2.v(R.string.delete_folder_title, new Object[]{libraryFolder.getName()}, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                composer = (Composer) obj;
                int intValue2 = (Integer) obj2;
                if (composer.S(intValue2 & 1, (intValue2 & 3) != 2)) {
                    x0.q5_2.b(t1.b_2.v(R.string.delete_folder_title, new Object[]{libraryFolder.getName()}, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
