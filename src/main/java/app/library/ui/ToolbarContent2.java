/*
 * Deferred toolbar call whose constructor picks the target: the six-argument form sets mode 0 and
 * later calls LibraryScreenKt.InfoRow, and the five-argument form sets mode 1 and calls
 * BookScreens.BookScreenToolbar.
 */
package app.library.ui;

import app.library.BookScreens;
import ha.Unit;
import va.Function0;
import va.Function2;

public final class ToolbarContent2 implements Function2 {
    public final int mode;
    public final String title;
    public final String subtitle;
    public final Function0 onClick;
    public final boolean isVisible;
    public final int menuId;

    /**
     * The first int is discarded; only the second becomes menuId.
     */
    public ToolbarContent2(int i, int i2, String str, String str2, Function0 function0, boolean z) {
        this.mode = 0;
        this.title = str;
        this.subtitle = str2;
        this.isVisible = z;
        this.onClick = function0;
        this.menuId = i2;
    }

    public ToolbarContent2(String str, String str2, Function0 function0, boolean z, int i) {
        this.mode = 1;
        this.title = str;
        this.subtitle = str2;
        this.onClick = function0;
        this.isVisible = z;
        this.menuId = i;
    }

    @Override // va.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        b1.l0_2 composer = (b1.l0_2) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // Mode 0 sends menuId as its own argument alongside a fixed L(385). Mode 1 instead
                // ORs bit 0 into menuId for L, so a menuId of 4 becomes 5.
                LibraryScreenKt.InfoRow(b1.t_2.L(385), this.menuId, composer, this.title, this.subtitle, this.onClick, this.isVisible);
                break;
            default:
                BookScreens.BookScreenToolbar(b1.t_2.L(this.menuId | 1), composer, this.title, this.subtitle, this.onClick, this.isVisible);
                break;
        }
        return Unit.INSTANCE;
    }
}
