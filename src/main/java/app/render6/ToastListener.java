package app.render6;

import android.content.Context;

import java.util.Map;

/**
 * Takes the Tips helper's statistics: set up once with the application, then plain events and
 * events to send at once, each with its parameters.
 */
public interface ToastListener {
    void initialize(Context context);

    void onEvent(String eventId, Map<String, Object> params);

    void onRealtimeEvent(String eventId, Map<String, Object> params);
}
