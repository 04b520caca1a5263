/*
 * Performs Hilt field injection for sixteen activity classes from one listener type, picked by an
 * integer kind fixed at construction. When the activity's context becomes available,
 * onContextAvailable casts the held activity to the class that kind selects and returns at once if
 * its injected flag is already set. Otherwise it sets the flag, fetches the activity's generated
 * component and reads the singleton component behind it. It then assigns provider results to the
 * activity's fields. Every value assigned here is read from providers on the singleton component,
 * not from an activity-level one.
 */
package app.ui;

import com.alrevio.lumibooks.MainActivity;
import com.alrevio.lumibooks.ui.bookshelf.BookshelfCategoriesActivity;
import com.alrevio.lumibooks.ui.bookshelf.BookshelfCategoryBooksActivity;
import com.alrevio.lumibooks.data.local.DataStoreManager;
import com.alrevio.lumibooks.ui.bookshelf.BookDetailsActivity;
import com.alrevio.lumibooks.ui.bookshelf.BookNotesActivity;
import com.alrevio.lumibooks.ui.bookshelf.CoverSearchActivity;
import com.alrevio.lumibooks.ui.reader.TxtEditorActivity;
import com.alrevio.lumibooks.ui.reader.TxtTocRuleHelpActivity;
import com.alrevio.lumibooks.ui.settings.DetailActivity;
import com.alrevio.lumibooks.ui.settings.DiagnosticActivity;
import com.alrevio.lumibooks.ui.settings.FeedbackActivity;
import com.alrevio.lumibooks.ui.settings.ReaderSettingsPreviewActivity;
import com.alrevio.lumibooks.ui.settings.SettingsActivity;
import com.alrevio.lumibooks.ui.settings.SponsorActivity;
import com.alrevio.lumibooks.ui.settings.WebViewActivity;
import com.alrevio.lumibooks.ui.welcome.WelcomeActivity;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;

import app.library.ui.BookshelfCategoriesComponent;
import app.library.ui.BookshelfCategoryBooksComponent;
import app.library.ui.BookDetailsComponent;
import app.library.ui.BookNotesComponent;
import app.library.ui.CoverSearchComponent;
import app.reader.TxtEditorComponent;
import app.reader.TxtTocRuleHelpComponent;
import app.startup.ActivityComponentImpl;
import app.startup.MainComponent;
import app.startup.SingletonComponentImpl;
import app.ui.composables.WelcomeComponent;

// Injects the activity's dependencies once, when its context becomes available (R8's merge of the
// Hilt_X listeners; HiltActivity registers it with the activity's kind).
public final class ActivityMembersInjector implements OnContextAvailableListener {
    /**
     * Selects the activity class and the set of fields: 0 to 14 map to specific cases, and any
     * other value falls to the last one. It must match the runtime class of activity, because each
     * branch casts without checking and a mismatch throws ClassCastException.
     */
    public final int kind;
    /**
     * The activity whose fields get set. It is kept so that onContextAvailable can reach it
     * without going through the Context argument.
     */
    public final ComponentActivity activity;

