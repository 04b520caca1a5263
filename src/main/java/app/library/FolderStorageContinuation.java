/*
 * Holds the suspended state of BookViewModel.loadFolders, with the owning view model in this$0.
 * Its public slots hold text values, a map, a storage binding, an iterator, a view model and three
 * ints, and no code in this class reads them.
 */
package app.library;

import com.alrevio.lumibooks.domain.repository.FolderRepository;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.text.TextValue;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FolderStorageContinuation extends ContinuationImpl {
    public TextValue L$0;
    public Map L$1;
    public FolderRepository.StorageBinding L$2;
    public Iterator L$3;
    public TextValue L$4;
    public BookViewModel L$5;
    public int I$0;
    public int I$1;
    public int I$2;
    public Object result;
    public int label;
    public final BookViewModel this$0;

    public FolderStorageContinuation(BookViewModel bookViewModel, ContinuationImpl completion) {
        super(completion);
        this.this$0 = bookViewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Set keys = BookViewModel.KEYS;
        // Resumes on the same view model that created it, passing this object with a null first
        // argument.
        return this.this$0.loadFolders(null, this);
    }
}
