/*
 * An immutable pair of floats for a PDF pan, an offset and an edgeDrag amount, with equality,
 * hashing and a string form based on both values.
 */
package app.reader;

public final class PdfPanResult {
    public final float offset;
    public final float edgeDrag;

    public PdfPanResult(float offset, float edgeDrag) {
        this.offset = offset;
        this.edgeDrag = edgeDrag;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PdfPanResult)) {
            return false;
        }
        PdfPanResult pdfPanResult = (PdfPanResult) obj;
        // Float.compare makes NaN equal to itself and keeps 0.0 and -0.0 apart, which matches
        // Float.hashCode in hashCode.
        return Float.compare(this.offset, pdfPanResult.offset) == 0 && Float.compare(this.edgeDrag, pdfPanResult.edgeDrag) == 0;
    }

    public final int hashCode() {
        // The offset hash is multiplied by 31 and the edgeDrag hash is added.
        return Float.hashCode(this.edgeDrag) + (Float.hashCode(this.offset) * 31);
    }

    public final String toString() {
        return "PdfPanResult(offset=" + this.offset + ", edgeDrag=" + this.edgeDrag + ")";
    }
}
