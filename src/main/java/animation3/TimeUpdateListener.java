/*
 * Receives the milliseconds since the group's previous frame, or 0 on its first frame.
 */
package animation3;

/**
 * 时间变化监听器
 * */
public interface TimeUpdateListener {
    void onTick(int timeDiff);
}
