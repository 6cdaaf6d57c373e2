/*
 * Binds message items to a ListView as seven kinds of cards, choosing each card layout from the
 * message type, and runs an edit mode with per-row checkboxes through a ListEditController.
 * setMsgListView has to be called before rows are drawn, because getView reads the ListView's
 * checked state and passes each row to listEditHelper. setMsgList replaces the rows and clears
 * every check mark. switchToEditMode and switchToNormalMode toggle the controller. Card views are
 * resized by a screen ratio that is computed once and cached in a static field shared by all
 * instances.
 */
package com.evmerel.theme.mine.msgbox;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.DataGather.DataGatherLogger;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.common.Display;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.msgbox.widget.MsgItemView;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ThemeUtils;

import app.msgbox.card.EditCheckBoxController;
import app.msgbox.card.ListEditController;
import app.msgbox.card.ListTypeEndState;
import app.msg2.MsgUtils;

import java.util.ArrayList;

public class MsgBoxAdapter extends ArrayAdapter<MsgItem> {

    public LayoutInflater inflater = null;
    public OnItemClickListener itemClickListener = null;
    /**
     * Cached width ratio used by scaleViewForScreen; 0 means not computed yet. Being static, it is
     * computed once per process, not once per adapter.
     */
    public static float screenScale;

    /**
     * Rows come only from this list, because getCount, getItem and getView read it and not
     * ArrayAdapter's own storage.
     */
    public ArrayList<MsgItem> msgList = new ArrayList<MsgItem>();

    /**
     * These values double as ListView view-type ids, so each must be in the range 0 to
     * viewTypeCount - 1.
     */
    private final int HOLDER_TYPE_RES = 0;
    private final int HOLDER_TYPE_RING = 1;
    private final int HOLDER_TYPE_GIFT = 2;
    private final int HOLDER_TYPE_UPDATE = 3;
    private final int HOLDER_TYPE_AIFONT = 4;
    private final int HOLDER_TYPE_COUPON = 5;
    private final int HOLDER_TYPE_REWARDS = 6;
    /**
     * ListView keeps one recycle pool per type, so this must stay greater than the largest holder
     * type; a new card type means raising it.
     */
    public static int viewTypeCount = 7;
    public ListView listView = null;

	public ListEditController listEditHelper;

    public MsgBoxAdapter(Context context) {
        // Resource id 0 is never inflated by ArrayAdapter, because getView is overridden and
        // inflates its own layouts.
        super(context, 0);
        inflater = LayoutInflater.from(context);
		listEditHelper = new ListEditController(context);
    }

