/*
 * Runs the AI generation main page: two horizontal lists of generation entries, one under a
 * keyword title and one under an image title, plus a community entrance card, an empty or
 * no-network view and a loading spinner. onCreate copies intent extras into generateBean and
 * builds the views. It then either shows the user agreement dialog over placeholder lists or goes
 * through showNoticeOrLoadData, which may first show an online-content or change-notification
 * dialog. Dialog answers come back through onDialogResult and re-enter that path until
 * initDataAndRegisterLister applies cached entrance and list data and starts the remote loads with
 * callback objects. The entrance card appears only after both the entrance data and the list UI
 * are ready, tracked by three boolean flags. Layout follows ResponsiveManager width changes and
 * fillet-change EventBus messages.
 */
package com.evmerel.theme.aigc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.profileinstaller.c_2;
import androidx.recyclerview.widget.RecyclerView;

import app.grid.ResponsiveHost;
import app.grid.ResponsiveManager;
import app.grid.ResponsiveState;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.aigc.utils.AICommunityEntranceUtils;
import com.evmerel.theme.aigc.utils.AIGCReportHelper;
import com.evmerel.theme.aigc.utils.DALTETRAUtils;
import com.evmerel.theme.aigc.utils.AigcDataManagerUtils;
import com.evmerel.theme.aigc.widgets.AIDataBean;
import com.evmerel.theme.aigc.widgets.AIGenerateBean;
import com.evmerel.theme.aigc.widgets.AIImageGenerateAdapter;
import com.evmerel.theme.aigc.widgets.AITextGenerateAdapter;
import com.evmerel.theme.aigc.widgets.CommunityEntrancBean;
import com.evmerel.theme.aigc.widgets.IAigcAdaptTalkback;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.service.BaseCuteService;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ActivityUtils;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.StringResUtils;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.widget.component.ListEmptyView;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.dividerline.VDivider;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import app.fold.FoldScreenUtils;

import app.service.RouteNavigator;



import aigc.callback.AIGCAiDataCallback;
import aigc.callback.AIGCCommunityEntranceCallback;
import aigc.callback.AIGCCommunityEntranceClickListener;
import aigc.callback.AIGCEmptyClickListener;
import aigc.callback.AIGCMainHandler;
import aigc.callback.AIGCMainImageModuleClickListener;
import aigc.callback.AIGCMainImageModuleScrollListener;
import aigc.callback.AIGCMainModuleScrollListener;
import aigc.callback.AIGCMainScrollChangeListener;
import aigc.callback.AIGCMainTextModuleClickListener;
import aigc.callback.AIGCTitleDividerScrollListener;
import aigc.callback.AIGCToolbarClickListener;
import aigc.callback.AIGCToolbarHeightListener;
import aigc.callback.CommunityEntranceReportTask;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this ARouter path; navigation by path reaches this activity only while the
 * string matches.
 */
@Route(path = "/BizAIGC/AIGCMainActivity")
public class AIGCMainActivity extends VivoBaseActivity implements SpanClickListener, IAigcAdaptTalkback, ResponsiveHost, DialogResultCallback {
    /**
     * Clickable span handed to the agreement dialog; its click comes back to onSpanClick with this
     * activity as listener.
     */
    public CallbackClickableSpan userAgreementCallback = null;
    public NestedScrollView scrollView;
    /**
     * Created in onCreate before the first dialog can be requested and set to null in onDestroy,
     * so callers outside onCreate check it first.
     */
    public ThemeDialogManager aigcDialogHelper = null;
    public AITextGenerateAdapter textAdapter;
    public AIImageGenerateAdapter imageAdapter;
    public RelativeLayout loadProgressLayout;
    /**
     * Assigned in initDataAndRegisterLister from the cache when at least one list has entries;
     * updateUiAfterDataLoad reads this field, not its parameter, to decide per-section visibility.
     */
    public AIDataBean dataBean = null;  //汇聚AI图片和AI文本生成参数的总的数据实体
    public boolean isFirstLoad = false;
    public boolean isRequestPending = false;
    public RelativeLayout communityEntranceLayout;
    public ImageView communityPreviewImage;
    public ImageView communityPreviewStroke;
    /**
     * True when the latest entrance data says the card may be shown; refreshCommunityEntrance does
     * nothing while it is false.
     */
    public boolean isShowAigcEntrance = false;
    /**
     * Set at the end of every updateUiAfterDataLoad call; applyCommunityEntrance shows the card at
     * once only when this is already true.
     */
    public boolean isListUiDisplayed = false;
    /**
     * Set when entrance data arrived before the lists were drawn; cleared by
     * showAigcCommunityEntrance once the card is made visible.
     */
    public boolean isEntranceUiWaited = false;
    /**
     * Preview image address taken from the entrance data and loaded with Glide in
     * showAigcCommunityEntrance.
     */
    public String communityImgUrl = "";
    public VToolbar toolbar;
    public TextView keywordCreateText;
    public TextView imageCreateText;
    /**
     * Registered with this activity in onCreate and fed every configuration change; its
     * currentState.windowWidth sizes the adapters and the entrance card.
     */
    public final ResponsiveManager stateManager = new ResponsiveManager();
    /**
     * Receives message 1 delayed 400 ms from onCreate and message 3 when cached list data is
     * ready; cleared and set to null in onDestroy, so senders check for null.
     */
    public AIGCMainHandler messageHandler = new AIGCMainHandler(this);
    /**
     * Has all pending work removed and is set to null in onDestroy.
     */
    public Handler handler = new Handler();
    /**
     * Attached to scrollView and also handed to the sliding blur setup at the end of onCreate.
     */
    public final AIGCMainScrollChangeListener scrollChangeListener = new AIGCMainScrollChangeListener(this);
    public final AIGCTitleDividerScrollListener slidingBlurListener = new AIGCTitleDividerScrollListener(this);

