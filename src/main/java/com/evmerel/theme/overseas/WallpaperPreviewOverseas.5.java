package com.evmerel.theme.overseas;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.multidisplay.MultiDisplayManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.FragmentActivity;

import b3.h_2;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.DataGather.VivoDataReporterOverseas;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.label.LabelListener;
import com.evmerel.theme.os.app.AlertDialog;
import com.evmerel.theme.payment.utils.PaymentManager;
import com.evmerel.theme.task.GetTiconNumberTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResPreviewReceiverManager;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ResDeleteManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TryUseInfoUtils;
import com.evmerel.theme.wallpaper.WallpaperPreviewItem;
import com.evmerel.theme.wallpaper.apply.WallpaperApplyMenu;
import com.evmerel.theme.wallpaper.local.ItzPaperUtils;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.RechargeLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.WallpaperAppBarLayoutBehavior;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;

import app.util.LogUtils2;
import common.NetworkUtils2;
import common.ResExchangeManager;

import events.SliderEventMsg;

import g2.g_2;

import org.greenrobot.eventbus.EventBus;

import io.github.iamyours.flingappbarlayout.AppBarLayout;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import livewallpaper.LiveWallpaperUtils;

import wallpapers.ApplyFlagUtils;
import wallpapers.LocalResManager;
import wallpapers.VivoWallpaperManagerUtils;

