/*
 * Forwards a stored payload to a stored callback, choosing the conversion by kind. Kinds 0 to 6
 * cast the payload to a domain or list-row type, take out the value the callback expects and pass
 * it on. The second constructor sets kind 7, which instead runs a read loop on a source object and
 * reports to a sink how the loop ended. The casts are not checked ahead of time, so a target or
 * payload of the wrong type fails with ClassCastException only when invoke runs.
 */
package app.ui;

import com.alrevio.lumibooks.domain.model.Book;
import com.alrevio.lumibooks.domain.model.LibraryFolder;
import com.alrevio.lumibooks.domain.model.LibraryTag;
import com.alrevio.lumibooks.domain.model.Note;
import com.alrevio.lumibooks.domain.model.ReaderBackgroundPreset;

import app.library.ui.CategoryRowModel;
import app.library.ui.MenuItem2;
import app.library.ui.TagItem;

import java.io.IOException;

public final class EventForwardAction implements va.Function0 {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * The caller chooses the kind. Values 0 to 6 select the callback cases, and any other value
     * reaches the read loop, which needs yb types in both fields.
     */
    public EventForwardAction(ha.c_2 target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    ((va.Function1) this.target).invoke(((ReaderBackgroundPreset) this.payload).getSelectionKey());
                    return ha.Unit.INSTANCE;
                }
            case 1:
                {
                    ((va.Function1) this.target).invoke(((MenuItem2) this.payload).action);
                    return ha.Unit.INSTANCE;
                }
            case 2:
                {
                    ((va.Function1) this.target).invoke((Note) this.payload);
                    return ha.Unit.INSTANCE;
                }
            case 3:
                {
                    ((va.Function1) this.target).invoke(((CategoryRowModel) this.payload).target);
                    return ha.Unit.INSTANCE;
                }
            case 4:
                {
                    LibraryTag tag;
                    ((va.Function1) this.target).invoke(new TagItem((tag = (LibraryTag) this.payload).getId(), tag.getName()));
                    return ha.Unit.INSTANCE;
                }
            case 5:
                {
                    ((va.Function2) this.target).invoke((Book) this.payload, null);
                    return ha.Unit.INSTANCE;
                }
            case 6:
                {
                    ((va.Function1) this.target).invoke((LibraryFolder) this.payload);
                    return ha.Unit.INSTANCE;
                }
            default:
                {
                    // Reads the settings preface, then keeps reading frames until the source ends.
                    yb.n_2 sink = (yb.n_2) this.payload;
                    yb.r_2 source = (yb.r_2) this.target;
                    try {
                        // A false first result becomes an IOException inside the try, so a missing
                        // preface takes the same path as a read failure: sink.b(2, 2, e) is
                        // called, then sb.b_2.c(source).
                        if (!source.b(true, this)) {
                            throw new IOException("Required SETTINGS preface not received");
                        }
                        while (source.b(false, this)) {
                        }
                    } catch (IOException e) {
                        // An IOException ends here with Unit. Any other Throwable goes to the next
                        // handler, which reports 3, 3 and rethrows.
                        sink.b(2, 2, e);
                        sb.b_2.c(source);
                        return ha.Unit.INSTANCE;
                    } catch (Throwable e) {
                        sink.b(3, 3, null);
                        sb.b_2.c(source);
                        throw e;
                    }
                    // Reached only after the loop gets a false result. Each of the three exits
                    // calls sink.b with its own codes before sb.b_2.c(source).
                    sink.b(1, 9, null);
                    sb.b_2.c(source);
                    return ha.Unit.INSTANCE;
                }
        }
    }

    /**
     * Fixes the kind at 7, so invoke always takes the default branch for this sink and source.
     */
    public EventForwardAction(yb.n_2 sink, yb.r_2 source) {
        this.kind = 7;
        this.payload = sink;
        this.target = source;
    }
}
