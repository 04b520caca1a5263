/*
 * Takes a scale and an alpha as Float values and stores them through PdfReaderUiKt.setScaleState
 * and setAlphaState, scale first; both branches do the same.
 */
package app.reader;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SliderChangeLambda implements Function2 {
   public final int variant;
   public final b1.g1_2 scaleState;
   public final b1.g1_2 alphaState;

   public SliderChangeLambda(int variant, b1.g1_2 scaleState, b1.g1_2 alphaState) {
      this.variant = variant;
      this.scaleState = scaleState;
      this.alphaState = alphaState;
   }

   @Override
   public final Object invoke(Object scale, Object alpha) {
      // A null or non-Float argument fails here, before either state is written.
      float scaleValue = (Float)scale;
      float alphaValue = (Float)alpha;
      switch(this.variant) {
      case 0:
         PdfReaderUiKt.setScaleState(scaleValue, this.scaleState);
         PdfReaderUiKt.setAlphaState(alphaValue, this.alphaState);
         break;
      default:
         PdfReaderUiKt.setScaleState(scaleValue, this.scaleState);
         PdfReaderUiKt.setAlphaState(alphaValue, this.alphaState);
      }

      return Unit.INSTANCE;
   }
}