    /**
     * Only stores both values; no injection happens here, so the activity's fields stay unset
     * until the listener is called.
     */
    public ActivityMembersInjector(ComponentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Works on the stored activity rather than the context parameter. Each branch ends in return,
     * so exactly one activity type is handled per call, and a later call for the same activity
     * does nothing because of the injected check.
     */
    @Override
    public final void onContextAvailable(Context context) {
        // The cases are not in numeric order, but since each one returns, their order has no
        // effect; only the value of kind matters.
        switch (this.kind) {
            case 1:
                {
                    DiagnosticActivity diagnosticActivity = (DiagnosticActivity) activity;
                    // The flag is the guard against injecting twice. It is set before any provider
                    // runs, so a repeated call skips the whole block even if an earlier attempt
                    // threw partway.
                    if (!diagnosticActivity.injected) {
                        diagnosticActivity.injected = true;
                        // generatedComponent returns the activity's component, which is cast to
                        // the per-activity interface and then to ActivityComponentImpl, whose
                        // singletonImpl field holds the providers. Both casts must succeed for
                        // that object, or this throws ClassCastException before any field is set.
                        DiagnosticComponent component = (DiagnosticComponent) diagnosticActivity.generatedComponent();
                        DiagnosticActivity target = (DiagnosticActivity) UnsafeCasts.unsafeCast(diagnosticActivity);
                        // Read once into a local so that the three provider lookups below share
                        // it.
                        SingletonComponentImpl singleton = ((ActivityComponentImpl) component).singletonImpl;
                        // This activity receives three values, each from its own provider: the
                        // data store manager, reportClient from diagnosticsReporterProvider, and
                        // jobScope from diagnosticsCollectorProvider.
                        target.dataStoreManager = singleton.dataStoreManagerProvider.get();
                        target.reportClient = singleton.diagnosticsReporterProvider.get();
                        target.jobScope = singleton.diagnosticsCollectorProvider.get();
                    }
                    return;
                }
            case 2:
                {
                    FeedbackActivity feedbackActivity = (FeedbackActivity) activity;
                    if (!feedbackActivity.injected) {
                        feedbackActivity.injected = true;
                        // Same pattern as the diagnostic case with a single field: only
                        // dataStoreManager is assigned.
                        FeedbackComponent component = (FeedbackComponent) feedbackActivity.generatedComponent();
                        ((FeedbackActivity) UnsafeCasts.unsafeCast(feedbackActivity)).dataStoreManager = ((ActivityComponentImpl) component).singletonImpl.dataStoreManagerProvider.get();
                    }
                    return;
                }
            case 3:
                {
                    ReaderSettingsPreviewActivity previewActivity = (ReaderSettingsPreviewActivity) activity;
                    if (!previewActivity.injected) {
                        previewActivity.injected = true;
                        // Like the feedback case, a single assignment of dataStoreManager through
                        // the singleton providers.
                        ReaderSettingsPreviewComponent component = (ReaderSettingsPreviewComponent) previewActivity.generatedComponent();
                        ((ReaderSettingsPreviewActivity) UnsafeCasts.unsafeCast(previewActivity)).dataStoreManager = ((ActivityComponentImpl) component).singletonImpl.dataStoreManagerProvider
                                .get();
                    }
                    return;
                }
            case 5:
                {
                    SponsorActivity sponsorActivity = (SponsorActivity) activity;
                    if (!sponsorActivity.injected) {
                        sponsorActivity.injected = true;
                        SponsorComponent component = (SponsorComponent) sponsorActivity.generatedComponent();
                        // The sponsor activity gets two values: the data store manager, and
                        // gitHubContributorsClient taken from contributorsClientProvider.
                        SponsorActivity target = (SponsorActivity) UnsafeCasts.unsafeCast(sponsorActivity);
                        SingletonComponentImpl singleton = ((ActivityComponentImpl) component).singletonImpl;
                        target.dataStoreManager = singleton.dataStoreManagerProvider.get();
                        // Provider lookups happen after the flag is set, in the order written, so
                        // the manager is resolved before the contributors client.
                        target.gitHubContributorsClient = singleton.contributorsClientProvider.get();
                    }
                    return;
                }
            case 6:
                {
                    WebViewActivity webViewActivity = (WebViewActivity) activity;
                    if (!webViewActivity.injected) {
                        webViewActivity.injected = true;
                        // The component is still fetched and cast as in the other branches, so a
                        // component of the wrong type throws here too.
                        WebViewComponent component = (WebViewComponent) webViewActivity.generatedComponent();
                        WebViewActivity target = (WebViewActivity) UnsafeCasts.unsafeCast(webViewActivity);
                        // The provider is resolved, but the value is not stored on the activity.
                        DataStoreManager manager = ((ActivityComponentImpl) component).singletonImpl.dataStoreManagerProvider.get();
                        target.getClass();
                    }
                    return;
                }
            case 0:
                {
                    DetailActivity detailActivity = (DetailActivity) activity;
                    if (!detailActivity.injected) {
                        detailActivity.injected = true;
                        // Single-field case: dataStoreManager only, read from the same singleton
                        // provider as the other branches.
                        DetailComponent component = (DetailComponent) detailActivity.generatedComponent();
                        ((DetailActivity) UnsafeCasts.unsafeCast(detailActivity)).dataStoreManager = ((ActivityComponentImpl) component).singletonImpl.dataStoreManagerProvider.get();
                    }
                    return;
                }
            case 4:
                {
                    SettingsActivity settingsActivity = (SettingsActivity) activity;
                    if (!settingsActivity.injected) {
                        settingsActivity.injected = true;
                        // Single-field case for the settings screen, resolved through the same
                        // component casts.
                        SettingsComponent component = (SettingsComponent) settingsActivity.generatedComponent();
                        ((SettingsActivity) UnsafeCasts.unsafeCast(settingsActivity)).dataStoreManager = ((ActivityComponentImpl) component).singletonImpl.dataStoreManagerProvider.get();
                    }
                    return;
                }
            case 7:
                {
                    WelcomeActivity welcomeActivity = (WelcomeActivity) activity;
                    if (!welcomeActivity.injected) {
                        welcomeActivity.injected = true;
                        // The welcome activity also gets only dataStoreManager.
                        WelcomeComponent component = (WelcomeComponent) welcomeActivity.generatedComponent();
                        ((WelcomeActivity) UnsafeCasts.unsafeCast(welcomeActivity)).dataStoreManager = ((ActivityComponentImpl) component).singletonImpl.dataStoreManagerProvider.get();
                    }
                    return;
                }
            case 8:
                {
                    // The main activity is the only one that also gets the repository, the built-in
                    // guide seeder and the TTS player.
                    MainActivity mainActivity = (MainActivity) activity;
                    if (!mainActivity.injected) {
                        mainActivity.injected = true;
                        MainComponent component = (MainComponent) mainActivity.generatedComponent();
                        MainActivity target = (MainActivity) UnsafeCasts.unsafeCast(mainActivity);
                        // Four assignments follow in this order. Each field is tied to a specific
                        // provider, so changing a field's type means changing the provider it
                        // reads.
                        SingletonComponentImpl singleton = ((ActivityComponentImpl) component).singletonImpl;
                        target.dataStoreManager = singleton.dataStoreManagerProvider.get();
                        target.bookRepository = singleton.bookRepositoryProvider.get();
                        // builtinGuideSeeder is filled from fontCatalogProvider, and ttsController
                        // from ttsPlayerProvider.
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
                        // The bookshelf categories screen receives only dataStoreManager.
                        BookshelfCategoriesComponent component = (BookshelfCategoriesComponent) categoriesActivity.generatedComponent();
                        ((BookshelfCategoriesActivity) UnsafeCasts.unsafeCast(categoriesActivity)).dataStoreManager = ((ActivityComponentImpl) component).singletonImpl.dataStoreManagerProvider
                                .get();
                    }
                    return;
                }
            case 9:
                {
                    BookDetailsActivity detailsActivity = (BookDetailsActivity) activity;
                    if (!detailsActivity.injected) {
                        detailsActivity.injected = true;
                        // Same single assignment for the book details screen.
                        BookDetailsComponent component = (BookDetailsComponent) detailsActivity.generatedComponent();
                        ((BookDetailsActivity) UnsafeCasts.unsafeCast(detailsActivity)).dataStoreManager = ((ActivityComponentImpl) component).singletonImpl.dataStoreManagerProvider
                                .get();
                    }
                    return;
                }
            case 12:
                {
                    BookshelfCategoryBooksActivity categoryBooksActivity = (BookshelfCategoryBooksActivity) activity;
                    if (!categoryBooksActivity.injected) {
                        categoryBooksActivity.injected = true;
                        // Same single assignment for the category books screen.
                        BookshelfCategoryBooksComponent component = (BookshelfCategoryBooksComponent) categoryBooksActivity.generatedComponent();
                        ((BookshelfCategoryBooksActivity) UnsafeCasts.unsafeCast(categoryBooksActivity)).dataStoreManager = ((ActivityComponentImpl) component).singletonImpl.dataStoreManagerProvider
                                .get();
                    }
                    return;
                }
            case 10:
                {
                    BookNotesActivity notesActivity = (BookNotesActivity) activity;
                    if (!notesActivity.injected) {
                        notesActivity.injected = true;
                        // Same single assignment for the notes screen.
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
                        // Same steps as the web view case: the component cast still runs, so a
                        // mismatched component throws here as in the other branches.
                        CoverSearchComponent component = (CoverSearchComponent) coverSearchActivity.generatedComponent();
                        CoverSearchActivity target = (CoverSearchActivity) UnsafeCasts.unsafeCast(coverSearchActivity);
                        // The provider is resolved, but the value is not stored on the activity.
                        DataStoreManager manager = ((ActivityComponentImpl) component).singletonImpl.dataStoreManagerProvider.get();
                        target.getClass();
                    }
                    return;
                }
            case 14:
                {
                    TxtEditorActivity editorActivity = (TxtEditorActivity) activity;
                    if (!editorActivity.injected) {
                        editorActivity.injected = true;
                        // The text editor receives only dataStoreManager.
                        TxtEditorComponent component = (TxtEditorComponent) editorActivity.generatedComponent();
                        ((TxtEditorActivity) UnsafeCasts.unsafeCast(editorActivity)).dataStoreManager = ((ActivityComponentImpl) component).singletonImpl.dataStoreManagerProvider.get();
                    }
                    return;
                }
            // Reached for kind 15 and for any value outside 0 to 14, including negative ones. In
            // that case the activity must be a TxtTocRuleHelpActivity, or the cast below throws
            // ClassCastException.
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
