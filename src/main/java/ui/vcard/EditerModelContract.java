package ui.vcard;

import android.content.Intent;

import callback.EditDataCallback;

/**
 * Model side of the theme editor: builds the editor data for the intent that opened it.
 */
public interface EditerModelContract {
    void loadThemeEditerData(Intent intent, int screenSize, EditDataCallback editDataCallback);
}
