/*
 * Stores the arguments of one of four composables and replays that call through invoke with the
 * Composer. Each constructor fixes the variant in the modifier field: 0 replays DetailCard, 1
 * BookActionsMenu, 2 FontSettingsSection.BookCard and 3 ReaderMenuKt.infoDialog. The Object-typed
 * fields are shared slots whose content depends on the variant, and invoke casts each one back to
 * the type the chosen call needs. No constructor stores its flags argument, and each branch passes
 * its own constant to updateChangedFlags.
 */
package app.library.ui;

import b1.Composer;
import b1.ComposeRuntimeKt;

import com.alrevio.lumibooks.data.sync.BookDownloadState;
import com.alrevio.lumibooks.domain.model.Book;

import app.library.FontSettingsSection;
import app.reader.ReaderMenuKt;

import ha.Unit;

import m8.Descriptor;

import r1.Modifier;

import va.Function0;
import va.Function1;
import va.Function2;

public final class DelegatingComposable implements Function2 {

    /**
     * Variant selector despite its name. It is set only by the constructors and must agree with
     * the slot layout they write, or the casts in invoke fail.
     */
    public final int modifier;
    public final Object primary;
    public final Object secondary;
    public final Object handler;
    public final Function0 onClick;
    public final Object callback;
    public final Object state;

    /**
     * Variant 2: the book and download state go to primary and secondary. The three callbacks go
     * to handler, onClick and callback, and the layout modifier goes to state.
     */
    public DelegatingComposable(Book book, BookDownloadState downloadState, Function1 onEdit, Function0 onLocalImport,
                                Function1 onDownloadLocal, Modifier layoutModifier, int flags) {
        this.modifier = 2;
        this.primary = book;
        this.secondary = downloadState;
        this.handler = onEdit;
        this.onClick = onLocalImport;
        this.callback = onDownloadLocal;
        this.state = layoutModifier;
    }

    /**
     * Variant 0: state holds the Modifier, and the five callbacks fill onClick, primary,
     * secondary, handler and callback.
     */
    public DelegatingComposable(Modifier layoutModifier, Function0 onClick, Function0 primary, Function0 secondary,
                                Function0 handler, Function0 callback, int flags) {
        this.modifier = 0;
        this.state = layoutModifier;
        this.onClick = onClick;
        this.primary = primary;
        this.secondary = secondary;
        this.handler = handler;
        this.callback = callback;
    }

    /**
     * Variant 1: the book goes to state, and the two texts go to handler and callback.
     */
    public DelegatingComposable(Book book, String firstText, String secondText, Function0 onClick,
                                Function0 primary, Function0 secondary, int flags) {
        this.modifier = 1;
        this.state = book;
        this.handler = firstText;
        this.callback = secondText;
        this.onClick = onClick;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Variant 3: the three texts fill state, primary and secondary, and the descriptor goes to
     * handler.
     */
    public DelegatingComposable(String firstText, String secondText, String thirdText, Descriptor descriptor,
                                Function0 onClick, Function1 callback, int flags) {
        this.modifier = 3;
        this.state = firstText;
        this.primary = secondText;
        this.secondary = thirdText;
        this.handler = descriptor;
        this.onClick = onClick;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch(this.modifier) {
            case 0: {
                // The slots are read back in DetailCard's parameter order, which differs from the
                // field declaration order.
                LibraryScreenKt.DetailCard(
                        (Modifier) this.state,
                        this.onClick,
                        (Function0) this.primary,
                        (Function0) this.secondary,
                        (Function0) this.handler,
                        (Function0) this.callback,
                        (Composer) obj,
                        ComposeRuntimeKt.updateChangedFlags(3505)
                );
                return Unit.INSTANCE;
            }
            case 1: {
                LibraryScreenKt.BookActionsMenu(
                        (Book) this.state,
                        (String) this.handler,
                        (String) this.callback,
                        this.onClick,
                        (Function0) this.primary,
                        (Function0) this.secondary,
                        (Composer) obj,
                        ComposeRuntimeKt.updateChangedFlags(224257));
                return Unit.INSTANCE;
            }
            case 2: {
                // This branch passes the modifier last, read from state, matching BookCard's
                // parameter order.
                FontSettingsSection.BookCard(
                        (Book) this.primary,
                        (BookDownloadState) this.secondary,
                        (Function1) this.handler,
                        this.onClick,
                        (Function1) this.callback,
                        (Modifier) this.state,
                        (Composer) obj,
                        ComposeRuntimeKt.updateChangedFlags(196609));
                return Unit.INSTANCE;
            }
            default: {
                // Any modifier value other than 0, 1 or 2 lands here, so this branch relies on the
                // variant-3 layout.
                ReaderMenuKt.infoDialog(
                        (String) this.state,
                        (String) this.primary,
                        (String) this.secondary,
                        (Descriptor) this.handler,
                        this.onClick,
                        (Function1) this.callback,
                        (Composer) obj,
                        ComposeRuntimeKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }
}
