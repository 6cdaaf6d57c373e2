/*
 * Local resource list fragment that adds title-bar blur and divider handling, a customized
 * wallpaper selection flow, and an online wallpaper entry on the bottom buttons to the base local
 * list. When the parent is the local container fragment, onViewCreated gets the tab layout and
 * blur layout through the service locator, pads the list below the title view and installs scroll
 * listeners. Shared flags (userScrolled, userVisible, titleBarBlurred, recyclerCanScrollUp,
 * dividerVisible) decide when blur alpha and divider alpha change. Image clicks can go to a
 * customized wallpaper selector built in onCreate, whose StateListener refreshes the adapter,
 * publishes the chosen wallpaper or replays the held click. Pausing marks the list to reload on
 * the next resume.
 */
package com.evmerel.theme;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.VToolbarInternal;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import app.themeeditor.CustomizedWallpaperSelector;
import app.themeeditor.OnStateListener;
import app.themeeditor.SelectorState;
import com.evmerel.theme.reslist.customized.ResListSelectorCustomized;
import com.evmerel.theme.service.ResListFragmentService;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ResourceUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.TitleViewLayout;
import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.tabs.VTabLayout;

import androidx.annotation.NonNull;
import app.blur.RecyclerViewScrollBlur;
import app.blur.ScrollBlurCallback;
import com.evmerel.theme.fragment.ImageClickState;
import com.vivo.springkit.nestedScroll.NestedScrollListener;
import router.ServiceLocator;
import eldetia.WallpaperViewModel;

import java.util.ArrayList;

import vivo.restrictedusage.annotation.RestrictedUsage;

@RestrictedUsage(supportRegions = 1)
public class PadResListFragmentLocal extends ResListFragmentLocal {

    public static final String TAG = "PadResListFragment";

    /**
     * Stored in requestCode by handleOnlineWallpaperClick before the agreement dialog or online
     * page is opened.
     */
    public static final int REQUEST_CODE_USER_AGREEMENT = 100;
    /**
     * Stays -1 until an online wallpaper button click sets it to REQUEST_CODE_USER_AGREEMENT.
     */
    public int requestCode = -1;
    // 用来标记是否需要在onResume时重新加载
    public boolean needReloadOnResume = false;

    /**
     * Both selectors stay null unless the fragment arguments carry a customized selector, and then
     * every image click takes the base path.
     */
    public ResListSelectorCustomized customizedSelector;
    public CustomizedWallpaperSelector customizedWallpaperSelector;
    /**
     * Holds the last image click sent to the wallpaper selector so that state 8 can replay it
     * through the base class; it is reused, not recreated, on later clicks.
     */
    public ImageClickState imageClickState;

    /**
     * Passed to the click report in handleOnlineWallpaperClick.
     */
    public boolean showOnlineEntry = false;
    /**
     * Total item count seen by the previous updateLocalData call, compared only for the log line.
     */
    public int lastItemCount = 0;

    /**
     * Last blur decision made from the pull offset, kept so the divider alpha is written only when
     * that decision flips.
     */
    public boolean titleBarBlurred = false;
    /**
     * Last canScrollVertically(-1) result, kept for the same change-only update of the divider.
     */
    public boolean recyclerCanScrollUp = false;
    /**
     * Last divider state written by either scroll listener; refreshDividerAlpha reapplies it to
     * the tab layout.
     */
    public boolean dividerVisible = false;

    /**
     * Set on a user drag and cleared on pause, stop and destroy, so blur alpha only follows
     * scrolling the user started.
     */
    public boolean userScrolled = false;
    public VBlurLinearLayout blurLayout;
    public VTabLayout tabLayout;


    /**
     * Mirrors setUserVisibleHint; blur alpha is not pushed to the shared title bar while this page
     * is not visible.
     */
    public boolean userVisible = false;

