/*
 * Replays one of two composable calls with captured arguments: kind 0 draws a StorageScreenKt info
 * row from a title and subtitle, and kind 1 draws a book download item with its download state.
 * Both shapes share the fields, and invoke casts them back by kind before returning ha.p_2.a in
 * both cases.
 */
package app.ui;

import com.alrevio.lumibooks.data.sync.BookDownloadState;
import com.alrevio.lumibooks.domain.model.Book;

import app.ui.glass.BookDownloadUiKt;

public final class BookDownloadContent implements va.e_2 {
    public final int kind;
    public final Object item;
    public final boolean selected;
    public final Object onClick;
    public final Object downloadState;
    public final int changed;
    public final int flags;

    /**
     * Kind 0 keeps the title in item, the subtitle string in downloadState and the click action in
     * onClick.
     */
    public BookDownloadContent(int changed, int flags, String item, String subtitle, va.a_2 onClick, boolean selected) {
        this.kind = 0;
        this.item = item;
        this.selected = selected;
        this.onClick = onClick;
        this.downloadState = subtitle;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                StorageScreenKt.showInfoRow(b1.t_2.L(changed | 1), flags, (b1.l0_2) p0, (String) item,
                        (String) downloadState, (va.a_2) onClick, selected);
                break;
            default:
                BookDownloadUiKt.showDownloadItem((Book) item, (BookDownloadState) downloadState, (r1.q_2) onClick,
                        selected, (b1.l0_2) p0, b1.t_2.L(changed | 1), flags);
                break;
        }
        return ha.p_2.a;
    }

    /**
     * Kind 1 keeps the modifier in onClick, so invoke casts that field to r1.q_2 rather than
     * va.a_2.
     */
    public BookDownloadContent(Book item, BookDownloadState downloadState, r1.q_2 modifier, boolean selected, int changed, int flags) {
        this.kind = 1;
        this.item = item;
        this.downloadState = downloadState;
        this.onClick = modifier;
        this.selected = selected;
        this.changed = changed;
        this.flags = flags;
    }
}
