/*
 * Implements PopupCallback without overriding anything, keeping only the popup it was created for.
 */
package app.feedbackmenu;

public final class PopupCallbackAdapter implements PopupCallback {
    public final FeedbackMenuPopup feedbackMenuPopup;

    public PopupCallbackAdapter(FeedbackMenuPopup feedbackMenuPopup) {
        this.feedbackMenuPopup = feedbackMenuPopup;
    }
}
