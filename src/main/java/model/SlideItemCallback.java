package model;

/** Told which item of the behavior wallpaper slide list was clicked. */
public interface SlideItemCallback {
    void OnSlideItemClick(int position);
}
