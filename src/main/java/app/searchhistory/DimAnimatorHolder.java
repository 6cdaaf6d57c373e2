package app.searchhistory;

import com.torviria.widget.searchhistory.VSearchHistoryView;

/**
 * 以false参数调用VSearchHistoryView.applyExecuteAnim的任务
 */
public final class DimAnimatorHolder implements Runnable {
    public final VSearchHistoryView host;  // 搜索历史视图
    public final int kind;

    /**
     * 构造器
     */
    public DimAnimatorHolder(VSearchHistoryView i, int kind) {
        this.kind = kind;
        host = i;
    }

    /**
     * Every kind turns the view's execute animation off.
     */
    @Override
    public final void run() {
        // 各类型执行相同的操作
        VSearchHistoryView.applyExecuteAnim(host, false);
    }
}