public class WallpaperPreviewOverseas extends FragmentActivity implements
        ResPreviewReceiverManager.PreviewCallback, ThemeDialogManager.DialogManagerListener, PaymentManager.PaymentCallback,
        ResExchangeManager.ResExchangeListener, ResDeleteManager.ResDeleteListener, LoadLocalDataTask.Callbacks, FooterManager.ButtonActionListener,
        AppBarLayout.b_2, WallpaperAppBarLayoutBehavior.Callback, View.OnClickListener,
        ResPreviewBasicInfoLayout.Listener, GetTiconNumberTask.Callback, LabelListener, RechargeLayout.RechargeListener {

    private static final String TAG = WallpaperPreviewOverseas.class.getSimpleName();
    private WallpaperApplyMenu mApplyMenu;

    public EasyDragViewPager mViewPager = null; // 设置当前显示界面
    public ThemeItem mThemeItem;
    Object mdm = null;
    /**
     * Static and created in a static context, so it holds no reference to any activity instance
     * and is shared by all of them.
     */
    static MultiDisplayManager.FocusDisplayListener focusDisplayListener = new MultiDisplayManager.FocusDisplayListener() {
        @Override
        public void onFocusDisplayChanged(int screen) {
            LogUtils2.d(TAG, "onFocusDisplayChanged : " + screen);
            EventBus.getDefault().post(new SliderEventMsg(2));
        }
    };

    private String mSourcePath;
    public ArrayList<ThemeItem> mList = new ArrayList<>(); // 原始数据
    private ArrayList<ButtonState> mLastBtnState = new ArrayList<>();
    private String[][] exposeMap = null;

    private static class ButtonState {
        private String text;
        public ButtonState(String txt) {
            text = txt;
        }
    }
    // 通过反射注册焦点屏幕切换监听
    private void registerFocusDisplayListener(){
        if(mdm == null)
            return;
        try {
            Method registerFocusDisplayListener = MultiDisplayManager.class.getDeclaredMethod("registerFocusDisplayListener", MultiDisplayManager.FocusDisplayListener.class);
            registerFocusDisplayListener.setAccessible(true);
            registerFocusDisplayListener.invoke(mdm, focusDisplayListener);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
    /**
     * Stays at -1 until set. At -1 every index inside mList takes the path branch of the apply
     * methods.
     */
    private int mInnerSize = -1; //自带Wallpaper的数量
    private boolean mIsOverseas = false;

    private void registerReceiver() {
        ThemeUtils.registerReceivers(this, new String[]{ConnectivityManager.CONNECTIVITY_ACTION}, mReceiver);
        ThemeUtils.registerReceiverFinishSelf(this, mMountReceiver);
    }
    private BroadcastReceiver mMountReceiver = new BroadcastReceiver() {
        // Checks the current storage state rather than the intent action, and closes the preview
        // whenever external storage is not mounted.
        public void onReceive(Context context, Intent intent) {
            String state = Environment.getExternalStorageState();
            if (!Environment.MEDIA_MOUNTED.equals(state)) {
                WallpaperPreviewOverseas.this.finish();
            }
        }
    };

    private void reportApplyDlgItemClickOversea(int curPos) {
        int applyType = -1;
        String curBtnName = "";
        // Positions 0 to 3 map to apply types 1, 2, 3 and 5. Any other position reports an empty
        // name and type -1.
        if (curPos == 0) {
            curBtnName = getString(2131690924);
            applyType = 1;
        } else if (curPos == 1) {
            curBtnName = getString(2131690923);
            applyType = 2;
        } else if (curPos == 2) {
            curBtnName = getString(2131690922);
            applyType = 3;
        } else if (curPos == 3) {
            curBtnName = getString(2131690921);
            applyType = 5;
        }
        VivoDataReporterOverseas.getInstance().reportDlgItemClickOversea("008|002|01|102",
                mDataReportResId, curBtnName, getFromTypeOversea());

        // Only the first three positions also count as a live wallpaper apply click.
        if (curPos < 3 && mThemeItem != null) {
            VivoDataReporterOverseas.getInstance().reportLiveWallpaperApplyClick(9, mThemeItem.getResId(),
                    String.valueOf(applyType), ThemeApp.startPath, ThemeUtils.getFromPkg(mThemeItem));
        }
    }
    private void reportBtnClickOversea(String curBtnText, String from) {
        if (mThemeItem == null)
            return;
        LogUtils2.d(TAG, "reportBtnClickOversea curBtnText is " +  curBtnText);
        VivoDataReporterOverseas overseaInstance = VivoDataReporterOverseas.getInstance();

        // Checks run in order and the first match wins, so a label containing another label's text
        // is reported under the earlier branch. Some labels match by substring and others only by
        // exact equality. curBtnText must not be null.
        if (curBtnText.contains(getString(2131690947))) {
            overseaInstance.reportWallpaperPreviewBtnClick(false,
                    mThemeItem.getResId(), getFromTypeOversea(), from);
        } else if (curBtnText.contains(getString(2131689805))) {
            // This branch and those after it read mResListInfo, which must be set before a button
            // click is reported.
            overseaInstance.reportResPreviewDetailPauseButtonClick(mThemeItem.getCategory(), from,
                    mThemeItem.getResId(), false, mResListInfo.requestItem);
        } else if (TextUtils.equals(curBtnText, getString(2131689525))) {
            overseaInstance.reportResPreviewDetailApplyButtonClick(mThemeItem.getCategory(), from,
                    mThemeItem.getResId(), false, mResListInfo.requestItem);
        } else if (curBtnText.contains(getString(2131690911))) {
            overseaInstance.reportResPreviewDetailDownloadButtonClick(mThemeItem.getCategory(),
                    mResListInfo.pfrom, mThemeItem.getResId(), false, mResListInfo.requestItem);
        } else if (TextUtils.equals(curBtnText, getString(2131689578))) {
            //do nothing
        } else if (curBtnText.contains(getString(2131689804))) {
            overseaInstance.reportResPreviewDetailContinueButtonClick(mThemeItem.getCategory(), from,
                    mThemeItem.getResId(), false, mResListInfo.requestItem);
        } else if (curBtnText.contains(NetworkUtils2.checkWlanString(getString(2131689806)))) {
            overseaInstance.reportResPreviewDetailWaitWIFIButtonClick(mThemeItem.getCategory(), from,
                    mThemeItem.getResId(), false, mResListInfo.requestItem);
        } else if (TextUtils.equals(curBtnText, getString(2131689728))) {
            overseaInstance.reportResPreviewDetailDeleteButtonClick(mThemeItem.getCategory(), from,
                    mThemeItem.getResId(), false, mResListInfo.requestItem);
        }
    }

    private void reportBtnExposeIfNeededOversea(ArrayList<ButtonState> pendMap) {
        if (VivoDataReporterOverseas.getInstance() == null || mThemeItem == null || !mIsOverseas) {
            return;
        }
        // Built once, on first use. The labels are resolved then and reused afterwards, and the
        // first two labels share one event id.
        if (exposeMap == null) {
            exposeMap = new String[][]{{getString(2131690911), "007|002|02|102"},
                    {getString(2131689900), "007|002|02|102"},
                    {getString(2131689805), "007|004|02|102"},
                    {getString(2131690947), "007|003|02|102"},
                    {getString(2131689525), "007|005|02|102"},
                    {getString(2131689728), "007|006|02|102"},
                    {getString(2131689687), "007|007|02|102"},
                    {getString(2131689567), "007|010|02|102"},
                    {NetworkUtils2.checkWlanString(getString(2131689806)), "007|008|02|102"}};
        }
        // 只上报新出现的按钮
        for (int i = 0; i < exposeMap.length; i++) {
            // A button is reported only when it is in the new state and was absent from the
            // previous one, so a button that stays on screen is counted once.
            if (containBtn(pendMap, exposeMap[i][0]) && !containBtn(mLastBtnState, exposeMap[i][0])) {
                VivoDataReporterOverseas.getInstance().reportBtnAndDlgExpose(exposeMap[i][1], mThemeItem.getResId(), getFromTypeOversea());
            }
        }
        // The list is kept by reference, not copied. If a caller mutates and passes the same list
        // again, the next call sees no newly shown buttons and reports nothing.
        mLastBtnState = pendMap;
    }

    private long mExposeTime = 0;

    private void reportPreviewDuration(ThemeItem item) {
        if (item == null) {
            return;
        }
        // Reports how long the previous item was shown, then starts timing the new one. For
        // example, with mExposeTime 1000 and now 4500, 3500 ms is reported under the old
        // mDataReportResId before both fields move to this item.
        long exposeTime = System.currentTimeMillis();
        int position = -1;
        if (mViewPager != null) {
            position = mViewPager.getCurrentItem();
        }
        VivoDataReporter.getInstance().reportWallpaperPreviewDuration(mDataReportResId,
                exposeTime - mExposeTime, position, mExposeTime);
        mExposeTime = exposeTime;
        mDataReportResId = item.getResId();
    }
    private void reportPreviewLeaveOversea() {
        if (VivoDataReporterOverseas.getInstance() != null) {
            // Duration runs from the last time the screen became visible.
            VivoDataReporterOverseas.getInstance().reportWallpaperPreviewLeave(System.currentTimeMillis() - mLastVisiableTime,
                    mDataReportResId, getFromTypeOversea());
        }
    }

    private void reshowImage(final String url, String thumbUrl, final WallpaperPreviewItem previewItem) {
        try {
            if (previewItem != null) {
                g_2.g(previewItem);
            }
            LogUtils2.v(TAG, "reshowImage url = " + url);
            // The thumbnail request uses DiskCacheStrategy.NONE and the full image uses
            // DiskCacheStrategy.ALL.
            g_2.y(this)
                    .n(url)
                    .Y()
                    .Q(
                            g_2.y(this)
                                .n(thumbUrl)
                                .Y()
                                .t(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                .j(DiskCacheStrategy.NONE)
                                .z(false)
                                .I()
                    )
                    .I()
                    .t(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .L(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, b3.k_2<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, b3.k_2<Bitmap> target, boolean isFromMemoryCache,
                                                       boolean isFirstResource) {
                            return false;
                        }
                    }).j(DiskCacheStrategy.ALL).z(false).p(new h_2<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, a3.c_2<? super Bitmap> animation) {
                    // The bitmap is applied only when a preview item was given; otherwise the load
                    // only fills the cache.
                    if (previewItem != null) {
                        previewItem.setImageBitmap(resource);
                        previewItem.move(0.0F);
                    }
                }
            });
        } catch (Exception e) {
            //
        }
    }

    private void setHomeAndLockWallpaper() {
        if (mViewPager == null) {
            return;
        }
        LiveWallpaperUtils.setFlagSettingStillHome(WallpaperPreviewOverseas.this, true);
        getApplicationContext().sendBroadcast(new Intent("com.mediatek.lockscreen.action.WALLPAPER_SET"));
        if (ThemeUtils.isVivoPhone()) {
            TryUseInfoUtils.clearTryUseInfoWhenUnlockChange();
            VivoWallpaperManagerUtils.showVivoWallPaperManagerDialog(
                    VivoWallpaperManagerUtils.getVivoWallPaperManager(getApplicationContext()));
        }
        PersistableBundle bundle = new PersistableBundle();
        bundle.putString("action", "com.evmerel.theme.ACTION_SET_TO_HOME_LOCK_SCREEN");

        int currentItem = mViewPager.getCurrentItem();
        int count = mList.size();
        if (ThemeUtils.isVivoPhone()) {
            // On vivo phones the pager index picks the source. Indexes above mInnerSize and inside
            // mList apply that list item's file path; every other index, including one equal to
            // mInnerSize or past the end of mList, is resolved through LocalResManager by
            // position. For example, with mInnerSize 3 and 10 items, pages 4 to 9 use a path and
            // pages 0 to 3 use srcNameAt.
            if (currentItem > mInnerSize && currentItem < count) {
                bundle.putString("resource_path", mList.get(currentItem).getPath());
                ApplyFlagUtils.setWallApplyFlag(this, mList.get(currentItem).getResId());
                // The lock is reverted to a still wallpaper before the new lock flag is recorded.
                // Every apply method here keeps this order.
                ApplyFlagUtils.revertLockToStillwallpaper(this);
                ApplyFlagUtils.setLockApplyFlag(this, mList.get(currentItem).getResId());
                if (ThemeUtils.isSmallScreenExist()) {
                    ApplyFlagUtils.setSecondaryLockApplyFlag(this, mList.get(currentItem).getResId());
                }
            } else {
                bundle.putString("resource_name", LocalResManager.srcNameAt(currentItem));
                bundle.putInt("resource_id", LocalResManager.srcResIdAt(currentItem));
                ApplyFlagUtils.setWallApplyFlag(this, LocalResManager.srcNameAt(currentItem));
                ApplyFlagUtils.revertLockToStillwallpaper(this);
                ApplyFlagUtils.setLockApplyFlag(this, LocalResManager.srcNameAt(currentItem));
                if (ThemeUtils.isSmallScreenExist()) {
                    ApplyFlagUtils.setSecondaryLockApplyFlag(this, LocalResManager.srcNameAt(currentItem));
                }
            }
        } else {
            // Off vivo phones no apply flags are written, and an index outside mList leaves the
            // bundle with only an action.
            if (currentItem < count) {
                bundle.putString("resource_path", mList.get(currentItem).getPath());
            }
        }
        ItzPaperUtils.setWallpaper(bundle);
    }

    private void setHomeWallpaper() {
        if (mViewPager == null) {
            return;
        }
        LiveWallpaperUtils.setFlagSettingStillHome(WallpaperPreviewOverseas.this, true);
        PersistableBundle bundle = new PersistableBundle();
        bundle.putString("action", "com.evmerel.theme.ACTION_SET_TO_HOME");
        int currentItem = mViewPager.getCurrentItem();
        int count = mList.size();
        // The lock is reverted only when it currently uses a live wallpaper. A still lock
        // wallpaper is left alone when only the home screen changes.
        if (LiveWallpaperUtils.isLockIsUsingLivewallpaper(this)) {
            ApplyFlagUtils.revertLockToStillwallpaper(this);
        }
        if (ThemeUtils.isVivoPhone()) {
            // The path and resource id come from mThemeItem, not from mList at the current index,
            // so mThemeItem must describe the page being shown.
            if (currentItem > mInnerSize && currentItem < count) {
                if (mThemeItem != null) {
                    bundle.putString("resource_path", mThemeItem.getPath());
                    ApplyFlagUtils.setWallApplyFlag(this, mThemeItem.getResId());
                }
            } else {
                bundle.putString("resource_name", LocalResManager.srcNameAt(currentItem));
                bundle.putInt("resource_id", LocalResManager.srcResIdAt(currentItem));
                ApplyFlagUtils.setWallApplyFlag(this, LocalResManager.srcNameAt(currentItem));
            }
        } else {
            if (currentItem < count) {
                if (mThemeItem != null) {
                    bundle.putString("resource_path", mThemeItem.getPath());
                }
            }
        }
        ItzPaperUtils.setWallpaper(bundle);
    }

    private void setLockWallpaper() {
        if (mViewPager == null) {
            return;
        }
        TryUseInfoUtils.clearTryUseInfoWhenUnlockChange();
        getApplicationContext().sendBroadcast(new Intent("com.mediatek.lockscreen.action.WALLPAPER_SET"));
        if (ThemeUtils.isVivoPhone()) {
            VivoWallpaperManagerUtils.showVivoWallPaperManagerDialog(
                    VivoWallpaperManagerUtils.getVivoWallPaperManager(getApplicationContext()));
        }
        PersistableBundle bundle = new PersistableBundle();
        bundle.putString("action", "com.evmerel.theme.ACTION_SET_TO_LOCK_SCREEN");

        int currentItem = mViewPager.getCurrentItem();
        int count = mList.size();
        if (ThemeUtils.isVivoPhone()) {
            if (currentItem > mInnerSize && currentItem < count) {
                bundle.putString("resource_path", mList.get(currentItem).getPath());
                ApplyFlagUtils.revertLockToStillwallpaper(this);
                ApplyFlagUtils.setLockApplyFlag(this, mList.get(currentItem).getResId());
            } else {
                bundle.putString("resource_name", LocalResManager.srcNameAt(currentItem));
                bundle.putInt("resource_id", LocalResManager.srcResIdAt(currentItem));
                ApplyFlagUtils.revertLockToStillwallpaper(this);
                ApplyFlagUtils.setLockApplyFlag(this, LocalResManager.srcNameAt(currentItem));
            }
        } else {
            if (currentItem < count) {
                bundle.putString("resource_path", mList.get(currentItem).getPath());
            }
        }
        ItzPaperUtils.setWallpaper(bundle);
    }

    private void setMultyLockWallpaper(int type) {
        if (mViewPager == null)
            return;
        getApplicationContext().sendBroadcast(new Intent("com.mediatek.lockscreen.action.WALLPAPER_SET"));
        if (ThemeUtils.isVivoPhone()) {
            TryUseInfoUtils.clearTryUseInfoWhenUnlockChange();
            VivoWallpaperManagerUtils.showVivoWallPaperManagerDialog(VivoWallpaperManagerUtils.getVivoWallPaperManager(getApplicationContext()));
        }
        PersistableBundle bundle = new PersistableBundle();
        // Type 0 targets the primary lock screen, 1 the secondary and 2 both. Any other value
        // leaves "action" unset, but the apply still goes ahead.
        if (type == 0) {
            bundle.putString("action", "com.evmerel.theme.ACTION_SET_TO_PRIMARY_LOCK_SCREEN");
        } else if (type == 1) {
            bundle.putString("action", "com.evmerel.theme.ACTION_SET_TO_SECONDARY_LOCK_SCREEN");
        } else if (type == 2) {
            bundle.putString("action", "com.evmerel.theme.ACTION_SET_TO_PRIMARY_SECONDARY_LOCK_SCREEN");
        }

        int currentItem = mViewPager.getCurrentItem();
        int count = mList.size();
        // Unlike the other apply methods, this split runs on every phone, not only on vivo phones.
        if (currentItem > mInnerSize && currentItem < count) {
            bundle.putString("resource_path", mList.get(currentItem).getPath());
            ApplyFlagUtils.revertLockToStillwallpaper(this);
            if (type == 0) {
                ApplyFlagUtils.setLockApplyFlag(this, mList.get(currentItem).getResId());
            } else if (type == 1) {
                ApplyFlagUtils.setSecondaryLockApplyFlag(this, mList.get(currentItem).getResId());
            } else if (type == 2) {
                ApplyFlagUtils.setSecondaryLockApplyFlag(this, mList.get(currentItem).getResId());
                ApplyFlagUtils.setLockApplyFlag(this, mList.get(currentItem).getResId());
            }
        } else {
            bundle.putString("resource_name", LocalResManager.srcNameAt(currentItem));
            bundle.putInt("resource_id", LocalResManager.srcResIdAt(currentItem));
            ApplyFlagUtils.revertLockToStillwallpaper(this);
            if (type == 0) {
                ApplyFlagUtils.setLockApplyFlag(this, LocalResManager.srcNameAt(currentItem));
            } else if (type == 1) {
                ApplyFlagUtils.setSecondaryLockApplyFlag(this, LocalResManager.srcNameAt(currentItem));
            } else if (type == 2) {
                ApplyFlagUtils.setLockApplyFlag(this, LocalResManager.srcNameAt(currentItem));
                ApplyFlagUtils.setSecondaryLockApplyFlag(this, LocalResManager.srcNameAt(currentItem));
            }
        }
        ItzPaperUtils.setWallpaper(bundle);
    }

    private void showApplyMenu() {
        // mThemeItem must be non-null. mSourcePath keeps the original path even after the item's
        // path is replaced below.
        mSourcePath = mThemeItem.getPath();
        if (!TextUtils.isEmpty(mSourcePath) && mSourcePath.endsWith(ThemeConstants.ITZ_SUFFIX)) {
            // 壁纸使用itz文件时，应用前先取出其中的壁纸文件
            String wallpaperPath = ItzPaperUtils.getItzPaperPath(mSourcePath);
            // The item path is swapped only when the extracted file exists; otherwise the .itz
            // path is passed to the menu unchanged.
            if (!TextUtils.isEmpty(wallpaperPath) && new File(wallpaperPath).exists()) {
                mThemeItem.setPath(wallpaperPath);
            }
        }
        if (mApplyMenu != null) {
            mApplyMenu.showApplyMenu(mThemeItem);
        }
    }

    private void showDialogToNotifyUserLockLiveClosed() {
        showConfirmDialog(2131690636,
                2131690631);
    }
    private void showDialogToNotifyUserAODLiveClosed() {
        showConfirmDialog(2131690636,
                2131690629);
    }
    private void showDialogToNotifyUserAODLockLiveClosed() {
        showConfirmDialog(2131690636,
                2131690630);
    }
    private void showConfirmDialog(int title, int msg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(title);
            builder.setMessage(msg);
            builder.setPositiveButton(2131689687, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Applies the type saved in mSetType when the dialog was shown, so mSetType
                    // must be set before showConfirmDialog is called.
                    userConfirmToSetWallpaper(mSetType);
                }
            });
            // A null listener lets the negative button just dismiss without applying.
            builder.setNegativeButton(2131689578, null);
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ResDeleteManager mResDeleteManager = null;
    private void showDeleteDialog() {
        if (mThemeItem == null) {
            return ;
        }

        // Before deletion the item is forced to category 9 and pointed at the current wallpaper
        // file.
        mThemeItem.setCategory(9);
        mThemeItem.setPath(getCurPaperPath());
        // Created on first use and reused for later deletes.
        if (mResDeleteManager == null) {
            mResDeleteManager = new ResDeleteManager(this, this);
        }
        mResDeleteManager.deleteRes(this, mThemeItem, new ResDeleteManager.DeleteClickListener() {
            @Override
            public void onCancleClick() {
                if (mIsOverseas) {
                    VivoDataReporterOverseas.getInstance().reportDeleteDlgClickOversea(true, mDataReportResId, getFromTypeOversea());
                }
            }

            @Override
            public void onDeleteClick() {
                if (mIsOverseas) {
                    VivoDataReporterOverseas.getInstance().reportDeleteDlgClickOversea(false, mDataReportResId, getFromTypeOversea());
                }
            }
        });
        // The dialog exposure is reported after the delete request, on overseas builds only.
        if (mIsOverseas) {
            VivoDataReporterOverseas.getInstance().reportBtnAndDlgExpose("009|001|02|102", mDataReportResId, getFromTypeOversea());
        }
    }
    private ResListUtils.ResListInfo mResListInfo = null;
    /**
     * Empty until reportPreviewDuration stores the first shown item's id.
     */
    private String mDataReportResId = "";
    /**
     * Holds the apply type chosen when a confirm dialog opens, -1 until then.
     */
    private int mSetType = -1; // 保存弹窗时应用的类型

    // 最后一次可见时间
    private long mLastVisiableTime = 0;
}
