package app.searchhistory;

import com.torviria.widget.searchhistory.VSearchHistoryView;

import androidx.appcompat.app.b_2;

/**
 * 以false参数调用VSearchHistoryView.a的任务
 */
public final class DimAnimatorHolder implements Runnable {
    public final b_2 host;  // 持有VSearchHistoryView的对象
    public final int kind;

    /**
     * 构造器
     */
    public DimAnimatorHolder(b_2 i, int kind) {
        this.kind = kind;
        host = i;
    }

    /**
     * For every kind this casts host.s to VSearchHistoryView, which throws ClassCastException for
     * any other object, and then passes false.
     */
    @Override
    public final void run() {
        // 各类型执行相同的操作
        VSearchHistoryView view = (VSearchHistoryView) host.s;
        VSearchHistoryView.a(view, false);
    }
}
