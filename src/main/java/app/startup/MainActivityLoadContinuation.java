/*
 * Holds the continuation state for the suspending MainActivity.importBook. label records the step,
 * and the L$ fields keep the book, URI, strings and file across suspensions. invokeSuspend stores
 * the result and re-enters importBook with this object.
 */
package app.startup;

import android.net.Uri;

import com.alrevio.lumibooks.MainActivity;
import com.alrevio.lumibooks.domain.model.Book;

import java.io.File;

public final class MainActivityLoadContinuation extends na.c_2 {
    public int label;
    public final MainActivity this$0;
    public Book L$0;
    public Uri L$1;
    public String L$2;
    public String L$3;
    public String L$4;
    public String L$5;
    public String L$6;
    public String L$7;
    public File L$8;

    public Object result;

    public MainActivityLoadContinuation(MainActivity mainActivity, na.c_2 completion) {
        super(completion);
        this.this$0 = mainActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit while keeping the step held in the low bits; for example, label 2
        // becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return MainActivity.importBook(this.this$0, null, this);
    }
}
