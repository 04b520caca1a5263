/*
 * Composable text content for delete dialogs; kind picks what is drawn and the item count feeds
 * the text. Every branch first asks the composer whether to run; if not, it skips to the group end
 * and emits nothing. Kind 0 shows a padded caption built from the count and " ms". Kind 1
 * describes deleting a tag, with or without a child count. Kinds 2 and 3 show the folder
 * confirmation, and any other kind shows a book-delete title, singular or plural.
 */
package app.ui;

import app.theme.TextSizes;
import app.theme.ThemeColors;
import com.alrevio.lumibooks.R;

import core.UnitValue;
import functions.Action2;
import helper.BuilderHelper;
import layout.ModifierOps;
import material.Texts;
import modifier.EmptyModifier;
import res.StringResources;
import runtime.UiComposer;
import text.Weights;
import util.HashUtils;

public final class DeleteDialogContent implements Action2 {
    public final int kind;
    public final int $itemCount;

    /**
     * Argument order is count first, then the kind selector.
     */
    public DeleteDialogContent(int i, int i2) {
        this.$itemCount = i;
        this.kind = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        // In the changed-flags int, bit 0 goes to shouldExecute as is, and low bits equal to 2
        // make the second argument false: for example 2 gives (2 & 3) == 2, so false, while 3
        // gives true.
        int intValue = ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // The label is built from the count and the " ms" suffix.
                    String label = HashUtils.join(this.$itemCount, " ms");
                    // The same value 10 is used for both the horizontal and the vertical padding.
                    float f = 10;
                    Texts.text(label, ModifierOps.paddingSymmetric(EmptyModifier.INSTANCE, f, f), 0L, TextSizes.caption, Weights.strong, null, 0L, null, 0L, 0, false, 1, 0, null, composer, 1597488, 24576, 245676);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            case 1:
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    int i = this.$itemCount;
                    String message;
                    // A positive count picks the message that embeds the child count; zero or a
                    // negative count falls back to the simple message. Each choice has its own
                    // group key, so switching between them replaces the slot content.
                    if (i > 0) {
                        composer.startReplaceGroup(-1529979086);
                        message = StringResources.format(R.string.delete_tag_with_children_desc, new Object[]{Integer.valueOf(i)}, composer);
                        composer.endGroup(false);
                    } else {
                        message = BuilderHelper.groupString(composer, -1529868571, R.string.delete_tag_simple_desc, composer, false);
                    }
                    long size = TextSizes.body;
                    Texts.text(message, null, ThemeColors.textSecondary(composer), size, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            case 2:
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // Kinds 2 and 3 render the same folder confirmation, with the count as the
                    // format argument.
                    Texts.text(StringResources.format(R.string.delete_folder_confirm, new Object[]{Integer.valueOf(this.$itemCount)}, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            case 3:
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    Texts.text(StringResources.format(R.string.delete_folder_confirm, new Object[]{Integer.valueOf(this.$itemCount)}, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            default:
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // A count of exactly one selects the singular title and its group key; any
                    // other count, zero included, uses the plural title.
                    Texts.text(BuilderHelper.groupString(composer, this.$itemCount == 1 ? -1002713623 : -1002631783, this.$itemCount == 1 ? R.string.delete_book : R.string.delete_selected_books_title, composer, false), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
        }
        return UnitValue.INSTANCE;
    }
}
