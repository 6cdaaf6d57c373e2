/*
 * Shows the local wallpaper page built around one behavior wallpaper app: a tappable behavior
 * preview plus entries for still and live wallpapers, under a title bar with back and gallery
 * actions. The fragment lifecycle drives it in order. onCreate loads the behavior apps and decodes
 * preview bitmaps through initData, onCreateView inflates the settings or normal layout, and
 * onViewCreated builds the title bar and then runs setupViews, which subclasses may extend. Taps
 * lead to the behavior list, the app's own settings screen, the gallery or the host
 * WallpaperListActivity; scroll callbacks toggle the line under the title, and onDestroy releases
 * the current app's animation.
 */
package com.evmerel.theme.behavior;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.WallpaperListActivity;
import com.evmerel.theme.widget.BBKTabTitleBarOld;
import com.evmerel.theme.widget.ImageView2;
import com.torviria.widget.dividerline.VDivider;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import java.util.ArrayList;
import java.util.Map;

import app.behavior.util.BehaviorWallpaperUtils;
import com.evmerel.theme.wallpaper.behavior.BehaviorPaperItem;

import app.fold.FoldScreenUtils;

import font2.FontSizeUtils;
import app.task.FontTypeSetter;

import com.evmerel.theme.wallpaper.utils.PaperUtils;

public class LocalPaperFragmentJustOneDisplay extends Fragment implements LocalPaperScrollView.ScrollToTopListener {

    public static final String TAG = "LocalPaperFragmentJustOneDisplay";
    public Context context;
    public BBKTabTitleBarOld titleBar = null;
    public ImageView2 behaviorImageView;
    /**
     * First entry of behaviorApks, assigned in initData and again in setupViews; its animation is
     * released in onDestroy.
     */
    public BehaviorApkDataBean currentApk = null;
    public Map<Integer, String> previewImgsMap = null;
    /**
     * Filled by initData with one item per entry of the current app's preview map; the click and
     * static-image paths read only index 0.
     */
    public ArrayList<BehaviorPaperItem> previewList = new ArrayList<>();
    public ImageView2 stillImageView = null;
    public ImageView2 liveImageView = null;
    public ArrayList<BehaviorApkDataBean> behaviorApks = null;
    public View rootView;
    public VDivider titleBottomLine;
    public View couponDivider;
    /**
     * fromSetting selects the source values used in intents, gallery extras and reports;
     * titleResId, when non-zero, selects the title.
     */
    public ResListUtils.ResListInfo listInfo;

    /**
     * Gives listInfo a fresh ResListInfo, so it is not null when the fragment is created this way.
     */
    public LocalPaperFragmentJustOneDisplay(){
        listInfo = new ResListUtils.ResListInfo();
    }

    public LocalPaperFragmentJustOneDisplay(ResListUtils.ResListInfo listInfo){
        this.listInfo = listInfo;
    }

    /**
     * Acts only when at least one behavior app was loaded. With online support and more than two
     * apps it opens BehaviorWallpaperListActivity with pfrom "10" from settings or "0" otherwise.
     * In every other case it stores the first preview's id as the selected preview and opens the
     * app's own wallpaper settings activity, passing that id as both innerId and preview_id. A
     * click report with source 10 or 0 follows either branch.
     */
    private void onBehaviorImageClick(View view) {
        if (behaviorApks != null && behaviorApks.size() > 0) {
            final BehaviorPaperItem preview = previewList.get(0);
            ThemeLog.d(TAG, "behaviorImg.setOnClickListener: isSupportOnline = " + currentApk.isSupportOnline()
                    + " ;behaviorApks.size() = " + behaviorApks.size());
            if (currentApk.isSupportOnline() && behaviorApks.size() > 2) {
                ThemeLog.d(TAG, "behaviorImg.setOnClickListener: goto behaviorList");
                Intent startIntent = new Intent(context, BehaviorWallpaperListActivity.class);
                startIntent.putExtra("pfrom", listInfo.fromSetting ? "10" : "0");
                getActivity().startActivity(startIntent);
            } else {
                int selectedId = preview.getId();
                ThemeLog.d(TAG, "setSelectedPreview:" + selectedId);
                // The selection is recorded through the app's authority before its settings
                // activity is started.
                BehaviorWallpaperUtils.setSelectedPreview(ThemeApp.getInstance(), currentApk.getAuthorite(), selectedId);

                Intent intent = new Intent();
                intent.setClassName(currentApk.getPkgName(), currentApk.getWallpaperInfo().settingsActivity);
                intent.putExtra("requester", ThemeUtils.getBehaviorWallpaperFrom());
                intent.putExtra("innerId", selectedId);
                intent.putExtra("preview_id", selectedId);
                context.startActivity(intent);
            }
            VivoDataReporter.getInstance().reportLocalWallpaperModuleClick("1", listInfo.fromSetting ? 10 : 0);
        }

        // Runs whether or not any app was loaded: unless START_PATH is 1, the start path is reset
        // to 0 with an empty value.
        if (ThemeConstants.START_PATH != 1) {
            ThemeUtils.setStartPath(0, "");
        }
    }

