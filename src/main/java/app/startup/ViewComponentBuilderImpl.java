package app.startup;

import android.view.View;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.internal.Preconditions;

/** Builds a view component; views get no bindings of their own. */
public final class ViewComponentBuilderImpl implements ViewComponentBuilder {
  public View view;

  @Override
  public ViewComponentBuilder view(View view) {
    this.view = Preconditions.checkNotNull(view);
    return this;
  }

  @Override
  public ViewComponent build() {
    Preconditions.checkBuilderRequirement(view, View.class);
    return new ViewComponentImpl();
  }
}