    /**
     * Handed to the service with each blur alpha update.
     */
    public int blurMode = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Arguments without a customized selector leave both selector fields null; the state
        // listener is attached only when the wallpaper selector is also created.
        if ((customizedSelector = ResListSelectorCustomized.getFromBundle(getArguments())) != null) {
            if ((customizedWallpaperSelector =
                    CustomizedWallpaperSelector.getCustomizedWallpaperSelector(getActivity(), customizedSelector)) != null) {
                customizedWallpaperSelector.setOnStateListener(new StateListener());
            }
        }
    }

    @Override
    public void onImageClick(View clickView, int itemPosition, int type, int clickFlag) {
        // Positions at or past the real item count are ignored, so those cells never reach the
        // selector or the base handler.
        if (itemPosition >= mAdapter.getRealItemCount()) {
            return;
        }
        // Only clicks with flag 0 are redirected to the selector; the click is saved first because
        // the selector may ask, via state 8, for the normal click to run afterwards.
        if (customizedWallpaperSelector != null && clickFlag == 0) {
            if (imageClickState == null) {
                imageClickState = new ImageClickState();
            }
            // The saved fields are replayed in this same order (view, left, width, top) as the
            // four onImageClick arguments.
            imageClickState.view = clickView;
            imageClickState.left = itemPosition;
            imageClickState.width = type;
            imageClickState.top = clickFlag;
            // The list info is set before selectWallpaper so the selector uses the current list's
            // settings.
            customizedWallpaperSelector.setResListInfo(resListInfo);
            customizedWallpaperSelector.selectWallpaper(mAdapter.getRealItem(itemPosition), itemPosition);
        } else {
            super.onImageClick(clickView, itemPosition, type, clickFlag);
        }
    }

    public RecyclerViewScrollBlur blurHelper = null;
    public ScrollBlurCallback scrollAlphaListener = null;

    /**
     * blurMode and showLoginEntry are kept for blur updates and click reports.
     */
    public PadResListFragmentLocal(ResListUtils.ResListInfo resListInfo, boolean showLoginEntry, int blurMode) {
        super(resListInfo);
        this.blurMode = blurMode;
        showOnlineEntry = showLoginEntry;
    }

    /**
     * Fields keep their defaults here: blurMode 0 and no online entry.
     */
    public PadResListFragmentLocal() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause makes the next onResume reload the data once.
        needReloadOnResume = true; // 标记ui隐藏
        userScrolled = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        userScrolled = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag starts false, so the first resume after creation does not reload; each later
        // resume after a pause reloads once and clears it.
        if (needReloadOnResume) {
            needReloadOnResume = false;
            startLoadData(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Everything below runs only when the parent is the local container fragment and the list
        // service is available; otherwise no blur, padding or scroll listeners are installed.
        Fragment containerFragment = getParentFragment();
        ResListFragmentService service = ServiceLocator.getService(ResListFragmentService.class);
        if (ServiceLocator.isInstance(containerFragment, "/BaseModule/ResListContainerFragmentLocal") && service != null) {
            TitleViewLayout titleViewLayout = service.getTitleViewLayout(containerFragment);
            if (titleViewLayout != null) {
                tabLayout = titleViewLayout.getTabTitleBar().getBaseVPageTabLayoutWithIcon().getVTabLayout();
            }
            blurLayout = service.getVblurLinerLayout(containerFragment);

            // Outside a view pager the bottom divider sits on the blur layout and starts hidden;
            // the scroll listeners show it later.
            if (!inViewPager) {
                blurLayout.setDividerBottom(true);
                blurLayout.setDividerAlpha(0);
            }

            if (recyclerView != null) {
                // Posted so the padding is computed after the pending layout pass, when the title
                // view has a measured height rather than zero.
                recyclerView.post(() -> applyTitlePadding(titleViewLayout));
            }

            // With blur on, clipping is turned off so list content can draw under the padded,
            // transparent title area, and the tab layout's own blur and background are disabled so
            // only the shared blur layout shows.
            if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
                listLayout.setClipChildren(false);
                listLayout.setClipToPadding(false);
                mRefreshLayout.setClipChildren(false);
                mRefreshLayout.setClipToPadding(false);
                if (tabLayout != null) {
                    tabLayout.setBlurEnable(false);
                    tabLayout.setBackgroundColorResId(R.color.transparent);
                }
                if (titleBarView != null) {
                    titleBarView.setTitle("");
                }
            }
            initScrollListeners();
            // On ROM 15 the settings entry uses the settings list background; every other case
            // uses the tablet toolbar color.
            int color;
            if (resListInfo.fromSetting && OsVersionUtils.isSystemRom15Version()) {
                color = ThemeApp.getInstance().getColor(R.color.setting_list_background_color);
            } else {
                color = ThemeApp.getInstance().getColor(
                        R.color.torviria_vtoolbar_padtablet_background_color_black_style_rom13_5);
            }
            markupView.setBackgroundColor(color);
            // Without blur the tab layout and blur layout get this solid color instead of the
            // transparent setup above.
            if (!CommonUtils2.getInstance().isEnableBlur(getContext())) {
                if (tabLayout != null) {
                    tabLayout.setBackgroundColorResId(color);
                }
                blurLayout.setBackgroundColor(color);
            }
            if (tabLayout != null) {
                tabLayout.setDividerAlpha(0);
            }
        }
    }

    public void initScrollListeners() {
        // If blur is on but the service or blur layout is missing, the method returns before any
        // scroll listener is added; when blur is off, blurHelper stays null and the listeners only
        // touch it after checking blur again.
        if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
            Fragment containerFragment = getParentFragment();
            ResListFragmentService service = ServiceLocator.getService(ResListFragmentService.class);
            if (service == null) {
                return;
            }

            if (blurLayout == null) {
                return;
            }
            blurHelper = new RecyclerViewScrollBlur();
            scrollAlphaListener = new ScrollBlurCallback() {
                // The computed alpha is applied to the blur layout and forwarded to the container
                // only after a user drag and while the page is visible, so programmatic scrolls
                // and hidden pages leave the shared title bar alone.
                @Override
                public void onScrollTopCalculated(float alpha) {
                    if (blurLayout != null) {
                        if (userScrolled && userVisible) {
                            VBlurUtils.setMaterialAlpha(blurLayout, alpha);
                            blurLayout.setBlurAlpha(alpha);
                            service.updateBlurViewAlphaForLocal(containerFragment, alpha, blurMode);
                        }
                    }
                }

                @Override
                public void onScrollBottomCalculated(float alpha) {

                }
            };
        }
        mRefreshLayout.addNestedListener(new NestedScrollListener() {
            @Override
            public void OnScrollChange(View vRootView, int nScrollX, int nScrollY, int nOldScrollX, int nOldScrollY) {
                if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
                    // The helper blurs over its own 12dp distance.
                    blurHelper.updateBlur(recyclerView, blurLayout, null, scrollAlphaListener);
                }
            }

            // Gets the pull offset of the refresh layout; the divider check runs only while the
            // list is at its very top, where the offset is the only sign of scrolling.
            @Override
            public void OnTransContent(float offsetY) {
                if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
                    blurHelper.applyScrollBlur(offsetY, 0, scrollAlphaListener);
                }
                if (tabLayout != null && recyclerView.computeVerticalScrollOffset() <= 0) {
                    // A negative offset turns the title bar to the blurred state and shows the
                    // divider; it is written only when the state flips, on the blur layout outside
                    // a view pager and on the tab layout inside one.
                    boolean blur = offsetY < 0;
                    if (titleBarBlurred != blur) {
                        titleBarBlurred = blur;
                        dividerVisible = titleBarBlurred;
                        if (!inViewPager) {
                            blurLayout.setDividerAlpha(titleBarBlurred ? 1 : 0);
                        } else {
                            tabLayout.setDividerAlpha(titleBarBlurred ? 1 : 0);
                        }
                    }
                }
            }

            @Override
            public void OnFlingOverScrollStart() {

            }

            @Override
            public void OnFlingOverScrollEnd() {

            }

            @Override
            public void OnUserInterruptScroll() {

            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (tabLayout != null) {
                    // canScrollVertically(-1) is true once content has moved up past the top,
                    // which shows the divider; returning to the top hides it, and only a change is
                    // written.
                    boolean canScrollUp = recyclerView.canScrollVertically(-1);
                    if (recyclerCanScrollUp != canScrollUp) {
                        recyclerCanScrollUp = canScrollUp;
                        dividerVisible = recyclerCanScrollUp;
                        if (!inViewPager) {
                            blurLayout.setDividerAlpha(recyclerCanScrollUp ? 1 : 0);
                        } else {
                            tabLayout.setDividerAlpha(recyclerCanScrollUp ? 1 : 0);
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a drag counts as user scrolling; flings or programmatic scrolls without a
                // drag do not set the flag.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    userScrolled = true;
                }
            }
        });
    }

    /**
     * Returns 0 for a null title view; otherwise the laid-out height, plus the status bar height
     * on a pad when the inner toolbar has no top margin. For example, 120 px plus a 36 px status
     * bar gives 156 px.
     */
    public final int computeTitleViewHeight(TitleViewLayout titleViewLayout) {
        int height = 0;
        if (titleViewLayout == null) {
            ThemeLog.d(TAG, "getTitleViewHeight titleViewLayout null.");
            return height;
        }
        height = titleViewLayout.getHeight();
        ThemeLog.d(TAG, "getTitleViewHeight height =" + height);
        if (CommonUtils2.getInstance().isPad()) {
            // A failed lookup or a cast of layout params that are not FrameLayout params is logged
            // and the height is returned without the status bar.
            try {
                VToolbarInternal vtoolbarInternal =
                        titleViewLayout.findViewById(R.id.torviria_vtoolbar_vtoolbarinternal_container_rom14_0);
                if (vtoolbarInternal != null) {
                    FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) vtoolbarInternal.getLayoutParams();
                    // A zero top margin means the toolbar does not already reserve the status bar
                    // space, so that space is added.
                    if (layoutParam != null && layoutParam.topMargin == 0) {
                        int statusBarHeight = ResListUtils.getStatusBarHeight(getContext());
                        height += statusBarHeight;
                        ThemeLog.d(TAG, "getTitleViewHeight pad height =" + height + ",statusBarHeight =" + statusBarHeight);
                    }
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, "getTitleViewHeight err =" + e.getMessage());
            }
        }
        return height;
    }

    /**
     * Reapplies the last divider state to the tab layout only, and only under the local container
     * fragment.
     */
    public void refreshDividerAlpha() {
        if (ServiceLocator.isInstance(getParentFragment(), "/BaseModule/ResListContainerFragmentLocal")) {
            if (tabLayout != null) {
                tabLayout.setDividerAlpha(dividerVisible ? 1 : 0);
            }
        }
    }

    @Override
    public boolean checkNeedUpdateList() {
        ThemeLog.v(TAG, "checkNeedUpdateList ---------- ");
        return true;
    }

    @Override
    public void leftBtnClick() {
        // The button's text decides the action: text containing the online wallpaper string opens
        // the online flow, anything else, including empty text, goes to the base handler.
        String buttonStr = "";
        if (markupView != null) {
            if (markupView.getLeftButton() != null && !TextUtils.isEmpty(markupView.getLeftButton().getText())) {
                buttonStr = markupView.getLeftButton().getText().toString();
            }
        }
        if (!TextUtils.isEmpty(buttonStr)
                && buttonStr.contains(getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getOfficalOnlineWallpaperStrId()))) {
            handleOnlineWallpaperClick();
        } else {
            super.leftBtnClick();
        }
    }

    @Override
    public void centerBtnClick() {
        // Fast repeat taps are dropped before any state changes.
        if (CommonUtils2.isFastClick()) {
            ThemeLog.d(TAG, "centerBtnClick() fast click return");
            return;
        }

        // While the online switch is off, a tap only turns it on, suppresses the online content
        // dialog, refreshes the bottom view and reloads local data; the online page opens on a
        // later tap.
        if (!SharedPrefUtils.getOnlineSwitchState()) {
            SharedPrefUtils.saveShowOnlineContentDialog(false);
            SharedPrefUtils.saveOnlineSwitchState(true);
            updateLocalBottomView();
            loadLocalData();
            return;
        }

        String buttonStr = "";
        if (markupView != null) {
            if (markupView.getLeftButton() != null) {
                TextView leftButton = markupView.getLeftButton();
                if (leftButton != null && !TextUtils.isEmpty(leftButton.getText())) {
                    buttonStr = leftButton.getText().toString();
                }
            }
        }
        // The left button's text is checked here too; text containing either the online wallpaper
        // or the recommended live wallpaper string opens the online flow, and other text does
        // nothing.
        if (!TextUtils.isEmpty(buttonStr)) {
            if ((buttonStr.contains(getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getOfficalOnlineWallpaperStrId())))
                    || buttonStr.contains(getString(R.string.local_list_title_recommended_live_wp_new))) {
                handleOnlineWallpaperClick();
            }
        }
    }

    @Override
    public void updateLocalBottomView() {
        super.updateLocalBottomView();
        // For the basic service type or an enabled online switch the bottom view recommends online
        // content, with the live wallpaper string when resType is 2; otherwise it shows the prompt
        // that opens online content.
        if (SharedPrefUtils.isBasicServiceType() || SharedPrefUtils.getOnlineSwitchState()) {
            if (resListInfo.resType == 2) {
                localBottomView.setRecommend("", getString(R.string.local_list_title_recommended_live_wp_new), "");
            } else {
                localBottomView.setRecommend("",
                        getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getOfficalOnlineWallpaperStrId()),
                        recommendText);
            }

            markupView.setLeftButtonTextSizeSp(15);
            markupView.setRightButtonTextSizeSp(15);
        } else {
            localBottomView.setRecommend("", getString(R.string.online_content_dialog_title_open), recommendText);
        }

        // Before ROM 15 the divider is hidden, so the color block below only runs where the
        // divider is still visible.
        if (!OsVersionUtils.isSystemRom15Version()) {
            if (markupView != null) {
                markupView.hideDividerView();
            }
        }

        if (markupView.getDividerView() != null && markupView.getDividerView().getVisibility() == View.VISIBLE) {
            int dividerColorId = OsVersionUtils.isSystemRom15Version() ?
                    R.color.torviria_vtoolbar_divider_color_rom15_0 :
                    R.color.torviria_vtoolbar_divider_color_rom13_5;
            markupView.getDividerView().setBackgroundColor(ThemeApp.getInstance().getColor(dividerColorId));
        }
    }

    public final void handleOnlineWallpaperClick() {
        // Reports the click with event code 13 before any dialog or page opens, so a click is
        // counted even when the user declines the agreement.
        DataGatherUtils.reportLocalResListButtonClickEvent(resListInfo, 13, resListInfo.resType, showOnlineEntry);
        requestCode = REQUEST_CODE_USER_AGREEMENT;
        // Nothing opens without a dialog manager; with one, the user agreement dialog comes first
        // while instructions still need showing.
        if (dialogManager != null) {
            if (ThemeDialogManager.needShowUserInstructionDialog()) {
                dialogManager.requestUserAgreementDialog(agreementListener, resListInfo.fromSetting);
            } else {
                openOnlineWallpaperPage();
            }
        }
    }

    public final void openOnlineWallpaperPage() {
        // The basic service type always gets the agreement dialog again instead of the page.
        if (SharedPrefUtils.isBasicServiceType()) {
            dialogManager.requestUserAgreementDialog(agreementListener, resListInfo.fromSetting);
        } else {
            if (NetworkUtilities.isNetworkNotConnected()) {
                // Without a network only a toast appears and no activity starts.
                ToastUtils.showToast(getContext(), ResourceUtils.getString(R.string.new_empty_network_not_connected_text));
            } else {
                Intent intent = new Intent("com.vivo.action.theme.online.Wallpaper");
                // resType 2 is sent as a live wallpaper request, and all fragment arguments are
                // copied onto the intent after these two extras.
                intent.putExtra("isLiveWallpaper", resListInfo.resType == 2);
                intent.putExtra("isFromSetting", resListInfo.fromSetting);
                if (getArguments() != null) {
                    intent.putExtras(getArguments());
                }
                startActivity(intent);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }

    /**
     * Handles state changes from the customized wallpaper selector; states with no branch here are
     * only logged.
     */
    public class StateListener implements OnStateListener {

        @Override
        public void onState(SelectorState selectorState) {
            ThemeLog.d(TAG, "[onState] state=" + selectorState);
            int state = selectorState.state;
            // State 5 posts an in-use wallpaper object to the app-wide WallpaperViewModel;
            // postValue delivers it on the main thread, and other payload types are ignored.
            if (state == 5) {
                Object extraData = selectorState.wallpaperInfo;
                if (extraData instanceof ThemeWallpaperInfoInUse) {
                    ThemeWallpaperInfoInUse inUse = (ThemeWallpaperInfoInUse) extraData;
                    ThemeApp app = ThemeApp.getInstance();
                    WallpaperViewModel mWallpaperViewModel =
                            app.getAppViewModelProvider(requireActivity()).get(WallpaperViewModel.class);
                    mWallpaperViewModel.getWallpaperSelectedLiveData().postValue(inUse);
                }
            } else if (state == 3 || state == 2) {
                mAdapter.notifyDataSetChanged();
            } else if (state == 7) {
                Object extraData = selectorState.wallpaperInfo;
                if (extraData instanceof ThemeItem) {
                    ThemeItem themeItem = (ThemeItem) extraData;
                    ThemeLog.d(TAG, "[onState] themeItem.resId=" + themeItem.getResId());
                    // The selector gets the adapter's current theme list before the redraw so its
                    // render list matches what the adapter shows.
                    customizedWallpaperSelector.prepareRenderList(mAdapter.getThemeList());
                    mAdapter.notifyDataSetChanged();
                }
            } else if (state == 6) {
                Object extraData = selectorState.wallpaperInfo;
                if (extraData instanceof ThemeItem) {
                    ThemeItem themeItem = (ThemeItem) extraData;
                    ThemeLog.d(TAG, "[onState] themeItem.resId=" + themeItem.getResId());
                    mAdapter.notifyDataSetChanged();
                }
            } else if (state == 8) {
                // State 8 replays the saved click through the base class; calling this class's own
                // onImageClick would send it back to the selector.
                if (imageClickState != null) {
                    ImageClickState imageClickState = PadResListFragmentLocal.this.imageClickState;
                    PadResListFragmentLocal.super.onImageClick(
                            imageClickState.view,
                            imageClickState.left,
                            imageClickState.width,
                            imageClickState.top);
                } else {
                    ThemeLog.d(TAG, "[onState] mOnImageClickState is null");
                }
            }
        }
    }

    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> localLists) {
        // Sums every sublist's size, for example sublists of 3 and 2 give 5, logs it against the
        // previous total and stores it before handing the lists to the base class; null or empty
        // input skips the count and is passed on as is.
        if (localLists != null && localLists.size() > 0) {
            int nowCount = 0;
            for (int i = 0; i < localLists.size(); i++) {
                nowCount += localLists.get(i).size();
            }
            boolean needRefresh = lastItemCount != nowCount;
            ThemeLog.d(TAG, "updateLocalData: " + lastItemCount + ", " + nowCount + ", " + needRefresh);
            lastItemCount = nowCount;
            super.updateLocalData(localLists);
        } else {
            ThemeLog.v(TAG, "updateLocalData lists is null ? " + (localLists == null) + ";size is 0");
            super.updateLocalData(localLists);
        }
    }

    @Override
    public void reportList() {
        super.reportList();
    }


    /**
     * Only the top padding changes, set to the computed title height; start, end and bottom
     * padding are kept. With blur on, items can draw inside that padding under the title bar.
     */
    public final void applyTitlePadding(TitleViewLayout titleViewLayout) {
        if (titleViewLayout != null) {
            int height = computeTitleViewHeight(titleViewLayout);
            VViewUtils.setPaddingRelative(recyclerView, recyclerView.getPaddingStart(), height,
                    recyclerView.getPaddingEnd(), recyclerView.getPaddingBottom());
            if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
                recyclerView.setClipToPadding(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so a later instance state does not start with blur updates enabled before a new
        // drag.
        userScrolled = false;
    }
}
