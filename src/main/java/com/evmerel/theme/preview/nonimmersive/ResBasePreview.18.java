package com.evmerel.theme.preview.nonimmersive;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.Fragment;

import app.grid.ResponsiveHost;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.flip.dialog.FlipApplyThemeConfirmDialog;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.ProgressDialog;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.service.PurchaseService;
import com.evmerel.theme.service.VipPurchaseCallback;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.LockScreenUtils2;
import com.evmerel.theme.utils.RetryClickListener;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.InstallPathUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ResListHelper;
import com.evmerel.theme.utils.ZipUtils;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeXmlParser;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ExchangeCallback;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.ExchangeUpBottomWindow;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.FreePickUpBottomWindow;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.SaleCountdownLayout;
import com.evmerel.theme.widget.WallpaperApplyPermissionDialog;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.vivo.nightpearl.utils.PrefsUtils;

import snackbar.SnackBarActionCallback;

import gb.GoldCallback;
import gb.ResPreviewEventListener;
import listener.CashRedeemListener;
import listener.GoldPaymentCallback;

import app.preview.callbacks.ApplyWallpaperDialogClickListener;
import app.preview.callbacks.EffectEngineInstallTimeoutTask;
import app.preview.callbacks.ScrollBottomListener;
import app.preview.callbacks.PreviewActionRunnable;
import app.preview.callbacks.PreviewMultiCallback;
import app.preview.callbacks.FlipApplyCallback;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import refresh.loadmore.LoadMoreListener;

import app.delete.EditDeleteCallback;

import app.service.RouteNavigator;

import app.wallpaper.video.LiveWallpaperHelper;

import app.clock.NightPearlUtils;

import wallpaper2.MiscHelpers;

import image.ImageClickListener;

/**
 * Preview page reached through the router path below. It applies the resource and handles purchase
 * and VIP buttons, and it also serves as the callback target for its many listeners.
 */
