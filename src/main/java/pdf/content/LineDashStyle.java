/*
 * A GraphicsStateBase subclass that adds nothing; fromPdfObject returns it for the j_2.z2 subtype.
 */
package pdf.content;

import i9.j_2;
import i9.p_2;

public final class LineDashStyle extends GraphicsStateBase {
    public LineDashStyle(p_2 dictionary, j_2 subtype) {
        super(dictionary, subtype);
    }
}
