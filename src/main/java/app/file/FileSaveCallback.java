/*
 * Callback for a save attempt: the file is absent, or saving produced a CachedImage.
 */
package app.file;

import cache.model.CachedImage;

public interface FileSaveCallback {

    void onFileNotExist();

    void onSaveSuccess(CachedImage cachedImage);
}
