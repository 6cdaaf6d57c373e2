/*
 * Called for each animation of a group when that group is dispatched.
 */
package animation3;

/*
 * 动画开始监听器
 * */
public interface AnimationStartListener {
    void onStart();
}
