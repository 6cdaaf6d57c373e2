package com.evmerel.theme.preview;

import app.format.TextHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.grid.ResponsiveHost;

import com.airbnb.lottie.LottieAnimationView;
import com.evmerel.individualize.service.StaticWallpaperService;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.ImmersionResPreviewActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ReviewImageViewPaperAdapter;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.os.app.ProgressDialog;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.MessageHandler;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.PriceFormatUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.StorageCacheManager;
import com.evmerel.theme.utils.SymbolsUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.widget.MarqueeTextView;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.custompercentview.TrialFunctionView;
import com.evmerel.theme.widget.progressbar.StoriesProgressView;

import app.eventbus.Subscribe;

import gb.GoldCallback;
import gb.ResPreviewEventListener;
import app.dispatch2.InstallResultCallback2;
import java.util.ArrayList;

import fontsymbol.FontSymbolSupport;

import org.greenrobot.eventbus.ThreadMode;

import app.delete.EditDeleteCallback;

import app.price.MathUtils;

import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;

import app.wallpaper.video.LiveWallpaperHelper;

public class ImmersionResLitePreviewBase extends Fragment implements ResPreviewEventListener, StoriesProgressView.StoriesListener, View.OnClickListener, MessageHandler, DetailsPageBottomButtonView.ButtonClickNotificationEvent, EditDeleteCallback, LoadLocalDataTask.Callbacks, ContinueCallback, SpanClickListener, GoldCallback, ResponsiveHost {
    public ReviewImageViewPaperAdapter previewAdapter;
    public ProgressDialog progressDialog;
    public MarqueeTextView shareText;
    public LinearLayout collectLayout;
    public ConstraintLayout constraintLayout;
    public MarqueeTextView collectCountText;
    public StaticWallpaperService staticWallpaperService;
    public ImageView shareIcon;
    public TextView countText2;
    public LottieAnimationView collectAnimView;
    public ImageView avatarIcon;
    public String lastResId = "";
    public String defaultDesc = "";
    public Long delayMillis = 2000L;
    public ViewGroup rootContainer = null;
    public View containerView;
    public View contentView;
    public View shadowView;
    public VTitleBarView titleBarView;
    public ViewPager2 previewPager;
    public ImageView backgroundImage;
    public ImageView previewImage;
    public TextView detailsText;
    public TextView countText;
    public LinearLayout actionLayout;
    public LinearLayout shareLayout;
    public LinearLayout avatarLayout;
    public LinearLayout accessibilityLayout;
    public TrialFunctionView trialFunctionView;
    public MarqueeTextView marqueeTextView;
    public TextView applyText;
    public DetailsPageBottomButtonView bottomButtonView;
    public ApplyThemeUtils.InstallCallback installCallback;
    public ThemeItem themeItem;
    public ThemeItem testThemeItem = null;
    public int previewType = 1;
    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    public boolean isFromSetting = false;
    public boolean hasLoadedRes = false;
    public boolean exposeReported = false;
    public boolean isDetailLoaded;
    public boolean autoPlay;

    public final void setTitleMargin(int sideMargin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.applyText.getLayoutParams();
        params.setMarginStart(sideMargin);
        params.setMarginEnd(sideMargin);
        this.applyText.setLayoutParams(params);
    }

    /**
     * Only the first matching rule applies, in this order: subListType 11, then a non-zero
     * iconTopicType, then fromSetting, then listType 1, then isBanner 1, and otherwise 1. Nothing
     * is written when either info object is null.
     */
    public final void setWallpaperFrom() {
        if (this.resListInfo != null && this.dataGatherInfo != null) {
            if (this.resListInfo.subListType == 11) {
                this.dataGatherInfo.wallpaperFrom = 4;
            } else if (this.resListInfo.iconTopicType != 0) {
                this.dataGatherInfo.wallpaperFrom = 5;
            } else {
                if (this.resListInfo.fromSetting) {
                    this.dataGatherInfo.wallpaperFrom = 7;
                } else if (this.resListInfo.listType == 1) {
                    this.dataGatherInfo.wallpaperFrom = 6;
                } else if (this.resListInfo.isBanner == 1) {
                    this.dataGatherInfo.wallpaperFrom = 3;
                } else {
                    this.dataGatherInfo.wallpaperFrom = 1;
                }
            }
        }
    }

