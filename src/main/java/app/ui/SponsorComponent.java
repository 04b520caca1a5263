package app.ui;

/**
 * Injector of SponsorActivity in the activity component (its Hilt generated injector); the inject branch
 * for it in app.ui.ActivityMembersInjector casts the component to this type.
 */
public interface SponsorComponent {
}
