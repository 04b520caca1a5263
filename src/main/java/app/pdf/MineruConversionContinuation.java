/*
 * Holds the suspension state of MineruPdfConversionWorker.doWork. Its fields keep the values that
 * must outlive each suspension: the book and the saved book, the source PDF, the work, output,
 * result and EPUB files, the MineruTask and its id, the attempt counter, the page count and the
 * manual-import flag. invokeSuspend records the resumed value, sets the sign bit of label and
 * calls doWork again with this object.
 */
package app.pdf;

import com.alrevio.lumibooks.domain.model.Book;
import com.alrevio.lumibooks.pdfconversion.MineruPdfConversionWorker;

import continuation.ContinuationImpl;

import java.io.File;

import mineru.MineruClient;
import mineru.MineruTask;

public final class MineruConversionContinuation extends ContinuationImpl {
    public int label;
    public String bookId;
    public MineruClient client;
    public Object value;
    public String title;
    public Book book;
    public File pdfFile;
    public String outputName;
    public Book savedBook;
    public File workDir;
    public File outputDir;
    public File resultFile;
    public File epubFile;
    public MineruTask task;
    public String taskId;
    public boolean manualImport;
    public int attempt;
    public int pageCount;
    public Object result;
    public final MineruPdfConversionWorker worker;

    public MineruConversionContinuation(MineruPdfConversionWorker worker, ContinuationImpl completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this call as a resumption of the saved frame rather than a fresh
        // call.
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
