/*
 * A slide-up share panel is laid over the host screen and moved by translationY animations. It has
 * three modes: a theme item with a generated share picture and QR link, an AI picture, or a web
 * page with options to download a screenshot or copy its link. Every show and hide goes through
 * showShareAnimator, which drops calls while an animation runs, fades a mask using the isAlpha
 * flag and tells both callbacks. dispatchTouchEvent watches vertical drags so the panel follows
 * the finger and closes past a threshold. Saving a web picture runs from a JavaScript request, to
 * base64 decoding on a worker thread, to a main-thread Handler that writes a PNG.
 */
package com.evmerel.theme.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.utils.NavBarManager;
import com.evmerel.theme.livewallpaper.ResVideoDetailActivity;
import com.evmerel.theme.os.app.AlertDialog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.PreviewCacheUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ShareItem;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.evmerel.theme.wallpaper.local.WallpaperPreview;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Clicks on the mask, the back button, the scroll view and the panel all come to onClick. Build it
 * with either a theme item or a web page's url, name and intro, then call the one init method that
 * fits that form.
 */
public class ShareViewLayout extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "ShareViewLayout";
    /**
     * Told shareCancel once the hide fade ends, and shareBack(true) when the list layout reports
     * back.
     */
    private ShareCallBack shareCallBack;
    private ThemeItem mThemeItem;
    private ResListUtils.ResListInfo resListInfo;
    private FrameLayout mShareLayout;
    private ImageView mShareIcon, mShareBack;
    private ShareImageView mShareImageView;
    private ShareListItemLayout mShareListItemLayout;
    private RelativeLayout mShareView;
    /**
     * mShowAnimator is built once and reused with the start and end values of its first use.
     * mHideAnimator is built again on every hide, so each hide uses its own start and end.
     */
    private ObjectAnimator mShowAnimator, mHideAnimator;
    private View mShareBgView, mShareStationBgView, mShareline;
    private ScrollView mShareScrollView;
    private FrameLayout inflate;
    private int width, height;
    private AlertDialog mProgressDialog = null;
    /**
     * The what code the worker thread in saveH5Pic uses to pass a decoded Bitmap to mHandler.
     */
    private static final int SAVE_PIC_SUCCESS = 101;
    private String mCurrentLoadUrl;
    private ShareDialogCallBack mShareDialogCallBack = null;
    /**
     * A Handler made with no Looper argument binds to the thread that builds this view. So
     * saveLocalPic runs there, not on the worker thread that decoded the picture.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SAVE_PIC_SUCCESS:
                    if (msg.obj instanceof Bitmap) {
                        Bitmap bitmap = (Bitmap) msg.obj;
                        saveLocalPic(bitmap);
                    }
                    break;
            }
        }
    };
    /**
     * Set by initShareView from the theme item and passed to the share picture builder.
     */
    private String shareQRUri = "";
    private String name;
    private String shareIntroduce;
    /**
     * True while the mask is transparent. A show fades the mask in only when it is true and then
     * sets it false. A hide fades it out only when it is false and then sets it true, so fades
     * always pair up.
     */
    private boolean isAlpha = true;
    private int lasty = 0;//落点y坐标
    private int lastx = 0;//落点x坐标
    /**
     * A downward drag must pass this distance before the panel moves, and five times it on release
     * before the panel closes.
     */
    private int mTouchSlop;
    private NavBarManager mNavBarManager;

    /**
     * Theme-mode constructor; follow it with initShareView or initShareAiView, which both read
     * mThemeItem.
     */
    public ShareViewLayout(Context context, ThemeItem mThemeItem, ResListUtils.ResListInfo resListInfo) {
        super(context);
        this.mThemeItem = mThemeItem;
        this.resListInfo = resListInfo;
        setupViews();
    }

    public void setShareCallBack(ShareCallBack shareCallBack) {
        this.shareCallBack = shareCallBack;
    }

    public void setShareDialogCallBack(ShareDialogCallBack callBack) {
        mShareDialogCallBack = callBack;
    }

    /**
     * Web-page constructor: mThemeItem stays null. initShareView and initShareAiView read it
     * without a check, so this form goes with initH5ShareView.
     */
    public ShareViewLayout(Context context, String currentLoadUrl, String name, String shareIntroduce) {
        super(context);
        mCurrentLoadUrl = currentLoadUrl;
        this.name = name;
        this.shareIntroduce = shareIntroduce;
        setupViews();
    }

    /**
     * Takes the text after the first '?', splits it on '&' and returns the value after '=' of the
     * first pair whose text contains "atyId". For example "page?a=1&atyId=42" gives "42". The
     * match is by substring, so a key like "xatyId" also counts. A null url or a url with no query
     * gives "".
     */
    public String getArtId(String url) {
        String artId = "";
        if (url != null) {
            String[] split = url.split("\\?");
            if (split.length >= 2) {
                String[] params = split[1].split("\\&");
                for (int i = 0; i < params.length; i++) {
                    if (params[i].contains("atyId")) {
                        artId = params[i].split("=")[1];
                        ThemeLog.i(TAG, "getArtId: atyId == " + artId);
                        break;
                    }
                }
            }
        }
        return artId;
    }

    /**
     * Stays true through a hide until the mask fade ends, because only that fade's end listener
     * sets mShareLayout to GONE.
     */
    public boolean getIsShareLayout() {
        return mShareLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * getRealMetrics gives the full display height, system bars included. Returns 0 when no
     * Display can be found.
     */
    private int getRealHeight(Context context) {
        int realHeight = 0;
        Display display = getDisplay(context);
        if (display == null) {
            return 0;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        realHeight = metrics.heightPixels;
        return realHeight;
    }

    /**
     * Uses the Activity's own WindowManager when it can, and falls back to the system window
     * service for other contexts.
     */
    private Display getDisplay(Context context) {
        WindowManager windowManager;
        if (context instanceof Activity) {
            windowManager = ((Activity) context).getWindowManager();
        } else {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        Display display = null;
        if (windowManager != null) {
            display = windowManager.getDefaultDisplay();
        }
        return display;
    }

    /**
     * Looks up the platform dimension "navigation_bar_height" by name in the "android" package and
     * returns it in pixels.
     */
    private int getNavigationBarHeight() {
        Resources res = getContext().getResources();
        int result = res.getDimensionPixelSize(res.getIdentifier("navigation_bar_height",
                "dimen", "android"));

        ThemeLog.v(TAG, "Navi height:" + result);
        return result;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupViews() {
        //get the system touch slop
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        LayoutInflater mLayoutInflater = LayoutInflater.from(getContext());
        mNavBarManager = new NavBarManager(getContext());
        inflate =
                (FrameLayout) mLayoutInflater.inflate(R.layout.share_dialog_layout, null);
        mShareScrollView = inflate.findViewById(R.id.share_scroll_view);
        // Returning true uses up every touch on the scroll view, so it never scrolls. Drags are
        // read in dispatchTouchEvent instead.
        mShareScrollView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mShareBgView = inflate.findViewById(R.id.mask_bg);
        mShareBgView.setOnClickListener(this);
        mShareScrollView.setOnClickListener(this);
        mShareLayout = inflate.findViewById(R.id.share_layout);
        mShareIcon = inflate.findViewById(R.id.share_dialog_icon);
        mShareView = inflate.findViewById(R.id.share_view);
        mShareStationBgView = inflate.findViewById(R.id.station_mask_bg);
        // The station mask gets the real display height from getRealHeight.
        LayoutParams lp = new LayoutParams(width, getRealHeight(getContext()));
        mShareStationBgView.setLayoutParams(lp);
        mShareView.setOnClickListener(this);
        mShareBack = inflate.findViewById(R.id.back);
        mShareBack.setOnClickListener(this);
        mShareline = inflate.findViewById(R.id.cancel_line);
        // setOnClickListener makes the overlay clickable even with a null listener, so it takes
        // taps. showShareAnimator makes it visible during a hide and GONE on a show, which blocks
        // list taps while the panel leaves.
        View viewById = inflate.findViewById(R.id.share_list_item_enabled);
        viewById.setOnClickListener(null);
        mShareListItemLayout = inflate.findViewById(R.id.share_list_item_layout);
        // Going back from the list slides the panel from -height to 0 and then tells the host,
        // passing true.
        mShareListItemLayout.setmShareCallBack(new ShareListItemLayout.ShareCallBack() {
            @Override
            public void shareBack() {
                showShareAnimator(false, -mShareView.getHeight(), 0);
                if (shareCallBack != null) {
                    shareCallBack.shareBack(true);
                }
            }
        });

        // Shows an extra spacer when the navigation bar is on, so the list clears it.
        if (mNavBarManager.getNavBarOn()) {
            inflate.findViewById(R.id.share_list_item_layout_space).setVisibility(VISIBLE);
        }
        addView(inflate);
    }

    /**
     * Moves the panel up by its own height. The height is only right once mShareView has been laid
     * out; before that it is 0 and the panel does not move.
     */
    public void showShareLayout() {
        if (mShareLayout != null) {
            showShareAnimator(true, 0, -mShareView.getHeight());
        }
    }

    /**
     * Recycles the share picture, the icon bitmap and the list bitmaps and sets those fields to
     * null. After this the init methods and list callbacks would find null fields. It ends by
     * asking for a garbage collection and for finalization.
     */
    public void clearBitmap() {
        ThemeLog.i(TAG, "clearBitmap: ShareViewLayout start clearBitmap.");
        if (mShareImageView != null) {
            mShareImageView.clearBitmap();
            mShareImageView = null;
        }
        if (mShareIcon != null) {
            recycleImageView(mShareIcon);
            mShareIcon = null;
        }
        if (mShareListItemLayout != null) {
            mShareListItemLayout.clearBitmap();
            mShareListItemLayout = null;
        }
        System.gc();
        System.runFinalization();
    }

    /**
     * Sets up theme mode: builds the share picture for the item, puts a placeholder in the icon,
     * picks a preview url and then slides the panel in.
     */
    public void initShareView() {
        mShareLayout.findViewById(R.id.ai_icon_margin_space).setVisibility(GONE);
        // Passes type 1 here, where initShareAiView passes 2, plus the item's category, or 0 when
        // there is no item.
        mShareImageView = new ShareImageView((Activity) getContext(), 1,
                mThemeItem != null ? mThemeItem.getCategory() : 0);
        mShareIcon.setImageDrawable(getResources().getDrawable(R.drawable.share_img_station));
        // When the share picture is ready, it fades into the icon over 300 ms with rounded
        // corners, the radius halved before Android O. The list then gets the bitmap with flag 0,
        // where the first call just below passed null with flag 1.
        mShareImageView.setShareCallBack(new ShareImageView.ShareCallBack() {
            @Override
            public void shareImageBitmap(Bitmap bitmap) {
                DrawableCrossFadeFactory.Builder factory = new DrawableCrossFadeFactory.Builder(300);
                factory.setCrossFadeEnabled(true);
                DrawableCrossFadeFactory transition = factory.build();
                if (ThemeUtils.isAndroidOorLater()) {
                    RequestBuilder<Bitmap> reqbuilder = Glide.with(ThemeApp.getInstance()).asBitmap().load(bitmap)
                            .transition(BitmapTransitionOptions.withCrossFade(transition))
                            .transform(new RoundedCorners(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.reslist_waterfallitem_radius_default)));
                    reqbuilder.into(mShareIcon);
                } else {
                    RequestBuilder<Bitmap> reqbuilder = Glide.with(ThemeApp.getInstance()).asBitmap().load(bitmap)
                            .transition(BitmapTransitionOptions.withCrossFade(transition))
                            .transform(new RoundedCorners(ThemeApp.getInstance().getResources().getDimensionPixelSize(
                                    R.dimen.reslist_waterfallitem_radius_default) / 2));
                    reqbuilder.into(mShareIcon);
                }
                mShareListItemLayout.setDate(mThemeItem, bitmap, 0);
            }
        });
        mShareListItemLayout.setDate(mThemeItem, null, 1);

        ThemeItem mThemeItem = this.mThemeItem;
        // The QR link is worked out from the item before the picture is built, since
        // initShareImage needs it.
        shareQRUri = ThemeUriUtils.getInstance().getShareQRUri(mThemeItem);
        ThemeLog.i(TAG, "initShareView: shareQRUri = " + shareQRUri);
        // Categories 2 and 14 use the preview, falling back to the thumbnail when it is empty.
        // Category 9 uses the thumbnail. Any other category uses the first preview url, or the
        // second when the first ends in ".gif", so ["a.gif", "b.jpg"] gives "b.jpg". With no
        // preview urls, a downloaded item uses cached preview 0, or 1 if that is a gif. Otherwise
        // the thumbnail is kept.
        String url = this.mThemeItem.getThumbnail();
        if (this.mThemeItem.getCategory() == 2 || this.mThemeItem.getCategory() == 14) {
            url = this.mThemeItem.getPreview();
            if (TextUtils.isEmpty(url)) {
                url = this.mThemeItem.getThumbnail();
            }
        } else if (this.mThemeItem.getCategory() == 9) {
            url = this.mThemeItem.getThumbnail();
        } else {
            if (this.mThemeItem.getPreviewUrlList().size() != 0) {
                url = mThemeItem.getPreviewUrlList().get(0);
                if (url.endsWith(".gif")) {
                    url = mThemeItem.getPreviewUrlList().get(1);
                }
            } else {
                if (this.mThemeItem.getFlagDownload()) {
                    url = PreviewCacheUtils.getInstance().getPreviewImgPath(this.mThemeItem,
                            0, PreviewCacheUtils.TYPE.DEF_TYPE);
                    if (url.endsWith(".gif")) {
                        url = PreviewCacheUtils.getInstance().getPreviewImgPath(this.mThemeItem,
                                1, PreviewCacheUtils.TYPE.DEF_TYPE);
                    }
                }
            }
        }
        ThemeLog.i(TAG, "initShareView: url = " + url);
        mShareImageView.initShareImage(this.mThemeItem.getName(), url, shareQRUri);
        // Posting waits until mShareView has been laid out, so getHeight returns the real panel
        // height and not 0.
        mShareView.post(new Runnable() {
            @Override
            public void run() {
                showShareAnimator(true, 0, -mShareView.getHeight());
            }
        });
    }

    /**
     * Returns at once while either animator is running, so quick repeated taps or drags are
     * dropped and not queued. Shows run from 0 to -height; hides run from -height, or from a
     * dragged offset, to 0.
     */
    private void showShareAnimator(final boolean isShow, int startHeight, int endHeight) {
        ThemeLog.d(TAG, "showShareAnimator isShow is " + isShow + " , startheight is " + startHeight + " , endHeight is " + endHeight);
        if (mShowAnimator != null && mShowAnimator.isStarted()) {
            return;
        }
        if (mHideAnimator != null && mHideAnimator.isStarted()) {
            return;
        }
        // Only calls that get past the running-animation checks reach this callback, so it hears
        // each show or hide that really starts.
        if (mShareDialogCallBack != null) {
            mShareDialogCallBack.isShareDialogShow(isShow);
        }
        if (isShow) {
            // Tells the two host screen types that know about this panel to adjust their
            // navigation bar for the panel being open.
            if (getContext() != null && getContext() instanceof ResVideoDetailActivity) {
                ((ResVideoDetailActivity) getContext()).adjustDarkNavigationInDragUpLayout(true);
            } else if (getContext() != null && getContext() instanceof WallpaperPreview) {
                ((WallpaperPreview) getContext()).adjustDarkNavigationInDragUpLayout(true);
            }
            // Removes the tap-blocking overlay so the list can be used while the panel is open.
            View viewById = inflate.findViewById(R.id.share_list_item_enabled);
            viewById.setVisibility(GONE);
            mShareLayout.setVisibility(View.VISIBLE);
            if (mShowAnimator == null) {
                mShowAnimator = ObjectAnimator.ofFloat(mShareView, "translationY", startHeight, endHeight).setDuration(250);
                mShowAnimator.setInterpolator(new PathInterpolator(0.37f, 0.75f, 0.46f, 1.0f));
                mShowAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // A drag in dispatchTouchEvent may have left a top margin. Clearing it
                        // once the panel is fully up makes the panel rest at its proper place.
                        ViewGroup.LayoutParams layoutParams = mShareView.getLayoutParams();
                        if (layoutParams instanceof RelativeLayout.LayoutParams) {
                            ((RelativeLayout.LayoutParams) layoutParams).setMargins(0, 0, 0, 0);
                            mShareView.setLayoutParams(layoutParams);
                        }
                        mShowAnimator.cancel();
                    }
                });
            }
            mShowAnimator.start();
            // Fades the mask to 0.4 alpha over 300 ms, only when it is transparent, which stops a
            // second show from fading it again.
            if (isAlpha) {
                ObjectAnimator show =
                        ObjectAnimator.ofFloat(mShareBgView, "alpha", 0, 0.4f).setDuration(300);
                show.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        show.cancel();
                        super.onAnimationEnd(animation);
                    }
                });
                show.start();
                isAlpha = false;
            }
        } else {
            if (getContext() != null && getContext() instanceof ResVideoDetailActivity) {
                ((ResVideoDetailActivity) getContext()).adjustDarkNavigationInDragUpLayout(false);
            } else if (getContext() != null && getContext() instanceof WallpaperPreview) {
                ((WallpaperPreview) getContext()).adjustDarkNavigationInDragUpLayout(false);
            }
            // The overlay and the disabled list keep taps off the list while the panel slides
            // away.
            View viewById = inflate.findViewById(R.id.share_list_item_enabled);
            viewById.setVisibility(VISIBLE);
            mShareListItemLayout.setEnabled(false);
            mHideAnimator = ObjectAnimator.ofFloat(mShareView, "translationY", startHeight, endHeight).setDuration(300);
            mHideAnimator.setInterpolator(new PathInterpolator(0.5f, 0.2f, 0.5f, 1.0f));
            mHideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mHideAnimator.cancel();
                    super.onAnimationEnd(animation);
                }
            });
            mHideAnimator.start();
            // Runs only after a show has faded the mask in. Its end listener is the only place
            // that hides mShareLayout and calls shareCancel, so a hide without that earlier fade
            // leaves the layout visible and calls no callback.
            if (!isAlpha) {
                ObjectAnimator hide =
                        ObjectAnimator.ofFloat(mShareBgView, "alpha", 0.4f, 0.0f).setDuration(300);
                hide.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mShareLayout.setVisibility(GONE);
                        if (shareCallBack != null) {
                            shareCallBack.shareCancel();
                        }
                        hide.cancel();
                        super.onAnimationEnd(animation);
                    }
                });
                hide.start();
                isAlpha = true;
            }
        }
    }

    /**
     * Sets up AI-picture mode: the layout shows at once, the picture builder gets type 2, and the
     * icon gets a plain 300 ms crossfade with no rounded corners.
     */
    public void initShareAiView() {
        mShareLayout.setVisibility(VISIBLE);
        mShareLayout.findViewById(R.id.icon_margin_space).setVisibility(GONE);
        mShareImageView = new ShareImageView((Activity) getContext(), 2,
                mThemeItem != null ? mThemeItem.getCategory() : 0);
        mShareImageView.setShareCallBack(new ShareImageView.ShareCallBack() {
            @Override
            public void shareImageBitmap(Bitmap bitmap) {
                Drawable drawable = new BitmapDrawable(bitmap);
                DrawableCrossFadeFactory.Builder factory = new DrawableCrossFadeFactory.Builder(300);
                factory.setCrossFadeEnabled(true);
                DrawableCrossFadeFactory transition = factory.build();
                Glide.with(ThemeApp.getInstance()).asDrawable().load(drawable)
                        .transition(DrawableTransitionOptions.withCrossFade(transition))
                        .into(mShareIcon);
                mShareListItemLayout.setDate(mThemeItem, bitmap, 0);
            }
        });
        mShareListItemLayout.setDate(mThemeItem, null, 1);

        // Uses the first preview url, or the first cached preview for a downloaded item, or else
        // the thumbnail. Unlike initShareView, gifs are not skipped and category does not matter.
        String url = mThemeItem.getThumbnail();
        if (mThemeItem.getPreviewUrlList().size() != 0) {
            url = mThemeItem.getPreviewUrlList().get(0);
        } else {
            if (mThemeItem.getFlagDownload()) {
                url = PreviewCacheUtils.getInstance().getPreviewImgPath(mThemeItem,
                        0, PreviewCacheUtils.TYPE.DEF_TYPE);
            }
        }
        mShareImageView.initShareAiImage(url);
        mShareView.post(new Runnable() {
            @Override
            public void run() {
                showShareAnimator(true, 0, -mShareView.getHeight());
            }
        });
    }

    /**
     * Sets up web-page mode: logs an exposure event, hides both icon spacers and the icon, shows
     * the divider and gives the list the share text, the atyId from the page url and the name.
     */
    public void initH5ShareView(final MyWebView webView, ShareItem shareItem) {
        try {
            VivoDataReporter.getInstance().reportShareH5DiscoveryExpose(shareItem.getShareName(),
                    shareItem.getPageType());
            mShareLayout.setVisibility(VISIBLE);
            mShareLayout.findViewById(R.id.icon_margin_space).setVisibility(GONE);
            mShareLayout.findViewById(R.id.ai_icon_margin_space).setVisibility(GONE);
            mShareListItemLayout.setShareItem(shareItem);
            // The list reports the label of the tapped option. It is matched against the localized
            // "download picture" and "copy link" strings, so those labels must match the strings
            // resources exactly.
            mShareListItemLayout.setmCurrentLoadUrl(getSendH5ShareText(), getArtId(mCurrentLoadUrl), name,
                    2, new ShareListItemLayout.ShareH5ClickCallBack() {
                        @Override
                        public void onClick(String name) {
                            if (name.equals(getResources().getString(R.string.h5_share_download_pic))) {
                                //下载本地截图
                                saveLongPic(webView);
                            } else if (name.equals(getResources().getString(R.string.h5_share_copy_link))) {
                                //复制到粘贴板
                                copy(mCurrentLoadUrl);
                            }
                        }
                    });
            mShareIcon.setVisibility(GONE);
            mShareline.setVisibility(View.VISIBLE);
            mShareView.post(new Runnable() {
                @Override
                public void run() {
                    showShareAnimator(true, 0, -mShareView.getHeight());
                }
            });

        } catch (Exception e) {
            ThemeLog.i(TAG, "error: " + e.getMessage());
        }
    }

    /**
     * Asks the page to run its getSharePicData script, puts up the progress dialog and slides the
     * panel away. The dialog stays up until saveH5Pic or saveLocalPic dismisses it.
     */
    private void saveLongPic(MyWebView webView) {
        if (webView != null) {
            webView.loadUrl("javascript:getSharePicData()");
            initProgressDialog();
            showShareAnimator(false, -mShareView.getHeight(), 0);
        }
    }

    /**
     * Closes the dialog and stops if the text is empty. Otherwise it decodes on a ThreadManager
     * worker: text like "prefix,ABC" decodes only the part after the first comma, and text with no
     * comma decodes whole, with Base64 flag 0 (DEFAULT).
     */
    public void saveH5Pic(final StringBuffer base64Pic) {
        if (TextUtils.isEmpty(base64Pic.toString())) {
            releaseProgressDialog();
            return;
        }
        ThreadManager.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                String str = base64Pic.toString();
                String[] parts = null;
                byte[] decodeFile = null;
                if (str.contains(",")) {
                    parts = base64Pic.toString().split(",");
                    decodeFile = Base64.decode(parts[1], 0);
                } else {
                    decodeFile = Base64.decode(base64Pic.toString(), 0);
                }
                Bitmap bitmap = BitmapFactory.decodeByteArray(decodeFile, 0, decodeFile.length);
                // A decoded bitmap goes to the main thread through mHandler. If decoding gives
                // null, it shows a failure toast and closes the dialog.
                if (bitmap != null) {
                    Message obtain = Message.obtain();
                    obtain.obj = bitmap;
                    obtain.what = SAVE_PIC_SUCCESS;
                    mHandler.sendMessage(obtain);
                } else {
                    ToastUtils.showToast(getContext(), R.string.srl_footer_failed);
                    releaseProgressDialog();
                }
            }
        });
    }

    /**
     * Writes the bitmap as a PNG at the top of external storage, named with the current time in
     * milliseconds. It then sends a media-scan broadcast for the file. Only when compress reports
     * success does it recycle the bitmap, close the dialog and show the saved toast.
     */
    private void saveLocalPic(Bitmap bitmap) {
        FileOutputStream fileOutputStream = null;
        try {
            String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
            File parentFile = new File(baseDir);
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            String imgae_name = System.currentTimeMillis() + ".png";
            File file = new File(parentFile, imgae_name);
            fileOutputStream = new FileOutputStream(file);
            boolean save_success = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            getContext().sendBroadcast(intent);
            if (save_success) {
                bitmap.recycle();
                releaseProgressDialog();
                ToastUtils.showToast(getContext(), R.string.share_save_pic_toast);
            }
        } catch (Exception e) {
            e.printStackTrace();
            releaseProgressDialog();
            ThemeLog.i(TAG, "saveH5Pic: error" + e.getMessage());
        } finally {
            // Closes the stream on both the success and error paths.
            VivoIoUtils.closeSilently(fileOutputStream);
        }
    }

    /**
     * Puts the text on the clipboard as plain text with the label "Label", shows a toast and
     * slides the panel away. On an exception it only logs, and the panel stays open.
     */
    private void copy(String text) {
        try {
            ClipboardManager cmb = (ClipboardManager) ThemeApp.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", text);
            cmb.setPrimaryClip(clip);
            ToastUtils.showToast(ThemeApp.getInstance(), getResources().getString(R.string.h5_share_copy_link_success));
            showShareAnimator(false, -mShareView.getHeight(), 0);
        } catch (Exception e) {
            ThemeLog.i(TAG, "copy: error" + e.getMessage());
        }
    }

    /**
     * Builds title + " | " + name + "," + see-more text + ">>" + page url. So title T, name N,
     * see-more S and url U give "T | N,S>>U".
     */
    private String getSendH5ShareText() {
        String strTitle = getContext().getString(R.string.share_theme_title);
        String strSeeMore = "," + getContext().getString(R.string.feature_click_see_more) + ">>";
        String strShareString = strTitle + " | " + name + strSeeMore + mCurrentLoadUrl;
        ThemeLog.i(TAG, "getSendH5ShareText: shareString ==" + strShareString);
        return strShareString;
    }

    @Override
    public void onClick(View v) {
        ThemeLog.d(TAG, "onclick. ");
        switch (v.getId()) {
            case R.id.mask_bg:
            case R.id.back:
            case R.id.cancel:
                showShareAnimator(false, -mShareView.getHeight(), 0);
                break;
            case R.id.share_view:
                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lasty = y;
                lastx = x;
                break;
            case MotionEvent.ACTION_MOVE:
                if (x > lastx && x - lastx > y - lasty) {//防止出现斜向滑动
                    break;
                }
                if (x < lastx && lastx - x > y - lasty) {
                    break;
                }
                if (y - lasty > 0 && y - lasty > mTouchSlop) {
                    ViewGroup.LayoutParams layoutParams = mShareView.getLayoutParams();
                    if (layoutParams instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) layoutParams).setMargins(0, y - lasty, 0, 0);
                        mShareView.setLayoutParams(layoutParams);
                    }
                }
                break;
            // Letting go after an upward move clears the margin. With slop 8, a drop of 30 leaves
            // the margin at 30, because closing needs more than 40. A drop of 50 starts the hide
            // at -height + 50, so the panel keeps moving from where the finger left it.
            case MotionEvent.ACTION_UP:
                if (y - lasty < 0) {
                    ViewGroup.LayoutParams layoutParams = mShareView.getLayoutParams();
                    if (layoutParams instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) layoutParams).setMargins(0, 0, 0, 0);
                        mShareView.setLayoutParams(layoutParams);
                    }
                    break;
                }
                if (x > lastx && x - lastx > y - lasty) {//防止出现斜向滑动
                    break;
                }
                if (x < lastx && lastx - x > y - lasty) {
                    break;
                }
                if (y < lasty) {//向上滑动
                    break;
                }
                if (y - lasty > 0 && (y - lasty) > mTouchSlop * 5) {
                    showShareAnimator(false, -mShareView.getHeight() + (y - lasty), 0);
                }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Works only on an ImageView with a BitmapDrawable whose bitmap is not yet recycled. The image
     * is cleared before recycling so the view never draws a recycled bitmap.
     */
    private void recycleImageView(View view) {
        if (null == view) {
            return;
        }
        if (view instanceof ImageView) {
            ImageView iv = (ImageView) view;
            Drawable d = iv.getDrawable();
            if (d instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    iv.setImageBitmap(null);
                    bitmap.recycle();
                    ThemeLog.i(TAG, "have recycled ImageView Bitmap");
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mNavBarManager != null) {
            mNavBarManager.destroy();
        }
    }

    /**
     * Closes any earlier dialog first so only one is kept in mProgressDialog. It shows the save
     * section with the "exporting" text, install section hidden. The dialog cannot be cancelled,
     * so only releaseProgressDialog closes it; a failure to show is only logged.
     */
    private void initProgressDialog() {
        releaseProgressDialog();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        View customView = View.inflate(getContext(), R.layout.dialog_view, null);
        RelativeLayout installLayout = customView.findViewById(R.id.install_layout);
        installLayout.setVisibility(View.GONE);
        RelativeLayout saveLayout = customView.findViewById(R.id.save_layout);
        saveLayout.setVisibility(View.VISIBLE);
        TextView saveText = customView.findViewById(R.id.message_save_text);
        saveText.setText(R.string.exporting);
        saveText.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_text_normal_light));

        dialogBuilder.setView(customView);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setWindowLayout(R.layout.vigour_apply_dialog);

        mProgressDialog = dialogBuilder.create();
        mProgressDialog.getWindow().setGravity(Gravity.CENTER);
        try {
            mProgressDialog.show();
        } catch (Exception e) {
            ThemeLog.i(TAG, "error on " + e.getMessage());
        }
    }

    /**
     * Closes the dialog only while it is showing, so repeated calls from the error and success
     * paths do no harm.
     */
    private void releaseProgressDialog() {
        if (null != mProgressDialog && mProgressDialog.isShowing()) {
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
                ThemeLog.i(TAG, "error on " + e.getMessage());
            }
        }
    }

    /**
     * shareCancel comes after the hide fade ends. shareBack is called with true when the list
     * layout reports back.
     */
    public interface ShareCallBack {
        void shareCancel();

        void shareBack(boolean isVisible);
    }

    /**
     * Hears true or false at the start of each show or hide that is not dropped for a running
     * animation.
     */
    public interface ShareDialogCallBack {
        void isShareDialogShow(boolean isShow);
    }
}
