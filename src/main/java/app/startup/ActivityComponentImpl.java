/*
 * Activity-level component that keeps the singleton and activity-retained components it was built
 * from and passes them to the fragment and view-model builders it creates. getViewModelKeys names
 * the ten view-model classes that have bindings. getHiltInternalFactoryFactory pairs those keys
 * with a fresh view-model component builder. FragmentComponentImpl reaches the same factory by
 * delegating to this component.
 */
package app.startup;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;

import java.util.Collections;
import java.util.Map;

public final class ActivityComponentImpl extends ActivityComponentBase {
  public final SingletonComponentImpl singletonImpl;

  public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

  /**
   * Always equal to this; it is handed to FragmentComponentBuilderImpl so fragment components can
   * reach their parent activity component.
   */
  public final ActivityComponentImpl activityComponentImpl = this;

  public ActivityComponentImpl(SingletonComponentImpl singletonComponentImpl,
      ActivityRetainedComponentImpl activityRetainedComponentImpl) {
    this.singletonImpl = singletonComponentImpl;
    this.activityRetainedComponentImpl = activityRetainedComponentImpl;
  }

  @Override
  public FragmentComponentBuilder fragmentComponentBuilder() {
    // Each call returns a new builder carrying all three components, so a fragment component can
    // reach bindings at every level above it.
    return new FragmentComponentBuilderImpl(singletonImpl, activityRetainedComponentImpl, activityComponentImpl);
  }

  @Override
  public ViewComponentBuilder viewComponentBuilder() {
    // Unlike the fragment builder, this one gets no parent components.
    return new ViewComponentBuilderImpl();
  }

  @Override
  public Map<Class<?>, Boolean> getViewModelKeys() {
    // Keys are view model class names; LazyClassKeyMap matches them against Class.getName().
    MapBuilder<String, Boolean> keys = MapBuilder.newMapBuilder(10);
    // Every value is TRUE, so only the key set matters. These ten names must match the ten keys in
    // ViewModelComponentImpl.getHiltViewModelMap, in the same order.
    Boolean included = Boolean.TRUE;
    keys.put("app.library.ui.BookReadingViewModel", included);
    keys.put("app.library.ui.BookDetailViewModel", included);
    keys.put("app.library.ui.BookListViewModel", included);
    keys.put("app.library.LibraryViewModel", included);
    keys.put("app.ui.ReaderSettingsViewModel", included);
    keys.put("app.reader.ReaderViewModel", included);
    keys.put("app.ui.SettingsViewModel", included);
    keys.put("app.reading.stats.ReadingViewModel", included);
    keys.put("app.reader.TxtEditorViewModel", included);
    keys.put("app.ui.composables.WelcomeStateHolder", included);
    Map<String, Boolean> entries = keys.build();
    // With ten entries the emptyMap branch is not taken here; either branch yields a read-only
    // map.
    Map<String, Boolean> map = entries.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(entries);
    return LazyClassKeyMap.of(map);
  }

  @Override
  public ViewModelComponentBuilder getViewModelComponentBuilder() {
    return new ViewModelComponentBuilderImpl(singletonImpl, activityRetainedComponentImpl);
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Calls getViewModelKeys again and makes a new builder, so each call builds a new key map and
    // builder rather than reusing earlier ones.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilderImpl(singletonImpl, activityRetainedComponentImpl));
  }
}
