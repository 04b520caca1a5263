/*
 * Implements a no-argument action bound to a DetailActivity. Kinds 0 to 2 start another
 * DetailActivity with a "category" string extra. Every other kind finishes the bound activity.
 */
package app.ui;

import android.content.Intent;

import com.alrevio.lumibooks.ui.settings.DetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DetailNavAction implements Function0<Unit> {
    public final int kind;
    public final DetailActivity activity;

    public DetailNavAction(final DetailActivity detailActivity, final int kind) {
        this.kind = kind;
        this.activity = detailActivity;
    }

    @Override
    public final Unit invoke() {
        // Kind 0 sends "webdav_config", kind 1 "storage_books" and kind 2 "external_tts_config".
        // Kind 3, any higher kind and any negative kind call finish.
        switch (this.kind) {
            case 0: {
                final DetailActivity activity = this.activity;
                // The intent targets DetailActivity itself, so a new instance starts, and only its
                // category extra distinguishes it from the current one.
                activity.startActivity(new Intent(activity, DetailActivity.class).putExtra("category", "webdav_config"));
                return Unit.INSTANCE;
            }
            case 1: {
                final DetailActivity activity = this.activity;
                activity.startActivity(new Intent(activity, DetailActivity.class).putExtra("category", "storage_books"));
                return Unit.INSTANCE;
            }
            case 2: {
                final DetailActivity activity = this.activity;
                activity.startActivity(new Intent(activity, DetailActivity.class).putExtra("category", "external_tts_config"));
                return Unit.INSTANCE;
            }
            case 3: {
                final DetailActivity activity = this.activity;
                activity.finish();
                return Unit.INSTANCE;
            }
            default: {
                final DetailActivity activity = this.activity;
                activity.finish();
                return Unit.INSTANCE;
            }
        }
    }
}
