package app.ui;

import com.alrevio.lumibooks.data.local.DataStoreManager;
import com.alrevio.lumibooks.domain.repository.BookRepository;
import com.alrevio.lumibooks.ui.bookshelf.BookDetailsActivity;
import com.alrevio.lumibooks.ui.bookshelf.BookNotesActivity;
import com.alrevio.lumibooks.ui.bookshelf.CoverSearchActivity;
import com.alrevio.lumibooks.ui.reader.TxtEditorActivity;
import com.alrevio.lumibooks.ui.reader.TxtTocRuleHelpActivity;
import com.alrevio.lumibooks.ui.welcome.WelcomeActivity;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;

import app.library.ui.BookDetailsComponent;
import app.library.ui.BookNotesComponent;
import app.library.ui.CoverSearchComponent;
import app.reader.TxtEditorComponent;
import app.reader.TxtTocRuleHelpComponent;
import app.startup.ActivityComponentImpl;
import app.startup.SingletonComponentImpl;
import app.ui.composables.WelcomeComponent;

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
            case 7:
                {
                    WelcomeActivity welcomeActivity = (WelcomeActivity) activity;
                    if (!welcomeActivity.injected) {
                        welcomeActivity.injected = true;
                        WelcomeComponent component = (WelcomeComponent) welcomeActivity.generatedComponent();
                        ((WelcomeActivity) UnsafeCasts.unsafeCast(welcomeActivity)).dataStoreManager = ((ActivityComponentImpl) component).singletonImpl.dataStoreManagerProvider.get();
                    }
                    return;
                }
            case 14:
                {
                    TxtEditorActivity editorActivity = (TxtEditorActivity) activity;
                    if (!editorActivity.injected) {
                        editorActivity.injected = true;
                        TxtEditorComponent component = (TxtEditorComponent) editorActivity.generatedComponent();
                        ((TxtEditorActivity) UnsafeCasts.unsafeCast(editorActivity)).dataStoreManager = ((ActivityComponentImpl) component).singletonImpl.dataStoreManagerProvider.get();
                    }
                    return;
                }
            // Any kind above 14 is handled as the TOC rule help activity.
            default:
                {
                    TxtTocRuleHelpActivity helpActivity = (TxtTocRuleHelpActivity) activity;
                    if (!helpActivity.injected) {
                        helpActivity.injected = true;
                        TxtTocRuleHelpComponent component = (TxtTocRuleHelpComponent) helpActivity.generatedComponent();
                        ((TxtTocRuleHelpActivity) UnsafeCasts.unsafeCast(helpActivity)).dataStoreManager = ((ActivityComponentImpl) component).singletonImpl.dataStoreManagerProvider
                                .get();
                    }
                    return;
                }
        }
    }
}
