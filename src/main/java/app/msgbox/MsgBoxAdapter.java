/*
 * Feeds a ListView with message-box cards held in the adapter's own msgList. Each MsgItem's
 * message type is mapped to one of 17 view types, and the item is bound through the holder class
 * for that type. getView reuses a recycled row when it can, but for several card kinds it inflates
 * a new one when the fold-screen state stored on the row no longer matches the current state.
 * After binding, each row's edit control is synced with the ListView's checked state, so rows with
 * an edit control need setMsgListView to have run first. Selection lives in the ListView, not in
 * the adapter: setMsgList clears it and switchToEditMode may set it, both through
 * setAllCheckedState.
 */
package app.msgbox;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.msgbox.widget.MsgItemView;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.core.utils.VViewUtils;

import java.util.ArrayList;

import app.fold.FoldScreenUtils;
import app.msgbox.holder.ActivityMsgHolder;
import app.msgbox.holder.AiFontMsgHolder;
import app.msgbox.holder.CheckableCardHolder;
import app.msgbox.holder.CouponMsgHolder;
import app.msgbox.holder.EditControl;
import app.msgbox.holder.EditModeController;
import app.msgbox.holder.GiftMsgHolder;
import app.msgbox.holder.GoldCoinMsgHolder;
import app.msgbox.holder.PictureMsgHolder;
import app.msgbox.holder.RewardsMsgHolder;
import app.msgbox.holder.RingMsgHolder;
import app.msgbox.holder.UpdateMsgHolder;
import app.msgbox.holder.UpdateMsgHolder2;
import app.msgbox.holder.VipCouponMsgHolder;
import app.msg2.MsgUtils;

/**
 * Adapter that shows the message box cards.
 */
public final class MsgBoxAdapter extends ArrayAdapter {

    /**
     * Number of view types that getItemViewType can return, which are 0 through 16; ListView
     * requires every returned type to be below this count.
     */
    public static final int viewTypeCount = 16 + 1;

    public final Context context;
    /**
     * Built from the constructor's context and used for every row that getView creates.
     */
    public LayoutInflater inflater = null;
    /**
     * ListView that holds the checked states; set by setMsgListView and read by getView and
     * setAllCheckedState, and setAllCheckedState does nothing while it is null.
     */
    public ListView listView = null;
    /**
     * Handed to each holder's updateView so card actions reach the host; set by setCallback and
     * may stay null.
     */
    public ItemActionCallback callback = null;
    // Edit mode controller.
    public final EditModeController editController;
    // Effective msg-card list to be shown.
    public ArrayList msgList = new ArrayList();
    // Indent handed to each item's edit control.
    public int indent = -1;
    /**
     * Passes 0 as the layout resource because getView inflates its own layout per type, and
     * getCount and getItem read msgList instead of the ArrayAdapter's own storage.
     */
    public MsgBoxAdapter(Context context) {
        super(context, 0);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Configure edit controller.
        editController = new EditModeController(context);
    }

    @Override
    public MsgItem getItem(int position) {
        MsgItem item = null;
        // Returns null instead of throwing when the list is null or the position is at or past its
        // end.
        if (msgList != null && position < msgList.size()) {
            item = (MsgItem)msgList.get(position);
        }
        return item;
    }

