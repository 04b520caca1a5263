/*
 * Receives the Uri picked for an export. When both the Uri and the pending text exist, it starts a
 * coroutine in $scope that takes the context, Uri and text; kind chooses which task.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;

public final class UriPickCallback implements va.c_2 {
    public final int kind;
    public final hb.x_2 $scope;
    public final b1.g1_2 $pendingExportText;
    public final Context $context;

    public UriPickCallback(hb.x_2 coroutineScope, b1.g1_2 mutableState, Context context, int i) {
        this.kind = i;
        this.$scope = coroutineScope;
        this.$pendingExportText = mutableState;
        this.$context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        ha.p_2 unit = ha.p_2.a;
        switch (this.kind) {
            case 0:
                Uri uri = (Uri) obj;
                // The pending text is taken and cleared before the null checks. A cancelled pick
                // (null uri) therefore also discards it, and a later callback finds null.
                String str = (String) this.$pendingExportText.getValue();
                this.$pendingExportText.setValue(null);
                if (uri != null && str != null) {
                    ob.e_2 io = hb.k0_2.a;
                    // Kind 0 launches ExportWriteTask with context ob.d_2.j. Other kinds launch
                    // p.c_2 with code 17 and no context.
                    hb.a0_2.x(this.$scope, ob.d_2.j, null, new ExportWriteTask(this.$context, uri, str, null, 0), 2);
                }
                return unit;
            default:
                Uri uri2 = (Uri) obj;
                String str2 = (String) this.$pendingExportText.getValue();
                this.$pendingExportText.setValue(null);
                if (uri2 != null && str2 != null) {
                    hb.a0_2.x(this.$scope, null, null, new p.c_2(this.$context, uri2, str2, null, 17), 3);
                }
                return unit;
        }
    }
}
