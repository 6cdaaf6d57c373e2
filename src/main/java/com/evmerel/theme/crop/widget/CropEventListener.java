/*
 * Crop gesture callbacks: implementers must handle drag and scale starts, while every other event
 * defaults to doing nothing.
 */
package com.evmerel.theme.crop.widget;

public interface CropEventListener {
    void onStartDrag();
    void onStartScale();

    default void onViewTab() {
    }
    default void onStopDrag() {
    }
    default void onStopScale() {
    }
    default void onStartBounce() {
    }
    default void onStopBounce() {
    }
    default void onChangeCropAreaUpdate() {
    }

}
