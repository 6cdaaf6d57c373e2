/*
 * Builds a share panel as a RelativeLayout that wraps an inflated dialog root, with a preview
 * image area and a list of share targets. Construction always inflates the views and sizes the
 * preview icon; the caller must then run exactly one of initH5ShareView, initShareView or
 * initShareAiView. Each init picks a preview source, configures the list, and posts a slide
 * runnable on shareView. Showing is delayed through the app handler, while hiding and taps on the
 * mask go through runShareAnimator, which also notifies the optional ShareLayoutOptions.
 * clearBitmap releases the bitmaps and nulls the view references, so it must be the last call.
 */
package com.evmerel.theme.share;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.compose.material.ripple.n_2;
import androidx.profileinstaller.c_2;

import app.share.ui.ShareLayoutSlideRunnable;
import app.share.ui.DecodeBitmapRunnable;
import app.share.ui.SavePictureHandler;
import app.share.ui.ShareBackHelper;
import app.share.ui.NavBarChangeCallback;
import app.share.ui.GcRunnable;
import app.share.ui.ShareImageLoader;
import app.share.ui.ShareLayoutSlideRunnable2;
import app.share.ui.FilletShareImageLoader;
import app.share.ui.ShareLayoutSlideRunnable3;
import app.share.ui.ShareMenuClickListener;

import app.format.TextHelper;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.external.ability.R;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.Utils;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.reslist.SwitchTaskRunnable;
import com.evmerel.theme.service.ShareLayoutOptions;
import com.evmerel.theme.service.ShareResultCallback;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.PreviewCacheUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ShareItem;
import com.evmerel.theme.widget.MyWebView;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

