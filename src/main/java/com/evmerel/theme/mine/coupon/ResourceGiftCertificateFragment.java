/*
 * Shows the user's gift certificates in a vertical list inside CouponsActivity, or else a
 * no-network panel, a network-anomaly panel or an empty panel. onCreate registers a network
 * monitor, reads the launch extras through initData and starts GetCouponInfoTask. That task calls
 * back updateCouponView, which picks the visible state, builds a fresh adapter, passes the list to
 * SetCouponDbTask and clears the red-dot count. Scroll listeners and the activity's blur header
 * share scrollAlpha, which applyBlurAlpha applies only while userVisible is set. onNetworkChange
 * repeats the init-and-fetch sequence when connectivity returns, with networkRetrying blocking
 * overlapping reloads.
 */
package com.evmerel.theme.mine.coupon;

import app.blur.RecyclerViewScrollBlur;
import app.coupon.listener.AcceptClickCallback;
import app.coupon.listener.CouponListAdapter;
import app.coupon.listener.GiftCertificateHeaderOffsetTask;
import app.coupon.listener.GiftCertificateLoadTask;
import app.coupon.listener.GiftCertificateNestedScrollListener;
import app.coupon.listener.GiftCertificateScrollCallback;
import app.coupon.listener.GiftCertificateScrollListener;
import app.coupon.listener.GiftCertificateScrollListener2;
import app.coupon.listener.GiftCertificateRefreshTask;
import app.coupon.listener.GiftCertificateWidthTask;
import app.coupon.listener.NetworkSettingClickListener;
import app.coupon.listener.RetryLoadClickListener;
import localres.LocalResState;
import app.service.RouteNavigator;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.StartAnimationRunnable;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.task.GetCouponInfoTask;
import com.evmerel.theme.mine.task.SetCouponDbTask;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.coupon.CouponBean;
import com.evmerel.theme.rich.coupon.CouponItem;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.JumpWorkHelper;
import com.evmerel.theme.utils.NetworkStateMonitor;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeStateListener;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.VectorDrawableUtils;
import com.evmerel.theme.widget.ResListFootLayout;
import com.evmerel.theme.widget.component.ListEmptyView;
import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.responsive.VGridRelativeLayout;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import java.util.ArrayList;

