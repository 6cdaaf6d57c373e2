/*
 * Holds the root, title, action and detail views of one history row for a RecyclerView adapter.
 */
package search.history;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 历史记录项视图持有者
 * 负责管理历史记录项的UI组件引用
 */
public final class HistoryViewHolder extends RecyclerView.ViewHolder {
    public View rootView;
    public TextView titleView;
    public View actionView;
    public TextView detailView;

    /**
     * 构造函数
     * @param itemView 项目视图
     */
    public HistoryViewHolder(View itemView) {
        // Only itemView is stored; the four fields stay null until something assigns them.
        super(itemView);
    }
}
