package app.ui;

import com.alrevio.lumibooks.MainActivity;
import com.alrevio.lumibooks.data.local.DataStoreManager;
import com.alrevio.lumibooks.ui.bookshelf.BookDetailsActivity;
import com.alrevio.lumibooks.ui.bookshelf.BookNotesActivity;
import com.alrevio.lumibooks.ui.bookshelf.CoverSearchActivity;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;

import app.library.ui.BookDetailsComponent;
import app.library.ui.BookNotesComponent;
import app.library.ui.CoverSearchComponent;
import app.startup.ActivityComponentImpl;
import app.startup.MainComponent;
import app.startup.SingletonComponentImpl;

// Injects the activity's dependencies once, when its context becomes available (R8's merge of the
// Hilt_X listeners; HiltActivity registers it with the activity's kind). The branches of activities
// that are not built yet stand in ActivityMembersInjector.2.java: move a case here, under the same
// kind, when its activity compiles.
public final class ActivityMembersInjector implements OnContextAvailableListener {
    public final int kind;
    public final ComponentActivity activity;

    public ActivityMembersInjector(ComponentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // kind selects the activity type; every branch casts the held activity to that type.
        switch (this.kind) {
            case 8:
                {
                    // The main activity is the only one that also gets the repository, the built-in
                    // guide seeder and the TTS player.
                    MainActivity mainActivity = (MainActivity) activity;
                    if (!mainActivity.injected) {
                        mainActivity.injected = true;
                        MainComponent component = (MainComponent) mainActivity.generatedComponent();
                        MainActivity target = (MainActivity) UnsafeCasts.unsafeCast(mainActivity);
                        SingletonComponentImpl singleton = ((ActivityComponentImpl) component).singletonImpl;
                        target.dataStoreManager = singleton.dataStoreManagerProvider.get();
                        target.bookRepository = singleton.bookRepositoryProvider.get();
                        target.builtinGuideSeeder = singleton.fontCatalogProvider.get();
                        target.ttsController = singleton.ttsPlayerProvider.get();
                    }
                    return;
                }
            case 9:
                {
                    BookDetailsActivity detailsActivity = (BookDetailsActivity) activity;
                    if (!detailsActivity.injected) {
                        detailsActivity.injected = true;
                        BookDetailsComponent component = (BookDetailsComponent) detailsActivity.generatedComponent();
                        ((BookDetailsActivity) UnsafeCasts.unsafeCast(detailsActivity)).dataStoreManager = ((ActivityComponentImpl) component).singletonImpl.dataStoreManagerProvider
                                .get();
                    }
                    return;
                }
            case 10:
                {
                    BookNotesActivity notesActivity = (BookNotesActivity) activity;
                    if (!notesActivity.injected) {
                        notesActivity.injected = true;
                        BookNotesComponent component = (BookNotesComponent) notesActivity.generatedComponent();
                        ((BookNotesActivity) UnsafeCasts.unsafeCast(notesActivity)).dataStoreManager = ((ActivityComponentImpl) component).singletonImpl.dataStoreManagerProvider.get();
                    }
                    return;
                }
            case 13:
                {
                    CoverSearchActivity coverSearchActivity = (CoverSearchActivity) activity;
                    if (!coverSearchActivity.injected) {
                        coverSearchActivity.injected = true;
                        CoverSearchComponent component = (CoverSearchComponent) coverSearchActivity.generatedComponent();
                        CoverSearchActivity target = (CoverSearchActivity) UnsafeCasts.unsafeCast(coverSearchActivity);
                        // The provider is resolved, but the value is not stored on the activity.
                        DataStoreManager manager = ((ActivityComponentImpl) component).singletonImpl.dataStoreManagerProvider.get();
                        target.getClass();
                    }
                    return;
                }
        }
    }
}
