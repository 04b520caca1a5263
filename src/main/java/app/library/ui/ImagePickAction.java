package app.library.ui;

import com.alrevio.lumibooks.domain.model.Book;

public final class ImagePickAction implements va.a_2 {
    public final int kind;
    public final Book book;
    public final b1.g1_2 loadingState;
    public final b1.g1_2 coverState;
    public final c.l_2 launcher;

    public ImagePickAction(Book book, c.l_2 launcher, b1.g1_2 loadingState, b1.g1_2 coverState) {
        this.kind = 0;
        this.book = book;
        this.launcher = launcher;
        this.loadingState = loadingState;
        this.coverState = coverState;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                // Both states are set before s0 is called, so coverState already holds the book
                // when the launcher runs.
                loadingState.setValue(false);
                coverState.setValue(this.book);
                launcher.s0("image/*");
                return ha.p_2.a;
            default:
                c.l_2 launcher2 = this.launcher;
                this.loadingState.setValue(null);
                this.coverState.setValue(this.book);
                try {
                    launcher2.s0("image/*");

                } catch (Throwable $i$f$runCatching) {
                    e6.s_2.i($i$f$runCatching);
                }
                return ha.p_2.a;
        }
    }

    public ImagePickAction(Book book, b1.g1_2 loadingState, b1.g1_2 coverState, c.l_2 launcher) {
        this.kind = 1;
        this.book = book;
        this.loadingState = loadingState;
        this.coverState = coverState;
        this.launcher = launcher;
    }
}