	/**
	 * Must run before the first getView, which calls listView.isItemChecked and passes rows to
	 * listEditHelper.
	 */
	public void setMsgListView(Context context, ListView list){
		listView = list;
		listEditHelper.setListView(listView);
		// The hook receives a row root and its checkbox controller. Each block below runs only
		// when the root contains that card's container id. It registers the card for the edit
		// animation and sets its TalkBack text.
		listEditHelper.setListControlHook(new ListEditController.ResponseListener(){
			@Override
			public void onInitalListEditControl(EditCheckBoxController boxCtrl, View root) {
                View giftCardBg = root.findViewById(R.id.layout_gift_msg_card);
                if (null != giftCardBg) {
                    TextView giftTitle = (TextView) root.findViewById(R.id.title);
                    TextView giftVsize = (TextView) root.findViewById(R.id.vsize);
                    TextView giftVinfo = (TextView) root.findViewById(R.id.vinfo);
                    // The spoken description joins title, info and size text with no separator
                    // between them.
                    AccessibilityUtils2.setPlainTextDesc(giftCardBg, giftTitle.getText().toString()
                            + giftVinfo.getText().toString() + giftVsize.getText().toString());
                    boxCtrl.addAnimateChildView(giftCardBg);
                }

                View ringCardBg = root.findViewById(R.id.layout_ring_msg_card);
                if (null != ringCardBg) {
                    TextView ringTitle = (TextView) root.findViewById(R.id.title);
                    RelativeLayout rlSubinfo = (RelativeLayout) root.findViewById(R.id.subinfo_layout);
                    AccessibilityUtils2.setPlainTextDesc(ringCardBg, ringTitle.getText().toString());
                    // The sub-info area announces the "see details" string as its double-tap
                    // action.
                    AccessibilityUtils2.setDoubleTapDesc(rlSubinfo,
                            root.getContext().getResources().getString(R.string.msg_box_see_details));
                    boxCtrl.addAnimateChildView(ringCardBg);
                }

                View updateCardBg = root.findViewById(R.id.layout_update_msg_card);
                if (null != updateCardBg) {
                    TextView updateTitle = (TextView) root.findViewById(R.id.title);
                    AccessibilityUtils2.setPlainTextDesc(updateCardBg, updateTitle.getText().toString());
                    boxCtrl.addAnimateChildView(updateCardBg);
                }

                View couponCardBg = root.findViewById(R.id.layout_coupon_msg_card);
                if (null != couponCardBg) {
                    RelativeLayout couponsAmount = (RelativeLayout) root.findViewById(R.id.coupon_container);
                    RelativeLayout subinfoLayout = (RelativeLayout) root.findViewById(R.id.msg_info_relate);
                    TextView couponsTitle = (TextView) root.findViewById(R.id.msg_title);
                    TextView couponsName = (TextView) root.findViewById(R.id.msg_coupons_name);
                    TextView couponsNumber = (TextView) root.findViewById(R.id.msg_coupons_num);
                    TextView couponsUnit = (TextView) root.findViewById(R.id.msg_coupons_unit);
                    // The coupon amount is read as name, number and unit concatenated, for example
                    // name, "20" and a unit read as one phrase.
                    AccessibilityUtils2.setDoubleTapDesc(couponsAmount, couponsName.getText().toString()
                            + couponsNumber.getText().toString() + couponsUnit.getText().toString());
                    AccessibilityUtils2.setPlainTextDesc(couponCardBg, couponsTitle.getText().toString());
                    AccessibilityUtils2.setDoubleTapDesc(subinfoLayout,
                            root.getContext().getResources().getString(R.string.msg_box_see_details));
                    boxCtrl.addAnimateChildView(couponCardBg);
                }

                View aifontCardBg = root.findViewById(R.id.layout_aifont_msg_card);
                if (null != aifontCardBg) {
                    TextView aifontTitle = (TextView) root.findViewById(R.id.tv_title);
                    AccessibilityUtils2.setPlainTextDesc(aifontCardBg, aifontTitle.getText().toString());
                    boxCtrl.addAnimateChildView(aifontCardBg);
                }

				// Resource cards only get the animation here; their TalkBack text is set by
				// ResViewHolder.adaptTalkBack in getView.
				View resCardBg = root.findViewById(R.id.layout_res_msg_card);
                if (null != resCardBg) {
                    boxCtrl.addAnimateChildView(resCardBg);
                }

                View rewardsCardBg = root.findViewById(R.id.layout_rewards_msg_card);
                if (null != rewardsCardBg) {
                    TextView rewardsTitle = (TextView) root.findViewById(R.id.title);
                    RelativeLayout rlSubinfo = (RelativeLayout) root.findViewById(R.id.rewards_subinfo_layout);
                    AccessibilityUtils2.setPlainTextDesc(rewardsCardBg, rewardsTitle.getText().toString());
                    AccessibilityUtils2.setDoubleTapDesc(rlSubinfo,
                            ThemeApp.getInstance().getResources().getString(R.string.msg_box_see_details));
                    boxCtrl.addAnimateChildView(rewardsCardBg);
                }

				// The checkbox is made visible after every card found in this root has been
				// registered.
				boxCtrl.setVisible(View.VISIBLE);
			}

			// The progress and animation callbacks are left empty; this adapter does nothing
			// during the edit transition.
			@Override
			public void onAmProgress(float percent, boolean edit) {
			}

			@Override
			public void onAnimationStart(boolean edit) {
			}

			@Override
			public void onAnimationEnd(boolean edit) {
			}
		});

	}

