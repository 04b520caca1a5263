package app.ui;

import com.alrevio.lumibooks.data.local.DataStoreManager;
import com.alrevio.lumibooks.domain.repository.BookRepository;
import com.alrevio.lumibooks.ui.bookshelf.BookDetailsActivity;
import com.alrevio.lumibooks.ui.bookshelf.BookNotesActivity;
import com.alrevio.lumibooks.ui.bookshelf.BookshelfCategoriesActivity;
import com.alrevio.lumibooks.ui.bookshelf.BookshelfCategoryBooksActivity;
import com.alrevio.lumibooks.ui.bookshelf.CoverSearchActivity;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;

import app.library.ui.BookDetailsComponent;
import app.library.ui.BookNotesComponent;
import app.library.ui.BookshelfCategoriesComponent;
import app.library.ui.BookshelfCategoryBooksComponent;
import app.library.ui.CoverSearchComponent;
import app.startup.ActivityComponentImpl;
import app.startup.SingletonComponentImpl;

// The rest of ActivityMembersInjector (kept out of the build): the inject branches of the
// entry-point activities that are not built yet. Move each case into ActivityMembersInjector.java
// when its activity compiles, and delete this file once all of its lines stand there.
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
