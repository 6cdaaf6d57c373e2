package app.usage;

/**
 * Told when the system clock or time zone changes.
 */
public interface TimeChangedListener {
    void onTimeChanged();
}
