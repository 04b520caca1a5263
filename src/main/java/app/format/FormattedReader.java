/*
 * Extends BaseReader with an overridable default format that returns DefaultFormat.DEFAULT.
 */
package app.format;

import reader.BaseReader;

public interface FormattedReader extends BaseReader {

    default DefaultFormat getDefaultFormat() {
        return DefaultFormat.DEFAULT;
    }
}
