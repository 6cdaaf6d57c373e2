package com.evmerel.theme.crop.widget;

/**
 * Gesture callbacks of TouchGestureHandler: scale about a focus (with the focus movement since the
 * last frame in the five-argument form), one-finger drag and fling.
 */
public interface EditorMarker {
    void onScale(float scaleFactor, float focusX, float focusY);

    void onScale(float scaleFactor, float focusX, float focusY, float dx, float dy);

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);
} // EditorMarker
