/*
 * Renders one of seven composable bodies, chosen by kind, when invoked with a composer and its
 * changed flags. They are a warning panel with switches and a confirm button (0), a WebView
 * scaffold (1), an icon action item (2), a box around caller content (3), a recently read section
 * (4), an option item (5) and an encoding picker (any other kind). The constructors place their
 * arguments into the shared first, second, third and flag fields in different orders, and each
 * case casts them back. Cases that lay out children open a node, apply policy, locals, compound
 * key and modifier, emit children, then close it with composer.p(true). Callbacks are cached with
 * composer.P and composer.l0 and rebuilt only when an input reports a change or the slot is still
 * empty.
 */
package app.ui;

import app.theme.Dimens;
import app.theme.TextSizes;
import app.theme.ThemeColors;
import app.book.toc.TxtEncoding;
import app.library.BookScreens;
import app.library.FontSettingsSection;
import app.library.HomeUiState;
import app.library.ui.BookSelectionAction;
import app.library.ui.LayoutUtils;
import app.library.ui.LibraryScreenKt;
import app.reader.ReaderActionLambda;
import app.reader.ReaderMenuKt;
import app.reader.menu.ReaderActionMenuKt;
import com.alrevio.lumibooks.R;
import com.alrevio.lumibooks.ui.settings.WebViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SettingsScreenContent2 implements va.e_2 {
   /**
    * Values 0 to 5 pick the matching case; any other value falls through to the encoding picker.
    */
   public final int kind;
   public final Object first;
   public final Object second;
   /**
    * Meaning depends on kind: in case 0 true drops the accent button color, in case 3 it adds
    * padding, in the picker it shows an extra indicator and disables every option, and elsewhere
    * it is passed straight to the called function.
    */
   public final boolean flag;
   public final Object third;

   public SettingsScreenContent2(Object first, Object second, boolean flag, Object third, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.flag = flag;
      this.third = third;
   }

   /**
    * Stores the action in second and the text in first, the slots cases 2 and 5 read them from.
    */
   public SettingsScreenContent2(String text, Object third, boolean flag, va.a_2 action, int unused, int kind) {
      this.kind = kind;
      this.first = text;
      this.third = third;
      this.flag = flag;
      this.second = action;
   }

   @Override
   public final Object invoke(Object o, Object o1) {
      int kind = this.kind;
      boolean flag = this.flag;
      r1.n_2 modifier = r1.n_2.h;
      // Marker returned by composer.P for a slot that holds nothing yet; every remembered callback
      // below is rebuilt when it sees this value.
      b1.g_2 empty = b1.n_2.a;
      ha.p_2 unit = ha.p_2.a;
      Object first = this.first;
      Object third = this.third;
      Object second = this.second;
      switch(kind) {
      case 0: {
         b1.g1_2 enabledState = (b1.g1_2)first;
         va.a_2 onToggle = (va.a_2)second;
         va.a_2 onConfirm = (va.a_2)third;
         b1.l0_2 composer = (b1.l0_2)o;
         int changed = (Integer)o1;
         // The low two bits of changed are compared with 2, and together with bit 0 they let
         // composer.S decide whether the body runs or composer.V is called instead.
         boolean notSkipped = (changed & 3) != 2;
         r2.g2_2 applier = composer.a_3;
         if (composer.S(changed & 1, notSkipped)) {
            r1.q_2 contentModifier = v.e_2.E(v.e_2.x(v.d2_2.g(modifier, 1.0F)), 24, 0.0F, 2);
            float topPadding;
            // 12 serves both as the column's extra top offset and as the gap passed along with the
            // description.
            float spacing = topPadding = 12;
            r1.q_2 columnModifier = v.e_2.G(v.e_2.G(contentModifier, 0.0F, topPadding, 0.0F, 0.0F, 13), 0.0F, 0.0F, 0.0F, 20, 7);
            v.z_2 columnPolicy = v.y_2.a(v.k_2.d, r1.b_2.t, composer, 6);
            int compoundKey = Long.hashCode(composer.T);
            b1.u1_2 locals = composer.l();
            r1.q_2 materialized = r1.a_2.c(composer, columnModifier);
            r2.f_2 nodeFactory = r2.g_2.b;
            // When composer.S is true a new node comes from nodeFactory, otherwise composer.o0 is
            // called; the setters that follow must run after either path.
            composer.e0();
            if (composer.S) {
               composer.k(nodeFactory);
            } else {
               composer.o0();
            }

            // The setters run in the same order in every layout block here: measure policy,
            // composition locals, compound key, key action, then the materialized modifier.
            r2.e_2 setPolicy = r2.g_2.f;
            b1.t_2.J(composer, columnPolicy, setPolicy);
            r2.e_2 setLocals = r2.g_2.e;
            b1.t_2.J(composer, locals, setLocals);
            Integer key = compoundKey;
            r2.e_2 setKey = r2.g_2.g;
            b1.t_2.J(composer, key, setKey);
            r2.d_2 setKeyAction = r2.g_2.h;
            b1.t_2.F(composer, setKeyAction);
            r2.e_2 setModifier = r2.g_2.d;
            b1.t_2.J(composer, materialized, setModifier);
            String title = t1.b_2.u(R.string.external_tts_http_warning_title, composer);
            long titleSize = TextSizes.title;
            g3.s_2 titleWeight = g3.s_2.o;
            x0.q5_2.b(title, null, ThemeColors.textPrimary(composer), titleSize, titleWeight, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                  1597440, 0, 262058);
            String description = LayoutUtils.spacerAndString(modifier, spacing, composer, R.string.external_tts_http_warning_desc, composer);
            long bodySize = TextSizes.body;
            x0.q5_2.b(description, null, ThemeColors.textSecondary(composer), bodySize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                  24576, 0, 262122);
            r1.q_2 rowBase = od.p_2.k(modifier, 16, composer, modifier, 1.0F);
            // The row's click action is kept across recompositions and replaced only when
            // composer.f reports enabledState changed or nothing was stored yet.
            boolean stateChanged = composer.f(enabledState);
            Object toggleAction = composer.P();
            if (stateChanged || toggleAction == empty) {
               toggleAction = new StateSetter(4, enabledState);
               composer.l0(toggleAction);
            }

            // The whole row, not just the switch, toggles through the remembered StateSetter.
            r1.q_2 clickableRow = p.o_2.n(rowBase, false, null, null, (va.a_2)toggleAction, 15);
            float rowPadding = 10;
            r1.q_2 rowModifier = v.e_2.E(clickableRow, 0.0F, rowPadding, 1);
            r1.h_2 centerVertically = r1.b_2.r;
            v.w1_2 rowPolicy = v.v1_2.a(v.k_2.a, centerVertically, composer, 48);
            int rowKey = Long.hashCode(composer.T);
            b1.u1_2 rowLocals = composer.l();
            r1.q_2 rowMaterialized = r1.a_2.c(composer, rowModifier);
            composer.e0();
            if (composer.S) {
               composer.k(nodeFactory);
            } else {
               composer.o0();
            }

            b1.t_2.J(composer, rowPolicy, setPolicy);
            b1.t_2.J(composer, rowLocals, setLocals);
            h3.n_2.u(rowKey, composer, setKey, composer, setKeyAction);
            b1.t_2.J(composer, rowMaterialized, setModifier);
            // The switch shows the state's current value; its change callback is a separate
            // remembered StateSetter2 bound to the same state.
            boolean checked = (Boolean)enabledState.getValue();
            boolean stateChangedAgain = composer.f(enabledState);
            Object checkedAction = composer.P();
            if (stateChangedAgain || checkedAction == empty) {
               checkedAction = new StateSetter2(1, enabledState);
               composer.l0(checkedAction);
            }

            va.c_2 onCheckedChange = (va.c_2)checkedAction;
            float switchDefault = x0.b0_2.a;
            x0.c0_2.a(checked, onCheckedChange, null, false, x0.b0_2.a(ThemeColors.accent(composer), composer), composer, 0, 44);
            String confirmText = t1.b_2.u(R.string.external_tts_http_confirm, composer);
            long confirmColor = ThemeColors.textPrimary(composer);
            if (!(1.0F > 0.0)) {
               w.a_2.a("invalid weight; must be greater than zero");
            }

            // Weight 1 with fill true lets the confirm text take the space left in the row after
            // the switch.
            x0.q5_2.b(confirmText, new v.g1_2(1.0F, true), confirmColor, bodySize, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                  composer, 24576, 0, 262120);
            // Closes the row node so the following elements go back into the column.
            composer.p(true);
            // This second switch row calls onToggle instead of writing enabledState directly.
            StateActions.SwitchRow(t1.b_2.u(R.string.external_tts_http_enable, composer), (Boolean)enabledState.getValue(), false, onToggle,
                  composer, 0, 4);
            v.e_2.g(composer, v.d2_2.i(modifier, rowPadding));
            d0.d_2 shape = d0.e_2.b(25);
            y1.v_2 buttonColor;
            // Each branch opens and closes its own group key so the composer can tell the two
            // branches apart; only the false branch reads the accent color.
            if (flag) {
               composer.a0(693735234);
               composer.p(false);
               buttonColor = null;
            } else {
               composer.a0(-947452127);
               long accent = ThemeColors.accent(composer);
               composer.p(false);
               buttonColor = new y1.v_2(accent);
            }

            // Full width and 50 high, calling onConfirm when pressed.
            ReaderActionMenuKt.ActionButton(onConfirm, v.d2_2.i(v.d2_2.g(modifier, 1.0F), 50), false, shape, buttonColor, false, 0L,
                  WebViewActivityKt.buttonContent, composer, 12582960, 100);
            // Closes the column opened at the start of this case.
            composer.p(true);
         } else {
            composer.V();
         }

         return unit;
      }
      case 1: {
         String title = (String)first;
         String url = (String)second;
         WebViewActivity activity = (WebViewActivity)third;
         b1.l0_2 composer = (b1.l0_2)o;
         int changed = (Integer)o1;
         int stable = WebViewActivity.stable;
         if (composer.S(changed & 1, (changed & 3) != 2)) {
            // Checked with composer.h on the activity, so the close action is rebuilt when a
            // different activity instance arrives.
            boolean activityChanged = composer.h(activity);
            Object closeAction = composer.P();
            if (activityChanged || closeAction == empty) {
               closeAction = new WebViewCloseAction(activity, 1);
               composer.l0(closeAction);
            }

            WebViewActivityKt.WebViewScaffold(0, composer, title, url, (va.a_2)closeAction, flag);
         } else {
            composer.V();
         }

         return unit;
      }
      case 2: {
         String label = (String)first;
         e2.f_2 icon = (e2.f_2)third;
         va.a_2 onClick = (va.a_2)second;
         b1.l0_2 composer = (b1.l0_2)o;
         // This case does no skip check and forwards constant flags derived from 1.
         int changedFlags = b1.t_2.L(1);
         LibraryScreenKt.iconActionItem(label, icon, flag, onClick, composer, changedFlags);
         return unit;
      }
      case 3: {
         y1.u0 shape = (y1.u0)first;
         r1.q_2 extraModifier = (r1.q_2)second;
         r1.i_2 topStart = r1.b_2.h;
         l1.g_2 content = (l1.g_2)third;
         b1.l0_2 composer = (b1.l0_2)o;
         int changed = (Integer)o1;
         if (composer.S(changed & 1, (changed & 3) != 2)) {
            r1.q_2 padding = r1.n_2.h;
            r1.q_2 fillWidth = v.d2_2.g(padding, 1.0F);
            // Without flag the padding stays the bare modifier, so only full width, the shape
            // steps and extraModifier apply.
            if (flag) {
               float horizontal = 14;
               padding = v.e_2.G(padding, horizontal, 0.0F, horizontal, 12, 2);
            }

            // extraModifier is chained last, after width, padding and the shape-based steps.
            r1.q_2 boxModifier = v1.h_2.d(v1.h_2.c(fillWidth.d(padding), shape)).d(extraModifier);
            p2.p0_2 boxPolicy = v.q_2.d(topStart, false);
            int compoundKey = Long.hashCode(composer.T);
            b1.u1_2 locals = composer.l();
            r1.q_2 materialized = r1.a_2.c(composer, boxModifier);
            r2.f_2 nodeFactory = r2.g_2.b;
            composer.e0();
            if (composer.S) {
               composer.k(nodeFactory);
            } else {
               composer.o0();
            }

            b1.t_2.J(composer, boxPolicy, r2.g_2.f);
            b1.t_2.J(composer, locals, r2.g_2.e);
            b1.t_2.J(composer, compoundKey, r2.g_2.g);
            b1.t_2.F(composer, r2.g_2.h);
            b1.t_2.J(composer, materialized, r2.g_2.d);
            // The caller's content is emitted inside the box with flags 6.
            content.d(v.u_2.a, composer, 6);
            composer.p(true);
         } else {
            composer.V();
         }

         return unit;
      }
      case 4: {
         List books = (List)second;
         va.g_2 onBookAction = (va.g_2)third;
         b1.y2_2 uiState = (b1.g1_2)first;
         b1.l0_2 composer = (b1.l0_2)o;
         int changed = (Integer)o1;
         if (composer.S(changed & 1, (changed & 3) != 2)) {
            v.z_2 columnPolicy = v.y_2.a(v.k_2.c, r1.b_2.t, composer, 0);
            int compoundKey = Long.hashCode(composer.T);
            b1.u1_2 locals = composer.l();
            r1.q_2 materialized = r1.a_2.c(composer, modifier);
            r2.f_2 nodeFactory = r2.g_2.b;
            composer.e0();
            if (composer.S) {
               composer.k(nodeFactory);
            } else {
               composer.o0();
            }

            b1.t_2.J(composer, columnPolicy, r2.g_2.f);
            b1.t_2.J(composer, locals, r2.g_2.e);
            b1.t_2.J(composer, compoundKey, r2.g_2.g);
            b1.t_2.F(composer, r2.g_2.h);
            b1.t_2.J(composer, materialized, r2.g_2.d);
            FontSettingsSection.sectionTitle(t1.b_2.u(R.string.section_recently_read, composer), composer, 0);
            v.e_2.g(composer, v.d2_2.i(modifier, Dimens.sectionSpacing));
            // Download states are read from the state's current value each time this body runs.
            Map downloadStates = ((HomeUiState)uiState.getValue()).downloadStates;
            r1.q_2 listModifier = v.e_2.E(modifier, Dimens.screenPadding, 0.0F, 2);
            boolean callbackChanged = composer.f(onBookAction);
            Object itemAction = composer.P();
            // BookSelectionAction wraps onBookAction and is rebuilt only when composer.f reports
            // the callback changed.
            if (callbackChanged || itemAction == empty) {
               itemAction = new BookSelectionAction(2, onBookAction);
               composer.l0(itemAction);
            }

            va.e_2 onItem = (va.e_2)itemAction;
            FontSettingsSection.recentlyReadRow(books, downloadStates, listModifier, flag, onItem, composer, 384);
            composer.p(true);
         } else {
            composer.V();
         }

         return unit;
      }
      case 5: {
         String label = (String)first;
         va.c_2 onSelect = (va.c_2)third;
         va.a_2 onClick = (va.a_2)second;
         b1.l0_2 composer = (b1.l0_2)o;
         int changedFlags = b1.t_2.L(1);
         BookScreens.optionItem(label, onSelect, flag, onClick, composer, changedFlags);
         return unit;
      }
      default: {
         String fileName = (String)second;
         va.c_2 onEncodingSelected = (va.c_2)third;
         b1.y2_2 selectedEncoding = (b1.g1_2)first;
         b1.l0_2 composer = (b1.l0_2)o;
         int changed = (Integer)o1;
         boolean notSkipped = (changed & 3) != 2;
         int skipBit = changed & 1;
         r2.g2_2 applier = composer.a_3;
         if (composer.S(skipBit, notSkipped)) {
            // Full width, height bounded using 360, and vertically scrollable with state from
            // p.o_2.v, so a long list of encodings scrolls within this column.
            r1.q_2 scrollModifier = p.o_2.w(v.d2_2.k(v.d2_2.g(modifier, 1.0F), 0.0F, 360, 1), p.o_2.v(composer), true);
            float gap = 10;
            v.z_2 columnPolicy = v.y_2.a(v.k_2.g(gap), r1.b_2.t, composer, 6);
            int compoundKey = Long.hashCode(composer.T);
            b1.u1_2 locals = composer.l();
            r1.q_2 materialized = r1.a_2.c(composer, scrollModifier);
            r2.f_2 nodeFactory = r2.g_2.b;
            composer.e0();
            if (composer.S) {
               composer.k(nodeFactory);
            } else {
               composer.o0();
            }

            r2.e_2 setPolicy = r2.g_2.f;
            b1.t_2.J(composer, columnPolicy, setPolicy);
            r2.e_2 setLocals = r2.g_2.e;
            b1.t_2.J(composer, locals, setLocals);
            Integer key = compoundKey;
            r2.e_2 setKey = r2.g_2.g;
            b1.t_2.J(composer, key, setKey);
            r2.d_2 setKeyAction = r2.g_2.h;
            b1.t_2.F(composer, setKeyAction);
            r2.e_2 setModifier = r2.g_2.d;
            b1.t_2.J(composer, materialized, setModifier);
            r1.h_2 centerVertically = r1.b_2.r;
            v.w1_2 headerPolicy = v.v1_2.a(v.k_2.g(8), centerVertically, composer, 54);
            int headerKey = Long.hashCode(composer.T);
            b1.u1_2 headerLocals = composer.l();
            r1.q_2 headerMaterialized = r1.a_2.c(composer, modifier);
            composer.e0();
            if (composer.S) {
               composer.k(nodeFactory);
            } else {
               composer.o0();
            }

            b1.t_2.J(composer, headerPolicy, setPolicy);
            b1.t_2.J(composer, headerLocals, setLocals);
            h3.n_2.u(headerKey, composer, setKey, composer, setKeyAction);
            b1.t_2.J(composer, headerMaterialized, setModifier);
            // The message is a string resource formatted with the file name, at text size 13.
            x0.q5_2.b(t1.b_2.v(R.string.txt_encoding_dialog_message, new Object[]{fileName}, composer), null,
                  ThemeColors.textSecondary(composer), androidx.room.n0_2.z(13), null, null, 0L, null, 0L, 0, false, 0, 0, null,
                  composer, 24576, 0, 262122);
            // When flag is set an accent-colored element of size 14 follows the message; the other
            // branch still opens and closes a group of its own.
            if (flag) {
               composer.a0(2051521979);
               x0.s3_2.a(v.d2_2.q(modifier, 14), ThemeColors.accent(composer), 2, 0L, 0, 0.0F, composer, 390, 56);
               composer.p(false);
            } else {
               composer.a0(2051773761);
               composer.p(false);
            }

            composer.p(true);
            composer.a0(592156155);
            // Encodings are laid out two per row.
            ArrayList rows = ia.n_2.D0(TxtEncoding.entries, 2);
            // For example, five encodings give rows of two, two and one, and only the last row
            // needs the trailing spacer.
            int size = rows.size();
            int index = 0;
            while (index < size) {
               Object row = rows.get(index);
               index++;
               List encodings = (List)row;
               r1.q_2 rowModifier = v.d2_2.g(modifier, 1.0F);
               v.w1_2 rowPolicy = v.v1_2.a(v.k_2.g(gap), r1.b_2.q, composer, 6);
               int rowKey = Long.hashCode(composer.T);
               b1.u1_2 rowLocals = composer.l();
               r1.q_2 rowMaterialized = r1.a_2.c(composer, rowModifier);
               r2.f_2 rowFactory = r2.g_2.b;
               composer.e0();
               if (composer.S) {
                  composer.k(rowFactory);
               } else {
                  composer.o0();
               }

               b1.t_2.J(composer, rowPolicy, r2.g_2.f);
               b1.t_2.J(composer, rowLocals, r2.g_2.e);
               b1.t_2.J(composer, rowKey, r2.g_2.g);
               b1.t_2.F(composer, r2.g_2.h);
               b1.t_2.J(composer, rowMaterialized, r2.g_2.d);
               composer.a0(-320688238);
               for (TxtEncoding encoding : (List<TxtEncoding>)encodings) {
                  // Compared by identity with the current selection, which for enum constants
                  // matches equality.
                  boolean selected = encoding == (TxtEncoding)selectedEncoding.getValue();
                  // While flag is set, every option is disabled.
                  boolean enabled = !flag;
                  // Plain | makes both composer.d and composer.f run every time, so each input is
                  // recorded even when the first already reports a change.
                  boolean inputsChanged = composer.d(encoding.ordinal()) | composer.f(onEncodingSelected);
                  Object selectAction = composer.P();
                  b1.y2_2 state;
                  if (!inputsChanged && selectAction != empty) {
                     state = selectedEncoding;
                  } else {
                     selectAction = new ReaderActionLambda(encoding, onEncodingSelected, state = selectedEncoding, 0);
                     composer.l0(selectAction);
                  }

                  va.a_2 onClick = (va.a_2)selectAction;
                  if (!(1.0F > 0.0)) {
                     w.a_2.a("invalid weight; must be greater than zero");
                  }

                  ReaderMenuKt.EncodingOption(encoding, fileName, selected, enabled, onClick,
                        new v.g1_2(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, true), composer, 0);
                  // state equals selectedEncoding on both paths, so the next option reads the same
                  // state.
                  selectedEncoding = state;
               }

               // Closes the group opened before the option loop.
               composer.p(false);
               // A row with a single encoding gets a weighted spacer so the option keeps half the width.
               if (encodings.size() == 1) {
                  composer.a0(-320662521);
                  if (!(1.0F > 0.0)) {
                     w.a_2.a("invalid weight; must be greater than zero");
                  }

                  v.e_2.g(composer, new v.g1_2(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, true));
               } else {
                  composer.a0(-1350577610);
               }

               // Closes the spacer group, then the row node.
               composer.p(false);
               composer.p(true);
            }

            // Closes the group around all rows, then the scrolling column.
            composer.p(false);
            composer.p(true);
         } else {
            composer.V();
         }

         return unit;
      }
      }
   }

   /**
    * Used by case 4 and the picker: first holds the observed state, second the book list or file
    * name, and third the callback.
    */
   public SettingsScreenContent2(Object second, boolean flag, ha.c_2 third, b1.g1_2 first, int kind) {
      this.kind = kind;
      this.second = second;
      this.flag = flag;
      this.third = third;
      this.first = first;
   }

   /**
    * Fixes kind to 3, so the instance always renders the box wrapper.
    */
   public SettingsScreenContent2(boolean flag, y1.u0 shape, r1.q_2 modifier, l1.g_2 content) {
      this.kind = 3;
      this.flag = flag;
      this.first = shape;
      this.second = modifier;
      this.third = content;
   }
}
