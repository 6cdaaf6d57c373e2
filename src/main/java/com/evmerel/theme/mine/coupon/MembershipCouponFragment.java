/*
 * Shows the signed-in user's membership coupons as a sorted list or as a no-network, network-error
 * or empty panel inside a CouponsActivity tab. onCreate registers a network monitor, reads the
 * launch arguments and starts a GetVipCouponInfoTask, which reports back through updateCouponView;
 * that method picks the panel, binds a new adapter and then starts a SetCouponDbTask to store the
 * list. A reload is repeated once when the network comes back, guarded by
 * refreshedOnNetworkRestore. Blur, tab-divider and activity alpha changes are pushed to the host
 * activity only while the tab is user-visible. onDestroy cancels both tasks and undoes the
 * receiver and event-bus registrations made in onCreate.
 */
package com.evmerel.theme.mine.coupon;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import localres.LocalResState;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.StartAnimationRunnable;
import com.evmerel.theme.eventbus.RefreshVipEventMessage;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.task.SetCouponDbTask;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.coupon.CouponItem;
import com.evmerel.theme.task.GetVipCouponInfoTask;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.NetworkStateMonitor;
import com.evmerel.theme.utils.VectorDrawableUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeStateListener;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.widget.ResListFootLayout;
import com.evmerel.theme.widget.component.ListEmptyView;
import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.responsive.VGridRelativeLayout;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import app.blur.RecyclerViewScrollBlur;

import java.util.ArrayList;
import java.util.Collections;

import app.coupon.listener.VipAcceptClickCallback;
import app.coupon.listener.CouponMembershipAdapter;
import app.coupon.listener.MembershipCouponRunnable;
import app.coupon.listener.MembershipCouponRetryRunnable;
import app.coupon.listener.MembershipCouponScrollListener;
import app.coupon.listener.MembershipWidthUpdater;
import app.coupon.listener.MembershipRetryClickListener;
import app.coupon.listener.NetworkSettingClickListener2;
import app.coupon.listener.MembershipPaddingRunnable;
import app.coupon.listener.MembershipScrollCallback;
import app.coupon.listener.MembershipBlurScrollListener;
import app.coupon.listener.MembershipCouponScrollListener2;
import app.coupon.listener.TicketAmountComparator;

import org.greenrobot.eventbus.ThreadMode;

public class MembershipCouponFragment extends Fragment implements GetVipCouponInfoTask.OnCouponCallback, VipAcceptClickCallback, GetVipCouponInfoTask.OnCouponExpiredCallback, ThemeStateListener {
    private static final String TAG = "MembershipCouponFragment";
    /**
     * Passed unchanged as the source argument of every coupon click report in onAcceptViewClick.
     */
    public final int reportSource = 1;
    /**
     * Passed to every GetVipCouponInfoTask created by loadCouponInfo; nothing in this class
     * changes it.
     */
    public final String couponFilter = "";
    /**
     * Read from "msg_to_coupon_type", -1 when absent; values 1, 2 and 3 suppress the
     * expired-coupon toast.
     */
    public int couponType = -1;
    /**
     * Read from "p_from" with default 1 and sent with each click report.
     */
    public int fromPage = 1;
    /**
     * Reset to 0 by initArguments; applied by updateBlurAlpha and setTabLayoutDivider.
     */
    public float blurAlpha = 0.0f;
    /**
     * Mirrors the last setUserVisibleHint value and gates blur updates, icon animations and the
     * delayed runnables, so a hidden tab leaves the shared activity bar alone.
     */
    public boolean isUserVisible = false;
    public VRecyclerView couponsList;
    public VGridRelativeLayout memberContainer;
    public NestedScrollLayout nestedScrollLayout;
    public RelativeLayout emptyLayout;
    public TextView noCouponsText;
    public TextView noNetworkText;
    public ImageView noNetworkIcon;
    public VButton retryButton;
    public VButton setNetworkButton;
    /**
     * Raw list holding the last result from the coupon task; null until the first callback
     * arrives.
     */
    public ArrayList couponList = null;
    public GetVipCouponInfoTask couponInfoTask;
    public SetCouponDbTask saveCouponTask;
    public NetworkStateMonitor mNetWorkStateMonitor;
    public CouponMembershipAdapter couponAdapter;
    public ResListFootLayout footLayout;
    /**
     * Built in initArguments, which onCreate runs before onCreateView attaches it to the
     * RecyclerView.
     */
    public LinearLayoutManager layoutManager = null;
    /**
     * True only when the launch arguments say so; it enables the expired toast and stops
     * vipRefreshEvent from finishing the activity.
     */
    public boolean fromPush;
    /**
     * Set once a network-restore reload has started; cleared whenever an offline or error panel is
     * shown, which re-arms onNetworkChange.
     */
    public boolean refreshedOnNetworkRestore = false;
    public static final int DEFAULT_FLAG = 0;
    public int savedFirstPosition = -1;
    public int savedLastPosition = -1;
    public VBlurLinearLayout blurLayout;
    public boolean isScrollPending = false;
    /**
     * Makes the first icon animation start after 200 ms and every later one after 400 ms.
     */
    public boolean isFirstIconAnimation = true;

