/*
 * Builder for view-model components. Callers must supply a saved-state handle and a view-model
 * lifecycle before build. build checks both, then creates a ViewModelComponentImpl tied to the
 * singleton and retained components and the handle.
 */
package app.startup;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.Preconditions;

import java.util.Objects;

public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
  public final SingletonComponentImpl singletonImpl;

  public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

  public SavedStateHandle savedStateHandle;

  public ViewModelLifecycle viewModelLifecycle;

  public ViewModelComponentBuilderImpl(SingletonComponentImpl singletonComponentImpl,
      ActivityRetainedComponentImpl activityRetainedComponentImpl) {
    this.singletonImpl = singletonComponentImpl;
    this.activityRetainedComponentImpl = activityRetainedComponentImpl;
  }

  @Override
  public ViewModelComponentBuilder savedStateHandle(
      SavedStateHandle handle) {
    // A null handle throws a NullPointerException here, at the setter, rather than later in build;
    // calling the setter twice keeps the last value.
    this.savedStateHandle = Objects.requireNonNull(handle);
    return this;
  }

  @Override
  public ViewModelComponentBuilder viewModelLifecycle(
      ViewModelLifecycle lifecycle) {
    this.viewModelLifecycle = Objects.requireNonNull(lifecycle);
    return this;
  }

  @Override
  public ViewModelComponent build() {
    // Throws if either setter was skipped, so calling build right after construction fails.
    Preconditions.checkBuilderRequirement(this.savedStateHandle, SavedStateHandle.class);
    Preconditions.checkBuilderRequirement(this.viewModelLifecycle, ViewModelLifecycle.class);
    // Each build creates a separate component with its own ten view-model providers.
    return new ViewModelComponentImpl(singletonImpl, activityRetainedComponentImpl, savedStateHandle);
  }
}
