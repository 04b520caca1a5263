package app.ui;

import android.content.Context;
import android.content.Intent;

import com.alrevio.lumibooks.ui.bookshelf.BookshelfCategoriesActivity;
import com.alrevio.lumibooks.ui.reader.TxtTocRuleHelpActivity;

// The rest of SettingsNavigationAction (kept out of the build until BookshelfCategoriesActivity and
// TxtTocRuleHelpActivity compile): move each case
// back into its switch once its activity does, then delete this file.
public final class SettingsNavigationAction {
    public final int kind;
    public final Context context;

    public SettingsNavigationAction(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    public final Object invoke() {
        switch (kind) {
            case 4:
                {
                    Context context = this.context;
                    // Kinds 4 and 5 open the same activity.
                    context.startActivity(new Intent(context, BookshelfCategoriesActivity.class));
                    break;
                }
            case 5:
                {
                    Context context = this.context;
                    context.startActivity(new Intent(context, BookshelfCategoriesActivity.class));
                    break;
                }
            default:
                {
                    Context context = this.context;
                    // Any kind outside 0 to 7 opens the TOC rule help screen.
                    context.startActivity(new Intent(context, TxtTocRuleHelpActivity.class));
                    break;
                }
        }
        return null;
    }
}