    /**
     * Refreshes the manager's data and takes its list. Previews load only when the list holds
     * exactly one app or more than two. For example, two apps leave currentApk null and
     * previewList empty, and a null or empty list loads nothing. Each map entry becomes an item
     * with the key as its id, marked not in use, with a bitmap loaded from the preview package
     * using the entry's value.
     */
    private void initData() {
        // Read in onCreate, so every later method uses the context attached at creation.
        context = getContext();
        BehaviorApksManager.getInstance().initData();
        behaviorApks = BehaviorApksManager.getInstance().getBehaviorApsList();
        ThemeLog.d(TAG, "initData: behaviorApks.size() = " + (behaviorApks != null ? behaviorApks.size() : "null"));
        if (behaviorApks != null && (behaviorApks.size() == 1 || behaviorApks.size() > 2)) {
            currentApk = behaviorApks.get(0);
            previewImgsMap = currentApk.getPreviewImgsMap();
            ThemeLog.d(TAG, "initData: mPreviewMaps = " + previewImgsMap);
            for (Map.Entry<Integer, String> entry : previewImgsMap.entrySet()) {
                BehaviorPaperItem preview = new BehaviorPaperItem();
                preview.setId(entry.getKey());
                preview.setUsing(false);
                preview.setBitmap(BehaviorWallpaperUtils.loadBehaviorBitmap(ThemeApp.getInstance(), currentApk.getPreviewImgsPkgName(), entry.getValue()));
                previewList.add(preview);
            }
        }
    }

