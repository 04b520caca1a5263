package app.startup;

import app.library.ui.LibraryEntryPoint;
import app.library.ui.LibraryListEntryPoint;
import app.library.ui.LibraryScreenEntryPoint;
import app.library.ui.PlaceholderMarker;
import app.library.ui.SharedMarker;
import app.reader.ReaderEventListener;
import app.reader.ReaderMarker;
import app.ui.DialogEntryPoint;
import app.ui.PageEntryPoint;
import app.ui.PanelEntryPoint;
import app.ui.ScreenMarker;
import app.ui.UiEntryPoint;
import app.ui.ViewEntryPoint;
import app.ui.composables.ComposableEntryPoint;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Activity component contract; each interface listed is an entry point or marker the activity
 * component must satisfy, so removing one breaks the code that looks this component up through it.
 */
public abstract class ActivityComponentBase implements Awaitable,
    LibraryEntryPoint, LibraryListEntryPoint, LibraryScreenEntryPoint, PlaceholderMarker, SharedMarker, ReaderMarker,
    ReaderEventListener, UiEntryPoint, PanelEntryPoint, DialogEntryPoint, ViewEntryPoint,
    ScreenMarker, app.ui.ReaderMarker,
    PageEntryPoint, ComposableEntryPoint, GeneratedComponent,
    ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint {
}
