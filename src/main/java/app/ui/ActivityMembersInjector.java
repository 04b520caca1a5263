package app.ui;

import com.alrevio.lumibooks.MainActivity;
import com.alrevio.lumibooks.ui.bookshelf.BookshelfCategoriesActivity;
import com.alrevio.lumibooks.ui.bookshelf.BookshelfCategoryBooksActivity;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;

import app.library.ui.BookshelfCategoriesComponent;
import app.library.ui.BookshelfCategoryBooksComponent;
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
            case 11:
                {
                    BookshelfCategoriesActivity categoriesActivity = (BookshelfCategoriesActivity) activity;
                    if (!categoriesActivity.injected) {
                        categoriesActivity.injected = true;
                        BookshelfCategoriesComponent component = (BookshelfCategoriesComponent) categoriesActivity.generatedComponent();
                        ((BookshelfCategoriesActivity) UnsafeCasts.unsafeCast(categoriesActivity)).dataStoreManager = ((ActivityComponentImpl) component).singletonImpl.dataStoreManagerProvider
                                .get();
                    }
                    return;
                }
            case 12:
                {
                    BookshelfCategoryBooksActivity categoryBooksActivity = (BookshelfCategoryBooksActivity) activity;
                    if (!categoryBooksActivity.injected) {
                        categoryBooksActivity.injected = true;
                        BookshelfCategoryBooksComponent component = (BookshelfCategoryBooksComponent) categoryBooksActivity.generatedComponent();
                        ((BookshelfCategoryBooksActivity) UnsafeCasts.unsafeCast(categoryBooksActivity)).dataStoreManager = ((ActivityComponentImpl) component).singletonImpl.dataStoreManagerProvider
                                .get();
                    }
                    return;
                }
        }
    }
}
