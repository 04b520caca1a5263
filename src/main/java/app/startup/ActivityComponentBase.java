package app.startup;

import app.library.ui.BookDetailsComponent;
import app.library.ui.BookNotesComponent;
import app.library.ui.BookshelfCategoriesComponent;
import app.library.ui.BookshelfCategoryBooksComponent;
import app.library.ui.CoverSearchComponent;
import app.reader.TxtEditorComponent;
import app.reader.TxtTocRuleHelpComponent;
import app.ui.DetailComponent;
import app.ui.DiagnosticComponent;
import app.ui.FeedbackComponent;
import app.ui.ReaderSettingsPreviewComponent;
import app.ui.SettingsComponent;
import app.ui.SponsorComponent;
import app.ui.WebViewComponent;
import app.ui.composables.WelcomeComponent;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Activity component contract; each XComponent interface is the injector of one entry-point
 * activity (kind N of app.ui.ActivityMembersInjector casts the component to it), so removing one
 * breaks the code that looks this component up through it.
 */
public abstract class ActivityComponentBase implements MainComponent,
    BookDetailsComponent, BookNotesComponent, BookshelfCategoriesComponent, BookshelfCategoryBooksComponent, CoverSearchComponent, TxtEditorComponent,
    TxtTocRuleHelpComponent, DetailComponent, DiagnosticComponent, FeedbackComponent, ReaderSettingsPreviewComponent,
    SettingsComponent, SponsorComponent,
    WebViewComponent, WelcomeComponent, GeneratedComponent,
    ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint {
}
