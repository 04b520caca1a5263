/*
 * Rectangle of text with a fixed column index and color, plus the offset of its last character.
 * The bounds and lastOffset stay mutable after construction.
 */
package app.reader2;

public final class TextRun {
    public final int columnIndex;
    public final int color;
    public int lastOffset;
    public float left;
    public float top;
    public float right;
    public float bottom;

    public TextRun(int columnIndex, int color, int lastOffset, float left, float top, float right, float bottom) {
        this.columnIndex = columnIndex;
        this.color = color;
        this.lastOffset = lastOffset;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof TextRun)) {
            return false;
        } else {
            TextRun other = (TextRun) obj;
            // Floats are compared with Float.compare, so NaN bounds are equal to each other and
            // 0.0 differs from -0.0.
            return this.columnIndex == other.columnIndex && this.color == other.color && this.lastOffset == other.lastOffset && Float.compare(this.left, other.left) == 0 && Float.compare(this.top, other.top) == 0 && Float.compare(this.right, other.right) == 0 && Float.compare(this.bottom, other.bottom) == 0;
        }
    }

    public final int hashCode() {
        // Folds the fields in declaration order with factor 31, ints first and then each float's
        // hash. Because the mutable fields take part, a run must stay unchanged while it sits in a
        // hash set or serves as a map key.
        int hash = (this.lastOffset + ((this.color + (Integer.hashCode(this.columnIndex) * 31)) * 31)) * 31;
        hash = (hash + Float.hashCode(this.left)) * 31;
        hash = (hash + Float.hashCode(this.top)) * 31;
        hash = (hash + Float.hashCode(this.right)) * 31;
        return Float.hashCode(this.bottom) + hash;
    }

    public final String toString() {
        int column = this.columnIndex;
        int runColor = this.color;
        int offset = this.lastOffset;
        float runLeft = this.left;
        float runTop = this.top;
        float runRight = this.right;
        float runBottom = this.bottom;
        // The printed form uses the name Run rather than the class name.
        StringBuilder sb = new StringBuilder("Run(columnIndex=");
        sb.append(column);
        sb.append(", color=");
        sb.append(runColor);
        sb.append(", lastOffset=");
        sb.append(offset);
        sb.append(", left=");
        sb.append(runLeft);
        sb.append(", top=");
        sb.append(runTop);
        sb.append(", right=");
        sb.append(runRight);
        sb.append(", bottom=");
        sb.append(runBottom);
        sb.append(")");
        return sb.toString();
    }
}
