/*
 * Holds the arguments of one of two composable calls and replays them when invoked with a
 * composer. Kind 0 forwards a label, value, range, step count, text and two callbacks to
 * SettingsSliders.PaddedButton. Any other kind forwards a painter, label, modifier, alignment,
 * content scale and value to p.o_2.c. The Object-typed fields are shared between the two shapes,
 * so each constructor decides what they hold and invoke casts them back by kind.
 */
package app.ui;

public final class ComposableDelegate implements va.e_2 {
   /**
    * Set to 0 or 1 by the constructors; invoke treats 0 as the slider call and any other value as
    * the painter call.
    */
   public final int kind;
   public final Object content;
   public final String label;
   public final Object modifierOrRange;
   public final Object alignmentOrCallback;
   public final Object scaleOrCallback;
   public final float value;
   public final int stepsOrChanged;
   public final int changedOrDefaults;

   public ComposableDelegate(d2.b_2 painter, String label, r1.q_2 modifier, r1.d_2 alignment, p2.i_2 contentScale, float value, int changed, int defaults) {
      this.kind = 1;
      this.content = painter;
      this.label = label;
      this.modifierOrRange = modifier;
      this.alignmentOrCallback = alignment;
      this.scaleOrCallback = contentScale;
      this.value = value;
      this.stepsOrChanged = changed;
      this.changedOrDefaults = defaults;
   }

   /**
    * In this shape the text goes into content and the two callbacks into alignmentOrCallback and
    * scaleOrCallback, which is where case 0 reads them back.
    */
   public ComposableDelegate(String label, float value, bb.a_2 range, int steps, String text, va.c_2 onValueChange, va.c_2 onValueChangeFinished, int changed) {
      this.kind = 0;
      this.label = label;
      this.value = value;
      this.modifierOrRange = range;
      this.stepsOrChanged = steps;
      this.content = text;
      this.alignmentOrCallback = onValueChange;
      this.scaleOrCallback = onValueChangeFinished;
      this.changedOrDefaults = changed;
   }

   @Override
   public final Object invoke(Object o, Object o1) {
      switch (this.kind) {
      case 0: {
         bb.a_2 range = (bb.a_2)this.modifierOrRange;
         String text = (String)this.content;
         va.c_2 onValueChange = (va.c_2)this.alignmentOrCallback;
         va.c_2 onValueChangeFinished = (va.c_2)this.scaleOrCallback;
         b1.l0_2 composer = (b1.l0_2)o;
         // The captured flags get their low bit set and pass through b1.t_2.L before being
         // forwarded.
         int changedFlags = b1.t_2.L(this.changedOrDefaults | 1);
         SettingsSliders.PaddedButton(this.label, this.value, range, this.stepsOrChanged, text, onValueChange, onValueChangeFinished, composer, changedFlags);
         break;
      }
      default: {
         d2.b_2 painter = (d2.b_2)this.content;
         r1.q_2 modifier = (r1.q_2)this.modifierOrRange;
         r1.d_2 alignment = (r1.d_2)this.alignmentOrCallback;
         p2.i_2 contentScale = (p2.i_2)this.scaleOrCallback;
         b1.l0_2 composer = (b1.l0_2)o;
         // Here the changed flags come from stepsOrChanged, while changedOrDefaults is passed on
         // untouched as the last argument.
         int changedFlags = b1.t_2.L(this.stepsOrChanged | 1);
         p.o_2.c(painter, this.label, modifier, alignment, contentScale, this.value, composer, changedFlags, this.changedOrDefaults);
         break;
      }
      }

      return ha.p_2.a;
   }
}
