/*
 * Turns a File into a key string: its path alone, or its path, a colon and its last-modified time
 * when the flag is on.
 */
package app.filekey;

import java.io.File;

import request.Options;

public final class FileKeyer implements KeyProvider {
    public final boolean includeLastModified;

    public FileKeyer(boolean includeLastModified) {
        this.includeLastModified = includeLastModified;
    }

    @Override
    public final String key(Object obj, Options options) {
        // Any input that is not a File fails this cast.
        File file = (File) obj;
        if (this.includeLastModified) {
            return file.getPath() + ":" + file.lastModified();
        }
        return file.getPath();
    }
}
