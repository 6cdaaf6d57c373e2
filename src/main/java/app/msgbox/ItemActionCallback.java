/*
 * Callback an adapter uses to hand row events, keyed by position, back to its owner.
 */
package app.msgbox;

public interface ItemActionCallback {
    void report(int position);

    /**
     * 列表项被点击
     */
    void onItemClick(int position);
}
