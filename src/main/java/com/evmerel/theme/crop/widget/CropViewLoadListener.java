package com.evmerel.theme.crop.widget;

/**
 * Interface for handling CropView loading events.
 */
public interface CropViewLoadListener extends CropEventListener {

    /**
     * Empty defaults let implementers override only the load events they need.
     */
    default void firstIntoViewLoaded() {
    }

    default void wideViewLoaded() {
    }
}