    /**
     * The dialog is built and shown only on the first call. Later calls just push the new value
     * while it is showing. Max is 100, so progress is expected as a percentage from 0 to 100.
     */
    public final void showUpdateProgress(int progress) {
        if (this.progressDialog == null) {
            ProgressDialog progressDialog2 = new ProgressDialog(getContext());
            this.progressDialog = progressDialog2;
            progressDialog2.setProgressStyle(1);
            this.progressDialog.setMax(100);
            this.progressDialog.setProgress(progress);
            this.progressDialog.setTitle(R.string.clock_updating);
            this.progressDialog.setIndeterminate(false);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setOnCancelListener(null);
            Window window = this.progressDialog.getWindow();
            if (window != null) {
                // 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, which places the dialog at the
                // bottom centre.
                window.setGravity(81);
            }
            this.progressDialog.show();
            DialogUtils.adjustDialogWidthDpChange(window);
        }
        if (this.progressDialog.isShowing()) {
            this.progressDialog.setProgress(progress);
        }
        if (this.installCallback != null) {
            this.installCallback = null;
        }
        // Every call installs a fresh InstallResultCallback2 bound to this fragment, replacing any
        // earlier one.
        this.installCallback = new InstallResultCallback2(this);
    }

    /**
     * A result is set only when the host is ImmersionResPreviewActivity, themeItem is set, and at
     * least one id was cancelled. Otherwise the caller's result is left unchanged.
     */
    public void collectSetResult() {
        Activity activity = getActivity();
        if (activity instanceof ImmersionResPreviewActivity && this.themeItem != null) {
            ArrayList<String> cancelIdList = ((ImmersionResPreviewActivity) activity).getCancelIdList();
            if (cancelIdList != null && cancelIdList.size() > 0) {
                Intent intent = activity.getIntent();
                intent.putExtra("cancelList", cancelIdList);
                // The launching intent is reused as the result. Its URI read (1) and write (2)
                // grant flags are cleared so they are not passed back with it.
                intent.removeFlags(1);
                intent.removeFlags(2);
                // -1 is Activity.RESULT_OK.
                activity.setResult(-1, intent);
            }
        }
    }

    /**
     * This acts only while attached with autoPlay on, for items that are not built in and have
     * category 9 or 2. In every other case the window's secure flag is left as it was.
     */
    public final void disableScreenshotsIfNeeded() {
        ThemeItem themeItem2;
        if (isAdded() && getActivity() != null && this.autoPlay && (themeItem2 = this.themeItem) != null && !themeItem2.getIsInnerRes() && (this.themeItem.getCategory() == 9 || this.themeItem.getCategory() == 2)) {
            ThemeLog.d("ImmersionResLitePreviewBase", " setDisableScreenshots  name : " + this.themeItem.getName() + " , type : " + this.themeItem.getCategory() + " , Price ： " + this.themeItem.getPrice() + " , IsInnerRes : " + this.themeItem.getIsInnerRes());
            // Paid resources must not be captured in screenshots
            if (!MathUtils.isFloatBiggerThanZero(this.themeItem.getPrice())) {
                // Free items clear the flag explicitly, so moving from a paid item to a free one
                // allows screenshots again.
                ThemeUtils.setWindowSecure(false, getActivity());
            } else {
                ThemeUtils.setWindowSecure(true, getActivity());
            }
        }
    }

    /**
     * This does nothing when the pager is null. Any exception from the pager is logged and
     * swallowed.
     */
    public final void setViewPagerCurrentItem(int item, boolean smoothScroll) {
        try {
            if (this.previewPager != null) {
                this.previewPager.setCurrentItem(item, smoothScroll);
                ThemeLog.e("ImmersionResLitePreviewBase", "setViewPagerCurrentItem  item: " + item + " , smoothScroll : " + smoothScroll);
            }
        } catch (Exception e) {
            TextHelper.appendAndLogError(e, new StringBuilder("setViewPagerCurrentItem : "), "ImmersionResLitePreviewBase");
        }
    }

