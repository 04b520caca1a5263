package app.startup;

import java.util.Collections;
import java.util.Map;

import androidx.lifecycle.SavedStateHandle;

import app.library.BookScreens;
import app.library.ui.LibraryScreenKt;
import app.reader.Mapper;
import app.ui.UrlOpener;

/**
 * One component per view model instance, holding that instance's saved state handle.
 */
public final class ViewModelComponentImpl extends ViewModelComponentBase {
  public final SingletonComponentImpl singletonImpl;

  public final SavedStateHandle savedStateHandle;

  // Named after the switching provider id.
  public final ViewModelSwitchingProvider viewModelProvider0;

  public final ViewModelSwitchingProvider viewModelProvider1;

  public final ViewModelSwitchingProvider viewModelProvider2;

  public final ViewModelSwitchingProvider viewModelProvider3;

  public final ViewModelSwitchingProvider viewModelProvider4;

  public final ViewModelSwitchingProvider viewModelProvider5;

  public final ViewModelSwitchingProvider viewModelProvider6;

  public final ViewModelSwitchingProvider viewModelProvider7;

  public final ViewModelSwitchingProvider viewModelProvider8;

  public final ViewModelSwitchingProvider viewModelProvider9;

  public ViewModelComponentImpl(SingletonComponentImpl singletonComponentImpl,
      ActivityRetainedComponentImpl activityRetainedComponentImpl,
      SavedStateHandle savedStateHandleParam) {
    this.singletonImpl = singletonComponentImpl;
    this.savedStateHandle = savedStateHandleParam;
    // Provider ids 0 to 9 must match the key order in getHiltViewModelMap and the switch in
    // ViewModelSwitchingProvider.
    this.viewModelProvider0 = new ViewModelSwitchingProvider(singletonComponentImpl, this, 0);
    this.viewModelProvider1 = new ViewModelSwitchingProvider(singletonComponentImpl, this, 1);
    this.viewModelProvider2 = new ViewModelSwitchingProvider(singletonComponentImpl, this, 2);
    this.viewModelProvider3 = new ViewModelSwitchingProvider(singletonComponentImpl, this, 3);
    this.viewModelProvider4 = new ViewModelSwitchingProvider(singletonComponentImpl, this, 4);
    this.viewModelProvider5 = new ViewModelSwitchingProvider(singletonComponentImpl, this, 5);
    this.viewModelProvider6 = new ViewModelSwitchingProvider(singletonComponentImpl, this, 6);
    this.viewModelProvider7 = new ViewModelSwitchingProvider(singletonComponentImpl, this, 7);
    this.viewModelProvider8 = new ViewModelSwitchingProvider(singletonComponentImpl, this, 8);
    this.viewModelProvider9 = new ViewModelSwitchingProvider(singletonComponentImpl, this, 9);
  }

  @Override
  public Map getHiltViewModelAssistedMap() {
    // No view model uses assisted injection, so this map is always empty.
    return Collections.EMPTY_MAP;
  }

  @Override
  public Map getHiltViewModelMap() {
    // Capacity 10 matches the ten entries added below.
    da.d_2 providers = new da.d_2(10);
    int stable = LibraryScreenKt.stable;
    providers.a(viewModelProvider0, "u7.e0");
    int stable1 = LibraryScreenKt.stable;
    providers.a(viewModelProvider1, "u7.a1");
    int stable2 = LibraryScreenKt.stable;
    providers.a(viewModelProvider2, "u7.o7");
    int stable3 = BookScreens.stable;
    providers.a(viewModelProvider3, "w7.t0");
    int stable4 = UrlOpener.stable;
    providers.a(viewModelProvider4, "a8.t5");
    int stable5 = Mapper.stable;
    providers.a(viewModelProvider5, "y7.rc");
    int stable6 = UrlOpener.stable;
    providers.a(viewModelProvider6, "a8.n9");
    providers.a(viewModelProvider7, "c8.a0");
    int stable7 = Mapper.stable;
    providers.a(viewModelProvider8, "y7.dg");
    providers.a(viewModelProvider9, "e8.q0");
    Map entries = providers.a;
    // Wrapped read-only so callers cannot change which provider a key resolves to.
    Map map = entries.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(entries);
    return new da.c_2(map);
  }
}
