/*
 * An activity that only runs the base onCreate, setting no content view and holding no state of
 * its own.
 */
package com.evmerel.theme;

import android.app.Activity;
import android.os.Bundle;

public class DevelopMainActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
