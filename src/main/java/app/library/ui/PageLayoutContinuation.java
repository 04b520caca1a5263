/*
 * Continuation object for ExportContext.exportPages. It stores page layout values between
 * suspensions: text metrics, padding, display metrics, an iterator and lists, the current page
 * index and total, and the parser and cache in use.
 */
package app.library.ui;

import android.util.DisplayMetrics;

import app.book.toc.BookParser;
import app.reader2.PageLayoutCache;
import app.work.ExportContext;
import com.alrevio.lumibooks.domain.model.BookFormat;
import com.alrevio.lumibooks.domain.model.ReaderCornerContent;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PageLayoutContinuation extends ContinuationImpl {
    public final ExportContext owner;
    public String title;
    public String subtitle;
    public float margin;
    public float width;
    public float height;
    public float lineSpacing;
    public float letterSpacing;
    public float textSize;
    public Map cache;
    public float zoom;
    public float descent;
    public float ascent;
    public float paddingLeft;
    public float paddingRight;
    public float paddingTop;
    public float paddingBottom;
    public DisplayMetrics metrics;
    public Map styles;
    public int pageIndex;
    public Iterator iterator;
    public float scrollX;
    public float scrollY;
    public float baseline;
    public List items;
    public int pageTotal;
    public List lines;
    public CharSequence text;
    public ReaderCornerContent cornerContent;
    public BookFormat format;
    public BookParser layout;
    public PageLayoutCache pageState;
    /**
     * result holds the last value delivered on resumption; label holds the state, with its sign
     * bit set on each resumption.
     */
    public Object result;
    public int label;
    public PageLayoutContinuation(ExportContext owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // exportPages is re-entered with this object as the continuation and null for all four of
        // its other arguments, so on this path no other input reaches it.
        this.label |= Integer.MIN_VALUE;
        return ExportContext.exportPages(this.owner, null, null, null, null, this);
    }
}