    /**
     * Nothing is updated unless isShowText is true, the item is non-null and the ThemeApp instance
     * exists. 0 and 8 below are View.VISIBLE and View.GONE.
     */
    public final void updateTitleInfo(ThemeItem thirdPartyItem, boolean isShowText, boolean showSettingsButton) {
        Resources resources;
        ThemeApp instance = ThemeApp.getInstance();
        if (instance != null) {
            resources = instance.getResources();
        } else {
            resources = null;
        }
        if (isShowText && thirdPartyItem != null && resources != null) {
            this.actionLayout.setVisibility(0);
            this.detailsText.setVisibility(0);
            this.countText.setVisibility(showSettingsButton ? 0 : 8);
            // This renames the passed item itself for category 17 with the "default" skin token.
            // The new name follows night mode at the time of the call.
            if (thirdPartyItem.getCategory() == 17 && TextUtils.equals(thirdPartyItem.getBaiduSkinToken(), "default")) {
                if (ThemeUtils.isNightMode()) {
                    thirdPartyItem.setName(ThemeApp.getInstance().getString(R.string.night_res_default_baidu_name));
                } else {
                    thirdPartyItem.setName(ThemeApp.getInstance().getString(R.string.res_default_baidu_name));
                }
            }
            this.detailsText.setText(thirdPartyItem.getName());
            // For the OS5 system font the title drops its shadow and uses 13sp (unit 2 is sp),
            // weight 500 and 0.02 letter spacing.
            if (ThemeUtils.isOS5SystemFont(thirdPartyItem)) {
                this.detailsText.getPaint().setShadowLayer(0.0f, 0.0f, 0.0f, 0);
                this.detailsText.setLetterSpacing(0.02f);
                this.detailsText.setTextSize(2, 13.0f);
                TypefaceUtils.setTypeface(this.detailsText, 500);
                this.detailsText.setTextColor(getResources().getColor(R.color.title_font_size_textcolor));
            }
            this.countText.setText(resources.getString(R.string.wallpaper_preview_detail));
            // Categories 7, 12 and 17 use the special label background. All others get the tab
            // background clipped to 4dp rounded corners.
            if (thirdPartyItem.getCategory() == 7 || thirdPartyItem.getCategory() == 12 || thirdPartyItem.getCategory() == 17) {
                this.countText.setBackgroundResource(R.drawable.label_special_background);
            } else {
                this.countText.setBackgroundResource(R.drawable.ic_details_tab_background);
                ThemeIconUtils.setOutlineProvider(this.countText, DensityUtil.dp2px(4.0f));
            }
            StringBuilder details = new StringBuilder();
            // For the OS5 system font the spoken text has no "details, button, double tap" suffix,
            // so countText's description is empty and actionLayout reads only the name.
            if (!ThemeUtils.isOS5SystemFont(thirdPartyItem)) {
                details.append(resources.getString(R.string.wallpaper_preview_detail));
                details.append(resources.getString(R.string.speech_text_button));
                details.append(resources.getString(R.string.speech_click_twice_to_view_details));
            }
            AccessibilityUtils2.setPlainTextDesc(this.countText, details.toString());
            StringBuilder sb = new StringBuilder();
            sb.append(thirdPartyItem.getName());
            if (!ThemeUtils.isOS5SystemFont(thirdPartyItem)) {
                sb.append(resources.getString(R.string.wallpaper_preview_detail));
                sb.append(resources.getString(R.string.speech_text_button));
                sb.append(resources.getString(R.string.speech_click_twice_to_view_details));
            }
            AccessibilityUtils2.setPlainTextDesc(this.actionLayout, sb.toString());
        }
    }

