/*
 * Maps a fixed option index to one value and passes it to a single one-argument callback, so many
 * options can share one action class. The value type varies by index: strings, null, integers,
 * booleans, sort objects, delete modes and drawing commands. The callback must accept whatever its
 * index sends.
 */
package app.ui;

import com.alrevio.lumibooks.domain.model.BookDeleteMode;

import app.drawing.ClearStrokes;
import app.drawing.DrawingTool;
import app.drawing.RedoStroke;
import app.drawing.UndoStroke;
import app.shelf.SortAuthor;
import app.shelf.SortProgress;
import app.shelf.SortRecent;
import app.shelf.SortTitle;

public final class OptionDispatchAction implements va.a_2 {
    public final int $option;
    public final va.c_2 $setMarkdownVariant;

    /**
     * The index is fixed at construction, so each call to a sends the same value again.
     */
    public OptionDispatchAction(va.c_2 function1, int i) {
        this.$option = i;
        this.$setMarkdownVariant = function1;
    }

    @Override
    public final Object a() {
        switch (this.$option) {
            // Options 0 and 1 send the strings auto and manual; 2 sends null, as does 27.
            case 0:
                this.$setMarkdownVariant.invoke("auto");
                break;
            case 1:
                this.$setMarkdownVariant.invoke("manual");
                break;
            case 2:
                this.$setMarkdownVariant.invoke(null);
                break;
            // Options 3, 4 and 5 send the integers 2, 3 and 1; 17 sends 0.
            case 3:
                {
                    Integer integer = 2;
                    this.$setMarkdownVariant.invoke(integer);
                    break;
                }
            case 4:
                {
                    Integer integer = 3;
                    this.$setMarkdownVariant.invoke(integer);
                    break;
                }
            case 5:
                {
                    Integer integer = 1;
                    this.$setMarkdownVariant.invoke(integer);
                    break;
                }
            // Options 6 to 9 send the four sort singletons: recent, title, author, progress.
            case 6:
                this.$setMarkdownVariant.invoke(SortRecent.INSTANCE);
                break;
            case 7:
                this.$setMarkdownVariant.invoke(SortTitle.INSTANCE);
                break;
            case 8:
                this.$setMarkdownVariant.invoke(SortAuthor.INSTANCE);
                break;
            case 9:
                this.$setMarkdownVariant.invoke(SortProgress.INSTANCE);
                break;
            // Options 10 to 13 send delete modes; 10 and 12 both send LOCAL_ONLY, so either index
            // has the same effect.
            case 10:
                this.$setMarkdownVariant.invoke(BookDeleteMode.LOCAL_ONLY);
                break;
            case 11:
                this.$setMarkdownVariant.invoke(BookDeleteMode.LOCAL_AND_CLOUD);
                break;
            case 12:
                this.$setMarkdownVariant.invoke(BookDeleteMode.LOCAL_ONLY);
                break;
            case 13:
                this.$setMarkdownVariant.invoke(BookDeleteMode.FORCE_LOCAL_AND_CLOUD);
                break;
            // Options 14, 19 and 26 send true; 15 and 18 send false.
            case 14:
                this.$setMarkdownVariant.invoke(Boolean.TRUE);
                break;
            case 15:
                this.$setMarkdownVariant.invoke(Boolean.FALSE);
                break;
            // Option 16 sends the empty string, which is distinct from the null sent by 2 and 27.
            case 16:
                this.$setMarkdownVariant.invoke("");
                break;
            case 17:
                {
                    Integer integer = 0;
                    this.$setMarkdownVariant.invoke(integer);
                    break;
                }
            case 18:
                this.$setMarkdownVariant.invoke(Boolean.FALSE);
                break;
            case 19:
                this.$setMarkdownVariant.invoke(Boolean.TRUE);
                break;
            // Options 20 and 21 send the undo and redo singletons; 22 builds a new
            // ClearStrokes(true) on every call.
            case 20:
                this.$setMarkdownVariant.invoke(UndoStroke.INSTANCE);
                break;
            case 21:
                this.$setMarkdownVariant.invoke(RedoStroke.INSTANCE);
                break;
            case 22:
                {
                    ClearStrokes clearStrokes = new ClearStrokes(true);
                    this.$setMarkdownVariant.invoke(clearStrokes);
                    break;
                }
            // Options 23 to 25 select pen, highlighter and eraser.
            case 23:
                this.$setMarkdownVariant.invoke(DrawingTool.PEN);
                break;
            case 24:
                this.$setMarkdownVariant.invoke(DrawingTool.HIGHLIGHTER);
                break;
            case 25:
                this.$setMarkdownVariant.invoke(DrawingTool.ERASER);
                break;
            case 26:
                this.$setMarkdownVariant.invoke(Boolean.TRUE);
                break;
            case 27:
                this.$setMarkdownVariant.invoke(null);
                break;
            case 28:
                this.$setMarkdownVariant.invoke("highlight");
                break;
            // Every other index, including negative ones and anything above 28, sends underline.
            default:
                this.$setMarkdownVariant.invoke("underline");
                break;
        }
        // Returns unit whatever the callback returned.
        return ha.p_2.a;
    }
}
