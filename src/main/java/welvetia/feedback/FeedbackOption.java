/*
 * Represents one issue type: its checkbox label, a second string kept as commitText, and a checked
 * flag written by OptionCheckListener.
 */
package welvetia.feedback;

public final class FeedbackOption {
    public boolean checked = false;
    public final String text;
    public final String commitText;

    public FeedbackOption(String text, String commitText) {
        this.text = text;
        this.commitText = commitText;
    }
}
