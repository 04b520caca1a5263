/*
 * Supplies the item content for one folder page. It takes folders.get(page), wraps a
 * FolderSectionLambda for that folder into section content, and passes that content to
 * SectionView.showAnimated along with showHeader. The counts, states, selection flag, settings and
 * the two callbacks are captured once at construction and shared by every page this object draws.
 */
package app.library.ui;

import app.section.SectionView;
import com.alrevio.lumibooks.domain.model.LibraryFolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import java.util.List;
import java.util.Map;

public final class FolderListItem implements Function4 {
    public final List folders;
    public final boolean showHeader;
    public final Map folderCounts;
    public final Map folderStates;
    public final boolean isSelectionMode;
    public final DismissibleOverlay settings;
    public final Function0 onLongPress;
    public final Function1 onOpen;
    public FolderListItem(List folders, boolean showHeader, Map folderCounts, Map folderStates, boolean isSelectionMode, DismissibleOverlay settings, Function0 onLongPress, Function1 onOpen) {
        this.folders = folders;
        this.showHeader = showHeader;
        this.folderCounts = folderCounts;
        this.folderStates = folderStates;
        this.isSelectionMode = isSelectionMode;
        this.settings = settings;
        this.onLongPress = onLongPress;
        this.onOpen = onOpen;
    }
    @Override
    public final Object invoke(Object p0, Object p1, Object p2, Object p3) {
        y.k_2 itemScope = (y.k_2) p0;
        int page = ((Number) p1).intValue();
        b1.l0_2 $composer = (b1.l0_2) p2;
        int $changed = ((Number) p3).intValue();
        int i;
        // When $changed & 6 is 0, bit 4 or bit 2 is set from the f check on itemScope; otherwise
        // $changed is used as is. Likewise, bit 32 or bit 16 comes from d(page) when $changed & 48
        // is 0.
        if (($changed & 6) == 0) {
            i = ($composer.f(itemScope) ? 4 : 2) | $changed;
        } else {
            i = $changed;
        }
        if (($changed & 48) == 0) {
            i |= $composer.d(page) ? 32 : 16;
        }
        // 147 masks bits 1, 2, 16 and 128, and 146 is the same set without bit 1. With $changed =
        // 146, i stays 146, so S receives false. With $changed = 0, bit 128 is never set, so S
        // receives true.
        if ($composer.S(i & 1, (i & 147) != 146)) {
            // page must be a valid index into folders, or List.get throws.
            LibraryFolder folder = (LibraryFolder) folders.get(page);
            $composer.a0(-560268808);
            l1.g_2 sectionContent = l1.m_2.d(847771426, new FolderSectionLambda(folder, folderCounts, folderStates, isSelectionMode, settings, onLongPress, onOpen), $composer);
            // The index passed is page + 2, so page 0 is shown with 2.
            SectionView.showAnimated(showHeader, page + 2, null, sectionContent, $composer, 3072, 4);
            $composer.p(false);
        } else {
            $composer.V();
        }
        return Unit.INSTANCE;
    }
}