    public NestedScrollLayout nestedLayout;
    /**
     * Built in code in onCreate and added to aigcMainLayout instead of being inflated from the
     * layout.
     */
    public ListEmptyView emptyView;

    public RelativeLayout aigcMainLayout;
    public RecyclerView textRecyclerView;
    public RecyclerView imageRecyclerView;

    /**
     * Orientation seen at creation or at the last responsive layout pass; a mismatch marks an
     * orientation change.
     */
    public int lastOrientation;
    public static final int DEFAULT_FLAG = 0;
    /**
     * Filled from the intent in onCreate before any load starts; its from value picks backgrounds,
     * the empty view style and whether the entrance may show, and it is passed to every report
     * call.
     */
    public AIGenerateBean generateBean;

    @Override
    public void adaptViewTalkback() {
        AccessibilityUtils2.setViewNoAccessibility(this.scrollView);
        AccessibilityUtils2.setViewNoAccessibility(this.imageRecyclerView);
        AccessibilityUtils2.setViewNoAccessibility(this.textRecyclerView);
        AccessibilityUtils2.setPlainTextDesc(this.keywordCreateText, AccessibilityUtils2.stringAppend(this.getString(R.string.aigc_text_title), AccessibilityUtils2.separator, this.getString(R.string.talkback_title)));
        AccessibilityUtils2.setPlainTextDesc(this.imageCreateText, AccessibilityUtils2.stringAppend(this.getString(R.string.aigc_image_title_new), AccessibilityUtils2.separator, this.getString(R.string.talkback_title)));
    }

    /**
     * Delivered on the main thread by EventBus while the activity is registered, between the
     * register call in onCreate and the unregister call in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void colorChangeNotice(SystemColorOrFilletEventMessage eventMessage) {
        boolean isColorChange = eventMessage.isColorChanged();
        boolean isFilletChange = eventMessage.isFilletChanged();
        // Only a fillet change does work: the text list rebinds so its items pick up new corners,
        // then the entrance outlines are rebuilt if the card is showing.
        if (isFilletChange) {
            if (null != textAdapter) {
                textAdapter.notifyDataSetChanged();
            }
            // A hidden or missing card is left alone; showAigcCommunityEntrance applies outlines
            // itself when the card is later shown.
            if (null == communityEntranceLayout || communityEntranceLayout.getVisibility() != View.VISIBLE) {
                return;
            }
            // Corner style comes from the class_stroke_corner_radius dimension and the value 101,
            // while showAigcCommunityEntrance passes 100 for the same three views.
            int style = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.class_stroke_corner_radius), 101);
            ThemeIconUtils.setOutlineProvider(communityEntranceLayout, style, 4);
            ThemeIconUtils.setOutlineProvider(communityPreviewImage, style, 4);
            ThemeIconUtils.setOutlineProvider(communityPreviewStroke, style, 4);
        }
    }

    /**
     * 是否显示汇聚授权弹窗，或者影响版本变化通知弹窗
     *
     * @param isFoldChange 为 true 时不显示加载进度
     */
    public final void showNoticeOrLoadData(boolean isFoldChange) {
        // With the online switch off and a dialog helper present, the online-content dialog is
        // shown over placeholder lists and loading stops here; the ONLINE_OPEN or ONLINE_CLOSE
        // answer continues in onDialogResult.
        if (!SharedPrefUtils.getOnlineSwitchState()) {
            if (aigcDialogHelper != null) {
                aigcDialogHelper.showOnlineContentDialogForAigc();
                if (null != loadProgressLayout) {
                    loadProgressLayout.setVisibility(View.INVISIBLE);
                }
                showPlaceholderData();
                return;
            }
        }
        // The spinner is shown only on a first-time call (isFoldChange false) with a network;
        // PERMISSION_AGREE passes true, so the spinner stays hidden after an agreement.
        if (null != loadProgressLayout && !isFoldChange && !NetworkUtilities.isNetworkNotConnected()) {
            loadProgressLayout.setVisibility(View.VISIBLE);
        }
        ThemeLog.i("AIGCMainActivity", "ThemeUtils.isFirstRom14Project():" + ThemeUtils.isFirstRom14Project() + ";SharedPrefUtils.getAigcChangeNotificationFirstState():" + SharedPrefUtils.getAigcChangeNotificationFirstState());
        // Loading starts directly on a first ROM 14 project or when the change-notification-first
        // flag is false; otherwise the change-notification dialog is shown instead and nothing is
        // loaded here.
        if (ThemeUtils.isFirstRom14Project() || !SharedPrefUtils.getAigcChangeNotificationFirstState()) {
            initDataAndRegisterLister();
        } else {
            aigcDialogHelper.showChangeNotificationContentDialogForAigc();
        }
    }

