/*
 * Takes a Uri and, when it isn't null, hands a new coroutine block built from the view model,
 * context and Uri to hb.a0_2.x along with the captured scope. Kind 0 uses LibraryTasks, and any
 * other kind uses ReaderCoroutineBlock.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;

public final class ImportUriHandler implements va.c_2 {
    public final int kind;
    public final hb.x_2 scope;
    public final SettingsViewModel viewModel;
    public final Context context;

    public ImportUriHandler(hb.x_2 coroutineScope, SettingsViewModel settingsViewModel, Context context, int kind) {
        this.kind = kind;
        this.scope = coroutineScope;
        this.viewModel = settingsViewModel;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        ha.p_2 unit = ha.p_2.a;
        hb.x_2 coroutineScope = this.scope;
        switch (kind) {
            case 0:
                Uri uri = (Uri) obj;
                // A null Uri does nothing and still returns unit.
                if (uri != null) {
                    ob.e_2 dispatcher = hb.k0_2.a;
                    hb.a0_2.x(coroutineScope, ob.d_2.j, null, new LibraryTasks(this.viewModel, this.context, uri, null, 0), 2);
                }
                return unit;
            default:
                Uri uri2 = (Uri) obj;
                if (uri2 != null) {
                    // Unlike kind 0, no context is passed and the last argument is 3 rather than
                    // 2; ReaderCoroutineBlock gets kind 5.
                    hb.a0_2.x(coroutineScope, null, null, new ReaderCoroutineBlock(this.viewModel, this.context, uri2, null, 5), 3);
                }
                return unit;
        }
    }
}
