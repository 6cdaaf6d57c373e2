package com.evmerel.theme.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.tryuse.TryUseUtils;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.operation.AdvertiseMent.DefaultUpCache;
import com.evmerel.theme.operation.AdvertiseMent.UpLoader;
import com.evmerel.theme.recyclerview.FullyGridLayoutManager;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.DisassembleApplyManager;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.LockScreenUtils2;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeXmlParser;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.StorageCacheManager;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.PreviewHeaderLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;
import com.evmerel.theme.widget.component.ResListGridDecoration;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.nightpearl.utils.PrefsUtils;

import app.eventbus.EventBusHelper;
import gb.GoldCallback;
import app.fold.FoldStateTracker;
import app.service.RouteNavigator;
import app.delete.EditDeleteCallback;
import app.clock.NightPearlUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CuteThemePreviewFragment extends androidx.fragment.app.Fragment implements NetworkChangeListener2, DialogButtonListener,
    SpanClickListener, EditDeleteCallback, MessageHandler2, IncidentCallback, View.OnClickListener,
    GoldCallback {
    public boolean mFooterDividerVisible;
    public View contentView;
    public int dialogType = -1;
    public FragmentActivity activity = null;
    public Bundle argBundle = null;
    public VToolbar toolbar;
    public Context context = null;
    public boolean hasPayed = false;
    public TextView emptyHintText = null;
    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public ConstraintLayout authorLayoutEx = null;
    public ResPreviewDescriptionLayout descriptionLayout = null;
    public PreviewHeaderLayout headerLayout = null;
    public EasyDragViewPager viewPager = null;
    public VRecyclerView recyclerView = null;
    public ResRecyclerViewAdapter previewAdapter = null;
    public View rootView;
    public int resType = 1;
    public ThemeDialogManager mDialogHelper = null;
    public ArrayList applyTypes;
    public ThemeItem themeItem = null;
    public ThemeWallpaperInfoInUse wallpaperInUse;
    public UpLoader upLoader;
    public FoldStateTracker screenConfigHelper;

    /**
     * Returns whether the VIP retain dialog should be shown. It is always false once the resource
     * has been paid for. For resType 105 the theme and its related lock screen and wallpaper items
     * are checked; otherwise the disassemble apply items are checked.
     */
    public final boolean isVipRetainRequired() {

        boolean isNeedRetainShowVipRetainDialog = false;

        if (!this.hasPayed) {

//1. 针对压缩主题的VIP挽留，判断的是 TryUseUtils.isCurVipRetain() 是否 true，也会检查其关联的锁屏、壁纸资源。
            if (this.resType == 105) {
                if (TryUseUtils.isCurVipRetain(this.context, 1)) {
                    return true;
                }
                ThemeItem currentItem = this.themeItem;
                if (currentItem != null) {
                    ThemeItem parsedItem;
                    // Inner resources are looked up again and their description.xml is parsed to
                    // get related items. The path is joined directly with "description.xml", so
                    // getFilePath must already end with a separator. If the service, the lookup or
                    // the parse gives null, no related items are checked.
                    if (currentItem.getIsInnerRes()) {
                        NovolandService novolandService = ARouter.getInstance().navigation(NovolandService.class);
                        parsedItem = null;
                        ThemeItem resInfoByResId;
                        if (novolandService != null) {
                            resInfoByResId = novolandService.getResInfoByResId(this.context, this.themeItem.getResId());
                        } else {
                            resInfoByResId = null;
                        }
                        if (resInfoByResId != null) {
                            ResItem localDescription = ThemeXmlParser.parse(resInfoByResId.getFilePath() + "description.xml");
                            if (localDescription != null) {
                                localDescription.setFilePath(resInfoByResId.getFilePath());
                                parsedItem = ThemeResUtils.resItemToThemeItem(localDescription);
                            } else {
                                ThemeLog.error("CuteThemePreviewFragment", "query, resItem is null, local!");
                            }
                        }
                    } else {
                        parsedItem = currentItem;
                    }

                    if (parsedItem != null) {
                        List<ThemeItem> relatedList = parsedItem.getRelatedResItems();
                        if (relatedList != null && !relatedList.isEmpty()) {
                            for (ThemeItem subItem : relatedList) {
                                // The first related item with a retaining category returns true.
                                // Category 7 skips the category 4 test through continue, and other
                                // categories are ignored.
                                if (subItem.getCategory() == 7) {
                                    if (TryUseUtils.isCurVipRetain(this.context, 7)) {
                                        return true;
                                    }
                                    continue;
                                }
                                if (subItem.getCategory() == 4 && TryUseUtils.isCurVipRetain(this.context, 4)) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
//2. 针对拆分应用，只要有一个拆分应用的项目设置了VIP挽留就返回 true
            else {
                Map<Integer, DisassembleApplyItem> disassembleApplyMap = DisassembleApplyManager.getDisassembleApplyItemMap();
                // An empty applyTypes means all disassemble types are checked. applyTypes must be
                // non-null here, since isEmpty and toString are called on it.
                ArrayList demoShowApplyTypes = applyTypes.isEmpty() ? DisassembleApplyManager.getAllDisassembleApplyTypes() : applyTypes;
                ThemeLog.info("CuteThemePreviewFragment", "needShowRetainResSwitchTipDialog: ApplyTypes data is " + applyTypes.toString());
                // This falls back to the plain per-resType check. When resType is 1 and the loop
                // finds no retaining item, the method returns false without calling isCurVipRetain
                // for resType 1.
                if (this.resType != 1 || demoShowApplyTypes.isEmpty() || disassembleApplyMap == null) {


//3. 其他资源类型，判断的是  TryUseUtils.isCurVipRetain 是否返回 true，（拆分应用 resType = 1，压缩 resType = 105）
                    isNeedRetainShowVipRetainDialog = TryUseUtils.isCurVipRetain(this.context, resType);

                } else {
                    for(int i = 0; i < demoShowApplyTypes.size(); ++i) {
                        DisassembleApplyItem disassembleApplyItem = disassembleApplyMap.get(demoShowApplyTypes.get(i));
                        if (disassembleApplyItem != null && disassembleApplyItem.isVipRetain) {
                            return true;
                        }
                    }
                }
            }
        }

        return isNeedRetainShowVipRetainDialog;
    }
    /**
     * When space is short, the views are not built, but the VIP status, the event bus and the
     * uploader are still set up. The clear space dialog opens only if the manage space dialog was
     * not shown. If initData fails, the view setup is skipped the same way.
     */
    public final void initOnCreate(Bundle bundle) {
        ThemeLog.verbose("CuteThemePreviewFragment", "onCreate start.");
        if (!StorageCacheManager.getInstance().isEnoughSpace()) {
            if (this.mDialogHelper != null && !this.mDialogHelper.showManageSpaceDialog(this.activity)) {
                this.mDialogHelper.showClearSpaceDialog();
            }
        } else if (this.initData(bundle)) {
            this.recyclerView = (VRecyclerView)this.rootView.findViewById(R.id.resource_scrollview);
            FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this.context, 3);
            layoutManager.setRecycleChildrenOnDetach(true);
            this.recyclerView.setLayoutManager(layoutManager);
            this.previewAdapter = new ResRecyclerViewAdapter(this.recyclerView, this.resType, 2, true);
            this.previewAdapter.setSpecialListType(2);
            this.recyclerView.addItemDecoration(new ResListGridDecoration(this.context, this.resType));
            if (this.headerLayout == null) {
                this.headerLayout = new PreviewHeaderLayout(this.context);
            }
            previewAdapter.addHeaderView(headerLayout);
            final int spanCount = layoutManager.getSpanCount();
            // The header spans the full row of 3 columns, so the preview items start on the next
            // row.
            layoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(this,spanCount));
            this.recyclerView.setAdapter(this.previewAdapter);
            if (this.themeItem != null && this.themeItem.getIsInnerRes()) {
                this.setupViews();
                this.initBtnState();
            } else {
                this.setupViews();
                this.initBtnState();
            }
        }

        updateVipStatus();
        // The guard keeps a second initOnCreate from registering the same subscriber twice.
        if (!EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().register(this);
        }

        // 本地广告
        this.upLoader = UpLoader.getInstance();
        this.upLoader.setCache(new DefaultUpCache(new File(UpLoader.DEFAULT_CACHE_PATH)));
        this.upLoader.start(this.context);

        this.screenConfigHelper = new FoldStateTracker(this.context);
    }

    /**
     * The resulting wallpaper info is either applied at once or passed to a tips dialog. Only the
     * dialog path sets no applyType here.
     */
    public final void applyWallpaperTheme(ThemeItem applyItem) {
        boolean isHomeChangeEnable = ApplyThemeHelper.isHomeWallpaperChangeEnable(this.context);
        boolean isLockChangeEnable = ApplyThemeHelper.isLockScreenWallpaperChangeEnable(this.context);
        // Category 105 ignores the system switches and always applies to both home and lock
        // screen.
        if (this.themeItem.getCategory() == 105) {
            isHomeChangeEnable = true;
            isLockChangeEnable = true;
        }
        boolean isAodSwitchOpen = PrefsUtils.isAODSwitchOpen(0);
        ThemeLog.debug("CuteThemePreviewFragment", "isHomeChangeEnable: " + isHomeChangeEnable + " isLockChangeEnable: " + isLockChangeEnable + " isAodSwitchOpen: " + isAodSwitchOpen);
        boolean isSupportPenetrateWallpaper = false;
        boolean isSupportPenetrateWallpaperAod = false;
        boolean isCanNotLauncherOnly = false;
        WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
        ThemeWallpaperInfo applyingWallpaperInfo = null;
        if (applyItem != null) {
            String livePackName = applyItem.getPackageName();
            String serviceName = applyItem.getServiceName();
            String liveResId = applyItem.getResId();
            ThemeLog.debug("CuteThemePreviewFragment", "livePackName: " + livePackName + " serviceName: " + serviceName + " liveResId: " + liveResId);
            if (wallpaperOperateService != null) {
                String wallpaperInfoJsonForm = wallpaperOperateService.getThemeWallpaperInfoFromThemeItem(applyItem);
                applyingWallpaperInfo = GsonUtil.json2Bean(wallpaperInfoJsonForm, ThemeWallpaperInfo.class);
                ThemeLog.debug("CuteThemePreviewFragment", "is applying wallpaperInfo: " + wallpaperInfoJsonForm);
                if (applyingWallpaperInfo != null) {
                    // Bit 16 is tested as a flag. For example, 24 (16|8) and 16 pass, and 8 fails.
                    isSupportPenetrateWallpaper = 16 == (applyingWallpaperInfo.supportApplyType & 16);
                    // The AOD variant needs penetrate support and a shown clock.
                    isSupportPenetrateWallpaperAod = isSupportPenetrateWallpaper && NightPearlUtils.isShowClock();
                    isCanNotLauncherOnly = applyingWallpaperInfo.isBindWallpaper();
                    ThemeLog.debug("CuteThemePreviewFragment", "is applying wallpaperInfo isApplyingPenetrateWallpaper: " + isSupportPenetrateWallpaper + " isSupportPenetrateWallpaperAod: " + isSupportPenetrateWallpaperAod + " isCanNotLauncherOnly: " + isCanNotLauncherOnly);
                }
            }
        }
        String wallpaperInfoInUseJsonForm = wallpaperOperateService.getWallpaperInfoInUse(101);
        ThemeWallpaperInfo wallpaperInfoInUseMainDesktop = GsonUtil.json2Bean(wallpaperInfoInUseJsonForm, ThemeWallpaperInfo.class);
        String wallpaperInfoInUseJsonFormSecondaryDesktop = wallpaperOperateService.getWallpaperInfoInUse(103);
        ThemeWallpaperInfo wallpaperInfoInUseSecondaryDesktop = GsonUtil.json2Bean(wallpaperInfoInUseJsonFormSecondaryDesktop, ThemeWallpaperInfo.class);
        boolean isCoverNotLauncherOnly = false;
        boolean isCoverPenetrateWallpaper = false;
        String screenType = "";
        // Both in-use infos must parse. Otherwise the cover flags stay false and screenType stays
        // empty, and the type 3 tip is built with an empty screen name.
        if (wallpaperInfoInUseMainDesktop != null && wallpaperInfoInUseSecondaryDesktop != null) {
            int inUseMainDesktop = wallpaperInfoInUseMainDesktop.supportApplyType;
            int inUseSecondaryDesktop = wallpaperInfoInUseSecondaryDesktop.supportApplyType;
            ThemeLog.debug("CuteThemePreviewFragment", "in used wallpaperInfoInUseMainDesktop: " + wallpaperInfoInUseMainDesktop + " wallpaperInfoInUseSecondaryDesktop: " + wallpaperInfoInUseSecondaryDesktop);
            // 根据内外屏是否绑定壁纸，得到提示中的屏幕名称
            if (wallpaperInfoInUseMainDesktop.isBindWallpaper() && wallpaperInfoInUseSecondaryDesktop.isBindWallpaper()) {
                screenType = this.context.getString(R.string.fold_outer_and_inner_screen);
            } else if (wallpaperInfoInUseMainDesktop.isBindWallpaper()) {
                screenType = this.context.getString(R.string.inner_screen);
            } else if (wallpaperInfoInUseSecondaryDesktop.isBindWallpaper()) {
                screenType = this.context.getString(R.string.out_screen);
            }
            // This is an exact match on 24, not a bit test, so an in-use value of 16 or 28 does
            // not count as covering.
            isCoverPenetrateWallpaper = inUseMainDesktop == 24 || inUseSecondaryDesktop == 24;
            isCoverNotLauncherOnly = wallpaperInfoInUseMainDesktop.isBindWallpaper() || wallpaperInfoInUseSecondaryDesktop.isBindWallpaper();
            ThemeLog.debug("CuteThemePreviewFragment", "in used wallpaperInfo isCoverPenetrateWallpaper: " + isCoverPenetrateWallpaper + " isCoverNotLauncherOnly: " + isCoverNotLauncherOnly);
        }

        // With parsed apply info, wallpaperInUse is replaced by a JSON copy of it typed 2.
        // Otherwise the existing object is marked type 9 and cropped.
        if (this.wallpaperInUse instanceof ThemeWallpaperInfo && applyingWallpaperInfo != null) {
            String wallpaperInfoStrings = GsonUtil.bean2Json(applyingWallpaperInfo);
            this.wallpaperInUse = GsonUtil.json2Bean(wallpaperInfoStrings, ThemeWallpaperInfoInUse.class);
            wallpaperInUse.type = 2;
        } else {
            wallpaperInUse.type = 9;
            wallpaperInUse.needCrop = true;
            wallpaperInUse.subType = 6;
            wallpaperInUse.wallpaperCustomProperty = 1;
            if (OsVersionUtils.isSystemRom16Version()) {
                // On ROM 16 the property becomes 1|16 = 17.
                wallpaperInUse.wallpaperCustomProperty |= 16;
            }
        }
        int showDialogType = -1;
        // Type 1 fires when some but not all of home, lock and AOD are enabled. For example, home
        // on, lock off and AOD on gives 1. All off, or all on, shows no dialog.
        if (isSupportPenetrateWallpaperAod && (!isHomeChangeEnable || !isLockChangeEnable || !isAodSwitchOpen) && (isHomeChangeEnable || isLockChangeEnable || isAodSwitchOpen)) {
            showDialogType = 1;
        } else if ((isSupportPenetrateWallpaper && !isSupportPenetrateWallpaperAod || isCanNotLauncherOnly && !isSupportPenetrateWallpaper && !isCoverPenetrateWallpaper) && (!isHomeChangeEnable || !isLockChangeEnable) && (isHomeChangeEnable || isLockChangeEnable)) {
            showDialogType = 2;
        } else if ((isCoverPenetrateWallpaper || isCoverNotLauncherOnly) && (!isHomeChangeEnable || !isLockChangeEnable) && (isHomeChangeEnable || isLockChangeEnable)) {
            showDialogType = 3;
        }

        if (showDialogType != -1) {
            String tips;
            if (showDialogType == 1) {
                tips = this.getString(R.string.show_support_transition_animation_tips);
            } else if (showDialogType == 2) {
                tips = this.getString(R.string.show_lock_and_launcher_tips);
            } else if (isHomeChangeEnable) {
                tips = this.getString(R.string.fold_wallpaper_can_not_lock_only_tips, screenType);
            } else {
                tips = this.getString(R.string.fold_wallpaper_can_not_launcher_only_tips, screenType);
            }

            // Only type 1 gets the off-screen extra tip and the "apply to all" button. The other
            // types use the exchange label with an empty extra tip.
            String protip1 = showDialogType == 1 ? this.getString(R.string.off_screen_open_tips) : "";
            String applyButton = this.getString(showDialogType == 1 ? R.string.apply_to_all : R.string.theme_apply_exchange);
            ThemeLog.debug("CuteThemePreviewFragment", "showDialogType: " + showDialogType);
            // The listener receives the switch states so it can finish the apply itself. No apply
            // task is posted on this path.
            ThemeApplyDialogListener listener = new ThemeApplyDialogListener(this, showDialogType, isAodSwitchOpen, isHomeChangeEnable, isLockChangeEnable);
            LockScreenUtils2.showTipsWallpaperDialog(this.context, listener, tips, protip1, applyButton);
        } else {
            // Both sides give 4 with AOD penetrate, else 3. Home only gives 1. Lock only gives 2
            // and forces type 9. Neither side gives -1, which is still posted.
            if (isHomeChangeEnable && isLockChangeEnable) {
                if (isSupportPenetrateWallpaperAod) {
                    this.wallpaperInUse.applyType = 4;
                } else {
                    this.wallpaperInUse.applyType = 3;
                }
            } else if (isHomeChangeEnable) {
                wallpaperInUse.applyType = 1;
            } else if (isLockChangeEnable) {
                this.wallpaperInUse.type = 9;
                this.wallpaperInUse.applyType = 2;
            } else {
                this.wallpaperInUse.applyType = -1;
            }

            // Type 9 is always marked official. Default wallpapers get subType 10, others 6.
            if (wallpaperInUse.type == 9) {
                if (wallpaperInUse.isDefaultWallpaper) {
                    wallpaperInUse.subType = 10;
                    wallpaperInUse.isOfficial = true;
                } else {
                    wallpaperInUse.subType = 6;
                    wallpaperInUse.isOfficial = true;
                }
            }

            // An empty wallpaper name falls back to the theme name, if a theme item exists.
            if (TextUtils.isEmpty(wallpaperInUse.wallpaperName) && this.themeItem != null) {
                wallpaperInUse.wallpaperName = this.themeItem.getName();
            }

            ThemeLog.nof("CuteThemePreviewFragment", "isSupportPenetrateWallpaperAod :" + isSupportPenetrateWallpaperAod + "themeWallpaperInfoInUse : " + this.wallpaperInUse);
            ApplyParams applyParams = new ApplyParams(isHomeChangeEnable, isLockChangeEnable, this.wallpaperInUse);
            applyParams.setSetAod(isAodSwitchOpen);
            this.postApplyTask(applyParams);
        }
    }

    /**
     * Before applying, the lock engine version is copied from the locally installed copy, when one
     * is found by package id. If the classic desktop prompt is shown, nothing is applied.
     */
    public final void applyTheme(boolean isFromNet, boolean isApply, boolean isRecoverCurrentTheme) {
        if (isApply) {
            ThemeItem itemLocal = null;
            if (!TextUtils.isEmpty(this.themeItem.getPackageId())) {
                itemLocal = ThemeUtils.getThemeItem(this.context, this.themeItem.getPackageId(), this.themeItem.getCategory());
            }

            if (itemLocal != null) {
                this.themeItem.setLockEngineVer(itemLocal.getLockEngineVer());
            }
        }

        if (this.mDialogHelper.promptUseClassicDesktopToApplyThemeDialog(this.context, this.resType)) {
            return;
        }

        if (this.resType == 1) {
            // A missing setting reads as 1, so an unset switch counts as enabled.
            int intDesktopSwitch = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "change_launcher_wallpaper_enable", 1);
            int intLockscreenSwitch = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "change_lockscreen_wallpaper_enable", 1);
            if (intDesktopSwitch == 1 && intLockscreenSwitch == 1) {
                this.applyDirectly(isFromNet, isRecoverCurrentTheme);
            } else if (SharedPrefUtils.getIntSPValue("theme_apply_dailog_show_num", 0) < 2) {
                int dialogShowNum = SharedPrefUtils.getIntSPValue("theme_apply_dailog_show_num", 0);
                String title = this.context.getString(R.string.continue_to_apply_theme_title);
                String msg = "";
                // If a switch holds a value other than 0 or 1, the message stays empty.
                if (intDesktopSwitch == 0 && intLockscreenSwitch == 1) {
                    msg = this.context.getString(R.string.change_desktop_wallpaper_msg);
                } else if (intDesktopSwitch == 1 && intLockscreenSwitch == 0) {
                    msg = this.context.getString(R.string.change_lockscreen_wallpaper_msg);
                } else if (intDesktopSwitch == 0 && intLockscreenSwitch == 0) {
                    msg = this.context.getString(R.string.change_desktop_lockscreen_wallpaper_msg);
                }

                String apply = this.context.getString(R.string.continue_use);
                String cancel = this.context.getString(R.string.cancel);
                WallpaperSwitchDialogListener wallpaperSwitchDialogListener =
                    new WallpaperSwitchDialogListener(this, intDesktopSwitch, intLockscreenSwitch, isFromNet);
                PreviewDialogListener previewDialogListener = new PreviewDialogListener(this, isFromNet);
                DialogUtils.showDialogWithText(this.context, title, msg, apply, cancel, wallpaperSwitchDialogListener, previewDialogListener);
                SharedPrefUtils.putIntSPValue("theme_apply_dailog_show_num", dialogShowNum + 1);
            } else {
                this.applyDirectly(isFromNet, isRecoverCurrentTheme);
            }
        } else {
            this.applyDirectly(isFromNet, isRecoverCurrentTheme);
        }
    }

    /**
     * The description stub is inflated once, on first show. Afterwards findViewById returns null
     * for the stub id, so the cached layout is reused. Hiding before the first show does nothing.
     */
    public final void setDescriptionVisible(boolean isVisible) {
        if (isVisible) {
            if (this.descriptionLayout == null) {
                ViewStub descriptionStub = (ViewStub)this.rootView.findViewById(R.id.preview_description_layout_stub);
                if (descriptionStub != null) {
                    this.descriptionLayout = (ResPreviewDescriptionLayout)descriptionStub.inflate();
                    this.contentView = this.descriptionLayout.findViewById(R.id.description_div_view);
                    ThemeUtils.setNightMode(this.contentView,0);
                }
            }

            if (this.descriptionLayout != null) {
                this.descriptionLayout.setVisibility(View.VISIBLE);
            }
        } else if (this.descriptionLayout != null) {
            this.descriptionLayout.setVisibility(View.GONE);
        }

    }
}
