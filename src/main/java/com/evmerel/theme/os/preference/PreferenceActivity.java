package com.evmerel.theme.os.preference;

/**
 * Base of the settings screens: Android's preference activity, whose list and fragments
 * (android.app.Fragment) the screens above it use.
 */
public class PreferenceActivity extends android.preference.PreferenceActivity {
}
