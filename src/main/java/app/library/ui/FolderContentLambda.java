/*
 * Stores the arguments for one of three composables and replays them with a Composer. Mode 0
 * renders FolderComponentsKt.FolderCard, mode 1 renders Mapper.ImagePreview, and any other mode
 * renders TtsSectionContent.SectionRow. The Object fields change type with the mode, and invoke
 * casts them back.
 */
package app.library.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.alrevio.lumibooks.domain.model.LibraryFolder;

import java.util.List;

import app.ebook.ChapterLocator;
import app.reader.ImagePreviewRequest;
import app.reader.Mapper;
import app.reader.TtsSectionContent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FolderContentLambda implements Function2 {

    public final int mode;
    public final Object folder;
    public final Object list;
    public final float size;
    public final Object onClick;
    public final int flags;

    /**
     * Fixes mode to 1, so this constructor only serves the image preview. Note that size is passed
     * third to ImagePreview but second to the other two targets.
     */
    public FolderContentLambda(ChapterLocator folder, ImagePreviewRequest list, float size, Function0 onClick, int flags) {
        mode = 1;
        this.folder = folder;
        this.list = list;
        this.size = size;
        this.onClick = onClick;
        this.flags = flags;
    }

    /**
     * General constructor in which the caller supplies the mode. The objects passed must match
     * that branch's casts. For example, mode 0 needs a LibraryFolder, a List and a Modifier. Any
     * mode other than 0 and 1 needs a String, a bb.a_2 and a va.c_2.
     */
    public FolderContentLambda(Object folder, float size, Object list, Object onClick, int flags, int mode) {
        this.mode = mode;
        this.folder = folder;
        this.size = size;
        this.list = list;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (mode) {
            case 0: {
                LibraryFolder folder = (LibraryFolder) this.folder;
                List list = (List) this.list;
                Modifier onClick = (Modifier) this.onClick;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // flags | 1 keeps every stored bit and sets the lowest one, so 4 becomes 5.
                int changedFlags = b1.t_2.L(this.flags | 1);
                FolderComponentsKt.FolderCard(folder, this.size, list, onClick, composer, changedFlags);
                break;
            }
            case 1: {
                ChapterLocator folder = (ChapterLocator) this.folder;
                ImagePreviewRequest list = (ImagePreviewRequest) this.list;
                Function0 onClick = (Function0) this.onClick;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int changedFlags = b1.t_2.L(this.flags | 1);
                Mapper.ImagePreview(folder, list, this.size, onClick, composer, changedFlags);
                break;
            }
            default: {
                String folder = (String) this.folder;
                bb.a_2 list = (bb.a_2) this.list;
                va.c_2 onClick = (va.c_2) this.onClick;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                int changedFlags = b1.t_2.L(this.flags | 1);
                TtsSectionContent.SectionRow(folder, this.size, list, onClick, composer, changedFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
