package app.ui;

/**
 * Injector of ReaderSettingsPreviewActivity in the activity component (its Hilt generated injector); the inject branch
 * for it in app.ui.ActivityMembersInjector casts the component to this type.
 */
public interface ReaderSettingsPreviewComponent {
}
