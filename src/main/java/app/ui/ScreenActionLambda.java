/*
 * Groups five separate composable bodies and event handlers into one Function2 class. The variant
 * chooses which branch runs, and eight untyped Object fields hold what that branch captured. Each
 * constructor fixes which argument goes into which field, and invoke casts the fields back in the
 * matching order, so a constructor and its branch must change together. Variants 0, 1, 2 and 4
 * take a Composer and an Integer flag word and render UI. Variant 3 instead takes a chapter index
 * and a String, updates navigation state, and asks ReaderViewModel to jump.
 */
package app.ui;

import app.theme.ThemeColors;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.alrevio.lumibooks.R;

import java.util.List;

import app.library.LibraryViewModel;
import app.library.ui.BookFormAction;
import app.library.ui.PendingBookMove;
import app.reader.ReaderLinkLocation;
import app.reader.ReaderUiState;
import app.reader.ReaderViewModel;
import app.reader.TtsSectionContent;
import app.ui.glass.AppDialogsKt;
import compose.Composer;
import compose.ComposerCompanion;
import compose.ComposeRuntimeKt;
import compose.MutableState;
import compose.ReadableState;
import resources.CurlGeometry;
import graphics.ColorValue;
import functions.Function0;
import functions.Function1;
import functions.Function2;
import lang.Unit;

public final class ScreenActionLambda implements Function2 {
    // Picks which screen action this lambda runs
    public final int variant;
    /**
     * The field names only give slot order; what each slot holds depends on the constructor that
     * set variant.
     */
    public final Object eighth;
    public final Object fifth;
    public final Object first;
    public final Object fourth;
    public final Object second;
    public final Object seventh;
    public final Object sixth;
    public final Object third;

    /**
     * Sets variant 2. The callback goes to third and the string to first, and states 4 and 5 go to
     * seventh and sixth in that crossed order; the variant-2 branch reads them back the same way.
     */
    public ScreenActionLambda(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, String str, Function1 function1) {
        this.variant = 2;
        this.third = function1;
        this.first = str;
        this.second = mutableState;
        this.fourth = mutableState2;
        this.fifth = mutableState3;
        this.seventh = mutableState4;
        this.sixth = mutableState5;
        this.eighth = mutableState6;
    }

    /**
     * Used for variants 1 and 3, whose branches cast first to LibraryViewModel or ReaderViewModel,
     * so the view model passed must match i. As in the variant-2 constructor, mutableState3 goes
     * to seventh and mutableState4 to sixth.
     */
    public ScreenActionLambda(ViewModel viewModel, Object obj, Object obj2, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, int i) {
        this.variant = i;
        this.first = viewModel;
        this.second = obj;
        this.third = obj2;
        this.fourth = mutableState;
        this.fifth = mutableState2;
        this.seventh = mutableState3;
        this.sixth = mutableState4;
        this.eighth = mutableState5;
    }

    /**
     * Sets variant 4. The extra lists go to sixth and eighth, and the four callbacks go to third,
     * fourth, fifth and seventh.
     */
    public ScreenActionLambda(List list, String str, List list2, List list3, Function1 function1, Function1 function12, Function1 function13, Function1 function14, int i) {
        this.variant = 4;
        this.first = list;
        this.second = str;
        this.sixth = list2;
        this.eighth = list3;
        this.third = function1;
        this.fourth = function12;
        this.fifth = function13;
        this.seventh = function14;
    }

