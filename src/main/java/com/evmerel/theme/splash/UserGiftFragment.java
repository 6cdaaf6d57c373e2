/*
 * Runs the gift-selection step of the splash flow: a three-column grid of offered themes, a
 * confirm button that counts the selection, and back and skip controls. onViewCreated builds the
 * list, with two header text views and a footer spacer, and wires the buttons. Gift data arrives
 * in getGiftResource from the task started by requestFirstGift. Selection changes from the adapter
 * flow through onGiftSelectChange into selectedCount and updateButtonState. Confirming either
 * reports the chosen ids at once or, when logged out, opens the account login and finishes the
 * report in onResume; the report result comes back through getGiftsReportState.
 */
package com.evmerel.theme.splash;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.account.BusinessAbilityHelper;
import app.splash.GiftSelectListener;
import app.splash.UserGiftAdapter;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.external.R;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.task.GetFirstGiftTask;
import com.evmerel.theme.task.GetGiftsReportTask;
import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.RecyclerListLayoutKt;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.widget.MarqueeVBaseButton;
import com.evmerel.theme.widget.component.ResListGridDecoration;
import com.torviria.widget.button.VButton;
import com.torviria.widget.dividerline.VDivider;
import com.torviria.widget.recyclerview.VRecyclerView;

import java.util.ArrayList;

