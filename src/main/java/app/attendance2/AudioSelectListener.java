package app.attendance2;

/**
 * Told when a preset audio row is picked, by its index in the list, or when the custom audio entry
 * is clicked.
 */
public interface AudioSelectListener {
    void onAudioSelected(int position);

    void onCustomAudioClick();
}
