/*
 * Shows a share panel with two horizontal rows of targets and sends the chosen one either an image
 * or a web page link. The caller first lets onFinishInflate build the rows. It then calls setDate
 * for an image share, or setShareItem followed by setmCurrentLoadUrl for a link share; both paths
 * end in buildShareList. buildShareList turns installed apps and fixed actions into items through
 * loadAppIcon and addShareItem. A tap reaches onClick, which tells targets apart only by the
 * item's label text and hands the share to ShareImageHelper. clearBitmap recycles every icon
 * bitmap and the share bitmap, and drops the row references, once the panel is no longer needed.
 */
package com.evmerel.theme.share;

import com.evmerel.theme.utils.CommonUtils2;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;


import app.share.ui.ShareImageHelper;
import app.share.ui.WeChatShareHandler;
import app.share.ui.SharePreviewAddRunnable;
import app.share.ui.ShareImageAddRunnable;
import app.share.ui.ShareBackListener;
import app.share.ui.ShareMenuListener;
import app.share.ui.ShareBackHelper;
import app.share.ui.ShareMenuClickListener;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.external.ability.R;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ActivityUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.ShareItem;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.BitmapUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SymbolsUtils;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.widget.SpringEffectHelper;
import com.torviria.core.utils.VAppIconUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.sheet.BottomSheetDialog;
import com.vivo.content.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import app.task.FontSizeUtils;
import fontsymbol.FontSymbolHelper;
import fontsymbol.FontSymbolSupport;

/**
 * Each item's label text, set in addShareItem from string resources, is the only key onClick uses
 * to pick a target, so the two methods must use the same resources.
 */
public class ShareListItemLayout extends LinearLayout implements View.OnClickListener {
    public LinearLayout listView;
    public HorizontalScrollView scrollView;
    public LinearLayout specialListView;
    public HorizontalScrollView specialScrollView;
    /**
     * Items placed in listView, the main row with large app icons; getShareListSize counts only
     * this list.
     */
    public ArrayList<View> listItemViews = new ArrayList<>();
    /**
     * Items placed in specialListView, the row for save, more and copy-link style actions.
     */
    public ArrayList<View> specialListItemViews = new ArrayList<>();
    /**
     * Every icon bitmap created by this view is kept here so that clearBitmap can recycle it.
     */
    public ArrayList<Bitmap> bitmapCache = new ArrayList<>();
    public ThemeItem themeItem;
    public Bitmap shareBitmap;
    /**
     * An empty value means no link; onClick only looks at it when shareBitmap is null.
     */
    public String loadUrl = "";
    /**
     * 0 makes buildShareList add nothing, 1 adds save-picture and more items, 2 adds copy-link
     * items; setDate and setmCurrentLoadUrl set it.
     */
    public int shareType = 0;
    /**
     * Read from shareH5Info in setmCurrentLoadUrl; it decides whether the copy-link item goes to
     * the main row or the special row.
     */
    public boolean showCopyLink = false;
    public ShareItem shareH5Info;// h5主题中间数据类
    public String h5Name;
    public String h5Id;
    public ShareMenuListener shareChannelListener;// 点击监听
    public ShareBackListener shareBackCallback;// 分享成功回调
    public final Context context;
    /**
     * Receives message 101 posted by downLoadSharePicture.
     */
    public final WeChatShareHandler callbackHelper = new WeChatShareHandler(this);

