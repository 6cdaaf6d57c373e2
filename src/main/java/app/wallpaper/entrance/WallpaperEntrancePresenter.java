/*
 * Fills the cards of a settings entrance screen (wallpaper, lock screen, app icons, official theme
 * and screen-off) from two sources. loadModelData runs on the caller's thread: it shows PNG
 * snapshots cached under VISUALIZATION_PICTURE, or fixed resources, and then posts a
 * ColdStartTask. The build methods do the slow load through WallpaperEntranceModel and hand each
 * result to the main thread through mainHandler as a Show*Task. Each non-null bitmap is then
 * written back to its snapshot file for the next start. The showClock field is shared by every
 * size and default-image choice, and it is only set in getLayoutId, so getLayoutId should run
 * before start or any build method.
 */
package app.wallpaper.entrance;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.entrance.R;
import com.evmerel.theme.entrance.bean.EntranceViewInfo;
import com.evmerel.theme.entrance.bean.ThemeInfo;
import com.evmerel.theme.entrance.util.SettingEntranceUtil;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.SettingsHelper;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadPoolManager;

import com.evmerel.theme.LogHelper;
import app.device2.NightPearlHelper;
import app.ixtavo.IxtaVoClientCallback;
import text2.ConcatUtils;

import java.io.File;

public class WallpaperEntrancePresenter {
    private static final String TAG = "WallpaperEntrancePresenter";
    /**
     * Cleared by destroyViewNull. Results that arrive afterwards are dropped only where a null
     * check guards the call.
     */
    public EntranceView view;
    /**
     * Bound to the main looper, so every posted Show*Task runs on the UI thread, whichever worker
     * thread built the data.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public EntranceModel imageSource;

    /**
     * Stays false until getLayoutId runs. Until then every size and default-image choice takes its
     * no-clock branch.
     */
    public boolean showClock;
    /**
     * Only stores the view and creates the model. showClock is not computed here.
     */
    public WallpaperEntrancePresenter(EntranceView view) {
        this.view = view;
        // Every loader call below casts imageSource to WallpaperEntranceModel. Assigning another
        // EntranceModel makes them throw ClassCastException. Inside the build* methods that
        // exception is caught and only logged.
        imageSource = new WallpaperEntranceModel();
    }

    /**
     * Posts three DealDataTask objects, with indices 0, 1 and 2, to the worker pool. Nothing here
     * waits for them, so the call returns at once.
     */
    public void updateWallpaper() {
        ThemeLog.i(TAG,"updateWallpaper");
        ThreadPoolManager.getInstance().postRunnableToWorkThread(new DealDataTask(this ,0));
        ThreadPoolManager.getInstance().postRunnableToWorkThread(new DealDataTask(this ,1));
        ThreadPoolManager.getInstance().postRunnableToWorkThread(new DealDataTask(this ,2));
    }

    public void updateLockScreenData() {
        ThemeLog.i(TAG,"updateLockScreenData");
        // The request id is the current time in milliseconds as a decimal string. It is carried
        // through UpdateDataTask and reaches the model loaders that take a requestId.
        String requestId = String.valueOf(System.currentTimeMillis());
        ThreadPoolManager.getInstance().postRunnableToWorkThread(new UpdateDataTask(this ,requestId, 1));
    }

    public void updateScreenOffData() {
        ThemeLog.i(TAG,"updateScreenOffData");
        String requestId = String.valueOf(System.currentTimeMillis());
        // Same scheme as updateLockScreenData, but with index 0 instead of 1.
        ThreadPoolManager.getInstance().postRunnableToWorkThread(new UpdateDataTask(this, requestId, 0));
    }

