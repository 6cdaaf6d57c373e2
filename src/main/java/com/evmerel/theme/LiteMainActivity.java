/*
 * An activity that only calls the superclass onCreate and sets no content.
 */
package com.evmerel.theme;

import android.app.Activity;
import android.os.Bundle;

/**
 * 轻量空壳
 */
public class LiteMainActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