    /**
     * Uses the Activity's own window manager when it has one and the system service otherwise,
     * then reads the real display width in pixels, system bars included; it returns 0 when no
     * display can be obtained.
     */
    public static int getScreenWidth(ShareListItemLayout shareListItemLayout, Context context2) {
        WindowManager windowManager;
        if (context2 instanceof Activity) {
            windowManager = ((Activity) context2).getWindowManager();
        } else {
            windowManager = (WindowManager) context2.getSystemService(Context.WINDOW_SERVICE);
        }
        Display defaultDisplay = windowManager != null ? windowManager.getDefaultDisplay() : null;
        if (defaultDisplay == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getRealMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * The context is kept because onClick casts it to Activity and onFinishInflate checks its
     * class name.
     */
    public ShareListItemLayout(Context context2, AttributeSet attributeSet) {
        super(context2, attributeSet);
        this.context = context2;
    }

    /**
     * Inflates one item for the key str, sets its label, decides its icon size and its row, and
     * makes this view its click listener. z10 starts as the caller's flag: when false, the item
     * gets a transparent background. The cases for copy link and download picture, and the case
     * for more when shareType is 2, force it to true.
     */
    public final void addShareItem(Drawable drawable, String str, boolean z10) {
        String string;
        // Views are fetched from the item's own layout, which is why onClick later finds the label
        // through the tapped item.
        RelativeLayout relativeLayout = (RelativeLayout) View.inflate(getContext(), R.layout.share_dialog_list_item_layout, null);
        LinearLayout linearLayout = (LinearLayout) relativeLayout.findViewById(R.id.share_app_tripartite_icon);
        ImageView imageView = (ImageView) relativeLayout.findViewById(R.id.share_app_icon);
        ImageView imageView2 = (ImageView) relativeLayout.findViewById(R.id.share_app_icon_link);
        ThemeUtils.setNightMode(imageView, 0);
        TextView textView = (TextView) relativeLayout.findViewById(R.id.share_app_text);
        // This transparent background is replaced below when a key forces z10 to true.
        if (!z10) {
            linearLayout.setBackground(getResources().getDrawable(R.drawable.ic_share_app_layout_lucency_background_icon));
        }
        FontSizeUtils.resetFontsizeIfneeded(this.context, textView, 5);
        // Maps the key to an index; an unknown key stays at -1, matches no case below and keeps
        // the layout's default label.
        int i10 = -1;
        switch (str) {
            case "SHARE_H5_COPY_LINK":
                i10 = 0;
                break;
            case "SHARE_H5_DOWNLOAD_PIC":
                i10 = 1;
                break;
            case "com.sie.mp":
                i10 = 2;
                break;
            case "SHARE_MORE":
                i10 = 3;
                break;
            case "com.tencent.mm":
                i10 = 4;
                break;
            case "com.sina.weibo":
                i10 = 5;
                break;
            case "com.tencent.mm.friend":
                i10 = 6;
                break;
            case "SHARE_SAEV_PICTURE":
                i10 = 7;
                break;
            case "com.tencent.mobileqq":
                i10 = 8;
                break;
        }
        // Example for "SHARE_MORE" with shareType 2: z10 becomes true and the label is str_more.
        // The item therefore gets the filled background and goes to the special row.
        switch (i10) {
            case 0:
                z10 = true;
                // The copy-link item hides the normal icon and shows the separate link icon view
                // instead.
                imageView.setVisibility(8);
                imageView2.setVisibility(0);
                string = getResources().getString(R.string.h5_share_copy_link);
                textView.setText(string);
                break;
            case 2:
                string = getResources().getString(R.string.share_v_chat_title);
                textView.setText(string);
                break;
            case 3:
                if (shareType == 2) {
                    z10 = true;
                }
                string = getResources().getString(R.string.str_more);
                textView.setText(string);
                break;
            case 4:
                string = getResources().getString(R.string.share_w_chat_title);
                textView.setText(string);
                break;
            case 5:
                string = getResources().getString(R.string.share_wei_bo_title);
                textView.setText(string);
                break;
            case 6:
                string = getResources().getString(R.string.share_w_chat_friend_title);
                textView.setText(string);
                break;
            case 7:
                string = getResources().getString(R.string.share_save_pic_title);
                textView.setText(string);
                break;
            case 8:
                string = getResources().getString(R.string.share_q_q_title);
                textView.setText(string);
                break;
            case 1:
                z10 = true;
                string = getResources().getString(R.string.h5_share_download_pic);
                textView.setText(string);
                break;
        }
        // Applied after the switch so that keys which forced z10 also get the filled background.
        if (z10) {
            linearLayout.setBackground(getResources().getDrawable(R.drawable.ic_share_app_layout_background_icon));
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        // 三方应用图标使用大图标显示
        if (!TextUtils.equals(str, "SHARE_MORE") && !TextUtils.equals(str, "SHARE_SAEV_PICTURE") && (!z10 || this.showCopyLink)) {
            imageView.setVisibility(8);
            ImageView imageView3 = (ImageView) relativeLayout.findViewById(R.id.share_app_icon_big);
            // On this ROM the large icon is resized to margin_48 in both directions before the
            // drawable is set.
            if (OsVersionUtils.isSystemRom16Version()) {
                VViewUtils.setWidth(imageView3, getContext().getResources().getDimensionPixelSize(R.dimen.margin_48));
                VViewUtils.setHeight(imageView3, getContext().getResources().getDimensionPixelSize(R.dimen.margin_48));
            }
            ThemeUtils.setNightMode(imageView3, 0);
            imageView3.setVisibility(0);
            imageView3.setBackground(drawable);
            // The large icon needs a smaller gap above the label (margin_3) than the small icon
            // (margin_8).
            layoutParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.margin_3);
        } else {
            imageView.setBackground(drawable);
            layoutParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.margin_8);
        }
        textView.setLayoutParams(layoutParams);
        // The station view is hidden in night mode, and also for a whole theme, so either
        // condition alone removes it.
        if (ThemeUtils.isNightMode()) {
            relativeLayout.findViewById(R.id.share_app_icon_station).setVisibility(8);
        }
        if (ApplyThemeUtils.isWholeTheme()) {
            relativeLayout.findViewById(R.id.share_app_icon_station).setVisibility(8);
        }
        relativeLayout.measure(relativeLayout.getMeasuredWidth(), relativeLayout.getMeasuredHeightAndState());
        // A tap on the item's root reaches onClick with that root as the view, and onClick finds
        // the share_app_text label inside it.
        relativeLayout.setOnClickListener(this);
        ThemeLog.i("ShareImageHelper", "saveShareListValues: pakgename ==" + ((Object) textView.getText()));
        // Wrap-content width and height, with margin_10 after each item so items in a row are
        // spaced evenly.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams2.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.margin_10));
        // Example: "SHARE_H5_COPY_LINK" with showCopyLink false forces z10 to true and goes to the
        // special row. With showCopyLink true it fails this test and goes to the main row as a
        // large icon.
        if (TextUtils.equals(str, "SHARE_MORE") || TextUtils.equals(str, "SHARE_SAEV_PICTURE") || (z10 && !this.showCopyLink)) {
            ArrayList<View> arrayList = this.specialListItemViews;
            if (arrayList != null) {
                arrayList.size();
            }
            this.specialListView.addView(relativeLayout, layoutParams2);
            ArrayList<View> arrayList2 = this.specialListItemViews;
            if (arrayList2 != null) {
                arrayList2.add(relativeLayout);
            }
        } else {
            ArrayList<View> arrayList3 = this.listItemViews;
            if (arrayList3 != null) {
                arrayList3.size();
            }
            this.listView.addView(relativeLayout, layoutParams2);
            ArrayList<View> arrayList4 = this.listItemViews;
            if (arrayList4 != null) {
                arrayList4.add(relativeLayout);
            }
        }
        // The double-tap description uses this item's label but is set on the whole layout, not on
        // the item.
        if (AccessibilityUtils2.isViewVisible(this)) {
            AccessibilityUtils2.setDoubleTapDesc(this, textView.getText().toString());
        }
    }

    /**
     * The rows must exist, so onFinishInflate has to run first, and each call appends items
     * without removing earlier ones. The item order is: the first app with its extra timeline
     * entry, then the other three apps, then the fixed actions for the share type.
     */
    public final void buildShareList() {
        if (shareType == 0) {
            return;
        }
        // 收集已安装的可分享应用
        ArrayList<String> arrayList = new ArrayList<>();
        // One package can appear several times in the query result. The list below may then hold
        // duplicates, but each package is tested once with contains, so it gets only one item.
        List<ResolveInfo> queryIntentActivities = ActivityUtils.queryIntentActivities(ThemeApp.getInstance());
        if (queryIntentActivities != null) {
            for (int i10 = 0; i10 < queryIntentActivities.size(); i10++) {
                String packageName = queryIntentActivities.get(i10).activityInfo.packageName;
                switch (packageName) {
                    case "com.tencent.mm":
                        arrayList.add("com.tencent.mm");
                        break;
                    case "com.tencent.mobileqq":
                        arrayList.add("com.tencent.mobileqq");
                        break;
                    case "com.sie.mp":
                        arrayList.add("com.sie.mp");
                        break;
                    case "com.sina.weibo":
                        arrayList.add("com.sina.weibo");
                        break;
                    default:
                        break;
                }
            }
        }
        // The extra "com.tencent.mm.friend" item exists only for share types 1 and 2. Its bundled
        // drawable is redrawn the same way as installed app icons, so all icons match.
        if (arrayList.contains("com.tencent.mm")) {
            loadAppIcon("com.tencent.mm");
            int i10 = shareType;
            if (i10 == 1 || i10 == 2) {
                // 朋友圈图标
                Drawable drawable = getResources().getDrawable(R.drawable.ic_chat_friend_icon);
                // If the redraw throws, this stays null and the item is still added, with no icon.
                BitmapDrawable bitmapDrawable = null;
                try {
                    if (ThemeUtils.isAndroidQorLater()) {
                        Bitmap bitmap;
                        if (OsVersionUtils.isSystemRom16Version()) {
                            Bitmap bitmap2 = ((BitmapDrawable) drawable).getBitmap();
                            bitmap = VAppIconUtils.createIconBitmap(getContext(), drawable, "", null, false, true, 1, bitmap2);
                            if (bitmap != null) {
                                bitmap = BitmapUtils.cropTransparentArea(bitmap);
                            }
                        } else {
                            bitmap = null;
                        }
                        // The helper is used when the ROM 16 path did not run or produced no
                        // bitmap.
                        if (bitmap == null) {
                            bitmap = ShareImageHelper.getIconBitmapOnAndroidQorLater(getContext(), drawable, "");
                        }
                        this.bitmapCache.add(bitmap);
                        bitmapDrawable = new BitmapDrawable(bitmap);
                    } else {
                        Bitmap bitmap = ImageUtil.getInstance(this.context).createRedrawIconBitmap(drawable);
                        this.bitmapCache.add(bitmap);
                        bitmapDrawable = new BitmapDrawable(bitmap);
                    }
                } catch (Exception e10) {
                    app.format.TextHelper.logException(e10, new StringBuilder("getDrawableImage: "), "ShareImageHelper");
                }
                addShareItem(bitmapDrawable, "com.tencent.mm.friend", false);
            }
        }
        if (arrayList.contains("com.tencent.mobileqq")) {
            loadAppIcon("com.tencent.mobileqq");
        }
        if (arrayList.contains("com.sina.weibo")) {
            loadAppIcon("com.sina.weibo");
        }
        if (arrayList.contains("com.sie.mp")) {
            loadAppIcon("com.sie.mp");
        }
        arrayList.clear();
        // Both fixed items go to the special row because their keys force it. The ROM check only
        // picks the drawable that getShareIconDrawable falls back to when no font symbol is
        // produced.
        if (shareType == 1) {
            if (OsVersionUtils.isSystemRom15Version()) {
                addShareItem(getShareIconDrawable(1075424, R.drawable.ic_share_save_icon_new, R.color.black), "SHARE_SAEV_PICTURE", FontSymbolSupport.isSupported());
                addShareItem(getShareIconDrawable(1073169, R.drawable.ic_share_more_icon_new, R.color.black), "SHARE_MORE", FontSymbolSupport.isSupported());
            } else {
                addShareItem(getShareIconDrawable(1075424, R.drawable.ic_share_save_icon_new_os4, R.color.black), "SHARE_SAEV_PICTURE", FontSymbolSupport.isSupported());
                addShareItem(getShareIconDrawable(1073169, R.drawable.ic_share_more_icon_new_os4, R.color.black), "SHARE_MORE", FontSymbolSupport.isSupported());
            }
        }
        // With showCopyLink true only a copy-link item is added, in the main row. Otherwise copy
        // link and more are added, and both land in the special row because their cases force z10.
        if (shareType == 2 && showCopyLink) {
            addShareItem(getResources().getDrawable(R.drawable.ic_link), "SHARE_H5_COPY_LINK", false);
        }
        if (shareType == 2 && !showCopyLink) {
            addShareItem(getResources().getDrawable(R.drawable.ic_h5_link), "SHARE_H5_COPY_LINK", false);
            addShareItem(getResources().getDrawable(R.drawable.ic_share_more_design_icon), "SHARE_MORE", false);
        }
        // post runs each runnable on the UI thread after the work already queued there, so it sees
        // the items just added to each row.
        this.listView.post(new SharePreviewAddRunnable(this));
        this.specialListView.post(new ShareImageAddRunnable(this));
    }

    /**
     * Loads the installed app's icon, redraws it into a bitmap and adds it as an item keyed by the
     * package name. If the package is not installed, getApplicationInfo throws and the catch only
     * logs, so no item is added.
     */
    public final void loadAppIcon(String str) {
        try {
            PackageManager packageManager = ThemeApp.getInstance().getPackageManager();
            Drawable applicationIcon = packageManager.getApplicationIcon(packageManager.getApplicationInfo(str, 128));
            Bitmap createRedrawIconBitmap;
            if (ThemeUtils.isAndroidQorLater()) {
                createRedrawIconBitmap = null;
                if (OsVersionUtils.isSystemRom16Version()) {
                    // Icons that are not bitmap drawables pass a null source bitmap to the icon
                    // utility.
                    Bitmap bitmap = applicationIcon instanceof BitmapDrawable ? ((BitmapDrawable) applicationIcon).getBitmap() : null;
                    createRedrawIconBitmap = VAppIconUtils.createIconBitmap(getContext(), applicationIcon, str, null, false, true, 1, bitmap);
                    if (createRedrawIconBitmap != null) {
                        createRedrawIconBitmap = BitmapUtils.cropTransparentArea(createRedrawIconBitmap);
                    }
                }
                if (createRedrawIconBitmap == null) {
                    createRedrawIconBitmap = ShareImageHelper.getIconBitmapOnAndroidQorLater(getContext(), applicationIcon, str);
                }
            } else {
                createRedrawIconBitmap = ImageUtil.getInstance(this.context).createRedrawIconBitmap(applicationIcon);
            }
            addShareItem(new BitmapDrawable(createRedrawIconBitmap), str, false);
            this.bitmapCache.add(createRedrawIconBitmap);
            new BitmapDrawable(createRedrawIconBitmap);
        } catch (Exception e10) {
            app.format.TextHelper.logException(e10, new StringBuilder("getDrawableImage: "), "ShareImageHelper");
        }
    }

    /**
     * 清除图标图片，释放空间
     */
    public void clearBitmap() {
        // Only call this when the panel is done. Afterwards the row fields and lists are null, so
        // getShareListSize returns 0 and the rows cannot take new items.
        ThemeLog.i("ShareImageHelper", "clearBitmap:  ShareListItemLayout  start clearBitmap.");
        if (this.shareBackCallback != null) {
            this.shareBackCallback = null;
        }
        ArrayList<View> arrayList = this.listItemViews;
        int i10 = 0;
        if (arrayList != null && arrayList.size() != 0) {
            int i11 = 0;
            while (i11 < this.listItemViews.size()) {
                this.listItemViews.remove(i11);
                i11++;
            }
            this.listItemViews = null;
        }
        ArrayList<View> arrayList2 = this.specialListItemViews;
        if (arrayList2 != null && arrayList2.size() != 0) {
            int i12 = 0;
            while (i12 < this.specialListItemViews.size()) {
                this.specialListItemViews.remove(i12);
                i12++;
            }
            this.specialListItemViews = null;
        }
        if (this.listView != null) {
            this.listView = null;
        }
        if (this.specialListView != null) {
            this.specialListView = null;
        }
        ArrayList<Bitmap> arrayList3 = this.bitmapCache;
        if (arrayList3 != null) {
            // Each cached bitmap that is not null and not yet recycled is recycled and its slot
            // cleared. Item views still showing these icons can no longer draw them.
            while (i10 < this.bitmapCache.size()) {
                if (this.bitmapCache.get(i10) != null && !this.bitmapCache.get(i10).isRecycled()) {
                    this.bitmapCache.get(i10).recycle();
                    this.bitmapCache.set(i10, null);
                }
                i10++;
            }
            this.bitmapCache = null;
        }
        // The bitmap given to setDate is recycled here too, so the caller must not use it after
        // this call.
        Bitmap bitmap = this.shareBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            this.shareBitmap.recycle();
            this.shareBitmap = null;
        }
    }