    /**
     * The synchronous first paint. Each card is shown from its snapshot file when one exists, and
     * the theme and non-official icon cards are filled from resources. Then the first frame is
     * released and the fresh load is handed to ColdStartTask.
     */
    public void loadModelData(){
        ThemeLog.i(TAG, "loadModelData");
        String requestId = String.valueOf(System.currentTimeMillis());
        long start = System.currentTimeMillis();
        EntranceViewInfo wallpaperData = createWallpaperInfo();
        // If wallpaper.png has not been saved yet, no wallpaper call is made here, and the card
        // waits for the fresh load.
        if (ExposeLogUtils.fileExists(getEntranceImagePath("wallpaper.png"))) {
            wallpaperData.sourceTarget = getEntranceImagePath("wallpaper.png");
            if (view == null) {
                ThemeLog.i(TAG, "dealWallpaperData view == null return");
            } else {
                ThemeLog.i(TAG, "dealWallpaperData view temp catch show");
                view.showWallpaperImage(wallpaperData);
            }
        }

        try {
            boolean isViVoDesktop = ThemeUtils.isCurrentVivoLauncher();
            boolean isSimpleLauncher = ThemeUtils.isCurrentSimplelauncher(ThemeApp.getInstance());
            boolean isOfficialTheme = false;
            ThemeLog.i(TAG, "dealOfficialTheme--isViVoDesktop:" + isViVoDesktop + ";isSimpleLauncher:" + isSimpleLauncher);
            // Official only when both hold: the current theme is official, and one of the two
            // launcher checks passes.
            isOfficialTheme = ThemeUtils.isCurThemeIsOfficial() && (isViVoDesktop || isSimpleLauncher);
            // Read fresh from NightPearlHelper here instead of from the showClock field, so this
            // card matches the device even if getLayoutId has not run.
            boolean isShowClock = NightPearlHelper.isNightPearlSupported();
            ThemeLog.i(TAG, "dealOfficialTheme--isOfficialTheme:" + isOfficialTheme + ";isShowClock:" + isShowClock);
            EntranceViewInfo configData = new EntranceViewInfo();
            EntranceViewInfo resultData = new EntranceViewInfo();
            configData.moduleName = "loadThemeBgData";
            resultData.moduleName = "loadThemeImageData";
            // In the official branch, an empty cached JSON leaves the theme card untouched until
            // buildOfficialThemeData gets a response.
            if (isOfficialTheme) {
                String catchJson = SharedPrefUtils.getStringSPValue("visualization_theme_catch_key","");
                if (!TextUtils.isEmpty(catchJson)) {
                    ThemeLog.i(TAG,"dealOfficialTheme load catch data");
                    // isOnCache is true, so applyOfficialThemeJson calls the view directly, on
                    // this same thread, instead of posting.
                    applyOfficialThemeJson(catchJson, configData, isShowClock, resultData, true);
                }
            }else {
                resultData.sourceTarget = R.drawable.official_theme_other;
                resultData.holderImageId = R.drawable.official_theme_other;
                resultData.defaultImageId = R.color.setting_card_theme_color_bg;
                resultData.themeName = ThemeApp.getInstance().getString(R.string.other_theme);
                configData.sourceTarget = isShowClock ? R.drawable.setting_card_has_screenoff_theme_bg : R.drawable.setting_card_no_screenoff_theme_bg;
                configData.holderImageId = isShowClock ? R.drawable.setting_card_has_screenoff_theme_bg : R.drawable.setting_card_no_screenoff_theme_bg;
                configData.defaultImageId = R.color.setting_card_theme_color_bg;
                // Night mode only swaps the result image and name. The background in configData
                // keeps the clock-dependent drawable.
                if (ThemeUtils.isNightMode()) {
                    resultData.sourceTarget = R.drawable.official_theme_dark;
                    resultData.themeName = ThemeApp.getInstance().getString(R.string.theme_dark_mode);
                } 
                configData.themeName = "";
                if (view == null) {
                    ThemeLog.i(TAG, "dealDataFromCacheForOfficialTheme deal other OfficialTheme view == null return");
                } else {
                    view.showThemeImage(configData,resultData);
                }
            }
        } catch (Exception e) {
            LogHelper.logException(e, ConcatUtils.newBuilderWith("dealDataFromCacheForOfficialTheme--exception:"), TAG);
        }

        // The lock defaults come from the lock_screen_theme_id setting and showClock, and are
        // computed even when no snapshot exists.
        EntranceViewInfo lockData = createLockInfo();
        if (ExposeLogUtils.fileExists(getEntranceImagePath("lockWallpaper.png"))) {
            if (view == null) {
                ThemeLog.i(TAG, "dealLockData view == null return");
            } else {
                ThemeLog.i(TAG, "dealLockData view temp catch show");
                lockData.sourceTarget = getEntranceImagePath("lockWallpaper.png");
               view.showLockScreenImage(lockData);
            }
        }

        EntranceViewInfo iconData = new EntranceViewInfo();
        iconData.moduleName = "dealIconData";
        boolean isOfficial = isIconOfficial();
        ExposeLogUtils.logInfoWithBoolean("dealIconData--isOfficial:", isOfficial, TAG);
        // The icon card is flagged stable exactly when the icons are not official.
        iconData.isStableUi = !isOfficial;
        // The non-official icon card needs no snapshot. It is a solid colour with the prompt text,
        // shown at once.
        if (!isOfficial) {
            iconData.sourceTarget = R.color.setting_card_icon_other_theme;
            iconData.promptContent = ThemeApp.getInstance().getString(R.string.speech_Only_available_under_system_themes);
            iconData.defaultImageId = R.color.setting_card_icon_other_theme;
            iconData.holderImageId = R.color.setting_card_icon_other_theme;
            view.showIconImage(iconData);
        } else {
            iconData.promptContent = "";
            if(showClock){
                iconData.defaultImageId = R.drawable.setting_card_clock_default_bg;
            }else{
                iconData.defaultImageId = R.drawable.setting_card_not_clock_default_bg;
            }
            iconData.holderImageId = iconData.defaultImageId;
            // The four package icons are loaded on this thread, before the snapshot check, so they
            // appear together with the cached background.
            iconData.bitmap1 = ((WallpaperEntranceModel)imageSource).loadIconImage("com.android.camera");
            iconData.bitmap2 = ((WallpaperEntranceModel)imageSource).loadIconImage("com.vivo.browser");
            iconData.bitmap3 = ((WallpaperEntranceModel)imageSource).loadIconImage("com.evmerel.appstore");
            iconData.bitmap4 = ((WallpaperEntranceModel)imageSource).loadIconImage("com.android.contacts");
            // iconBg.png is the blurred crop that buildIconData saves. Without it the card is
            // shown with its default background and the four icons.
            if (ExposeLogUtils.fileExists(getEntranceImagePath("iconBg.png"))) {
                if (view == null) {
                    ThemeLog.i(TAG, "dealIconData view == null return");
                } else {
                    ThemeLog.i(TAG, "dealIconData view temp catch show");
                    iconData.sourceTarget = getEntranceImagePath("iconBg.png");
                    view.showIconImage(iconData);
                }
            }else {
                view.showIconImage(iconData);
            }
        }

        EntranceViewInfo screenOffData = new EntranceViewInfo();
        screenOffData.moduleName = "dealScreenOffData";
        // The screen-off defaults are a solid colour, unlike the other cards, whose defaults
        // depend on showClock.
        screenOffData.defaultImageId = R.color.setting_card_screenOff_bg;
        screenOffData.holderImageId = R.color.setting_card_screenOff_bg;
        if (ExposeLogUtils.fileExists(getEntranceImagePath("screenOff.png"))) {
            if (view == null) {
                ThemeLog.i(TAG, "dealScreenOffData view == null return");
            } else {
                ThemeLog.i(TAG, "dealScreenOffData view temp catch show");
                screenOffData.sourceTarget = getEntranceImagePath("screenOff.png");
                view.showScreenOffImage(screenOffData);
            }
        }
        // Called once every cached or resource-based card has been handed to the view.
        view.shutDownStartFirstFrame(true);
        ThemeLog.v(TAG, "all time cost from cache = " + (System.currentTimeMillis() - start));
        // The same start time and request id go to ColdStartTask, so timing measured there covers
        // the whole path from the cache paint.
        ThreadPoolManager.getInstance().postRunnableToWorkThread(new ColdStartTask(this, start, requestId));
    }

