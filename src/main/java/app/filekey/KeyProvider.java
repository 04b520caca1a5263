/*
 * Contract for turning an object plus request options into a string key.
 */
package app.filekey;

import request.Options;

public interface KeyProvider {
    String key(Object obj, Options options);
}
