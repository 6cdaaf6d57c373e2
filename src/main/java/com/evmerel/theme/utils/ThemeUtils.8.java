package com.evmerel.theme.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.point.SignInInfo;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.service.WallpaperOperateService;
import com.evmerel.theme.tryuse.TryUseUtils;
import account.AccountManager;
import app.init.LiveWallpaperHelper;
import locator.ServiceLocator;
import text2.ConcatUtils;
import wallpaper3.LockScreenHelper;
import wallpaper3.WallpaperCache;
import wallpaper3.WallpaperUtils;
import com.vivo.identifier.IdentifierManager;
import com.vivo.vgc.utils.VgcUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThemeUtils {
    private static float sScreenRate =0.0f;

    /**
     * Runs only for a logged-in account outside basic service mode, and at most once per process
     * once a request has completed. doPost runs on the calling thread.
     */
    public static void getSignStausInfo() {
        if (AccountManager.getInstance().isLogin() && !SharedPrefUtils.isBasicServiceType()) {
            if(GET_SIGN_STATUS_INFO)
                return;
            String mPointSignStatusUri = ThemeUriUtils.getInstance().getPointSignStatusUri();
            if (NetworkUtilities.isNetworkDisConnect()) {
                ThemeLog.v("ThemeUtils","getSignStausInfo: network is not connect");
                return;
            }

            String result = NetworkUtilities.doPost(mPointSignStatusUri);
            ThemeLog.http("ThemeUtils", "getSignStausInfo url is " + mPointSignStatusUri + ",value=" + result);
            SignInInfo signstatus = JsonParserUtils.getSignStatus(result, false);
            PointInfoManager pointInfoManager = PointInfoManager.getInstance();
            // The raw response is stored even when parsing gave null, so the saved status can hold
            // an unparseable body.
            pointInfoManager.savePointStatusResponse(result);
            if (signstatus != null) {
                String userID = AccountManager.getInstance().getAccountInfo("openid");
                // Keys are scoped per openid. For openid "abc" the keys are "abc_signstatusflag"
                // and "abc_systime".
                pointInfoManager.saveHasSignedFlag(
                        ConcatUtils.concatThree(userID , "_", "signstatusflag"),
                        signstatus.getHasSigned());
                pointInfoManager.saveSysTime(
                        userID + "_systime", signstatus.getSysTime());
            }
            // Set after any completed request, even when the response could not be parsed. Only
            // the disconnected early return leaves it false, so a later call can retry.
            GET_SIGN_STATUS_INFO = true;
        }
    }

    /**
     * Returns -1 when the path does not exist or an exception occurs. Returns 0 when it exists but
     * list() gives null, as for a plain file. Otherwise returns the child count.
     */
    private static int getSubFileListSize(String filePath) {
        int size = -1;
        try {
            File file = new File(filePath);
            if (file.exists()) {
                String[] list = file.list();
                if (list != null) {
                    size = list.length;
                } else {
                    size = 0;
                }
            }
        } catch(Exception e) {
            androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilder(" e: "), "ThemeUtils");
        }
        return size;
    }

    /**
     * A new list per call, so callers may modify it. The values match the theme, font and clock
     * cases of getVipResTypeDesc.
     */
    public static ArrayList<Integer> getSupportVipResList() {
        ArrayList<Integer> vipResTypeList = new ArrayList<>();
        vipResTypeList.add(1);
        vipResTypeList.add(4);
        vipResTypeList.add(7);
        return vipResTypeList;
    }

    /**
     * A null context returns null. When no default stream opens, the result still comes from
     * generateBitmap with a null source, the same as a failed decode.
     */
    public static Bitmap getSystemBuiltinLockscreen(Context context, int screenWidth, int screenHeight) {
        if (context == null) {
            ThemeLog.v("ThemeUtils", "Fail to getSystemBuiltinLockscreen ==  context is null ");
            return null;
        }

        InputStream is = null;
        Bitmap bmp = null;
        try {
            if ((is = LockScreenHelper.openDefaultLockscreen(context)) == null) {
                return generateBitmap(bmp, screenWidth, screenHeight);
            }

            final BitmapFactory.Options options = new BitmapFactory.Options();
            bmp = BitmapFactory.decodeStream(is, null, options);

            if (bmp == null) {
                ThemeLog.v("ThemeUtils", "failed to getSystemBuiltinLockscreen as decode failed");
            }
        } catch (Exception e) {
            ThemeLog.v("ThemeUtils", "failed to getSystemBuiltinLockscreen as " + e.getLocalizedMessage());
        } finally {
            // Closes the stream on every path, including the early return when opening gave null.
            CloseUtils.closeSilently(is);
        }

        return generateBitmap(bmp, screenWidth, screenHeight);
    }

    public static Bitmap getSystemBuiltinWallpaper(Context context) {
        WallpaperOperateService wallpaperOperateService = (WallpaperOperateService) ServiceLocator.getService(WallpaperOperateService.class);
        if (wallpaperOperateService == null) {
            return null;
        }

        return wallpaperOperateService.getDefaultWallpaperImg(101);
    }

    public static boolean getTagShowStatus() {
        return PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance())
                .getBoolean("tagshow", false);
    }

    public static ThemeItem getThemeItem(Context context, String packageId, int category) {
        return ResDbUtils.queryThemeItemByPkgId(context, category, packageId);
    }

    public static ThemeItem getThemeItemByResId(Context context, String resId, int category) {
        return ResDbUtils.queryThemeItemByResId(context, category, resId);
    }

    /**
     * Any exception while reading the extra, including a null intent, is printed and turned into
     * null.
     */
    public static Object getThemeSerializableExtra(Intent intent, String name) {
        Object ret = null;
        try {
            ret = intent.getSerializableExtra(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Keeps only pairs that split into exactly two parts. "a=1&b&c=x=y&k=" yields {a=1}. Values
     * are not URL-decoded, a later duplicate key overwrites an earlier one, and a "#fragment"
     * stays attached to the last value.
     */
    public static HashMap<String, String> getUrlParams(String url) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (url == null || url.indexOf('?') == -1) {
            return map;
        }
        String paraString = url.substring(url.indexOf('?') + 1);
        String[] paramsArray = paraString.split("&");
        for (String param : paramsArray) {
            String[] keyValue = param.split("=");
            if (keyValue.length == 2) {
                map.put(keyValue[0], keyValue[1]);
            }
        }
        return map;
    }

    private static String mUserAgent = "";
    public static String VAID_VALUE = "";

    /**
     * Cached once non-empty. If WebSettings throws, the http.agent system property is used. A null
     * or empty result is retried on the next call.
     */
    public static String getUserAgent() {
        if (TextUtils.isEmpty(mUserAgent)) {
            try {
                mUserAgent = WebSettings.getDefaultUserAgent(ThemeApp.getInstance());
            } catch (Exception e) {
                mUserAgent = System.getProperty("http.agent");
            }
        }
        return mUserAgent;
    }

    /**
     * Returns "" for lite devices, basic service mode, unsupported identifiers, or an exception.
     * VAID_VALUE changes only on the supported path, so otherwise it keeps its previous value.
     */
    public static String getVAID() {
        if (DeviceInfo2.getInstance().isLite() || SharedPrefUtils.isBasicServiceType()) {
            return "";
        }
        try {
            if (IdentifierManager.isSupported(ThemeApp.getInstance())) {
                VAID_VALUE = IdentifierManager.getVAID(ThemeApp.getInstance());
                return VAID_VALUE;
            }
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilder("getVAID: error = "), "ThemeUtils");
        }
        return "";
    }

    public static String getVgcDefaultFont() {
        return getVgcPath(4);
    }

    /**
     * The caller owns the returned stream and must close it. Null when the VGC path is empty, the
     * file is missing, or opening fails.
     */
    public static InputStream getVgcDefaultThemeDescriptionXml() {
        String srcPath = getVgcDefaultThemePath();
        if (!TextUtils.isEmpty(srcPath)) {
            String path = ConcatUtils.concatTwo(srcPath, "/description.xml");
            File file = new File(path);
            if (file.exists()) {
                try {
                    return new FileInputStream(file);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    public static String getVgcDefaultThemePath() {
        return getVgcPath(1);
    }

    public static InputStream getVgcDefaultWp(int whichShow) {
        String srcPath = getVgcPath(9, whichShow);
        if (!TextUtils.isEmpty(srcPath)) {
            File file = new File(srcPath);
            if (file.exists()) {
                try {
                    return new FileInputStream(file);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Decode or open failures are swallowed and give null. The stream is closed in finally either
     * way.
     */
    public static Bitmap getVgcDefaultWpBitmap(int whichShow) {
        String srcPath = getVgcPath(9, whichShow);
        Bitmap bitmap = null;

        if (!TextUtils.isEmpty(srcPath)) {
            File file = new File(srcPath);

            if (file.exists()) {
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(file);
                    ThemeLog.d("ThemeUtils", "get vgc_default_wp, isLock:" + whichShow);
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } catch (Exception e) {
                } finally {
                    CloseUtils.closeSilently(inputStream);
                }
            }
        }

        return bitmap;
    }

    /**
     * fileName is appended as given under the directory for VGC kind 11. The caller closes the
     * returned stream.
     */
    public static InputStream getVgcInnerWp(String fileName) {
        String srcPath = getVgcPath(11);
        if (!TextUtils.isEmpty(srcPath)) {
            String path = ConcatUtils.concatThree(srcPath, "/", fileName);
            File file = new File(path);
            if (file.exists()) {
                try {
                    return new FileInputStream(file);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    public static Bitmap getVgcInnerWpBitmap(String fileName) {
        String srcPath = getVgcPath(11);
        Bitmap bitmap = null;

        if (!TextUtils.isEmpty(srcPath)) {
            String path = ConcatUtils.concatThree(srcPath, "/", fileName);
            File file = new File(path);

            if (file.exists()) {
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(file);
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } catch (Exception e) {
                } finally {
                    CloseUtils.closeSilently(inputStream);
                }
            }
        }

        return bitmap;
    }

    /**
     * Same as passing whichShow 0.
     */
    public static String getVgcPath(int whichFile) {
        return getVgcPath(whichFile, 0);
    }

    /**
     * Null unless VGC is activated and the description.xml stream opens.
     */
    public static ResItem getVgcTheme() {
        ResItem resItem = null;
        if (VgcUtils.isVgcActivated()) {
            InputStream stream = getVgcDefaultThemeDescriptionXml();
            if (stream != null) {
                resItem = ThemeXmlParser.parseToResItem(stream);
            }
        }
        return resItem;
    }

    /**
     * whichShow selects the VGC directory through getVgcPath(int), with the second argument left
     * at 0.
     */
    public static InputStream getVgcXml(int whichShow, String xmlFileName) {
        String srcPath = getVgcPath(whichShow);
        ThemeLog.d("ThemeUtils", "getVgcXml,srcPath:" + srcPath + ", filename:" + xmlFileName);
        if (!TextUtils.isEmpty(srcPath)) {
            String path = ConcatUtils.concatThree(srcPath, "/", xmlFileName);
            File file = new File(path);
            if (file.exists()) {
                try {
                    return new FileInputStream(file);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * 1, 10 and 105 all map to the theme label. Unknown types give "".
     */
    public static String getVipResTypeDesc(Context context, int type) {
        String typeDesc = "";
        switch (type) {
            case 1:
            case 10:
            case 105:
                typeDesc = context.getResources().getString(R.string.tab_theme_no_translatable);
                break;
            case 4:
                typeDesc = context.getResources().getString(R.string.tab_font_no_translatable);
                break;
            case 7:
                typeDesc = context.getResources().getString(R.string.tab_clock_short_no_translatable);
                break;
            default:
                break;
        }
        return typeDesc;
    }

    /**
     * Empty name when no item matches the retained id.
     */
    private static String getVipRetainResName(Context mContext,int resType) {
        ThemeItem resItem = getThemeItem(mContext,TryUseUtils.getVipRetainedId(resType), resType);
        String vipRetainResName = "";
        if (resItem != null) {
            vipRetainResName = resItem.getName();
        }
        return vipRetainResName;
    }

    /**
     * Returns an empty list when mEndVipUseTypes is null or empty. Theme type 1 expands into one
     * theme per split-apply entry with useType 116, and null mVipUseTypes means every split-apply
     * type. Each kept query gets a fresh one-element type list.
     */
    public static ArrayList<ThemeItem> getVipRetainThemeItem(ArrayList<Integer> mVipUseTypes,ArrayList<Integer> mEndVipUseTypes, boolean needDistinctTheme) {
        ArrayList<ThemeItem> vipRetainItemList= new ArrayList<>();
        ArrayList<ThemeItem> vipRetainThemeList = new ArrayList<ThemeItem>();

        boolean isV1Rom = OsVersionUtils.isSystemRom14Version();
        boolean isWholeTheme = ApplyThemeUtils.isWholeTheme();
        ThemeApp mThemeApp = ThemeApp.getInstance();
        if (mEndVipUseTypes != null && mEndVipUseTypes.size() > 0) {
            ThemeLog.d("ThemeUtils","mEndVipUseTypes:"+mEndVipUseTypes.toString());
            if (mEndVipUseTypes.contains(1)) {
                Map<Integer, ThemeItem.DisassembleApplyItem> disassembleApplyItemMap = getDisassembleApplyItemMap();
                if(disassembleApplyItemMap != null && !disassembleApplyItemMap.isEmpty()) {
                    if(mVipUseTypes == null) {
                        mVipUseTypes = getAllDisassembleApplyTypes();
                    }
                    for(int i = 0; i < mVipUseTypes.size(); i++) {
                        ThemeItem.DisassembleApplyItem applyItem = disassembleApplyItemMap.get(mVipUseTypes.get(i));
                        if(applyItem!= null && applyItem.useType == 116) {
                            //非V1 || 非整包状态 || 支持生效该分项
                            if(isV1Rom ||!isWholeTheme || applyItem.disassembleApplyResType != 111) {
                                ThemeItem queryTheme = ResDbUtils.queryThemeItemByPkgId(mThemeApp, 1, applyItem.usePackId);
                                if(queryTheme != null) {
                                    ArrayList<Integer> list = new ArrayList<Integer>();
                                    list.add(applyItem.disassembleApplyResType);
                                    queryTheme.setDisassembleApplyVipUseTypeArray(list);
                                    vipRetainThemeList.add(queryTheme);
                                }
                            }
                        }
                    }
                }
            }

            //对拆分apply的主题去重
            if(!vipRetainThemeList.isEmpty() && needDistinctTheme) {
                // Merges equal themes into their first occurrence and removes the later copy. j--
                // re-checks the element that shifted into slot j. Example: [A{2}, B{5}, A{9}]
                // becomes [A{2,9}, B{5}]. Equality is whatever ThemeItem.equals decides.
                for (int i = 0; i < vipRetainThemeList.size() - 1; i++) {
                    for (int j = i + 1; j < vipRetainThemeList.size(); j++) {
                        if(vipRetainThemeList.get(i).equals(vipRetainThemeList.get(j))) {
                            vipRetainThemeList.get(i).getDisassembleApplyVipUseTypeArray().addAll(vipRetainThemeList.get(j).getDisassembleApplyVipUseTypeArray());
                            vipRetainThemeList.remove(j);
                            j--;
                        }
                    }
                }
            }

            // Output order follows mEndVipUseTypes, with the merged theme list inserted where type
            // 1 appears. For other types the query result is added as returned, including null.
            for (int i = 0; i < mEndVipUseTypes.size(); i++) {
                int resType = mEndVipUseTypes.get(i);
                if(1 == resType) {
                    //与需要保留试用的同一主题，完成去重，使保留弹窗时仅有一个主题条目
                    if(!vipRetainThemeList.isEmpty()) {
                        vipRetainItemList.addAll(vipRetainThemeList);
                    }
                } else {
                    ThemeItem item = ResDbUtils.queryThemeItemByPkgId(mThemeApp, resType, TryUseUtils.getTryUseId(mThemeApp,resType));
                    vipRetainItemList.add(item);
                }
            }
        }

        return vipRetainItemList;
    }

    /**
     * 105 yields the theme (1) plus the clock (7) and font (4) found among the theme's related
     * items, each only if currently retained. 10 yields theme and font. Any other type is returned
     * alone without a retain check.
     */
    public static ArrayList<Integer> getVipRetainType(int type, ThemeItem themeItem) {

        ThemeApp mThemeApp = ThemeApp.getInstance();
        ArrayList<Integer> vipRetainList = new ArrayList<Integer>();
        if(type == 105) {
            if(TryUseUtils.isCurVipRetain(mThemeApp,1)) {
                vipRetainList.add(1);
            }

            ThemeItem curThemeItem = null;
            if(themeItem != null) {
                // Inner resources are re-read from their description.xml to get related items. If
                // the service or parse yields nothing, curThemeItem stays null and only the theme
                // check applies.
                if (themeItem.getIsInnerRes()) {
                    NovolandService novolandService = (NovolandService) ARouter.getInstance().navigation(NovolandService.class);
                    ThemeItem resItem = null;
                    if (novolandService != null) {
                        resItem = novolandService.getResInfoByResId(mThemeApp, themeItem.getResId());
                    }
                    if (resItem != null) {
                        // getFilePath is joined directly to "description.xml", so it is expected
                        // to end with a separator.
                        ResItem highResItem = ThemeXmlParser.parse(resItem.getFilePath() + "description.xml");
                        if (highResItem != null) {
                            highResItem.setFilePath(resItem.getFilePath());
                            curThemeItem = ThemeResUtils.resItemToThemeItem(highResItem);
                        } else {
                            ThemeLog.e("ThemeUtils", "query, resItem is null, local!");
                        }
                    }
                } else {
                    curThemeItem = themeItem ;
                }
            }

            if(curThemeItem != null) {
                List<ThemeItem> relatedResItems = curThemeItem.getRelatedResItems();
                if (null != relatedResItems && relatedResItems.size() > 0) {
                    for (ThemeItem item : relatedResItems) {
                        if(item.getCategory() == 7) {
                            if(TryUseUtils.isCurVipRetain(mThemeApp,7)) {
                                vipRetainList.add(7);
                            }
                        }else if (item.getCategory() == 4) {
                            if(TryUseUtils.isCurVipRetain(mThemeApp,4)) {
                                vipRetainList.add(4);
                            }
                        }
                    }
                }
            }

        } else if(type == 10) {
            if(TryUseUtils.isCurVipRetain(mThemeApp,1)) {
                vipRetainList.add(1);
            }

            if(TryUseUtils.isCurVipRetain(mThemeApp,4)) {
                vipRetainList.add(4);
            }

        }else {
                vipRetainList.add(type);
        }

        return vipRetainList;
    }

    /**
     * Ratio of the global visible rect height to the local visible rect height. For example, 300
     * over 600 gives 0.5. Returns 0 for a null view, when the view is not globally visible, or on
     * an exception.
     */
    public static float getVisibilityPercents(final View view) {
        float visibilityPercents = 0;
        if (view == null) {
            ThemeLog.e("ThemeUtils","can not cal a null view expose percent");
            return visibilityPercents;
        }
        try {
            Rect rect = new Rect();
            boolean localVisibleRect;

            localVisibleRect = view.getGlobalVisibleRect(rect);
            Rect localVisibleRect2 = new Rect();
            float rectHeight = (float) (rect.bottom - rect.top);
            view.getLocalVisibleRect(localVisibleRect2);
            int totalHeight = Math.abs(localVisibleRect2.height());

            visibilityPercents = Math.abs(rectHeight * 1.0f / totalHeight);
            if (DEBUG()) {
                ThemeLog.d("ThemeUtils","rect.bottom === "+rect.bottom +"rect.top === "+rect.top+" localVisibleRect = "+localVisibleRect
                        +" percents = "+visibilityPercents+", height = "+ totalHeight);
            }
            if (localVisibleRect) {
                return visibilityPercents;
            }
        } catch (Exception e) {
            ThemeLog.e("ThemeUtils","cal card expose fail",e);
        }
        return 0;
    }

    /**
     * True only when the app's meta-data wallpaper_for_newlock is above 0. A missing package or
     * absent meta-data bundle throws inside the try and gives false.
     */
    public static boolean getWallpaperForNewlockResult(String packageName) {
        boolean result = false;
        try {
            PackageManager packageManager = ThemeApp.getInstance().getPackageManager();
            ApplicationInfo ai = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            result = ai.metaData.getInt("wallpaper_for_newlock", 0) > 0;
        } catch (Exception e) {
            ExposeLogUtils.logException(e,
                    ExposeLogUtils.printStackTraceToBuilder(e,"getWallpaperForNewlockResult: e = "), "ThemeUtils");
        }
        androidx.recyclerview.widget.a_2.s("getWallpaperForNewlockResult: ", result, "ThemeUtils");
        return result;
    }

    /**
     * Same lookup as above for wallpaper_toast_mode, defaulting to 0 on any failure.
     */
    public static int getWallpaperHintMode(String packageName) {
        int result = 0;
        try {
            PackageManager packageManager = ThemeApp.getInstance().getPackageManager();
            ApplicationInfo ai = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            result = ai.metaData.getInt("wallpaper_toast_mode", 0);
        } catch (Exception e) {
            ExposeLogUtils.logException(e,
                    ExposeLogUtils.printStackTraceToBuilder(e,"getWallpaperHintMode: e = "), "ThemeUtils");
        }
        androidx.recyclerview.widget.a_2.C("getWallpaperHintMode: ", result, "ThemeUtils");
        return result;
    }

    /**
     * The info file is a sibling named by getPaperId. Download and modify time both start at the
     * file's lastModified. Category is fixed at 9.
     */
    public static ThemeItem getWallpaperItemFromFile(File wallpaperFile) {
        if(wallpaperFile == null) {
            return null;
        }
        ThemeItem wallpaperItem = new ThemeItem();
        wallpaperItem.setPath(wallpaperFile.getAbsolutePath());
        wallpaperItem.setFlagDownload(true);
        WallpaperUtils.getPkgAndResIdByFileName(wallpaperFile.getName(), wallpaperItem);
        wallpaperItem.stringToWallpaperItem(
                ApplyThemeUtils.readFile(wallpaperFile.getParent() + "/"
                        + WallpaperUtils.getPaperId(wallpaperFile)));
        wallpaperItem.setDownloadTime(wallpaperFile.lastModified());

        // 添加初始修改时间
        wallpaperItem.setModifyTime(wallpaperFile.lastModified());
        wallpaperItem.setCategory(9);
        return wallpaperItem;
    }

    /**
     * Live wallpapers report the package in use. Static ones report resId only when WallpaperCache
     * knows it, else "".
     */
    public static String getWallpaperStatusName(String resId, boolean isLiveWallpaper) {
        String wallpaperName = "";
        if (resId.equals("bbk.livewallpaper") || isLiveWallpaper) {
            wallpaperName = LiveWallpaperHelper.getUsingPackageId(ThemeApp.getInstance());
        } else {
            int wallpaperPos = WallpaperCache.indexOfSrc(resId);
            if (wallpaperPos > -1) {
                wallpaperName = resId;
            }
        }
        return wallpaperName;
    }

    /**
     * "" for an empty resId on a static wallpaper. Otherwise the cache index as text, or "-1" for
     * a live wallpaper not in the cache.
     */
    public static String getWallpaperStatusPosition(String resId, boolean isLiveWallpaper) {
        String wallpaperPos = "";
        if (TextUtils.isEmpty(resId) && !isLiveWallpaper) {
            return wallpaperPos;
        }
        int position = WallpaperCache.indexOfSrc(resId);
        if (position > -1) {
            wallpaperPos = String.valueOf(position);
        } else if (resId.equals("bbk.livewallpaper") || isLiveWallpaper) {
            wallpaperPos = "-1";
        }
        return wallpaperPos;
    }

    /**
     * "-1" unless resId matches one of the three wallpaper name patterns.
     */
    public static String getWallpaperStatusResId(String resId) {
        String wallpaperResId = "-1";
        if (WallpaperUtils.dashNamePattern.matcher(resId).matches()
                || WallpaperUtils.doubleDashNamePattern.matcher(resId).matches()
                || WallpaperUtils.pkgIdPattern.matcher(resId).matches()) {
            wallpaperResId = resId;
        }
        return wallpaperResId;
    }

    /**
     * Ratio of screen width in dp to 360. For example, 1080 px at density 3.0 is 360 dp, giving
     * 1.0; 1440 px at 3.5 is about 411 dp, giving about 1.14. Pads always get 1 and skip the
     * cache.
     */
    public static float getWidthDpChangeRate() {
        // 当设备为pad时，放大比例为1
        if (DeviceInfo2.getInstance().isPad()) {
            return 1f;
        }
        if (sScreenRate ==0f) {
            DisplayMetrics metrics = ThemeApp.getInstance().getResources().getDisplayMetrics();
            int screenWidth;
            float density = metrics.density;
            screenWidth = com.evmerel.theme.common.Display.screenWidth();
            sScreenRate = screenWidth / density / 360;
        }
        // A computed 0 is never cached as a real value; it is recomputed next call, and 1 is
        // returned meanwhile.
        return sScreenRate == 0 ? 1 : sScreenRate;
    }
    private static boolean GET_SIGN_STATUS_INFO = false;

    /**
     * Writes a Settings.System flag. Failures such as a SecurityException without settings-write
     * access are swallowed.
     */
    public static void grantBehaviorWallpaperHeightPermission() {
        try {
            Settings.System.putInt(ThemeApp.getInstance().getContentResolver(),
                    "behavior_height_dialog_state", 1);
            ThemeLog.d("ThemeUtils","grantBehaviorWallpaperHeightPermission");
        } catch (Exception e) {
        }
    }

    public static void grantBehaviorWallpaperStepPermission() {
        try {
            Settings.System.putInt(ThemeApp.getInstance().getContentResolver(),
                    "behavior_step_dialog_state", 1);
        } catch (Exception e) {
        }
    }

    /**
     * Same as the height flag, but failures are logged.
     */
    public static void grantSkyLightWallpaperPermission() {
        try {
            Settings.System.putInt(ThemeApp.getInstance().getContentResolver(),
                    "behavior_skylight_permission_dialog_state", 1);
        } catch (Exception e) {
            ThemeLog.e("ThemeUtils","", e);
        }
    }

}
