/*
 * Holds a non-null SharedPreferences instance passed in at construction, exposed through a public
 * mutable field.
 */
package app.settings.scroll;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class PreferenceHolder {
    @NonNull
    public SharedPreferences preferences;

    public PreferenceHolder(@NonNull SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }
}
