/*
 * Shows one live or video wallpaper inside a preview pager: it picks a video source and a
 * first-frame image for the current screen, plays the video through ThemePlayerView, and shows the
 * name and description text. When there is no network and no cached or downloaded video, it shows
 * a network empty layout instead. onViewCreated does the first setup from the themeItem already
 * held, and loadResDetailsSuccess runs the same steps again once full details arrive. Both paths
 * go through setupPlayer, loadFirstFrame and updateNameAndDescription. The video URL and
 * first-frame path are saved in shared prefs under a key built from the item id and category, with
 * an "_unfold" suffix on a fold device's inner screen, so later lookups can fall back to them. The
 * isResumed flag, set by the resume methods and cleared in onPause, decides whether newly loaded
 * details restart playback.
 */
package com.evmerel.theme.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.clock.NightPearlUtils;
import app.fold.FoldScreenUtils;
import wallpaper2.MiscHelpers;
import app.player.listeners.PlayerStateListener;
import app.player.listeners.VideoClickListener;
import app.dispatch3.LiveWallpaperPreviewUrls;
import app.service.RouteNavigator;
import app.format.TextHelper;
import app.wallpaper.viewmodel.BottomDataViewModel;
import app.wallpaper.video.LiveWallpaperHelper;

import com.evmerel.individualize.common.OneShotExtra;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.activity.CuteBaseWallpaperPreview;
import com.evmerel.theme.activity.CuteResPreview;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.player.ThemePlayerView;
import com.evmerel.theme.service.DomesticService;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemePathUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.widget.ResListEmptyLayout;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VButton;
import com.vivo.nightpearl.utils.PrefsUtils;
import com.vivo.playersdk.common.cache.CacheManager;

import java.io.File;
import java.util.List;
import java.util.Map;

public class VideoPreviewFragment extends BaseResPreviewFragment implements VideoClickListener, PlayerStateListener {
    private static final String TAG = "VideoPreviewFragment";
    /**
     * Not read by any method in this class.
     */
    public static final int INITIAL_STATE = 0;
    public View rootView;
    /**
     * Orientation and smallest width at creation; onConfigurationChanged compares new values
     * against these to decide whether to reload the frame and restart the player.
     */
    public int orientation;
    public int smallestScreenWidthDp;
    /**
     * True between a resume call and onPause; loadResDetailsSuccess only restarts playback while
     * this is set, and openUri passes it to the player.
     */
    public boolean isResumed;
    /**
     * Set during onViewCreated so that loadResDetailsSuccess can skip restarting a video that is
     * already loaded with the same path.
     */
    public boolean hasLoadVideoPreview;
    public ThemePlayerView playerView;
    public TextView descriptionTextView = null;
    public TextView nameTextView = null;
    /**
     * Defaults to true and is replaced from the KEY_CAN_CLICK argument in onCreate; setupPlayer
     * passes it on to the player view.
     */
    public boolean canClick = true;
    public int marginPx;
    public View operatorArea = null;
    /**
     * Footer operator view owned by a CuteResPreview activity; the layout listener is added to it
     * in onViewCreated and removed in onDestroyView.
     */
    public View operatorAreaView;
    /**
     * Stays null until showEmptyLayout inflates the view stub; getEmptyLayoutVisibility reports -1
     * while it is null.
     */
    public ResListEmptyLayout emptyLayout;
    public com.evmerel.theme.utils.NavBarManager navBarHelper;
    public ImageView emptyIcon;
    public TextView emptyText;
    public VButton retryButton;
    public VButton setNetworkButton;
    public View emptyHeadBackground;

