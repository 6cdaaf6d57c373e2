package app.drag;

import androidx.recyclerview.widget.RecyclerView;

/**
 * DragCallback calls startDrag once per drag, onMove for each swap, then endDrag, and ignores
 * onMove's result.
 */
public interface DragActionListener {
    /**
     * 用于移动过程中的点位交换处理
     * @param fromPos 起始点位
     * @param toPos 移动后点位
     * @return 是否允许移动
     */
    boolean onMove(int fromPos, int toPos);

    /**
     *  开始拖动
     * @param viewHolder 拖动对应的 ViewHolder
     */
    void startDrag(RecyclerView.ViewHolder viewHolder);

    /**
     * 结束拖动操作
     * @param viewHolder 拖动对应的 ViewHolder
     */
    void endDrag(RecyclerView.ViewHolder viewHolder);
}
