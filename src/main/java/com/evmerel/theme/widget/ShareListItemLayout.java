/*
 * Builds a horizontal row of share targets and sends a tap on one of them either to an image share
 * or to a web-page share. The host calls setDate with a bitmap, or setShareItem and then
 * setmCurrentLoadUrl with a URL. Each of those runs initView, which checks the installed packages
 * and adds one inflated entry per target through saveShareListValues. onClick works out the target
 * by comparing the tapped entry's label with string resources: a non-null share bitmap takes the
 * image path, and otherwise a non-empty URL takes the web-page path. Two web-page targets first
 * load a thumbnail on a worker thread and finish on the Handler, and clearBitmap later releases
 * the bitmaps and views it collected.
 */
package com.evmerel.theme.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ApplyThemeUtils;
import app.share.ui.ShareImageHelper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ShareItem;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.vivo.content.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The view is the click listener for every entry it inflates, so onClick has to work out which
 * target was tapped from the text of the entry's share_app_text label.
 */
public class ShareListItemLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Log lines from this view appear under the same tag string as the helper class.
     */
    private static final String TAG = "ShareImageHelper";

    private ThemeItem mThemeItem;
    private Context context;
    private ShareH5ClickCallBack mShareH5ClickCallBack;

    private LinearLayout mListView;
    private LinearLayout mShareH5ListView;
    private View mLine;
    private HorizontalScrollView mScrollView;
    /**
     * Holds the entries in the order they were added. Its size decides whether an entry gets the
     * leading space and whether a trailing spacer is added. clearBitmap sets it to null, and the
     * null checks that use it then skip the bookkeeping.
     */
    private List<RelativeLayout> mShareList = new ArrayList<>();
    /**
     * Collects every bitmap rendered for an icon so that clearBitmap can recycle them.
     */
    private List<Bitmap> mBitmapList = new ArrayList<>();

    private ShareCallBack mShareCallBack;
    /**
     * The empty default keeps onClick's URL branch inactive until setmCurrentLoadUrl supplies a
     * non-empty value.
     */
    private String mCurrentLoadUrl = "";

    /**
     * NONE makes initView add nothing, PREVIEW adds the save-picture entry, and H5 adds the
     * copy-link and download entries.
     */
    public static final int SHARE_NONE_TYPE = 0;
    public static final int SHARE_PREVIEW_TYPE = 1;
    public static final int SHARE_H5_TYPE = 2;

    /**
     * Keys passed to saveShareListValues in place of a package name for entries that are not apps.
     */
    public static final String SHARE_SAEV_PICTURE = "SHARE_SAEV_PICTURE";
    public static final String SHARE_MORE = "SHARE_MORE";
    public static final String SHARE_H5_COPY_LINK = "SHARE_H5_COPY_LINK";
    public static final String SHARE_H5_DOWNLOAD_PIC = "SHARE_H5_DOWNLOAD_PIC";

    private int mShareType = 0;
    /**
     * setmCurrentLoadUrl reveals the H5 row and the divider only while this is true.
     */
    private boolean isOpen = false;
    /**
     * When true, copy-link sits in the main row with a rendered icon. When false, copy-link and
     * download go into the separate H5 row with plain drawables.
     */
    private boolean showCopyLink = false;
    private ShareItem shareItem;
    private Handler handler;
    /**
     * Message code used by the thumbnail load to hand its bitmap back to the Handler.
     */
    private final int DOWDLOAD_FINISH = 101;
    private String artId;
    private String name;

    public ShareListItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A Handler built with no arguments binds to the Looper of the thread that constructs the
        // view, so the web-page share and its callbacks run on that thread. shareBack runs only
        // when shareWebPageToWeChat returns true, and the H5 callback always receives the
        // share_w_chat_title label here, whichever of the two entries was tapped.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == DOWDLOAD_FINISH) {
                    shareItem.setBitmap((Bitmap) msg.obj);
                    boolean ret = ShareImageHelper.shareWebPageToWeChat(shareItem);
                    if (mShareH5ClickCallBack != null) {
                        mShareH5ClickCallBack.onClick(getResources().getString(R.string.share_w_chat_title));
                    }
                    if (ret) {
                        mShareCallBack.shareBack();
                    }
                }

            }
        };

        this.context = context;
    }

    public void setmShareCallBack(ShareCallBack mShareCallBack) {
        this.mShareCallBack = mShareCallBack;
    }

    public interface ShareCallBack {

        void shareBack();
    }


    /**
     * Image mode: the stored bitmap makes onClick take the image branch, whatever URL was set.
     * Passing SHARE_NONE_TYPE stores the values but builds no entries.
     */
    public void setDate(ThemeItem themeItem, Bitmap bitmap, int shareType) {
        mThemeItem = themeItem;
        mShareBitmap = bitmap;
        mShareType = shareType;
        initView();
    }

    /**
     * Web-page mode. setShareItem must be called first: showCopyLink is refreshed only when a
     * share item exists and otherwise keeps its previous value, and onClick's URL branch uses
     * shareItem.
     */
    public void setmCurrentLoadUrl(String url, String artId, String name, int shareType, ShareH5ClickCallBack shareH5ClickCallBack) {
        mCurrentLoadUrl = url;
        this.artId = artId;
        this.name = name;
        mShareType = shareType;
        mShareH5ClickCallBack = shareH5ClickCallBack;
        if (mShareH5ListView != null&&isOpen) {
            mShareH5ListView.setVisibility(VISIBLE);
        }
        if (mLine != null&&isOpen) {
            mLine.setVisibility(VISIBLE);
        }
        // Read before initView because showCopyLink decides where the copy-link entry goes and how
        // every entry chooses its icon view.
        if (mCurrentLoadUrl!=null&&shareItem!=null) {
            showCopyLink = shareItem.isShowCopyLink();
        }
        initView();
    }


    /**
     * The row containers exist only after this runs. setDate and setmCurrentLoadUrl use mListView
     * without a null check, so they must be called after inflation.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupViews();
    }

    /**
     * getRealMetrics gives the full physical width, including any system bars. The method returns
     * 0 when no display can be obtained.
     */
    private int getRealWidth(Context context) {
        Display currentDisplay = getDisplay(context);
        if (currentDisplay == null) return 0;
        final DisplayMetrics dm = new DisplayMetrics();
        currentDisplay.getRealMetrics(dm);
        int displayWidth = dm.widthPixels;
        return displayWidth;
    }

    /**
     * An Activity's own WindowManager is preferred, and the system service is used for any other
     * Context.
     */
    private Display getDisplay(Context context) {
        WindowManager mWindowManager;
        if (context instanceof Activity)
            mWindowManager = (WindowManager) ((Activity) context).getWindowManager();
        else
            mWindowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        if (mWindowManager != null) {
            return mWindowManager.getDefaultDisplay();
        } else {
            return null;
        }
    }

    /**
     * Inflating with a null parent means the root's XML layout params are not applied, and addView
     * gives the content default params.
     */
    private void setupViews() {

        LinearLayout contentView = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.share_dialog_list_layout, null);
        mScrollView = (HorizontalScrollView) contentView.findViewById(R.id.scroll_view);
        SpringEffectHelper.setSpringEffect(getContext(), mScrollView, true);
        mListView = (LinearLayout) contentView.findViewById(R.id.list_view);
        mShareH5ListView = (LinearLayout) contentView.findViewById(R.id.h5_list_view);
        mLine = (View) contentView.findViewById(R.id.line);
        addView(contentView);

    }

    private Bitmap mShareBitmap;

    /**
     * Builds the entries in a fixed order: installed app targets, save-picture in preview mode,
     * copy-link in H5 mode when showCopyLink is set, then more. In H5 mode without showCopyLink,
     * copy-link and download follow in the H5 row.
     */
    private void initView() {
        if (SHARE_NONE_TYPE == mShareType) {
            return;
        }
        List<String> noHasPkgList = new ArrayList<String>();
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfo = packageManager.getInstalledPackages(0);
        if (packageInfo != null) {
            // Collects which of the four package names in the switch are installed. The order of
            // the entries then comes from the if-chain below, not from the install list.
            for (int j = 0; j < packageInfo.size(); j++) {
                String packageName = packageInfo.get(j).packageName;
                switch (packageName) {
                    case "com.tencent.mm":
                        noHasPkgList.add("com.tencent.mm");
                        break;
                    case "com.tencent.mobileqq":
                        noHasPkgList.add("com.tencent.mobileqq");
                        break;
                    case "com.sina.weibo":
                        noHasPkgList.add("com.sina.weibo");
                        break;
                    case "com.sie.mp":
                        noHasPkgList.add("com.sie.mp");
                        break;
                }
            }
        }
        // getDrawableImage adds this package's own entry. In preview or H5 mode a second entry
        // under the "com.tencent.mm.friend" key with a local icon follows right after it.
        if (noHasPkgList.contains("com.tencent.mm")) {
            Drawable image = getDrawableImage("com.tencent.mm");

            if (SHARE_PREVIEW_TYPE == mShareType||SHARE_H5_TYPE==mShareType) {
                image = getResources().getDrawable(R.drawable.ic_chat_friend_icon);
                saveShareListValues("com.tencent.mm.friend", getLocalDrawableImage(image));
            }
        }
        // The return value is not used because getDrawableImage has already added the entry.
        if (noHasPkgList.contains("com.tencent.mobileqq")) {
            getDrawableImage("com.tencent.mobileqq");
        }
        if (noHasPkgList.contains("com.sina.weibo")) {
            getDrawableImage("com.sina.weibo");
        }
        if (noHasPkgList.contains("com.sie.mp")) {
            getDrawableImage("com.sie.mp");
        }

        noHasPkgList.clear();
        if (SHARE_PREVIEW_TYPE == mShareType) {
            saveShareListValues(SHARE_SAEV_PICTURE, getLocalDrawableImage(getResources().getDrawable(R.drawable.ic_share_save_icon)));
        }
        if (SHARE_H5_TYPE == mShareType) {
           if (showCopyLink){
               saveShareListValues(SHARE_H5_COPY_LINK, getLocalDrawableImage(getResources().getDrawable(R.drawable.ic_link)));
           }
        }


        saveShareListValues(SHARE_MORE, getLocalDrawableImage(getResources().getDrawable(R.drawable.ic_share_more_icon)));

        if (SHARE_H5_TYPE == mShareType&&!showCopyLink) {
            // These plain drawables skip getLocalDrawableImage, so they never enter mBitmapList
            // and clearBitmap does not recycle them.
            saveShareListValues(SHARE_H5_COPY_LINK, getResources().getDrawable(R.drawable.ic_link_n));
            saveShareListValues(SHARE_H5_DOWNLOAD_PIC, getResources().getDrawable(R.drawable.ic_download_n));

        }

        // Posting defers the work until after layout, so mListView.getWidth() reflects the entries
        // just added.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                // Short lists get a trailing spacer that fills the rest of the screen width
                if (mShareList != null && mShareList.size() < 5) {
                    // The spacer's width is the real screen width minus the current row width. For
                    // example, a 1080 px screen and a 700 px row give a 380 px spacer.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getRealWidth(getContext()) - mListView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                    RelativeLayout view = new RelativeLayout(getContext());
                    mListView.addView(view, params);
                }
            }
        });
    }

    /**
     * Looks up the package's icon, renders it to a bitmap on one of two paths depending on the OS
     * version, adds the entry and records the bitmap. Any exception, such as NameNotFoundException
     * when the package is missing, is logged and returns null without adding an entry.
     */
    private Drawable getDrawableImage(String pkgName) {
        Drawable image = null;
        try {
            PackageManager pm = ThemeApp.getInstance().getPackageManager();
            image = pm.getApplicationIcon(pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA));
            if (ThemeUtils.isAndroidQorLater()) {
                Bitmap bitmap = ShareImageHelper.getIconBitmapOnAndroidQorLater(getContext(), image, pkgName);
                // The entry and the returned drawable are two separate BitmapDrawable wrappers
                // around the same bitmap.
                saveShareListValues(pkgName, new BitmapDrawable(bitmap));
                mBitmapList.add(bitmap);
                return new BitmapDrawable(bitmap);
            } else {
                ImageUtil imageUtil = ImageUtil.getInstance(context);
                Bitmap bitmap = imageUtil.createRedrawIconBitmap(image);
                saveShareListValues(pkgName, new BitmapDrawable(bitmap));
                mBitmapList.add(bitmap);
                return new BitmapDrawable(bitmap);
            }

        } catch (Exception e) {
            ThemeLog.i(TAG, "getDrawableImage: " + e.getMessage());
        }
        return null;
    }

    /**
     * Renders a bundled drawable the same way as getDrawableImage but adds no entry; the caller
     * passes the result to saveShareListValues. It returns null on any exception.
     */
    private Drawable getLocalDrawableImage(Drawable image) {
        try {
            if (ThemeUtils.isAndroidQorLater()) {
                Bitmap bitmap = ShareImageHelper.getIconBitmapOnAndroidQorLater(getContext(), image, "");
                mBitmapList.add(bitmap);
                return new BitmapDrawable(bitmap);
            } else {
                ImageUtil imageUtil = ImageUtil.getInstance(context);
                Bitmap bitmap = imageUtil.createRedrawIconBitmap(image);
                mBitmapList.add(bitmap);
                return new BitmapDrawable(bitmap);
            }

        } catch (Exception e) {
            ThemeLog.i(TAG, "getDrawableImage: " + e.getMessage());
        }
        return null;
    }


    /**
     * Call this only when the row will not be built again: it nulls mListView, which initView and
     * saveShareListValues use without a null check.
     */
    public void clearBitmap() {
        ThemeLog.i(TAG, "clearBitmap:  ShareListItemLayout  start clearBitmap.");
        if (mShareCallBack != null) {
            mShareCallBack = null;
        }
        if (mShareList != null && mShareList.size() != 0) {
            for (int i = 0; i < mShareList.size(); i++) {
                mShareList.remove(i);
            }
            // The later null checks on mShareList in saveShareListValues allow for this.
            mShareList = null;
        }
        if (mListView != null) {
            mListView = null;
        }
        if (mBitmapList != null) {
            for (int i = 0; i < mBitmapList.size(); i++) {
                // Null and already-recycled slots are skipped, so calling this again is harmless
                // for these bitmaps.
                if (mBitmapList.get(i) != null && !mBitmapList.get(i).isRecycled()) {
                    mBitmapList.get(i).recycle();
                    mBitmapList.set(i,null);
                }
            }
            mBitmapList = null;
        }
        // The bitmap supplied by the caller is recycled as well, so the caller must not use it
        // after this call.
        if (mShareBitmap != null && !mShareBitmap.isRecycled()) {
            mShareBitmap.recycle();
            mShareBitmap = null;
        }
    }


    /**
     * Inflates one entry, labels it by key, picks its icon view and spacing, and adds it to the
     * main row or the H5 row. The label set here is the only thing onClick matches on, so this
     * switch and onClick's string comparisons must stay in step. An unknown key leaves the
     * layout's default label text.
     */
    private void saveShareListValues(String pkgName, Drawable icon) {
        RelativeLayout rl = (RelativeLayout) View.inflate(getContext(), R.layout.share_dialog_list_item_layout, null);
        ImageView share_icon = (ImageView) rl.findViewById(R.id.share_app_icon);
        TextView appName = (TextView) rl.findViewById(R.id.share_app_text);

        // Only the H5 copy-link and download entries keep this set
        boolean isH5Image = true;
        switch (pkgName) {
            case "com.tencent.mm":
                appName.setText(getResources().getString(R.string.share_w_chat_title));
                isH5Image = false;
                break;
            case "com.tencent.mm.friend":
                appName.setText(getResources().getString(R.string.share_w_chat_friend_title));
                isH5Image = false;
                break;
            case "com.tencent.mobileqq":
                appName.setText(getResources().getString(R.string.share_q_q_title));
                isH5Image = false;
                break;
            case "com.sina.weibo":
                appName.setText(getResources().getString(R.string.share_wei_bo_title));
                isH5Image = false;
                break;
            case "com.sie.mp":
                appName.setText(getResources().getString(R.string.share_v_chat_title));
                isH5Image = false;
                break;
            case SHARE_SAEV_PICTURE:
                appName.setText(getResources().getString(R.string.share_save_pic_title));
                isH5Image = false;
                break;
            case SHARE_MORE:
                appName.setText(getResources().getString(R.string.share_more_title));
                isH5Image = false;
                break;
            case SHARE_H5_COPY_LINK:
                appName.setText(getResources().getString(R.string.h5_share_copy_link));
                break;

            case SHARE_H5_DOWNLOAD_PIC:
                appName.setText(getResources().getString(R.string.h5_share_download_pic));
                break;
            default:
                isH5Image = false;
                break;
        }


        // Above API 23, non-H5 entries, and every entry when showCopyLink is set, use the big icon
        // view. At API 23 or below the small one is always used.
        if (Build.VERSION.SDK_INT > 23) {
            if (!isH5Image||showCopyLink) {
                share_icon.setVisibility(View.GONE);
                ImageView share_icon_big = rl.findViewById(R.id.share_app_icon_big);
                share_icon_big.setVisibility(View.VISIBLE);
                share_icon_big.setBackground(icon);


            } else {
                share_icon.setBackground(icon);
            }

        } else {
            share_icon.setBackground(icon);
        }
        // The station view is hidden in night mode or when a whole theme is applied.
        if (ThemeUtils.isNightMode()) {
            rl.findViewById(R.id.share_app_icon_station).setVisibility(View.GONE);
        }
        if (ApplyThemeUtils.isWholeTheme()) {
            rl.findViewById(R.id.share_app_icon_station).setVisibility(View.GONE);
        }
        // Only the first entry of the main list gets the leading space, because the list is still
        // empty when it is added.
        if (mShareList != null && mShareList.size() == 0) {
            rl.findViewById(R.id.share_app_icon_start_space).setVisibility(View.VISIBLE);
        }
        // Entries in the H5 row always get a leading space and drop the trailing one.
        if (isH5Image&&!showCopyLink) {
            rl.findViewById(R.id.share_app_icon_start_space).setVisibility(View.VISIBLE);
            rl.findViewById(R.id.share_app_icon_space).setVisibility(View.GONE);
        }
        ThemeLog.i(TAG, "saveShareListValues: pakgename ==" + appName.getText().toString());
        if (isH5Image&&!showCopyLink) {
            mShareH5ListView.addView(rl);
        } else {
            mListView.addView(rl);
        }
        rl.measure(rl.getMeasuredWidth(), rl.getMeasuredHeightAndState());

        // Every entry shares this listener, so the tap is told apart only by its label.
        rl.setOnClickListener(this);
        if (mShareList != null) {
            mShareList.add(rl);
        }
    }

    /**
     * Nothing is shared and no callback fires while the network check reports a disconnect.
     */
    @Override
    public void onClick(View view) {

        if (NetworkUtilities.isNetworkDisConnect(mThemeItem)) {
            ToastUtils.showNetworkErrorToast();
            return;
        }

        boolean processShare = false;
        TextView textView = (TextView) view.findViewById(R.id.share_app_text);
        String appName = textView.getText().toString();
        // A share bitmap takes priority, so the URL branch runs only when no bitmap was set.
        if (mShareBitmap != null) {


            if (appName.equals(getResources().getString(R.string.share_w_chat_title))) {

                processShare = ShareImageHelper.shareBmpToWeChatFriend((Activity) context, mShareBitmap, null);

            } else if (appName.equals(getResources().getString(R.string.share_w_chat_friend_title))) {
                processShare = ShareImageHelper.shareBmpToWeChatTimeLine((Activity) context, mShareBitmap, null);
            } else if (appName.equals(getResources().getString(R.string.share_q_q_title))) {
                processShare = ShareImageHelper.shareBmpToQQTimeLine((Activity) context, mShareBitmap, null);
            } else if (appName.equals(getResources().getString(R.string.share_wei_bo_title))) {
                processShare = ShareImageHelper.shareBmpToWeiBoTimeLine((Activity) context, mShareBitmap, null);
            } else if (appName.equals(getResources().getString(R.string.share_save_pic_title))) {
                // Saving leaves processShare false, so shareBack is not called, although the H5
                // callback below still fires.
                ShareImageHelper.saveImageToCamera(mShareBitmap, (Activity) context);
            } else if (appName.equals(getResources().getString(R.string.share_more_title))) {
                processShare = ShareImageHelper.shareBmpToSystem((Activity) context, mShareBitmap, null);
            } else if (appName.equals(getResources().getString(R.string.share_v_chat_title))) {
                processShare = ShareImageHelper.shareBmpToVChat((Activity) context, mShareBitmap, null);
            }
            // The click is reported even when the label matched no branch.
            VivoDataReporter.getInstance().reportShareChannelClick(mThemeItem, appName);
        } else if (!TextUtils.isEmpty(mCurrentLoadUrl)) {

            // shareItem must already be set by setShareItem, or this dereference fails.
            shareItem.setAppName(appName);
            if (appName.equals(getResources().getString(R.string.share_w_chat_title))) {

                // Scene 0 or 1 tells the two entries apart on the same web-page path. The share
                // result arrives later through the Handler, so processShare stays false here.
                shareItem.setmTargetScene(0);
                shareWebPageToWeChat();

            } else if (appName.equals(getResources().getString(R.string.share_w_chat_friend_title))) {
                shareItem.setmTargetScene(1);
                shareWebPageToWeChat();
            } else if (appName.equals(getResources().getString(R.string.share_q_q_title))) {
                processShare = ShareImageHelper.shareBmpToQQTimeLine((Activity) context, null, mCurrentLoadUrl);
            } else if (appName.equals(getResources().getString(R.string.share_wei_bo_title))) {
                processShare = ShareImageHelper.shareBmpToWeiBoTimeLine((Activity) context, null, mCurrentLoadUrl);
            }  else if (appName.equals(getResources().getString(R.string.share_more_title))) {
                processShare = ShareImageHelper.shareBmpToSystem((Activity) context, null, mCurrentLoadUrl);
            } else if (appName.equals(getResources().getString(R.string.share_v_chat_title))) {
                processShare = ShareImageHelper.shareBmpToVChat((Activity) context, null, mCurrentLoadUrl);
            }
            VivoDataReporter.getInstance().reportShareH5ChannelClick(name, artId, appName, shareItem.getPageType());
        }

        // The callback fires for every tap that passes the network check. For the two
        // thumbnail-based entries it fires again from the Handler.
        if (mShareH5ClickCallBack != null) {
            mShareH5ClickCallBack.onClick(appName);
        }
        // In the image branch this needs mShareCallBack to be set, because it is called without a
        // null check.
        if (processShare) {
            mShareCallBack.shareBack();
        }

    }

    private void shareWebPageToWeChat() {
        downLoadSharePicture();
    }

    private void downLoadSharePicture() {
        // The thumbnail load blocks, which is why this runs on a ThreadManager thread.
        ThreadManager.getInstance().postRunnable(() -> {
            // Message.obtain reuses a pooled message aimed at the handler. The loaded bitmap,
            // whatever loadShareThumbnail returns, travels in obj to the Handler's thread.
            Message message = Message.obtain(handler, DOWDLOAD_FINISH);
            message.obj = ShareImageHelper.loadShareThumbnail(context, shareItem.getSharePictureUrl());
            handler.sendMessage(message);
        });

    }

    /**
     * Must be called before setmCurrentLoadUrl so that showCopyLink is read from the item, and
     * before any tap on a web-page entry.
     */
    public void setShareItem(ShareItem item) {
        shareItem = item;
    }

    /**
     * Receives the label text of the tapped entry, or the share_w_chat_title label when the
     * Handler finishes a web-page share.
     */
    public interface ShareH5ClickCallBack {

        void onClick(String result);

    }

}
