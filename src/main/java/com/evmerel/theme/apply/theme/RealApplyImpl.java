/*
 * Builds and runs the chain of apply steps for one theme item. The base item and the ApplyParams
 * come in through newRealApply, and the per-resource DisassembleApplyItem list is taken from those
 * params. constructionInterceptorList reads that list, the inherited endTry flag, the apply state
 * and the device state to pick which steps to add. When it returns a list,
 * FileOperationInterceptor is first and TailApply is last. preExecute does backups and
 * apply-status reporting before the chain. success persists state, sends broadcasts and
 * notifications, and clears try-use backups. fail saves the persist items and reports the failure.
 * The helper lookups getRelatedResItem and getThirdThemeItemRestore choose which ThemeItem each
 * step receives.
 */
package com.evmerel.theme.apply.theme;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import app.zalvidor.params.ZalvidorApplyParams;
import app.account.BusinessAbilityHelper;
import app.builder.DownloadTaskWrapper;
import app.builder.ThemeNotificationBuilder;
import app.customcall.ResNotificationMgr;
import app.download2.ResNotificationSender;
import app.flip.FlipUtils;
import app.resmgr.ResMgrFactoryProvider;
import app.service.RouteNavigator;
import report.DataReporter;
import ffpm.FFPMHelper;

import com.evmerel.individualize.service.LocalEditThemeManagerService;
import com.evmerel.individualize.service.OfficialThemeService;
import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyCallback;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.all_apply.AllClockApply;
import com.evmerel.theme.apply.all_apply.AllFontApply;
import com.evmerel.theme.apply.all_apply.AllUnLockApply;
import com.evmerel.theme.apply.design.ChainParams;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.apply.design.RealApply;
import com.evmerel.theme.apply.official.impl.CardApply;
import com.evmerel.theme.apply.official.impl.EditerThemeTempleWallpaperApply;
import com.evmerel.theme.apply.official.impl.FlipApply;
import com.evmerel.theme.apply.official.impl.PhoneCallSkinApply;
import com.evmerel.theme.apply.official.impl.SystemStyleApply;
import com.evmerel.theme.apply.official.impl.TailApply;
import com.evmerel.theme.apply.official.impl.ThemeWallpaperApply;
import com.evmerel.theme.apply.official.impl.TryEndApply;
import com.evmerel.theme.apply.theme.impl.ControlCenterApply;
import com.evmerel.theme.apply.theme.impl.FileOperationInterceptor;
import com.evmerel.theme.apply.theme.impl.ThirdNotifyApply;
import com.evmerel.theme.apply.theme.impl.ThirdThemeDesktopApply;
import com.evmerel.theme.apply.theme.impl.ThirdThemeFlipApply;
import com.evmerel.theme.apply.theme.impl.ThirdThemeIconApply;
import com.evmerel.theme.apply.theme.impl.ThirdThemeLockWallpaperApply;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.flip.FlipStyleService;
import com.evmerel.theme.utils.BackupAndRestoreHelper;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.AodRelationUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Instances come only from newRealApply because the constructor is private. Hooks inherited from
 * RealApply are overridden here, and the inherited endTry and mContext are read throughout.
 */
public class RealApplyImpl extends RealApply {

    private static final String TAG = "RealApplyImpl";

    /**
     * Item being applied. It is the fallback for most steps, and several steps below mutate it:
     * its lock and home flags are set when it is backed up, and the color flag is set in the clock
     * branch when it is used there.
     */
    public final ThemeItem baseTheme;
    public final ApplyParams params;
    /**
     * Same reference as params.getDisassembleApplyItems(). When it is null,
     * checkConstructionInterceptorListParams returns false. When it is null or empty,
     * constructionInterceptorList returns null.
     */
    private final List<DisassembleApplyItem> mDisassembleApplyItems;

    /**
     * item 不为空时执行 block，并返回 item
     */
    public static <T> T by(T item, Consumer<T> block) {
        // Always returns item, so a caller learns whether block ran by testing the result against
        // null.
        if (null != item) {
            block.accept(item);
        }
        return item;
    }

    /**
     * Thin wrapper so each call site can pass the instance's item list implicitly.
     */
    private DisassembleApplyItem getDisassembleApplyItem(int disassembleApplyResType, int disassembleApplySubResType) {
        return DisassembleApplyItem.getDisassembleApplyItem(mDisassembleApplyItems, disassembleApplyResType, disassembleApplySubResType);
    }

