/*
 * Holds the suspension state of PdfConversionWorker.doWork. Its fields keep the book and the saved
 * book, the source PDF, the output directory, the EPUB and temporary files, the
 * PdfExtractionResult and the manual-import flag across each suspension. invokeSuspend records the
 * resumed value, sets the sign bit of label and calls doWork again with this object.
 */
package app.pdf;

import com.alrevio.lumibooks.domain.model.Book;
import com.alrevio.lumibooks.pdfconversion.PdfConversionWorker;

import continuation.ContinuationImpl;

import java.io.File;

public final class PdfConversionContinuation extends ContinuationImpl {
    public String bookId;
    public Book book;
    public File pdfFile;
    public String title;
    public Book savedBook;
    public File outputDir;
    public File epubFile;
    public File tempFile;
    public PdfExtractionResult extraction;
    public boolean manualImport;
    public Object result;
    public int label;
    public final PdfConversionWorker worker;

    public PdfConversionContinuation(PdfConversionWorker worker, ContinuationImpl completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resumption of the saved frame rather than a fresh
        // call.
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
