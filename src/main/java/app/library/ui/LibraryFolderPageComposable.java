/*
 * Bundles the arguments of three different screen calls behind one invoke, with mode, set by the
 * constructor used, choosing which call runs. Fields are shared across modes, so each one holds a
 * different type per mode. For example, folder carries a LibraryFolder, an r1.q_2 or a DrawTool,
 * and header carries a DismissibleOverlay, a y1.u0 or a String. Each branch casts the fields back
 * to the types it expects, which only succeeds when the matching constructor filled them. Each
 * branch then forwards to its target with the first argument cast to b1.l0_2 and returns Unit.
 */
package app.library.ui;

import com.alrevio.lumibooks.domain.model.LibraryFolder;

import app.reader.DrawTool;
import app.reader.PdfReaderUiKt;
import ha.Function;
import ha.Unit;
import java.util.List;
import va.Function0;
import va.Function1;
import va.Function2;

public final class LibraryFolderPageComposable implements Function2 {
    public final int mode;
    public final Function onClick;
    public final boolean selected;
    public final int index;
    public final int changed;
    public final Object folder;
    public final Object items;
    public final Object header;
    public final Function onAction;

    /**
     * Mode 0 holds the arguments for LibraryScreenKt.FolderHeader; changed is the flag word that
     * invoke combines with bit 0.
     */
    public LibraryFolderPageComposable(LibraryFolder folder, int index, List items, boolean selected,
            DismissibleOverlay header, Function0 onClick, Function0 onAction, int changed) {
        mode = 0;
        this.folder = folder;
        this.index = index;
        this.items = items;
        this.selected = selected;
        this.header = header;
        this.onClick = onClick;
        this.onAction = onAction;
        this.changed = changed;
    }

    /**
     * Mode 1 keeps the r1.q_2 modifier in the folder field and the x0.d1_2 value in items; index
     * carries a flag word rather than a position.
     */
    public LibraryFolderPageComposable(Function0 onClick, r1.q_2 modifier, boolean selected, x0.d1_2 items,
            y1.u0 header, l1.g_2 onAction, int index, int changed) {
        mode = 1;
        this.onClick = onClick;
        this.folder = modifier;
        this.selected = selected;
        this.items = items;
        this.header = header;
        this.onAction = onAction;
        this.index = index;
        this.changed = changed;
    }

    /**
     * Mode 2 keeps the DrawTool in folder and the label in header; here onClick and onAction are
     * one-argument functions, unlike in modes 0 and 1.
     */
    public LibraryFolderPageComposable(int index, DrawTool tool, String label, List items, boolean selected,
            Function1 onClick, Function1 onAction, int changed) {
        mode = 2;
        this.index = index;
        this.folder = tool;
        this.header = label;
        this.items = items;
        this.selected = selected;
        this.onClick = onClick;
        this.onAction = onAction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (mode) {
            case 0:
                {
                    LibraryFolder folder = (LibraryFolder) this.folder;
                    List items = (List) this.items;
                    DismissibleOverlay header = (DismissibleOverlay) this.header;
                    Function0 onClick = (Function0) this.onClick;
                    Function0 onAction = (Function0) this.onAction;
                    b1.l0_2 composer = (b1.l0_2) o;
                    ((Integer) o1).intValue();
                    int changedFlags = b1.t_2.L(changed | 1);
                    LibraryScreenKt.FolderHeader(folder, index, items, selected, header, onClick, onAction, composer,
                            changedFlags);
                    break;
                }
            case 1:
                {
                    Function0 onClick = (Function0) this.onClick;
                    r1.q_2 modifier = (r1.q_2) this.folder;
                    x0.d1_2 items = (x0.d1_2) this.items;
                    y1.u0 header = (y1.u0) this.header;
                    l1.g_2 onAction = (l1.g_2) this.onAction;
                    b1.l0_2 composer = (b1.l0_2) o;
                    ((Integer) o1).getClass();
                    // In this branch index, not changed, feeds b1.t_2.L, while changed goes to
                    // x0.o_2.d as the last argument without passing through L.
                    int changedFlags = b1.t_2.L(index | 1);
                    x0.o_2.d(onClick, modifier, selected, items, header, onAction, composer,
                            changedFlags, changed);
                    break;
                }
            default:
                {
                    DrawTool tool = (DrawTool) this.folder;
                    String label = (String) this.header;
                    List items = (List) this.items;
                    Function1 onClick = (Function1) this.onClick;
                    Function1 onAction = (Function1) this.onAction;
                    b1.l0_2 composer = (b1.l0_2) o;
                    ((Integer) o1).getClass();
                    int changedFlags = b1.t_2.L(changed | 1);
                    PdfReaderUiKt.PdfPageGrid(index, tool, label, items, selected, onClick, onAction, composer,
                            changedFlags);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
