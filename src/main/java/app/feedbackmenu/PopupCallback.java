package app.feedbackmenu;

/**
 * A callback owned by a FeedbackMenuPopup; it declares no members of its own.
 */
public interface PopupCallback {
}