public class UserGiftFragment extends SplashBaseFragment implements View.OnClickListener, GiftSelectListener,
        DialogResultCallback, GetFirstGiftTask.Callback, GetGiftsReportTask.Callback {

    public static final int INVALID_VALUE = 0;

    /**
     * Set by setUserVisibleHint when the page becomes visible before the fragment is added;
     * onViewCreated then does the deferred exposure report and delayed load, and clears it.
     */
    public boolean needLoadData = false;
    public FragmentActivity activity = null;
    public VRecyclerView giftList;
    public MarqueeVBaseButton jumpButton;
    public ImageView backButton;
    public VButton confirmButton;
    public RelativeLayout giftLayout;
    public TextView titleView;
    public TextView descriptionView;
    public VDivider titleDivider, buttonDivider;

    public UserGiftAdapter giftAdapter;
    /**
     * Number of selected items that have a non-empty resource id; zero keeps the confirm button
     * disabled.
     */
    public int selectedCount = 0;
    /**
     * Defaults to 1 and is replaced by setSexTag or by the saved scroll info in onViewCreated; it
     * is sent with every reportUserStyle call.
     */
    public int sexTag = 1;
    public ArrayList<ThemeItem> selectedItems = new ArrayList<ThemeItem>();
    /**
     * Recreated empty on each successful gift load; confirm appends ids to it, and onResume reuses
     * the same list after a deferred login.
     */
    public ArrayList<String> selectedGiftIds;
    /**
     * The gift request in flight, kept so requestFirstGift can cancel it before starting another.
     */
    public GetFirstGiftTask firstGiftTask;
    /**
     * Start point for the durations sent to reportStyle; reset on view creation and each time the
     * page becomes visible.
     */
    public long enterTime;
    private static final String TAG = "UserGiftFragment";
    /**
     * True between a logged-out confirm tap and the next onResume, which sends the gift report
     * only if login then succeeded.
     */
    public boolean pendingLogin = false;
    public ThemeDialogManager splashHelper = null;
    /**
     * Selection limit from the server, shown as the second number in the button text; stays 0
     * until a gift load succeeds.
     */
    public int maxSelectCount = 0;
    public Space footSpace;
    /**
     * Stays 0 until a failed load; 30080 or 30081 here makes the skip button leave the flow
     * without showing the skip dialog.
     */
    public int errorCode;
    /**
     * Posted on the confirm button when the report result arrives and removed in onDetach, so it
     * cannot run after detaching.
     */
    public final UserGiftClearRunnable refreshRunnable = new UserGiftClearRunnable(this);
    /**
     * Nav bar state seen at the last updateBottomMargin call; onConfigurationChanged compares
     * against it so the margin is only recomputed on a real change.
     */
    public boolean navBarOn;
    public boolean initialNavBarOn;
    public NavBarManager navBarMonitor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_gift_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        // The adapter and dialog manager are fields that outlive the view, so they are built only
        // once per fragment instance.
        if (giftAdapter == null) {
            giftAdapter = new UserGiftAdapter();
        }
        if (null == splashHelper) {
            splashHelper = new ThemeDialogManager(getContext(), this);
        }
        giftAdapter.setGiftSelectMode(true);
        giftList = view.findViewById(R.id.user_gift_list);
        titleDivider = view.findViewById(R.id.title_gift_line);
        buttonDivider = view.findViewById(R.id.btn_gift_line);

        AccessibilityUtils2.setViewNoAccessibility(giftList);

        int columns = 3;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), columns);
        giftList.setLayoutManager(gridLayoutManager);
        RecyclerListLayoutKt.rasterizationCustomBasicsConfiguration(gridLayoutManager, giftList);

        if (giftList != null) {
            RecyclerListLayoutKt.customRecyclerViewGridRule(giftList);
        }
        // The decoration is used here only for its start padding, so the header texts line up with
        // the grid's first column.
        ResListGridDecoration decoration = new ResListGridDecoration(activity, 1, 0);
        int paddingStart = decoration.getPadingToUserGiftTitle();
        if (titleView == null) {
            titleView = new TextView(getContext());
        }
        Typeface lightTypeface = FontUtils.getHanYiTypeface(75, 0,
                true, true);
        titleView.setTypeface(lightTypeface);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginStart(paddingStart);
        titleView.setLayoutParams(layoutParams);
        titleView.setTextColor(getResources().getColor(R.color.user_style_title_color));
        titleView.setTextSize(18);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Headers are added in order, title first, so the description sits between the title and
        // the gift grid.
        giftAdapter.addHeaderView(titleView);

        if (descriptionView == null) {
            descriptionView = new TextView(getContext());
        }
        Typeface lightTypeface2 = FontUtils.getHanYiTypeface(55, 0,
                true, true);
        descriptionView.setTypeface(lightTypeface2);
        RelativeLayout.LayoutParams descriptionLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        descriptionLayoutParams.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.margin_12), 0,
                getResources().getDimensionPixelOffset(R.dimen.margin_20));
        descriptionLayoutParams.setMarginStart(paddingStart);
        descriptionView.setLayoutParams(descriptionLayoutParams);
        descriptionView.setTextColor(getResources().getColor(R.color.splash_new_user_gift_description_color));
        descriptionView.setTextSize(11);
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        giftAdapter.addHeaderView(descriptionView);

        if (footSpace == null) {
            footSpace = new Space(activity);
        }
        RelativeLayout.LayoutParams layoutPaddingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.margin_6));
        footSpace.setLayoutParams(layoutPaddingParams);
        // A footer spacer of margin_6 height leaves a gap under the last grid row.
        giftAdapter.addFootView(footSpace);
        giftAdapter.showFootView();

        giftList.setHasFixedSize(true);
        RecyclerListLayoutKt.rasterizedBasicConfiguration(giftList, false);
        RecyclerListLayoutKt.listChangesInTheNumberOfGrids(giftList);
        giftList.setAdapter(giftAdapter);
        // Durations are zeroed first, but the animator is then removed entirely at the next step,
        // so item updates apply with no animation at all.
        RecyclerView.ItemAnimator itemAnimator = giftList.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            itemAnimator.setAddDuration(0);
            itemAnimator.setChangeDuration(0);
            itemAnimator.setRemoveDuration(0);
            itemAnimator.setMoveDuration(0);
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        giftList.setItemAnimator(null);
        giftList.addOnScrollListener(new GiftScrollListener(this));

        giftAdapter.setOnItemClickListener(this);
        confirmButton = view.findViewById(R.id.btn_gift_get);
        // Disabled until a selection exists; updateButtonState below also sets its text from the
        // current count.
        confirmButton.setEnabled(false);
        giftLayout = view.findViewById(R.id.user_gift_layout);
        backButton = view.findViewById(R.id.back_button);
        AccessibilityUtils2.setDoubleTapDesc(backButton, getString(R.string.back_text));
        ThemeUtils.setNightMode(backButton, 0);
        jumpButton = view.findViewById(R.id.jump_layout);
        jumpButton.setFocused(true);
        jumpButton.setStrokeColor(getActivity().getColor(R.color.splash_exit_btn_bg_color));
        AccessibilityUtils2.setDoubleTapDesc(jumpButton, getContext().getString(R.string.jump_over));
        ThemeUtils.setNightMode(jumpButton, 0);
        confirmButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        jumpButton.setOnClickListener(this);
        updateButtonState(selectedCount);

        // Deferred work for the case where the page was shown before this view existed: it reports
        // exposure, takes the stored sexTag, and posts the load runnable 300 ms later.
        if (needLoadData) {
            DataGatherManager.getInstance().reportSplashGiftPreferenceExposure(
                    BusinessAbilityHelper.isLogin() ? 1 : 0);
            needLoadData = false;
            ThemeLog.d(TAG, "initView : mNeedLoadData === " + needLoadData);
            SplashScrollInfo scrollInfo = SplashGuideManager.getInstance().getSplashScrollInfo(getActivity());
            if (null != scrollInfo) {
                sexTag = scrollInfo.getSexTag();
            }
            jumpButton.postDelayed(new GiftFragmentRunnable(this), 300);
        }
        navBarMonitor = new NavBarManager(getContext());
        // Posted rather than run inline, so it executes after the button has been laid out.
        confirmButton.post(new GiftRefreshRunnable(this));
        // The nav bar state is captured before the listener is added, so later callbacks can be
        // compared against the starting state.
        initialNavBarOn = navBarMonitor.getNavBarOn();
        navBarMonitor.addListener(new NavBarChangeCallback(this));
        enterTime = System.currentTimeMillis();

        DataGatherManager.getInstance().reportSplashGiftPreferenceExposure(
                BusinessAbilityHelper.isLogin() ? 1 : 0);
    }

    /**
     * On phones, sets the confirm button's bottom margin to margin_18 plus the nav bar height when
     * the nav bar is shown, or to margin_18 alone when hidden; on pads the existing margin is left
     * unchanged. It also records navBarOn for onConfigurationChanged.
     */
    public final void updateBottomMargin() {
        navBarOn = navBarMonitor.getNavBarOn();
        RelativeLayout.LayoutParams confirmPams = (RelativeLayout.LayoutParams) confirmButton.getLayoutParams();
        if (!CommonUtils2.getInstance().isPad()) {
            if (navBarOn) {
                confirmPams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.margin_18) + navBarMonitor.getNavbarHeight();
            } else {
                confirmPams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.margin_18);
            }
        }
        confirmButton.setLayoutParams(confirmPams);
    }

    @Override
    public void onResume() {
        super.onResume();
        ThemeLog.d(TAG, "onResume");
        // Completes a confirm that was interrupted by login: the flag is cleared first, so the
        // report is tried at most once per login attempt.
        if (pendingLogin) {
            pendingLogin = false;
            if (BusinessAbilityHelper.isLogin()) {
                SharedPrefUtils.putStringSPValue("new_user_accept_gift_openid",
                        BusinessAbilityHelper.getAccountInfo("openid"));
                SplashRequestManager.getInstance().reportSelectedGifts(this, selectedGiftIds);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (giftAdapter != null) {
            giftAdapter.setOnItemClickListener(null);
            giftAdapter.releaseRes();
        }
        if (splashHelper != null) {
            splashHelper.resetCallback();
        }

        if (null != refreshRunnable && confirmButton != null) {
            confirmButton.removeCallbacks(refreshRunnable);
        }

        if (navBarMonitor != null) {
            navBarMonitor.destroy();
        }
    }

    /**
     * 获取可推荐的首次领取资源
     */
    public static void requestFirstGift(UserGiftFragment activity) {
        // Static and takes the fragment as its argument; the old task is cancelled first, so only
        // the newest response should reach getGiftResource.
        if(activity.firstGiftTask != null) {
            activity.firstGiftTask .cancel(true);
        }
        ThemeLog.d(TAG, "getFirstGift mSexTag === " + activity.sexTag);
        activity.firstGiftTask = SplashRequestManager.getInstance().requestFirstGifts(activity);
    }

    @Override
    public void getGiftResource(FirstGiftInfo firstGiftInfo) {
        if (!isAdded()) {
            return;
        }
        if (null == firstGiftInfo) {
            return;
        }
        if (TextUtils.isEmpty(firstGiftInfo.getReslutCode())) {
            errorCode = 30081;
            ToastUtils.showToast(activity, getResources().getString(R.string.make_server_exception_toast));
            return;
        }
        if (!TextUtils.equals(firstGiftInfo.getReslutCode(), "200")) {
            if (TextUtils.equals(firstGiftInfo.getReslutCode(), "30080")) {
                errorCode = 30080;
                ToastUtils.showToast(activity, getResources().getString(R.string.make_privilege_invalid_toast));
            } else {
                errorCode = 30081;
                ToastUtils.showToast(activity, getResources().getString(R.string.make_server_exception_toast));
            }
            return;
        }

        if (giftAdapter != null) {
            giftAdapter.setData(firstGiftInfo);
        }
        // The layout's spoken description is title plus description, built only from the texts
        // actually set; if both are empty it is an empty string.
        String titleContent = "";
        String descriptionContent = "";
        if (!TextUtils.isEmpty(firstGiftInfo.getTitle()) && titleView != null) {
            titleView.setText(firstGiftInfo.getTitle());
            titleContent = titleContent + firstGiftInfo.getTitle();
        }
        if (!TextUtils.isEmpty(firstGiftInfo.getDescription()) && descriptionView != null) {
            descriptionView.setText(firstGiftInfo.getDescription());
            descriptionContent = descriptionContent + firstGiftInfo.getDescription();
        }
        AccessibilityUtils2.requestFocus(giftLayout);
        AccessibilityUtils2.setPlainTextDesc(giftLayout, titleContent + descriptionContent);

        // The limit is stored before the button refresh, because the button text shows it as the
        // second number.
        maxSelectCount = firstGiftInfo.getSelectedLimitCount();
        updateButtonState(selectedCount);

        if (selectedGiftIds != null) {
            selectedGiftIds = null;
        }
        selectedGiftIds = new ArrayList<>();
    }

    @Override
    public void onGiftSelectChange(ArrayList<ThemeItem> items) {
        if (items == null) {
            return;
        }
        if (selectedItems == null) {
            selectedItems = new ArrayList<ThemeItem>();
        } else {
            selectedItems.clear();
        }
        selectedItems.addAll(items);
        // items without a resource id are not counted as selected
        int count = 0;
        if (selectedItems != null && selectedItems.size() > 0) {
            int deleteCount = 0;
            for (int i = 0; i < selectedItems.size(); i++) {
                ThemeItem item = selectedItems.get(i);
                if (TextUtils.isEmpty(item.getResId())) {
                    deleteCount++;
                }
            }
            count = selectedItems.size() - deleteCount;
        }
        selectedCount = count;
        updateButtonState(selectedCount);
    }

    /**
     * Enables the button only for a non-zero count and picks the logged-in or logged-out text
     * resource, each formatted with the count and maxSelectCount.
     */
    public final void updateButtonState(int curCount) {
        if (confirmButton == null) {
            return;
        }
        if (curCount == 0) {
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setEnabled(true);
        }
        if (BusinessAbilityHelper.isLogin()) {
            confirmButton.setText(getResources().getString(R.string.first_gifts_selectedItems, curCount, maxSelectCount));
            StringBuilder doubleTapDesc = new StringBuilder();
            String baseDesc = getContext().getString(R.string.first_gifts_selectedItems);
            // The spoken description uses the raw string only up to its first "(", so the
            // formatted count part is dropped. When the count is above zero, the number string and
            // the tab_theme text are added after it.
            String cleansedBaseDesc = baseDesc.substring(0, baseDesc.indexOf("("));
            if (curCount > 0) {
                doubleTapDesc.append(cleansedBaseDesc);
                doubleTapDesc.append(String.format(getContext().getString(R.string.number), curCount));
                doubleTapDesc.append(getContext().getString(R.string.tab_theme));
            } else {
                doubleTapDesc.append(cleansedBaseDesc);
            }
            AccessibilityUtils2.setDoubleTapDesc(confirmButton, doubleTapDesc.toString());
        } else {
            confirmButton.setText(getResources().getString(R.string.first_gifts_selectedItems_loginout, curCount, maxSelectCount));
            StringBuilder doubleTapDesc = new StringBuilder();
            String baseDesc = getContext().getString(R.string.first_gifts_selectedItems_loginout);
            String cleansedBaseDesc = baseDesc.substring(0, baseDesc.indexOf("("));
            if (curCount > 0) {
                doubleTapDesc.append(cleansedBaseDesc);
                doubleTapDesc.append(String.format(getContext().getString(R.string.number), curCount));
                doubleTapDesc.append(getContext().getString(R.string.tab_theme));
            } else {
                doubleTapDesc.append(cleansedBaseDesc);
            }
            AccessibilityUtils2.setDoubleTapDesc(confirmButton, doubleTapDesc.toString());
        }
    }

    @Override
    public boolean onBackPressed() {
        SplashGuideManager.getInstance().sexClick(getParentFragment(), 0, 0);
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_gift_get) {
            if (selectedCount > 0) {
                if (NetworkUtilities.isNetworkDisConnect()) {
                    ToastUtils.showToast(getActivity(), R.string.make_font_network_not_toast);
                    return;
                }
                // Every stored item's id is copied, including any with an empty resource id that
                // the count left out.
                for (int i = 0; i < selectedItems.size(); i++) {
                    ThemeItem item = selectedItems.get(i);
                    String id = item.getResId();
                    selectedGiftIds.add(id);
                }
                SplashRequestManager.getInstance().reportUserStyle(sexTag, null);
                DataGatherManager.getInstance().reportSplashBtnClick(4,
                        2, BusinessAbilityHelper.isLogin() ? 1 : 0);
                DataGatherManager.getInstance().reportStyle(System.currentTimeMillis() - enterTime, "next_step", null);
                DataGatherManager.getInstance().reportSplashGiftsOrBtnOnClick(3, selectedGiftIds, 0);

                // A logged-in user's openid is saved before the report; otherwise the report waits
                // for onResume after the login screen returns.
                if (BusinessAbilityHelper.isLogin()) {
                    SharedPrefUtils.putStringSPValue("new_user_accept_gift_openid",
                            BusinessAbilityHelper.getAccountInfo("openid"));
                    SplashRequestManager.getInstance().reportSelectedGifts(this, selectedGiftIds);
                } else {
                    pendingLogin = true;
                    BusinessAbilityHelper.toVivoAccount((Activity) getContext());
                }
            }
        } else if (v.getId() == R.id.back_button) {
            DataGatherManager.getInstance().reportStyle(System.currentTimeMillis() - enterTime, "back", "");
            SplashGuideManager.getInstance().sexClick(getParentFragment(), 0, 0);
        } else if (v.getId() == R.id.jump_layout) {
            // Taps on the skip button closer together than 1000 ms under the "jump_layout" key are
            // ignored.
            if (!ThemeUtils.isViewTimeLimitClick(1000, "jump_layout")) {
                return;
            }
            ThemeLog.d(TAG, "jump_layout is clicked");
            // After a failed gift load there is nothing to skip past, so the guide state is
            // cleared and the theme screen opened without the dialog.
            boolean isError = errorCode == 30080
                    || errorCode == 30081;
            if (isError) {
                SplashGuideManager.getInstance().clear(getActivity());
                SplashGuideManager.getInstance().jumpToTheme(getActivity());
            } else if (splashHelper != null) {
                DataGatherManager.getInstance().reportSplashBtnClick(4, 1, BusinessAbilityHelper.isLogin() ? 1 : 0);
                // The user's choice comes back through onDialogResult.
                splashHelper.showSkipOperationTipDialog();
            }
        }
    }

    @Override
    public void recordSingleGiftClickState(int changeType, int position, String themeId) {
        ArrayList<String> selectedGefItem = androidx.compose.material.ripple.n_2.o(themeId);
        DataGatherManager.getInstance().reportSplashGiftsOrBtnOnClick(changeType, selectedGefItem, position + 1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            enterTime = System.currentTimeMillis();
            if (isAdded()) {
                needLoadData = false;
                androidx.profileinstaller.c_2.v(new StringBuilder("setUserVisibleHint is  Added : mNeedLoadData === "),
                        needLoadData, TAG);
                updateButtonState(selectedCount);
                if (giftAdapter != null && giftAdapter.getCurResCount() == 0) {
                    jumpButton.postDelayed(new UserGiftFragmentRunnable(this), 300);
                }
                DataGatherManager.getInstance().reportSplashGiftPreferenceExposure(
                        BusinessAbilityHelper.isLogin() ? 1 : 0);
            } else {
                needLoadData = true;
            }
        }
    }


    @Override
    public void onDialogResult(DialogResult dialogResult) {
        ThemeLog.d(TAG, "mCallback.onDialogResult(DialogResult.SPLASH_SKIP_OPERATION)");
        if (dialogResult == DialogResult.SPLASH_SKIP_OPERATION) {
            DataGatherManager.getInstance().reportStyle(System.currentTimeMillis() - enterTime, "skip", "");
            if (!NetworkUtilities.isNetworkDisConnect()) {
                SplashRequestManager.getInstance().reportUserStyle(sexTag, null);
                ThemeLog.d(TAG, "cancel GetGiftTask, jumpToTheme.");
                SplashGuideManager.getInstance().clear(getActivity());
                SplashGuideManager.getInstance().jumpToTheme(getActivity());
            } else {
                SplashGuideManager.getInstance().clear(getActivity());
                SplashGuideManager.getInstance().jumpToTheme(getActivity());
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (navBarMonitor.getNavBarOn() != navBarOn) {
            updateBottomMargin();
        }
    }

    @Override
    public void getGiftsReportState(int requestStatus) {
        ThemeLog.d(TAG, "get Gifts is Success ?  " + requestStatus);
        SharedPrefUtils.putIntSPValue("gift_accept_result_type", requestStatus);
        confirmButton.post(refreshRunnable);
    }

    /**
     * Called by UserInfoFragment.setCurrentItem when cold start version 2 moves to page 1.
     */
    public void setSexTag(int sexTag) {
        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("sexTag ======= ", sexTag, TAG);
        this.sexTag = sexTag;
    }
}