/*
    ResGiftCertificateFragent是使用的OriginUI的RecyclerView
    已适配多屏
*/
public class ResourceGiftCertificateFragment extends Fragment
        implements GetCouponInfoTask.OnCouponCallback, AcceptClickCallback, GetCouponInfoTask.OnCouponExpiredCallback,
        ThemeStateListener {
    /**
     * Last list passed to updateCouponView; stays null until the first callback arrives.
     */
    public ArrayList couponList = null;
    public VRecyclerView recyclerView;
    /**
     * Created in initData, which onCreate runs before onCreateView attaches it. A reload through
     * onNetworkChange replaces this field, but recyclerView keeps its earlier manager, so
     * scrollToTop asks the view for its manager instead.
     */
    public LinearLayoutManager layoutManager = null;
    /**
     * Null until updateCouponView receives a non-empty list while online; each such call builds a
     * new adapter.
     */
    public CouponListAdapter couponAdapter;
    /**
     * Only the latest fetch may report back; requestCouponInfo and onDestroy detach the callbacks
     * of the previous task before cancelling it.
     */
    public GetCouponInfoTask couponInfoTask;
    public SetCouponDbTask setCouponDbTask;

    /**
     * Created hidden in onCreateView and attached as the footer of every new adapter.
     */
    public ResListFootLayout footLayout;


    public boolean fromLocal = false;
    public int savedPosition = -1;
    public int savedOffset = -1;
    public boolean pendingRefresh = false;
    /**
     * Source value sent with each click report: 1 for a local launch, innerFrom for an online
     * launch that is not also local, otherwise its initial 1.
     */
    public int reportFrom = 1;
    public boolean fromOnline = false;
    public int innerFrom = 1;
    /**
     * Sent to GetCouponInfoTask; stays empty unless the launch came from a theme message carrying
     * a coupon id.
     */
    public String couponId = "";

    // when receive theme message come into this fragment
    public boolean fromThemeMessage = false;

    public RelativeLayout emptyLayout;
    public TextView noCouponsText;
    public TextView noNetworkText;
    public ImageView networkNotConnectedIv;
    public VButton retryButton;
    public VButton openNetworkSettingButton;

    /**
     * Set when onNetworkChange starts a reload and cleared only by the two network-error branches
     * of updateCouponView.
     */
    public boolean networkRetrying = false;

    /**
     * Passed unchanged to the monitor's registerReceiver.
     */
    public static final int DEFAULT_INT = 0;
    /**
     * Registered in onCreate with this fragment as its listener and unregistered in onDestroy.
     */
    public NetworkStateMonitor networkReceiver = null;
    public NestedScrollLayout scrollLayout;
    public VGridRelativeLayout mContainerView;

    public int pfrom = 1;
    /**
     * Alpha shared by the header blur and the tab divider; applyBlurAlpha and setTabLayoutDivider
     * read it, and onCreateView resets it.
     */
    public float scrollAlpha = 0f;
    public VBlurLinearLayout blurLayout;
    /**
     * Mirrors setUserVisibleHint and gates blur updates, icon animations and the delayed load
     * task, so a page kept off screen in a pager stays inert.
     */
    public boolean userVisible = false;
    public boolean firstIconAnimation = true;//首次加载动画延时处理
    /**
     * Starts undefined, so the first configuration change that reports any orientation re-attaches
     * the adapter.
     */
    public int lastOrientation = Configuration.ORIENTATION_UNDEFINED;

    /**
     * Reacts only to a real orientation change. Setting the same adapter again makes RecyclerView
     * drop and rebind all of its items, so they are laid out with the new resources. Other
     * configuration changes are ignored.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int newOrientation = newConfig.orientation;
        if (lastOrientation == newOrientation){
            return;
        }
        lastOrientation = newOrientation;
        recyclerView.setAdapter(couponAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The monitor is registered before the first fetch, so a connection that comes back during
        // loading still reaches onNetworkChange.
        networkReceiver = new NetworkStateMonitor(this);
        networkReceiver.registerReceiver(getContext(), DEFAULT_INT);
        fromThemeMessage = false;
        // initData must run first: it sets couponId for the task and creates the layout manager
        // that onCreateView needs.
        initData();
        requestCouponInfo();
    }

    /**
     * Reads launch extras only when the host is CouponsActivity; the layout manager is created
     * whatever the host.
     */
    public final void initData() {
        if (getActivity() != null) {
            if (getActivity() instanceof CouponsActivity) {
                Intent intent = ((CouponsActivity)getActivity()).getIntent();
                if (intent != null) {
                    // Any exception while reading extras is logged, and every field not yet read
                    // keeps its earlier value.
                    try {
                        fromLocal = intent.getBooleanExtra("fromLocal", false);
                        fromOnline = intent.getBooleanExtra("fromOnline", false);
                        // A missing extra gives -1 here, not the field's initial 1, so an online
                        // launch without it reports -1.
                        innerFrom = intent.getIntExtra("innerFrom", -1);
                        pfrom = intent.getIntExtra("pfrom", 1);
                        // Example: a message launch with value 401 forces fromLocal and
                        // fromThemeMessage on, which in turn makes reportFrom 1 and enables the
                        // expired-coupon toast.
                        if (401 == intent.getIntExtra("msg_to_theme_from", -1)) {
                            fromLocal = true;
                            fromThemeMessage = true;
                            // getStringExtra returns null when the extra is absent, which then
                            // replaces the empty default.
                            couponId = intent.getStringExtra("msg_to_coupon_Id");
                            ThemeLog.d("ResourceGiftCertificateFragment", "initData: couponId = " + couponId);
                        }
                        // fromLocal is checked first, so a launch flagged both local and online
                        // reports 1.
                        if (fromLocal) {
                            reportFrom = 1;
                        } else if (fromOnline) {
                            reportFrom = innerFrom;
                        }
                    } catch (Exception e) {
                        ThemeLog.e("ResourceGiftCertificateFragment", "initData error:",e);
                    }
                }
            }
        }
        layoutManager = new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false);// 设置线性layout布局的LayoutManager
    }

    /**
     * Detaching the callbacks first means a stale task cannot deliver into this fragment even if
     * cancel does not stop it at once. The new task is then posted with the argument 10.
     */
    public final void requestCouponInfo() {
        if (couponInfoTask != null) {
            couponInfoTask.resetCallbacks();
            if (!couponInfoTask.isCancelled()) {
                couponInfoTask.cancel(true);
            }
        }
        couponInfoTask = new GetCouponInfoTask(this, this, couponId);
        ThreadManager.getInstance().postTask(couponInfoTask, new Integer[]{10});
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.resource_gift_certificate_fragment, container, false);
        scrollAlpha = 0f; //让颜色变化从0开始
        ThemeUtils.setNightMode(view, 0);
        recyclerView = (VRecyclerView) view.findViewById(R.id.coupons_list);
        scrollLayout = view.findViewById(R.id.resource_gift_nsl);
        mContainerView = view.findViewById(R.id.resource_gift_container);
        // The footer starts hidden and showing neither state; every adapter built in
        // updateCouponView receives it.
        footLayout = new ResListFootLayout(getContext());
        footLayout.updateFootLayout(false, false);
        footLayout.setVisibility(View.GONE);
        emptyLayout = view.findViewById(R.id.empty_layout_content);
        recyclerView.setLayoutManager(layoutManager);
        // Horizontal padding depends on the device. On a foldable's first screen with ROM 15, grid
        // indent replaces padding where supported, otherwise margin_100 is used. Older ROMs also
        // use margin_100. Other fold screens use margin_24, and non-fold devices use margin_40.
        if (CommonUtils2.getInstance().isFold()){
            int smallPadding = (int) getResources().getDimension(R.dimen.margin_24);
            int mediumPadding = (int) getResources().getDimension(R.dimen.margin_100);
            if (ThemeUtils.isFirstFoldScreen(getActivity())) {
                if (OsVersionUtils.isSystemRom15Version()) {
                    if (mContainerView.isSystemIndentSupport()) {
                        mContainerView.setGridIndent(true);
                        // setPaddingRelative keeps the top and bottom padding from the layout,
                        // while the setPadding branches set them to zero.
                        recyclerView.setPaddingRelative(0, recyclerView.getPaddingTop(), 0, recyclerView.getPaddingBottom());
                    } else {
                        recyclerView.setPaddingRelative(mediumPadding, recyclerView.getPaddingTop(), mediumPadding, recyclerView.getPaddingBottom());
                    }
                } else {
                    recyclerView.setPadding(mediumPadding, 0, mediumPadding, 0);
                }
            } else {
                recyclerView.setPadding(smallPadding, 0, smallPadding, 0);
            }
        } else {
            int padding = (int) getResources().getDimension(R.dimen.margin_40);
            recyclerView.setPadding(padding, 0, padding, 0);
        }

        recyclerView.addOnScrollListener(new GiftCertificateScrollListener(this));// 设置滚动监听对象

        noCouponsText = view.findViewById(R.id.coupon_no_coupons);
        ThemeUtils.setNightMode(noCouponsText, 0);
        noNetworkText = view.findViewById(R.id.coupon_no_network_connected);
        networkNotConnectedIv = view.findViewById(R.id.coupon_no_network_connected_icon);
        ThemeUtils.setNightMode(networkNotConnectedIv, 0);
        retryButton = view.findViewById(R.id.empty_retry);
        openNetworkSettingButton = view.findViewById(R.id.empty_set_network);
        // Posted so the width task runs on a later UI pass, after the button has been laid out.
        retryButton.post(new GiftCertificateWidthTask(this));

        ListEmptyView.setEmptyTextWeight(noNetworkText);

        retryButton.setOnClickListener(new RetryLoadClickListener(this));

        openNetworkSettingButton.setOnClickListener(new NetworkSettingClickListener(this));

        // Outside a live CouponsActivity the view returns with its buttons wired but without
        // header blur.
        if (!(getActivity() instanceof CouponsActivity) || getActivity().isFinishing()) {
            return view;
        }
        if (recyclerView == null || scrollLayout == null) {
            return view;
        }
        // With clipToPadding off, list items scroll through the padded area instead of being cut
        // at its edge.
        recyclerView.setClipToPadding(false);
        blurLayout = ((CouponsActivity) getActivity()).getBlurLinearLayout();
        if (blurLayout != null) {
            blurLayout.post(new GiftCertificateHeaderOffsetTask(this));
            // Returns at once unless the page is already marked visible; setUserVisibleHint
            // applies the value later.
            applyBlurAlpha(scrollAlpha);
            // One callback is shared by the RecyclerView listener and the nested-scroll listener,
            // so both scroll sources drive the same header update.
            GiftCertificateScrollCallback scrollCallback = new GiftCertificateScrollCallback(this);
            recyclerView.addOnScrollListener(new GiftCertificateScrollListener2(this, scrollCallback));
            RecyclerViewScrollBlur scrollBlur = new RecyclerViewScrollBlur();
            scrollLayout.setNestedListener(new GiftCertificateNestedScrollListener(this, scrollBlur, scrollCallback));
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // Stops the same work that requestCouponInfo starts and detaches its callbacks before the
        // view goes away.
        if (couponInfoTask != null) {
            couponInfoTask.resetCallbacks();
            if (!couponInfoTask.isCancelled()) {
                couponInfoTask.cancel(true);
            }
        }
        if (setCouponDbTask!=null && !setCouponDbTask.isCancelled()) {
            setCouponDbTask.cancel(true);
        }
        // The receiver is unregistered only while a context is available.
        if (networkReceiver != null && getContext() != null) {
            networkReceiver.unRegisterReceiver(getContext());
        }
        super.onDestroy();
    }

    /**
     * Network state is checked before the list, so even a non-empty list shows an error panel
     * while offline or abnormal. Four states are possible: not connected, abnormal, list, and
     * empty. Every call then saves the list and clears the red-dot count, whichever state was
     * shown.
     */
    @Override
    public void updateCouponView(ArrayList<CouponItem> couponList) {
        this.couponList = couponList;
        if (NetworkUtilities.isNetworkNotConnected()) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            noCouponsText.setVisibility(View.GONE);
            noNetworkText.setVisibility(View.VISIBLE);
            networkNotConnectedIv.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
            openNetworkSettingButton.setVisibility(View.VISIBLE);
            noNetworkText.setText(R.string.new_empty_network_not_connected_text);
            // ROM 16 uses its own drawable set; startIconAnimation animates it only if the
            // drawable is Animatable.
            networkNotConnectedIv.setImageResource(OsVersionUtils.isSystemRom16Version() ? R.drawable.network_not_connect_icon_svg_os_6_0
                    : R.drawable.network_not_connected_icon_svg);
            startIconAnimation();
            // Clearing the flag lets the next reconnection start another reload.
            networkRetrying = false;
            if (CommonUtils2.getInstance().isPad()) {
                ListEmptyView.adjustPad(emptyLayout, noNetworkText, true);
            } else {
                ListEmptyView.setEmptyLayoutCenterInScreen(emptyLayout);
            }
            // Both buttons get the same size so they line up on ROM 16.
            if (OsVersionUtils.isSystemRom16Version()) {
                TextViewUtils.syncButtonWidthHeight(retryButton, openNetworkSettingButton);
            }
        } else if(NetworkUtilities.isNetworkConnectAbnormal()) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            noCouponsText.setVisibility(View.GONE);
            noNetworkText.setVisibility(View.VISIBLE);
            networkNotConnectedIv.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
            openNetworkSettingButton.setVisibility(View.VISIBLE);
            noNetworkText.setText(R.string.new_empty_network_anomaly_text);
            networkNotConnectedIv.setImageResource(OsVersionUtils.isSystemRom16Version() ? R.drawable.network_anomaly_icon_svg_os_6_0
                    : R.drawable.network_anomaly_icon_svg);
            startIconAnimation();
            networkRetrying = false;
            if (CommonUtils2.getInstance().isPad()) {
                ListEmptyView.adjustPad(emptyLayout, noNetworkText, true);
            } else {
                ListEmptyView.setEmptyLayoutCenterInScreen(emptyLayout);
            }
            if (OsVersionUtils.isSystemRom16Version()) {
                TextViewUtils.syncButtonWidthHeight(retryButton, openNetworkSettingButton);
            }
        } else if(couponList != null && couponList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            noCouponsText.setVisibility(View.GONE);
            noNetworkText.setVisibility(View.GONE);
            networkNotConnectedIv.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);
            openNetworkSettingButton.setVisibility(View.GONE);
            couponAdapter = new CouponListAdapter(getContext(), couponList);
            couponAdapter.setClickCallback(this);
            couponAdapter.setFootView(footLayout);
            recyclerView.setAdapter(couponAdapter);
            // Foldables jump straight to position 0; other devices use ResListUtils.scrollToTop.
            if (CommonUtils2.getInstance().isFold()){
                recyclerView.scrollToPosition(0);
            } else {
                ResListUtils.scrollToTop(recyclerView);
            }
            ThemeUtils.setViewRequestSendAccessibility(recyclerView);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            noCouponsText.setVisibility(View.GONE);
            noNetworkText.setVisibility(View.VISIBLE);
            noNetworkText.setText(R.string.no_resource_coupon);
            networkNotConnectedIv.setVisibility(View.VISIBLE);
            // On ROM 16 updateEmptyIconColor tints and sets the picture and starts its animation;
            // older ROMs get a fixed drawable.
            if (OsVersionUtils.isSystemRom16Version()) {
                updateEmptyIconColor();
            } else {
                networkNotConnectedIv.setImageResource(R.drawable.empty_pic_no_mixture_svg);
                startIconAnimation();
            }
            retryButton.setVisibility(View.GONE);
            openNetworkSettingButton.setVisibility(View.GONE);
            if (CommonUtils2.getInstance().isPad()) {
                ListEmptyView.adjustPad(emptyLayout, noNetworkText, true);
            } else {
                ListEmptyView.setEmptyLayoutCenterInScreen(emptyLayout);
            }
        }
        // Runs only for a visible page; a hidden page gets a refresh task from setUserVisibleHint
        // when it becomes visible.
        if (recyclerView != null && userVisible){
            recyclerView.postDelayed(new GiftCertificateLoadTask(this), 500);
        }
        // Only one save runs at a time. The list is passed as received, even when it is null or
        // empty.
        if (this.setCouponDbTask != null && !this.setCouponDbTask.isCancelled()) {
            this.setCouponDbTask.cancel(true);
        }
        this.setCouponDbTask = new SetCouponDbTask();
        this.setCouponDbTask.setCouponList(couponList);
        ThreadManager.getInstance().postTask(this.setCouponDbTask, new Integer[]{10});

        // The stored red-dot count is cleared on every callback, including error states.
        SharedPrefUtils.putIntSPValue("show_coupon_red_dot_num", 0);
    }

    /**
     * Does nothing; the counts are ignored on this screen.
     */
    @Override
    public void updateCouponSummaryAndRed(int newCouponNum, int oldCouponNum, int totalCouponNum) {

    }

    /**
     * Dispatches by the coupon's use jump type. Type 1 follows its deeplink, and type 2 follows
     * its link item to a list, a preview or an H5 page. Both require getDimension() to equal 2.
     * Every other case, and any missing data, sends the user home. The click is reported
     * afterwards whichever branch ran.
     */
    @Override
    public void onAcceptViewClick(CouponItem item, int position) {
        int jumpType = item.getUseJumpType();
        if (jumpType == 1){
            //deeplink
            ThemeLog.d("ResourceGiftCertificateFragment", "onAcceptViewClick: jump deeplink");
            String url = item.getDeeplinkUrl();
            if (url != null && item.getDimension()==2) {
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                // The helper's result picks the route: 201 opens the theme route class, -1 goes
                // home, and any other value is handled by doJumpWork.
                int urlType = JumpWorkHelper.getInstance().handleIntent(getContext(), intent);
                if (urlType == 201) {
                    Class themeClass = RouteNavigator.getRouteClass("/BizCommonUI/Theme");
                    // If the route class is missing, the intent still starts with only its data
                    // URI.
                    if (themeClass != null) {
                        intent.setClass(getContext(), themeClass);
                    } else {
                        ThemeLog.e("ResourceGiftCertificateFragment", "onAcceptViewClick: jump deeplink fail, themeClass is null");
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    try {
                        startActivity(intent);
                        // Finishing the host lets the new task replace the coupon screen. An
                        // exception here, including a detached fragment with no activity, is only
                        // logged.
                        getActivity().finish();
                    } catch (Exception e) {
                        ThemeLog.e("ResourceGiftCertificateFragment", "onAcceptViewClick error:", e);
                    }
                } else if (urlType == -1) {
                    ResListUtils.goToHome(getActivity());
                } else {
                    JumpWorkHelper.getInstance().doJumpWork(intent, getContext());
                }
            }else {
                ResListUtils.goToHome(getActivity());
            }
        } else if (jumpType == 2){
            //普通跳转
            ThemeLog.d("ResourceGiftCertificateFragment", "onAcceptViewClick: jump normal");
            CouponBean bean = item.getUseLinkItem();
            if (bean != null && item.getDimension()==2) {
                int normalType = bean.getJumpType();
                if (normalType == 1){
                    //跳转到轻量化列表页
                    int category = bean.getResType();
                    String listId = bean.getId();
                    String listName = bean.getTitleName();
                    ResListUtils.handleToList(getContext(), category, listName, listId, "");
                } else if (normalType == 2){
                    //跳转详情页
                    int category = bean.getResType();
                    String resId = bean.getId();
                    // Example: a bean with resType and id opens the preview of that resource,
                    // always tagged with pfrom 14.
                    ThemeItem item1 = new ThemeItem();
                    item1.setCategory(category);
                    item1.setResId(resId);
                    item1.setPfrom(14);
                    ResListUtils.goToPreview(getContext(), item1);
                } else if (normalType == 3){
                    //跳转H5页面
                    if (!TextUtils.isEmpty(bean.getH5Url())){
                        ResListUtils.goToThemeH5ViewArouter(getContext(), "", bean.getH5Url(), "", -1, false);
                    } else {
                        ResListUtils.goToHome(getActivity());
                    }
                } else {
                    ResListUtils.goToHome(getActivity());
                }
            }else {
                ResListUtils.goToHome(getActivity());
            }
        } else {
            ResListUtils.goToHome(getActivity());
        }
        // Reported after navigation, even after finish(), with the list position, both launch
        // sources and the coupon's amount and type.
        VivoDataReporter.getInstance().reportCouponinfo("054|003|01|064",
                item.getTicketId(), item.getGainTime(), reportFrom, position, pfrom, "1", item.getCouponType(), item.getTicketAmount());
    }

    @Override
    public void showCouponExpiredToast() {
        // The toast appears only for launches from a theme message, where a specific coupon was
        // requested.
        if (fromThemeMessage) {
            ToastUtils.showToast(getContext(), getResources().getString(R.string.msg_coupons_expired));
        }
    }

    /**
     * Tell fragement to update its UI when Local or Online Resourec Info is changed.
     */
    @Override
    public void onLocalResStateChange(LocalResState localResState) {
        //Nothing need do here.
    }

    @Override
    public void onRingPlayingStateChange(String path) {
        //Nothing need do here.
    }

    @Override
    public void onHomeKey() {
        //Nothing need do here.
    }

    /**
     * Pushes scrollAlpha to the activity's divider; unlike applyBlurAlpha it does not check
     * userVisible or whether blur is enabled.
     */
    public void setTabLayoutDivider(){
        if (getActivity() instanceof CouponsActivity && !getActivity().isFinishing()) {
            CouponsActivity activity = (CouponsActivity)getActivity();
            if (activity.getBlurLinearLayout() != null) {
                activity.getBlurLinearLayout().setDividerAlpha(scrollAlpha);
            }
        }
    }

    @Override
    public void setHtmlUrl(String mHtmlUrl) {

    }

    /**
     * userVisible is set before applyBlurAlpha runs, because that method returns early while the
     * flag is false. On becoming visible the page reapplies its own alpha to the shared header,
     * posts a refresh after 500 ms and restarts the icon animation. The null check covers calls
     * made before onCreateView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (isVisibleToUser){
            applyBlurAlpha(scrollAlpha);
            if (recyclerView != null) {
                recyclerView.postDelayed(new GiftCertificateRefreshTask(this), 500);
            }
            startIconAnimation();
        }
    }

    @Override
    public void onNetworkChange(int networkState) {
        // Reloads only when the monitor's previous state was 0 and the new one is not, the
        // connection is not reported as disconnected and no retry is already running. Example: 0
        // changing to 1 starts one reload, and later changes are ignored until updateCouponView
        // clears networkRetrying.
        if (networkReceiver.getOldNetworkState() == 0//原来没网络
                && networkState != 0//目前有网络
                && !NetworkUtilities.isNetworkDisConnect() && !networkRetrying) {
            networkRetrying = true;
            // initData runs again, so the extras are reread and a new layout manager is created
            // before the fetch.
            initData();
            requestCouponInfo();
        }
    }

    /**
     * Does nothing while the list is empty or no adapter exists yet.
     */
    public void scrollToTop() {
        if (recyclerView != null && couponAdapter != null && couponAdapter.getItemCount() > 0) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int firstVisiblePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisiblePosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                ThemeLog.d("ResourceGiftCertificateFragment", "firstVisiblePosition is " + firstVisiblePosition + ", lastVisiblePosition is " + lastVisiblePosition + ", mAdapter.getItemCount() is " + couponAdapter.getItemCount());
                // Example: with 4 items, where the first fully visible position is 0 and the last
                // is 3, everything already fits on screen, so there is nothing to scroll.
                if (firstVisiblePosition == 0 && lastVisiblePosition == couponAdapter.getItemCount() - 1) {
                    ThemeLog.d("ResourceGiftCertificateFragment", "the number of recyclerview is not enough to show in full screen ");
                    return;
                }
            }
            recyclerView.scrollTopBack(true);
        }
    }

    /**
     * 更新模糊层透明度
     */
    public final void applyBlurAlpha(float alpha){
        // Does nothing until the blur header exists and the page is visible. The material and blur
        // alpha change only when blur is enabled.
        if (blurLayout == null || !userVisible) return;
        if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
            VBlurUtils.setMaterialAlpha(blurLayout, alpha);
            blurLayout.setBlurAlpha(alpha);
        }
        // Runs even when blur is disabled, so the activity gets the alpha either way.
        if (getActivity() instanceof CouponsActivity) {
            ((CouponsActivity)getActivity()).upDateAlpha(alpha);
        }
    }

    /**
     * 启动表情动画（根据状态区分）
     */
    public final void startIconAnimation(){
        // Only Animatable drawables on a visible page are animated. The first scheduled animation
        // waits 200 ms and later ones wait 400 ms. The flag is cleared only when an animation is
        // actually posted.
        if (networkNotConnectedIv == null) return;
        Drawable drawable = networkNotConnectedIv.getDrawable();
        if (drawable instanceof Animatable && userVisible){
            int delay = 400;
            if (firstIconAnimation) {
                delay = 200;
                firstIconAnimation = false;
            }
            networkNotConnectedIv.postDelayed(new StartAnimationRunnable(3, drawable), delay);
        }
    }

    /**
     * Needs a live activity both for the colour lookup and for recolouring the named path of the
     * vector drawable. The recolour happens before the image is set and animated.
     */
    public void updateEmptyIconColor() {
        if (getActivity() == null) return;
        int color = getActivity().getColor(R.color.theme_base_color);
        VectorDrawableUtils.updateDynamicIconColor(getActivity(), R.drawable.empty_pic_no_mixture_svg_os_6_0, "_R_G_L_0_G_L_0_G_D_0_P_0", color);
        if (networkNotConnectedIv != null) {
            networkNotConnectedIv.setImageResource(R.drawable.empty_pic_no_mixture_svg_os_6_0);
            startIconAnimation();
        }
    }
}