    /**
     * Stretches a card to full width and gives it a rounded background in msgbox_body_bg_color;
     * for gift cards (type 2) the first child is widened instead of the root view.
     */
    public static void setItemBackground(MsgBoxAdapter adapter, View view, int itemType) {
        if (itemType == 2) {
            VViewUtils.setWidth(((ViewGroup) view).getChildAt(0), LinearLayout.LayoutParams.MATCH_PARENT);
        } else {
            VViewUtils.setWidth(view, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        // Corner radius follows the app icon radius level.
        int iconRadiusLevel = ThemeAppIconManager.getInstance().getIconRadiusLevel();
        int radius;
        // Radius levels 1 to 4 map to 4, 12, 17 and 24 dp, and any other level falls back to 12
        // dp, the same as level 2; for example, level 3 gives dp2px(17).
        if (iconRadiusLevel == 1) {
            radius = DensityUtil.dp2px(4.0f);
        } else if (iconRadiusLevel == 2) {
            radius = DensityUtil.dp2px(12.0f);
        } else if (iconRadiusLevel == 3) {
            radius = DensityUtil.dp2px(17.0f);
        } else if (iconRadiusLevel == 4) {
            radius = DensityUtil.dp2px(24.0f);
        } else {
            radius = DensityUtil.dp2px(12.0f);
        }
        // A new drawable is built on each call and replaces the view's whole background.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ThemeApp.getInstance().getColor(R.color.msgbox_body_bg_color));
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }

    @Override
    public int getCount() {
        // Zero when msgList is null, in line with the null checks in getItem and getView.
        return msgList == null ? 0 : msgList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id names a slot rather than a message; after setMsgList the
        // same id can point at another card.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    /**
     * Judge msg type from msg item, then get corresponding view type.
     * @param position The total msg item sequence number.
     * @return  View type of current item.
     */
    @Override
    public int getItemViewType(int position) {
        if (msgList == null) {
            return 0;
        }
        // The tests run in this order and the first match wins. Explicit types 15, 17, 18, 19 and
        // 1 come before the coupon and VIP-coupon tests, and those come before 6, 25, 26, 27/28,
        // 22, 24, 31, 32 and 34. For example, type 28 gives 11, type 24 gives 12, and any
        // unmatched type falls to 0, the picture card. Unlike getItem, the position is not
        // range-checked, so get throws for an index past the end.
        int viewType;
        MsgItem msgItem = (MsgItem)msgList.get(position);
        if (msgItem.getMsgType() == 15) {
            viewType = 2;
        } else if (msgItem.getMsgType() == 17) {
            viewType = 1;
        } else if (msgItem.getMsgType() == 18) {
            viewType = 3;
        } else if (msgItem.getMsgType() == 19) {
            viewType = 7;
        } else if (msgItem.getMsgType() == 1) {
            viewType = 4;
        } else if (MsgUtils.isCouponMsg(msgItem.getMsgType())) {
            viewType = 5;
        } else if (MsgUtils.isVipCouponMsg(msgItem.getMsgType())) {
            viewType = 8;
        } else if (msgItem.getMsgType() == 6) {
            viewType = 6;
        } else if (msgItem.getMsgType() == 25) {
            viewType = 9;
        } else if (msgItem.getMsgType() == 26) {
            viewType = 10;
        } else if (msgItem.getMsgType() == 27 || msgItem.getMsgType() == 28) {
            viewType = 11;
        } else if (msgItem.getMsgType() == 22) {
            viewType = 13;
        } else if (msgItem.getMsgType() == 24) {
            viewType = 12;
        } else if (msgItem.getMsgType() == 31) {
            viewType = 14;
        } else if (msgItem.getMsgType() == 32) {
            viewType = 15;
        } else if (msgItem.getMsgType() == 34) {
            viewType = 16;
        } else {
            viewType = 0;
        }
        return viewType;
    }

    /**
     * Gets all msg cards.
     *
     * It won't care which card has been selected.
     */
    public ArrayList<MsgItem> getMsgLists() {
        // Returns the adapter's own list, not a copy, so changes the caller makes affect getCount
        // and getView.
        return msgList;
    }

    /**
     * Reuse the ui view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Out-of-range positions return convertView unchanged, and that may be null.
        if (msgList == null || position >= msgList.size()) {
            return view;
        }
        MsgItem item = (MsgItem)msgList.get(position);

        int itemType = getItemViewType(position);
        boolean isFoldable = false;
        boolean isFirstFoldScreen = false;
        boolean isRecreate = false;
        // On foldable devices, each row created below stores, in a tag keyed by its own view id,
        // whether it was built for the first fold screen. When that stored flag differs from the
        // current state, isRecreate forces a new inflate so that a layout built for the other
        // screen is not reused.
        if (FoldScreenUtils.foldAble && view != null) {
            int id = view.getId();
            isFirstFoldScreen = ThemeUtils.isFirstFoldScreen(context);
            if (view.getTag(id) != null && view.getTag(id) instanceof Boolean) {
                if (isFirstFoldScreen != (Boolean) (view.getTag(id))) {
                    isRecreate = true;
                }
            }
        }
        ThemeLog.d("MsgBoxAdapter", "wolf==log getView: itemType = " + itemType);
        // isFoldable selects the _foldable layouts and is true only on a foldable device that is
        // on its first fold screen; isFirstFoldScreen is set to the same value, so on other
        // devices every row stores false.
        if (FoldScreenUtils.foldAble) {
            isFoldable = ThemeUtils.isFirstFoldScreen(context);
            isFirstFoldScreen = isFoldable;
        }
        // Each branch inflates with a null parent, stores its holder as the view's plain tag, and
        // on reuse casts that tag back. This depends on ListView passing as convertView only views
        // of the same view type.
        if (itemType == 2) {// gift
            GiftMsgHolder holder;
            if (view == null || isRecreate) {
                view = inflater.inflate(
                        isFoldable ? R.layout.msgbox_item_gift_foldable : R.layout.msgbox_item_gift,
                        null);
                holder = new GiftMsgHolder(view);
                // Night mode is applied once, when the holder is created; reused rows keep what
                // was set then.
                ThemeUtils.setNightMode(holder.cardLayout, 0);
                view.setTag(holder);
                int id = view.getId();
                // Records the fold-screen state this row was built for, which the check above
                // reads back when the row is reused.
                view.setTag(id, isFirstFoldScreen);
            } else {
                holder = (GiftMsgHolder) view.getTag();
            }
            holder.updateView(item, callback, position);
        } else if (itemType == 1) {
            RingMsgHolder holder;
            if (view == null || isRecreate) {
                view = inflater.inflate(
                        isFoldable ? R.layout.msgbox_item_ring_new_foldable : R.layout.msgbox_item_ring_new,
                        null);
                holder = new RingMsgHolder(view);
                ThemeUtils.setNightMode(holder.cardLayout, 0);
                view.setTag(holder);
                int id = view.getId();
                view.setTag(id, isFirstFoldScreen);
            } else {
                holder = (RingMsgHolder) view.getTag();
            }
            holder.updateView(item, callback, position);
        } else if (itemType == 0) {
            PictureMsgHolder holder;
            if (view == null || isRecreate) {
                view = inflater.inflate(
                        isFoldable ? R.layout.msgbox_item_res_new_foldable : R.layout.msgbox_item_res_new,
                        null);
                holder = new PictureMsgHolder(view);
                ThemeUtils.setNightMode(holder.cardLayout, 0);
                view.setTag(holder);
                int id = view.getId();
                view.setTag(id,isFirstFoldScreen);
            } else {
                holder = (PictureMsgHolder) view.getTag();
            }
            holder.updateView(item, callback, position);
            // Picture cards also update their TalkBack description from the item after binding.
            holder.adaptTalkBack(item);
        } else if (itemType == 3) {
            UpdateMsgHolder holder;
            if (view == null || isRecreate) {
                // Types 3 and 7 share one layout but use different holders; each row keeps its own
                // holder in its tag, and recycling by view type keeps the two kinds apart.
                view = inflater.inflate(R.layout.msgbox_item_autoupdate_new, null);
                holder = new UpdateMsgHolder(view);
                ThemeUtils.setNightMode(holder.cardLayout, 0);
                view.setTag(holder);
                int id = view.getId();
                view.setTag(id, isFirstFoldScreen);
            } else {
                holder = (UpdateMsgHolder) view.getTag();
            }
            holder.updateView(item, callback, position);
        } else if (itemType == 7) {
            UpdateMsgHolder2 holder;
            if (view == null || isRecreate) {
                view = inflater.inflate(R.layout.msgbox_item_autoupdate_new, null);
                holder = new UpdateMsgHolder2(view);
                ThemeUtils.setNightMode(holder.cardLayout, 0);
                view.setTag(holder);
                int id = view.getId();
                view.setTag(id, isFirstFoldScreen);
            } else {
                holder = (UpdateMsgHolder2) view.getTag();
            }
            holder.updateView(item, callback, position);
        } else if (itemType == 4) {
            AiFontMsgHolder holder;
            if (view == null || isRecreate) {
                view = inflater.inflate(R.layout.msgbox_item_aifont_new, null);
                holder = new AiFontMsgHolder(view);
                // Night mode and binding are each guarded by a null check, so a layout without a
                // card layout is still bound.
                if (holder.cardLayout != null) {
                    ThemeUtils.setNightMode(holder.cardLayout, 0);
                }
                view.setTag(holder);
                int id = view.getId();
                view.setTag(id, isFirstFoldScreen);
            } else {
                holder = (AiFontMsgHolder) view.getTag();
            }
            if (holder != null) {
                holder.updateView(item, callback, position);
            }
        } else if (itemType == 5) { // coupons
            CouponMsgHolder holder;
            if (view == null || isRecreate) {
                view = inflater.inflate(R.layout.msgbox_item_coupons, null);
                holder = new CouponMsgHolder(view);
                if (holder.layout != null) {
                    ThemeUtils.setNightMode(holder.layout, 0);
                }
                view.setTag(holder);
                int id = view.getId();
                view.setTag(id, isFirstFoldScreen);
            } else {
                holder = (CouponMsgHolder) view.getTag();
            }
            // An exception while binding a coupon is logged and not rethrown, so the row is still
            // returned, possibly half filled, and the list keeps drawing.
            try {
                holder.updateView(item, callback, position);
            } catch (Exception e) {
                ThemeLog.e("MsgBoxAdapter", "sgViewHolder.MsgBoxCouponsHolder: "
                        + "updateView : " + e.getMessage());
            }
        } else if (itemType == 8) { // Vip coupons
            VipCouponMsgHolder holder;
            if (view == null || isRecreate) {
                view = inflater.inflate(R.layout.msgbox_item_vip_coupons, null);
                holder = new VipCouponMsgHolder(view);
                if (holder.layout != null) {
                    ThemeUtils.setNightMode(holder.layout, 0);
                }
                view.setTag(holder);
                int id = view.getId();
                view.setTag(id, isFirstFoldScreen);
            } else {
                holder = (VipCouponMsgHolder) view.getTag();
            }
            try {
                holder.updateView(item, callback, position);
            } catch (Exception e) {
                ThemeLog.e("MsgBoxAdapter", "sgViewHolder.MsgBoxCouponsHolder: "
                        + "updateView : " + e.getMessage());
            }
        } else if (itemType == 6) {// task rewards
            RewardsMsgHolder holder;
            // From here on, types 6 and 9 to 16 reuse any recycled row as it is; they neither read
            // isRecreate nor store the fold-screen flag.
            if (view == null) {
                view = inflater.inflate(R.layout.msgbox_item_task_rewards, null);
                holder = new RewardsMsgHolder(view);
                view.setTag(holder);
            } else {
                holder = (RewardsMsgHolder) view.getTag();
            }
            holder.updateView(item, callback, position);
        } else if (itemType == 9) {// activity message
            ActivityMsgHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.msgbox_item_activity_msg, null);
                holder = new ActivityMsgHolder(view);
                view.setTag(holder);
            } else {
                holder = (ActivityMsgHolder) view.getTag();
            }
            holder.updateView(item, callback, position);
        } else if (itemType == 10) {
            CheckableCardHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.msgbox_item_vip, null);
                // Types 10 and 12 to 16 share the msgbox_item_vip layout and CheckableCardHolder,
                // which receives itemType to tell the cards apart.
                holder = new CheckableCardHolder(view, itemType);
                view.setTag(holder);
            } else {
                holder = (CheckableCardHolder)view.getTag();
            }
            holder.updateView(item, callback, position);
        } else if (itemType == 11) {
            GoldCoinMsgHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.msgbox_item_goldcoin, null);
                holder = new GoldCoinMsgHolder(view);
                view.setTag(holder);
            } else {
                holder = (GoldCoinMsgHolder)view.getTag();
            }
            holder.updateView(item, callback, position);
        } else if (itemType == 12
                || itemType == 13
                || itemType == 14
                || itemType == 15
                || itemType == 16) {
            CheckableCardHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.msgbox_item_vip, null);
                holder = new CheckableCardHolder(view, itemType);
                view.setTag(holder);
            } else {
                holder = (CheckableCardHolder)view.getTag();
            }
            holder.updateView(item, callback, position);
        }
        // Requires the root of every inflated row layout to be a MsgItemView, or this cast throws.
        MsgItemView holder = ((MsgItemView)view);
        // Unify handling for checkbox.
        EditControl editControl = holder.getEditControl();
        // Rows without an edit control skip selection handling. For the others, the checkbox
        // mirrors the ListView's checked state for this position so that selection survives
        // recycling, and the row is then passed to editController.updateControlList.
        if (editControl != null) {
            editControl.setIndent(indent);
            editControl.setChecked(listView.isItemChecked(position));
            editController.updateControlList(view);
            // Associate listen-callback.
            editControl.getCheckbox().setOnClickListener(
                    new CheckableItemClickListener(this, editControl, position));
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Sets all items to the specified state, regardless of their our adapter indent.
     *
     * This method just calls android API.
     */
    public void setAllCheckedState(boolean state) {
        // Checks are set by index, from 0 to size-1, through ListView.setItemChecked; rows already
        // on screen show the new state at their next getView.
        if (listView != null && msgList != null) {
            for (int i = 0; i < msgList.size(); i++) {
                listView.setItemChecked(i, state);
            }
        }
    }

    public void setCallback(ItemActionCallback callback) {
        this.callback = callback;
    }

    public void setIndent(int indent) {
        this.indent = indent;
    }

    public void setMsgList(ArrayList<MsgItem> list) {
        // A null list is ignored and leaves the current cards and checks in place.
        if (list == null) {
            return;
        }

        if (msgList != null) {
            msgList.clear();
        } else {
            msgList = new ArrayList();
        }
        // The elements are copied into the adapter's own list, so later changes to the caller's
        // list do not show here; the checks are cleared because they belonged to positions in the
        // old list.
        msgList.addAll(list);
        // We have rebuilt the msg card array, so cancel all the previous checked states.
        setAllCheckedState(false);
    }

    // Use to accept some user requests from edit-ui.
    public void setMsgListView(Context c, ListView lv) {
        // Points the edit controller at the same ListView and gives it a MsgCardEditCallback tied
        // to this adapter.
        listView = lv;
        editController.setListView(listView);
        editController.setListControlHook(new MsgCardEditCallback(this));
    }

    public void switchToEditMode() {
        editController.switchToEditModel();
        // With exactly one card, entering edit mode checks that card at once.
        if (this.getMsgLists().size() == 1) {
            setAllCheckedState(true);
        }
    }

    public void switchToNormalMode() {
        editController.swtichToNormal();
    }

}
