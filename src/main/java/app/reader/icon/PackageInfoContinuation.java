/*
 * Continuation for a suspended ColorPalette.loadPackageInfo call that resumes the call with the
 * delivered result.
 */
package app.reader.icon;

import android.content.pm.PackageManager;
import na.ContinuationImpl;

public final class PackageInfoContinuation extends ContinuationImpl {
    public ColorPalette target;
    public IconLoader host;
    public Object data;
    public int flags;
    public final ColorPalette owner;

    public PackageInfoContinuation(ColorPalette colorPalette, ContinuationImpl c) {
        super(c);
        owner = colorPalette;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws PackageManager.NameNotFoundException {
        data = obj;
        // The sign bit marks the call as resumed from this continuation.
        flags |= Integer.MIN_VALUE;
        // Passes null for the argument so that the call takes its saved state and the stored data
        // from this continuation.
        return owner.loadPackageInfo(null, this);
    }
}
