package com.evmerel.theme.attendance.widgetedit;

/**
 * Told the name of the image that an edit dialog saved.
 */
public interface ImageSavedListener {
    void onImageSaved(String imageName);
}
