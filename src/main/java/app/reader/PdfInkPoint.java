/*
 * An immutable pair of float coordinates with value equality, a matching hash and a readable
 * toString.
 */
package app.reader;

public final class PdfInkPoint {
    public final float x;
    public final float y;

    public PdfInkPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PdfInkPoint)) {
            return false;
        }
        PdfInkPoint pdfInkPoint = (PdfInkPoint) other;
        // Float.compare treats two NaN values as equal and keeps 0.0 and -0.0 apart, which matches
        // how Float.hashCode behaves.
        return Float.compare(this.x, pdfInkPoint.x) == 0 && Float.compare(this.y, pdfInkPoint.y) == 0;
    }

    @Override
    public final int hashCode() {
        // The x hash times 31 plus the y hash, so points (1,2) and (2,1) usually get different
        // hashes.
        return Float.hashCode(this.y) + (Float.hashCode(this.x) * 31);
    }

    @Override
    public final String toString() {
        float x = this.x;
        float y = this.y;
        StringBuilder sb = new StringBuilder("PdfInkPoint(x=");
        sb.append(x);
        sb.append(", y=");
        sb.append(y);
        sb.append(")");
        return sb.toString();
    }
}
