/*
 * Turns a settings-screen action into navigation, choosing the destination by the kind fixed at
 * construction. Every kind starts exactly one activity through the stored context. Kinds 0 and 3
 * go to the same detail screen with different category extras, kind 7 opens an external web page,
 * and the default opens the help for text table-of-contents rules. invoke always returns Unit.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.alrevio.lumibooks.R;
import com.alrevio.lumibooks.ui.bookshelf.BookshelfCategoriesActivity;
import com.alrevio.lumibooks.ui.reader.TxtTocRuleHelpActivity;
import com.alrevio.lumibooks.ui.settings.DetailActivity;
import com.alrevio.lumibooks.ui.settings.FeedbackActivity;
import com.alrevio.lumibooks.ui.settings.SettingsActivity;
import com.alrevio.lumibooks.ui.settings.SponsorActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SettingsNavigationAction implements Function0<Unit> {
    public final int kind;
    public final Context context;

    /**
     * Kinds 0 to 7 have their own cases; 8 or any other value opens the rule help screen.
     */
    public SettingsNavigationAction(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Unit invoke() {
        switch (kind) {
            case 0:
                {
                    Context context = this.context;
                    // Kinds 0 and 3 share DetailActivity and differ only in the "category" extra,
                    // which is "about" here and "webdav" for kind 3.
                    context.startActivity(new Intent(context, DetailActivity.class).putExtra("category", "about"));
                    break;
                }
            case 1:
                {
                    Context context = this.context;
                    context.startActivity(new Intent(context, SponsorActivity.class));
                    break;
                }
            case 2:
                {
                    Context context = this.context;
                    context.startActivity(new Intent(context, FeedbackActivity.class));
                    break;
                }
            case 3:
                {
                    Context context = this.context;
                    context.startActivity(new Intent(context, DetailActivity.class).putExtra("category", "webdav"));
                    break;
                }
            case 4:
                {
                    Context context = this.context;
                    // Kinds 4 and 5 build the same intent, so both open the bookshelf categories
                    // screen.
                    context.startActivity(new Intent(context, BookshelfCategoriesActivity.class));
                    break;
                }
            case 5:
                {
                    Context context = this.context;
                    context.startActivity(new Intent(context, BookshelfCategoriesActivity.class));
                    break;
                }
            case 6:
                {
                    Context context = this.context;
                    context.startActivity(new Intent(context, SettingsActivity.class));
                    break;
                }
            case 7:
                {
                    Context context = this.context;
                    // Opening an external link can fail, for example when no app handles the
                    // intent; the failure shows a long network-error toast instead of crashing.
                    try {
                        Uri uri = Uri.parse("https://mineru.net/");
                        // Uses the generic view action with no target class, so Android chooses
                        // whichever installed app can handle this URI.
                        context.startActivity(new Intent("android.intent.action.VIEW", uri));
                    } catch (Throwable e) {
                        Toast.makeText(context, R.string.network_error, 1).show();
                    }
                    break;
                }
            default:
                {
                    Context context = this.context;
                    // An unknown kind lands here instead of doing nothing, so every constructed
                    // instance starts some activity.
                    context.startActivity(new Intent(context, TxtTocRuleHelpActivity.class));
                    break;
                }
        }
        // Every branch breaks to this point, so callers get Unit even after kind 7 shows its error
        // toast.
        return Unit.INSTANCE;
    }
}
