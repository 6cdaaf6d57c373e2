/*
 * Receives a running animation's interpolated progress on each frame.
 */
package animation3;

/*
 * 属性值更新监听器
 * */
public interface ValueUpdateListener {
    void update(float value);
}
