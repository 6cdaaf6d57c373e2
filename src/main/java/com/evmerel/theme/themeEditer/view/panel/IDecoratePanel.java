/*
 * Contract for a decorate panel: it restyles a VEditText, receives a gallery result code and flag,
 * and reacts to configuration changes.
 */
package com.evmerel.theme.themeEditer.view.panel;

import android.content.res.Configuration;

import com.torviria.widget.edittext.VEditText;

public interface IDecoratePanel {
    void changeEditRoundNormal(VEditText vEditText);

    void onGalleryResult(int code, boolean result);

    void update(Configuration configuration);
}