    /**
     * 取第一个不为空的值执行 block，并返回该值
     */
    public static <T> T by(T item, T item2, Consumer<T> block) {
        // At most one block call, and item wins over item2. Example: item null and item2 set means
        // block(item2) runs and item2 is returned. When both are null nothing runs and null is
        // returned.
        if (null != item) {
            block.accept(item);
            return item;
        } else if (null != item2) {
            block.accept(item2);
            return item2;
        } else {
            return null;
        }
    }

    /**
     * Passes -1 as the sub type. The static DisassembleApplyItem.getDisassembleApplyItem decides
     * how -1 is matched.
     */
    private DisassembleApplyItem getDisassembleApplyItem(int disassembleApplyResType) {
        return getDisassembleApplyItem(disassembleApplyResType, -1);
    }

    /**
     * Passing -1 as the sub type selects the per-category mapping in the loop of the
     * three-argument overload.
     */
    public ThemeItem getRelatedResItem(ThemeItem baseItem, int resType) {
        return getRelatedResItem(baseItem, resType, -1);
    }

    /**
     * Two-stage lookup. An explicit disassemble item with useResSubType 115 is loaded by its
     * usePackId and useResType. Otherwise the first of baseItem's related items whose category
     * fits resType is returned. Returns null when nothing fits. baseItem and its related-item list
     * must be non-null whenever the loop is reached.
     */
    public ThemeItem getRelatedResItem(ThemeItem baseItem, int resType, int disassembleApplySubResType) {
        List<ThemeItem> relatedResItems = baseItem.getRelatedResItems();
        if (mDisassembleApplyItems != null) {
            DisassembleApplyItem disassembleApplyItem = DisassembleApplyItem.getDisassembleApplyItem(mDisassembleApplyItems, resType, disassembleApplySubResType);
            // Only sub type 115 entries redirect to another package. Any other entry falls through
            // to the related-item scan.
            if (null != disassembleApplyItem && disassembleApplyItem.useResSubType == 115) {
                ThemeItem themeItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), disassembleApplyItem.usePackId, disassembleApplyItem.useResType);
                // If the package lookup finds nothing, the scan below still runs instead of
                // returning null.
                if (themeItem != null) {
                    return themeItem;
                }
            }
        }

        // List order decides ties, because the first matching related item is returned.
        for (ThemeItem item : relatedResItems) {
            // With sub type -1 the pairs are resType 114 to category 7, 110 to 5, 116 to 107 and
            // 117 to 106. Any other resType, such as 115, yields null here and can only be
            // resolved by the explicit entry above.
            if (disassembleApplySubResType == -1) {
                if (resType == 114 && item.getCategory() == 7) {
                    return item;
                }
                if (resType == 110 && item.getCategory() == 5) {
                    return item;
                }

                if (resType == 116 && item.getCategory() == 107) {
                    return item;
                }
                if (resType == 117 && item.getCategory() == 106) {
                    return item;
                }
            } else {
                // The only other sub type handled is 113. It accepts resType 109 or 113 with
                // category 32, so any other sub type always yields null from the loop.
                if (disassembleApplySubResType == 113) {
                    if ((resType == 109 || resType == 113)
                            && item.getCategory() == 32) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * params must be non-null, because its item list is read here.
     */
    private RealApplyImpl(Context context, ThemeItem currentTheme, ApplyParams params, ApplyCallback callback) {
        super(context, callback);
        this.baseTheme = currentTheme;
        this.params = params;
        this.mDisassembleApplyItems = params.getDisassembleApplyItems();
    }

    /**
     * Copies the lock and home screen choices onto baseTheme, then writes the whole item as JSON
     * to "lastOfficialData" under DATA_ROOT_PATH. It is reached only from preExecute, for category
     * 105 with an apply type other than 2 and 3.
     */
    private static void backupLastOfficialData(ThemeItem baseTheme, ApplyParams params1) {
        baseTheme.setSetLockScreen(params1.isSetLockScreen());
        baseTheme.setSetHomeScreen(params1.isSetHomeScreen());
        ThemeFileUtils.writeFile(ThemeConstants.DATA_ROOT_PATH, "lastOfficialData", GsonUtil.bean2Json(baseTheme));
    }

    /**
     * Single public way to create this class. The arguments are stored as given.
     */
    public static RealApply newRealApply(Context context, ThemeItem whichTheme, ApplyParams params1, ApplyCallback callback) {
        return new RealApplyImpl(context, whichTheme, params1, callback);
    }

    @Override
    public ChainParams buildChainParams() {
        // Only apply type 1 with a non-empty vip end list turns on ignoring single-step failures.
        // Every other case keeps the ChainParams defaults.
        ChainParams chainParams = new ChainParams();
        if (params.getApplyType() == 1) {
            if (null != params.getVipEndTypeAndItems() && params.getVipEndTypeAndItems().size() > 0) {
                chainParams.setIgnoreSingleApplyFail(true);
            }
        }
        return chainParams;
    }

    @Override
    public boolean checkConstructionInterceptorListParams() {

        // Rejects construction before any list is built, so the later code may dereference
        // baseTheme and the item list.
        if (null == baseTheme || mDisassembleApplyItems == null) {
            ThemeLog.e(TAG, "item is null! apply execute failed");
            return false;
        }
        return true;
    }

    @Override
    public List<Interceptor> constructionInterceptorList() {
        // A null return here, like the empty-list case below, means no interceptor chain is built.
        if (null == params) {
            return null;
        }
        if (mDisassembleApplyItems == null || mDisassembleApplyItems.isEmpty()) {
            return null;
        }
        int applyState = params.getApplyState();
        int from = params.getApplyType();
        ThemeLog.i(TAG, "constructionInterceptorList: applyState = " + applyState + " applyType = " + from);
        // When applyState is 1, AOD info is backed up first unless the current clock id already
        // equals the try-use clock id, for example when both ids for type 7 are the same string.
        if (applyState == 1) {
            final boolean isTryUsingClock = TextUtils.equals(ThemeUtils.getCurrentUseId(7), TryUseUtils.getTryUseId(ThemeApp.getInstance(), 7));
            ThemeLog.i(TAG, "constructionInterceptorList: isTryUsingClock = " + isTryUsingClock);
            if (!isTryUsingClock) {
                AodRelationUtils.backupAodInfoBeforeTryuse();
            }
        }
        // Publishes endTry on the helper singleton before any step is built, so the steps see the
        // same value.
        ApplyThemeHelper.getInstance().setEndTryUse(endTry);
        List<Interceptor> interceptorList = new ArrayList<>();
        // Added first and unconditionally, so it is ahead of every step below.
        interceptorList.add(Interceptor.Factory.create(new FileOperationInterceptor(baseTheme, params, endTry)));
        // System style is applied when either the 112 or the 111 entry carries sub type 114.
        if (DisassembleApplyItem.contains(mDisassembleApplyItems, 112, 114)
                || DisassembleApplyItem.contains(mDisassembleApplyItems, 111, 114)) {
            interceptorList.add(Interceptor.Factory.create(new SystemStyleApply(baseTheme, params)));
        }

        // The third-party icon step is only added when a try period ends and a 111/115 entry
        // exists.
        if (endTry && DisassembleApplyItem.contains(mDisassembleApplyItems, 111, 115)) {
            by(getDisassembleApplyItem(111, 115), dio -> addThirdIconApply(interceptorList, dio));
        }

        // The 115 entry takes precedence over the 114 entry, so at most one control-center step is
        // added.
        if (DisassembleApplyItem.contains(mDisassembleApplyItems, 118, 115)
                || DisassembleApplyItem.contains(mDisassembleApplyItems, 118, 114)) {
            by(getDisassembleApplyItem(118, 115),
                    getDisassembleApplyItem(118, 114),
                    dio -> addControlCenterApply(interceptorList, dio)
            );
        }

        // This flag is reset to false at the start of success, so it only affects the chains built
        // before a successful apply.
        boolean isNeedRestoreDefWallpaper = MmkvUtils.getBooleanValue("isNeedRestoreDefWallpaper", false);
        ThemeLog.i(TAG, "constructionInterceptorList: isNeedRestoreDefWallpaper = " + isNeedRestoreDefWallpaper);
        // Takes the wallpaper path unless a try is ending, restore is not requested and there are
        // two or more items. Example: endTry true, flag false and three items add TryEndApply
        // instead. One item or a set flag still takes the wallpaper path.
        if (!endTry || isNeedRestoreDefWallpaper || mDisassembleApplyItems.size() <= 1) {
            by(
                    getDisassembleApplyItem(109, 114),
                    getDisassembleApplyItem(113, 114),
                    dio -> addThemeWallpaperApply(isNeedRestoreDefWallpaper, interceptorList, dio)
            );
        } else {
            interceptorList.add(Interceptor.Factory.create(new TryEndApply(params)));
        }

        // True when a 109/113 or 113/113 entry exists, even if addEditerTempleWallpaperApply then
        // finds no template item and adds nothing.
        boolean applyHasEditDesktop = by(
                getDisassembleApplyItem(109, 113),
                getDisassembleApplyItem(113, 113),
                dio -> addEditerTempleWallpaperApply(interceptorList, dio)
        ) != null;

        // Keeps the unlock entry itself, so its sub type can be checked next. Sub type 113 marks
        // an edited lock wallpaper.
        DisassembleApplyItem unLockItem = by(
                getDisassembleApplyItem(110),
                dio -> addAllUnLockApply(interceptorList, dio)
        );
        boolean applyHasEditLockWallpaper = unLockItem != null && unLockItem.useResSubType == 113;

        // These flags record whether a third-party desktop or lock entry existed. They feed the
        // AOD decision and the flip step below.
        boolean applyHasDesktop = by(
                getDisassembleApplyItem(109, 115),
                dio -> addThirdDesktopApply(interceptorList, applyState, dio)
        ) != null;

        boolean applyHasLockWallpaper = by(
                getDisassembleApplyItem(113, 115),
                dio -> addThirdLockWallpaperApply(interceptorList, applyState, dio)
        ) != null;

        boolean isAodRelatesLockAndDesktop = false;
        // The AOD relation is only evaluated when a try ends. Official 114 entries for both
        // screens, or edited wallpapers for both, count as setting both screens. Otherwise only
        // the third-party flags are passed.
        if (endTry) {
            boolean checkForAodSetDesktop = DisassembleApplyItem.contains(mDisassembleApplyItems, 109, 114);
            boolean checkForAodSetLock = DisassembleApplyItem.contains(mDisassembleApplyItems, 113, 114);
            boolean isSetEditWp = applyHasEditLockWallpaper && applyHasEditDesktop;
            if ((checkForAodSetDesktop && checkForAodSetLock) || isSetEditWp) {
                isAodRelatesLockAndDesktop = AodRelationUtils.isAodRelatesLockAndDesktop(true, true);
            } else {
                isAodRelatesLockAndDesktop = AodRelationUtils.isAodRelatesLockAndDesktop(applyHasLockWallpaper, applyHasDesktop);
            }
        }
        boolean needRestoreAodWhenEndTry = false;
        // Restoring AOD is only considered when the relation is true, so needRestoreAodWhenEndTry
        // stays false otherwise.
        if (isAodRelatesLockAndDesktop) {
            needRestoreAodWhenEndTry = AodRelationUtils.needRestoreAodWhenEndTry();
        }
        ThemeLog.i(TAG, new StringBuilder("constructionInterceptorList: isAodRelatesLockAndDesktop = ")
                .append(isAodRelatesLockAndDesktop)
                .append(" applyHasLockWallpaper = ")
                .append(applyHasLockWallpaper)
                .append(" applyHasDesktop = ")
                .append(applyHasDesktop)
                .append(" applyHasEditLockWallpaper = ")
                .append(applyHasEditLockWallpaper)
                .append(" applyHasEditDesktop = ")
                .append(applyHasEditDesktop)
                .append(" needRestoreAodWhenEndTry = ")
                .append(needRestoreAodWhenEndTry)
                .toString());

        DisassembleApplyItem disassembleApplyAodItem = getDisassembleApplyItem(114);
        // The clock step also runs without a 114 entry when AOD must be restored. In that case
        // disassembleApplyAodItem is passed as null.
        if (disassembleApplyAodItem != null || needRestoreAodWhenEndTry) {
            ThemeItem themeItem = baseTheme;
            // A base item of category 7 is used directly. Otherwise resType 114 maps to a related
            // item of category 7, falling back to baseTheme when there is none.
            if (baseTheme.getCategory() != 7) {
                themeItem = getRelatedResItem(baseTheme, 114);
            }
            if (themeItem == null) {
                themeItem = baseTheme;
            }
            // Sets the color flag from whether the base name contains "Pink!". With an empty or
            // null name the flag is left as it was.
            if (!TextUtils.isEmpty(baseTheme.getName())) {
                themeItem.setSetColor(baseTheme.getName().contains("Pink!"));
            }
            AllClockApply clockApply = new AllClockApply(params, needRestoreAodWhenEndTry, themeItem, endTry, disassembleApplyAodItem);
            interceptorList.add(Interceptor.Factory.create(clockApply));
        }

        by(
                getDisassembleApplyItem(115),
                dio -> addAllFontApply(interceptorList, dio)
        );

        by(
                getDisassembleApplyItem(117, 114),
                dio -> addPhoneCallSkinApply(interceptorList, dio)
        );

        by(
                getDisassembleApplyItem(116, 114),
                dio -> addCardApply(interceptorList, dio)
        );

        // Flip handling only runs on flip devices. FlipApply needs the outside-screen option. When
        // the style service reports 300 or more styles, FlipApply is skipped. A missing service
        // still adds FlipApply.
        if (CommonUtils2.getInstance().isFlip()) {
            if (params.isSetOutsideScreen()) {
                FlipStyleService service = RouteNavigator.getService(FlipStyleService.class);
                if (service != null) {
                    int maxNumber = service.getFlipStyleCount();
                    FlipUtils.putFlipStyleCount(maxNumber);
                    if (maxNumber >= 300) {
                        ThemeLog.d(TAG, "flip style max ! from：" + params.getFrom());
                    } else {
                        // Inside this branch isSetOutsideScreen is already true, so isLocalFlip
                        // reduces to getFrom() == 1.
                        boolean isLocalFlip = params.isSetOutsideScreen() && params.getFrom() == 1;
                        interceptorList.add(Interceptor.Factory.create(new FlipApply(baseTheme, endTry, isLocalFlip)));
                    }
                } else {
                    ThemeLog.e(TAG, "constructionInterceptorList service is null !");
                    boolean isLocalFlip = params.isSetOutsideScreen() && params.getFrom() == 1;
                    interceptorList.add(Interceptor.Factory.create(new FlipApply(baseTheme, endTry, isLocalFlip)));
                }
            }
            // The flip mirror of the third-party desktop is only added when a 109/115 entry was
            // applied above.
            if (applyHasDesktop) {
                interceptorList.add(Interceptor.Factory.create(new ThirdThemeFlipApply(
                        getThirdThemeItemRestore(baseTheme, mDisassembleApplyItems, 109, endTry),
                        endTry, applyState)));
            }
        }

        // Apply types 3 and 4 add a notification step.
        if (from == 3 || from == 4) {
            interceptorList.add(Interceptor.Factory.create(new ThirdNotifyApply(baseTheme, endTry, params)));
        }

        // Added last, so it follows every optional step.
        interceptorList.add(Interceptor.Factory.create(new TailApply()));
        return interceptorList;
    }

    /**
     * Category 20 exempts the item from the official backup in preExecute.
     */
    private boolean enableTryUseDisassemble(ThemeItem themeItem) {
        return themeItem.getCategory() == 20;
    }

    private void addThirdIconApply(List<Interceptor> interceptorList, DisassembleApplyItem to) {
        // The item is resolved with disassemble type 109, not 111, when a try ends.
        interceptorList.add(Interceptor.Factory.create(new ThirdThemeIconApply(mDisassembleApplyItems, getThirdThemeItemRestore(baseTheme, mDisassembleApplyItems, 109, endTry)), to));
    }

    private void addControlCenterApply(List<Interceptor> interceptorList, DisassembleApplyItem to) {
        ThemeLog.i(TAG, "control center, endTry=" + endTry);
        interceptorList.add(Interceptor.Factory.create(new ControlCenterApply(to,
                getThirdThemeItemRestore(baseTheme, mDisassembleApplyItems, 118, endTry))));
    }

    /**
     * Only adds ThemeWallpaperApply when the home or lock screen is chosen. The restore flag swaps
     * in the default theme unless the base item has category 105. restoreWallpaper runs while the
     * list is being built, not when the chain executes, and runs even if no step was added.
     */
    private void addThemeWallpaperApply(boolean isNeedRestoreDefWallpaper, List<Interceptor> interceptorList, DisassembleApplyItem to) {
        ThemeWallpaperInfoInUse info = params.getThemeWallpaperInfoInUse();
        if ((params.isSetHomeScreen() || params.isSetLockScreen())) {
            ThemeItem tempItem = baseTheme;
            if (isNeedRestoreDefWallpaper && baseTheme.getCategory() != 105) {
                tempItem = DisassembleApplyItem.getDefTheme();
            }
            interceptorList.add(Interceptor.Factory.create(new ThemeWallpaperApply(tempItem, params, info)));
        }
        restoreWallpaper();
    }

    private void addEditerTempleWallpaperApply(List<Interceptor> interceptorList, DisassembleApplyItem to) {
        ThemeLog.d(TAG, "constructionInterceptorList: add EditerThemeTempleWallpaperApply");
        // Looks for a category 32 related item, desktop first and then lock. Nothing is added when
        // neither exists.
        ThemeItem templeItem1 = getRelatedResItem(baseTheme, 109, 113);
        if (templeItem1 == null) {
            templeItem1 = getRelatedResItem(baseTheme, 113, 113);
        }
        if (templeItem1 != null) {
            interceptorList.add(Interceptor.Factory.create(new EditerThemeTempleWallpaperApply(templeItem1, params), to));
        }
    }

    private void addAllUnLockApply(List<Interceptor> interceptorList, DisassembleApplyItem to) {
        ThemeItem relatedItem = getRelatedResItem(baseTheme, 110);
        // by only calls this with a non-null entry, so this check always passes on that path.
        if (to != null) {
            // With applyState 0, a related item whose extra1 is empty gets baseTheme's extra1
            // copied in before it is used.
            if (relatedItem != null && TextUtils.isEmpty(relatedItem.getExtra1()) && params.getApplyState() == 0) {
                relatedItem.setExtra1(baseTheme.getExtra1());
            }
            AllUnLockApply unLockApply = new AllUnLockApply(relatedItem == null ? baseTheme : relatedItem, to, endTry, params);
            unLockApply.setFrom(params.getFrom());
            interceptorList.add(Interceptor.Factory.create(unLockApply, to));
        }
    }

    private void addThirdDesktopApply(List<Interceptor> interceptorList, int thirdThemeUse, DisassembleApplyItem to) {
        // applyState is passed on as thirdThemeUse.
        interceptorList.add(Interceptor.Factory.create(new ThirdThemeDesktopApply(getThirdThemeItemRestore(baseTheme, mDisassembleApplyItems, 109, endTry), endTry, thirdThemeUse), to));
    }

    private void addThirdLockWallpaperApply(List<Interceptor> interceptorList, int thirdThemeUse, DisassembleApplyItem to) {
        interceptorList.add(Interceptor.Factory.create(new ThirdThemeLockWallpaperApply(getThirdThemeItemRestore(baseTheme, mDisassembleApplyItems, 113, endTry), endTry, thirdThemeUse), to));
    }

    private void addAllFontApply(List<Interceptor> interceptorList, DisassembleApplyItem to) {
        ThemeItem fontThemeItem = baseTheme;
        // A category 4 base item is used as the font directly. Otherwise the related-item lookup
        // for 115 may return null, and null is passed on as is.
        if (baseTheme.getCategory() != 4) {
            fontThemeItem = getRelatedResItem(baseTheme, 115);
        }
        interceptorList.add(Interceptor.Factory.create(new AllFontApply(fontThemeItem, endTry, params, to), to));
    }

    private void addPhoneCallSkinApply(List<Interceptor> interceptorList, DisassembleApplyItem to) {
        // Card and call-skin steps are skipped when the base item has no related item of category
        // 106 or 107.
        ThemeItem phoneCallSkinItem = getRelatedResItem(baseTheme, 117);
        if (phoneCallSkinItem != null) {
            interceptorList.add(Interceptor.Factory.create(new PhoneCallSkinApply(phoneCallSkinItem), to));
        }
    }

    private void addCardApply(List<Interceptor> interceptorList, DisassembleApplyItem to) {
        ThemeItem themeCardItem = getRelatedResItem(baseTheme, 116);
        if (themeCardItem != null) {
            interceptorList.add(Interceptor.Factory.create(new CardApply(themeCardItem), to));
        }
    }

    private void restoreWallpaper() {
        // For each screen not being set, restores the system wallpaper when the trial backup
        // reports it was in use.
        if(!params.isSetHomeScreen() && BackupAndRestoreHelper.isTrialSystemDeskop(mContext)) {
            BackupAndRestoreHelper.restoreDesktop(mContext);
        }
        if (!params.isSetLockScreen() && BackupAndRestoreHelper.isTrialSystemLockscreen()) {
            BackupAndRestoreHelper.restoreLockscreen(mContext);
        }
    }

    /**
     * Deletes the desktop and lock backups for the screens covered by the item list. A null list
     * removes both. It is called only from success with apply type 1.
     */
    private void restoreWallpaperDate() {
        boolean containLock = true;
        boolean containDesktop = true;
        if (mDisassembleApplyItems != null) {
            containLock = DisassembleApplyItem.contains(mDisassembleApplyItems, 113);
            containDesktop = DisassembleApplyItem.contains(mDisassembleApplyItems, 109);
        }
        if (containDesktop) {
            ThemeLog.i(TAG, "start remove backup desktop");
            BackupAndRestoreHelper.removeBackupDesktop();
        }
        if (containLock) {
            ThemeLog.i(TAG, "start remove backup lock");
            BackupAndRestoreHelper.removeBackupLock();
        }
    }

    @Override
    public void preExecute() {
        ThemeLog.i(TAG, "execute params: " + params);

        // Apply type 3 takes the try-use backup branch below. Any other type reports or backs up
        // depending on the base category.
        if (params.getApplyType() != 3) {
            if (baseTheme.getCategory() == 105) {
                ThemeLog.i(TAG, "backup last official files");
                // Read before the apply so the report pairs the previous id with the new one.
                String lastResId = ThemeUtils.getCurrentUseId(105);
                String clickApplyFrom;
                // Apply type 2 reports source "6" and skips the backup file. Other types write the
                // backup and report the item's res type.
                if (params.getApplyType() == 2) {
                    clickApplyFrom = "6";
                } else {
                    backupLastOfficialData(baseTheme, params);
                    clickApplyFrom = ThemeUtils.getResType(baseTheme);
                }
                if (ThemeUtils.isOverseas()) {
                    DataReporter.getInstance().reportApplyStatusOverseas(baseTheme.getCategory(), lastResId, baseTheme.getResId(), 0, clickApplyFrom, ThemeApp.getInstance().getPackageName(), baseTheme.getName());
                } else {
                    DataGatherManager.getInstance().reportApplyStatusWithApplyResType(105, lastResId, baseTheme.getResId(), 0, baseTheme.getName(), clickApplyFrom);
                }
            } else if (baseTheme.getCategory() == 112) {
                OfficialThemeService service = RouteNavigator.getService(OfficialThemeService.class);
                if (service != null && service.getCurrentUsedIconStyle() != null) {
                    DataGatherUtils.reportApplyStatus(service.getCurrentUsedIconStyle(), baseTheme);
                }

                // The official files are backed up only once, while no backup exists yet.
                if (!ThemeUtils.hasBackupOfficial()) {
                    ThemeLog.i(TAG, "backup official files");
                    BackupAndRestoreHelper.backupOfficialFilesBeforeTryUse();
                }
            }
        } else {
            // When applyState is 1, the official files are backed up only if there is no DIY
            // entry, the category is not 20 and no backup exists yet.
            if (1 == params.getApplyState() && null == BusinessAbilityHelper.getCurDiyEntry() && !enableTryUseDisassemble(baseTheme) && !ThemeUtils.hasBackupOfficial()) {
                BackupAndRestoreHelper.backupOfficialFilesBeforeTryUse();
                ThemeLog.i(TAG, "backup official files");
            }

            // Any other state discards an existing official backup.
            if (1 != params.getApplyState() && ThemeUtils.hasBackupOfficial()) {
                ThemeLog.i(TAG, "remove official files");
                BackupAndRestoreHelper.removeOfficialFilesBeforeTryUseEnd();
            }
        }
    }

    @Override
    public void success(Response response) {
        // Cleared before the early return, so apply types 3 and 4 also reset the wallpaper restore
        // flag.
        MmkvUtils.putBooleanValue("isNeedRestoreDefWallpaper", false);
        if (params.getApplyType() == 3
                || params.getApplyType() == 4) {
            return;
        }
        ApplyThemeHelper.installIdentificationFile();
        ApplyThemeHelper.getInstance().sendSuccessBroadcast(mContext, baseTheme, params, response.isEditThemeType, endTry);
        DisassembleApplyUtils.setDisassembleApplyUseData(ThemeApp.getInstance(), baseTheme, "free", endTry);
        if (params.getApplyType() == 2) {
            if (params instanceof ZalvidorApplyParams) {
                // Only the ZalvidorApplyParams variant of apply type 2 writes apply_theme_type = 1
                // to secure settings.
                Settings.Secure.putInt(ThemeApp.getInstance().getContentResolver(), "apply_theme_type", 1);
            }
        } else if (params.getApplyType() == 1) {
            // Apply type 1 refreshes the config from the global "theme_id" and reloads fonts only
            // when the response asks for it. Then it drops the wallpaper backups and records the
            // third-party icon.
            String tryUseIdStr = GlobalSettingsUtils.getString(ThemeApp.getInstance(), "theme_id");
            ApplyThemeHelper.getInstance().updateThemeConfig(tryUseIdStr);
            if (response.needUpdateFontConfig) {
                ApplyThemeHelper.getInstance().fontConfigChanged(false, mContext);
            }
            restoreWallpaperDate();
            DisassembleApplyItem item = getDisassembleApplyItem(111);
            ThemeLog.i(TAG, "success: resType = " + baseTheme.getCategory() + " disassembleApplyItem = " + item);
            // baseTheme is passed on only when it is category 112 and the 111 entry uses res type
            // 112. Otherwise the no-argument form is used.
            if (baseTheme.getCategory() == 112 && item != null
                    && item.useResType == 112) {
                ThemeUtils.setValueThirdIcon(baseTheme);
            } else {
                ThemeUtils.setValueThirdIcon();
            }
            // Force-stops the launcher unless isOverseas or isSystemRom130Version is true.
            if (!(ThemeUtils.isOverseas() || OsVersionUtils.isSystemRom130Version())) {
                ThemeUtils.forceStopPkg(ThemeApp.getInstance(), ThemeUtils.getLauncherPackageName());
            }
        }

        // Either resets the disassemble apply time, or, when no reset is needed, discards a
        // remaining official backup.
        if (response.needReSetDisassembleApplyData) {
            DisassembleApplyUtils.resetDisassembleApplyTime(ThemeApp.getInstance(), 1, false, baseTheme);
        } else if (ThemeUtils.hasBackupOfficial()) {
            BackupAndRestoreHelper.removeOfficialFilesBeforeTryUseEnd(response.isEditThemeType);
        }

        BusinessAbilityHelper.canelNotification(5);
        ApplyThemeHelper.getInstance().backToLauncherIfNeed(mContext);
        // Event 14 carries the item resolved for notifications. The cast requires the manager to
        // be a ResNotificationSender, or a ClassCastException is thrown.
        ThemeItem realThemeItem = DisassembleApplyUtils.getNotificationRealThemeItem(endTry, baseTheme, mDisassembleApplyItems);
        final ResNotificationMgr resNotificationMgr = ResMgrFactoryProvider.getInstance().getResMgrFactory().getResNotificationMgr();
        final DownloadTaskWrapper build = new ThemeNotificationBuilder().setResChangeEvent(14, realThemeItem).build();
        ((ResNotificationSender) resNotificationMgr).sendNotification(build);
        ResDelOrApplyReceiverManager.notifyResApply(mContext);
        // Apply type 2 also tells the edit-theme service, when present, about change 1005 for this
        // res id.
        if (params.getApplyType() == 2) {
            LocalEditThemeManagerService editThemeService = RouteNavigator.getService(LocalEditThemeManagerService.class);
            if (editThemeService != null) {
                editThemeService.notifyEditThemeDataChanged(1005, baseTheme.getResId(), "");
            }
        }
    }

    @Override
    public void fail(Response response) {
        // Runs before the early return, so persist items are saved for every apply type.
        DisassembleApplyUtils.saveDisassembleApplyData(response.getDisassembleApplyPersistItems());
        if (params.getApplyType() == 3
                || params.getApplyType() == 4) {
            return;
        }
        ThemeLog.e(TAG, "apply execute failed, setHomeScreen: " + params.isSetHomeScreen()
                + ", setLockScreen: " +  params.isSetLockScreen() + ",  theme data : " +  GsonUtil.bean2Json(baseTheme));
        // Collects an apply-type label, the response, the params and the theme text, then reports
        // them under "10003_36".
        ArrayList<String> mMsgList = new ArrayList<>();
        String responseInfo = "Response Info : " + response.toString();
        String applayParams = "ApplyParams info: " + params.toString();
        String themeInfo = "ThemeItem Info : ";
        if (baseTheme == null) {
            themeInfo = themeInfo + "themeItem is null";
        } else {
            themeInfo = themeInfo + baseTheme.toString();
        }
        if (params.getApplyType() == 1) {
            mMsgList.add("Apply execute failed (Oversea OfficialRealApply)");
        } else if (params.getApplyType() == 3) {
            mMsgList.add("Apply execute failed (Oversea EditerRealApply)");
        }
        mMsgList.add(responseInfo);
        mMsgList.add(applayParams);
        mMsgList.add(themeInfo);
        FFPMHelper.getInstance().reportFFPMData("10003_36", 2, 1, mMsgList);
    }

    public ThemeItem getThirdThemeItemRestore(ThemeItem defaultThemeItem, List<DisassembleApplyItem> disassembleApplyItems, int disassembleApplyRestype, boolean isEndTry) {
        // Outside the end of a try the given default is returned unchanged. Otherwise the first
        // entry with a matching disassemble type is loaded by usePackId and useResType, falling
        // back to the default theme when it cannot be found. Example: type 109 with no 109 entry
        // returns defaultThemeItem as passed.
        if (!isEndTry) {
            return defaultThemeItem;
        }
        if (disassembleApplyItems != null && !disassembleApplyItems.isEmpty()) {
            for (DisassembleApplyItem item : disassembleApplyItems) {
                if (item.disassembleApplyResType == disassembleApplyRestype) {
                    defaultThemeItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), item.usePackId, item.useResType);
                    if (defaultThemeItem == null) {
                        defaultThemeItem = DisassembleApplyItem.getDefTheme();
                    }
                    break;
                }
            }
        }
        return defaultThemeItem;
    }
}