    /**
     * Only the first URL that starts with "http", contains "/" and contains "lockscreen" is looked
     * at. The loop stops after it even when no cached copy exists, so later lockscreen URLs are
     * never swapped.
     */
    public final void setAdapterThemeItem(ThemeItem curItem3) {
        if (this.previewAdapter != null && curItem3 != null) {
            ThemeLog.i("ImmersionResLitePreviewBase", "setAdapterThemeItem: start load");
            String previewPath = StorageCacheManager.getInstance().getEditThemePreviewCachePath() + curItem3.getResId();
            ArrayList<String> previewUrlList = curItem3.getPreviewUrlList();
            if (!CommonUtils2.getInstance().isListEmpty(previewUrlList)) {
                // Replace the first remote lockscreen preview with its local cached copy when available
                for (int i = 0; i < previewUrlList.size(); i++) {
                    if (previewUrlList.get(i) != null && previewUrlList.get(i).contains("/") && previewUrlList.get(i).startsWith("http") && previewUrlList.get(i).contains("lockscreen")) {
                        // The cached name is the cache root plus the resId, "/", and the URL's
                        // last path segment. For example, resId "r1" and ".../lockscreen/p.png"
                        // give "<cacheRoot>r1/p.png".
                        String newPath = TextHelper.newBuilderTwo(previewPath, "/").append(previewUrlList.get(i).substring(previewUrlList.get(i).lastIndexOf("/") + 1)).toString();
                        // The local copy is used only if the file exists and the MMKV flag stored
                        // under that same path is true. An existing file without the flag is
                        // ignored.
                        if (MiscHelpers.fileExists(newPath) && MmkvUtils.getBooleanValue(newPath, false)) {
                            previewUrlList.set(i, newPath);
                        }
                        androidx.profileinstaller.c_2.D(new StringBuilder("previewPath:"), previewUrlList.get(i), "ImmersionResLitePreviewBase");
                        break;
                    }
                }
                // The list is changed in place and then written back, so the caller's item now
                // holds the local path.
                curItem3.setPreviewUrl(previewUrlList);
            }
            this.previewAdapter.setThemeItem(curItem3);
            if (this.previewPager != null && this.previewAdapter != null) {
                // The pager jumps to the adapter's init count without animation.
                setViewPagerCurrentItem(this.previewAdapter.getInitCount(), false);
            }
        }
    }

    /**
     * The bottom buttons are re-initialised on every call. The fade-in below runs only while
     * hasLoadedRes is false.
     */
    public void setInitDataSuccess(ThemeItem item) {
        if (item.getCategory() == 1) {
            ThemeApp.getInstance().getResources().getColor(R.color.preview_ad_bg_theme);
        }
        if (item.getCategory() == 7 || item.getCategory() == 12) {
            ThemeApp.getInstance().getResources().getColor(R.color.preview_ad_bg_clock);
        }
        // On foldables, the usage of a downloaded, non-built-in category 9 item is recorded here.
        if (CommonUtils2.getInstance().isFold() && this.themeItem != null && this.themeItem.getCategory() == 9 && !this.themeItem.getIsInnerRes() && this.themeItem.getFlagDownload()) {
            WallpaperHelper.updateItemUsage(this.themeItem);
        }
        if (this.bottomButtonView != null) {
            this.bottomButtonView.initData(this.themeItem, false);
        }
        if (this.hasLoadedRes) {
            ThemeLog.d("ImmersionResLitePreviewBase", "setInitDataSuccess mIsPreview true");
            return;
        }
        // One 500 ms fade-in instance is shared by both views. Each view fades only when it was
        // not already visible.
        Animation alphaIn = new AlphaAnimation(0.0f, 1.0f);
        alphaIn.setDuration(500L);
        if (this.constraintLayout != null && this.constraintLayout.getVisibility() != 0) {
            // On ROM 15 with subType 1, the layout is shown at once without fading.
            if (!OsVersionUtils.isSystemRom15Version() || this.themeItem.getSubType() != 1) {
                this.constraintLayout.startAnimation(alphaIn);
            }
            this.constraintLayout.setVisibility(0);
            this.hasLoadedRes = false;
        }
        if (this.containerView != null && this.containerView.getVisibility() != 0) {
            this.containerView.startAnimation(alphaIn);
            this.containerView.setVisibility(0);
        }
    }