    /**
     * Packs every value into the argument bundle so the fragment can be recreated by the
     * framework. Of these keys, only KEY_CAN_CLICK is read in this class (in onCreate).
     */
    public static VideoPreviewFragment newInstance(int position, ThemeItem themeItem,
            DataGatherUtils.DataGatherInfo gatherInfo, ResListUtils.ResListInfo resListInfo, boolean canClick) {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_POSITION", position);
        bundle.putBoolean("KEY_CAN_CLICK", canClick);
        bundle.putSerializable("KEY_THEME_ITEM", themeItem);
        bundle.putSerializable("KEY_GATHER_INFO", gatherInfo);
        bundle.putSerializable("KEY_RES_LIST_INFO", resListInfo);
        VideoPreviewFragment fragment = new VideoPreviewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep a baseline of the starting configuration; without it the first configuration change
        // could not be told apart from no change.
        orientation = getResources().getConfiguration().orientation;
        smallestScreenWidthDp = getResources().getConfiguration().smallestScreenWidthDp;
        Bundle data = getArguments();
        // Arguments may be absent, for example when the fragment is built without newInstance;
        // canClick then keeps its default of true.
        if (data != null) {
            canClick = data.getBoolean("KEY_CAN_CLICK");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view itself.
        rootView = inflater.inflate(com.evmerel.theme.basecute.R.layout.cute_immersion_res_preview_video_item_layout, container, false);
        rootView.setBackgroundColor(Color.BLACK);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        playerView = (ThemePlayerView) rootView.findViewById(com.evmerel.theme.basecute.R.id.exoplay_view);
        descriptionTextView = (TextView) rootView.findViewById(com.evmerel.theme.basecute.R.id.wallpaper_preview_description);
        nameTextView = (TextView) rootView.findViewById(com.evmerel.theme.basecute.R.id.wallpaper_preview_name);
        operatorArea = rootView.findViewById(com.evmerel.theme.basecute.R.id.operator_Area);

        // For Burmese, both text views get a capped font size, since the same call is made on each
        // with a limit of 5.
        if (ThemeUtils.isBurmese()) {
            VFontSizeLimitUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), descriptionTextView, 5);
            VFontSizeLimitUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), nameTextView, 5);
        }
        // The player surface is taken out of focus and accessibility traversal so screen readers
        // skip it; the title bar is then ordered to come before the name text.
        AccessibilityUtils2.setViewNoFocusable(playerView);
        playerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        Activity activity = getActivity();
        if (activity instanceof CuteBaseWallpaperPreview) {
            ((CuteBaseWallpaperPreview) activity).getVTitleBarView().setAccessibilityTraversalBefore(nameTextView.getId());
        }
        DomesticService domesticService = RouteNavigator.getService(DomesticService.class);
        if (domesticService != null) {
            domesticService.initVideoCacheConfigUtils();
        }
        boolean isOverseas = DeviceTypeUtils.isOverseas();
        // Overseas builds use the margin_17 and margin_26 dimensions instead of margin_16 and
        // margin_24; only the second value is applied here, as the start and end margin of the
        // operator area.
        marginPx = getResources().getDimensionPixelSize(isOverseas ? com.evmerel.theme.basecute.R.dimen.margin_17 : com.evmerel.theme.basecute.R.dimen.margin_16);
        int dimen = getResources().getDimensionPixelSize(isOverseas ? com.evmerel.theme.basecute.R.dimen.margin_26 : com.evmerel.theme.basecute.R.dimen.margin_24);
        VViewUtils.setMarginStartEnd(operatorArea, dimen, dimen);

        // The global layout listener is registered only when the host is CuteResPreview and
        // supplies a view; onDestroyView removes it on the same null-checked view.
        if (getActivity() instanceof CuteResPreview) {
            operatorAreaView = ((CuteResPreview)getActivity()).getOperatorAreaView();
            if (operatorAreaView != null) {
                operatorAreaView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            }
        }
        setupPlayer();
        // Without a themeItem no URL is looked up and hasLoadVideoPreview stays false, so a later
        // details load will start playback if the fragment is resumed.
        if (themeItem != null) {
            String url = getVideoUrl();
            if (!androidx.profileinstaller.c_2.A("loadCachedVideoPreview getVideoUrl: ", url, TAG, url)) {
                hasLoadVideoPreview = true;
            }
        }
        // The multilingual resource check runs only when both the service and the item exist.
        LiveWallpaperService lwService = RouteNavigator.getService(LiveWallpaperService.class);
        if (lwService != null && themeItem != null) {
            lwService.checkApkResMultilingual(themeItem);
        }
        updateNameAndDescription();
    }

    /**
     * Runs after the details request finishes, from the network or from cache, and rebuilds the
     * preview from the updated themeItem. Text is refreshed first, then the first frame and video
     * URL are saved to prefs, playback is restarted if needed, the bottom view model is updated,
     * and finally the player and empty state are rebuilt.
     */
    @Override
    public void loadResDetailsSuccess(ThemeItem item, boolean isFromCache) {
        super.loadResDetailsSuccess(item, isFromCache);
        ThemeLog.e(TAG, "loadResDetailsSuccess");
        if (this.themeItem == null) {
            ThemeLog.e(TAG, "mThemeItem is null, return");
            return;
        }
        // The prefs key prefers the package id and falls back to the resource id when the package
        // id is empty, then appends "_" and the category; loadFirstFrame and getVideoUrl build the
        // same key for their prefs fallback.
        String key = TextUtils.isEmpty(this.themeItem.getPackageId()) ? this.themeItem.getResId() : this.themeItem.getPackageId();
        updateNameAndDescription();
        String keyName = TextHelper.concatWithInt(key, "_", this.themeItem.getCategory());
        if (this.themeItem != null) {
            WallpaperOperateService operateService = RouteNavigator.getService(WallpaperOperateService.class);
            // With no WallpaperOperateService the path is an empty string, which the check below
            // treats as nothing to load.
            String firstFramePath = operateService != null ? operateService.getOnlineWallpaperFirstFrame(themeItem) : "";
            // The helper logs and tests the path in one call; the frame is shown and saved only on
            // its false result. On a fold device's inner screen it is saved under the key plus
            // "_unfold", which keeps the inner and outer screen frames apart.
            if (!MiscHelpers.logAndCheckEmpty("loadResDetailsSuccess firstFramePath: ", firstFramePath, TAG, firstFramePath)) {
                playerView.loadFirstFrame(firstFramePath);
                if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen()) {
                    SharedPrefUtils.savePreviewImg(keyName + "_unfold", firstFramePath, true);
                } else {
                    SharedPrefUtils.savePreviewImg(keyName, firstFramePath, true);
                }
            }
            String videoUrl = getVideoUrl();

            ThemeLog.i(TAG, "loadResDetailsSuccess mHasLoadVideoPreview: " + hasLoadVideoPreview
                    + ", getVideoUrl: " + videoUrl);
            ThemeLog.i(TAG, "loadResDetailsSuccess mThemePlayerView.getPath(): " + playerView.getPath());
            // An empty URL is neither saved nor played. Otherwise it is stored per screen, like
            // the frame, so getVideoUrl can use it as its last fallback.
            if (!TextUtils.isEmpty(videoUrl)) {
                if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen()) {
                    SharedPrefUtils.saveVideoUrl(keyName + "_unfold", videoUrl);
                } else {
                    SharedPrefUtils.saveVideoUrl(keyName, videoUrl);
                }
                // Playback restarts only while resumed, and only if nothing was loaded in
                // onViewCreated or the player holds a different path. For example, if the details
                // now give a local file path where the player had a remote URL, the paths differ
                // and the video is restarted.
                if ((!hasLoadVideoPreview || !TextUtils.equals(videoUrl, playerView.getPath())) && isResumed) {
                    playerView.onResume(videoUrl);
                }
            }
        }
        // The clock layer is created only for interactive one-shot wallpapers whose AOD can be
        // applied; other cases are just logged, with their ids, to help diagnose them.
        OneShotExtra oneShotExtra = themeItem.getOneShotExtra();
        if (oneShotExtra == null) {
            ThemeLog.e(TAG, "aod is null");
        } else if (oneShotExtra.isInteractionLiveWallpaper() && LiveWallpaperHelper.isOneShotWallpaperAodApplyable(themeItem)) {
            PrefsUtils.noticeClockCreateLayer(ThemeApp.getInstance(), oneShotExtra.mainAodId, oneShotExtra.subAodId);
        } else {
            ThemeLog.e(TAG, "not support : " + oneShotExtra.isInteractionLiveWallpaper() + "_" + NightPearlUtils.isSmartAodSupportedForScreen() + "_" + oneShotExtra.mainAodId + "_" + oneShotExtra.subAodId);
        }
        // Publishing the item to the app-scoped BottomDataViewModel passes the loaded details to
        // observers outside this fragment. setValue requires the main thread.
        BottomDataViewModel bottomDataViewModel = (BottomDataViewModel) ThemeApp.getInstance().getAppViewModelProvider(requireActivity()).get(BottomDataViewModel.class);
        bottomDataViewModel.getButtomdata().setValue(themeItem);
        // setupPlayer runs again so the player gets the new item, category and cache state; the
        // empty state is then cleared.
        setupPlayer();
        updateEmptyState(false);
    }

    /**
     * Connects the player's callbacks to this fragment, then chooses between the error, loading
     * and ready states from how much of the video is available locally. Called from both
     * onViewCreated and loadResDetailsSuccess, so every step must be safe to repeat.
     */
    public final void setupPlayer() {
        playerView.setVideoClickCallback(this);
        playerView.canClick(canClick);
        playerView.getTryCallback(new VideoPreviewCallback(this));
        playerView.getNetworkErrorType(1);
        playerView.setControlListener(this);
        if (themeItem != null) {
            // Video theme resources are scaled to fit the screen height.
            if (ResListUtils.isVideoThemeRes(themeItem.getCategory(), themeItem.getPreviews())) {
                playerView.setFitScreenHeight(true);
            }
            playerView.setThemeInfo(themeItem);
        }

        boolean fulllyDownloaded = false;
        // On lite builds a downloaded item counts as fully available, so the offline error path
        // below is skipped for it.
        if (CommonUtils2.getInstance().isLite() && themeItem != null && themeItem.getFlagDownload()) {
            fulllyDownloaded = true;
        }

        // Cache progress comes from DomesticService on domestic builds and from the player SDK's
        // cache on overseas builds. It stays 0 when the domestic service is missing.
        float playProgress = 0;
        DomesticService domesticService = RouteNavigator.getService(DomesticService.class);
        String videoUrl = getVideoUrl();
        MiscHelpers.logDebugConcat("setThemePlayerView getVideoUrl: ", videoUrl, TAG);
        if (domesticService != null && !ThemeUtils.isOverseas()) {
            playProgress = domesticService.getVideoCacheSize(videoUrl);
        } else if (ThemeUtils.isOverseas()) {
            playProgress = CacheManager.getCachedPercentByUrl(getActivity(), videoUrl);
        }
        // A local downloaded video counts as fully cached. For example, an overseas item with 0
        // percent cached but an existing downloaded file gets 100, so it is not treated as
        // uncached.
        if (playProgress <= 0 && !TextUtils.isEmpty(updateDownLoadedVideoUrl())) {
            playProgress = 100f;
        }
        boolean isNoCache = playProgress <= 0;
        // Offline with nothing cached: the player shows its error layout with no spinner, and the
        // fragment's network empty layout is added only for items that are not downloaded.
        if (!fulllyDownloaded && NetworkUtilities.isNetworkDisConnect() && isNoCache) {
            playerView.setErrorLayoutVisibility(View.VISIBLE);
            if (playerView != null) {
                playerView.setHideLoadingState();
            }
            if (themeItem != null && !themeItem.getFlagDownload()) {
                updateEmptyState(true);
            }
        } else {
            // Uncached but online, or uncached and fully downloaded: the spinner shows only when
            // the player's error layout is GONE, so it never stacks on top of an error. The empty
            // layout can still appear if the network drops and the item is not downloaded.
            if (isNoCache) {
                int errorLayoutVisibility = playerView.getErrorLayoutVisibility();
                LogHelper.logIntError("ThemePlayerView--errorLayoutVisibility:", errorLayoutVisibility, TAG);
                if (playerView != null && errorLayoutVisibility == View.GONE) {
                    playerView.setLoadingState();
                }
                if (NetworkUtilities.isNetworkDisConnect() && themeItem != null && !themeItem.getFlagDownload()) {
                    updateEmptyState(true);
                }
            } else {
                playerView.setHideLoadingState();
                updateEmptyState(false);
            }
            // The first frame is loaded on every path except the offline error path, so the still
            // image covers the gap until the video starts.
            loadFirstFrame();
        }
    }

    /**
     * Picks the still image shown before playback by trying sources in a fixed order and stopping
     * at the first non-empty one. The order is the screen-specific local first-frame preview, the
     * online first frame, the prefs copy, the unfold or normal preview, the first preview list
     * entry for video categories, and finally the thumbnails.
     */
    public final void loadFirstFrame() {
        if (playerView != null && themeItem != null) {
            Map<String, String> previews = LiveWallpaperPreviewUrls.create(themeItem).getPreviewUrls();
            String returnData = "";
            // The inner screen uses the "main" first-frame preview and any other screen uses the
            // "secondary" one; a key that is present but empty counts as missing.
            if (FoldScreenUtils.isInnerScreen()) {
                ThemeLog.d(TAG, "loadFirstFrame: isInnerScreen");
                if (previews.containsKey("main_first_frame_preview")
                        && !TextUtils.isEmpty(previews.get("main_first_frame_preview"))) {
                    returnData = previews.get("main_first_frame_preview");
                }
            } else if (previews.containsKey("secondary_first_frame_preview")
                    && !TextUtils.isEmpty(previews.get("secondary_first_frame_preview"))) {
                returnData = previews.get("secondary_first_frame_preview");
            }
            // A preview path whose file does not exist on disk is replaced by the online first
            // frame from WallpaperOperateService.
            if (MiscHelpers.logAndCheckEmpty("loadFirstFrame init1 data =  ", returnData, TAG, returnData) ||
                    !MiscHelpers.fileExists(returnData)) {
                ThemeLog.d(TAG, "loadFirstFrame init1 data localFile not exists.");
                WallpaperOperateService operateService = RouteNavigator.getService(WallpaperOperateService.class);
                ThemeLog.d(TAG, "loadFirstFrame init1 mThemeItem =  " + themeItem);
                returnData = operateService.getOnlineWallpaperFirstFrame(themeItem);
            }
            // When still empty, the frame saved by loadResDetailsSuccess is read back using the
            // same key and "_unfold" rule.
            if (MiscHelpers.logAndCheckEmpty("loadFirstFrame init2 data =  ", returnData, TAG, returnData)) {
                String key = TextUtils.isEmpty(themeItem.getPackageId()) ? themeItem.getResId() : themeItem.getPackageId();
                key = TextHelper.newBuilderTwo(key, "_").append(themeItem.getCategory()).toString();
                if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen()) {
                    returnData = SharedPrefUtils.getPreviewImg(key + "_unfold", "");
                } else {
                    returnData = SharedPrefUtils.getPreviewImg(key, "");
                }
                MiscHelpers.logDebugConcat("loadFirstFrame init3 sp data =  ", returnData, TAG);
            }
            if (TextUtils.isEmpty(returnData) && CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen()) {
                returnData = themeItem.getUnfoldPreview();
            }
            if (TextUtils.isEmpty(returnData)) {
                returnData = themeItem.getPreview();
            }
            // The first preview list entry is used only for video resources, video theme resources
            // or category 13, and only when the list is non-null and non-empty.
            if (TextUtils.isEmpty(returnData)) {
                List<String> previewList = themeItem.getPreviewList();
                if ((ResListUtils.isVideoRes(themeItem.getCategory())
                        || (ResListUtils.isVideoThemeRes(themeItem.getCategory(),previewList))
                        || (themeItem.getCategory() == 13))
                        && previewList != null && !previewList.isEmpty()) {
                    returnData = previewList.get(0);
                }
            }
            // The thumbnail fallbacks use the unfold portrait thumbnail on the inner screen and
            // the plain thumbnail otherwise; whatever is left, even empty, is passed to the
            // player.
            if (TextUtils.isEmpty(returnData) && FoldScreenUtils.isInnerScreen()) {
                returnData = themeItem.getUnfoldPortraitThumbPath();
            }
            if (TextUtils.isEmpty(returnData)) {
                returnData = themeItem.getThumbPath();
            }
            androidx.profileinstaller.c_2.q("loadFirstFrame: path4 == ", returnData, TAG);
            playerView.loadFirstFrame(returnData);
        }
    }

    /**
     * Fills the name and description views. Overseas builds first try a localized name from
     * LiveWallpaperService, where a "MountainOcean" service name is looked up as "Mountain". Pads
     * and category 105 show only the name, and all other items also get a description built from
     * service text or the item's own text, plus the size. INVISIBLE is used instead of GONE so
     * hidden text still keeps its layout space.
     */
    public final void updateNameAndDescription() {
        int dimFontSize2 = 50;
        int descFontSize = 40;
        boolean shouldBreakLine = true;
        Typeface nameTypeface = FontUtils.getHanYiTypeface(dimFontSize2, Typeface.NORMAL, shouldBreakLine, shouldBreakLine);
        String name = "";
        if (DeviceTypeUtils.isOverseas()) {
            LiveWallpaperService lwService = RouteNavigator.getService(LiveWallpaperService.class);
            if (lwService != null && !TextUtils.isEmpty(themeItem.getServiceName())) {
                boolean isOneShot = themeItem.getOneShotExtra() != null;
                boolean isInteract = isOneShot && !TextUtils.isEmpty(themeItem.getOneShotExtra().mainAodId);
                String stringKey = lwService.getStringKey(themeItem.getServiceName().replace(
                        "MountainOcean", "Mountain"),
                        themeItem.getInnerId(), "name", isInteract, isOneShot);
                name = lwService.getString(stringKey);
            }
        }
        // The item's own name is the fallback whenever no localized string was found.
        if (TextUtils.isEmpty(name)) {
            name = themeItem.getName();
        }
        nameTextView.setText(name);
        nameTextView.setTypeface(nameTypeface);
        // The name is also hidden for category 13, even when it has text.
        nameTextView.setVisibility((TextUtils.isEmpty(name) || (themeItem != null && themeItem.getCategory() == 13))
                ? View.INVISIBLE : View.VISIBLE);
        AccessibilityUtils2.removeClickAction(nameTextView);

        // Pads and category 105 never show a description. Their name visibility is worked out
        // again here, and secondary subtype 5001 also hides it.
        if (CommonUtils2.getInstance().isPad() || themeItem.getCategory() == 105) {
            nameTextView.setVisibility(TextUtils.isEmpty(nameTextView.getText()) || 5001 == themeItem.getSecondarySubtype()
                    ? View.INVISIBLE : View.VISIBLE);
            descriptionTextView.setVisibility(View.INVISIBLE);
        } else {
            Typeface descTypeface = FontUtils.getHanYiTypeface(descFontSize, Typeface.NORMAL, shouldBreakLine, shouldBreakLine);
            String description = "";
            if (themeItem == null) {
                ThemeLog.d(TAG, "current themeItem is Null");
            } else {
                ThemeLog.d(TAG, "getWallpaperDescription from themeItem: " + themeItem.getDescription());
                description = null;

                // Service text is tried only for category 2 items from the
                // com.vivo.livewallpaper.box package whose service name contains "MountainOcean".
                if (themeItem.getCategory() == 2
                        && TextUtils.equals(themeItem.getPackageName(), "com.vivo.livewallpaper.box")) {
                    LiveWallpaperService service = RouteNavigator.getService(LiveWallpaperService.class);
                    String serviceName = themeItem.getServiceName();
                    if (service != null && !TextUtils.isEmpty(serviceName)) {
                        boolean isOneShot = themeItem.getOneShotExtra() != null;
                        boolean isInteract = isOneShot && !TextUtils.isEmpty(themeItem.getOneShotExtra().mainAodId);
                        if (serviceName.contains("MountainOcean")) {
                            String stringId = service.getStringKey(serviceName.replace(
                                    "MountainOcean", "Mountain"),
                                    themeItem.getInnerId(), "description", isOneShot, isInteract);
                            description = service.getString(stringId);
                        }
                    }
                }
                // When the helper finds no service text, the item's own description is used if it
                // has one.
                if (MiscHelpers.logAndCheckEmpty("getWallpaperDescription from box: ", description, TAG, description)) {
                    if (!TextUtils.isEmpty(themeItem.getDescription())) {
                        description = themeItem.getDescription();
                    }
                }
                TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale);
                // With no text, inner resources show just the formatted size and other items show
                // nothing. With text, the size is added in brackets, so "Sea" becomes "Sea(" plus
                // the size plus ")".
                if (TextUtils.isEmpty(description)) {
                    if(themeItem.getIsInnerRes()) {
                        ThemeLog.e(TAG, "is InnerRes, mWallpaperDescription return size");
                        description = ThemeUtils.getSize(themeItem.getSize());
                    }else {
                        ThemeLog.e(TAG, "no InnerRes, mWallpaperDescription return empty string");
                        description = "";
                    }
                } else {
                    description = TextHelper.newBuilderTwo(description, "(").append(ThemeUtils.getSize(themeItem.getSize())).append(")").toString();

                }
                // Category 13 text has its backslashes removed before display.
                if (themeItem.getCategory() == 13) {
                    description = removeEscapeCharacters(description);
                }
            }
            descriptionTextView.setText(description);
            descriptionTextView.setTypeface(descTypeface);
            descriptionTextView.setVisibility(TextUtils.isEmpty(description) ? View.INVISIBLE : View.VISIBLE);
            AccessibilityUtils2.removeClickAction(descriptionTextView);
        }
    }

    /**
     * Returns the video to play for the current screen, or an empty string. The sources are tried
     * in order: a downloaded local file, the item's unfold URL on a fold device's inner screen,
     * the item's normal URL, the .mp4 entries of the preview URL list, and the URL saved in prefs.
     */
    public final String getVideoUrl() {
        if (themeItem == null) {
            ThemeLog.d(TAG, "getVideoUrl mThemeItem is null");
            return "";
        }
        String path = updateDownLoadedVideoUrl();
        if (!MiscHelpers.logAndCheckEmpty("getVideoUrl downloadUrl: ", path, TAG, path)) {
            MiscHelpers.logDebugConcat("getVideoUrl downloadUrl VideoUrl: ", path, TAG);
            return path;
        }
        // The unfold URL is used only on a fold device's inner screen and only when it is
        // non-empty; otherwise the normal URL is tried.
        if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen() && !TextUtils.isEmpty(themeItem.getVideoUnfoldUrl())) {
            ThemeLog.d(TAG, "getVideoUrl: isInnerScreen true1, from mThemeItem.getVideoUnfoldUrl:"
                    + themeItem.getVideoUnfoldUrl());
            return themeItem.getVideoUnfoldUrl();
        } else if (!TextUtils.isEmpty(themeItem.getVideoUrl())) {
            ThemeLog.d(TAG, "getVideoUrl from mThemeItem.getVideoUrl: " + themeItem.getVideoUrl());
            return themeItem.getVideoUrl();
        }
        List<String> urls = themeItem.getPreviewUrlList();
        String videoUrlFold = "";
        String videoUrl = "";
        if (urls != null && !urls.isEmpty()) {
            // Each .mp4 entry is written back into the item, so the next call returns early from
            // the branches above. An entry containing "/preview_unfold/", matched
            // case-insensitively, becomes the unfold URL and any other becomes the normal one;
            // when several entries match, the last one wins. For example, with
            // [".../preview_unfold/a.mp4", ".../b.mp4", ".../c.jpg"], a non-fold device gets b and
            // c is ignored.
            for (String url : urls) {
                // The suffix test is case-sensitive, so an entry ending in ".MP4" is skipped.
                if (!TextUtils.isEmpty(url) && url.endsWith(".mp4")) {
                    if (url.toLowerCase().contains("/preview_unfold/")) {
                        themeItem.setVideoUnfoldUrl(url);
                        videoUrlFold = url;
                    } else {
                        themeItem.setVideoUrl(url);
                        videoUrl = url;
                    }
                }
            }
            if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen() && !TextUtils.isEmpty(videoUrlFold)) {
                MiscHelpers.logDebugConcat("getVideoUrl: isInnerScreen true2. videoUnfoldUrl：", videoUrlFold, TAG);
                return videoUrlFold;
            } else if (!TextUtils.isEmpty(videoUrl)) {
                MiscHelpers.logDebugConcat("getVideoUrl not fold videoUrl：", videoUrl, TAG);
                return videoUrl;
            }
        }
        // Last fallback: the URL saved by loadResDetailsSuccess under the same key, with "_unfold"
        // added on a fold device's inner screen. Returns an empty string if nothing was saved.
        ThemeLog.d(TAG, "getVideoUrl use sp.");
        String key = TextUtils.isEmpty(themeItem.getPackageId()) ? themeItem.getResId() : themeItem.getPackageId();
        key = TextHelper.newBuilderTwo(key, "_").append(themeItem.getCategory()).toString();
        String videoUrlBySP = "";
        if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen()) {
            videoUrlBySP = SharedPrefUtils.getVideoUrl(key + "_unfold");
            MiscHelpers.logDebugConcat("getVideoUrl: isInnerScreen true3. videoUrlFold form sp:", videoUrlBySP, TAG);
        } else {
            videoUrlBySP = SharedPrefUtils.getVideoUrl(key);
            MiscHelpers.logDebugConcat("getVideoUrl videoUrl form sp:", videoUrlBySP, TAG);
        }
        return videoUrlBySP;
    }

    /**
     * Returns the path of a downloaded local video only if that file exists, and stores it in the
     * item's unfold or normal URL field to match the current screen. Items that are not downloaded
     * and categories other than 2 get an empty string, because no path is computed for them.
     */
    public final String updateDownLoadedVideoUrl() {
        if (themeItem == null) {
            return "";
        }
        if (!themeItem.getFlagDownload()) {
            return "";
        }
        String videoPath = "";
        if (themeItem.getCategory() == 2) {
            videoPath = ThemePathUtils.getInternalLiveWallpaperCorePath(themeItem);
            // Apk-type wallpapers on fold devices take the video for the current screen; other
            // items keep the core path. Off fold devices, only the "apk_res" and "apk" package
            // types switch to the non-inner apk video.
            if (CommonUtils2.getInstance().isFold()) {
                // On foldables the apk wallpaper has a separate video per screen
                if (ThemeUtils.getLiveWallpaperApkType(themeItem)) {
                    if (FoldScreenUtils.isInnerScreen()) {
                        ThemeLog.d(TAG, "updateDownLoadedVideoUrl: isInnerScreen true1");
                        videoPath = ThumbCacheUtils.getInstance().getLiveWallpaperApkVideo(themeItem, true);
                    } else {
                        videoPath = ThumbCacheUtils.getInstance().getLiveWallpaperApkVideo(themeItem, false);
                    }
                }
            } else
            if (TextUtils.equals(themeItem.getLWPackageType(), "apk_res")
                    || TextUtils.equals(themeItem.getLWPackageType(), "apk")) {
                videoPath = ThumbCacheUtils.getInstance().getLiveWallpaperApkVideo(themeItem, false);
            }
        }

        File downloadVideo = new File(videoPath);
        // The empty check comes first so an item with no computed path returns an empty string
        // without checking the file.
        if (!TextUtils.isEmpty(videoPath) && downloadVideo.exists()) {
            ThemeLog.i(TAG, "updateDownLoadedVideoUrl file exists: " + videoPath);
            if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen()) {
                ThemeLog.d(TAG, "updateDownLoadedVideoUrl: isInnerScreen true2");
                // The URL field is written only when it differs from the local path, so a repeated
                // call leaves the item as it is.
                if (themeItem.getVideoUnfoldUrl() == null || !TextUtils.equals(themeItem.getVideoUnfoldUrl(), videoPath)) {
                    themeItem.setVideoUnfoldUrl(videoPath);
                }
            } else {
                if (themeItem.getVideoUrl() == null || !TextUtils.equals(themeItem.getVideoUrl(), videoPath)) {
                    themeItem.setVideoUrl(videoPath);
                }
            }

            return videoPath;
        } else {
            ThemeLog.w(TAG, "updateDownLoadedVideoUrl path: " + videoPath + ", but file is not exists");
            return "";
        }
    }

    /**
     * Marks the fragment resumed before the null checks, so the flag is set even when no player or
     * item exists yet. Then it initialises the player and resumes with the current URL. Called
     * from onResume and after a configuration change.
     */
    public final void resumeVideo() {
        isResumed = true;
        if (playerView != null && themeItem != null) {
            playerView.initPlayer();
            String videoUrl = getVideoUrl();
            playerView.onNoKeepPauseStateResume(videoUrl);
            ThemeLog.i(TAG, "resumeVideo getVideoUrl:" + videoUrl);
        }
    }

    /**
     * Same as resumeVideo but without initialising the player, for resuming when the pager changes
     * page while the player is still set up.
     */
    public void resumeVideoFragment() {
        isResumed = true;
        if (playerView != null && themeItem != null) {
            String url = getVideoUrl();
            playerView.onNoKeepPauseStateResume(url);
            ThemeLog.i(TAG, "resumeVideoFragment getVideoUrl:" + url);
        }
    }

    /**
     * Unlike onPause, this leaves isResumed set, so a details load arriving afterwards can still
     * restart playback.
     */
    public void pauseVideoFragment() {
        if (playerView != null) {
            playerView.setViewPager2Visible(false);
            playerView.onPause(false);
        }
    }

    /**
     * -1 means the empty layout has not been inflated yet, a value distinct from View.VISIBLE,
     * INVISIBLE and GONE.
     */
    public int getEmptyLayoutVisibility() {
        return emptyLayout == null ? -1 : emptyLayout.getVisibility();
    }

    /**
     * Handles a tap on the video: taps are ignored while the empty layout is visible, and fast
     * repeat taps are dropped. Otherwise the tap leaves full screen if it is on, starts the
     * one-shot preview for downloaded items in one-shot mode, or opens the full-screen preview.
     */
    @Override
    public void videoClick() {
        if (getEmptyLayoutVisibility() == View.VISIBLE) {
            ThemeLog.e(TAG, "show errorview,do not enter preview");
            return;
        }
        Activity activity = getActivity();
        if (activity instanceof CuteBaseWallpaperPreview) {
            if (CommonUtils2.isFastClick()) {
                return;
            }
            final CuteBaseWallpaperPreview cuteBaseWallpaperPreview = (CuteBaseWallpaperPreview) activity;
            if (cuteBaseWallpaperPreview.getFullScreen()) {
                cuteBaseWallpaperPreview.closeFullScreen();
            } else {
                // The activity's current wallpaper is used here, not this fragment's themeItem
                // field, which this local variable hides.
                final ThemeItem themeItem = cuteBaseWallpaperPreview.getCurPaper();
                if (cuteBaseWallpaperPreview.isOneShotPreview()) {
                    if (!themeItem.getFlagDownload()) {
                        ThemeLog.d(TAG, "Wallpaper is not downloaded");
                    } else {
                        cuteBaseWallpaperPreview.startOneShotPreview(themeItem);
                    }
                } else {
                    cuteBaseWallpaperPreview.gotoFullScreenPreview(false);
                }
            }
        }
    }

    public void openUri(String path) {
        MiscHelpers.logDebugConcat("openUri url = ", path, TAG);
        if (playerView != null) {
            // Passes the current resumed state so the player can decide whether to start playing
            // the new path now.
            playerView.initViewPager2VedioState(isResumed, path);
        }
    }

    /**
     * No-op: these player callbacks have no effect in this fragment.
     */
    @Override
    public void restartLoadTask() {

    }

    @Override
    public void updateAction(int code) {

    }

    @Override
    public void playStateChange(int code) {

    }

    @Override
    public void playVolumeChange(boolean isVolume) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only an orientation or smallest-width change triggers a reload. For example, unfolding a
        // fold device changes smallestScreenWidthDp with no orientation change, which clears the
        // old screen's first frame before a new one is loaded.
        boolean needChange = newConfig.orientation != orientation;
        boolean needChangehorizontal = newConfig.smallestScreenWidthDp != smallestScreenWidthDp;
        // The baselines are updated first, then a playing video is paused, the frame is reloaded
        // for the new screen and the player is initialised and resumed again.
        if (needChange || needChangehorizontal) {
            orientation = newConfig.orientation;
            smallestScreenWidthDp = newConfig.smallestScreenWidthDp;
            if(!playerView.getPause()) {
                if (playerView != null) {
                    playerView.setViewPager2Visible(false);
                    playerView.onPause();
                    ThemeLog.i(TAG, "pauseVideo");
                }
            }
            if(CommonUtils2.getInstance().isFold() && needChangehorizontal) {
                playerView.clearFirstFrame();
            }
            loadFirstFrame();
            resumeVideo();
        }
    }
    /**
     * INVISIBLE rather than GONE, so the surrounding layout does not shift when the text is
     * hidden.
     */
    public void setDescriptionTextViewVisibility(boolean flag) {
        MiscHelpers.logBoolean("setDescriptionTextViewVisibility--show: ", flag, TAG);
        if (flag) {
            descriptionTextView.setVisibility(View.VISIBLE);
        } else {
            descriptionTextView.setVisibility(View.INVISIBLE);
        }
    }

    public void setNameTextViewVisibility(boolean flag) {
        MiscHelpers.logBoolean("setNameTextViewVisibility--show: ", flag, TAG);
        if (flag) {
            nameTextView.setVisibility(View.VISIBLE);
        } else {
            nameTextView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Inflates the empty layout from its stub the first time it is needed, pads it above the
     * system bar, and then shows or hides it. Only type 16, the network error, has content: a "not
     * connected" or "anomaly" text and icon with retry and network-settings buttons. Any other
     * type hides the layout.
     */
    public final void showEmptyLayout(int type, boolean isShow) {
        if (rootView == null) {
            return;
        }
        int netWorkIcon = -1;
        int emptyTextRes = -1;
        ViewStub stub = (ViewStub) rootView.findViewById(R.id.empty_layout_stub);
        // After the first inflate the stub is no longer in the hierarchy, so later calls find null
        // and keep the emptyLayout already held.
        if (stub != null) {
            emptyLayout = (ResListEmptyLayout) stub.inflate();
        }
        if (emptyLayout == null) {
            return;
        }
        emptyHeadBackground = emptyLayout.findViewById(R.id.empty_head_background_color);
        ThemeUtils.setNightMode(emptyLayout, 0);

        if (navBarHelper == null) {
            navBarHelper = new NavBarManager(ThemeApp.getInstance());
        }
        // Bottom padding is the launcher taskbar height on a fold device whose taskbar is showing,
        // otherwise the gesture bar height, otherwise the nav bar height, otherwise 0. This keeps
        // the buttons clear of the system bars.
        boolean showLauncherTaskBar = false;
        if (CommonUtils2.getInstance().isFold()) {
            showLauncherTaskBar = navBarHelper.getLauncherTaskBarShow();
        }
        int tabHeight = 0;
        if (CommonUtils2.getInstance().isFold()) {
            if (showLauncherTaskBar) {
                tabHeight = NavBarManager.getLauncherTaskbarHeight(ThemeApp.getInstance());
            }
        }
        if (CommonUtils2.getInstance().isFold()) {
            if (!showLauncherTaskBar) {
                if (navBarHelper.getGestureBarOn()) {
                    tabHeight = navBarHelper.getGestureBarHeight();
                } else if (navBarHelper.getNavBarOn()) {
                    tabHeight = navBarHelper.getNavbarHeight();
                }
            }
        } else if (navBarHelper.getGestureBarOn()) {
            tabHeight = navBarHelper.getGestureBarHeight();
        } else if (navBarHelper.getNavBarOn()) {
            tabHeight = navBarHelper.getNavbarHeight();
        }
        emptyLayout.setPadding(0, 0, 0, tabHeight);

        if (!isShow) {
            toggleEmptyLayout(true);
            return;
        }

        // Only the network error type (16) has an empty view
        if (type == 16) {
            // An abnormal connection and no connection each get their own text, and each icon has
            // a separate variant on ROM 16 systems.
            if (NetworkUtilities.isNetworkConnectAbnormal()) {
                emptyTextRes = R.string.new_empty_network_anomaly_text;
                if (OsVersionUtils.isSystemRom16Version()) {
                    netWorkIcon = R.drawable.network_anomaly_icon_svg_os_6_0;
                } else {
                    netWorkIcon = R.drawable.network_anomaly_icon_svg;
                }
            } else {
                emptyTextRes = R.string.new_empty_network_not_connected_text;
                if (OsVersionUtils.isSystemRom16Version()) {
                    netWorkIcon = R.drawable.network_not_connect_icon_svg_os_6_0;
                } else {
                    netWorkIcon = R.drawable.network_not_connected_icon_svg;
                }
            }
        }
        // Types other than 16 leave both values at -1, so the layout is hidden instead of being
        // shown with no content.
        if (emptyTextRes == -1 || netWorkIcon == -1) {
            toggleEmptyLayout(true);
            return;
        }
        emptyIcon = (ImageView) rootView.findViewById(R.id.empty_icon);
        this.emptyText = (TextView) rootView.findViewById(R.id.empty_text);
        retryButton = (VButton) rootView.findViewById(R.id.empty_retry);
        setNetworkButton = (VButton) rootView.findViewById(R.id.empty_set_network);
        ThemeUtils.uptodateViewWidth(retryButton, setNetworkButton);
        // Opened from settings, both buttons use the theme blue for text and stroke.
        if (resListInfo != null && resListInfo.fromSetting) {
            if (retryButton != null) {
                retryButton.setTextColor(getResources().getColor(com.evmerel.theme.basecute.R.color.theme_blue_color));
                retryButton.setStrokeColor(getResources().getColor(com.evmerel.theme.basecute.R.color.theme_blue_color));
            }
            if (setNetworkButton != null) {
                setNetworkButton.setTextColor(getResources().getColor(com.evmerel.theme.basecute.R.color.theme_blue_color));
                setNetworkButton.setStrokeColor(getResources().getColor(com.evmerel.theme.basecute.R.color.theme_blue_color));
            }
        }
        // On ROM 16 systems both button labels may wrap to two lines, and the buttons are then
        // given the same width and height.
        if (OsVersionUtils.isSystemRom16Version()) {
            if (retryButton != null) {
                retryButton.setMaxLines(2);
            }
            if (setNetworkButton != null) {
                setNetworkButton.setMaxLines(2);
            }
            TextViewUtils.syncButtonWidthHeight(retryButton, setNetworkButton);
        }
        RelativeLayout rlBottom = (RelativeLayout) rootView.findViewById(R.id.loadfail_bottom_layout);
        toggleEmptyLayout(false);
        this.emptyText.setText(emptyTextRes);
        emptyIcon.setImageResource(netWorkIcon);
        emptyIcon.setVisibility(View.VISIBLE);
        ThemeUtils.setNightMode(emptyIcon, 0);
        Drawable drawable = emptyIcon.getDrawable();
        // Animated vector icons start their animation only if the drawable supports it.
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
        retryButton.setOnClickListener(new ImagePreviewNetworkClickListener(this));
        setNetworkButton.setOnClickListener(new NetworkSettingClickListener2());

        // The emptyTextRes values set above are always one of these two network texts, so this
        // path shows both buttons and hides the bottom layout.
        if (emptyTextRes != R.string.new_empty_network_not_connected_text
                && emptyTextRes != R.string.new_empty_network_anomaly_text) {
            rlBottom.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
            setNetworkButton.setVisibility(View.GONE);
        } else {
            retryButton.setVisibility(View.VISIBLE);
            setNetworkButton.setVisibility(View.VISIBLE);
            rlBottom.setVisibility(View.GONE);
        }


    }

    /**
     * True hides the layout. False shows it, adapts the status bar when attached to an activity
     * and shows the head background. Both do nothing before the layout is inflated.
     */
    public final void toggleEmptyLayout(boolean isHide) {
        if (isHide) {
            if (emptyLayout != null) {
                emptyLayout.hide();
            }
        } else {
            if (emptyLayout != null) {
                emptyLayout.show();
                if (getActivity() != null) {
                    ThemeUtils.adaptStatusBar(this.getActivity());
                }
                if (emptyHeadBackground != null) {
                    emptyHeadBackground.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    /**
     * Removes every backslash: the Java literal becomes the regex \\, which matches a single
     * backslash. For example, text holding a\nb with a literal backslash becomes anb. Null or
     * empty input gives an empty string.
     */
    public String removeEscapeCharacters(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String returnstr = str.replaceAll("\\\\", "");
        return returnstr;
    }


    /**
     * Shows the network empty layout (type 16) and hides the CuteResPreview footer, or hides the
     * layout and brings the footer back. Does nothing when getCurSafeActivity returns null.
     */
    public final void updateEmptyState( boolean showEmptyLayout) {
        Activity activity = getCurSafeActivity();
        if (activity == null) {
            return;
        }
        if (showEmptyLayout) {
            showEmptyLayout(16, showEmptyLayout);
            if(activity instanceof CuteResPreview) {
                ((CuteResPreview)activity).getFooterView().setVisibility(View.GONE);
            }
        } else {
            showEmptyLayout(-1, false);
            if(activity instanceof CuteResPreview) {
                ((CuteResPreview)activity).getFooterView().setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Resumes through resumeVideo so the player is initialised again after returning to the
        // foreground.
        resumeVideo();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (playerView != null) {
            playerView.setViewPager2Visible(false);
            playerView.onStop();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag stops loadResDetailsSuccess from starting playback while the fragment
        // is in the background.
        isResumed = false;
        if (playerView != null) {
            playerView.setViewPager2Visible(false);
            playerView.onPause();
            ThemeLog.i(TAG, "pauseVideo");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playerView != null) {
            // Callbacks are cleared and the player released; after playerView is set to null, the
            // null-checked methods above skip their player work.
            playerView.setVideoClickCallback(null);
            playerView.onRelease();
            playerView.setControlListener(null);
            playerView = null;
        }
    }

    @Override
    public void onDestroyView() {
        if (operatorAreaView != null) {
            // Removed before super so the listener no longer fires on the activity's footer after
            // this view is gone.
            operatorAreaView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        super.onDestroyView();
    }

    /**
     * Created once with the fragment so the same instance is both added and removed; removing a
     * different instance would leave the first one registered.
     */
    public final BottomMarginLayoutListener globalLayoutListener = new BottomMarginLayoutListener(this, 2);

}