	/**
	 * Resizes a view's layout params by the ratio of the current screen width in dp to the
	 * smallest width in dp. Tablets always keep scale 1. Example: 1080 px at density 2.75 is about
	 * 392.7 dp; with smallestScreenWidthDp 360 the ratio is about 1.09, so 300x200 params become
	 * 327x218.
	 */
	public final void scaleViewForScreen(View view) {
        float scale = 1f;
        if (!DeviceInfo2.getInstance().isPad()) {
            int smallWidth = 0;//小屏幕级别
            // The ratio is computed lazily on the first call and reused after that, so later
            // configuration changes do not update it.
            if (screenScale == 0) {
                Configuration cf = ThemeApp.getInstance().getResources().getConfiguration();

                smallWidth = cf.smallestScreenWidthDp;
                DisplayMetrics dm = ThemeApp.getInstance().getResources().getDisplayMetrics();
                float density = dm.density;
                int screenWidth = Display.screenWidth();
                float dmWidth = screenWidth / density;
                screenScale = dmWidth / smallWidth;
            }
            scale = screenScale;
            // A zero ratio falls back to 1, which means no resizing.
            if (scale == 0) {
                scale = 1;
            }
        }
        // A ratio of exactly 1 leaves the params untouched and skips the setLayoutParams call.
        if (scale == 1.0f) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            // The cast to int truncates, so the sizes round down.
            params.width = (int) (params.width * scale);
            params.height = (int) (params.height * scale);
            view.setLayoutParams(params);
        }
    }
    
    @Override
    public int getCount() {
        return msgList == null ? 0 : msgList.size();
    }

    @Override
    public MsgItem getItem(int position) {
        // Returns null for a position at or past the end.
        if (msgList != null && position < msgList.size()) {
            return msgList.get(position);
        }

        return null;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, which is also the value the click callback passes as its id.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Maps the message type to a holder type: 15 gives gift, 17 ring, 18 update, 1 AI font, a
     * coupon type per MsgUtils gives coupon, 6 gives rewards. Any other value, or a null list,
     * gives the resource card.
     */
    @Override
    public int getItemViewType(int position) {
        if (msgList == null) {
            return HOLDER_TYPE_RES;
        } else {
            MsgItem msg = msgList.get(position);
            if (msg.getMsgType() == 15) {
                return HOLDER_TYPE_GIFT;
            } else if (msg.getMsgType() == 17) {
                return HOLDER_TYPE_RING;
            } else if (msg.getMsgType() == 18) {
                return HOLDER_TYPE_UPDATE;
            } else if (msg.getMsgType() == 1) {
                return HOLDER_TYPE_AIFONT;
            } else if (MsgUtils.isCouponMsg(msg.getMsgType())) {
                return HOLDER_TYPE_COUPON;
            } else if (msg.getMsgType() == 6) {
                return HOLDER_TYPE_REWARDS;
            }
        }

        return HOLDER_TYPE_RES;
    }

    /**
     * Returns the adapter's own list object, so changes to it change the rows directly.
     */
    public ArrayList<MsgItem> getMsgLists() {
        return msgList;
    }

    public void setCallback(OnItemClickListener callback) {
        itemClickListener = callback;
    }

    /**
     * Receives the row position of a checkbox tap in edit mode.
     */
    public interface OnItemClickListener {
        void onItemClick(int id);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // For an out-of-range position, the recycled view is returned as it is, which may be null.
        if (null == msgList || position >= msgList.size()) {
            return convertView;
        }

        
        MsgItem msgItem = msgList.get(position);
        int type = getItemViewType(position);
        androidx.recyclerview.widget.a_2.C("lynx==log getView: itemType = ", type, "MsgBoxAdapter");
        // Every branch follows the same pattern. With no recycled view, it inflates the layout,
        // builds the holder, applies night mode and scaling once, and stores the holder in the
        // tag. Otherwise it reuses the tag. ListView only recycles views of the same type, so each
        // cast matches.
        if (HOLDER_TYPE_GIFT == type) {
            ListTypeEndState.GiftViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.msgbox_item_gift, null);
                holder = new ListTypeEndState.GiftViewHolder(convertView);
                ThemeUtils.setNightMode(holder.cardLayout, 0);
                scaleViewForScreen(holder.cardLayout);
                convertView.setTag(holder);
            } else {
                holder = (ListTypeEndState.GiftViewHolder) convertView.getTag();
            }
            holder.updateView(msgItem, itemClickListener, position);
        } else if (HOLDER_TYPE_RING == type) {
            ListTypeEndState.RingViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.msgbox_item_ring_new, null);
                holder = new ListTypeEndState.RingViewHolder(convertView);
                ThemeUtils.setNightMode(holder.cardLayout, 0);
                scaleViewForScreen(holder.cardLayout);
                convertView.setTag(holder);
            } else {
                holder = (ListTypeEndState.RingViewHolder) convertView.getTag();
            }
            holder.updateView(msgItem, itemClickListener, position);
        } else if (HOLDER_TYPE_RES == type) {
            ListTypeEndState.ResViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.msgbox_item_res_new, null);
                holder = new ListTypeEndState.ResViewHolder(convertView);
                ThemeUtils.setNightMode(holder.layoutCard, 0);
                // Resource cards scale their image, not the whole card.
                scaleViewForScreen(holder.imageView);
                convertView.setTag(holder);
            } else {
                holder = (ListTypeEndState.ResViewHolder) convertView.getTag();
            }
            holder.updateView(msgItem, itemClickListener, position);
            holder.adaptTalkBack(msgItem);
        } else if (HOLDER_TYPE_UPDATE == type) {
            ListTypeEndState.UpdateViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.msgbox_item_autoupdate_new, null);
                holder = new ListTypeEndState.UpdateViewHolder(convertView);
                ThemeUtils.setNightMode(holder.cardLayout, 0);
                scaleViewForScreen(holder.cardLayout);
                convertView.setTag(holder);
            } else {
                holder = (ListTypeEndState.UpdateViewHolder) convertView.getTag();
            }

            holder.updateView(msgItem, itemClickListener, position);
        } else if (HOLDER_TYPE_AIFONT == type) {
            ListTypeEndState.AiFontViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.msgbox_item_aifont_new, null);
                holder = new ListTypeEndState.AiFontViewHolder(convertView);
                // The AI font and coupon layouts guard cardLayout against null before night mode
                // and scaling.
                if (holder.cardLayout != null) {
                    ThemeUtils.setNightMode(holder.cardLayout, 0);
                    scaleViewForScreen(holder.cardLayout);
                }
                convertView.setTag(holder);
            } else {
                holder = (ListTypeEndState.AiFontViewHolder) convertView.getTag();
            }

            if (holder != null) {
                holder.updateView(msgItem, itemClickListener, position);
            }
        } else if (HOLDER_TYPE_COUPON == type) {
            ListTypeEndState.CouponViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.msgbox_item_coupons, null);
                holder = new ListTypeEndState.CouponViewHolder(convertView);
                if (holder.cardLayout != null) {
                    ThemeUtils.setNightMode(holder.cardLayout, 0);
                    scaleViewForScreen(holder.cardLayout);
                }
                convertView.setTag(holder);
            } else {
                holder = (ListTypeEndState.CouponViewHolder) convertView.getTag();
            }
            // A binding failure for a coupon row is logged and swallowed, so the row is still
            // returned and the edit control below is still wired.
            try {
                holder.updateView(msgItem, itemClickListener, position);
            } catch (Exception e) {
                DataGatherLogger.appendExceptionMessageDebug(e,
                        new StringBuilder("sgViewHolder.MsgBoxCouponsHolder: updateView : "), "MsgBoxAdapter");
            }
        } else if (HOLDER_TYPE_REWARDS == type) {
            ListTypeEndState.RewardsViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.msgbox_item_task_rewards, null);
                holder = new ListTypeEndState.RewardsViewHolder(convertView);
                // Rewards cards are scaled but get no night-mode call here.
                scaleViewForScreen(holder.cardLayout);
                convertView.setTag(holder);
            } else {
                holder = (ListTypeEndState.RewardsViewHolder) convertView.getTag();
            }
            holder.updateView(msgItem, itemClickListener, position);
        }

        // Requires every inflated layout root to be a MsgItemView; otherwise this cast throws.
        final EditCheckBoxController editControl = ((MsgItemView) convertView).getEditControl(); 
        // The checked state is read from the ListView on every bind, so a recycled view never
        // keeps another row's check mark.
        boolean checked=listView.isItemChecked(position);
        editControl.setChecked(checked);
        listEditHelper.updateControlList(convertView);
        // A new listener is set on each bind, so the captured position always matches the row now
        // shown.
        editControl.getCheckbox().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no callback set, a tap neither toggles the box nor reports.
                if(itemClickListener != null){
                    editControl.setChecked(!editControl.isChecked());
                    itemClickListener.onItemClick(position);
                }
                
            }
        });

        return convertView;
    }

    /**
     * A null argument is ignored and the current rows stay. Otherwise the elements are copied into
     * the adapter's own list, so later changes to the caller's list do not affect it.
     */
    public void setMsgList(ArrayList<MsgItem> mList) {
        if (null == mList) {
            return;
        }
        if (null != msgList) {
            msgList.clear();
        } else {
            msgList = new ArrayList<MsgItem>();
        }
        msgList.addAll(mList);
        // New content starts with no rows checked.
        setAllCheckedState(false);
    }

    /**
     * Sets the ListView check state for indices 0 to size - 1. It does nothing until
     * setMsgListView has supplied the ListView.
     */
    public void setAllCheckedState(boolean flag){
        if (listView != null && msgList != null) {
            for (int j = 0; j < msgList.size(); j++) { 
                listView.setItemChecked(j, flag);
            } 
        }
    }

	/**
	 * The controller switches first. The one-row case then pre-checks that row.
	 */
	public void switchToEditMode(){
		listEditHelper.switchToEditModel();
        if (getMsgLists().size() == 1) {  //只有1条时默认全选
            setAllCheckedState(true);
        }
    }
    
	/**
	 * Returns the controller to normal mode; the ListView check states are left as they are.
	 */
	public void switchToNormalMode(){
		listEditHelper.swtichToNormal();
	}
}
