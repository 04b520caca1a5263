package app.reader;

import java.util.LinkedHashMap;

/**
 * Page cache whose entry order tracks how recently each entry was used.
 */
public final class PageLruCache {
    // Access-ordered, so iteration starts at the least recently used entry.
    public final LinkedHashMap cache = new LinkedHashMap<>(12, 0.75F, true);
}
