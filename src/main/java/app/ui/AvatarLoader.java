/*
 * Loads or stores an avatar image from a content Uri inside a two-argument suspend body. Mode 0
 * decodes the Uri into a Bitmap wrapped in y1.f_2. Any other mode copies the Uri's bytes to
 * avatars/avatar.jpg under the app's files directory and yields that file's absolute path. create
 * builds a copy bound to a new continuation and keeps the passed value in result, and invoke runs
 * that copy's invokeSuspend. In both modes every Throwable is caught and passed to e6.s_2.i, and a
 * result of type ha.j_2 is returned as null.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class AvatarLoader extends na.i_2 implements va.e_2 {
    /**
     * Any value other than 0 selects saving, and copies made by create carry only 0 or 1.
     */
    public final int mode;
    /**
     * Holds the value given to create; invokeSuspend casts it to hb.x_2.
     */
    public Object result;
    public final Context context;
    public final Uri uri;

    public AvatarLoader(Context context, Uri uri, la.c_2 continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final la.c_2 create(Object value, la.c_2 continuation) {
        switch (mode) {
            case 0:
                AvatarLoader loader = new AvatarLoader(this.context, this.uri, continuation, 0);
                loader.result = value;
                return loader;
            default:
                AvatarLoader saver = new AvatarLoader(this.context, this.uri, continuation, 1);
                saver.result = value;
                return saver;
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        switch (mode) {
            case 1:
                // Both branches are identical: the copy runs with ha.p_2.a as its outcome, and its
                // result is what invoke returns.
                return ((AvatarLoader) create((hb.x_2) scope, (la.c_2) continuation)).invokeSuspend(ha.p_2.a);
            default:
                return ((AvatarLoader) create((hb.x_2) scope, (la.c_2) continuation)).invokeSuspend(ha.p_2.a);
        }
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        Object value = null;
        int mode = this.mode;
        Uri uri = this.uri;
        Context context = this.context;
        Object attempt;
        switch (mode) {
            case 0:
                hb.x_2 coroutineScope = (hb.x_2) this.result;
                ma.a_2 coroutineSingletons = ma.a_2.COROUTINE_SUSPENDED;
                e6.s_2.K(outcome);
                InputStream openInputStream;
                try {
                    openInputStream = context.getContentResolver().openInputStream(uri);
                    // A null stream is not an error when loading; it simply gives a null result.
                    if (openInputStream == null) {
                        attempt = null;
                    } else {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeStream(openInputStream);
                            // A stream that decodeStream cannot decode also gives null, because
                            // decodeStream returns null for it.
                            attempt = bitmap != null ? new y1.f_2(bitmap) : null;
                        } catch (Throwable decodeError) {
                            try {
                                throw decodeError;
                            } catch (Throwable rethrown) {
                                // xa.a_2.j receives the stream and the decode error, and then that
                                // same error is rethrown to the outer catch.
                                xa.a_2.j(openInputStream, decodeError);
                                throw rethrown;
                            }
                        }
                        // Reached only after a successful decode.
                        openInputStream.close();
                    }
                } catch (Throwable error) {
                    attempt = e6.s_2.i(error);
                }
                if (!(attempt instanceof ha.j_2)) {
                    value = attempt;
                }
                return value;
            default:
                coroutineScope = (hb.x_2) this.result;
                coroutineSingletons = ma.a_2.COROUTINE_SUSPENDED;
                e6.s_2.K(outcome);
                try {
                    // Bytes go first to avatar.jpg.tmp, so avatar.jpg is touched only once a
                    // complete, non-empty copy exists.
                    File avatarDir = new File(context.getFilesDir(), "avatars");
                    avatarDir.mkdirs();
                    File avatarFile = new File(avatarDir, "avatar.jpg");
                    File tempFile = new File(avatarDir, "avatar.jpg.tmp");
                    try {
                        openInputStream = context.getContentResolver().openInputStream(uri);
                        if (openInputStream == null) {
                            // When saving, a null stream counts as a failure; the catch below
                            // deletes the temp file and rethrows.
                            throw new IllegalStateException("Unable to open selected image");
                        }
                        try {
                            FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                            try {
                                nd.b_2.y(openInputStream, fileOutputStream);
                            } catch (Throwable copyError) {
                                try {
                                    throw copyError;
                                } catch (Throwable rethrown) {
                                    // The output stream is handled before the input stream, and
                                    // each layer passes its stream and the first error to
                                    // xa.a_2.j.
                                    xa.a_2.j(fileOutputStream, copyError);
                                    throw rethrown;
                                }
                            }
                            fileOutputStream.close();
                        } catch (Throwable writeError) {
                            try {
                                throw writeError;
                            } catch (Throwable rethrown) {
                                xa.a_2.j(openInputStream, writeError);
                                throw rethrown;
                            }
                        }
                        openInputStream.close();
                        // A zero-length copy fails. For example, a Uri whose stream ends at once
                        // leaves a 0-byte temp file, which throws here and is then deleted by the
                        // catch.
                        if (!tempFile.exists() || tempFile.length() <= 0) {
                            throw new IllegalStateException("Selected image is empty");
                        }
                        // The old avatar is deleted only after the new bytes exist. If that delete
                        // fails, the old file stays and the temp file is removed.
                        if (tempFile != null && avatarFile.exists() && !avatarFile.delete()) {
                            throw new IllegalStateException("Unable to replace avatar");
                        } else if (!tempFile.renameTo(avatarFile)) {
                            // Rename can fail across file systems, so fall back to copying.
                            sa.k_2.R(tempFile, avatarFile);
                            tempFile.delete();
                        }
                        attempt = avatarFile.getAbsolutePath();
                    } catch (Throwable saveError) {
                        // Removes the partial temp file on any failure above and rethrows, so the
                        // outer catch builds the result.
                        tempFile.delete();
                        throw saveError;
                    }
                } catch (Throwable error) {
                    attempt = e6.s_2.i(error);
                }
                if (!(attempt instanceof ha.j_2)) {
                    value = attempt;
                }
                return value;
        }
    }
}
