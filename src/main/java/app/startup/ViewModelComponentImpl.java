/*
 * View-model component made once per saved-state handle; it maps ten view-model class names to
 * providers. Each provider is a ProviderFactory holding the singleton component, this component
 * and an id from 0 to 9. The id at each key must match the class ProviderFactory builds for it.
 * The key list mirrors ActivityComponentImpl.getViewModelKeys, so adding a view model means
 * updating both lists and the ProviderFactory switch.
 */
package app.startup;

import java.util.Collections;
import java.util.Map;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;

import javax.inject.Provider;

public final class ViewModelComponentImpl extends ViewModelComponentBase {
  public final SingletonComponentImpl singletonImpl;

  /**
   * The handle passed in from the builder; the ProviderFactory instances hold this component and
   * so can reach it.
   */
  public final SavedStateHandle savedStateHandle;

  // Named after the switching provider id.
  public final ProviderFactory<ViewModel> viewModelProvider0;

  public final ProviderFactory<ViewModel> viewModelProvider1;

  public final ProviderFactory<ViewModel> viewModelProvider2;

  public final ProviderFactory<ViewModel> viewModelProvider3;

  public final ProviderFactory<ViewModel> viewModelProvider4;

  public final ProviderFactory<ViewModel> viewModelProvider5;

  public final ProviderFactory<ViewModel> viewModelProvider6;

  public final ProviderFactory<ViewModel> viewModelProvider7;

  public final ProviderFactory<ViewModel> viewModelProvider8;

  public final ProviderFactory<ViewModel> viewModelProvider9;

  /**
   * Ten ProviderFactory objects are made for every component, even if only one view model is ever
   * requested from it.
   */
  public ViewModelComponentImpl(SingletonComponentImpl singletonComponentImpl,
      ActivityRetainedComponentImpl activityRetainedComponentImpl,
      SavedStateHandle savedStateHandleParam) {
    this.singletonImpl = singletonComponentImpl;
    this.savedStateHandle = savedStateHandleParam;
    // Provider ids 0 to 9 must match the key order in getHiltViewModelMap and the switch in
    // ProviderFactory.
    this.viewModelProvider0 = new ProviderFactory<>(singletonComponentImpl, this, 0);
    this.viewModelProvider1 = new ProviderFactory<>(singletonComponentImpl, this, 1);
    this.viewModelProvider2 = new ProviderFactory<>(singletonComponentImpl, this, 2);
    this.viewModelProvider3 = new ProviderFactory<>(singletonComponentImpl, this, 3);
    this.viewModelProvider4 = new ProviderFactory<>(singletonComponentImpl, this, 4);
    this.viewModelProvider5 = new ProviderFactory<>(singletonComponentImpl, this, 5);
    this.viewModelProvider6 = new ProviderFactory<>(singletonComponentImpl, this, 6);
    this.viewModelProvider7 = new ProviderFactory<>(singletonComponentImpl, this, 7);
    this.viewModelProvider8 = new ProviderFactory<>(singletonComponentImpl, this, 8);
    this.viewModelProvider9 = new ProviderFactory<>(singletonComponentImpl, this, 9);
  }

  @Override
  public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    // Empty because no class is registered for assisted creation, so a lookup for any class finds
    // nothing.
    return Collections.emptyMap();
  }

  @Override
  public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
    // Initial capacity 10 matches the ten puts below.
    MapBuilder<String, Provider<ViewModel>> providers = MapBuilder.newMapBuilder(10);
    // String keys become class keys through LazyClassKeyMap. For example, a lookup with the
    // BookReadingViewModel class matches this first key and yields viewModelProvider0 (id 0).
    providers.put("app.library.ui.BookReadingViewModel", viewModelProvider0);
    providers.put("app.library.ui.BookDetailViewModel", viewModelProvider1);
    providers.put("app.library.ui.BookListViewModel", viewModelProvider2);
    providers.put("app.library.LibraryViewModel", viewModelProvider3);
    providers.put("app.ui.ReaderSettingsViewModel", viewModelProvider4);
    providers.put("app.reader.ReaderViewModel", viewModelProvider5);
    providers.put("app.ui.SettingsViewModel", viewModelProvider6);
    providers.put("app.reading.stats.ReadingViewModel", viewModelProvider7);
    providers.put("app.reader.TxtEditorViewModel", viewModelProvider8);
    providers.put("app.ui.composables.WelcomeStateHolder", viewModelProvider9);
    Map<String, Provider<ViewModel>> entries = providers.build();
    // A read-only map; with ten entries the emptyMap branch is not reached.
    Map<String, Provider<ViewModel>> map = entries.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(entries);
    return LazyClassKeyMap.of(map);
  }
}
