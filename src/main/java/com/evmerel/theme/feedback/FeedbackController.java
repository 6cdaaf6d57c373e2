/*
 * Runs remove and favorite actions on a ThemeItem through the registered FeedbackListener, but
 * only while the account is logged in. When it is not, the item (and, for positional removal, its
 * position) is stored in the pending fields and the account screen is opened. resume() then
 * replays the stored action if login succeeded, or discards it if not. Set the listener first,
 * call resume() from the activity's resume, and call onDestroy() when the activity ends.
 */
package com.evmerel.theme.feedback;

import android.app.Activity;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import account2.VivoAccountManager;
import com.evmerel.theme.utils.ToastUtils;

/**
 * activity是否需要切换账号成功刷新页面
 * 操作动作是否需要重新进行
 * 操作数据：删除项、收藏项
 */
public final class FeedbackController {
    private Activity activity;
    private FeedbackListener listener;

    // 是否先需要登录完在进行删除数据操作
    private boolean pendingRemove = false;
    // 是否先需要登录完再收藏
    private boolean pendingFavorite = false;
    // 待处理删除的item
    private ThemeItem pendingRemoveItem;
    // 待删除的item的位置
    private int pendingRemovePosition = -1;
    // 待处理收藏的item
    private ThemeItem pendingFavoriteItem;
    // 用来支持是否需要删除数据在反向刷新的位置处理
    private boolean usePosition = false;

    /**
     * 构造方法
     *
     * @param activity Activity。context
     */
    public FeedbackController(Activity activity, boolean usePosition) {
        this.activity = activity;
        this.usePosition = usePosition;
    }

    /**
     * activity生命周期方法只能获取账号成功的，并且是在resume过程中
     * 从账号切换窗口回来，继续执行需要账号的数据操作
     */
    public final void resume() {
        // Pending state is cleared only after a replay, so with a null listener it waits for a
        // later resume; when not logged in, everything pending is dropped.
        if (VivoAccountManager.getInstance().isLogin()) {
            if (pendingRemove && pendingRemoveItem != null && listener != null) {
                if (usePosition) {
                    listener.removeListItem(pendingRemoveItem, pendingRemovePosition);
                    pendingRemovePosition = -1;
                } else {
                    listener.removeListItem(pendingRemoveItem);
                }
                pendingRemoveItem = null;
                pendingRemove = false;
            }
            if (pendingFavorite && pendingFavoriteItem != null && listener != null) {
                listener.favoriteItem(pendingFavoriteItem);
                pendingFavoriteItem = null;
                pendingFavorite = false;
            }
        } else {
            pendingRemove = false;
            pendingFavorite = false;
            pendingRemoveItem = null;
            pendingFavoriteItem = null;
            pendingRemovePosition = -1;
        }
    }

    /**
     * 需要删除项
     */
    public final void onItemRemove(ThemeItem item) {
        // Logged in means act at once and forget any earlier pending removal; otherwise only the
        // latest item is kept, since a second call overwrites the first.
        if (VivoAccountManager.getInstance().isLogin()) {
            if (listener != null) {
                listener.removeListItem(item);
            }
            pendingRemoveItem = null;
            pendingRemove = false;
        } else {
            pendingRemoveItem = item;
            pendingRemove = true;
            VivoAccountManager.getInstance().toVivoAccount(activity);
        }
    }

    /**
     * 需要收藏项
     */
    public final void onItemFavorite(ThemeItem item) {
        if (VivoAccountManager.getInstance().isLogin()) {
            if (listener != null) {
                listener.favoriteItem(item);
            }
            pendingFavoriteItem = null;
            pendingFavorite = false;
        } else {
            pendingFavoriteItem = item;
            pendingFavorite = true;
            VivoAccountManager.getInstance().toVivoAccount(activity);
        }
    }

    /**
     * 需要删除项，支持列表中按位置删除
     *
     * @param item
     * @param position
     * @param notifactionId
     */
    public final void onItemRemove(ThemeItem item, int position, int notifactionId) {
        // Items of category 5 are never removed, and no login check is made: registered feedback
        // views are refreshed and a toast is shown instead.
        if (item.getCategory() == 5) {
            FeedbackViewManager.getInstance().notifyViews();
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.has_no_more_recommend));
            return;
        }
        if (!VivoAccountManager.getInstance().isLogin()) {
            pendingRemoveItem = item;
            pendingRemove = true;

            // Kept so resume() can replay the removal at the same list position when usePosition
            // is true.
            pendingRemovePosition = position;
            VivoAccountManager.getInstance().toVivoAccount(activity);
            return;
        }

        if (listener != null) {
            listener.removeListItem(item, position);
        }
        pendingRemoveItem = null;
        pendingRemove = false;
        pendingRemovePosition = -1;

    }

    /**
     * Activity结束调用
     *
     */
    public final void onDestroy() {
        // Drops the activity reference; after this, the controller has no activity to open the
        // account screen with.
        activity = null;
        pendingRemove = false;
        pendingFavorite = false;
        pendingRemoveItem = null;
        pendingFavoriteItem = null;
    }

    /**
     * 设置监听
     *
     * @param listener
     */
    public final void setonFeedbackControllerListener(FeedbackListener listener) {
        this.listener = listener;
    }

    /**
     * Receives both immediate actions and those replayed by resume() after login.
     */
    public interface FeedbackListener {
        void removeListItem(ThemeItem item, int clickPos);

        void removeListItem(ThemeItem item);

        void favoriteItem(ThemeItem item);

    }

}
