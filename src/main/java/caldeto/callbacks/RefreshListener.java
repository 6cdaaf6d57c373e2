/*
 * Single callback that RefreshForwarder delivers to a view implementing it.
 */
package caldeto.callbacks;

public interface RefreshListener {

    /**
     * 刷新时的回调方法
     */
    void onRefresh();

}
