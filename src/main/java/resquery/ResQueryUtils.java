/*
 * Works out which resource package is in use for a numeric theme type and reads its description.
 * getCurrentUseId branches on the type: some types read global settings or helper services, and
 * others read the installed description file through getCurrentUseTheme. Type 1 can instead be
 * resolved from the disassemble-apply map and the try-use id. getCurrentUseTheme parses the
 * description file under the type's data install path and, unless told to skip the check, rejects
 * a type 1 or 105 result that the disassembled parts contradict. getCurrentUseName uses these to
 * turn a type and id into a display name.
 */
package resquery;

import app.format.TextHelper;

import android.text.TextUtils;

import androidx.profileinstaller.c_2;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.base.InnerItzLoader;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.base.DiyEntry;
import com.evmerel.theme.service.BizCommonService;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.InstallPathUtils;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeXmlParser;
import com.vivo.nightpearl.utils.PrefsUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Map;

import wallpaper2.MiscHelpers;

import app.clock.NightPearlUtils;

import app.wallpaper.video.LiveWallpaperHelper;

import app.account.BusinessAbilityHelper;

import app.service.RouteNavigator;

public abstract class ResQueryUtils {

    /**
     * Passes ignoreMultiRes as false, which keeps the disassemble consistency check in
     * getCurrentUseTheme active for types 1 and 105.
     */
    public static String getCurrentUseId(int themeType, boolean isTraditionalLauncher, boolean useNewId) {
        return getCurrentUseId(themeType, isTraditionalLauncher, useNewId, false);
    }

    public static ThemeItem getCurrentUseTheme(int themeType) {
        return getCurrentUseTheme(themeType, false);
    }

