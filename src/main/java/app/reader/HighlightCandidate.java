/*
 * Immutable value of a start position, a context score and a distance; equals, hashCode and
 * toString all derive from these three fields.
 */
package app.reader;

import util.HashUtils;

public final class HighlightCandidate {
   public final int normalizedStart;
   public final int contextScore;
   public final double distanceFromExpected;

   public HighlightCandidate(int normalizedStart, int contextScore, double distanceFromExpected) {
      this.normalizedStart = normalizedStart;
      this.contextScore = contextScore;
      this.distanceFromExpected = distanceFromExpected;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof HighlightCandidate)) {
         return false;
      } else {
         HighlightCandidate candidate = (HighlightCandidate)other;
         if (this.normalizedStart != candidate.normalizedStart) {
            return false;
         } else if (this.contextScore != candidate.contextScore) {
            return false;
         } else {
            // Double.compare treats two NaN distances as equal and 0.0 as unequal to -0.0, which
            // matches Double.hashCode, so equal candidates keep equal hashes.
            return Double.compare(this.distanceFromExpected, candidate.distanceFromExpected) == 0;
         }
      }
   }

   @Override
   public int hashCode() {
      // Every field feeds the hash, so candidates that are equal field by field always hash alike.
      int result = Integer.hashCode(this.normalizedStart) * 31;
      int combined = HashUtils.combineHash(this.contextScore, result, 31);
      return Double.hashCode(this.distanceFromExpected) + combined;
   }

   @Override
   public String toString() {
      StringBuilder builder = HashUtils.prefixBuilder(this.normalizedStart, this.contextScore, "HighlightCandidate(normalizedStart=", ", contextScore=", ", distanceFromExpected=");
      // The distance is appended after the text built from the first two fields and the three
      // labels, and then the closing parenthesis.
      double distance = this.distanceFromExpected;
      return builder.append(distance).append(")").toString();
   }
}