    /**
     * 根据社区入口数据更新入口显示状态
     */
    public final void applyCommunityEntrance(CommunityEntrancBean communityEntrance) {
        // A null bean clears only the show flag; the stored URL and the waiting flag keep their
        // values.
        if (null == communityEntrance) {
            isShowAigcEntrance = false;
            return;
        }
        isShowAigcEntrance = communityEntrance.isEntranceShow();
        communityImgUrl = communityEntrance.getCommunityEntranceImgUrl();
        c_2.v(new StringBuilder("isListUiDisplayed is ").append(isListUiDisplayed).append(" isShowAigcEntrance is ").append(isShowAigcEntrance)
                .append("  isEntranceUiWaited is "), isEntranceUiWaited, "AIGCMainActivity");
        // Whichever arrives second triggers the card: if the lists are already drawn it is shown
        // now, otherwise the waiting flag records that entrance data is pending.
        if (isShowAigcEntrance) {
            if (isListUiDisplayed) {
                showAigcCommunityEntrance();
            } else {
                isEntranceUiWaited = true;
            }
        }
    }

    /**
     * Schedules a CommunityEntranceReportTask 100 ms later on the card's own view, and only while
     * the card should show and is visible; runs on every onResume and after the card is shown.
     */
    public final void refreshCommunityEntrance() {
        if (!isShowAigcEntrance) return;
        if (null != communityEntranceLayout && communityEntranceLayout.getVisibility() == View.VISIBLE) {
            communityEntranceLayout.postDelayed(new CommunityEntranceReportTask(this), 100L);
        }
    }

    /**
     * Accessor the activity uses internally to read currentState from stateManager.
     */
    public ResponsiveManager getBaseStateManager() {
        return this.stateManager;
    }

    @Override
    public Context getResponsiveContext() {
        return this;
    }

    @Override
    public Activity getResponsiveSubject() {
        return this;
    }