    /**
     * The id starts empty and is returned unchanged for any type no branch handles. Branches that
     * read settings can return whatever GlobalSettingsUtils.getString gives back, which is not
     * forced to be non-empty.
     */
    public static String getCurrentUseId(int themeType, boolean isTraditionalLauncher, boolean useNewId, boolean ignoreMultiRes) {
        String currentUseId = "";
        if (10 == themeType) {
            currentUseId = BusinessAbilityHelper.getCurrentDiyId();
            MiscHelpers.logDebugConcat("getCurrentUseId DIY =", currentUseId, "ResQueryUtils");
        } else if ((1 == themeType || 3 == themeType || 105 == themeType)) {
            boolean traditionalLauncher;
            // The launcher counts as traditional if the device reports it or the caller passes
            // isTraditionalLauncher as true.
            if (ThemeUtils.isCurrentTraditionalLauncher(ThemeApp.getInstance()) || isTraditionalLauncher) {
                traditionalLauncher = true;
            } else {
                traditionalLauncher = false;
            }
            // Only with a traditional launcher is type 3 folded into 1. Example: themeType 3 with
            // a traditional launcher gives type 1, while 105, and 3 without a traditional
            // launcher, keep themeType.
            int type = ((!traditionalLauncher || themeType != 3) ? themeType : 1);
            if (traditionalLauncher && ApplyThemeUtils.isDiyTheme()) {
                currentUseId = BusinessAbilityHelper.getCurrentDiyId();
                MiscHelpers.logDebugConcat("getCurrentUseId traditionalLauncher isDiyTheme =", currentUseId, "ResQueryUtils");
            } else {
                boolean needResolvePath;
                if (traditionalLauncher) {
                    // These defaults are set first, so the new-id path below returns them when no
                    // disassembled item matches.
                    currentUseId = ThemeConstants.THEME_DEFAULT_ID;
                } else {
                    currentUseId = "12";
                }

                DisassembleApplyItem mline;
                Map<Integer, DisassembleApplyItem> disapplyItemMap;
                int n;

                // Runs only for type 1 with useNewId and an available map. It scans the
                // disassemble types in order and stops at the first match. With no try-use id, an
                // item of useType 114 matches when its theme item has right "try"; any other item
                // matches when its pack id equals the try-use id.
                if (useNewId && type == 1 && (disapplyItemMap = DisassembleApplyUtils.getDisassembleApplyItemMap(true, true)) != null) {
                    String tryUseId = TryUseUtils.getTryUseId(ThemeApp.getInstance(), type);
                    ArrayList<Integer> disassembleApplyTypes = DisassembleApplyUtils.getAllDisassembleApplyTypes();
                    for (n = 0; n < disassembleApplyTypes.size(); ++n) {
                        mline = (DisassembleApplyItem) disapplyItemMap.get((Integer) disassembleApplyTypes.get(n));
                        if (mline != null) {
                            if (!TextUtils.isEmpty(tryUseId) || mline.useType != 114) {
                                if (TextUtils.equals(tryUseId, mline.usePackId)) {
                                    currentUseId = mline.usePackId;
                                    break;
                                }
                            } else {
                                ThemeItem themeItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), mline.usePackId, mline.useResType);
                                if (themeItem != null && "try".equals(themeItem.getRight())) {
                                    currentUseId = mline.usePackId;
                                    break;
                                }
                            }
                        }
                    }
                    ThemeLog.i("ResQueryUtils", "getCurrentUseId tryUseId == " + tryUseId + " currentUseId == " + currentUseId);
                    // Once this path has run, the description file is not consulted even if
                    // nothing matched, so the default id stands.
                    needResolvePath = false;
                } else {
                    needResolvePath = true;
                }

                if (needResolvePath) {
                    // If the description file is missing, the default id set above is kept.
                    File dest = new File(new StringBuilder().append(InstallPathUtils.getDataInstallPath(type)).append(File.separator).append(ThemeConstants.DESCRIPTION_FILE).toString());
                    if (dest.exists()) {
                        ThemeItem getcurrentthemeitem;
                        if (traditionalLauncher) {
                            getcurrentthemeitem = getCurrentUseTheme(type, ignoreMultiRes);
                        } else {
                            // Without a traditional launcher the description of type 3 is read,
                            // even when the file checked above belonged to type 1 or 105.
                            getcurrentthemeitem = getCurrentUseTheme(3, ignoreMultiRes);
                        }
                        if (getcurrentthemeitem != null) {
                            currentUseId = getcurrentthemeitem.getPackageId();
                        } else {
                            // A description that getCurrentUseTheme rejects gives an empty id
                            // rather than the default.
                            currentUseId = "";
                        }
                    }

                    // a non-official disassembled theme clears the id of type 105
                    if (105 == type && !TextUtils.isEmpty(currentUseId) && DisassembleApplyUtils.isHaveNotOfficalDisassembleType()) {
                        currentUseId = "";
                    }
                    MiscHelpers.logDebugConcat("getCurrentUseId getCurrentUseTheme =", currentUseId, "ResQueryUtils");
                }

            }

        } else if (17 == themeType) {
            // Type 17 gets its id from BizCommonService only when the skin is supported and the
            // current input category is also 17; a missing service is logged and leaves the id
            // empty.
            if (BusinessAbilityHelper.isSupportBaiduSkin(ThemeApp.getInstance()) && BusinessAbilityHelper.getCurrentInputCategory() == 17) {
                BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
                if (bizCommonService != null) {
                    currentUseId = bizCommonService.getCurrentSkinId();
                } else {
                    ThemeLog.e("ResQueryUtils", "bizCommonService is null");
                }
            } else {
                currentUseId = "";
            }
        } else if (16 == themeType) {
            currentUseId = GlobalSettingsUtils.getString(ThemeApp.getInstance(), "widget");
        } else if (18 == themeType) {
            File file = new File(TextHelper.newBuilder(InstallPathUtils.getDataInstallPath(themeType)).append(File.separator).append(ThemeConstants.DESCRIPTION_FILE).toString());
            if (file.exists()) {
                ThemeItem wallpaperitemhdcurrent = getCurrentUseTheme(themeType);
                currentUseId = wallpaperitemhdcurrent != null ? wallpaperitemhdcurrent.getPackageId() : "";
            }
            c_2.p("Type = ", themeType, " , getCurrentUseId getCurrentUseTheme =", currentUseId, "ResQueryUtils");
        } else if (4 == themeType) {
            // The stored font type is offset by one and written as upper-case hex: a stored 9
            // becomes 10 and then "A". For a user id above 0, the lookup with an extra 0 argument
            // replaces it.
            long currentUseFontId = GlobalSettingsUtils.getCurFontType(ThemeApp.getInstance(), 0L) + 1L;
            if (ThemeConstants.CURRENT_USER_ID > 0) {
                currentUseFontId = GlobalSettingsUtils.getCurFontType(ThemeApp.getInstance(), 0L, 0) + 1L;
            }
            currentUseId = Long.toHexString(currentUseFontId).toUpperCase();
            // Ids that are not AI fonts are mapped with getFontApplyNewPackageId. If that gives
            // empty or the text "null", the decimal form of the same number is mapped instead,
            // e.g. "10" rather than "A".
            if (!ThemeUtils.isAiFontByPkgId(currentUseId)) {
                currentUseId = ApplyThemeUtils.getFontApplyNewPackageId(currentUseId, 4, useNewId);
            }
            if (TextUtils.isEmpty(currentUseId) || TextUtils.equals(currentUseId, "null")) {
                currentUseId = ApplyThemeUtils.getApplyNewPackageId(String.valueOf(currentUseFontId), 4, useNewId);
            }
        } else if (5 == themeType) {
            if (ThemeUtils.isAndroidOorLater() && ThemeUtils.isCurrentSimplelauncher(ThemeApp.getInstance())) {
                currentUseId = String.valueOf(ThemeConstants.UNLOCK_STYLE_QINGYANG);
            } else {
                // The default of -10 is used when the setting is absent; any negative value falls
                // through to lock_screen_theme_id_3.
                long lockscreenById = GlobalSettingsUtils.getLong(ThemeApp.getInstance(), "lock_screen_theme_id", -10L);
                if (lockscreenById < 0) {
                    String systemlockid = GlobalSettingsUtils.getString(ThemeApp.getInstance(), "lock_screen_theme_id_3");
                    if (systemlockid != null) {
                        // Every "end_" is removed so the rest can be parsed, e.g. "end_12" becomes
                        // "12". A parse failure uses the custom default unlock id, and a null
                        // setting leaves the negative id to be mapped below.
                        systemlockid = systemlockid.replace("end_", "");
                    }
                    if (systemlockid != null) {
                        try {
                            lockscreenById = NumberUtils.parseLong(systemlockid);
                        } catch (Exception e) {
                            lockscreenById = new InnerItzLoader().getDefaultUnlockIdCustom();
                        }
                    }
                } else if (!OsVersionUtils.isSystemRom130Version()) {
                    String systemlockid1 = GlobalSettingsUtils.getString(ThemeApp.getInstance(), "lock_screen_zip_id");
                    if (!TextUtils.isEmpty(systemlockid1) && !systemlockid1.equals("null")) {
                        try {
                            lockscreenById = NumberUtils.parseLong(systemlockid1);
                        } catch (Exception e2) {
                        }
                    }
                }
                currentUseId = ApplyThemeUtils.getApplyNewPackageId(String.valueOf(lockscreenById), 5, useNewId);
            }
        } else if (7 == themeType) {
            boolean showclockinitlastid = NightPearlUtils.sShowClockInited;
            String clockstyle = String.valueOf(PrefsUtils.getClockStyle(0));
            currentUseId = clockstyle;
            if (TextUtils.isEmpty(clockstyle)) {
                currentUseId = ThemeConstants.CLOCK_DEFAULT_ID;
            }
        } else if (2 == themeType) {
            currentUseId = LiveWallpaperHelper.getUsingPackageId(ThemeApp.getInstance());
        } else if (12 == themeType) {
            if (BusinessAbilityHelper.isSupportSkin(ThemeApp.getInstance()) && BusinessAbilityHelper.isJoviIme(ThemeApp.getInstance())) {
                String inputskinpath = new StringBuilder().append(InstallPathUtils.getDataInstallPath(themeType)).append("inputmethod/").toString();
                File file1 = new File(inputskinpath);
                if (file1.exists() && file1.isDirectory() && file1.isDirectory()) {
                    String[] filelist = file1.list();
                    if (filelist != null) {
                        int length = filelist.length;
                        int index = 0;
                        while (index < length) {
                            String str = filelist[index];
                            // The first file name with the custom package flag prefix is returned
                            // at once, skipping the description lookup. File.list gives no
                            // guaranteed order, so with several such files the winner is not
                            // fixed.
                            if (str.startsWith(ThemeConstants.SYRIBEX_CUSTOME_PACKAGE_FLAG)) {
                                return str;
                            }
                            index++;
                        }
                    }
                }
                ThemeItem inputskinitemcurrusing = getCurrentUseTheme(themeType);
                if (inputskinitemcurrusing != null) {
                    currentUseId = inputskinitemcurrusing.getPackageId();
                } else {
                    String currentuseinputskinid = BusinessAbilityHelper.getSkiniThemeManagerCurrentSkinId();
                    ThemeLog.d("ResQueryUtils", "skinId:" + currentuseinputskinid);
                    // Maps the skin manager's id to a built-in default id. "-100" passes through
                    // unchanged, and any other value, null included, falls back to
                    // INPUT_SKIN_DEFAULT_ID.
                    if ("7".equals(currentuseinputskinid)) {
                        currentUseId = ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID;
                    } else if ("8".equals(currentuseinputskinid)) {
                        currentUseId = ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID;
                    } else if ("-100".equals(currentuseinputskinid)) {
                        currentUseId = "-100";
                    } else if ("9".equals(currentuseinputskinid)) {
                        currentUseId = ThemeConstants.INPUT_SKIN_DEFAULT_BLUR_ID;
                    } else {
                        currentUseId = ThemeConstants.INPUT_SKIN_DEFAULT_ID;
                    }
                    MiscHelpers.logDebugConcat("syribex----currentUseId:", currentUseId, "ResQueryUtils");
                }
            } else {
                currentUseId = "";
            }
        } else if (14 == themeType) {
            currentUseId = LiveWallpaperHelper.getUsingPackageId(ThemeApp.getInstance());
        } else if (20 == themeType) {
            currentUseId = GlobalSettingsUtils.getString(ThemeApp.getInstance(), "theme_style_control_center_id");
            // Only a null setting triggers the fallback to the disassemble item keyed 118; an
            // empty string is returned as it is.
            if (currentUseId == null) {
                Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = DisassembleApplyUtils.getDisassembleApplyItemMap(true, true);
                if (disassembleApplyItemMap != null) {
                    DisassembleApplyItem disassembleApplyItem = disassembleApplyItemMap.get(118);
                    if (disassembleApplyItem != null) {
                        currentUseId = disassembleApplyItem.usePackId;
                    }
                }
            }
            MiscHelpers.logDebugConcat("control_center----currentUseId:", currentUseId, "ResQueryUtils");
        }

        return currentUseId;

    }

    /**
     * When the second argument is true, the consistency checks below are skipped. If the file
     * opens but parsing throws, the error is logged, the stream is closed in finally, and result
     * stays the empty ThemeItem created above.
     */
    public static ThemeItem getCurrentUseTheme(int themeType, boolean traditionalLauncher) {
        File file = new File(new StringBuilder().append(InstallPathUtils.getDataInstallPath(themeType)).append(File.separator).append(ThemeConstants.DESCRIPTION_FILE).toString());
        ThemeLog.d("ResQueryUtils", "themeFile :" + file.exists() + " ,themeType = " + themeType);
        if (!file.exists()) {
            return null;
        }
        ThemeItem result = new ThemeItem();
        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
            if (themeType == 1 || themeType == 105) {
                result = ThemeXmlParser.newParse(is, themeType);
            } else {
                result = ThemeXmlParser.parse(is);
            }

        } catch (Exception e) {
            ThemeLog.e("ResQueryUtils", e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(is);
        }

        if (themeType == 1 && result != null) {
            Map<Integer, DisassembleApplyItem> disapplyItemMap = DisassembleApplyUtils.getDisassembleApplyItemMap(false, true);
            if (disapplyItemMap != null && !traditionalLauncher) {
                // For type 1, every listed disassemble type must be applied from this same
                // package; a missing item is tolerated only for types 113 and 118. Example: if the
                // item for type 114 carries another pack id, allApplied turns false and null is
                // returned, so the theme counts as not in use.
                boolean allApplied = true;
                ArrayList<Integer> disassembleApplyTypes = DisassembleApplyUtils.getAllDisassembleApplyTypes(ApplyThemeUtils.isWholeTheme());
                for (int i = 0; i < disassembleApplyTypes.size(); i++) {
                    DisassembleApplyItem item = disapplyItemMap.get(disassembleApplyTypes.get(i));
                    if (!(item != null && TextUtils.equals(item.usePackId, result.getPackageId()))) {
                        if (item == null) {
                            int disassembleType = (Integer) disassembleApplyTypes.get(i);
                            if (disassembleType == 113 || disassembleType == 118) {
                                continue;
                            }
                        }
                        allApplied = false;
                    }
                }
                if (!allApplied) {
                    return null;
                }
            }
        } else if (themeType == 105 && result != null && !traditionalLauncher && DisassembleApplyUtils.isHaveNotOfficalDisassembleType()) {
            ThemeLog.d("ResQueryUtils", " bacause has not offical disassemble type, set result to null ");
            return null;
        }
        return result;
    }

    /**
     * Only types 1, 105, 4, 5 and 7 can produce a name; the rest return empty. Types 4, 5 and 7
     * look up useId through ThemeUtils.getThemeItem. Type 1 with isDiyTheme true uses the current
     * DIY entry. Otherwise 1 and 105 read the description with the check skipped, so a partly
     * disassembled theme still yields a name.
     */
    public static String getCurrentUseName(int themeType, String useId) {
        String currentUseName = "";
        if (themeType != 1 && themeType != 105) {
            if (themeType == 7 || themeType == 5 || themeType == 4) {
                ThemeItem themeItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), useId, themeType);
                if (themeItem != null) {
                    currentUseName = themeItem.getName();
                }
            }
        } else if (themeType == 1 && ApplyThemeUtils.isDiyTheme()) {
            DiyEntry curDiyEntry = BusinessAbilityHelper.getCurDiyEntry();
            if (curDiyEntry != null) {
                currentUseName = curDiyEntry.getName();
            }
        } else {
            ThemeItem currentUseTheme = getCurrentUseTheme(themeType, true);
            if (currentUseTheme != null) {
                currentUseName = currentUseTheme.getName();
            }
        }
        return currentUseName;
    }
}
