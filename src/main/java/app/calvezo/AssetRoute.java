/*
 * Describes one asset route: a fixed host, a path prefix checked at construction, and the
 * PathHandler that serves requests under it.
 */
package app.calvezo;

public final class AssetRoute {
   public final String host;
   public final String pathPrefix;
   public final PathHandler handler;

   public AssetRoute(String pathPrefix, PathHandler handler) {
      super();
      this.host = "appassets.androidplatform.net";
      // The prefix must start and end with '/': "/img/" and "/" pass, "" or "img/" fail this test,
      // and "/img" fails the next one.
      if (pathPrefix.length() != 0 && pathPrefix.charAt(0) == '/') {
         if (!pathPrefix.endsWith("/")) {
            throw new IllegalArgumentException("Path should end with a slash '/'");
         } else {
            this.pathPrefix = pathPrefix;
            this.handler = handler;
         }
      } else {
         throw new IllegalArgumentException("Path should start with a slash '/'.");
      }
   }
}
