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

/**
 * Launches the settings screen or page chosen by kind, started from the captured context.
 */
public final class SettingsNavigationAction implements va.Function0 {
    public final int kind;
    public final Context context;

    public SettingsNavigationAction(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    Context context = this.context;
                    // DetailActivity serves several pages; the "category" extra picks which, here
                    // "about" and below "webdav".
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
            case 6:
                {
                    Context context = this.context;
                    context.startActivity(new Intent(context, SettingsActivity.class));
                    break;
                }
            case 7:
                {
                    Context context = this.context;
                    ha.Unit unit = ha.Unit.INSTANCE;
                    Object result;
                    // Opening an external link can fail, for example when no app handles the
                    // intent, so the failure is caught as a result rather than thrown.
                    try {
                        Uri uri = Uri.parse("https://mineru.net/");
                        context.startActivity(new Intent("android.intent.action.VIEW", uri));
                        result = unit;
                    } catch (Throwable e) {
                        result = e6.s_2.i(e);
                    }
                    // A non-null failure from the result shows a long network-error toast; the
                    // call still returns Unit.
                    if (ha.Result.a(result) != null) {
                        Toast.makeText(context, R.string.network_error, 1).show();
                    }
                    return unit;
                }
            default:
                {
                    Context context = this.context;
                    // Any kind outside 0 to 7 opens the TOC rule help screen.
                    context.startActivity(new Intent(context, TxtTocRuleHelpActivity.class));
                    break;
                }
        }
        return ha.Unit.INSTANCE;
    }
}
