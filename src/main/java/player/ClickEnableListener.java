/*
 * A single-method listener that receives a boolean telling whether the video window takes clicks.
 */
package player;

public interface ClickEnableListener {
    /**
     * 当前视频窗是否可直接点击
     */
    public void canClick(boolean clickEnable);
}
