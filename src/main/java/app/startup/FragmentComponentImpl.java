/*
 * Fragment component that keeps only its parent activity component; the singleton and retained
 * components passed to its constructor are not stored.
 */
package app.startup;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class FragmentComponentImpl extends FragmentComponentBase {
  public final ActivityComponentImpl activityComponentImpl;

  public FragmentComponentImpl(SingletonComponentImpl singletonComponentImpl,
      ActivityRetainedComponentImpl activityRetainedComponentImpl,
      ActivityComponentImpl activityComponentImpl) {
    this.activityComponentImpl = activityComponentImpl;
  }

  @Override
  public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
    return new ViewWithFragmentComponentBuilderImpl();
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Delegates to the activity, so fragments see the same view-model key set as their activity;
    // each call still builds new objects.
    return activityComponentImpl.getHiltInternalFactoryFactory();
  }
}
