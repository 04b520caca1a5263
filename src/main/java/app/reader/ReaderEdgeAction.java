/*
 * Composable callback that renders TtsSectionContent.EdgeSection from the edge, enabled flag and
 * tap callback fixed at construction.
 */
package app.reader;

public final class ReaderEdgeAction implements va.e_2 {
   public final int edge;
   public final boolean enabled;
   public final va.c_2 onTap;

   public ReaderEdgeAction(int edge, boolean enabled, va.c_2 onTap, int flags) {
      this.edge = edge;
      this.enabled = enabled;
      this.onTap = onTap;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      b1.l0_2 composer = (b1.l0_2) composerArg;
      int changed = b1.t_2.L(1);
      // Every invocation uses the same captured values, so showing something different needs a new
      // instance.
      TtsSectionContent.EdgeSection(this.edge, this.enabled, this.onTap, composer, changed);
      return ha.p_2.a;
   }
}
