/*
 * Continuation for a suspended IconLoader.lookupPackage call that resumes the call with the
 * delivered result.
 */
package app.reader.icon;

import android.content.pm.PackageManager;
import na.ContinuationImpl;

public final class PackageLookupContinuation extends ContinuationImpl {
    public ColorPalette target;
    public IconLoader host;
    public Object data;
    public int flags;
    public final IconLoader owner;

    public PackageLookupContinuation(IconLoader iconLoader, ContinuationImpl c) {
        super(c);
        owner = iconLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws PackageManager.NameNotFoundException {
        data = obj;
        // The sign bit marks the call as resumed from this continuation.
        flags |= Integer.MIN_VALUE;
        // Passes null for the argument so that the call reads its saved state and result from this
        // continuation.
        return owner.lookupPackage(null, this);
    }
}
