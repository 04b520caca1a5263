/*
 * Replays one of two LibraryScreenKt composables with arguments stored at construction. The
 * constructor taking a Book sets branch_x to 1 and later calls BookCoverFrame. The one taking an
 * Integer sets it to 0 and later calls BookshelfContent. Fields are declared with loose types
 * (Object, Function) so that both argument sets fit, and invoke casts each one back to the type
 * its call needs. The flags constructor argument is not stored.
 */
package app.library.ui;

import app.library.LibraryViewModel;

import b1.Composer;
import b1.ComposeRuntimeKt;

import com.alrevio.lumibooks.domain.model.Book;

import ha.Function;
import ha.Unit;

import va.AnimatedContentRenderer;
import va.Function0;
import va.Function1;
import va.Function2;

public final class ComposeLambdaWrapper implements Function2 {

    /**
     * Set to 0 or 1 by whichever constructor ran. The casts in invoke are only valid for the
     * matching argument layout, so any other pairing would throw ClassCastException.
     */
    public final int branch_x;
    public final Object subject;
    public final boolean colorSpace;
    public final Function0 onRequestPermission;
    public final Function0 manager;
    public final Function onPreClose;
    public final Function activeEmojiProviders;
    public final Function predicate;
    public final Function openChannel;
    public final Function lock;
    /**
     * Holds a Function0 in the Book layout and the String argument in the Integer layout. extra
     * likewise holds a Function0 or the LibraryViewModel.
     */
    public final Object requestPermission;
    public final Object extra;

    /**
     * The book and the flag are followed by nine callbacks, which fill the fields in parameter
     * order.
     */
    public ComposeLambdaWrapper(Book subject, boolean colorSpace,
      Function0 onRequestPermission, Function0 manager, Function0 onPreClose, Function0 activeEmojiProviders,
      Function0 predicate, Function0 openChannel, Function0 lock, Function0 requestPermission,
      Function0 extra, int flags) {
        this.branch_x = 1;
        this.subject = subject;
        this.colorSpace = colorSpace;
        this.onRequestPermission = onRequestPermission;
        this.manager = manager;
        this.onPreClose = onPreClose;
        this.activeEmojiProviders = activeEmojiProviders;
        this.predicate = predicate;
        this.openChannel = openChannel;
        this.lock = lock;
        this.requestPermission = requestPermission;
        this.extra = extra;
    }

    /**
     * Parameters arrive in BookshelfContent's order but are stored in fields named for the other
     * layout. invoke reads them back from the same fields, so the two must stay in step.
     */
    public ComposeLambdaWrapper(Integer subject, boolean colorSpace, AnimatedContentRenderer onPreClose,
      Function1 activeEmojiProviders, String requestPermission, Function0 onRequestPermission,
      Function1 predicate, Function0 manager,
      Function1 openChannel, Function1 lock, LibraryViewModel extra, int flags) {
        this.branch_x = 0;
        this.subject = subject;
        this.colorSpace = colorSpace;
        this.onPreClose = onPreClose;
        this.activeEmojiProviders = activeEmojiProviders;
        this.requestPermission = requestPermission;
        this.onRequestPermission = onRequestPermission;
        this.predicate = predicate;
        this.manager = manager;
        this.openChannel = openChannel;
        this.lock = lock;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch(this.branch_x) {
            case 0: {
                // The changed-flags value here is a fixed constant rather than one derived from
                // the caller.
                LibraryScreenKt.BookshelfContent((Integer) this.subject, this.colorSpace,
                  (AnimatedContentRenderer) this.onPreClose,
                  (Function1) this.activeEmojiProviders, (String) this.requestPermission,
                  this.onRequestPermission, (Function1) this.predicate, this.manager,
                  (Function1) this.openChannel, (Function1) this.lock, (LibraryViewModel) this.extra,
                  (Composer) obj, ComposeRuntimeKt.updateChangedFlags(
                        907545601));
                break;
            }
            default: {
                // Every stored callback is cast to Function0, matching the nine callback
                // parameters of BookCoverFrame.
                LibraryScreenKt.BookCoverFrame((Book) this.subject, this.colorSpace, this.onRequestPermission,
                  this.manager, (Function0) this.onPreClose, (Function0) this.activeEmojiProviders,
                  (Function0) this.predicate, (Function0) this.openChannel, (Function0) this.lock,
                  (Function0) this.requestPermission, (Function0) this.extra, (Composer) obj,
                  ComposeRuntimeKt.updateChangedFlags(1));
                break;
            }
        }

        return Unit.INSTANCE;
    }
}
