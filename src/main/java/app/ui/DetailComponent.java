package app.ui;

/**
 * Injector of DetailActivity in the activity component (its Hilt generated injector); the inject branch
 * for it in app.ui.ActivityMembersInjector casts the component to this type.
 */
public interface DetailComponent {
}
