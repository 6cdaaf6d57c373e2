package com.evmerel.theme.fragment;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.htmlinfo.HtmlRelateInfoHelper;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.FooterStateController;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.JumpWorkHelper;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.PadAdapterHelper;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.PreviewRatioUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.StorageCacheManager;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.PreviewHeaderLayout;
import com.evmerel.theme.widget.ResPreviewAuthorLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.floatview.FloatViewHelper;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.blur.RecyclerViewScrollBlur;
import app.layout.LoadFailInfo;
import gb.GoldCallback;
import zenleria.FFPMHelper;
import app.refresh.RefreshLayoutUtils;
import app.account.BusinessAbilityHelper;
import app.service.RouteNavigator;
import app.delete.EditDeleteCallback;

/**
 * Preview screen for a single theme resource. The callbacks it implements let it react to network
 * changes, dialog buttons, deletions and payment events.
 */
public class CuteThemePreviewFragment extends androidx.fragment.app.Fragment implements NetworkChangeListener2, DialogButtonListener, SpanClickListener, EditDeleteCallback,
        MessageHandler2, IncidentCallback, View.OnClickListener, GoldCallback {
    public boolean isLoadingDetail;
    public RelativeLayout loadLayout = null;
    public View mainView = null;
    public boolean isOfficialTheme = false;

    public VToolbar toolbar = null;
    public NestedScrollRefreshLoadMoreLayout refreshLayout = null;

    public Context context = null;
    public FragmentActivity activity = null;

    public TextView emptyHintText = null;
    public EasyDragViewPager viewPager = null;
    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public ConstraintLayout authorLayoutEx = null;
    public ResPreviewAuthorLayout authorLayout = null;
    public FooterNewView footerView = null;
    public View rootView = null;

    public PreviewHeaderLayout headerLayout = null;
    public TextView bottomTextView = null;
    public VRecyclerView recyclerView = null;
    public ResRecyclerViewAdapter previewAdapter = null;
    public boolean isFromOutEntrance = false;

    public CuteResPreviewImageAdapter pagerAdapter = null;
    public boolean hasShownDialog = false;
    public int resType = 1;
    public int downloadType = 1;
    public RelativeLayout networkErrorView = null;
    public ImageView emptyImageView = null;
    public TextView sizeText = null;
    public TextView authorNameText = null;
    public int reportSource = -1;
    public String resId = "";
    public ThemeItem themeItem = null;
    public boolean fromSetting = false;
    public int exposeFrom = 0;
    public int jumpSource = -1;

    public ThemeDialogManager mDialogHelper = null;
    public FooterStateController downloadStateHelper = null;

    public FloatViewHelper floatViewHelper = null;
    public boolean hasDetailData = false;

    public long exposeStartTime;
    public int pendingDialogType = -1;
    public VDialogToolUtils retainResDialog = null;
    public RecyclerViewScrollBlur scrollTracker;
    public ThemePreviewScrollCallback commonHelper;
    public boolean isPreviewLoaded;
    /**
     * The same AtomicBoolean instance is handed to basicInfoLayout in setupViews. The field is
     * final, so both sides always see one shared try-use flag.
     */
    public final AtomicBoolean isTryUsing = new AtomicBoolean(false);
    public NavBarManager bottomBarHelper;

    /**
     * Requires rootView, headerLayout, themeItem, footerView, context, mDialogHelper and
     * pagerAdapter to be set beforehand. Most of them are dereferenced without a null check.
     */
    public final void setupViews() {
        ThemeLog.i("CuteThemePreviewFragment", "setupViews: InputVersion ==" + JumpWorkHelper.getInstance().getInputVersion() + "   resTypeValue == "
                + JumpWorkHelper.getInstance().getResTypeValue() + "  mResType == " + resType);
        // The loading layout and toolbar are looked up only once, so a repeated call keeps the
        // existing views. Registering a click listener makes the layout clickable, so taps on it
        // are consumed rather than passed to views beneath.
        if (this.loadLayout == null) {
            this.loadLayout = this.rootView.findViewById(R.id.load_layout);
            this.loadLayout.setOnClickListener(new NoOpClickListener());
        }
        if (toolbar == null) {
            toolbar = (VToolbar) rootView.findViewById(R.id.res_preview_title_view);
            initTitleView();
        }

        if (isOfficialTheme && headerLayout != null) {
            View initSpace = headerLayout.findViewById(com.evmerel.theme.R.id.preivew_init_space);
            if (initSpace != null) {
                initSpace.setVisibility(View.GONE);
            }
        }

        bottomTextView = headerLayout.findViewById(R.id.preview_des);
        if (ThemeUriUtils.isSupportVideoRaster()) {
            bottomTextView.setText(R.string.raster_theme_description);
        } else {
            bottomTextView.setText(R.string.wallpaper_can_rotate_hint);
        }

        boolean showDialog = true;
        viewPager = headerLayout.findViewById(R.id.preview_viewpaper);
        if (viewPager != null) {
            if (isOfficialTheme) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
                params.height = context.getResources().getDimensionPixelOffset(R.dimen.res_preview_height);
                params.setMargins(0, 0, 0, 0);
                viewPager.setLayoutParams(params);
            }
            // INVISIBLE, unlike GONE, keeps the pager's space in the layout while it is hidden.
            if (downloadType != 1 && resType == 1) {
                viewPager.setVisibility(View.INVISIBLE);
            }
            // Only for resType 1 with a non-default download type, new preview images, a
            // non-official theme and a non-pad device is the pager height left as laid out. Every
            // other case resizes it from the focused screen's ratio.
            if (resType == 1 && downloadType != 1 && themeItem.getNewPreviewImgs() != null && !isOfficialTheme && !CommonUtils2.getInstance().isPad()) {
            } else {
                PreviewRatioUtils.updatePreviewHeight(viewPager, themeItem, true, PreviewRatioUtils.getScreenRatio(
                        ThemeUtils.getFocusScreenId(ThemeApp.getInstance())), -1);
            }
            viewPager.setAdapter(pagerAdapter);
            viewPager.addPagerListener();
            viewPager.setReportData(themeItem, false);
            AccessibilityUtils2.setViewNoAccessibility(viewPager);
        }

        basicInfoLayout = headerLayout.findViewById(R.id.preview_basicinfo_layout);
        if (basicInfoLayout != null) {
            RelativeLayout mPriceLayout = basicInfoLayout.findViewById(R.id.rl_price_layout);
            basicInfoLayout.initData(resId, resType, fromSetting, themeItem);
            basicInfoLayout.updateFontTypeIfNeed(themeItem, true);
            basicInfoLayout.setUpdateResourceListenerCallback(new ThemePreviewClickListener(this, 2));
            basicInfoLayout.setIsTryUsing(isTryUsing);
        }


        // 包括发布名字 尺寸信息
        authorLayoutEx = headerLayout.findViewById(R.id.preview_author_layout_ex);
        if (authorLayoutEx != null) {
            sizeText = (TextView) authorLayoutEx.findViewById(R.id.preview_size);
            authorNameText = (TextView) authorLayoutEx.findViewById(R.id.author_name_text);
            if (isOfficialTheme) {
                if (sizeText != null) {
                    sizeText.setVisibility(View.GONE);
                }
                if (authorNameText != null && themeItem.getIsInnerRes()) {
                    if (DeviceTypeUtils.isOverseas()) {
                        authorNameText.setText(ThemeUtils.getBrandThemeName());
                    } else {
                        authorNameText.setText(context.getResources().getString(R.string.default_author));
                    }
                    int padding = getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.margin_7);

                    if (MaterialYouUtils.isMaterialYouEnable(context)) {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_update_time_dynamic);
                        ThemeUtils.setDrawableLeft(authorNameText, drawable, padding);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_update_time);
                        ThemeUtils.setDrawableLeft(authorNameText, drawable, padding);
                    }
                }
            }
        }
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        RefreshLayoutUtils.initConfig(refreshLayout);
        // Pull-to-refresh and load-more stay off. The layout is still used to deliver nested
        // scroll events to the listener added further down.
        refreshLayout.setRefreshEnabled(false);
        refreshLayout.setLoadMoreEnabled(false);

        // The controller is built once, so footerView.initType only ever sees the resType in
        // effect on the first call.
        if (downloadStateHelper == null) {
            footerView.initType(resType);
            downloadStateHelper = new FooterStateController(footerView, null, this);
        }

        if (themeItem.getIsInnerRes()) {
            setDescriptionVisible(false);
        }

        // Show the floating back button when the jump source asks for it
        if (jumpSource == 7 && HtmlRelateInfoHelper.getInstance().needShowBackIcon()) {
            RelativeLayout parent = rootView.findViewById(R.id.res_preview_layout);
            floatViewHelper = new FloatViewHelper(context);
            floatViewHelper.showFloatView(parent, true);
            floatViewHelper.setFloatViewClickListener();
        }


        final boolean isEnableBlur = CommonUtils2.getInstance().isEnableBlur(getContext());
        final boolean isSystemRom15 = com.evmerel.theme.utils.OsVersionUtils.isSystemRom15Version();

        if (isEnableBlur && refreshLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
            // View.NO_ID as the anchor matches no sibling, so with blur enabled the list is no
            // longer placed below another view.
            params.addRule(RelativeLayout.BELOW, -1);
            refreshLayout.setLayoutParams(params);
        }

        // Posting defers the blur setup until the decor view has been through its layout pass. The
        // toolbar padding task runs only when no decor view is reachable.
        if (getActivity() != null && getActivity().getWindow() != null && getActivity().getWindow().getDecorView() != null) {
            getActivity().getWindow().getDecorView().post(new CuteThemePreviewBlurRunnable(this));
        } else if (CommonUtils2.getInstance().isEnableBlur(getContext()) && toolbar != null && recyclerView != null) {
            toolbar.post(new ToolbarPaddingTask(this));
        }

        // The helpers are created once, but every call registers another scroll listener and
        // another nested listener.
        if (recyclerView != null && refreshLayout != null) {
            if (commonHelper == null) {
                commonHelper = new ThemePreviewScrollCallback(this);
            }
            if (scrollTracker == null) {
                scrollTracker = new RecyclerViewScrollBlur();
            }
            recyclerView.addOnScrollListener(new PreviewRecyclerScrollListener(this)
            );
            final int defaultTabHeight = getResources().getDimensionPixelSize(R.dimen.margin_10);
            refreshLayout.addNestedListener(new PreviewNestedScrollListener(this, defaultTabHeight, isSystemRom15));
        }

        // 针对折叠屏添加的操作
        if (CommonUtils2.getInstance().isFold()) {
            if (themeItem != null && themeItem.getFoldPreviewImageList() != null && !themeItem.getFoldPreviewImageList().isEmpty()) {
                themeItem.setPreviewUrl(themeItem.getFoldPreviewImageList());
                pagerAdapter.updateData(themeItem.getPreviewUrlList());
                viewPager.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                setLoadLayoutVisible(false);
                setLoadFailLayoutVisible(false, false);
            } else if (!themeItem.getIsInnerRes()) {
                initLoadingView();
            }
        } else if (CommonUtils2.getInstance().isPad() && !themeItem.getIsInnerRes()) {
            initLoadingView();
        }

        // 处理弹框
        if (!themeItem.getFlagDownload()) {
            showDialog = mDialogHelper.showUserInstructionsDialog(0, 0);
        }

        ThemeLog.i("CuteThemePreviewFragment", ": showDialog == " + showDialog + "  flagDownload == " + themeItem.getFlagDownload());
        // Details load here when the dialog did not appear, or when the item is downloaded and not
        // built in. Example: flagDownload true and inner true gives showDialog true, so nothing is
        // loaded. Example: flagDownload false with the dialog shown also skips this block.
        if (!showDialog || (showDialog && themeItem.getFlagDownload() && !themeItem.getIsInnerRes())) {
            // This local resId shadows the field. The cache is keyed by themeItem's id, while the
            // recent-resource call below uses the field.
            String path = StorageCacheManager.getInstance().getInternalOnlineCachePath(-1, 105) + "detailscache_v5_new/";
            String resId = themeItem.getResId();
            if (!TextUtils.isEmpty(resId)) {
                String cacheStr = LayoutCacheUtils.getCachedOnlineList(resId, path);
                ThemeLog.longLog("CuteThemePreviewFragment", "setupViews: cacheStr = " + cacheStr);
                ThemeItem cacheItem;
                // Cached details, when present, are applied to the view before startLoadOnlineInfo
                // is called.
                if (!TextUtils.isEmpty(cacheStr)) {
                    ResItem resItemCache = GsonUtil.json2Bean(cacheStr, ResItem.class);

                    if (resItemCache != null) {
                        ThemeLog.d("CuteThemePreviewFragment", "setupViews: resItemCache progress = " + resItemCache.getProgress() + ", officialProgress = " + resItemCache.getOfficialProgress());
                    } else {
                        ThemeLog.d("CuteThemePreviewFragment", "setupViews: resItemCache is null"); // 记录日志，便于后续排查
                    }
                    // 获取 NovolandService 服务
                    NovolandService novolandService = RouteNavigator.getService(NovolandService.class);
                    // The local download state is only synced for resType 105 cache entries, and
                    // only when the service is available.
                    if (novolandService != null && resItemCache != null && resItemCache.getResType() == 105) {
                        // 同步本地下载状态
                        novolandService.syncOfficialResWithLocalState(resItemCache);
                    }
                    cacheItem = ThemeResUtils.resItemToThemeItem(resItemCache);

                    if (cacheItem != null) {
                        ThemeLog.d("CuteThemePreviewFragment", resId + " has cache!");
                        // Both preview lists go through processPreviewList before the cached item
                        // replaces the current one.
                        cacheItem.setPreviewList(processPreviewList(cacheItem.getPreviews()));
                        cacheItem.setLandscapePreviewUris(processPreviewList((ArrayList) cacheItem.getLandscapePreviewUris()));
                        updateThemeItem(cacheItem);
                    } else {
                        ThemeLog.d("CuteThemePreviewFragment", "the themeItem is null!");
                    }
                }
            }
            startLoadOnlineInfo();
        }


        BusinessAbilityHelper.setRecentResId(resType, this.resId);

        if (isOfficialTheme) {
            if (authorLayoutEx != null) {
                authorLayoutEx.setVisibility(View.GONE);
            }
            if (basicInfoLayout != null) {
                basicInfoLayout.setVisibility(View.GONE);
            }
        } else {
            if (authorLayoutEx != null) {
                authorLayoutEx.setVisibility(View.GONE);
            }
            if (basicInfoLayout != null) {
                basicInfoLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * isLoadingDetail is cleared before the finishing check, so it is reset even when the activity
     * is going away.
     */
    public void showLoadFail(final int reason, boolean deleteCachedFile, boolean isFreeTimeLimitRes, LoadFailInfo loadFailInfo) {
        ThemeLog.d("CuteThemePreviewFragment", "showLoadFail!");
        isLoadingDetail = false;
        if (activity.isFinishing()) return;

        // Exposure is reported for every failure, including the pad redirect below.
        reportResPreviewExposure();

        // Reason 20 on a pad opens the unsupported page. In that case no failure layout is shown
        // and nothing is sent to FFPM.
        if (reason == 20 && CommonUtils2.getInstance().isPad()) {
            PadAdapterHelper.getInstance().startUnsupportedPage(activity);
            return;
        }

        if (themeItem != null) {
            // A downloaded item falls back to its local info instead of the failure page and
            // returns early.
            if (themeItem.getFlagDownload()) {
                if (viewPager != null) {
                    viewPager.setVisibility(View.VISIBLE);
                }
                showLocalInfo(true);
                logLoadFinished();
                initBtnState();
                return;
            } else if (getUserVisibleHint()) {
                ThemeUtils.saveBrowsingHistory(themeItem, true);
            }
        }

        setLoadLayoutVisible(false);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
            isPreviewLoaded = false;
        }
        hideLoadingView();
        // Entering from outside hides the navigation icon. INVISIBLE keeps the toolbar layout
        // unchanged.
        isFromOutEntrance = ThemeUtils.fromOutEntrance(jumpSource, false);
        ThemeLog.d("CuteThemePreviewFragment", "from out entrance, jumpsource= " + jumpSource + ",fromgloabsearch is false");

        if (isFromOutEntrance && toolbar != null) {
            toolbar.setNavigationViewVisiable(View.INVISIBLE);
        }

        setLoadFailLayoutVisible(true, false);

        if (NetworkUtilities.isNetworkAvailable() && networkErrorView != null) {
            networkErrorView.setVisibility(View.VISIBLE);
        }

        // Reasons 12, 7 and 9 customise the image, hint or title. Any other reason keeps the
        // default failure layout.
        switch (reason) {
            case 12:
                if (emptyHintText != null && emptyImageView != null) {
                    emptyImageView.setBackgroundResource(com.evmerel.theme.R.drawable.empty_pic_no_page);
                    emptyImageView.setVisibility(View.VISIBLE);
                }
                if (toolbar != null) {
                    toolbar.setTitle(getString(com.evmerel.theme.R.string.loadfail_title));
                }
                break;
            case 7:
                if (CommonUtils2.getInstance().isFold()) {
                    if (emptyHintText != null && emptyImageView != null) {
                        // On foldables the fold image is set as the image source rather than the
                        // background, so that an animated drawable can be started. The hint text
                        // is left unchanged in this branch.
                        emptyImageView.setImageResource(com.evmerel.theme.R.drawable.empty_pic_no_resource_fold);
                        Drawable drawable = emptyImageView.getDrawable();
                        if (drawable instanceof Animatable) {
                            ((Animatable) drawable).start();
                        }
                        emptyImageView.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (emptyHintText != null && emptyImageView != null) {
                        emptyHintText.setText(com.evmerel.theme.R.string.loadfail_jump_recommand_str_os_6_0);
                        emptyImageView.setBackgroundResource(com.evmerel.theme.R.drawable.empty_pic_no_page);
                        emptyImageView.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case 9:
                if (emptyHintText != null && emptyImageView != null) {
                    emptyHintText.setText(com.evmerel.theme.R.string.hint_str_no_discount);
                    emptyImageView.setBackgroundResource(com.evmerel.theme.R.drawable.empty_pic_no_discount);
                    emptyImageView.setVisibility(View.VISIBLE);
                }
                if (toolbar != null) {
                    toolbar.setTitle(getString(com.evmerel.theme.R.string.title_str_discount_end));
                }
                break;
        }

        if (NavBarManager.hasNaviGestureBar(context)) {
            TaskBarManager.setHomeIndicatorState(activity.getWindow(), -1);
        }
        DataGatherUtils.reportLoadFailCfrom(jumpSource);

        if (themeItem != null && themeItem.getFlagDownload()) {
            ArrayList<String> args = new ArrayList<>();
            args.add(String.valueOf(reason));
            args.add(themeItem.getResId());
            args.add(String.valueOf(resType));
            FFPMHelper.getInstance().reportFFPMData("10003_11", 2, 1, args);
        }

        // This report is sent only when a report source was set. The list holds five entries, or
        // six when loadFailInfo is present.
        if (reportSource != -1) {
            ArrayList<String> data = new ArrayList<>();
            data.add("respreview");
            data.add(String.valueOf(reportSource));
            data.add(resId);
            data.add(String.valueOf(resType));
            data.add(String.valueOf(reason));
            if (loadFailInfo != null) {
                data.add(loadFailInfo.toString());
            }
            FFPMHelper.getInstance().reportFFPMData("10003_25", 2, 0, data);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (authorLayout != null) {
            authorLayout.setFragmentVisibility(getUserVisibleHint());
        }
        if (getUserVisibleHint()) {
            // If the fragment is hidden before ever becoming visible, exposeStartTime is still 0.
            // The reported duration then equals the current epoch time in milliseconds.
            exposeStartTime = System.currentTimeMillis();
            initBtnState();
            // Preview exposure is reported only once detail data exists. themeItem must be
            // non-null at that point.
            if (hasDetailData) {
                VivoDataReporter.getInstance().reportResPreviewExpose(resType, themeItem, exposeFrom);
                VivoDataReporter.getInstance().reportSyriBexPreviewExpose(resType, themeItem.getResId(), exposeFrom, themeItem);
                ThreadManager.getInstance().postRunnable(new ThemePreviewExposeRunnable(this));
            }
        } else {
            VivoDataReporter.getInstance().reportResPreviewDurationExpose(resType, resId, exposeFrom,
                    System.currentTimeMillis() - exposeStartTime, themeItem);
        }
    }

    /**
     * Any retain dialog still showing is dismissed first, so only one is on screen at a time.
     */
    public void showSwitchNowRetainResNoticeDialog(final RetainSwitchDialogListener clickListener) {
        try {
            if (retainResDialog != null && retainResDialog.getDialog() != null && retainResDialog.getDialog().isShowing()) {
                retainResDialog.dismiss();
            }
            View view = View.inflate(context, R.layout.notify_switch_override_vip_retain_layout, null);
            TextView messageText = (TextView) view.findViewById(R.id.switch_notice_tip);
            TextView titleTv = view.findViewById(R.id.switch_notice_title);
            TextView cancelBtn = view.findViewById(R.id.switch_notice_cancel_btn);
            Button okBtn = view.findViewById(R.id.switch_notice_ok_btn);
            // On foldables the title and buttons inside the custom view are hidden. The title and
            // buttons set on the dialog builder remain.
            if (CommonUtils2.getInstance().isFold()) {
                if (titleTv != null) {
                    titleTv.setVisibility(View.GONE);
                }
                if (cancelBtn != null) {
                    cancelBtn.setVisibility(View.GONE);
                }
                if (okBtn != null) {
                    okBtn.setVisibility(View.GONE);
                }
            }
            messageText.setTypeface(FontUtils.getHanYiTypeface(55, 0, true, true));
            messageText.setText(ThemeUtils.getNoticeStr(resType, themeItem));

            retainResDialog = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -2)
                    .setTitle(R.string.change_vip_res)
                    .setPositiveButton(R.string.sure, new CuteThemePreviewRetainDialogListener(this, clickListener))
                    .setNegativeButton(R.string.cancel, new FreeTimeLimitDialogClickListener(this)).setVigourCustomView(view).create();
            retainResDialog.show();

            retainResDialog.setPositiveButtonColor(context.getColor(R.color.btn_agree_color)).setNegativeButtonColor(context.getColor(R.color.exchange_cancle_color));
            // 数据上报
            VivoDataReporter.getInstance().reportDataOrTryDialogExpose(11, 2);
        } catch (Exception e) {
            // Any failure, including a view missing from the inflated layout, is logged. The
            // dialog and its exposure report are then skipped.
            ThemeLog.e("CuteThemePreviewFragment", "showSwitchNowRetainResNoticeDialog", e);
        }
    }
}