    public void destroyViewNull() {
        this.view = null;
    }

    /**
     * Loads the current wallpaper (argument false) and posts a ShowImageTask of kind 0 even when
     * the bitmap is null, so the view gets a callback either way. Posting comes before saving, so
     * writing the file does not delay the display.
     */
    public final void buildWallpaperData(){
        try {
            EntranceViewInfo wallpaperData = createWallpaperInfo();
            long startMillis = System.currentTimeMillis();
            Bitmap wallpaperImageBitmap = ((WallpaperEntranceModel)imageSource).loadWallpaperImage(false);
            ThemeLog.i(TAG, "dealWallpaperData wallpaperImageBitmap == null ? "+(wallpaperImageBitmap == null));
            mainHandler.post(new ShowImageTask(this, wallpaperData, wallpaperImageBitmap, 0));
            if (wallpaperImageBitmap != null) {
                // Only a non-null bitmap replaces wallpaper.png. A failed load keeps the previous
                // snapshot for the next cold start.
                saveEntranceImage(wallpaperImageBitmap, "wallpaper.png");
            }
            ThemeLog.i(TAG, "dealWallpaperData---all cost time:" + (System.currentTimeMillis() - startMillis));
        } catch (Exception e) {
            LogHelper.logException(e, ConcatUtils.newBuilderWith("dealWallpaperData---exception:"), TAG);
        }
    }