@Route(path = "/BaseRich/main/ResBasePreview")
public class ResBasePreview extends Fragment implements NetworkChangeListener2, DialogButtonListener, EditDeleteCallback, GoldPaymentCallback,
        ResRecyclerViewScrollListener.ScrollCallback,
        SaleCountdownLayout.SaleCountdownEndCallback, ResPreviewEventListener, ExchangeCallback, FooterNewView.FootViewTipChangeListener,
        SnackBarActionCallback, LoadLocalDataTask.PreViewCallbacks, CashRedeemListener, ContinueCallback, VipPurchaseCallback,
        SpanClickListener, MessageHandler2, ImageClickListener, LoadMoreListener, RetryClickListener, IncidentCallback,
        FreePickUpBottomWindow.GoldCoinExchangeCallback, View.OnClickListener,
        ExchangeUpBottomWindow.CallBack, DetailsPageBottomButtonView.ButtonClickNotificationEvent, GoldCallback, ResponsiveHost {

    public PurchaseService purchaseService;

    public long enterTime;

    public ScrollBottomListener scrollBottomListener;

    public MiscHelpers miscHelpers;

    public Context context = null;

    public ResPreviewDescriptionLayout descriptionLayout = null;

    public int resType = 1;

    public int mode = 1;

    public boolean isOffShelf = false;

    public String resId = "";

    public String newRight = "";

    public ThemeItem themeItem = null;

    public boolean hasPayed = false;

    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();

    public ThemeDialogManager classicDesktopHelper = null; // 经典桌面处理类

    public boolean isAiFont = false;

    public GetVipMemberLogin vipLoginTask = null;
    public LoadLocalDataTask loadLocalDataTask = null;
    public int footerPosition;
    public long lastActionTime;
    public ProgressDialog progressDialog2; // 加载进度条
    public final EffectEngineInstallTimeoutTask installTimeoutTask;
    public boolean isLoaded;
    public final int screenType;
    public boolean isResumed;

    public PreviewMultiCallback installCallback;
    public ThemeWallpaperInfoInUse wallpaperInfoInUse;

    /**
     * Checks the installed copy of a widget resource against curEditon and removes stale files.
     * Returns true only when the installed edition needs no update, or when stale files were
     * removed and an etc cache was found and deleted. Returns false for empty arguments, any
     * missing file or directory, any exception, and when no etc cache existed after the removal.
     */
    public boolean onWidgetResUpdated(String packageName, String widgetPackageName, int curEditon) {
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(widgetPackageName)) {
            ThemeLog.d("ResBasePreview", "onWidgetResUpdated :param is null");
            return false;
        }
        ThemeLog.d("ResBasePreview", "onWidgetResUpdated start");
        boolean isWidgetValid = true;
        FileInputStream fileInputStream = null;

        try {
            // Type 16 is passed here and again to the parser below, so the install root and the
            // description format must stay in step.
            String rootPath = InstallPathUtils.getDataInstallPath(16);
            File rootDir = new File(rootPath);
            if (!rootDir.exists()) {
                isWidgetValid = false;
                return isWidgetValid;
            }

            ThemeUtils.chmodDir(rootDir);

            // The package directory is rootPath plus packageName plus "/", so files below are
            // resolved inside it.
            rootPath += packageName + "/";
            File dir = new File(rootPath);
            if (!dir.exists()) {
                isWidgetValid = false;
                return isWidgetValid;
            }

            ApplyThemeUtils.chmodFile(dir);

            // 读取已安装的版本号
            String xmlPath = rootPath + "description.xml";
            File descFile = new File(xmlPath);
            if (!descFile.exists()) {
                ThemeLog.d("ResBasePreview", "description.xml  not exist");
                isWidgetValid = false;
                return isWidgetValid;
            }

            ThemeUtils.chmod(descFile);
            // The stream is closed in the finally block on every return path, including the early
            // ones.
            fileInputStream = new FileInputStream(descFile);

            ResItem resItem = ThemeXmlParser.newParse(fileInputStream, 16);
            int oldEdition = resItem.getEdition();
            // Reads themeItem's name, so themeItem must be set before this is called. A null here
            // is caught below and the method returns false.
            ThemeLog.d("ResBasePreview", "Name : " + themeItem.getName() + " ,oldEdition is " + oldEdition + " , curEditon is " + curEditon);

            // 比较当前值和设计器内置值，当前小旧删除
            if (oldEdition < 1 || oldEdition >= curEditon) {
                isWidgetValid =  true;
                return isWidgetValid;
            }

            // Deletion runs in this order: description.xml, key, widget zip, etc. If a later file
            // is missing, the earlier ones are already gone and the method still returns false.
            descFile.delete();
            ThemeLog.d("ResBasePreview", "onWidgetResUpdated : remove description.xml");
            File keyFile = new File(rootPath, "key");
            if (keyFile.exists()) {
                keyFile.delete();
                ThemeLog.d("ResBasePreview", "onWidgetResUpdated : remove key");
            }

            xmlPath = rootPath + "widget";
            File widgetPath = new File(xmlPath);
            if (!widgetPath.exists()) {
                isWidgetValid = false;
                return isWidgetValid;
            }
            ThemeUtils.chmod(widgetPath);

            File widgetFile = new File(xmlPath, widgetPackageName);
            if (!widgetFile.exists()) {
                ThemeLog.d("ResBasePreview", widgetFile.getPath() + " not exits");
                isWidgetValid = false;
                return isWidgetValid;
            }
            widgetFile.delete();
            ThemeLog.d("ResBasePreview", "onWidgetResUpdated : remove widget zip");
            xmlPath += "/etc";
            File fullCache = new File(xmlPath);
            if (fullCache.exists()) {
                ZipUtils.deleteFile(fullCache);
                ThemeLog.d("ResBasePreview", "onWidgetResUpdated : remove etc");
                isWidgetValid = true;
                return isWidgetValid;
            }
        } catch (Exception e) {
            ThemeLog.e("ResBasePreview", "onWidgetResUpdated err :", e);
            return false;
        } finally {
            VivoIoUtils.closeSilently(fileInputStream);
        }
        return false;
    }

    /**
     * Nothing is applied while the classic desktop prompt is shown.
     */
    public void applyTheme() {
        if (classicDesktopHelper.promptUseClassicDesktopToApplyThemeDialog(context, resType)) {
            return;
        }
        if (CommonUtils2.getInstance().isFold()) {
            // 应用到折叠屏
            final ThemeItem foldInnerRes;
            ThemeItem foldOutRes = null;
            // For an inner resource, the item used on the fold screen is rebuilt from the
            // description.xml of the item that NovolandService returns. If the service, the lookup
            // or the parse fails, foldInnerRes stays null, no related wallpaper is found and the
            // live wallpaper install step is skipped.
            if (themeItem.getIsInnerRes()) {
                NovolandService novolandService = ARouter.getInstance().navigation(NovolandService.class);
                if (novolandService != null) {
                    foldOutRes = novolandService.getResInfoByResId(context, themeItem.getResId());
                }
                if (foldOutRes != null) {
                    String descriptionPath = foldOutRes.getFilePath() + "description.xml";
                    ResItem resItemDescription = ThemeXmlParser.parse(descriptionPath);
                    if (resItemDescription != null) {
                        resItemDescription.setFilePath(foldOutRes.getFilePath());
                        foldInnerRes = ThemeResUtils.resItemToThemeItem(resItemDescription);
                    } else {
                        ThemeLog.e("ResBasePreview", "getResInfoByResId resItem null!");
                        foldInnerRes = null;
                    }
                } else {
                    foldInnerRes = null;
                }
            } else {
                foldInnerRes = themeItem;
            }
            // 获取跳转动态壁纸的数据
            ThemeItem wallpaperItem = null;

            if (foldInnerRes != null) {
                List<ThemeItem> themeItems = foldInnerRes.getRelatedResItems();
                if (themeItems != null && themeItems.size() > 0) {
                    for (ThemeItem item : themeItems) {
                        if (item.getCategory() == 2) {
                            wallpaperItem = item;
                            if (foldOutRes != null) {
                                // This changes the related item inside foldInnerRes's list, not a
                                // copy.
                                wallpaperItem.setDefault(foldOutRes.isDefault());
                            }
                            break;
                        }
                    }
                }
            }

            // 先传入true将壁纸页面创建好
            if (wallpaperItem != null && wallpaperItem.getPackageName() != null && ThemeConstants.ONLINE_LIVE_PKG_NAME.equals(wallpaperItem.getPackageName())
                    && !LiveWallpaperHelper.isLiveWallpaperInstalled(context, wallpaperItem.getPackageName())) {
                // Callback code 4 is the fold path. The non-fold path uses 1. The install is
                // started with themeItem, not wallpaperItem. If the service is missing, the code
                // does not return and carries on to the apply steps below.
                installCallback = new PreviewMultiCallback(this, 4);
                // 直接唤起动态壁纸，安装完毕后回调检测应用
                LiveWallpaperService liveWallpaperService = RouteNavigator.getService(LiveWallpaperService.class);
                if (null != liveWallpaperService) {
                    liveWallpaperService.installLiveWallpaperApk(context, themeItem, installCallback, true, false);
                    return;
                }
            }

            // 下载安装完成后，创建需要弹框
            WallpaperApplyPermissionDialog permissionDialog = ThemeUtils.getApplyPermissionDialog(themeItem, context,
                    new PreviewMultiCallback(this, 5));

            // A shown permission dialog defers applying to callback code 5. Apply only continues
            // here when no dialog is needed.
            if (permissionDialog != null) {
                permissionDialog.show();
            } else {
                ThemeLog.d("ResBasePreview", "doApply startApplyRes" + resType + " mHasPayed = " + hasPayed);
                // A trial right is upgraded to newRight only after payment. Other rights are left
                // as they are.
                if (hasPayed) {
                    if ("try".equals(themeItem.getRight())) {
                        themeItem.setRight(newRight);
                    }
                }

                if (isAiFont) {
                    VivoDataReporter.getInstance().reportAIFontApplyClick(mode);
                }
                if (resType == 105) {
                    boolean isHomeChangeEnable = ApplyThemeHelper.isHomeWallpaperChangeEnable(context);
                    boolean isLockChangeEnable = ApplyThemeHelper.isLockScreenWallpaperChangeEnable(context);
                    // An item of category 105 forces both home and lock to be enabled, whatever
                    // the current settings say.
                    if (themeItem.getCategory() == 105) {
                        isHomeChangeEnable = true;
                        isLockChangeEnable = true;
                    }
                    boolean isAodSwitchOpen = PrefsUtils.isAODSwitchOpen(0);
                    ThemeLog.d("ResBasePreview", "isHomeChangeEnable: " + isHomeChangeEnable +
                            " isLockChangeEnable: " + isLockChangeEnable +  " isAodSwitchOpen: " + isAodSwitchOpen);
                    String livePackName = "";
                    String serviceName = "";
                    String liveResId = "";
                    boolean isSupportTransitionAnim = false; // 支持动态壁纸转场动画
                    boolean isSupportTransitionAnimAod = false; // 支持转场动画，且亮屏息屏显示:Always-On Display
                    boolean canNotLauncherOnly = false;
                    WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
                    ThemeWallpaperInfo wallpaperInfo = null;
                    if (wallpaperItem != null) {
                        livePackName = wallpaperItem.getPackageName();
                        serviceName = wallpaperItem.getServiceName();
                        liveResId = wallpaperItem.getResId();
                        ThemeLog.d("ResBasePreview", "livePackName: " + livePackName
                                + " serviceName: "+ serviceName
                                + " liveResId: "+ liveResId);
                        if (wallpaperOperateService != null) {
                            String applyingWallpaperInfo = wallpaperOperateService.getThemeWallpaperInfoFromThemeItem(wallpaperItem);
                            wallpaperInfo = GsonUtil.json2Bean(applyingWallpaperInfo , ThemeWallpaperInfo.class);
                            ThemeLog.d("ResBasePreview", "is applying wallpaperInfo: " + applyingWallpaperInfo);
                            if (wallpaperInfo != null) {
                                // supportApplyType 24 marks transition animation support. The AOD
                                // variant also needs the clock to be shown.
                                isSupportTransitionAnim = wallpaperInfo.supportApplyType == 24;
                                isSupportTransitionAnimAod = isSupportTransitionAnim && NightPearlUtils.isShowClock();
                                canNotLauncherOnly = wallpaperInfo.isBindWallpaper();
                                ThemeLog.d("ResBasePreview", "is applying wallpaperInfo isApplyingPenetrateWallpaper: " + isSupportTransitionAnim
                                        +  " isSupportPenetrateWallpaperAod: " + isSupportTransitionAnimAod
                                        + " isCanNotLauncherOnly: " + canNotLauncherOnly);
                            }
                        }
                    }
                    // 查询内折屏壁纸是否是穿透壁纸，若是或双屏同时应用，展示弹窗提示
                    boolean isCoverPenetrateWallpaper = false;
                    boolean isCoverNotLauncherOnly = false;
                    // In-use info is read for codes 101 and 103. descriptionOut and the two cover
                    // flags are set only when both parse, and descriptionOut stays empty when
                    // neither is bound.
                    ThemeWallpaperInfo wallpaperInfoInUseMainDesktop = GsonUtil.json2Bean(wallpaperOperateService.getWallpaperInfoInUse(101), ThemeWallpaperInfo.class);
                    ThemeWallpaperInfo wallpaperInfoInUseSecondaryDesktop = GsonUtil.json2Bean(wallpaperOperateService.getWallpaperInfoInUse(103), ThemeWallpaperInfo.class);
                    String descriptionOut = "";
                    if (wallpaperInfoInUseMainDesktop != null && wallpaperInfoInUseSecondaryDesktop != null) {
                        int mainApplyType = wallpaperInfoInUseMainDesktop.supportApplyType;
                        int innerApplyType = wallpaperInfoInUseSecondaryDesktop.supportApplyType;
                        ThemeLog.d("ResBasePreview", "in used wallpaperInfoInUseMainDesktop: " + wallpaperInfoInUseMainDesktop
                                + " wallpaperInfoInUseSecondaryDesktop: " + wallpaperInfoInUseSecondaryDesktop);
                        if (wallpaperInfoInUseMainDesktop.isBindWallpaper() && wallpaperInfoInUseSecondaryDesktop.isBindWallpaper()) {
                            descriptionOut = context.getString(R.string.fold_outer_and_inner_screen);
                        } else if (wallpaperInfoInUseMainDesktop.isBindWallpaper()) {
                            descriptionOut = context.getString(R.string.inner_screen);
                        } else if (wallpaperInfoInUseSecondaryDesktop.isBindWallpaper()) {
                            descriptionOut = context.getString(R.string.out_screen);
                        }
                        isCoverPenetrateWallpaper = mainApplyType == 24 || innerApplyType == 24;
                        isCoverNotLauncherOnly = wallpaperInfoInUseMainDesktop.isBindWallpaper() || wallpaperInfoInUseSecondaryDesktop.isBindWallpaper();
                        ThemeLog.d("ResBasePreview", "in used wallpaperInfo isCoverPenetrateWallpaper: " + isCoverPenetrateWallpaper
                                +  " isCoverNotLauncherOnly: " + isCoverNotLauncherOnly);
                    }
                    // When wallpaperInfo parsed and the field is a ThemeWallpaperInfo, the field
                    // is replaced with a converted copy of type 2. Otherwise the existing field is
                    // changed in place, so it must not be null. With ROM 16,
                    // wallpaperCustomProperty becomes 1 | 0x10 = 0x11.
                    if (wallpaperInfoInUse instanceof ThemeWallpaperInfo && wallpaperInfo != null) {
                        wallpaperInfoInUse = GsonUtil.json2Bean(GsonUtil.bean2Json(wallpaperInfo), ThemeWallpaperInfoInUse.class);
                        wallpaperInfoInUse.type = 2;
                    } else {
                        wallpaperInfoInUse.type = 9;
                        wallpaperInfoInUse.subType = 6;
                        wallpaperInfoInUse.wallpaperCustomProperty = 1;
                        if (OsVersionUtils.isSystemRom16Version()) {
                            wallpaperInfoInUse.wallpaperCustomProperty |= 0x10;
                        }
                    }

                    // 1: 转场动画提示，2: 锁屏与桌面提示，3: 不可单独应用提示，-1: 不弹框
                    int showDialogType = isSupportTransitionAnimAod && (!isHomeChangeEnable || !isLockChangeEnable || !isAodSwitchOpen) &&
                            (isHomeChangeEnable || isLockChangeEnable || isAodSwitchOpen) ? 1 :
                            ((isSupportTransitionAnim && !isSupportTransitionAnimAod || canNotLauncherOnly && !isSupportTransitionAnim && !isCoverPenetrateWallpaper) &&
                            (!isHomeChangeEnable || !isLockChangeEnable) && (isHomeChangeEnable || isLockChangeEnable)) ?
                            2 : (isCoverPenetrateWallpaper || isCoverNotLauncherOnly) &&
                            (!isHomeChangeEnable || !isLockChangeEnable) && (isHomeChangeEnable || isLockChangeEnable)
                            ? 3 :
                            -1;

                    // Type 1 needs AOD transition support with the home, lock and AOD switches
                    // mixed, neither all on nor all off. Types 2 and 3 need exactly one of home
                    // and lock enabled. Type 2 covers a transition without AOD, or a bound
                    // wallpaper without a transition when the in-use one is not penetrating. Type
                    // 3 covers an in-use wallpaper that is penetrating or bound. For example, AOD
                    // transition with home on, lock on and AOD off gives 1. Bound, no transition,
                    // home on and lock off gives 2.
                    if (showDialogType != -1) {
                        // For type 3 exactly one of home and lock is on, so isHomeChangeEnable
                        // alone picks the lock-only or launcher-only wording.
                        String descriptionTitle = showDialogType == 1 ?
                                getString(R.string.show_support_transition_animation_tips) :
                                showDialogType == 2 ?
                                        getString(R.string.show_lock_and_launcher_tips):
                                        isHomeChangeEnable ?
                                                getString(R.string.fold_wallpaper_can_not_lock_only_tips, descriptionOut):
                                                getString(R.string.fold_wallpaper_can_not_launcher_only_tips, descriptionOut);
                        String descriptionSubtitle = showDialogType == 1 ?
                                getString(R.string.off_screen_open_tips) : "";
                        String leftOrOK = getString(showDialogType == 1 ?
                                R.string.apply_to_all : R.string.theme_apply_exchange);
                        ThemeLog.d("ResBasePreview", "showDialogType: " + showDialogType);
                        LockScreenUtils2.showTipsWallpaperDialog(context, new ApplyWallpaperDialogClickListener(this,
                                showDialogType, isAodSwitchOpen, isHomeChangeEnable, isLockChangeEnable), descriptionTitle,
                                descriptionSubtitle, leftOrOK);
                    } else {
                        // applyType is 4 for both with AOD transition, 3 for both without it, 1
                        // for home only, 2 for lock only and -1 for neither. Lock only also forces
                        // type 9, even after the type 2 copy above.
                        if (isHomeChangeEnable && isLockChangeEnable) {
                            if (isSupportTransitionAnimAod) {
                                wallpaperInfoInUse.applyType = 4;
                            } else {
                                wallpaperInfoInUse.applyType = 3;
                            }
                        } else if (isHomeChangeEnable) {
                            wallpaperInfoInUse.applyType = 1;
                        } else if (isLockChangeEnable){
                            wallpaperInfoInUse.type = 9;
                            wallpaperInfoInUse.applyType = 2;
                        } else {
                            wallpaperInfoInUse.applyType = -1;
                        }
                        ApplyParams applyParams = new ApplyParams(isHomeChangeEnable, isLockChangeEnable, wallpaperInfoInUse);
                        applyParams.setSetAod(isAodSwitchOpen);
                        applyInWorkThread(applyParams);
                    }
                } else {
                    // Non-wallpaper types skip all dialog logic and apply directly.
                    startApplyRes(false, true, false, false);
                }
            }
        } else {
            //壁纸带有动态壁纸时需要判断下是否安装，以进行跳转动态壁纸页面
            ThemeItem wallpaperItem = null;
            // Unlike the fold path, this takes related items straight from themeItem and copies no
            // default flag.
            List<ThemeItem> themeItems = themeItem.getRelatedResItems();
            if (themeItems != null && themeItems.size() > 0) {
                for (ThemeItem item : themeItems) {
                    if (item.getCategory() == 2) {
                        wallpaperItem = item;
                        break;
                    }
                }
            }
            // 先传入true将壁纸页面创建好
            if (wallpaperItem != null && wallpaperItem.getPackageName() != null && ThemeConstants.ONLINE_LIVE_PKG_NAME.equals(wallpaperItem.getPackageName())
                    && !LiveWallpaperHelper.isLiveWallpaperInstalled(context, wallpaperItem.getPackageName())) {
                // Callback code 1 here matches code 4 on the fold path, and code 2 below matches
                // code 5.
                installCallback = new PreviewMultiCallback(this, 1);
                // 直接唤起动态壁纸，安装完毕后回调检测应用
                LiveWallpaperService liveWallpaperService = RouteNavigator.getService(LiveWallpaperService.class);
                if (null != liveWallpaperService) {
                    liveWallpaperService.installLiveWallpaperApk(context, themeItem, installCallback, true, false);
                    return;
                }
            }

            // 下载安装完成后，创建需要弹框
            WallpaperApplyPermissionDialog permissionDialog = ThemeUtils.getApplyPermissionDialog(themeItem, context,
                    new PreviewMultiCallback(this, 2));
            if (permissionDialog != null) {
                permissionDialog.show();
            } else {
                ThemeLog.d("ResBasePreview", "doApply startApplyRes" + resType + " mHasPayed = " + hasPayed);
                if (hasPayed) {
                    if ("try".equals(themeItem.getRight())) {
                        themeItem.setRight(newRight);
                    }
                }

                if (isAiFont) {
                    VivoDataReporter.getInstance().reportAIFontApplyClick(mode);
                }
                if (resType == 105) {
                    // The flip confirm dialog shows only on flip devices when "do not remind
                    // again" is unset and the outside-apply setting is 1. A missing setting
                    // defaults to 1, so it counts as enabled.
                    if (CommonUtils2.getInstance().isFlip() && !SharedPrefUtils.getBooleanSpValue(
                            "flip_apply_not_remind_again",
                            false) && GlobalSettingsUtils.getInt(ThemeApp.getInstance(),
                            "theme_apply_outside_enabled", 1) == 1) {
                        FlipApplyThemeConfirmDialog flipApplyThemeConfirmDialog =
                                new FlipApplyThemeConfirmDialog(context);
                        flipApplyThemeConfirmDialog.callBack = new FlipApplyCallback(this);
                        flipApplyThemeConfirmDialog.show();
                    } else {
                        // Without the dialog, applying moves to a background thread as action 3.
                        ThreadManager.getInstance().postRunnable(new PreviewActionRunnable(this, 3));
                    }
                } else {
                    startApplyRes(false, true, false, false);
                }
            }
        }
    }

    // 处理购买按钮点击
    @Override
    public void payOnClick() {
        ThemeLog.i("ResBasePreview", " : payOnClick");
        // An off-shelf resource stops here, before any download or click reporting.
        if (isOffShelf) {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.buy_undercarriage_res_new); // 资源已经下架
            return;
        }
        checkAccountAndDownload(false, true);
        VivoDataReporter.getInstance().reportResPreviewFooterButClick("1",
                resType, footerPosition, resId, false, themeItem, -1, resListInfo);
        // If purchaseService is null, an empty button include string is reported.
        VivoDataReporter.getInstance().reportResPreviewBuyDialogClick("1",
                "1",
                purchaseService != null ? purchaseService.getButtonInclude() : "",
                themeItem);
    }

    @Override
    public void payVipFreeUse(int type) {
        ThemeLog.i("ResBasePreview", " : payVipFreeUse");
        // The network is checked before navigation, so offline taps only show the error toast and
        // report nothing.
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showLongNetworkErrorToast();
            return;
        }
        ResListHelper.gotoMembershipInterestsPage(context, 16, 1,
                this.themeItem);
        VivoDataReporter.getInstance().reportResPreviewBuyDialogClick("1",
                "2",
                purchaseService != null ? purchaseService.getButtonInclude() : "",
                themeItem);
    }

}