public class ShareViewLayout extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "ShareViewLayout";
    /**
     * Used as the index of the first entry in preview URL lists.
     */
    public static final int defaultFlag = 0;
    public ShareImageView shareImageView;
    public ShareListItemLayout shareListItemLayout;
    public RelativeLayout shareView;
    public FrameLayout shareLayout;
    public FrameLayout dialogRoot;
    public View maskBg;
    public ImageView shareDialogIcon;
    public Space iconMarginSpace;
    public ThemeItem themeItem; // 所要分享的主题资源内容item
    /**
     * Stays empty until initShareView asks ThemeUriUtils for the theme's QR link.
     */
    public String shareQRUri = ""; //主题二维码url地址
    //分享
    public String shareLink;
    public String shareExtra;
    public ShareResultCallback shareCallBack;//分享结果回调
    //分享面板 start
    public NavBarManager navBarMonitor;
    public boolean navBarOn;
    public VDialogToolUtils dialogTool = null;
    //分享面板 end
    public ShareLayoutOptions shareDialogCallBack = null;
    /**
     * Created once per instance with this layout as its target.
     */
    public final SavePictureHandler shareHelper = new SavePictureHandler(this);
    /**
     * Stays 0 unless adjustIconHeight runs with the icon visible; the init methods pass it to
     * ShareImageView, so initViews must compute it first.
     */
    public int shareHeight = 0;
    /**
     * 主题资源的分享方法
     */
    public ShareViewLayout(Context context, ThemeItem themeItem, ResListUtils.ResListInfo resListInfo) {
        // themeItem is stored before initViews so updateDescription can name the theme;
        // resListInfo is not kept.
        super(context);
        this.themeItem = themeItem;
        initViews();
    }
    /**
     * H5 页面的分享方法
     */
    public ShareViewLayout(Context context, String resPath, String extra, String shareTitle) {
        // shareTitle is not kept; themeItem stays null, so updateDescription sets no description
        // on this path.
        super(context);
        shareLink = resPath;
        shareExtra = extra;
        initViews();
    }

    private int getNavigationBarHeight() {
        Resources resources = getContext().getResources();
        // getIdentifier returns 0 when the system dimension is missing, and getDimensionPixelSize
        // then throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        PluginUtils.verboseWithInt("Navi height:", height, TAG);
        return height;
    }
    private String getSendH5ShareText() {
        String shareSubTitle = getContext().getString(R.string.share_theme_title_os_6_0);
        String shareLastTitle = "," + getContext().getString(R.string.feature_click_see_more) + ">>";
        // Builds "subtitle | extra" and then appends ",see-more>>link". For example, subtitle S,
        // extra E and link L give "S | E,see-more>>L".
        String shareString = TextHelper.newBuilder(TextHelper.concatStrings(shareSubTitle, " | ")).append(shareExtra).toString();
        shareString = TextHelper.newBuilder(TextHelper.concatStrings(shareString, shareLastTitle)).append(shareLink).toString();
        c_2.q("getSendH5ShareText: shareString ==", shareString, TAG);
        return shareString;
    }

    public final void adjustIconHeight() {
        if (shareDialogIcon.getVisibility() == VISIBLE) {
            boolean isNavBarOn = navBarMonitor.getNavBarOn();
            ViewGroup.LayoutParams shareDialogIconLP = shareDialogIcon.getLayoutParams();
            // On screens whose width change rate is at least 1.0, or when the navigation bar is
            // on, the AI margin space is hidden and the list moves up by 4dp. The reduction
            // subtracts from the current margin, so it is applied once per call.
            if (!(ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance()) < 1.0f) || isNavBarOn) {
                shareLayout.findViewById(R.id.ai_icon_margin_space).setVisibility(GONE);
                RelativeLayout.LayoutParams shareListParam = (RelativeLayout.LayoutParams) shareListItemLayout.getLayoutParams();
                shareListParam.topMargin -= DensityUtil.dp2px(4.0f);
                shareListItemLayout.setLayoutParams(shareListParam);
            }
            // Width is the screen width minus margin_56, capped at 304dp. Height keeps a fixed
            // ratio: for example, a width of 800 px gives (int)(800 * 1.1447369) = 915 px, which
            // also becomes shareHeight.
            shareDialogIconLP.width = Math.min(DensityUtil.getRealScreenWidth(getContext(), false) - getResources().getDimensionPixelSize(
                    R.dimen.margin_56), DensityUtil.dp2px(304.0f));
            shareDialogIconLP.height = (int)(shareDialogIconLP.width * 1.1447369f);
            shareDialogIcon.setLayoutParams(shareDialogIconLP);
            shareHeight = shareDialogIconLP.height;
        }
    }

    public final void updateDescription() {
        Context ctx = getContext();
        // Accessibility text is only set while the view is visible and a theme is known; otherwise
        // it returns silently.
        if (ctx == null || themeItem == null || !AccessibilityUtils2.isViewVisible(this)) {
            return;
        }
        String info = ctx.getString(R.string.desc_pop_window);
        AccessibilityUtils2.setPlainTextDesc(this, info + themeItem.getName());
    }

    public final void dismissDialog() {
        // Only dismisses a dialog that exists and is showing. A failure while dismissing is logged
        // rather than thrown.
        if (dialogTool != null && dialogTool.getDialog() != null && dialogTool.getDialog().isShowing()) {
            try {
                dialogTool.dismiss();
            } catch (Exception e) {
                c_2.o(e, new StringBuilder("error on "), TAG);
            }
        }
    }

    public void clearBitmap() {
        ThemeLog.i(TAG, "clearBitmap: ShareViewLayout start clearBitmap.");
        if (shareImageView != null) {
            shareImageView.clearBitmap();
            shareImageView = null;
        }
        // Detaches the bitmap from the ImageView before recycling it, so the view never draws a
        // recycled bitmap. Only BitmapDrawable images are recycled, and only when not already
        // recycled.
        if (shareDialogIcon != null) {
            if (shareDialogIcon != null) {
                Drawable drawable = shareDialogIcon.getDrawable();
                if (drawable instanceof BitmapDrawable) {
                    Bitmap currentBitmap = ((BitmapDrawable) drawable).getBitmap();
                    if (currentBitmap != null && !currentBitmap.isRecycled()) {
                        shareDialogIcon.setImageBitmap(null);
                        currentBitmap.recycle();
                        ThemeLog.i(TAG, "have recycled ImageView Bitmap");
                    }
                }
            }
            // The view references are nulled here, so any later method that touches
            // shareDialogIcon, shareImageView or shareListItemLayout will fail.
            shareDialogIcon = null;
        }
        if (shareListItemLayout != null) {
            shareListItemLayout.clearBitmap();
            shareListItemLayout = null;
        }
        ThreadManager threadManager = ThreadManager.getInstance();
        // The GcRunnable is handed to ThreadManager instead of running on the calling thread.
        threadManager.postRunnable(new GcRunnable());
    }

    public final void initViews() {
        LayoutInflater flater = LayoutInflater.from(getContext());
        navBarMonitor = new NavBarManager(getContext());
        // Inflated without a parent, so the root's XML layout params are dropped and addView gives
        // it this RelativeLayout's default params.
        dialogRoot = (FrameLayout) flater.inflate(R.layout.share_dialog_layout, null);
        // content view
        maskBg = dialogRoot.findViewById(R.id.mask_bg);
        maskBg.setOnClickListener(this);
        shareLayout = dialogRoot.findViewById(R.id.share_layout);
        shareDialogIcon = dialogRoot.findViewById(R.id.share_dialog_icon);
        shareView = dialogRoot.findViewById(R.id.share_view);
        shareView.setOnClickListener(this);
        iconMarginSpace = dialogRoot.findViewById(R.id.icon_margin_space);
        shareListItemLayout = dialogRoot.findViewById(R.id.share_list_item_layout);
        shareListItemLayout.setmShareCallBack(new ShareBackHelper(this));
        // Must run after the icon and list are found, because it reads their layout params and
        // sets shareHeight for the later init call.
        adjustIconHeight();
        addView(dialogRoot);
        // Takes a snapshot of the navigation bar state; later changes are reported to
        // NavBarChangeCallback.
        navBarOn = navBarMonitor.getNavBarOn();
        navBarMonitor.addListener(new NavBarChangeCallback(this));
        updateDescription();
    }
    /**
     * 分享面板显示与隐藏的处理方法
     */
    public final void runShareAnimator(int startheight, int endHeight, boolean isShow) {
        // The start and end heights are only written to the log; they do not drive any animation
        // here.
        n_2.x(c_2.m("showShareAnimator isShow is ", isShow, " , startheight is ", startheight, " , endHeight is "), endHeight, TAG);
        // The options object is told about the new state before any view changes, on both show and
        // hide.
        if (shareDialogCallBack != null) {
            shareDialogCallBack.isShareDialogShow(isShow);
        }
        if (isShow) {
            if (getContext() != null && !(getContext() instanceof android.app.Activity)) {
            }
            shareLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = shareView.getLayoutParams();
            // Margins are only reset when the params are RelativeLayout params, so a different
            // parent type leaves them untouched.
            if (params instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) params).setMargins(0, 0, 0, 0);
                shareView.setLayoutParams(params);
            }
        } else {
            if (getContext() != null && !(getContext() instanceof android.app.Activity)) {
            }
            // The hide path only disables the share list; visibility is left as it was.
            shareListItemLayout.setEnabled(false);
        }
    }
    /**
     * 是否显示share layout
     */
    public boolean getIsShareLayout() {
        return shareLayout.getVisibility() == VISIBLE;
    }
    /**
     * 初始化 H5 分享视图
     */
    public void initH5ShareView(MyWebView myWebView, ShareItem shareItem) {
        // Any exception, for example from a null shareItem, is logged and the remaining setup
        // steps are skipped.
        try {
            VivoDataReporter.getInstance().reportShareH5DiscoveryExpose(shareItem.getShareName(), shareItem.getPageType());
            shareLayout.setVisibility(VISIBLE);
            shareLayout.findViewById(R.id.icon_margin_space).setVisibility(GONE);
            shareLayout.findViewById(R.id.ai_icon_margin_space).setVisibility(GONE);
            shareListItemLayout.setShareItem(shareItem);
            // Passes the composed share text, the art id derived from the link and the extra text,
            // with mode 2 and a menu listener bound to the web view.
            shareListItemLayout.setmCurrentLoadUrl(getSendH5ShareText(), Utils.getArtId(shareLink), shareExtra, 2,
                    new ShareMenuClickListener(this, myWebView));
            shareDialogIcon.setVisibility(GONE);
            // View.post queues the runnable on the UI thread, so it runs after the view is
            // attached and laid out and shareView has a real height.
            shareView.post(new ShareLayoutSlideRunnable(this));
            View shareH5ShareBottomSpace = findViewById(R.id.share_h5_bottom_space);
            int spaceHeight = 0;
            if (navBarMonitor != null) {
                // The gesture bar takes priority over the navigation bar. With neither,
                // spaceHeight stays 0 and the space keeps its XML height.
                if (navBarMonitor.getGestureBarOn()) {
                    spaceHeight = navBarMonitor.getGestureBarHeight();
                } else if (navBarMonitor.getNavBarOn()) {
                    spaceHeight = navBarMonitor.getNavbarHeight();
                }
                if (spaceHeight != 0) {
                    ViewGroup.LayoutParams layoutParams = shareH5ShareBottomSpace.getLayoutParams();
                    // For example, margin_28 resolving to 84 px plus a 48 px gesture bar gives a
                    // 132 px bottom space.
                    layoutParams.height = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_28) + spaceHeight;
                    shareH5ShareBottomSpace.setLayoutParams(layoutParams);
                }
            }
            shareH5ShareBottomSpace.setVisibility(VISIBLE);
        } catch (Exception e) {
            c_2.o(e, new StringBuilder("error: "), TAG);
        }
    }

    /**
     * 初始化 AI分享的视图
     */
    public void initShareAiView() {
        shareLayout.setVisibility(VISIBLE);
        LayoutParams shareDialogIconLP = (LayoutParams) shareDialogIcon.getLayoutParams();
        shareDialogIconLP.topMargin = getResources().getDimensionPixelSize(R.dimen.margin_20);
        shareDialogIconLP.setMarginStart(getResources().getDimensionPixelSize(R.dimen.margin_82));
        shareDialogIconLP.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.margin_82));
        // Width is the screen width minus margin_164, capped at 196dp. For example, a 500 px width
        // gives (int)(500 * 1.7755102) = 887 px height.
        shareDialogIconLP.width = Math.min(DensityUtil.getRealScreenWidth(getContext(), false) -
                getResources().getDimensionPixelSize(R.dimen.margin_164), DensityUtil.dp2px(196.0f));
        shareDialogIconLP.height = (int) (shareDialogIconLP.width * 1.7755102f);
        shareDialogIcon.setLayoutParams(shareDialogIconLP);
        int padding = getResources().getDimensionPixelSize(R.dimen.dimen_02);
        shareDialogIcon.setPadding(padding, padding, padding, padding);
        shareDialogIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int round = 101;
        // The corner radius comes from the icon manager's style, based on dimen_18, and is reused
        // by the fillet image loader so the image matches the frame.
        int resourceRadius = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                ThemeApp.getInstance().getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.dimen_18), round);
        // The background is a transparent rounded rectangle with a stroke, drawing only the border
        // around the preview.
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(ThemeApp.getInstance().getResources().getColor(android.R.color.transparent));
        shape.setCornerRadius(resourceRadius);
        shape.setStroke(ThemeApp.getInstance().getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.dimen_02), ThemeApp.getInstance()
                .getResources().getColor(R.color.local_resource_stroke));
        shareDialogIcon.setBackground(shape);
        String useKey = CommonUtils2.getInstance().getFinallyColorKeyUseDefaultGrayColor(themeItem);
        int category = 0;
        if (themeItem != null) {
            category = themeItem.getCategory();
        }
        // The context must be an Activity; otherwise the cast throws ClassCastException.
        shareImageView = new ShareImageView((Activity) getContext(), 2,
                category, useKey, shareHeight);
        shareImageView.setShareCallBack(new FilletShareImageLoader(this, resourceRadius));
        shareListItemLayout.setDate(themeItem, null, 1);
        updateShareListMargin();
        String mUrl   = themeItem.getThumbnail();
        // Preview source order: the cached local preview for a downloaded AI font, otherwise the
        // first preview URL, otherwise the cached preview if downloaded, otherwise the thumbnail.
        if (themeItem.isAiFont() && themeItem.getFlagDownload()) {
            mUrl = PreviewCacheUtils.getInstance().getPreviewImgPath(themeItem, 0, PreviewCacheUtils.TYPE.DEF_TYPE);
        } else if (themeItem.getPreviewUrlList().size() != 0) {
            mUrl = themeItem.getPreviewUrlList().get(defaultFlag);
        } else if (themeItem.getFlagDownload()) {
            mUrl = PreviewCacheUtils.getInstance().getPreviewImgPath(themeItem, 0, PreviewCacheUtils.TYPE.DEF_TYPE);
        }
        shareImageView.initShareAiImage(mUrl);
        shareView.post(new ShareLayoutSlideRunnable3(this));
    }

    /**
     * 初始化分享的视图
     */
    public void initShareView() {
        shareLayout.findViewById(R.id.ai_icon_margin_space).setVisibility(GONE);
        String useKey = CommonUtils2.getInstance().getFinallyColorKeyUseDefaultGrayColor(themeItem);
        int category = 0;
        if (themeItem != null) {
            category = themeItem.getCategory();
        }
        // Mode 1 is the regular preview with QR code, while initShareAiView uses mode 2. The same
        // Activity-context rule applies.
        shareImageView = new ShareImageView((Activity) getContext(), 1, category, useKey, shareHeight);
        shareDialogIcon.setImageDrawable(getResources().getDrawable(R.drawable.share_img_station));
        shareImageView.setShareCallBack(new ShareImageLoader(this));
        shareListItemLayout.setDate(themeItem, null, 1);
        updateShareListMargin();
        shareQRUri = ThemeUriUtils.getInstance().getShareQRUri(themeItem);
        ThemeLog.i(TAG, "initShareView: shareQRUri = " + shareQRUri);
        String url = themeItem.getThumbnail();
        // Categories 2 and 14 use the single preview image and fall back to the thumbnail when it
        // is empty. Category 9 keeps the thumbnail unless the network is down and the item is
        // downloaded.
        if (themeItem.getCategory() == 2 || themeItem.getCategory() == 14) {
            url = themeItem.getPreview();
            if (TextUtils.isEmpty(url)) {
                url = themeItem.getThumbnail();
            }
        } else if (themeItem.getCategory() == 9) {
            url = themeItem.getThumbnail();
            if (NetworkUtilities.isNetworkDisConnect() &&  themeItem.getFlagDownload()) {
                url = PreviewCacheUtils.getInstance().getPreviewImgPath(themeItem, 0, PreviewCacheUtils.TYPE.DEF_TYPE);
            }
        } else if (!themeItem.getPreviewUrlList().isEmpty()) {
            String firstPreviewUrl = themeItem.getPreviewUrlList().get(defaultFlag);//拿第一张预览图
            if (!TextUtils.isEmpty(firstPreviewUrl)) {
                // Animated or video first previews are skipped in favour of the second list entry.
                // For example, [a.mp4, b.jpg] selects b.jpg.
                if (firstPreviewUrl.endsWith(".gif") || firstPreviewUrl.endsWith(".mp4")) {
                    url = themeItem.getPreviewUrlList().get(1);
                } else {
                    url = firstPreviewUrl;
                }
            }
        }
        // A URL without "http" is treated as not remote. For downloaded items, the local cached
        // preview replaces it, again skipping a .gif or .mp4 first page in favour of page 1.
        if (!url.contains("http")) {
            if (themeItem.getFlagDownload()) {
                String firstPagePreviewPath = PreviewCacheUtils.getInstance().getPreviewImgPath(themeItem, 0, PreviewCacheUtils.TYPE.DEF_TYPE);
                if (!TextUtils.isEmpty(firstPagePreviewPath)) {
                    if (firstPagePreviewPath.endsWith(".gif") || firstPagePreviewPath.endsWith(".mp4")) {
                        url = PreviewCacheUtils.getInstance().getPreviewImgPath(themeItem, 1, PreviewCacheUtils.TYPE.DEF_TYPE);
                    } else {
                        url = firstPagePreviewPath;
                    }
                }
            }
        }
        c_2.q("initShareView: url = ", url, TAG);
        shareImageView.initShareImage(themeItem.getName(), url, shareQRUri, themeItem.getCategory());
        // Posted so the slide runnable runs after layout, once shareView has its measured height.
        shareView.post(new ShareLayoutSlideRunnable2(this));
    }

    /**
     * 点击事件 . 两个
     */
    @Override
    public void onClick(View v) {
        ThemeLog.d(TAG, "onclick. ");
        int id = v.getId();
        // Taps on the panel itself match this branch and do nothing.
        if (id == R.id.share_view) {

        } else if (id == R.id.mask_bg) {
            // A tap on the mask takes the hide path through runShareAnimator.
            runShareAnimator(-shareView.getHeight(), 0, false);
        }
    }
    /**
     * SetCallBack.
     */
    public void setShareDialogCallBack(ShareLayoutOptions shareDialogCallBack) {
        this.shareDialogCallBack = shareDialogCallBack;
    }
    /**
     * 该方法是分享面板的显示与隐藏的具体方法 .
     */
    public void showShareAnimator(boolean isShow) {
        // Passes the panel's negative height as the start and 0 as the end; runShareAnimator only
        // logs these values.
        runShareAnimator(-shareView.getHeight(), 0, isShow);
    }
    /**
     * 展示分享方法
     */
    public void showShareLayout() {
        if (shareLayout != null) {
            // Showing is deferred by 150 ms on the application handler; nothing is posted when
            // shareLayout is null.
            SwitchTaskRunnable runnable = new SwitchTaskRunnable(7, this);
            ThemeApp.getInstance().getHandler().postDelayed(runnable, 150L);
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        updateDescription();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (navBarMonitor != null) {
            // Releases the monitor created in initViews when the view leaves the window.
            navBarMonitor.destroy();
        }
    }

    @Override
    public void setFitsSystemWindows(boolean fitsSystemWindows) {
    }
    /**
     * 更新分享的间隔
     */
    public final void updateShareListMargin() {
        if (shareListItemLayout != null && iconMarginSpace != null) {
            // The spacer between the icon and the list is shown only when the list has at least
            // one target.
            if (shareListItemLayout.getShareListSize() == 0) {
                iconMarginSpace.setVisibility(GONE);
            } else {
                iconMarginSpace.setVisibility(VISIBLE);
            }
        } else {
            ThemeLog.w(TAG, "updateShareListMarginSpace: mShareListItemLayout or mShareListItemMarginSpace is null.");
        }
    }
    /**
     * 保存H5分享图片
     */
    public void saveH5Pic(StringBuffer srcUrl) {
        // srcUrl must not be null. An empty URL dismisses the dialog instead of starting a decode.
        if (TextUtils.isEmpty(srcUrl.toString())) {
            dismissDialog();
            return;
        }
        ThreadManager threadManager = ThreadManager.getInstance();
        // Decoding runs through ThreadManager, off the calling thread, with this layout as its
        // target.
        threadManager.postRunnable(new DecodeBitmapRunnable(this, srcUrl));
    }
    /**
     * 分享监听接口.
     */
    public void setShareCallBack(ShareResultCallback callBack) {
        shareCallBack = callBack;
    }
}