    /**
     * Loads the lock-screen image at a size that depends on the layout. It then posts a
     * ShowImageTask of kind 1 and caches a non-null result as lockWallpaper.png.
     */
    public final void buildLockScreenData(String requestId){
        try {
            long startMillis = System.currentTimeMillis();
            EntranceViewInfo lockData = createLockInfo();
            int targetWidth = 0, targetHeight = 0;
            // With the clock layout the target is margin_128 by margin_186, otherwise margin_116
            // by margin_142. These are pixel offsets resolved from the resources.
            if(showClock){
                targetWidth = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_128);
                targetHeight = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_186);
            }else{
                targetWidth = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_116);
                targetHeight = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_142);
            }
            int currentId = SettingsHelper.getInt(ThemeApp.getInstance(), "lock_screen_theme_id", 0);
            // The same setting that createLockInfo reads decides the last argument: a negative
            // theme id passes true.
            Bitmap lockScreenImageUri = ((WallpaperEntranceModel)imageSource).loadLockScreenImage(requestId, showClock, targetWidth, targetHeight, currentId < 0);
            ThemeLog.i(TAG, "dealLockData---lockScreenImageUri == null ? :"+(lockScreenImageUri == null));
            mainHandler.post(new ShowImageTask(this, lockData, lockScreenImageUri, 1));
            if (lockScreenImageUri != null) {
                saveEntranceImage(lockScreenImageUri, "lockWallpaper.png");
            }
            ThemeLog.i(TAG, "dealLockData---all cost time:" + (System.currentTimeMillis() - startMillis));
        } catch (Exception e) {
            LogHelper.logException(e, ConcatUtils.newBuilderWith("dealLockData---exception:"), TAG);
        }
    }

    /**
     * Builds the icon card. When the icons are official, it also builds a blurred background from
     * the wallpaper and posts both through a ShowIconTask.
     */
    public final void buildIconData(){
        try {
            EntranceViewInfo iconData = new EntranceViewInfo();
            iconData.moduleName = "dealIconData";
            long startMillis = System.currentTimeMillis();
            boolean isOfficial = isIconOfficial();
            ThemeLog.i(TAG, "dealIconData--isOfficial:" + isOfficial);
            iconData.isStableUi = !isOfficial;
            Bitmap resultBitmap = null;
            // In the non-official case resultBitmap stays null, so ShowIconTask receives null and
            // no iconBg.png is written.
            if (!isOfficial) {
                iconData.sourceTarget = R.color.setting_card_icon_other_theme;
                iconData.promptContent = ThemeApp.getInstance().getString(R.string.speech_Only_available_under_system_themes);
                iconData.defaultImageId = R.color.setting_card_icon_other_theme;
                iconData.holderImageId = R.color.setting_card_icon_other_theme;
            } else {
                long startMillis1 = System.currentTimeMillis();
                iconData.promptContent = "";
                if(showClock){
                    iconData.defaultImageId = R.drawable.setting_card_clock_default_bg;
                }else{
                    iconData.defaultImageId = R.drawable.setting_card_not_clock_default_bg;
                }
                iconData.holderImageId = iconData.defaultImageId;
                iconData.bitmap1 = ((WallpaperEntranceModel)imageSource).loadIconImage("com.android.camera");
                iconData.bitmap2 = ((WallpaperEntranceModel)imageSource).loadIconImage("com.vivo.browser");
                iconData.bitmap3 = ((WallpaperEntranceModel)imageSource).loadIconImage("com.evmerel.appstore");
                iconData.bitmap4 = ((WallpaperEntranceModel)imageSource).loadIconImage("com.android.contacts");
                // The wallpaper is loaded a second time here, independent of buildWallpaperData,
                // so this card does not depend on that task finishing first.
                Bitmap currentBitmap = ((WallpaperEntranceModel)imageSource).loadWallpaperImage(false);
                ThemeLog.i(TAG, "dealIconData source currentBitmap == null ? "+(currentBitmap == null));
                if (currentBitmap != null) {
                    // The wallpaper is first scaled to the card width and a taller height, then
                    // the middle is cropped to the card height and blurred. With the clock layout
                    // that is margin_128 by margin_286_06, then a crop to margin_128 by
                    // margin_134.
                    if (showClock) {
                        Bitmap targetBitmap = ThemeUtils.scaleBitmapToTargetSize(currentBitmap, ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_128), ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_286_06));
                        resultBitmap = ThemeUtils.cropMiddleBitmap(targetBitmap, ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_128), ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_134));
                        resultBitmap = SettingEntranceUtil.dealBlur(resultBitmap);
                    } else {
                        Bitmap targetBitmap = ThemeUtils.scaleBitmapToTargetSize(currentBitmap, ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_116), ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_257));
                        resultBitmap = ThemeUtils.cropMiddleBitmap(targetBitmap, ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_116), ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_142));
                        resultBitmap = SettingEntranceUtil.dealBlur(resultBitmap);
                    }
                    ThemeLog.i(TAG, "dealIconData-deal bitmap cost time: " + (System.currentTimeMillis() - startMillis1));
                }
            }
            // Posted before saving, for the same reason as in buildWallpaperData. isOfficial
            // travels with the data, so the UI side can tell both cases apart.
            mainHandler.post(new ShowIconTask(this, isOfficial, iconData, resultBitmap));
            if (resultBitmap != null) {
                saveEntranceImage(resultBitmap, "iconBg.png");
            }
            ThemeLog.i(TAG, "dealIconData--all cost time:" + (System.currentTimeMillis() - startMillis));
        }catch (Exception e){
            LogHelper.logException(e, ConcatUtils.newBuilderWith("dealIconData--exception:"), TAG);
        }
    }

    /**
     * Builds the theme card. On an official theme it asks the model asynchronously for theme JSON,
     * and otherwise posts fixed resources at once through a ShowThemeTask of kind 1.
     */
    public final void buildOfficialThemeData() {
        try {
            long start = System.currentTimeMillis();
            boolean isViVoDesktop = ThemeUtils.isCurrentVivoLauncher();
            final boolean isSimpleLauncher = ThemeUtils.isCurrentSimplelauncher(ThemeApp.getInstance());
            ThemeLog.i(TAG, "dealOfficialTheme--isViVoDesktop:" + isViVoDesktop + ";isSimpleLauncher:" + isSimpleLauncher);
            // Same rule as in loadModelData: an official theme plus one of the two launcher
            // checks.
            final boolean isOfficialTheme = ThemeUtils.isCurThemeIsOfficial() && (isViVoDesktop || isSimpleLauncher);
            final boolean isShowClock = NightPearlHelper.isNightPearlSupported();
            ThemeLog.i(TAG, "dealOfficialTheme--isOfficialTheme:" + isOfficialTheme + ";isShowClock:" + isShowClock);
            final EntranceViewInfo configData = new EntranceViewInfo();
            final EntranceViewInfo resultData = new EntranceViewInfo();
            configData.moduleName = "loadThemeBgData";
            resultData.moduleName = "loadThemeImageData";
            if (isOfficialTheme) {
                EntranceModel wallpaperImageSource = imageSource;
                // The callback captures configData, resultData, isShowClock and start, so it has
                // to fill the same objects that were created for this call.
                IxtaVoClientCallback.ClientCallbackStub callback = new IxtaVoClientCallback.ClientCallbackStub() {
                    @Override
                    public void onResponse(String response) throws RemoteException {
                        long end = System.currentTimeMillis();
                        // start is this method's start time, so the logged cost includes the whole
                        // request round trip.
                        ThemeLog.i(TAG, ConcatUtils.newBuilderWith("dealOfficialTheme onResponse cost time:").append(end - start).toString());
                        // An empty response is neither stored nor shown, and the cached JSON from
                        // an earlier run stays in place.
                        if (TextUtils.isEmpty(response)) {
                            ThemeLog.i(TAG, "dealOfficialTheme--response is null");
                            return;
                        }
                        // Stored under the key that loadModelData reads, so the next cold start
                        // can paint this theme before any request.
                        SharedPrefUtils.putStringSPValue("visualization_theme_catch_key",response);
                        // isOnCache is false because this runs in the callback, so
                        // applyOfficialThemeJson posts to the main thread instead of touching the
                        // view.
                        applyOfficialThemeJson(response, configData, isShowClock, resultData, false);
                    }
                };
                ((WallpaperEntranceModel) wallpaperImageSource).loadOfficialThemeData(callback);
            } else {
                resultData.sourceTarget = R.drawable.official_theme_other;
                resultData.holderImageId = R.drawable.official_theme_other;
                resultData.defaultImageId = R.color.setting_card_theme_color_bg;
                resultData.themeName = ThemeApp.getInstance().getString(R.string.other_theme);
                configData.sourceTarget = isShowClock ? R.drawable.setting_card_has_screenoff_theme_bg : R.drawable.setting_card_no_screenoff_theme_bg;
                configData.holderImageId = isShowClock ? R.drawable.setting_card_has_screenoff_theme_bg : R.drawable.setting_card_no_screenoff_theme_bg;
                configData.defaultImageId = R.color.setting_card_theme_color_bg;
                if (ThemeUtils.isNightMode()) {
                    resultData.sourceTarget = R.drawable.official_theme_dark;
                    resultData.themeName = ThemeApp.getInstance().getString(R.string.theme_dark_mode);
                }
                configData.themeName = "";
                mainHandler.post(new ShowThemeTask(this, configData, resultData, 1));
            }
            // In the official branch this only times issuing the request, because the response
            // arrives later in onResponse.
            ThemeLog.i(TAG, "dealOfficialTheme--all cost time:" + (System.currentTimeMillis() - start));
        }catch (Exception e){
            LogHelper.logException(e, ConcatUtils.newBuilderWith("dealOfficialTheme--exception:"), TAG);
        }
    }

    /**
     * Loads the screen-off image for the given request id, posts a ShowImageTask of kind 2 even
     * when it is null, and caches a non-null result as screenOff.png.
     */
    public final void buildScreenOffData(String requestId){
        try {
            long startMillis = System.currentTimeMillis();
            EntranceViewInfo screenOffData = new EntranceViewInfo();
            screenOffData.moduleName = "dealScreenOffData";
            screenOffData.defaultImageId = R.color.setting_card_screenOff_bg;
            screenOffData.holderImageId = R.color.setting_card_screenOff_bg;
            Bitmap screenOffUri = ((WallpaperEntranceModel)imageSource).loadScreenOffImage(requestId);
            ThemeLog.i(TAG, "dealScreenOffData screenOffUri == null ? "+(screenOffUri == null));
            mainHandler.post(new ShowImageTask(this, screenOffData, screenOffUri, 2));
            if (screenOffUri != null) {
                saveEntranceImage(screenOffUri, "screenOff.png");
            }
            ThemeLog.i(TAG, "dealScreenOffData---all cost time:" + (System.currentTimeMillis() - startMillis));
        } catch (Exception e) {
            LogHelper.logException(e, ConcatUtils.newBuilderWith("dealScreenOffData---exception:"), TAG);
        }
    }

    /**
     * Turns theme JSON into the two view infos and shows them. A JSON that parses to null stops
     * here, and nothing is shown.
     */
    public final void applyOfficialThemeJson(String response, EntranceViewInfo configData, boolean isShowClock, EntranceViewInfo resultData, boolean isOnCache){
        ThemeInfo item = GsonUtil.json2Bean(response,ThemeInfo.class);
        if (item == null) {
            ThemeLog.i(TAG, "dealOfficialTheme--item is null");
            return;
        }
        // A missing thumb or name is only logged. The fallbacks in the last branch below fill the
        // gap.
        if (TextUtils.isEmpty(item.thumb) || TextUtils.isEmpty(item.name)) {
            ExposeLogUtils.logInfoConcat("dealOfficialTheme--item.thumb path is null-response:", response, TAG);
        }
        configData.sourceTarget = isShowClock ? R.drawable.setting_card_has_screenoff_theme_bg : R.drawable.setting_card_no_screenoff_theme_bg;
        configData.holderImageId = isShowClock ? R.drawable.setting_card_has_screenoff_theme_bg : R.drawable.setting_card_no_screenoff_theme_bg;
        configData.defaultImageId = R.color.setting_card_theme_color_bg;
        // The checks run in order: style "1" or night mode gives the dark image, then style "3"
        // gives the "other" image, and any other style, including a missing one, uses thumb and
        // name. For example, a missing style with an empty thumb and a non-empty name gives
        // official_theme_default together with item.name.
        if (TextUtils.equals(item.style, "1") || ThemeUtils.isNightMode()) {
            resultData.sourceTarget = R.drawable.official_theme_dark;
            resultData.themeName = ThemeApp.getInstance().getString(R.string.theme_dark_mode);
        } else if(TextUtils.equals(item.style, "3")){
            resultData.sourceTarget = R.drawable.official_theme_other;
            resultData.themeName = ThemeApp.getInstance().getString(R.string.other_theme);
        } else {
            // sourceTarget holds either the thumb string or a drawable id, so the view must accept
            // both kinds.
            resultData.sourceTarget = !TextUtils.isEmpty(item.thumb) ? item.thumb : R.drawable.official_theme_default;
            resultData.themeName = !TextUtils.isEmpty(item.name) ? item.name : ThemeApp.getInstance().getString(R.string.theme_guide_classic_name);
        }
        resultData.OfficialThemeStyle = item.style;
        resultData.defaultImageId  = R.color.setting_card_theme_color_bg;
        // The placeholder is always the default official image, whatever the style.
        resultData.holderImageId = R.drawable.official_theme_default;
        // The cache path is only used from loadModelData, which calls the view directly. The
        // response path always goes through mainHandler.
        if(isOnCache) {
            if (view == null) {
                ThemeLog.i(TAG, "dealOfficialTheme view == null return 11");
                return;
            }
            view.showThemeImage(configData, resultData);
        }else{
            mainHandler.post(new ShowThemeTask(this, configData, resultData, 0));
        }
    }

    /**
     * Writes a bitmap as a file inside VISUALIZATION_PICTURE. It creates the directory if needed
     * and deletes any old file first.
     */
    public final void saveEntranceImage(Bitmap bitmap, String fileName) {
        String imagePath = getEntranceImagePath(fileName);
        File dir = new File(ThemeConstants.VISUALIZATION_PICTURE);
        File dstFile = new File(imagePath);
        if (!dir.exists()) {
            ThemeLog.e(TAG, "copyCropFile dir is not exists, mkdirs");
            ThemeFileUtils.mkThemeDirs(dir);
            ThemeLog.e(TAG, "copyCropFile dir chmod end");
        }
        if (dstFile.exists()) {
            dstFile.delete();
        }
        Bitmap saveBitmap = bitmap;
        // Only wallpaper.png is downscaled. The other snapshots are saved at the size they were
        // built.
        if (TextUtils.equals(fileName, "wallpaper.png")) {
            // 超过目标宽度时按宽高比等比缩小
            int imageWidth = bitmap.getWidth();
            int imageHeight = bitmap.getHeight();
            double imageRatio = imageWidth * 1.0 / imageHeight; // 宽高比
            int targetWidth = 0;
            if(showClock){
                targetWidth = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_186);
            }else{
                targetWidth = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_198);
            }
            int targetHeight = 0;
            // Images no wider than the target keep their size. Otherwise the height follows the
            // aspect ratio: a 1080 by 2400 image has a ratio of 0.45, so a target width of 300 px
            // gives (int)(300 / 0.45) = 666 px.
            if (imageWidth > targetWidth) {
                targetHeight = (int)(targetWidth / imageRatio);
                saveBitmap = ThemeUtils.scaleBitmapToTargetSize(bitmap, targetWidth, targetHeight);
                LogHelper.logBoolean(ConcatUtils.newBuilderWith("saveBitmapFile WALLPAPER scaleBitmap bitmap == null ? "), saveBitmap == null, TAG);
            }
        }
        // Reached whether or not scaling happened, so saveBitmap is either the original bitmap or
        // the scaled one.
        ThemeFileUtils.saveBitmapFile(saveBitmap, imagePath);
    }

    /**
     * The name is appended straight after VISUALIZATION_PICTURE with no separator added. The
     * constant therefore has to end with one for the file to land inside the directory created in
     * saveEntranceImage.
     */
    public final String getEntranceImagePath(String suffixName) {
        return ConcatUtils.appendTwoStrings(new StringBuilder(), ThemeConstants.VISUALIZATION_PICTURE, suffixName);
    }

    /**
     * Without third-party icon-size support, the answer is isOfficialResult. With that support,
     * only the first launcher check can give true: true when system_simple_style is not 1, and
     * otherwise the result of isOfficialResult. Any other launcher gives false.
     */
    public final boolean isIconOfficial() {
        if (!ThemeUtils.isSurpportThirdThemeIconSize(ThemeApp.getInstance())) {
            return isOfficialResult();
        } else {
            int simpleStyleVivo = SettingsHelper.getSecureInt(ThemeApp.getInstance(), "system_simple_style", 0);
            boolean isViVoDesktop = ThemeUtils.isCurrentVivoLauncher();
            if (isViVoDesktop) {
                return ((simpleStyleVivo != 1) || isOfficialResult());
            } else {
                return false;
            }
        }
    }

    /**
     * True only when the current theme is official on one of the two launchers and no file exists
     * at DATA_THEME_ICONS_PATH. Any exception yields false.
     */
    public final boolean isOfficialResult() {
        try {
            boolean isViVoDesktop = ThemeUtils.isCurrentVivoLauncher();
            boolean isSimpleLauncher = ThemeUtils.isCurrentSimplelauncher(ThemeApp.getInstance());
            boolean isOfficialTheme = false;
            boolean fileIconsExists = ThemeFileUtils.isFileExists(ThemeConstants.DATA_THEME_ICONS_PATH);
            ThemeLog.i(TAG, "isOfficialResult---fileIconsExists:" + fileIconsExists + ";isViVoDesktop:" + isViVoDesktop + ";isSimpleLauncher:" + isSimpleLauncher);
            isOfficialTheme = (isViVoDesktop || isSimpleLauncher) && ThemeUtils.isCurThemeIsOfficial();
            return isOfficialTheme && !fileIconsExists;
        } catch (Exception e) {
            com.evmerel.theme.StringBuilderUtils.logWarnException(e, ConcatUtils.newBuilderWith("isOfficialResult exception:"), TAG);
            return false;
        }
    }

    /**
     * Goes straight to loadModelData. showClock must already be set by getLayoutId.
     */
    public void start() {
        loadModelData();
    }

    /**
     * The placeholder mirrors the default image, so both follow showClock.
     */
    public final EntranceViewInfo createWallpaperInfo() {
        EntranceViewInfo wallpaperData = new EntranceViewInfo();
        wallpaperData.moduleName = "dealWallpaperData";
        if(showClock){
            wallpaperData.defaultImageId = R.drawable.setting_card_clock_default_bg;
        }else{
            wallpaperData.defaultImageId = R.drawable.setting_card_not_clock_default_bg;
        }
        wallpaperData.holderImageId = wallpaperData.defaultImageId;
        return wallpaperData;
    }

    /**
     * A negative lock_screen_theme_id gives a solid-colour default. Otherwise the default drawable
     * follows showClock, and the placeholder always mirrors it.
     */
    public final EntranceViewInfo createLockInfo() {
        EntranceViewInfo lockData = new EntranceViewInfo();
        lockData.moduleName = "dealLockData";
        int currentId = SettingsHelper.getInt(ThemeApp.getInstance(), "lock_screen_theme_id", 0);
        androidx.recyclerview.widget.a_2.A("dealLockData---curLockId:", currentId, TAG);
        if(currentId < 0){
            lockData.defaultImageId = R.color.setting_card_icon_other_theme;
        }else {
            if (showClock) {
                lockData.defaultImageId = R.drawable.setting_card_clock_default_bg;
            } else {
                lockData.defaultImageId = R.drawable.setting_card_not_clock_default_bg;
            }
        }
        lockData.holderImageId = lockData.defaultImageId;
        return lockData;
    }

    /**
     * The only place showClock is assigned. The chosen layout and every later size decision in
     * this presenter use the same value.
     */
    public int getLayoutId() {
        showClock = NightPearlHelper.isNightPearlSupported();
        LogHelper.logBoolean(ConcatUtils.newBuilderWith("NightPearlUtils.showClock():"), showClock, TAG);
        return showClock ? R.layout.activity_setting_entrance_scene_support_clock : R.layout.activity_setting_entrance_scene_not_support_clock;
    }

}
