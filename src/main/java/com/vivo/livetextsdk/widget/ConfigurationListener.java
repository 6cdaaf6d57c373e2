/*
 * Callback that receives a new Configuration through its single method, onConfigurationChanged.
 */
package com.vivo.livetextsdk.widget;

import android.content.res.Configuration;

public interface ConfigurationListener {
    void onConfigurationChanged(Configuration configuration);
}
