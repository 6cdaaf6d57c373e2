package com.vivo.vcard.callback;

import com.vivo.vcard.pojo.ConfigData;

// Stands in for com.vivo.vcard.callback.ConfigListener of the vendor SDK, which the build lacks.
public interface ConfigListener {
    void onResult(ConfigData configData);
}
