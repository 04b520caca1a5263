package app.reader;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.Closeable;

/**
 * Owns both the renderer and the file descriptor it reads, and closes them together.
 */
public final class PdfDocument implements Closeable {
   public final ParcelFileDescriptor descriptor;
   public final PdfRenderer renderer;

   public PdfDocument(ParcelFileDescriptor descriptor, PdfRenderer renderer) {
      this.descriptor = descriptor;
      this.renderer = renderer;
   }

   @Override
   public final void close() {
      // Failures while closing are swallowed so the descriptor is still closed.
      synchronized (this.renderer) {
         try {
            this.renderer.close();
         } catch (Throwable error) {
            // Swallowed: closing goes on.
         }
      }

      try {
         // Closed after the renderer so it is not closed while the renderer may still use it.
         this.descriptor.close();
      } catch (Throwable error) {
         // Swallowed.
      }
   }
}