    /**
     * Configures both the older title bar buttons and, when present, the embedded VTitleBarView
     * with the same title, back handling and gallery menu item, then hides the bar's BbkTitleView.
     */
    private void initTitleView() {
        titleBar = (BBKTabTitleBarOld) rootView.findViewById(R.id.titlebar);
        titleBar.showRightButton();
        titleBar.setRightButtonEnable(true);
        titleBar.setRightButtonBackground(R.drawable.local_wallpaper_album);
        // Opens the gallery with fromSetting passed under from_settings.
        titleBar.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("from_settings", listInfo.fromSetting);
                PaperUtils.gotoGallery(getActivity(), "111", bundle);
            }
        });
        // A null listInfo or a zero titleResId falls back to the wallpaper tab title; the
        // VTitleBarView title below repeats this rule.
        if (listInfo != null && listInfo.titleResId != 0){
            titleBar.setTitle(context.getString(listInfo.titleResId));
        } else {
            titleBar.setTitle(context.getString(R.string.tab_wallpaper));
        }
        titleBar.setLeftButtonEnable(true);
        titleBar.setLeftButtonBackground(R.drawable.vigour_btn_title_back_center_personal_light);
        titleBar.getLeftButton().setContentDescription(getString(R.string.back_text));
        titleBar.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside WallpaperListActivity, back goes through its onBackPressed; any other
                // host activity is simply finished.
                if (context instanceof WallpaperListActivity) {
                    ((WallpaperListActivity)context).onBackPressed();
                } else {
                    getActivity().finish();
                }
            }
        });
        VTitleBarView titleFromView = titleBar.getTitleViewBar();
        if (null != titleFromView) {
            // Built as one chain: left-aligned title, no highlight, the font scale level from
            // FontSizeUtils, the same back icon and handler as the left button, and one gallery
            // menu item whose listener returns true to mark the click handled.
            titleFromView.showInCenter(false)
                    .setTitle(listInfo != null && listInfo.titleResId != 0 ? context.getString(listInfo.titleResId) : context.getString(R.string.tab_wallpaper))
                    .setFontScaleLevel(0, FontSizeUtils.fontScaleLevel).setHighlightVisibility(false).setTitleTextSize(2, 16.0f)
                    .setNavigationIcon(R.drawable.vigour_btn_title_back_center_personal_light)
                    .setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (context instanceof WallpaperListActivity) {
                                ((WallpaperListActivity) context).onBackPressed();
                            } else {
                                getActivity().finish();
                            }
                        }
                    }).addMenuItem(R.drawable.local_wallpaper_album).setMenuItemClickListener((MenuItem item) -> {
                Bundle bundle = new Bundle();
                bundle.putBoolean("from_settings", listInfo.fromSetting);
                PaperUtils.gotoGallery(getActivity(), "111", bundle);
                return true;
            });
        }
        titleBar.getBbkTitleView().setVisibility(View.GONE);
    }

    /**
     * Forwards to the host only when it is a WallpaperListActivity; in any other host the tap does
     * nothing.
     */
    public void livePaperOnClick() {
        FragmentActivity activity = getActivity();
        if (activity instanceof WallpaperListActivity) {
            ((WallpaperListActivity)activity).livePaperOnClick();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Opening from settings picks a separate layout; both layouts must contain coupon_divider
        // and title_div_bottom_line, which are looked up right after.
        if (FoldScreenUtils.isFromSettings(getActivity())){
            rootView = inflater.inflate(R.layout.behavior_one_layout_from_settings, container, false);
        }else {
            rootView = inflater.inflate(R.layout.behavior_one_layout, container, false);
        }
        couponDivider = rootView.findViewById(R.id.coupon_divider);
        ThemeUtils.setNightMode(couponDivider, 0);
        titleBottomLine = rootView.findViewById(R.id.title_div_bottom_line);
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // currentApk stays null when initData loaded nothing, so the release is guarded.
        if(currentApk != null) {
            currentApk.releaseAnim();
        }
    }

    @Override
    public void onScrollToTop(boolean isTop) {
        // On foldable devices the line under the title stays hidden at any scroll position;
        // elsewhere it shows only after scrolling away from the top.
        if (FoldScreenUtils.foldAble) {
            titleBottomLine.setVisibility(View.GONE);
            return;
        }

        if (isTop) {
            ThemeLog.d(TAG, "scroll to top");
            titleBottomLine.setVisibility(View.GONE);
        } else {
            ThemeLog.d(TAG, "scroll out of top");
            titleBottomLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title bar is set up first, then setupViews, which a subclass may override to adjust
        // views after calling super.
        initTitleView();
        setupViews();
    }


    /**
     * Runs inside one try block. Any exception, such as the checked NameNotFoundException from
     * createPackageContext, is logged and the remaining views stay unconfigured. A null ThemeApp
     * instance also returns early, leaving the still and live entries unset.
     */
    public void setupViews() {
        try{
            TextView moreThanThreeTip = (TextView) rootView.findViewById(R.id.more_than_three_tip);
            FontTypeSetter.setFontType_55(moreThanThreeTip);
            behaviorImageView = (ImageView2) rootView.findViewById(R.id.behavior_img);


            if(FoldScreenUtils.foldAble){
                behaviorImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }


            // Apps that support animation get an animated preview; the others show the first
            // decoded preview bitmap.
            currentApk = behaviorApks.get(0);
            if(currentApk != null && currentApk.isSupportAnim()){
                BehaviorApksManager.getInstance().setAnimPreview(behaviorImageView, currentApk, 16);
            } else {
                BehaviorApksManager.setBitmapDrawableToView(behaviorImageView, getResources(), previewList.get(0).getBitmap(), 16);
            }

            // The content description joins the wallpaper label and the tip text with a hyphen, as
            // label-tip.
            String behaviorWallpaper = getString(R.string.behavior_wallpaper);
            String more_than_three = getString(R.string.more_than_three_tip);
            ThemeUtils.setContentDescription(behaviorImageView, behaviorWallpaper+"-"+more_than_three);
            behaviorImageView.setOnClickListener(view -> onBehaviorImageClick(view));

            // On foldables the three headings turn bold, and the still and live labels get
            // margin_16 as their top margin while keeping their other margins.
            if(FoldScreenUtils.foldAble){
                /**设置一些距离**/
                int margin22 = getResources().getDimensionPixelSize(R.dimen.margin_22);
                int margin16 = getResources().getDimensionPixelSize(R.dimen.margin_16);

                TextView text = (TextView) rootView.findViewById(R.id.textView);
                text.setTypeface(Typeface.DEFAULT_BOLD);

                TextView stillWallpaper = (TextView) rootView.findViewById(R.id.still_wallpaper);
                stillWallpaper.setTypeface(Typeface.DEFAULT_BOLD);
                LinearLayout.LayoutParams stillWallpaperLayoutParams = (LinearLayout.LayoutParams) stillWallpaper.getLayoutParams();
                stillWallpaperLayoutParams.setMargins(stillWallpaperLayoutParams.leftMargin,margin16,stillWallpaperLayoutParams.rightMargin,stillWallpaperLayoutParams.bottomMargin);
                stillWallpaper.setLayoutParams(stillWallpaperLayoutParams);


                TextView liveWallpaper = (TextView) rootView.findViewById(R.id.live_wallpaper);
                liveWallpaper.setTypeface(Typeface.DEFAULT_BOLD);
                LinearLayout.LayoutParams liveWallpaperLayoutParams = (LinearLayout.LayoutParams) liveWallpaper.getLayoutParams();
                liveWallpaperLayoutParams.setMargins(liveWallpaperLayoutParams.leftMargin,margin16,liveWallpaperLayoutParams.rightMargin,liveWallpaperLayoutParams.bottomMargin);
                liveWallpaper.setLayoutParams(liveWallpaperLayoutParams);

            }

            stillImageView = (ImageView2) rootView.findViewById(R.id.stillImageView);
            Context themeContext = ThemeApp.getInstance();
            if (themeContext == null) {
                return;
            }
            // Entry images may come from a separate resources package. A positive drawable id from
            // PaperUtils is loaded with that package's Resources; zero or a negative id falls back
            // to the app's own default drawable and Resources.
            Context resContext = themeContext.createPackageContext("com.evmerel.theme.resources", Context.CONTEXT_IGNORE_SECURITY);
            Resources r = resContext.getResources();
            int id = PaperUtils.getStillWallpaperEntryDrableId();
            if (id > 0) {
                ThemeLog.v(TAG,"config drawable found:"+ThemeConstants.THEME_BEHAVIOR_STILL_ENTRY);
            }else{
                ThemeLog.v(TAG,"No config drawable:"+ThemeConstants.THEME_BEHAVIOR_STILL_ENTRY+", use default.");
                id = R.drawable.behavior_still_entry;
                r = getResources();
            }
            BehaviorApksManager.setBitmapDrawableToView(stillImageView, getResources(), r, id, 16);
            stillImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stillPaperOnClick();
                }
            });

            liveImageView = (ImageView2) rootView.findViewById(R.id.liveImageView);
            // r is reset to the resources package for the live entry, because the still-entry
            // fallback may have switched it to the app's own resources.
            r = resContext.getResources();
            id = PaperUtils.getLiveWallpaperEntryDrableId();
            if (id > 0) {
                ThemeLog.v(TAG,"config drawable found:"+ThemeConstants.THEME_BEHAVIOR_LIVE_ENTRY);
            }else{
                ThemeLog.v(TAG,"No config drawable:"+ThemeConstants.THEME_BEHAVIOR_LIVE_ENTRY+", use default.");
                id = R.drawable.behavior_live_entry;
                r = getResources();
            }
            BehaviorApksManager.setBitmapDrawableToView(liveImageView, getResources(), r, id, 16);
            liveImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    livePaperOnClick();
                }
            });

            NestedScrollLayout nestedScrollLayout = (NestedScrollLayout)rootView.findViewById(R.id.nested_layout);
            NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(R.id.scrollView);

        } catch (Exception e) {
            ThemeLog.v(TAG,"ex:"+e.getMessage());
        }

    }


    /**
     * Follows the same forwarding rule as livePaperOnClick: only a WallpaperListActivity host
     * reacts.
     */
    public void stillPaperOnClick() {
        FragmentActivity activity = getActivity();
        if (activity instanceof WallpaperListActivity) {
            ((WallpaperListActivity)activity).stillPaperOnClick();
        }
    }
}