    /**
     * Returns a font-symbol icon for symbol id i10, sized 16sp and tinted with color resource i12.
     * It falls back to the drawable resource i11 when symbols are unsupported, the context is
     * null, or no symbol drawable comes back.
     */
    public final Drawable getShareIconDrawable(int i10, int i11, int i12) {
        Drawable fontSymbolDrawable;
        if (!FontSymbolSupport.isSupported() || this.context == null) {
            fontSymbolDrawable = null;
        } else {
            FontSymbolHelper fontSymbolHelper = SymbolsUtils.getInstance().getFontSymbolHelper(i10, 400, DensityUtil.sp2pxInt(16), i11, 5);
            fontSymbolHelper.prepare();
            fontSymbolHelper.setColor(this.context.getColor(i12));
            fontSymbolDrawable = SymbolsUtils.getInstance().getFontSymbolDrawable(this.context, fontSymbolHelper);
        }
        return fontSymbolDrawable == null ? getResources().getDrawable(i11) : fontSymbolDrawable;
    }

    /**
     * Counts only main-row items; it gives 0 when the lists were dropped by clearBitmap.
     */
    public int getShareListSize() {
        ArrayList<View> arrayList = this.listItemViews;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    /**
     * A network check runs first and ends the click with a toast. Image mode, where shareBitmap is
     * set, takes priority over link mode. The channel listener hears about every click that passes
     * the network check, but the share-back callback fires only when a share call returns true.
     */
    @Override
    public void onClick(View view) {
        if (NetworkUtilities.isNetworkDisConnect(this.themeItem)) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        String appName = ((TextView) view.findViewById(R.id.share_app_text)).getText().toString();
        Bitmap bitmap = this.shareBitmap;
        boolean shared = false;
        if (bitmap != null) {
            // 分享图片
            if (appName.equals(getResources().getString(R.string.share_w_chat_title))) {
                // Each share call casts the context to Activity, so this view must live inside an
                // Activity.
                shared = ShareImageHelper.shareBmpToWeChatFriend((Activity) this.context, this.shareBitmap, null);
            } else if (appName.equals(getResources().getString(R.string.share_w_chat_friend_title))) {
                shared = ShareImageHelper.shareBmpToWeChatTimeLine((Activity) this.context, this.shareBitmap, null);
            } else if (appName.equals(getResources().getString(R.string.share_q_q_title))) {
                shared = ShareImageHelper.shareBmpToQQTimeLine((Activity) this.context, this.shareBitmap, null);
            } else if (appName.equals(getResources().getString(R.string.share_wei_bo_title))) {
                shared = ShareImageHelper.shareBmpToWeiBoTimeLine((Activity) this.context, this.shareBitmap, null);
            } else if (appName.equals(getResources().getString(R.string.share_save_pic_title))) {
                // Saving the picture leaves shared false, so the share-back callback is not fired
                // for it.
                ShareImageHelper.saveImageToCamera(this.shareBitmap, (Activity) this.context);
            } else if (appName.equals(getResources().getString(R.string.str_more))) {
                shared = ShareImageHelper.shareBmpToSystem((Activity) this.context, this.shareBitmap, null);
            } else if (appName.equals(getResources().getString(R.string.share_v_chat_title))) {
                shared = ShareImageHelper.shareBmpToVChat((Activity) this.context, this.shareBitmap, null);
            }
            // The image-mode click is reported only when a theme item was given to setDate.
            if (this.themeItem != null) {
                VivoDataReporter.getInstance().reportShareChannelClick(this.themeItem, appName);
            }
        } else if (!TextUtils.isEmpty(this.loadUrl)) {
            // 分享h5链接
            this.shareH5Info.setAppName(appName);
            if (appName.equals(getResources().getString(R.string.share_w_chat_title))) {
                // Scene 0 and 1 pick the two chat targets. The share runs later from callbackHelper,
                // and shared stays false, so the back callback is not fired from here.
                this.shareH5Info.setmTargetScene(0);
                downLoadSharePicture();
            } else if (appName.equals(getResources().getString(R.string.share_w_chat_friend_title))) {
                this.shareH5Info.setmTargetScene(1);
                downLoadSharePicture();
            } else if (appName.equals(getResources().getString(R.string.share_q_q_title))) {
                // The remaining targets receive the link with no bitmap. The copy-link and
                // download-picture labels match no branch here, so those taps only reach the
                // channel listener.
                shared = ShareImageHelper.shareBmpToQQTimeLine((Activity) this.context, null, this.loadUrl);
            } else if (appName.equals(getResources().getString(R.string.share_wei_bo_title))) {
                shared = ShareImageHelper.shareBmpToWeiBoTimeLine((Activity) this.context, null, this.loadUrl);
            } else if (appName.equals(getResources().getString(R.string.str_more))) {
                shared = ShareImageHelper.shareBmpToSystem((Activity) this.context, null, this.loadUrl);
            } else if (appName.equals(getResources().getString(R.string.share_v_chat_title))) {
                shared = ShareImageHelper.shareBmpToVChat((Activity) this.context, null, this.loadUrl);
            }
            VivoDataReporter.getInstance().reportShareH5ChannelClick(this.h5Id, this.h5Name, appName, this.shareH5Info.getPageType());
        }
        ShareMenuListener shareMenuListener = this.shareChannelListener;
        if (shareMenuListener != null) {
            ((ShareMenuClickListener) shareMenuListener).onClick(appName);
        }
        // A true result requires shareBackCallback to have been set through setmShareCallBack.
        if (shared) {
            ((ShareBackHelper) this.shareBackCallback).shareBack();
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.share_dialog_list_layout, null);
        this.scrollView = (HorizontalScrollView) linearLayout.findViewById(R.id.scroll_view);
        View findViewById = linearLayout.findViewById(R.id.dividing_line);
        // On this ROM the divider becomes 0.33dp tall with zero start and end margins.
        if (findViewById != null && OsVersionUtils.isSystemRom15Version()) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById.getLayoutParams();
            layoutParams.height = VPixelUtils.dp2Px(0.33f);
            layoutParams.setMarginStart(VPixelUtils.dp2Px(0.0f));
            layoutParams.setMarginEnd(VPixelUtils.dp2Px(0.0f));
            findViewById.requestLayout();
        }
        ThemeUtils.setNightMode(linearLayout.findViewById(R.id.dividing_line), 0);
        SpringEffectHelper.setSpringEffect(getContext(), this.scrollView, true);
        this.listView = (LinearLayout) linearLayout.findViewById(R.id.list_view);
        this.specialScrollView = (HorizontalScrollView) linearLayout.findViewById(R.id.scroll_view_special);
        SpringEffectHelper.setSpringEffect(getContext(), this.specialScrollView, true);
        this.specialListView = (LinearLayout) linearLayout.findViewById(R.id.list_view_special);
        // The host is recognised only by its simple class name.
        if ("H5Activity".equals(this.context.getClass().getSimpleName())) {
            linearLayout.setPadding(0, 0, 0, VPixelUtils.dp2Px(30.0f));
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
            bottomSheetDialog.setTitle(R.string.share);
            bottomSheetDialog.setContentView(linearLayout);
            bottomSheetDialog.build();
            bottomSheetDialog.setBlurEnable(true);
            // Both branches turn on edge-to-edge; without blur the sheet also gets a solid
            // background color.
            if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
                bottomSheetDialog.setEdgeToEdgeEnabled(true);
            } else {
                bottomSheetDialog.setBackgroundColor(getResources().getColor(R.color.false_texture_color));
                bottomSheetDialog.setEdgeToEdgeEnabled(true);
            }
            bottomSheetDialog.setCancelable(true);
            bottomSheetDialog.show();
            return;
        }
        addView(linearLayout);
    }

    /**
     * Entry point for image shares. It stores the theme, the bitmap and the type, then builds the
     * items at once, so the rows must already exist.
     */
    public void setDate(ThemeItem theme, Bitmap bitmap, int i10) {
        this.themeItem = theme;
        this.shareBitmap = bitmap;
        this.shareType = i10;
        buildShareList();
    }

    /**
     * The page's picture, as ShareImageHelper's thumbnail (the app icon when it cannot be loaded), goes
     * to callbackHelper as message 101, which shares the page to WeChat with it.
     */
    private void downLoadSharePicture() {
        // The thumbnail is loaded inside the posted runnable. The result travels as the obj of
        // message 101 to callbackHelper, which handles it on its own looper.
        ThreadManager.getInstance().postRunnable(() -> this.callbackHelper.sendMessage(android.os.Message.obtain(this.callbackHelper, 101,
                ShareImageHelper.loadShareThumbnail(this.context, this.shareH5Info.getSharePictureUrl()))));
    }

    /**
     * Must run before setmCurrentLoadUrl, so showCopyLink can be read, and before any link-mode
     * click.
     */
    public void setShareItem(ShareItem shareInfo) {
        this.shareH5Info = shareInfo;
    }

    /**
     * Entry point for link shares. A null url keeps the earlier showCopyLink value, while an empty
     * url still reads it but later counts as no link in onClick.
     */
    public void setmCurrentLoadUrl(String str, String str2, String str3, int i10, ShareMenuListener shareMenuListener) {
        this.loadUrl = str;
        this.h5Name = str2;
        this.h5Id = str3;
        this.shareType = i10;
        this.shareChannelListener = shareMenuListener;
        if (str != null) {
            ShareItem shareItem = this.shareH5Info;
            if (shareItem != null) {
                this.showCopyLink = shareItem.isShowCopyLink();
            }
        }
        buildShareList();
    }

    /**
     * Needed before any share that returns true, because onClick then calls shareBack on it.
     */
    public void setmShareCallBack(ShareBackListener shareChannelClickListener) {
        this.shareBackCallback = shareChannelClickListener;
    }
}
