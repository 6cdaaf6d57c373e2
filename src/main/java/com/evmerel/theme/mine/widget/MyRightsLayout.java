/*
 * Shows a horizontal row of rights entries on the mine page and handles taps on them. The
 * constructor inflates the layout and wires the dialog manager back to this view. dataIntegration
 * builds MyServeData items from cached counts. Each update method first caches its new value, then
 * patches the matching item, found with indexOfTitle. itemOnClick checks agreement, online switch
 * and permission, then calls the OnItemClickListener, opens an exchange screen, or sends a
 * logged-out user to log in and sets a wait flag that onResume acts on before it rebuilds the list
 * for the adapter.
 */
package com.evmerel.theme.mine.widget;

import com.evmerel.theme.utils.DialogResultCallback;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.MyServeData;
import com.evmerel.theme.crop.presenter.CropTaskRunnable;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.service.BaseRichUiService;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;

import java.util.ArrayList;
import java.util.List;

import app.mylist.ItemClickListener;
import app.mylist.LocalServeAdapter;

import app.task.FontSizeUtils;

import account.AccountHelper;
import app.service.RouteNavigator;

import app.mine.local.HorizontalSpacingDecoration;

public class MyRightsLayout extends RelativeLayout implements ItemClickListener, DialogResultCallback, SpanClickListener {
    /**
     * Coupon count and label cached by updateGiftCertificateNum; both stay null until it runs, and
     * dataIntegration copies them into every rebuilt list.
     */
    public String mCouponNum;
    public String mCouponLabel;
    public final Context mContext;
    public View rootView = null;
    /** The four rights entries a click is handed to; the mine page sets it. */
    public interface OnItemClickListener {
        void onGoldClick();

        void onPointsClick();

        void onGiftCertificateClick();

        void onSignNowClick();
    }

    /**
     * May be null; every click path checks it before calling, and a null listener makes gold,
     * points, coupon and sign-now taps do nothing beyond reporting.
     */
    public OnItemClickListener itemClickListener;
    public HorizontalSpacingDecoration mItemDecoration;
    /**
     * Always true here, so the points entry is folded away: dataIntegration skips title index 1
     * and indexOfTitle shifts the indexes after it, leaving four list items for five titles.
     */
    public final boolean itemMerge;
    /**
     * Order matters: position i lines up with getIconDrawable()[i] and getIconDrawableId()[i], and
     * dataIntegration and indexOfTitle rely on these positions.
     */
    public final String[] mTitles;
    public final TextView mTitle;
    public final RecyclerView localRecycler;
    public final LinearLayoutManager mLayoutManager;
    /**
     * Holds MyServeData items; the same instance is cleared and refilled by dataIntegration and
     * handed to the adapter, so in-place edits in the update methods change what the adapter
     * holds.
     */
    public final ArrayList mDataList = new ArrayList();

    public ThemeDialogManager mDialogHelper = null;
    public CallbackClickableSpan mCallback = null;//协议弹窗回调

    /**
     * Set when a click sends a logged-out user to the account screen; onResume reads both flags
     * and then clears them.
     */
    public boolean waitQueXingYiTu = false;
    public boolean waitViPFour = false;
    /**
     * Assigned from outside this class; while it is null the update methods still edit mDataList
     * but notify nothing.
     */
    public LocalServeAdapter mAdapter;
    /**
     * Placeholder shown until updateGoldNum supplies a real count.
     */
    public String mGoldNum = "--";
    public int mGoldIntNum = 0;
    public String mPointsNum = "0";

    public MyRightsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        itemMerge = true;
        ThemeLog.d("MyRightsLayout", "itemMerge=true");

        mTitles = new String[]{ThemeApp.getInstance().getResources().getString(R.string.gold),
                ThemeApp.getInstance().getResources().getString(R.string.str_local_point_icon),
                ThemeApp.getInstance().getResources().getString(R.string.coupon),
                ThemeApp.getInstance().getResources().getString(R.string.vip_exchange),
                ThemeApp.getInstance().getResources().getString(R.string.resource_exchange)};

