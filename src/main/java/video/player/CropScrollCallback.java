/*
 * Has two callbacks, onDragging and onIdle, one for each scroll state.
 */
package video.player;

/**
 * 裁剪时滚动状态回调
 */
public interface CropScrollCallback {
    void onDragging();

    void onIdle();
}
