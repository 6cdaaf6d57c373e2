/*
 * Runs remove and favorite actions on theme items only while an account is logged in. Otherwise it
 * stores the item as pending and opens account login from the activity. resume() is meant to run
 * when the activity returns: if login succeeded it replays the pending actions through the
 * listener, and if not it drops them. No action reaches the list until a listener is set with
 * setonFeedbackControllerListener, and onDestroy clears pending state and the activity reference.
 */
package app.feedback;

import android.app.Activity;

import com.evmerel.theme.common.ThemeItem;

import account2.AccountManager;

/**
 * Feedback item action handler
 *
 */
public class FeedbackItemActionHandler {

    public Activity activity;
    /**
     * -1 means no position. It is only read when positionRemoval is true, and it is reset to -1
     * after that replay.
     */
    public int pendingRemovePosition = -1;
    public boolean pendingRemove;
    public boolean pendingFavorite;

    public ThemeItem pendingRemoveItem;
    public ThemeItem pendingFavoriteItem;
    public ItemActionListener listener;
    /**
     * Chooses which removeListItem overload resume uses for a pending removal.
     */
    public boolean positionRemoval = false;

    public FeedbackItemActionHandler(Activity activity, boolean positionRemoval) {
        this.activity = activity;
        this.positionRemoval = positionRemoval;
    }

    public void onItemRemove(ThemeItem item) {
        if (AccountManager.getInstance().isLogin()) {
            if (null != listener) {
                listener.removeListItem(item);
            }
            // A logged-in action clears any older pending removal, so resume will not replay a
            // stale item.
            pendingRemoveItem = null;
            pendingRemove = false;
        } else {
            pendingRemoveItem = item;
            pendingRemove = true;
            app.account.BusinessAbilityHelper.toVivoAccount(activity);
        }
    }

    public void onItemFavorite(ThemeItem item) {
        if (AccountManager.getInstance().isLogin()) {
            if (null != listener) {
                listener.favoriteItem(item);
            }
            pendingFavoriteItem = null;
            pendingFavorite = false;
        } else {
            pendingFavoriteItem = item;
            pendingFavorite = true;
            app.account.BusinessAbilityHelper.toVivoAccount(activity);
        }
    }

    public void resume() {
        if (AccountManager.getInstance().isLogin()) {
            if (pendingRemove && null != pendingRemoveItem) {
                // With no listener yet, the pending item is kept, so a later resume can still
                // replay it.
                if (null != listener) {
                    if (positionRemoval) {
                        listener.removeListItem(pendingRemoveItem, pendingRemovePosition);
                        pendingRemovePosition = -1;
                    } else {
                        listener.removeListItem(pendingRemoveItem);
                    }
                    pendingRemoveItem = null;
                    pendingRemove = false;
                }
            }
            if (pendingFavorite && null != pendingFavoriteItem) {
                if (null != listener) {
                    listener.favoriteItem(pendingFavoriteItem);
                    pendingFavoriteItem = null;
                    pendingFavorite = false;
                }
            }
        } else {
            // Still not logged in on return, for example after the login screen was left, so
            // pending actions are dropped rather than replayed on some later resume.
            pendingRemove = false;
            pendingFavorite = false;

            pendingRemoveItem = null;
            pendingFavoriteItem = null;
            pendingRemovePosition = -1;
        }
    }


    public void onDestroy() {
        pendingRemove = false;
        pendingFavorite = false;

        pendingRemoveItem = null;
        pendingFavoriteItem = null;
        activity = null;
    }

    public void setonFeedbackControllerListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public interface ItemActionListener {

        void removeListItem(ThemeItem item);

        void removeListItem(ThemeItem item, int position);

        void favoriteItem(ThemeItem item);
    }

}
