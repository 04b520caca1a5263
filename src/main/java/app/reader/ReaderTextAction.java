/*
 * Composable callback that renders TtsSectionContent.OptionsSection from the text, items, four
 * callbacks and scale fixed at construction.
 */
package app.reader;

import java.util.List;

public final class ReaderTextAction implements va.e_2 {
   public final String text;
   public final List items;
   public final va.c_2 onSelect;
   public final va.e_2 onPrimary;
   public final va.e_2 onSecondary;
   public final va.c_2 onChange;
   public final float scale;

   /**
    * onPrimary and onSecondary are both va.e_2, and onSelect and onChange are both va.c_2.
    * Swapping either pair still compiles but hands the section the wrong callback.
    */
   public ReaderTextAction(String text, List items, va.c_2 onSelect, va.e_2 onPrimary, va.e_2 onSecondary, va.c_2 onChange, float scale, int flags) {
      this.text = text;
      this.items = items;
      this.onSelect = onSelect;
      this.onPrimary = onPrimary;
      this.onSecondary = onSecondary;
      this.onChange = onChange;
      this.scale = scale;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      b1.l0_2 composer = (b1.l0_2) composerArg;
      int changed = b1.t_2.L(1572865);
      TtsSectionContent.OptionsSection(this.text, this.items, this.onSelect, this.onPrimary, this.onSecondary, this.onChange, this.scale, composer, changed);
      return ha.p_2.a;
   }
}
