/*
 * Fixed-choice action in which each variant sends one preset value to the captured onSelect
 * callback. The values cover render modes, writing modes, three string options or null, and search
 * scopes.
 */
package app.reader;

import app.ebook.RenderMode;
import com.alrevio.lumibooks.domain.model.ReaderWritingMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ReaderLayoutAction2 implements Function0 {
    public final int variant;
    public final Function1 $onSelect;

    /**
     * Variant decides the value sent: 0 and 1 send render modes, 2 and 3 writing modes, 4 to 6 the
     * strings, 7 null, 8 chapter scope, and any other value book scope.
     */
    public ReaderLayoutAction2(Function1 function1, int i) {
        variant = i;
        $onSelect = function1;
    }

    @Override
    public Object invoke() {
        switch (variant) {
            case 0:
                $onSelect.invoke(RenderMode.BOOK_LAYOUT);
                break;
            case 1:
                $onSelect.invoke(RenderMode.READER_LAYOUT);
                break;
            case 2:
                $onSelect.invoke(ReaderWritingMode.HORIZONTAL);
                break;
            case 3:
                $onSelect.invoke(ReaderWritingMode.VERTICAL_RL);
                break;
            case 4:
                $onSelect.invoke("original");
                break;
            case 5:
                $onSelect.invoke("simplified");
                break;
            case 6:
                $onSelect.invoke("traditional");
                break;
            case 7:
                // Null is a real choice here, so onSelect must accept it.
                $onSelect.invoke(null);
                break;
            case 8:
                $onSelect.invoke(SearchScope.CHAPTER);
                break;
            // Every variant above 8, and any negative one, lands here.
            default:
                $onSelect.invoke(SearchScope.BOOK);
                break;
        }
        return Unit.INSTANCE;
    }
}
