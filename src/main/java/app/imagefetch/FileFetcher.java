/*
 * Builds a disk-tagged fetch result for a file from two parts: a source over the file's path on
 * the o_2.a_3 file system, and a MIME type looked up through MimeTypeMap.
 */
package app.imagefetch;

import android.webkit.MimeTypeMap;

import ec.o_2;
import ec.v_2;
import ec.z_2;

import java.io.File;

import kotlin.coroutines.Continuation;

public final class FileFetcher implements Fetcher {
   public final File file;

   public FileFetcher(File file) {
      super();
      this.file = file;
   }

   @Override
   public final Object fetch(Continuation continuation) {
      String separator = z_2.i;
      File file = this.file;
      z_2 path = j8.l_2.z(file);
      v_2 fileSystem = o_2.a_3;
      v6.o_2 source = new v6.o_2(path, fileSystem, null, null);
      // getMimeTypeFromExtension returns null for an unknown extension, so the MIME type here can
      // be null.
      return new y6.m_2(source, MimeTypeMap.getSingleton().getMimeTypeFromExtension(sa.k_2.T(file)), v6.f_2.DISK);
   }
}
