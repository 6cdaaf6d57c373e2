package com.evmerel.theme.attendance.widgetedit;

/**
 * This interface declares no methods, so onImageSaved in its implementer is not an override.
 */
public interface ImageSavedListener {
}