    /**
     * Re-reads the launch arguments; with no Bundle, fromPush, fromPage and couponType keep their
     * current values while blurAlpha is still reset to 0.
     */
    public final void initArguments() {
        Bundle extras = getArguments();
        blurAlpha = 0.0f;
        if (extras != null) {
            fromPush = extras.getBoolean("fromPush", false);
            fromPage = extras.getInt("p_from", 1);
            couponType = extras.getInt("msg_to_coupon_type", -1);
            ThemeLog.d(TAG, "fromPush=" + fromPush + " couponType = " + couponType);
        }
        // Orientation 1 is LinearLayoutManager.VERTICAL and the list is not reversed.
        layoutManager = new LinearLayoutManager(getContext(), 1, false);
    }

    /**
     * Stops any earlier request before starting a new one, so only the newest task can deliver a
     * result.
     */
    public final void loadCouponInfo() {
        GetVipCouponInfoTask getVipCouponInfoTask = couponInfoTask;
        if (getVipCouponInfoTask != null) {
            // Callbacks are dropped before cancel so a task already finishing cannot call
            // updateCouponView with stale data.
            getVipCouponInfoTask.resetCallbacks();
            if (!couponInfoTask.isCancelled()) {
                couponInfoTask.cancel(true);
            }
        }

        couponInfoTask = new GetVipCouponInfoTask(this, this, couponFilter);
        // Runs the request off the main thread through the shared ThreadManager; the result comes
        // back through the OnCouponCallback methods.
        ThreadManager.getInstance().postTask(couponInfoTask, new Integer[]{0});
    }

    @Override
    public void onLocalResStateChange(LocalResState localResState) {
    }

    @Override
    public void onRingPlayingStateChange(String type) {
    }

    @Override
    public void onHomeKey() {
    }

