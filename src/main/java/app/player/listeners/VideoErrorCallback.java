/*
 * Hooks for a failed video load and a retry tap. ThemePlayerEventListener passes its onError
 * arguments to videoLodeError.
 */
package app.player.listeners;

import java.util.Map;

public interface VideoErrorCallback {
    void videoLodeError(int errorType, String errorMessage, Map<String, Object> extraInfo);

    void tryAgainClick();
}
