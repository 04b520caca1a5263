/*
 * Suspend lambda that turns a page number into a ThemeResolver.resolve result, using the text of
 * that page's chapter from the BookDocument and the shared sections list. It has two forms, chosen
 * by mode. Mode 0 is built with a fixed page and takes a scope as its first argument; mode 1 takes
 * the page as its first argument. In both forms, invoke calls create to get a fresh instance
 * carrying the page and then runs invokeSuspend on it.
 */
package app.reader;

import app.book.toc.BookDocument;
import app.format.ThemeResolver;
import java.util.List;

public final class LabelFormatSuspendLambda extends na.i_2 implements va.e_2 {

    public final int mode;
    /**
     * Not final because mode 1 instances receive their page in create, after construction.
     */
    public int page;
    public final BookDocument document;
    public final List sections;

    public LabelFormatSuspendLambda(BookDocument document, List sections, la.c_2 continuation) {
        super(2, continuation);
        this.mode = 1;
        this.document = document;
        this.sections = sections;
    }

    public LabelFormatSuspendLambda(int page, BookDocument document, List sections, la.c_2 continuation) {
        super(2, continuation);
        this.mode = 0;
        this.page = page;
        this.document = document;
        this.sections = sections;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                return ((LabelFormatSuspendLambda) create((hb.x_2) obj, (la.c_2) obj2)).invokeSuspend(ha.p_2.a);
            default:
                // Mode 1 example: invoke(7, c) builds a copy whose page is 7 and resolves chapter
                // 7 with page index 7.
                int pageValue = ((Number) obj).intValue();
                return ((LabelFormatSuspendLambda) create(Integer.valueOf(pageValue), (la.c_2) obj2)).invokeSuspend(ha.p_2.a);
        }
    }

    @Override
    public final la.c_2 create(Object obj, la.c_2 continuation) {
        switch (this.mode) {
            case 0:
                return new LabelFormatSuspendLambda(this.page, this.document, this.sections, continuation);
            default:
                LabelFormatSuspendLambda labelFormatSuspendLambda = new LabelFormatSuspendLambda(this.document, this.sections, continuation);
                labelFormatSuspendLambda.page = ((Number) obj).intValue();
                return labelFormatSuspendLambda;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.mode) {
            case 0: {
                ma.a_2 coroutineSingletons = ma.a_2.COROUTINE_SUSPENDED;
                e6.s_2.K(obj);
                int i = this.page;
                // getChapter(i) is converted with toString, so resolve receives the chapter's
                // string form together with the same page index and sections.
                return ThemeResolver.resolve(i, this.document.getChapter(i).toString(), this.sections);
            }
            default: {
                int i2 = this.page;
                ma.a_2 coroutineSingletons2 = ma.a_2.COROUTINE_SUSPENDED;
                e6.s_2.K(obj);
                return ThemeResolver.resolve(i2, this.document.getChapter(i2).toString(), this.sections);
            }
        }
    }
}
