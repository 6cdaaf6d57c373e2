/*
 * Stores one boolean in a private SharedPreferences file, reached through a lazily created
 * singleton. It reads false until a value is saved.
 */
package app.feedback;

import android.content.Context;
import android.content.SharedPreferences;

import com.evmerel.theme.ThemeApp;

/**
 * Remembers whether the feedback splash has been shown.
 */
public class FeedbackPrefs {
    private static final String PREFS_NAME = "feedback_prefs";
    private static final String KEY_FEEDBACK_SHOW_FLAG = "feedback_show_flag";
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile FeedbackPrefs instance;

    public static FeedbackPrefs getInstance() {
        if (instance == null) {
            synchronized (FeedbackPrefs.class) {
                if (instance == null) {
                    instance = new FeedbackPrefs();
                }
            }
        }
        return instance;
    }

    /**
     * The preferences are fetched from the application context on every call, so no reference is
     * held.
     */
    private SharedPreferences prefs() {
        return ThemeApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getFeedbackShowFlag() {
        return prefs().getBoolean(KEY_FEEDBACK_SHOW_FLAG, false);
    }

    public void saveFeedbackShowFlag(boolean shown) {
        // apply writes to disk asynchronously, and later reads in the same process already see the
        // new value.
        prefs().edit().putBoolean(KEY_FEEDBACK_SHOW_FLAG, shown).apply();
    }
}