        // Inflated with a null parent, so rootView gets default layout params when addView
        // attaches it below.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.local_serve_list_layout, null);
        mTitle = rootView.findViewById(R.id.tv_title_service);
        TypefaceUtils.setTypeface(mTitle, 65);
        String title = ThemeApp.getInstance().getResources().getString(R.string.my_rights);
        mTitle.setText(title);
        // Text and accessibility description are set, but the title stays hidden here; getTitle
        // hands the view out.
        mTitle.setVisibility(GONE);
        mTitle.setContentDescription(title);
        AccessibilityUtils2.setInitializeAccessibilityNodeInfo(mTitle, " ");

        localRecycler = rootView.findViewById(R.id.local_recycler_layout);
        localRecycler.setPadding(0, 0, 0, 0);
        ThemeUtils.setViewRequestSendAccessibility(localRecycler);
        localRecycler.setBackground(null);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        addView(rootView);
        rootView.post(new CropTaskRunnable(25, this));
        // This view is passed as the DialogResultCallback, so dialog outcomes come back through
        // onDialogResult; mCallback routes taps on the agreement text span to onSpanClick.
        mDialogHelper = new ThemeDialogManager(context, this);
        mCallback = new CallbackClickableSpan(this);
    }

    /**
     * Creates all five drawables on every call; callers index the result with the same position
     * used for mTitles.
     */
    private Drawable[] getIconDrawable() {
        Resources r = ThemeApp.getInstance().getResources();
        return new Drawable[] { r.getDrawable(R.drawable.ic_gold_local_fragment, null), r.getDrawable(R.drawable.ic_points_local_fragment, null), r.getDrawable(R.drawable.ic_gift_certificate_local_fragment, null), r.getDrawable(R.drawable.ic_vip_exchange_local_fragment, null), r.getDrawable(R.drawable.ic_resource_exchange_local_fragment, null) };
    }

    private int[] getIconDrawableId() {
        return new int[] { R.drawable.ic_gold_local_fragment, R.drawable.ic_points_local_fragment, R.drawable.ic_gift_certificate_local_fragment, R.drawable.ic_vip_exchange_local_fragment, R.drawable.ic_resource_exchange_local_fragment };
    }

    // With merged items the points entry is dropped from the list, so later indexes shift down by one
    public final int indexOfTitle(String value) {
        int index = -1;
        if (mTitles != null) {
            for (int i = 0; i < mTitles.length; ++i) {
                if (TextUtils.equals(value, mTitles[i])) {
                    index = i;
                }
            }
        }
        // Examples: gold 0 stays 0; points 1 becomes 0, so points updates land on the gold item;
        // coupon 2 becomes 1; resource exchange 4 becomes 3; an unmatched title gives -1, then -2.
        if (itemMerge && index != 0) {
            index--;
        }
        return index;
    }

    /**
     * type picks the field to update: 1 is gold text plus its int value, 2 is points text, 3 is
     * coupon text plus its label; any other type only sets the red dot. An empty num is stored as
     * "0".
     */
    public final void updateServeItem(int intValue, String title, int type, String num, String signStr, boolean isRedDot) {
        boolean isDifferent = true;
        if (TextUtils.isEmpty(num)) {
            num = "0";
        }
        int index = indexOfTitle(title);
        // When the list is still empty or the index is out of range, nothing is edited,
        // isDifferent stays true and the notify step below still runs.
        if (mDataList != null && !mDataList.isEmpty() && index >= 0 && index < mDataList.size()) {
            MyServeData itemData = (MyServeData) mDataList.get(index);
            if (type == 1) {
                isDifferent = !TextUtils.equals(num, itemData.getGoldNum());
                itemData.setGoldNum(num);
                itemData.setGoldIntNum(intValue);
            } else if (type == 2) {
                isDifferent = !TextUtils.equals(num, itemData.getPointsNum());
                itemData.setPointsNum(num);
            } else if (type == 3) {
                isDifferent = !TextUtils.equals(num, itemData.getCouponNum())
                        || !TextUtils.equals(signStr, itemData.getSignStr());
                itemData.setCouponNum(num);
                itemData.setSignStr(signStr);
            }
            // The red dot is stored for any matched item, whatever the type.
            itemData.setRedDot(isRedDot);
        }

        // With merging, notifyItemChanged runs only when the count text (or the coupon's label)
        // changed. A red dot change alone does not redraw the item.
        if (mAdapter != null) {
            if (itemMerge) {
                if (isDifferent) {
                    mAdapter.notifyItemChanged(index);
                }
            } else {
                mAdapter.notifyItemChanged(index);
            }
        }
    }

    /**
     * Rebuilds the items from the cached fields on each call, so values from the update methods
     * survive a rebuild; returns mDataList itself, not a copy.
     */
    public List<MyServeData> dataIntegration() {
        Resources r = ThemeApp.getInstance().getResources();
        int titleColor = r.getColor(R.color.my_right_layout_item_title);
        mDataList.clear();
        for (int i = 0; i < mTitles.length; i++) {
            MyServeData data = new MyServeData();
            data.setBackground(getIconDrawable()[i]);
            data.setBackgroundId(getIconDrawableId()[i]);

            // View types: the merged gold item is 5, the coupon item is 7, and the exchange items
            // are 6.
            if (itemMerge && i == 0) {
                data.setType(5);
            } else if (i == 2) {
                data.setType(7);
            } else {
                data.setType(6);
            }

            // Under merging the points title is skipped, but every kept item carries the gold,
            // points and coupon values; only the coupon item (i == 2) gets mCouponLabel as its
            // sign string.
            if ((!itemMerge || i != 1)) {
                data.setTitle(mTitles[i]);
                data.setTitleColor(titleColor);
                data.setRedDot(false);
                data.setGoldNum(mGoldNum);
                data.setGoldIntNum(mGoldIntNum);
                data.setPointsNum(mPointsNum);
                data.setCouponNum(mCouponNum);
                if (i == 2) {
                    data.setSignStr(mCouponLabel);
                }
                mDataList.add(data);
            }
        }
        return mDataList;
    }

    public RecyclerView getLocalRecyclerLayout() {
        return localRecycler;
    }

    /**
     * Returns 0 until the recycler has been laid out. A font level above 6 fits three items per
     * width, otherwise four: a width of 1080 gives 360 or 270.
     */
    public int getRvItemWidth() {
        int viewWidth = localRecycler.getWidth();
        if (viewWidth == 0) {
            return 0;
        }
        int fontLevel = FontSizeUtils.getCurFontLevel(mContext);
        if (fontLevel > 6) {
            return viewWidth / 3;
        } else {
            return viewWidth / 4;
        }
    }

    public TextView getTitle() {
        return mTitle;
    }

    /**
     * Checks run in order, and any of them stops the click. Basic service mode asks for the
     * agreement, then a switched-off online setting asks to enable it, then comes the permission
     * request. mContext must be an Activity, or the cast throws.
     */
    @Override
    public void itemOnClick(MyServeData itemData) {
        if (SharedPrefUtils.isBasicServiceType()) {
            mDialogHelper.requestUserAgreementDialog(mCallback);
            return;
        } else if (!SharedPrefUtils.getOnlineSwitchState()) {
            mDialogHelper.showOnlineContentDialog();
            return;
        } else if (!ThemeUtils.requestPermission((Activity) mContext)) {
            return;
        }
        // The entry is chosen by comparing the item's title with resource strings; sign-now
        // matches local_sign_text_vip, which is not one of mTitles.
        if (itemData != null) {
            if (itemData.getTitle().equals(ThemeApp.getInstance().getResources().getString(R.string.gold))) { //金币
                VivoDataReporter.getInstance().reportButtonClickBurst(13);
                if (itemClickListener != null) {
                    itemClickListener.onGoldClick();
                }
            } else if (itemData.getTitle().equals(ThemeApp.getInstance().getResources().getString(R.string.str_local_point_icon))) { //积分
                VivoDataReporter.getInstance().reportButtonClickBurst(14);
                if (itemClickListener != null) {
                    itemClickListener.onPointsClick();
                }
            } else if (itemData.getTitle().equals(ThemeApp.getInstance().getResources().getString(R.string.coupon))) {//卡券
                VivoDataReporter.getInstance().reportButtonClickBurst(15);
                if (itemClickListener != null) {
                    // A click time is stored only when a label was showing, and the flag records
                    // whether a label was present at this click; both are written only when a
                    // listener is set.
                    if (!TextUtils.isEmpty(itemData.getSignStr())) {
                        SharedPrefUtils.putLongSPValue("show_coupon_label_time", System.currentTimeMillis());
                    }
                    SharedPrefUtils.putBooleanSPValue("show_coupon_label", !TextUtils.isEmpty(itemData.getSignStr()));
                    itemClickListener.onGiftCertificateClick();
                }
            } else if (itemData.getTitle().equals(ThemeApp.getInstance().getResources().getString(R.string.local_sign_text_vip))) {//立即签到
                if (itemClickListener != null) {
                    itemClickListener.onSignNowClick();
                }
            } else if (itemData.getTitle().equals(mContext.getResources().getString(R.string.vip_exchange))) { // VIP兑换
                VivoDataReporter.getInstance().reportButtonClickBurst(16);
                // A minors-mode check handled by the service ends the click before the login
                // check; when no service is found the click goes on.
                BaseRichUiService service = RouteNavigator.getService(BaseRichUiService.class);
                if (service != null && service.handleMinorsMode(mContext)) {
                    return;
                }
                if (AccountHelper.isLogin()) {
                    if (NetworkUtilities.isNetworkDisConnect()) {
                        ToastUtils.showLongNetworkErrorToast();
                    } else {
                        RouteNavigator.jump("/BaseRich/main/VipExchangeActivity");
                    }
                } else {
                    // Lets onResume open VIP exchange once the user comes back logged in.
                    waitViPFour = true;
                    AccountHelper.toVivoAccount((Activity) mContext);
                }
            } else if (itemData.getTitle().equals(mContext.getResources().getString(R.string.resource_exchange))) {
                VivoDataReporter.getInstance().reportButtonClickBurst(17);
                BaseRichUiService service = RouteNavigator.getService(BaseRichUiService.class);
                if (service != null && service.handleMinorsMode(mContext)) {
                    return;
                }
                // This click event is reported before the login check, so taps by logged-out users
                // are counted too.
                VivoDataReporter.getInstance().reportClick("007|008|01|064", 2, null, null, false);
                if (AccountHelper.isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("innerFrom", 1);
                    RouteNavigator.jump("/BizCommonUI/ExchangeActivity", bundle);
                    DataGatherUtils.reportLocalExchangeClick();
                } else {
                    // Lets onResume open the exchange screen with the same innerFrom extra once
                    // the user comes back logged in.
                    waitQueXingYiTu = true;
                    AccountHelper.toVivoAccount((Activity) mContext);
                }
            }
        }
    }

    @Override
    public void onDialogResult(DialogResult result) {
        // PERMISSION_KNOW shows the agreement dialog again; PERMISSION_AGREE moves on to the
        // online-switch prompt when the switch is off, the same order itemOnClick checks in; other
        // results are ignored.
        if (result == DialogResult.PERMISSION_KNOW) {
            mDialogHelper.requestUserAgreementDialog(mCallback);
        } else if (result == DialogResult.PERMISSION_AGREE) {
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                mDialogHelper.showOnlineContentDialog();
            }
        }
    }

    public void onResume(boolean isResumePage) {
        // If both flags are set, only the exchange jump runs, because this is an if/else chain.
        if (waitQueXingYiTu && AccountHelper.isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putInt("innerFrom", 1);
            RouteNavigator.jump("/BizCommonUI/ExchangeActivity", bundle);
            DataGatherUtils.reportLocalExchangeClick();
        } else if (waitViPFour && AccountHelper.isLogin()) {
            if (NetworkUtilities.isNetworkDisConnect()) {
                ToastUtils.showLongNetworkErrorToast();
            } else {
                RouteNavigator.jump("/BaseRich/main/VipExchangeActivity");
            }
        }

        // Both flags are cleared whether or not login succeeded, so coming back without logging in
        // drops the pending jump.
        waitQueXingYiTu = false;
        waitViPFour = false;
        if (mAdapter != null) {
            mAdapter.updateData(dataIntegration());
        }
        // Exposure is reported only when the caller says the page itself resumed.
        if (isResumePage) {
            reportButtonExpose();
        }
    }

    @Override
    public void onSpanClick(View view) {
        // Tapping the span inside the agreement text swaps the agreement dialog for the
        // instructions dialog.
        mDialogHelper.hideUserAgreementDialog();
        mDialogHelper.showUserInstructionsNewDialog();
    }

    /**
     * Walks mTitles rather than the shown list, so under merging the hidden points id 14 is still
     * reported; ids 13 to 17 match the ones itemOnClick reports for clicks.
     */
    public void reportButtonExpose() {
        if (mTitles == null || mTitles.length == 0) {
            return;
        }

        String goldTitle = ThemeApp.getInstance().getResources().getString(R.string.gold);
        String pointTitle = ThemeApp.getInstance().getResources().getString(R.string.str_local_point_icon);
        String couponTitle = ThemeApp.getInstance().getResources().getString(R.string.coupon);
        String vipExchangeTitle = ThemeApp.getInstance().getResources().getString(R.string.vip_exchange);
        String exchangeTitle = ThemeApp.getInstance().getResources().getString(R.string.resource_exchange);
        int id = 0;
        for (String title : mTitles) {
            if (TextUtils.equals(title, goldTitle)) {
                id = 13;
            } else if (TextUtils.equals(title, pointTitle)) {
                id = 14;
            } else if (TextUtils.equals(title, couponTitle)) {
                id = 15;
            } else if (TextUtils.equals(title, vipExchangeTitle)) {
                id = 16;
            } else if (TextUtils.equals(title, exchangeTitle)) {
                id = 17;
            }
            if (id > 0) {
                VivoDataReporter.getInstance().reportButtonExposure(id);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * channelId carries the coupon count and showGoldCouponTimes the label; both reach the coupon
     * item as a type 3 update.
     */
    public void updateGiftCertificateNum(String channelId, boolean isRedDot, String showGoldCouponTimes) {
        // Cached first so the next rebuild in onResume keeps the count and the label.
        mCouponNum = channelId;
        mCouponLabel = showGoldCouponTimes;
        updateServeItem(0, ThemeApp.getInstance().getResources().getString(R.string.coupon),
                3, channelId, showGoldCouponTimes, isRedDot);
    }

    /**
     * Caches both forms of the gold count, then passes goldIntNum as the int value of a type 1
     * update.
     */
    public void updateGoldNum(String goldNum, int goldIntNum, boolean isRedDot) {
        mGoldNum = goldNum;
        mGoldIntNum = goldIntNum;
        updateServeItem(goldIntNum, ThemeApp.getInstance().getResources().getString(R.string.gold),
                1, goldNum, null, isRedDot);
    }

    /**
     * Under merging this type 2 update lands on index 0, the gold item, since points has no item
     * of its own.
     */
    public void updatePointsNum(String pointsSum, boolean isRedDot) {
        mPointsNum = pointsSum;
        updateServeItem(0, ThemeApp.getInstance().getResources().getString(R.string.str_local_point_icon),
                2, pointsSum, null, isRedDot);
    }

    /**
     * Sign text goes to the item indexOfTitle gives for the points title, which under merging is
     * the gold item at 0. Only a change of sign text counts as different, so a change of
     * isSignShow alone does not redraw under merging.
     */
    public void updateSigh(String signStr, boolean isSignShow) {
        int index = indexOfTitle(ThemeApp.getInstance().getResources().getString(R.string.str_local_point_icon));
        boolean isDifferent = true;
        if (mDataList != null && !mDataList.isEmpty() && index >= 0 && index < mDataList.size()) {
            MyServeData itemData = (MyServeData) mDataList.get(index);
            isDifferent = !TextUtils.equals(signStr, itemData.getSignStr());
            itemData.setSignStr(signStr);
            itemData.setIsSignShow(isSignShow);
        }

        if (mAdapter != null) {
            if (itemMerge) {
                if (isDifferent) {
                    mAdapter.notifyItemChanged(index);
                }
            } else {
                mAdapter.notifyItemChanged(index);
            }
        }
    }
}