    public final void showAigcCommunityEntrance() {
        // A from extra of 1 suppresses the card, as do a missing layout or a false result from
        // showAigcCommunity; in any of these cases nothing changes and the waiting flag stays set.
        int fromInfo = generateBean.getFromInfo();
        boolean fromTry = fromInfo == 1;
        if (null != communityEntranceLayout && CommonUtils2.getInstance().showAigcCommunity() && !fromTry) {
            ThemeLog.d("AIGCMainActivity", "showAigcCommunityEntrance");
            communityEntranceLayout.setVisibility(View.VISIBLE);
            // The preview is loaded only if that view is visible and the activity is alive, since
            // Glide rejects requests bound to a destroyed activity; the earlier request is cleared
            // first so a late result cannot overwrite the new one.
            if (null != communityPreviewImage && communityPreviewImage.getVisibility() == View.VISIBLE && ActivityUtils.isAlive(this)) {
                com.bumptech.glide.Glide.with(this).clear(communityPreviewImage);
                // Cross-fade of 100 ms; the default community background serves as both
                // placeholder and error image.
                DrawableCrossFadeFactory transition = new DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(true).build();
                Drawable defaultDrawable = ThemeApp.getInstance().getDrawable(R.drawable.aigc_community_background_default);
                // On fold devices dontTransform removes Glide's scale-type based transformation,
                // so the image is loaded without cropping or fitting.
                if (CommonUtils2.getInstance().isFold()) {
                    com.bumptech.glide.Glide.with(this).load(communityImgUrl).transition(DrawableTransitionOptions.with(transition)).dontTransform().error(defaultDrawable).placeholder(defaultDrawable).into(communityPreviewImage);
                } else {
                    com.bumptech.glide.Glide.with(this).load(communityImgUrl).transition(DrawableTransitionOptions.with(transition)).error(defaultDrawable).placeholder(defaultDrawable).into(communityPreviewImage);
                }
            }
            // The card itself is clipped with a G2 rounded rectangle whose radius comes from the
            // style, while the preview and stroke views use outline providers built from the same
            // style.
            int style = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.class_stroke_corner_radius), 100);
            float radius = ThemeAppIconManager.getInstance().getRadius(style, 4);
            G2CornerUtil.setViewOutLineG2RoundRect(communityEntranceLayout, radius);
            ThemeIconUtils.setOutlineProvider(communityPreviewImage, style, 4);
            ThemeIconUtils.setOutlineProvider(communityPreviewStroke, style, 4);
            refreshCommunityEntrance();
            isEntranceUiWaited = false;
        }
    }

    /**
     * Order of work: cached entrance data is applied first, then a remote entrance check reports
     * to AIGCCommunityEntranceCallback, then cached list data is posted as message 3, and finally
     * DALTETRAUtils loads fresh list data into AIGCAiDataCallback.
     */
    public void initDataAndRegisterLister() {
        ThemeLog.v("AIGCMainActivity", "post message");
        CommunityEntrancBean communityEntranceBeans = AICommunityEntranceUtils.loadCommunityEntranceDataToCache();
        if (null != communityEntranceBeans) {
            // Cached entrance data counts only when it says show and carries a non-empty image
            // URL; otherwise the show flag is cleared, and a null cache leaves the flag unchanged.
            if (communityEntranceBeans.isEntranceShow() && !TextUtils.isEmpty(communityEntranceBeans.getCommunityEntranceImgUrl())) {
                applyCommunityEntrance(communityEntranceBeans);
            } else {
                isShowAigcEntrance = false;
            }
        }
        AICommunityEntranceUtils.isShowAiGcCommunityEntrance(new AIGCCommunityEntranceCallback(this));
        AIDataBean dataBeans = AigcDataManagerUtils.loadDataFromCache();
        // Cached data is used when a list exists and either list has entries; for example a text
        // list of size 0 with an image list of size 2 passes, while two empty lists leave dataBean
        // and the UI unchanged.
        if (((null != dataBeans && null != dataBeans.getTextList()) || (null != dataBeans && null != dataBeans.getImageList()))
                && (dataBeans.getImageList().size() > 0 || dataBeans.getTextList().size() > 0)) {
            dataBean = dataBeans;
            if (null != messageHandler) {
                messageHandler.sendEmptyMessage(3);
            }
        }
        DALTETRAUtils.loadData(getApplicationContext(), new AIGCAiDataCallback(this));
    }

    /**
     * The empty view replaces the content when the device is offline or a load failed; otherwise
     * the content is shown again and the spinner is left as it was.
     */
    public final void updateNoNetworkView(int errorCode, boolean isLoadError) {
        ThemeLog.d("AIGCMainActivity", "showOrHideNoNetWork-->>>:" + "NetworkUtilities.isNetworkNotConnected():" + NetworkUtilities.isNetworkNotConnected() + ";mIsLoadErrorData:" + isLoadError + ";errorCode:" + errorCode);
        if (NetworkUtilities.isNetworkNotConnected() || isLoadError) {
            if (null != emptyView) {
                emptyView.setVisibility(View.VISIBLE);
            }
            // Error codes from 12000 up to 12999 select empty-text type 14, and any other code,
            // including the -1 passed from onCreate, selects type 21.
            if (errorCode >= 12000 && errorCode < 13000) {
                emptyView.setEmptyText(false, false, 14, null);
            } else {
                emptyView.setEmptyText(false, false, 21, null);
            }

            if (null != nestedLayout) {
                nestedLayout.setVisibility(View.INVISIBLE);
            }
            if (null != loadProgressLayout) {
                loadProgressLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            if (null != emptyView) {
                emptyView.setVisibility(View.INVISIBLE);
            }
            if (null != nestedLayout) {
                nestedLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 填充bean对象
     */
    public final AIGenerateBean fillBeanFromIntent(AIGenerateBean generateBean) {
        // A null bean comes back as null and a missing intent leaves the bean untouched. Defaults
        // when an extra is absent: operation 1, from 0, output size 0 by 0, maxBrightness 255,
        // darkDegree 1. Any exception is logged and the partly filled bean is returned.
        try {
            if (generateBean == null) {
                return generateBean;
            }
            Intent intent = getIntent();
            if (null == intent) {
                ThemeLog.e("AIGCMainActivity", "intent is null");
                return generateBean;
            }
            generateBean.setOperation(intent.getIntExtra("operation", 1));
            generateBean.setFromInfo(intent.getIntExtra("from", 0));
            int outWidth;
            int outHeight;
            // On a pad the output size is fixed at 3072 by 3072 whatever the intent says, so the
            // current-screen flag ends up false there.
            if (CommonUtils2.getInstance().isPad()) {
                outWidth = 3072;
                outHeight = 3072;
            } else {
                outWidth = intent.getIntExtra("outWidth", 0);
                outHeight = intent.getIntExtra("outHeight", 0);
            }
            // A zero in either dimension asks for the current screen resolution, yet the values
            // are still stored as given; for example 1080 by 0 sets the flag and stores 1080 and
            // 0.
            if (outWidth == 0 || outHeight == 0) {
                generateBean.setGetCurrentScreenResolution(true);
            } else {
                generateBean.setGetCurrentScreenResolution(false);
            }
            generateBean.setOutWidth(outWidth);
            generateBean.setOutHeight(outHeight);

            generateBean.setMaxBrightness(intent.getIntExtra("maxBrightness", 255));
            generateBean.setDarkDegree(intent.getFloatExtra("darkDegree", 1));

            ThemeLog.i("AIGCMainActivity", "intent data:" + generateBean);
        } catch (Exception e) {
            app.log.ErrorLogHelper.logError(e, new StringBuilder("exception is "), "AIGCMainActivity");
        }
        return generateBean;
    }

    /**
     * Nothing is adjusted when RouteNavigator returns no BaseCuteService. Section titles get the
     * margin from getHorizontalMargin(this, false) at the start only, while the entrance card gets
     * the full margin on both sides.
     */
    public final void adaptLayoutMargins() {
        BaseCuteService baseCuteService = RouteNavigator.getService(BaseCuteService.class);
        if (baseCuteService != null) {
            int margin = baseCuteService.getHorizontalMargin(this);
            int fractionalMargin = baseCuteService.getHorizontalMargin(this, false);
            VViewUtils.setMarginStart(keywordCreateText, fractionalMargin);
            VViewUtils.setMarginStart(imageCreateText, fractionalMargin);
            VViewUtils.setMarginStartEnd(communityEntranceLayout, margin);
            // The inner screen of a fold device and pads use the fixed dimen_94 height; other
            // screens derive the height from the width between the margins.
            if ((CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen()) || CommonUtils2.getInstance().isPad()) {
                VViewUtils.setHeight(communityEntranceLayout, getResources().getDimensionPixelSize(R.dimen.dimen_94));
            } else {
                int width = getBaseStateManager().currentState.windowWidth - 2 * margin;
                float density = DensityUtil.getMatchDensityValue(this);
                // The width term is multiplied by 260/90 and capped by dimen_108 before the
                // density factor is applied. Example: windowWidth 1080 and margin 48 give width
                // 984 and 984 × 260 / 90 = 2842; with a dimen_108 of 324 px the cap wins, so the
                // height is 324 times the density factor.
                int height = (int) (Math.min((int) (width * (260.0f / 90f)), getResources().getDimensionPixelSize(R.dimen.dimen_108)) * density);
                VViewUtils.setHeight(communityEntranceLayout, height);
            }
            // Toolbar title margin and list item spacing also follow the service, so the whole
            // page uses the same spacing.
            int dimen = baseCuteService.getTitleMarginDimenType(this);
            toolbar.setTitleMarginDimenType(dimen);
            baseCuteService.setRecyclerViewSpace(textRecyclerView);
            baseCuteService.setRecyclerViewSpace(imageRecyclerView);
        }
    }

    /**
     * 更新数据后更新UI
     */
    public final void updateUiAfterDataLoad(AIDataBean dataBean, boolean reportData, boolean isShowTitles) {
        ThemeLog.d("AIGCMainActivity", "updateUiAfterGetDataSuccess:" + dataBean);
        if (dataBean != null) {

            ThemeLog.d("AIGCMainActivity", "initData: textGenerateImageReclyerViewis:" + textRecyclerView);
            if (textRecyclerView != null) {
                textAdapter = new AITextGenerateAdapter(this, dataBean.getTextList(), getBaseStateManager().currentState.windowWidth);
                textRecyclerView.setAdapter(textAdapter);
                textAdapter.setOnItemClickListener(new AIGCMainTextModuleClickListener(this));
                textRecyclerView.addOnScrollListener(new AIGCMainModuleScrollListener(this, dataBean));
            }

            if (imageRecyclerView != null) {
                imageAdapter = new AIImageGenerateAdapter(this, dataBean.getImageList(), getBaseStateManager().currentState.windowWidth);
                imageRecyclerView.setAdapter(imageAdapter);
                if (null != imageAdapter) {
                    imageAdapter.setOnItemClickListener(new AIGCMainImageModuleClickListener(this));

                    imageRecyclerView.addOnScrollListener(new AIGCMainImageModuleScrollListener(this, dataBean));
                }
            }

            if (loadProgressLayout != null) {
                loadProgressLayout.setVisibility(View.INVISIBLE);
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.INVISIBLE);
            }
            if (null != scrollView) {
                scrollView.setVisibility(View.VISIBLE);
            }
            if (null != nestedLayout) {
                nestedLayout.setVisibility(View.VISIBLE);
            }
            if (reportData) {
                // Reports list positions 0 to the aigc_main_report_last_position integer;
                // placeholder calls pass reportData false, so no report is sent for them.
                AIGCReportHelper.reportMainModuleShow(dataBean, 0, getResources().getInteger(R.integer.aigc_main_report_last_position), 0, generateBean);
            }
            // The section check reads the field dataBean, not the parameter. With isShowTitles
            // false both sections show; with true and no field value both are hidden; otherwise
            // each section follows its own list size.
            AIDataBean aiDataBean = this.dataBean;
            app.format.TextHelper.logConcat("showOrHideTextImageCreateItem  dataFromServer is:", isShowTitles, "AIGCMainActivity");
            if (!isShowTitles) {
                if (null != keywordCreateText && textRecyclerView != null) {
                    keywordCreateText.setVisibility(View.VISIBLE);
                    textRecyclerView.setVisibility(View.VISIBLE);
                }
                if (null != imageCreateText && imageRecyclerView != null) {
                    imageCreateText.setVisibility(View.VISIBLE);
                    imageRecyclerView.setVisibility(View.VISIBLE);
                }
            } else if (aiDataBean == null) {
                ThemeLog.d("AIGCMainActivity", "aiDataBean is null");
                if (null != imageCreateText && imageRecyclerView != null) {
                    imageCreateText.setVisibility(View.GONE);
                    imageRecyclerView.setVisibility(View.GONE);
                }

                if (null != keywordCreateText && textRecyclerView != null) {
                    keywordCreateText.setVisibility(View.GONE);
                    textRecyclerView.setVisibility(View.GONE);
                }
            } else {
                List<AIGenerateBean> textList = aiDataBean.getTextList();
                List<AIGenerateBean> imageList = aiDataBean.getImageList();
                updateListVisibility(keywordCreateText, textRecyclerView, textList, isShowTitles);
                updateListVisibility(imageCreateText, imageRecyclerView, imageList, isShowTitles);
            }
        } else {
            if (null != loadProgressLayout) {
                loadProgressLayout.setVisibility(View.INVISIBLE);
            }
            if (null != nestedLayout) {
                nestedLayout.setVisibility(View.INVISIBLE);
            }

            //数据为空页，需要隐藏社区入口
            if (null != communityEntranceLayout && communityEntranceLayout.getVisibility() == View.VISIBLE) {
                communityEntranceLayout.setVisibility(View.GONE);
            }

            if (null != scrollView) {
                scrollView.setVisibility(View.VISIBLE);
            }

            if (null != emptyView) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.startNoNetWorkAnimation();
            }
        }
        isListUiDisplayed = true;
    }

    /**
     * 更新图文展示模块的显隐
     *
     * @param title         标题
     * @param recylerView   列表
     * @param beanList      数据源
     * @param dataFromCache 为 false 时始终显示
     */
    public static void updateListVisibility(TextView title, RecyclerView recylerView, List<AIGenerateBean> beanList, boolean dataFromCache) {
        ThemeLog.d("AIGCMainActivity", " dataFromServer is: " + dataFromCache + "beanList is :" + beanList);
        if (!dataFromCache) {
            if (null != title) {
                title.setVisibility(View.VISIBLE);
            }
            if (null != recylerView) {
                recylerView.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != beanList && beanList.size() != 0) {
                if (null != title) {
                    title.setVisibility(View.VISIBLE);
                }
                if (null != recylerView) {
                    recylerView.setVisibility(View.VISIBLE);
                }
            } else {
                ThemeLog.d("AIGCMainActivity", "server data is null");
                if (null != title) {
                    title.setVisibility(View.GONE);
                }
                if (null != recylerView) {
                    recylerView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds three blank beans per list, with the same bean object at each index of both lists, so
     * item slots appear before real data exists. Report false and title flag false show both
     * sections without sending a report, and this.dataBean is not set.
     */
    public final void showPlaceholderData() {
        ArrayList<AIGenerateBean> imageList = new ArrayList<>();
        ArrayList<AIGenerateBean> textList = new ArrayList<>();
        int moduleNumber = 3;
        for (int i = 0; i < moduleNumber; i++) {
            AIGenerateBean aiGenerateBean = new AIGenerateBean();
            imageList.add(aiGenerateBean);
            textList.add(aiGenerateBean);
        }
        AIDataBean aiDataBean = new AIDataBean();
        aiDataBean.setImageList(imageList);
        aiDataBean.setTextList(textList);
        ThemeLog.d("AIGCMainActivity", "updateUiBeforeUserAgreeUserPermission");
        updateUiAfterDataLoad(aiDataBean, false, false);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (8888 == resultCode && null != data) {
            try {
                AIGenerateBean generateBean = null;
                // Inner try keeps a failed deserialisation or cast down to a log line and a null
                // bean, so nothing is forwarded and the page stays open.
                try {
                    generateBean = (AIGenerateBean) data.getSerializableExtra("aigc_bean");
                } catch (Exception e) {
                    ThemeLog.e("AIGCMainActivity", "onActivityResult getSerializableExtra error :" + e.getMessage());
                }
                if (null != generateBean) {
                    Intent intent = new Intent();
                    intent.putExtra("aigc_result_path", generateBean.getResultPath());
                    setResult(8888, intent);
                    finish();
                } else {
                    ThemeLog.e("AIGCMainActivity", "result data is null");
                }
            } catch (Exception e) {
                app.log.ErrorLogHelper.logError(e, new StringBuilder("e : "), "AIGCMainActivity");
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        stateManager.dispatchConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
        ThemeUtils.requestOrientation(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeLog.d("AIGCMainActivity", "onCreate---->>>>");
        getBaseStateManager().register(this);
        lastOrientation = getResources().getConfiguration().orientation;
        generateBean = fillBeanFromIntent(new AIGenerateBean());
        EventBusHelper.getDefault().register(this);
        setContentView(R.layout.aigc_main_activity);
        Configuration mConfig = getResources().getConfiguration();
        // Night mode is the UI_MODE_NIGHT_YES value of the night bits of uiMode, and it sets the
        // home indicator style.
        boolean nightMode = (mConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        TaskBarManager.updateHomeIndicatorState(ThemeApp.getInstance(), nightMode, getWindow());
        scrollView = findViewById(R.id.settingViewNSc);
        if (null != scrollView) {
            scrollView.setOnScrollChangeListener(scrollChangeListener);
            // Kept invisible until updateUiAfterDataLoad shows it, so no empty lists flash before
            // data or placeholders arrive.
            scrollView.setVisibility(View.INVISIBLE);
        }
        toolbar = findViewById(R.id.vivo_base_titleview);
        if (toolbar != null) {
            toolbar.setTitle(getString(OsVersionUtils.isSystemRom15Version() ? R.string.ai_painter : R.string.aigc_title));
            toolbar.showInCenter(false);
            toolbar.setNavigationIcon(3909);
            toolbar.setNavigationContentDescription(getString(com.evmerel.theme.R.string.back_text));
            toolbar.setOnTitleClickListener(new AIGCToolbarClickListener(this, 0));
            toolbar.setNavigationOnClickListener(new AIGCToolbarClickListener(this, 1));
            toolbar.bringToFront();
            // With blur enabled the toolbar uses the OS background with blur alpha starting at 0;
            // otherwise it gets a solid colour, which is the settings list background when from is
            // 5 on ROM 15 and white otherwise.
            if (CommonUtils2.getInstance().isEnableBlur(this)) {
                toolbar.setVToolbarFitSystemBarHeight(true);
                toolbar.setUseVToolbarOSBackground(true);
                toolbar.setVToolbarBlureAlpha(0f);
            } else {
                int backgroundColor = Color.WHITE;
                if (generateBean.getFromInfo() == 5 && OsVersionUtils.isSystemRom15Version()) {
                    backgroundColor = ThemeApp.getInstance().getColor(com.evmerel.theme.R.color.setting_list_background_color);
                }
                toolbar.setUseVToolbarOSBackground(false);
                toolbar.setSuportCustomBackgroundBlur(true);
                toolbar.setCustomVToolBarBackground(new ColorDrawable(backgroundColor));
                toolbar.setBackgroundColor(backgroundColor);
            }
        }

        mBottomLine = (VDivider) findViewById(R.id.title_div_bottom_line);
        if (mBottomLine != null) {
            mBottomLine.setVisibility(View.GONE);
        }
        if (toolbar != null) {
            toolbar.setTitleDividerVisibility(false);
        }
        // 社区入口
        communityEntranceLayout = findViewById(R.id.aigc_community_entrance);
        // Spoken description is the go_experience text, the community name, a full-width comma and
        // the button word.
        String talkBackText = StringResUtils.getString(R.string.go_experience) +
                StringResUtils.getString(R.string.aigc_community_name_str) +
                "，" +
                StringResUtils.getString(R.string.speech_text_button);
        AccessibilityUtils2.setPlainTextDesc(communityEntranceLayout, talkBackText);
        communityPreviewImage = findViewById(R.id.aigc_community_preview);
        communityPreviewStroke = findViewById(R.id.aigc_community_preview_stroke);
        // The layout must contain this view, because the click listener is set on it without a
        // null check.
        communityEntranceLayout.setOnClickListener(new AIGCCommunityEntranceClickListener(this));
        imageRecyclerView = (RecyclerView) findViewById(R.id.aigenerate_image_recylerview);
        textRecyclerView = (RecyclerView) this.findViewById(R.id.aigenerate_text_recylerview);
        loadProgressLayout = (RelativeLayout) findViewById(R.id.load_progress_layout);

        nestedLayout = (NestedScrollLayout) findViewById(R.id.nested_layout);
        nestedLayout.setConsumeMoveEvent(false);
        aigcMainLayout = (RelativeLayout) findViewById(R.id.aigc_main);
        keywordCreateText = (TextView) findViewById(R.id.keywordcreate);
        imageCreateText = (TextView) findViewById(R.id.imagecreate);

        boolean isFromSetting = generateBean.getFromInfo() == 5;
        ThemeLog.d("AIGCMainActivity", "addEmptyView: mEmptyView=" + emptyView + ",type=19 , isFromSetting = " + isFromSetting);
        // The empty view is centred in aigcMainLayout with wrap-content size; the from value of 5
        // is passed to its constructor, and on a pad its content and text are resized by
        // adjustPad.
        if (null == emptyView) {
            emptyView = new ListEmptyView(this, null, isFromSetting);
            emptyView.setEmptyClickListener(new AIGCEmptyClickListener(this));
            if (null != aigcMainLayout) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT, emptyView.getId()); // 居中
                aigcMainLayout.addView(emptyView, lp);
                //平板适配
                if (CommonUtils2.getInstance().isPad()) {
                    ListEmptyView.adjustPad(emptyView.findViewById(com.evmerel.theme.R.id.empty_layout_content), (TextView) emptyView.findViewById(com.evmerel.theme.R.id.empty_text), true);
                }
            }
        }
        if (null != emptyView) {
            // Type 19 is set first, and updateNoNetworkView(-1, false) then shows the empty view
            // only if the device is offline.
            emptyView.setEmptyText(false, false, 19, null);
        }
        updateNoNetworkView(-1, false);

        if (null != messageHandler) {
            messageHandler.sendEmptyMessageDelayed(1, 400L);
        }
        AndroidFeatureAdapterUtils.enableEdgeToEdge(this, ThemeUtils.isNightMode());
        AndroidFeatureAdapterUtils.adaptStatusAndNavigationBar(aigcMainLayout, false, true);

        aigcDialogHelper = new ThemeDialogManager(this, this);
        userAgreementCallback = new CallbackClickableSpan(this);

        // In basic service mode the spinner is hidden and a non-cancelable agreement dialog is
        // shown over placeholders; loading waits for the PERMISSION_* answer in onDialogResult.
        boolean isBasicServiceType = SharedPrefUtils.isBasicServiceType();
        ThemeLog.w("AIGCMainActivity", "basicServiceType:" + isBasicServiceType);
        if (isBasicServiceType) {
            //隐藏转圈的View
            if (null != loadProgressLayout) {
                loadProgressLayout.setVisibility(View.INVISIBLE);
            }
            aigcDialogHelper.requestUserAgreementDialog(userAgreementCallback);
            aigcDialogHelper.setRequestUserAgreementDialogCancel(false);
            showPlaceholderData();
        } else {
            showNoticeOrLoadData(false);
        }
        adaptViewTalkback();

        // Section titles use a HanYi typeface of weight 500 on a pad and 65 elsewhere, applied
        // only when both titles exist.
        int weightStyle = CommonUtils2.getInstance().isPad() ? 500 : 65;
        Typeface hanyi = FontUtils.getHanYiTypeface(weightStyle, 0, true, true);
        if (null != keywordCreateText && null != imageCreateText) {
            keywordCreateText.setTypeface(hanyi);
            imageCreateText.setTypeface(hanyi);
        }

        // Looks up the same aigc_main id as aigcMainLayout; the background follows the same from 5
        // and ROM 15 rule as the toolbar colour.
        RelativeLayout aigcMain = (RelativeLayout) this.findViewById(R.id.aigc_main);
        if (aigcMain != null) {
            int mainBg = Color.WHITE;
            if (generateBean.getFromInfo() == 5 && OsVersionUtils.isSystemRom15Version()) {
                mainBg = ThemeApp.getInstance().getColor(com.evmerel.theme.R.color.setting_list_background_color);
            }
            aigcMain.setBackgroundColor(mainBg);
        }

        // Lets content scroll under the padding area, so the toolbar and blur can sit over
        // scrolled content.
        scrollView.setClipToPadding(false);
        if (null != toolbar) {
            toolbar.addTitleCallBack(new AIGCToolbarHeightListener(this), true);
        }

        // Connects the toolbar, nested layout and scroll view to the sliding blur system, which
        // receives both scroll listeners.
        ThemeUtils.slidingBlurSpatialSystem(false, 0, this, toolbar, null, null, null, nestedLayout, scrollView, scrollChangeListener, slidingBlurListener);
        // Runs last because it sets margins on the titles, card, toolbar and both lists found
        // above.
        adaptLayoutMargins();
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBusHelper.getDefault().unregister(this);
        if (aigcDialogHelper != null) {
            aigcDialogHelper.resetCallback();
            aigcDialogHelper = null;
        }
        if (null != messageHandler) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        // Answers that arrive while the activity is finishing are dropped.
        if (isFinishing()) return;
        // A PERMISSION_KNOW answer brings back the non-cancelable agreement dialog instead of
        // moving on.
        if (result == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
            ThemeLog.d("AIGCMainActivity", " ThemeDialogManager.DialogResult.PERMISSION_KNOW");
            if (aigcDialogHelper != null && userAgreementCallback != null) {
                aigcDialogHelper.requestUserAgreementDialog(userAgreementCallback);
                aigcDialogHelper.setRequestUserAgreementDialogCancel(false);
            }
        } else if (result == ThemeDialogManager.DialogResult.PERMISSION_DISAGREE) {
            ThemeLog.d("AIGCMainActivity", " ThemeDialogManager.DialogResult.PERMISSION_DISAGREE");
            finish();
        } else if (result == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
            if (null != loadProgressLayout) {
                loadProgressLayout.setVisibility(View.INVISIBLE);
            }
            showNoticeOrLoadData(true);
        } else if (result == ThemeDialogManager.DialogResult.ONLINE_OPEN) {
            if (null != loadProgressLayout) {
                loadProgressLayout.setVisibility(View.INVISIBLE);
            }
            // Same condition as in showNoticeOrLoadData: the change-notification dialog is shown
            // if still pending, otherwise loading starts.
            if (!ThemeUtils.isFirstRom14Project() && SharedPrefUtils.getAigcChangeNotificationFirstState()) {
                aigcDialogHelper.showChangeNotificationContentDialogForAigc();
            } else {
                initDataAndRegisterLister();
            }
        } else if (result == ThemeDialogManager.DialogResult.ONLINE_CLOSE) {
            ThemeLog.d("AIGCMainActivity", " ThemeDialogManager.DialogResult.ONLINE_CLOSE");
            finish();
        }
    }

    @Override
    public void onResponsiveLayout(Configuration configuration, ResponsiveState state, boolean isChange) {
        if (null != textAdapter) {
            textAdapter.notifyScreenChange(state.windowWidth);
        }
        if (null != imageAdapter) {
            imageAdapter.notifyScreenChange(state.windowWidth);
        }
        adaptLayoutMargins();
        //处理横竖屏切换
        if (lastOrientation != configuration.orientation) {
            lastOrientation = configuration.orientation;
            if (CommonUtils2.getInstance().isFold()) {
                textRecyclerView.scrollToPosition(0);
                imageRecyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        AIGCReportHelper.reportMainPageShow(generateBean);
        refreshCommunityEntrance();
    }

    @Override
    public boolean useVivoCommonTitle() {
        return false;
    }

    @Override
    public void onSpanClick(View view) {
        if (aigcDialogHelper != null) {
            aigcDialogHelper.hideUserAgreementDialog();
            aigcDialogHelper.showUserInstructionsNewDialog();
        }
    }
}
