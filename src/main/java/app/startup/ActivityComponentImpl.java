package app.startup;

import app.dispatch.NotificationBuilderWrapper;
import app.dispatch.WrappedDelegate;
import app.library.BookScreens;
import app.library.ui.LibraryScreenKt;
import app.reader.Mapper;
import app.ui.UrlOpener;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.Collections;
import java.util.Map;

/**
 * Activity-scoped component; it holds the singleton and retained components it was built from and
 * hands them to every child builder it creates.
 */
public final class ActivityComponentImpl extends ActivityComponentBase {
  public final SingletonComponentImpl singletonImpl;

  public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

  public final ActivityComponentImpl activityComponentImpl = this;

  public ActivityComponentImpl(SingletonComponentImpl singletonComponentImpl,
      ActivityRetainedComponentImpl activityRetainedComponentImpl) {
    this.singletonImpl = singletonComponentImpl;
    this.activityRetainedComponentImpl = activityRetainedComponentImpl;
  }

  @Override
  public FragmentComponentBuilder fragmentComponentBuilder() {
    // The trailing 22 selects which builder variant the wrapper acts as; other ids give a
    // different builder.
    return new NotificationBuilderWrapper(singletonImpl, activityRetainedComponentImpl, activityComponentImpl, 22);
  }

  @Override
  public ViewComponentBuilder viewComponentBuilder() {
    // The view builder takes no parent state, so each call returns a fresh, independent instance.
    return new WrappedDelegate();
  }

  @Override
  public Map getViewModelKeys() {
    // Keys are view model class names; the static field reads load the owning classes.
    da.d_2 keys = new da.d_2(10);
    int stable = LibraryScreenKt.stable;
    Boolean included = Boolean.TRUE;
    keys.a(included, "u7.e0");
    int stable1 = LibraryScreenKt.stable;
    keys.a(included, "u7.a1");
    int stable2 = LibraryScreenKt.stable;
    keys.a(included, "u7.o7");
    int stable3 = BookScreens.stable;
    keys.a(included, "w7.t0");
    int stable4 = UrlOpener.stable;
    keys.a(included, "a8.t5");
    int stable5 = Mapper.stable;
    keys.a(included, "y7.rc");
    int stable6 = UrlOpener.stable;
    keys.a(included, "a8.n9");
    keys.a(included, "c8.a0");
    int stable7 = Mapper.stable;
    keys.a(included, "y7.dg");
    keys.a(included, "e8.q0");
    Map entries = keys.a;
    // An empty map becomes the shared empty map; otherwise callers get a read-only view and cannot
    // add keys.
    Map map = entries.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(entries);
    return new da.c_2(map);
  }

  @Override
  public ViewModelComponentBuilder getViewModelComponentBuilder() {
    return new ViewModelComponentBuilderImpl(singletonImpl, activityRetainedComponentImpl);
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Builds the keys and a new view model builder on every call, so nothing is cached between
    // calls.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilderImpl(singletonImpl, activityRetainedComponentImpl));
  }
}