    @Override // Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The monitor reports network changes to onNetworkChange and is unregistered in onDestroy.
        this.mNetWorkStateMonitor = new NetworkStateMonitor(this);
        this.mNetWorkStateMonitor.registerReceiver(getContext(), DEFAULT_FLAG);
        // Cleared before initArguments so that only the current arguments can set it.
        this.fromPush = false;
        initArguments();
        loadCouponInfo();
        // Paired with the unregister call in onDestroy; vipRefreshEvent receives events only
        // between the two.
        EventBusHelper.getDefault().register(this);
    }

    @Override // Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.membership_coupon_fragment, container, false);
        ThemeUtils.setNightMode(rootView, 0);
        couponsList = rootView.findViewById(R.id.coupons_list_ship);
        memberContainer = rootView.findViewById(R.id.member_ship_container);
        nestedScrollLayout = rootView.findViewById(R.id.member_ship_nsl);
        footLayout = new ResListFootLayout(getContext());
        // The footer starts hidden and is later handed to each new adapter in updateCouponView.
        footLayout.updateFootLayout(false, false);
        footLayout.setVisibility(8);
        emptyLayout = rootView.findViewById(R.id.empty_layout_content);
        couponsList.setLayoutManager(layoutManager);
        int rightPadding;
        // Horizontal padding depends on the device: fold devices on the first fold screen get the
        // margin_100 gutter, other fold screens get margin_24, and all other devices get
        // margin_40.
        if (CommonUtils2.getInstance().isFold()){
            rightPadding = (int) this.getResources().getDimension(R.dimen.margin_24);
            int hfGutter = (int) getResources().getDimension(R.dimen.margin_100);
            if (ThemeUtils.isFirstFoldScreen(getActivity())) {
                if (OsVersionUtils.isSystemRom15Version()) {
                    // When the container supports system indent, the grid indent supplies the side
                    // margin and the list's own horizontal padding is zeroed; setPaddingRelative
                    // keeps the existing top and bottom padding, while the setPadding calls below
                    // zero them.
                    if (memberContainer.isSystemIndentSupport()) {
                        memberContainer.setGridIndent(true);
                        couponsList.setPaddingRelative(0, couponsList.getPaddingTop(), 0, couponsList.getPaddingBottom());
                    } else {
                        couponsList.setPaddingRelative(hfGutter, couponsList.getPaddingTop(), hfGutter,
                                couponsList.getPaddingBottom());
                    }
                } else {
                    couponsList.setPadding(hfGutter, 0, hfGutter, 0);
                }
            }
            else{
                couponsList.setPadding(rightPadding, 0, rightPadding, 0);
            }
        }
        else {
            rightPadding = (int) this.getResources().getDimension(R.dimen.margin_40);
            couponsList.setPadding(rightPadding, 0, rightPadding, 0);
        }
        // This first scroll listener is always attached; the blur listeners below are only added
        // when the host activity provides a blur layout.
        couponsList.addOnScrollListener(new MembershipCouponScrollListener(this));

        noCouponsText = rootView.findViewById(R.id.coupon_no_coupons);
        ThemeUtils.setNightMode(noCouponsText, 0);
        noNetworkText = rootView.findViewById(R.id.coupon_no_network_connected_ship);
        noNetworkIcon = rootView.findViewById(R.id.coupon_no_network_connected_icon_ship);
        ThemeUtils.setNightMode(noNetworkIcon, 0);
        retryButton = rootView.findViewById(R.id.empty_retry_ship);
        setNetworkButton = rootView.findViewById(R.id.empty_set_network_ship);
        // Posted to the button's message queue, so the width update runs after onCreateView has
        // returned and the view hierarchy is attached.
        retryButton.post( new MembershipWidthUpdater(this));

        ListEmptyView.setEmptyTextWeight(noNetworkText);

        retryButton.setOnClickListener(new MembershipRetryClickListener(this));
        setNetworkButton.setOnClickListener(new NetworkSettingClickListener2(this));

        Activity activity = getActivity();
        // Blur wiring needs a live CouponsActivity; in any other host, or while finishing, the
        // view is returned without it.
        if(!(activity instanceof CouponsActivity)||activity.isFinishing()){
            return rootView;
        }
        if(couponsList==null||nestedScrollLayout==null){
            return rootView;
        }
        // Lets items draw into the padding area, so rows stay visible while they scroll under the
        // padding.
        couponsList.setClipToPadding(false);
        blurLayout = ((CouponsActivity) activity).getBlurLinearLayout();
        if(blurLayout==null) {
            return rootView;
        }
        // The padding runnable is posted on the blur layout; then the current alpha is applied at
        // once.
        blurLayout.post(new MembershipPaddingRunnable(this));
        updateBlurAlpha(blurAlpha);
        // One callback instance is shared by the RecyclerView scroll listener and the
        // nested-scroll listener, so both scroll sources drive the same blur handling.
        MembershipScrollCallback callback = new MembershipScrollCallback(this);
        couponsList.addOnScrollListener(new MembershipBlurScrollListener(this, callback));
        RecyclerViewScrollBlur recyclerViewScrollBlur = new RecyclerViewScrollBlur();
        nestedScrollLayout.setNestedListener(new MembershipCouponScrollListener2(this, recyclerViewScrollBlur, callback));

        return rootView;
    }

    /**
     * Does nothing without a blur layout or while the tab is hidden; the material and blur alpha
     * change only when blur is enabled, but the activity alpha is updated whenever the tab is
     * visible.
     */
    public final void updateBlurAlpha(float tempAlpha) {
        if (blurLayout == null) {
            return;
        }
        if (isUserVisible) {
            if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
                VBlurUtils.setMaterialAlpha(blurLayout, tempAlpha);
                blurLayout.setBlurAlpha(tempAlpha);
            }
            if (getActivity() instanceof CouponsActivity) {
                ((CouponsActivity) getActivity()).upDateAlpha(tempAlpha);
            }
        }
    }

    /**
     * Copies blurAlpha to the divider of the activity's blur layout, and skips this when the host
     * is not a live CouponsActivity or has no blur layout.
     */
    public void setTabLayoutDivider() {
        Activity activity = getActivity();
        if(!(activity instanceof CouponsActivity)||activity.isFinishing()){
            return;
        }
        CouponsActivity couponsActivity = (CouponsActivity) activity;
        if(couponsActivity.getBlurLinearLayout() == null){
            return;
        }
        couponsActivity.getBlurLinearLayout().setDividerAlpha(blurAlpha);
    }

    // Reload once when the network comes back after being disconnected.
    @Override
    public void onNetworkChange(int netWorkState) {
        // Example: an offline panel clears the flag; a change from old state 0 to 1 while
        // connected reloads once and sets the flag; later changes are ignored until
        // updateCouponView shows an offline or error panel again.
        if (mNetWorkStateMonitor.getOldNetworkState() == 0 && netWorkState != 0 && !NetworkUtilities.isNetworkDisConnect() && !refreshedOnNetworkRestore) {
            refreshedOnNetworkRestore = true;
            // Arguments are re-read before reloading, which also resets blurAlpha and replaces the
            // layoutManager field.
            initArguments();
            loadCouponInfo();
        }
    }

    @Override // Fragment
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        isUserVisible = isVisible;
        // Each time the tab becomes visible, the blur alpha is reapplied, a runnable is posted 500
        // ms later and the empty-panel icon animation is restarted; hiding the tab only updates
        // the flag.
        if (isVisible) {
            updateBlurAlpha(blurAlpha);
            if (couponsList != null) {
                couponsList.postDelayed(new MembershipCouponRetryRunnable(this), 500);
            }
            startIconAnimation();
        }
    }

    /**
     * Animates only an Animatable drawable on a visible tab, so icons set while the tab is hidden
     * start animating on the next setUserVisibleHint(true).
     */
    public final void startIconAnimation() {
        if (noNetworkIcon == null) {
            return;
        }
        Drawable drawable = noNetworkIcon.getDrawable();
        if (!(drawable instanceof Animatable) || !isUserVisible) {
            return;
        }
        int delayMs;
        if (isFirstIconAnimation) {
            isFirstIconAnimation = false;
            delayMs = 200;
        } else {
            delayMs = 400;
        }
        noNetworkIcon.postDelayed(new StartAnimationRunnable(2, drawable), delayMs);
    }

    @Override // Fragment
    public void onDestroy() {
        super.onDestroy();
        // Same cancellation as in loadCouponInfo, so neither task can call back into a destroyed
        // fragment.
        GetVipCouponInfoTask getVipCouponInfoTask = couponInfoTask;
        if (getVipCouponInfoTask != null) {
            getVipCouponInfoTask.resetCallbacks();
            if (!couponInfoTask.isCancelled()) {
                couponInfoTask.cancel(true);
            }
        }

        SetCouponDbTask setCouponDbTask = saveCouponTask;
        if (setCouponDbTask != null) {
            setCouponDbTask.resetCallbacks();
            if (!saveCouponTask.isCancelled()) {
                saveCouponTask.cancel(true);
            }
        }
        // The receiver is unregistered only while a Context is still available.
        if (mNetWorkStateMonitor != null && getContext() != null) {
            mNetWorkStateMonitor.unRegisterReceiver(getContext());
        }
        EventBusHelper.getDefault().unregister(this);
    }

    @Override
    public void showCouponExpiredToast() {
        // Example: couponType -1 on a push launch shows the toast; couponType 2 only logs; a
        // non-push launch with any type shows nothing.
        int i2 = couponType;
        if (i2 == 1 || i2 == 2 ||i2 ==3) {
            ThemeLog.d(TAG, "belong common coupon ,not vip coupon,not show toast");
        } else if (fromPush) {
            ToastUtils.showToast(getContext(), getResources().getString(R.string.msg_coupons_expired));
        }
    }

    @Override
    public void setHtmlUrl(String htmlUrl) {
    }

    @Override
    public void updateCouponView(ArrayList<CouponItem> list) {
        // The list is stored before the branches run, so couponList is updated even when a network
        // panel hides it.
        couponList = list;
        // The network checks come first, so a non-empty list still shows the offline panel when
        // there is no connection.
        if (NetworkUtilities.isNetworkNotConnected()) {
            couponsList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            noCouponsText.setVisibility(View.GONE);
            noNetworkText.setVisibility(View.VISIBLE);
            noNetworkIcon.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
            setNetworkButton.setVisibility(View.VISIBLE);
            noNetworkText.setText(R.string.new_empty_network_not_connected_text);
            // ROM 16 systems use their own icon variant; the matching icon is set before the
            // animation starts.
            noNetworkIcon.setImageResource(OsVersionUtils.isSystemRom16Version() ? R.drawable.network_not_connect_icon_svg_os_6_0 : R.drawable.network_not_connected_icon_svg);
            startIconAnimation();
            // Clearing the flag lets the next network restore trigger one more reload.
            refreshedOnNetworkRestore = false;
            ListEmptyView.setEmptyLayoutCenterInScreen(emptyLayout);
            if (OsVersionUtils.isSystemRom16Version()) {
                // On ROM 16 the retry and settings buttons are given the same width and height.
                TextViewUtils.syncButtonWidthHeight(retryButton, setNetworkButton);
            }
        } else if (NetworkUtilities.isNetworkConnectAbnormal()) {
            couponsList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            noCouponsText.setVisibility(View.GONE);
            noNetworkText.setVisibility(View.VISIBLE);
            noNetworkIcon.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
            setNetworkButton.setVisibility(View.VISIBLE);
            noNetworkText.setText(R.string.new_empty_network_anomaly_text);
            noNetworkIcon.setImageResource(OsVersionUtils.isSystemRom16Version() ? R.drawable.network_anomaly_icon_svg_os_6_0 : R.drawable.network_anomaly_icon_svg);
            startIconAnimation();
            refreshedOnNetworkRestore = false;
            ListEmptyView.setEmptyLayoutCenterInScreen(emptyLayout);
            if (OsVersionUtils.isSystemRom16Version()) {
                TextViewUtils.syncButtonWidthHeight(retryButton, setNetworkButton);
            }
        } else if (couponList == null || couponList.size() <= 0) {
            couponsList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            noCouponsText.setVisibility(View.GONE);
            noNetworkText.setVisibility(View.VISIBLE);
            noNetworkText.setText(R.string.str_coupon_no_vip_coupon_OS_4_0);
            noNetworkIcon.setVisibility(View.VISIBLE);
            if (OsVersionUtils.isSystemRom16Version()) {
                // On ROM 16 the empty icon is tinted with the theme color before it is set; other
                // systems set the plain icon directly.
                updateEmptyIconColor();
            } else {
                noNetworkIcon.setImageResource(R.drawable.empty_pic_no_mixture_svg);
                startIconAnimation();
            }
            retryButton.setVisibility(View.GONE);
            setNetworkButton.setVisibility(View.GONE);
            ListEmptyView.setEmptyLayoutCenterInScreen(emptyLayout);
        } else {
            couponsList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            noCouponsText.setVisibility(View.GONE);
            noNetworkText.setVisibility(View.GONE);
            noNetworkIcon.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);
            setNetworkButton.setVisibility(View.GONE);
            // Sorts in place with TicketAmountComparator; since couponList refers to the same
            // object as list, the SetCouponDbTask below receives the sorted order.
            Collections.sort(couponList, new TicketAmountComparator());
            // A new adapter is built for every non-empty result instead of updating the old one.
            couponAdapter = new CouponMembershipAdapter(getContext(), couponList);
            couponAdapter.setClickCallback(this);
            couponAdapter.setFootView(footLayout);
            couponsList.setAdapter(couponAdapter);
            // Fold devices jump straight to position 0; others use ResListUtils.scrollToTop.
            if(CommonUtils2.getInstance().isFold()){
                couponsList.scrollToPosition(0);
            }
            else{
                ResListUtils.scrollToTop(couponsList);
            }
            ThemeUtils.setViewRequestSendAccessibility(couponsList);
        }

        // Runs in every branch, but only while the tab is visible.
        if (couponsList != null && isUserVisible) {
            couponsList.postDelayed(new MembershipCouponRunnable(this), 500);
        }

        // Any earlier save is stopped so two saves of different results cannot overlap.
        if (saveCouponTask != null) {
            saveCouponTask.resetCallbacks();
            if (!saveCouponTask.isCancelled()) {
                saveCouponTask.cancel(true);
            }
        }

        saveCouponTask = new SetCouponDbTask();
        // The list is saved in every branch, including the offline ones, and may be null or empty.
        saveCouponTask.setCouponList(list);
        ThreadManager.getInstance().postTask(saveCouponTask, new Integer[]{0});
        // Every coupon result resets the stored red-dot count to 0.
        SharedPrefUtils.putIntSPValue("show_coupon_red_dot_num", 0);
    }

    @Override
    public void updateCouponSummaryAndRed(int i2, int i3, int i4) {
    }

    @Override
    public void onAcceptViewClick(CouponItem couponItem, int i2) {
        // Any coupon's accept button opens the membership interests page; i2, the item's position,
        // goes into the click report.
        ResListUtils.gotoMembershipInterestsPage(getContext(), 17, 3);
        VivoDataReporter.getInstance().reportCouponinfo("054|003|01|064", couponItem.getTicketId(), couponItem.getGainTime(), reportSource, i2, fromPage, "2", couponItem.getCouponType(), couponItem.getTicketAmount());
    }

    public void scrollToTop() {
        // Needs a list with at least one adapter item; otherwise nothing scrolls.
        if(couponsList != null && couponAdapter != null &&couponAdapter.getItemCount() > 0) {
            RecyclerView.LayoutManager layoutManager = couponsList.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int firstVisiblePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisiblePosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                ThemeLog.d(TAG, "firstVisiblePosition is " + firstVisiblePosition + ", lastVisiblePosition is " + lastVisiblePosition + ", mAdapter.getItemCount() is " + couponAdapter.getItemCount());
                // Example: with 3 items where the first fully visible is 0 and the last fully
                // visible is 2, everything already fits on screen and no scroll is done.
                if (firstVisiblePosition == 0 && lastVisiblePosition == couponAdapter.getItemCount() - 1) {
                    ThemeLog.d(TAG, "the number of recyclerview is not enough to show in full screen ");
                    return;
                }
            }
            couponsList.scrollTopBack(true);
        }
    }

    /**
     * Delivered on the main thread, so it can safely finish the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipRefreshEvent(RefreshVipEventMessage refreshVipEventMessage) {
        // A push launch keeps the activity open; otherwise a successful VIP purchase finishes the
        // hosting activity.
        if (fromPush) {
            ThemeLog.d(TAG, "fromPush,not finish activity");
        } else if (refreshVipEventMessage.refreshType == RefreshVipEventMessage.REFRESH_TYPE_BUY_VIP_SUCCESS_USER && getActivity() != null) {
            ThemeLog.d(TAG, "vipRefreshEvent: ==============================     " + getActivity());
            getActivity().finish();
        }
    }

    /**
     * Needs an attached activity to resolve the color; otherwise the icon keeps its current image.
     */
    public void updateEmptyIconColor() {
        if (getActivity() == null) {
            return;
        }
        int baseColor = getActivity().getColor(R.color.theme_base_color);
        // The drawable resource is recolored with the theme base color first, so the image set
        // below already shows the tint.
        VectorDrawableUtils.updateDynamicIconColor(getActivity(), R.drawable.empty_pic_no_mixture_svg_os_6_0, "_R_G_L_0_G_L_0_G_D_0_P_0", baseColor);
        if (noNetworkIcon != null) {
            noNetworkIcon.setImageResource(R.drawable.empty_pic_no_mixture_svg_os_6_0);
            // Starts the animation only when the icon view exists; startIconAnimation still checks
            // visibility.
            startIconAnimation();
        }
    }

}
