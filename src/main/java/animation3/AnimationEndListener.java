/*
 * Called when an animation stops running because it met its end condition.
 */
package animation3;

/*
 * 动画结束监听器
 * */
public interface AnimationEndListener {
    void onEnd();
}
