/*
 * Holds the arguments of one LibraryScreenKt.BookDetail call so it can be replayed through invoke
 * with a Composer. invoke takes the Composer from its first argument and does not read the second.
 */
package app.library.ui;

import app.library.LibraryViewModel;

import b1.Composer;
import b1.ComposeRuntimeKt;

import ha.Unit;

import va.Function0;
import va.Function1;
import va.Function2;

public final class ComposeLambda implements Function2 {

    /**
     * Both switch branches make the same BookDetail call, so the chosen variant does not change
     * the result.
     */
    public final int variant;
    public final String value;
    public final Function0 onAction;
    public final Function1 onValueChange;
    public final LibraryConfig config;
    public final LibraryViewModel viewModel;

    /**
     * The flags argument is not stored. Every replay passes updateChangedFlags(1) instead.
     */
    public ComposeLambda(String value, Function0 action, Function1 valueChange,
                         LibraryConfig config, LibraryViewModel viewModel, int flags, int variant) {
        this.variant = variant;
        this.value = value;
        this.onAction = action;
        this.onValueChange = valueChange;
        this.config = config;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                // Each field already has the type BookDetail expects, so only the Composer needs a
                // cast.
                LibraryScreenKt.BookDetail(
                        this.value,
                        this.onAction,
                        this.onValueChange,
                        this.config,
                        this.viewModel,
                        (Composer) obj,
                        ComposeRuntimeKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            default: {
                LibraryScreenKt.BookDetail(
                        this.value,
                        this.onAction,
                        this.onValueChange,
                        this.config,
                        this.viewModel,
                        (Composer) obj,
                        ComposeRuntimeKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }
}