    public final void updateButtonStates(boolean showTopButton, boolean isInnerRes, boolean showSettingsButton, boolean showApply, ThemeItem item) {
        Resources resources;
        Context currentContext = getContext();
        if (currentContext != null) {
            resources = currentContext.getResources();
        } else {
            resources = ThemeApp.getInstance().getResources();
        }
        // Top buttons are never shown on foldables or pads, and never for category 105.
        boolean showTopButton2 = !CommonUtils2.getInstance().isFold() && !CommonUtils2.getInstance().isPad() && showTopButton;
        if (item != null && resources != null) {
            if (showTopButton2 && item.getCategory() != 105) {
                showTopButtons();
            }
            // The collect views are shown only for items that are not edit wallpapers and only
            // when isInnerRes is true.
            if (!LiveWallpaperHelper.isEditWallpaper(this.themeItem) && isInnerRes) {
                this.collectAnimView.setVisibility(0);
                this.collectCountText.setVisibility(0);
                item.getCollectState();
                if (item.getCollectState()) {
                    Color.parseColor("#F6CF40");
                    updateCollectIcon(false, true);
                } else {
                    Color.parseColor("#FFFFFF");
                    updateCollectIcon(false, false);
                }
                // Negative collection counts are shown as 0.
                long j = 0;
                if (item.getCollectionNum() > 0) {
                    j = item.getCollectionNum();
                }
                this.collectCountText.setText(PriceFormatUtils.getCollectNum(j, ThemeUtils.sLocale));
            }
            if (showSettingsButton && !CommonUtils2.getInstance().isFold()) {
                this.shareIcon.setVisibility(0);
                this.shareText.setVisibility(0);
                Drawable shareDrawable;
                int shareIconFontSize = DensityUtil.sp2pxInt(16.0f);
                int shareIconRes = R.drawable.ic_details_sharing;
                FragmentActivity activity = getActivity();
                int shareIconColor = R.color.white;
                // The font-symbol icon is used only when symbols are supported and an activity is
                // attached. In every other case, including a null result, the drawable resource is
                // used.
                if (!FontSymbolSupport.isSupported() || activity == null) {
                    shareDrawable = null;
                } else {
                    shareDrawable = SymbolsUtils.getInstance().getFontSymbolDrawableHelper(1073222, 500, shareIconFontSize, shareIconRes, activity, shareIconColor, 5);
                }
                if (shareDrawable == null) {
                    shareDrawable = getResources().getDrawable(shareIconRes);
                }
                this.shareIcon.setImageDrawable(shareDrawable);
                this.shareText.setText(R.string.share);
            }
            if (item.isAiFont()) {
                this.titleBarView.getMenuItem(102, false);
                this.titleBarView.getMenuItem(2, true);
            } else {
                this.titleBarView.getMenuItem(2, false);
                // For non-AI fonts, menu item 102 gets true only before resources are loaded.
                if (!this.hasLoadedRes) {
                    this.titleBarView.getMenuItem(102, true);
                }
            }
            // The trial area is hidden whenever apply is off or previewType is 16.
            if (!showApply || this.previewType == 16) {
                this.trialFunctionView.setVisibility(8);
                this.marqueeTextView.setVisibility(8);
            } else {
                this.trialFunctionView.setVisibility(0);
                this.marqueeTextView.setVisibility(0);
                this.trialFunctionView.setImageDrawable(this.themeItem, this.isFromSetting);
                // Download states map as follows: downloaded gives status 5; downloading with
                // state 1 is shown as paused and can be resumed; state 0 gives status 3 with
                // progress; not downloaded gives status 1. Any other download state leaves the
                // view as it was.
                if (item.getFlagDownload()) {
                    if (item.getIsTryUsing()) {
                        showTryUsingState();
                    } else {
                        this.marqueeTextView.setText(R.string.try_to_use);
                    }
                    this.trialFunctionView.getDownloadPercentView().setStatus(5);
                    AccessibilityUtils2.setPlainTextDesc(this.accessibilityLayout, resources.getString(R.string.try_to_use) + resources.getString(R.string.downloaded) + item.getName() + resources.getString(R.string.barrier_free_audio_double_click));
                } else if (item.getFlagDownloading()) {
                    if (this.themeItem.getDownloadState() == 1) {
                        this.marqueeTextView.setText(R.string.downloading_continue);
                        this.trialFunctionView.downloadPaused();
                        this.trialFunctionView.getDownloadPercentView().setProgress(item.getDownloadingProgress());
                        AccessibilityUtils2.setPlainTextDesc(this.accessibilityLayout, resources.getString(R.string.speech_downloading_continue));
                    } else if (this.themeItem.getDownloadState() == 0) {
                        this.marqueeTextView.setText(R.string.description_text_downloading);
                        this.trialFunctionView.getDownloadPercentView().setStatus(3);
                        this.trialFunctionView.getDownloadPercentView().setProgress(item.getDownloadingProgress());
                    }
                } else {
                    this.marqueeTextView.setText(R.string.try_to_use);
                    this.trialFunctionView.getDownloadPercentView().setStatus(1);
                    StringBuilder sb = new StringBuilder();
                    // This text is read back right after being set to "try to use", so the spoken
                    // description starts with that label.
                    if (this.marqueeTextView.getText() != null) {
                        sb.append(this.marqueeTextView.getText().toString());
                    }
                    sb.append(resources.getString(R.string.description_text_not_downloaded));
                    sb.append(resources.getString(R.string.speech_text_button));
                    sb.append(resources.getString(R.string.barrier_free_audio_double_click));
                    AccessibilityUtils2.setPlainTextDesc(this.accessibilityLayout, sb.toString());
                }
            }
            // There are three spoken variants. A collected item offers cancel and reads the count.
            // An uncollected item reads the count only when it is above 0; otherwise it says only
            // "collect".
            if (this.collectLayout != null) {
                if (item.getCollectState()) {
                    AccessibilityUtils2.setPlainTextDesc(this.collectLayout, resources.getString(R.string.str_remove_collect) + resources.getString(R.string.collect_num) + this.themeItem.getCollectionNum() + resources.getString(R.string.speech_text_button) + resources.getString(R.string.speech_click_twice_to_view_cancel));
                } else if (this.themeItem.getCollectionNum() > 0) {
                    AccessibilityUtils2.setDoubleTapDesc(this.collectLayout, resources.getString(R.string.str_collect) + resources.getString(R.string.collect_num) + this.themeItem.getCollectionNum() + resources.getString(R.string.speech_text_button));
                } else {
                    AccessibilityUtils2.setDoubleTapDesc(this.collectLayout, "" + resources.getString(R.string.str_collect));
                }
                if (this.collectAnimView != null) {
                    // Child views are hidden from accessibility so each layout is announced once,
                    // as one control.
                    AccessibilityUtils2.ignoreChildAccessibility(this.collectLayout, this.collectAnimView);
                }
            }
            if (this.shareLayout != null) {
                if (this.shareText.getText() != null) {
                    AccessibilityUtils2.setDoubleTapDesc(this.shareLayout, this.shareText.getText().toString());
                }
                if (this.shareIcon != null) {
                    AccessibilityUtils2.ignoreChildAccessibility(this.shareLayout, this.shareIcon);
                }
            }
            if (this.accessibilityLayout != null && this.trialFunctionView != null) {
                AccessibilityUtils2.ignoreChildAccessibility(this.accessibilityLayout, this.trialFunctionView);
                AccessibilityUtils2.ignoreChildAccessibility(this.accessibilityLayout, this.marqueeTextView);
            }
            if (this.avatarLayout != null) {
                if (this.countText2.getText() != null) {
                    AccessibilityUtils2.setDoubleTapDesc(this.avatarLayout, this.countText2.getText().toString());
                }
                if (this.avatarIcon != null) {
                    AccessibilityUtils2.ignoreChildAccessibility(this.avatarLayout, this.avatarIcon);
                }
            }
        }
    }

    /**
     * Events are delivered on the main thread because they touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void colorChangeNotice(SystemColorOrFilletEventMessage event) {
        if (event.isColorChanged()) {
            if (this.bottomButtonView != null && this.themeItem != null) {
                this.bottomButtonView.updateSettingsButtonColor(this.themeItem);
            }
        }
        if (event.isFilletChanged()) {
            int curRadiusLevel = ThemeAppIconManager.getInstance().getIconRadiusLevel();
            if (this.bottomButtonView != null) {
                // Radius level 1 maps to corner value 7; every other level maps to 23.
                this.bottomButtonView.updateButtonRoundedCorners(curRadiusLevel == 1 ? 7 : 23);
            }
            if (this.staticWallpaperService != null) {
                this.staticWallpaperService.filletChangeNotice(event.isFilletChanged());
            }
        }
        // This runs for every event, even when neither the colour nor the fillet changed.
        setFitRoundedCorners();
    }
}