    /**
     * Sets variant 0 and stores its eight arguments in slot order, first to eighth.
     */
    public ScreenActionLambda(ReaderSettingsState readerSettingsState, Function0 function0, Function1 function1, Function1 function12, Function1 function13, Function2 function2, Function1 function14, Function2 function22, int i) {
        this.variant = 0;
        this.first = readerSettingsState;
        this.second = function0;
        this.third = function1;
        this.fourth = function12;
        this.fifth = function13;
        this.sixth = function2;
        this.seventh = function14;
        this.eighth = function22;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        switch (i) {
            case 0:
                ReaderSettingsState readerSettingsState = (ReaderSettingsState) this.first;
                Function0 function0 = (Function0) this.second;
                Function1 function1 = (Function1) this.third;
                Function1 function12 = (Function1) this.fourth;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The Integer argument is only null-checked. The captured state and callbacks pass
                // straight through, with ComposeRuntimeKt.currentCompositeKeyHash(1) as the last
                // int.
                ReaderScreenContent.content(readerSettingsState, function0, function1, function12, (Function1) this.fifth, (Function2) this.sixth, (Function1) this.seventh, (Function2) this.eighth, composer, ComposeRuntimeKt.currentCompositeKeyHash(1));
                break;
            case 1:
                LibraryViewModel libraryViewModel = (LibraryViewModel) this.first;
                Context context = (Context) this.second;
                PendingBookMove pendingBookMove = (PendingBookMove) this.third;
                MutableState mutableState = (MutableState) this.fourth;
                MutableState mutableState2 = (MutableState) this.fifth;
                MutableState mutableState3 = (MutableState) this.seventh;
                MutableState mutableState4 = (MutableState) this.sixth;
                MutableState mutableState5 = (MutableState) this.eighth;
                Composer composer2 = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // When the branch renders, it builds the confirm action once and reuses it across
                // recompositions.
                if (composer2.S(intValue & 1, (intValue & 3) != 2)) {
                    String stringResource = CurlGeometry.stringResource(R.string.confirm, composer2);
                    // Uses | rather than || so that all three changedInstance checks run on every
                    // pass, because Compose expects the same sequence of such calls each time.
                    // Only the view model, the context and the pending move key the cached action;
                    // the five states are captured but not compared.
                    boolean changed = composer2.changedInstance(libraryViewModel) | composer2.changedInstance(context) | composer2.changedInstance(pendingBookMove);
                    Object rememberedValue = composer2.rememberedValue();
                    // A new BookFormAction is made only when a key changed or when the slot still
                    // holds ComposerCompanion.Empty on first composition; otherwise the stored
                    // instance is passed again.
                    if (changed || rememberedValue == ComposerCompanion.Empty) {
                        rememberedValue = new BookFormAction(pendingBookMove, mutableState, libraryViewModel, context, mutableState2, mutableState3, mutableState4, mutableState5);
                        composer2.updateRememberedValue(rememberedValue);
                    }
                    AppDialogsKt.TextButton(stringResource, (Function0) rememberedValue, null, false, null, 0L, composer2, 0, 124);
                } else {
                    // skipToGroupEnd keeps what the previous composition emitted for this group.
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                Function1 function13 = (Function1) this.third;
                String str = (String) this.first;
                MutableState mutableState6 = (MutableState) this.second;
                MutableState mutableState7 = (MutableState) this.fourth;
                MutableState mutableState8 = (MutableState) this.fifth;
                MutableState mutableState9 = (MutableState) this.seventh;
                MutableState mutableState10 = (MutableState) this.sixth;
                MutableState mutableState11 = (MutableState) this.eighth;
                Composer composer3 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if (composer3.S(intValue2 & 1, (intValue2 & 3) != 2)) {
                    String stringResource2 = CurlGeometry.stringResource(R.string.txt_toc_rule_save_apply, composer3);
                    // Keys the remembered action on the callback and the string only, and uses |
                    // so both checks always run.
                    boolean changed2 = composer3.changed(function13) | composer3.changed(str);
                    Object rememberedValue2 = composer3.rememberedValue();
                    if (changed2 || rememberedValue2 == ComposerCompanion.Empty) {
                        // Same BookFormAction type as in variant 1, but through its other
                        // constructor, which takes the six states, the string and the callback.
                        rememberedValue2 = new BookFormAction(mutableState6, mutableState7, mutableState8, mutableState9, mutableState10, mutableState11, str, function13);
                        composer3.updateRememberedValue(rememberedValue2);
                    }
                    // Unlike variant 1, this passes the theme accent wrapped in ColorValue and the
                    // primary text colour.
                    AppDialogsKt.TextButton(stringResource2, (Function0) rememberedValue2, null, false, new ColorValue(ThemeColors.accent(composer3)), ThemeColors.textPrimary(composer3), composer3, 0, 44);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                ReaderViewModel readerViewModel = (ReaderViewModel) this.first;
                ReadableState mutableState12 = (MutableState) this.second;
                MutableState mutableState13 = (MutableState) this.third;
                MutableState mutableState14 = (MutableState) this.fourth;
                MutableState mutableState15 = (MutableState) this.fifth;
                MutableState mutableState16 = (MutableState) this.seventh;
                MutableState mutableState17 = (MutableState) this.sixth;
                MutableState mutableState18 = (MutableState) this.eighth;
                int intValue3 = ((Integer) obj).intValue();
                String str2 = (String) obj2;
                // The location is taken from the current chapter and page before any state
                // changes, so it records where the reader was, not where it is going.
                ReaderLinkLocation readerLinkLocation = new ReaderLinkLocation(((ReaderUiState) mutableState12.getValue()).currentChapterIndex, ((ReaderUiState) mutableState12.getValue()).currentPageIndex, null);
                // Example: at chapter 4, page 7, a call with 9 and a string stores (4, 7, null),
                // bumps the counter, clears three states, stores the string and jumps to chapter
                // 9. A call with 4 only stores (4, 7, null) and bumps the counter.
                if (intValue3 != ((ReaderUiState) mutableState12.getValue()).currentChapterIndex) {
                    mutableState13.setValue(null);
                    mutableState14.setValue(null);
                    mutableState15.setValue(null);
                    mutableState16.setValue(readerLinkLocation);
                    // The counter takes a new value on every call, even when the stored location
                    // equals the previous one.
                    mutableState17.setValue(Integer.valueOf(((Number) mutableState17.getValue()).intValue() + 1));
                    mutableState18.setValue(str2);
                    // jumpToChapter runs last, after the cleared states, the location and the
                    // string are all set.
                    readerViewModel.jumpToChapter(intValue3);
                } else {
                    mutableState16.setValue(readerLinkLocation);
                    mutableState17.setValue(Integer.valueOf(((Number) mutableState17.getValue()).intValue() + 1));
                }
                return Unit.INSTANCE;
            default:
                List list = (List) this.first;
                String str3 = (String) this.second;
                List list2 = (List) this.sixth;
                List list3 = (List) this.eighth;
                Function1 function14 = (Function1) this.third;
                Function1 function15 = (Function1) this.fourth;
                Function1 function16 = (Function1) this.fifth;
                Function1 function17 = (Function1) this.seventh;
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).getClass();
                // As in variant 0, the Integer is only null-checked.
                TtsSectionContent.content(list, str3, list2, list3, function14, function15, function16, function17, composer4, ComposeRuntimeKt.currentCompositeKeyHash(1));
                break;
        }
        return Unit.INSTANCE;
    }
}
