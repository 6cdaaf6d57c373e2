/*
 * Runs the keyword-picking screen for text-to-image generation. onCreate reads an AIGenerateBean
 * from the launching intent, copies a default content and location keyword into it, and fills two
 * keyword grids from the bean's two lists. updateLayoutMargins then sizes the buttons, margins,
 * image height and grid layout from the ResponsiveManager grid state, and re-runs on each
 * responsive layout change. generateImageByText, which accountLogin calls, and onDialogResult for
 * ONLINE_OPEN both start a run on a fresh AIGenerateImageManager with the bean as the request.
 * EventBus theme color and corner messages restyle the toolbar, images and grids while the
 * activity exists.
 */
package com.evmerel.theme.aigc;

import com.evmerel.theme.utils.CommonUtils2;
import app.format.TextHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;

import app.grid.GridSpec;
import app.grid.ResponsiveHost;
import app.grid.ResponsiveManager;
import app.grid.ResponsiveState;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.aigc.utils.AIGCReportHelper;
import com.evmerel.theme.aigc.utils.AIGenerateImageManager;
import com.evmerel.theme.aigc.widgets.AIGenerateBean;
import com.evmerel.theme.aigc.widgets.AITextGenerateBean;
import com.evmerel.theme.aigc.widgets.AITextGenerateContentLocationAdapter;
import com.evmerel.theme.aigc.widgets.IAigcAdaptTalkback;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.service.BaseCuteService;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.AccountStateListener;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeAccountManager;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.widget.FilterImageView;
import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import aigc.callback.AITextActionClickListener;
import aigc.callback.AITextContentItemClickListener;
import aigc.callback.AITextLocationItemClickListener;
import aigc.callback.AITextTitleDividerScrollListener;
import aigc.callback.AITextToolbarHeightListener;
import aigc.callback.AITextGenerateResultCallback;
import aigc.callback.AITextGenerateResultListener;

import app.fold.FoldScreenUtils;

import app.service.RouteNavigator;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/BizAIGC/AITextGeneratedActivity")
public class AITextGeneratedActivity extends VivoBaseActivity implements IAigcAdaptTalkback, AccountStateListener, ResponsiveHost {
    public static final int DEFAULT_TYPE = 0;
    public View strokeBottomMask;
    public NestedScrollLayout nestedLayout;
    public NestedScrollView settingScrollView;
    public RelativeLayout loadLayout;
    public AIGenerateBean generateBean;
    public TextView styleNameView;
    public TextView noteDescriptionView;
    public TextView contentView;
    public TextView senceView;
    /**
     * True when the bean's from-info value equals 5. Together with the system ROM 15 check it
     * picks the list background color for the toolbar and root view instead of -1, which as an
     * ARGB int is opaque white.
     */
    public boolean fromInfoIsFive;
    public AIGenerateImageManager imageManager;
    public VToolbar toolbar;
    public VRecyclerView contentRecyclerView;
    public VRecyclerView locationRecyclerView;
    public AITextGenerateContentLocationAdapter contentAdapter;
    public AITextGenerateContentLocationAdapter locationAdapter;
    public ConstraintLayout notePanel;
    public FilterImageView generatedImageView;
    public FilterImageView strokeImageView;
    /**
     * Item width in pixels handed to both keyword adapters. It is still 0 when onCreate builds the
     * adapters, and gets its real value, which is then pushed to them, in updateLayoutMargins.
     */
    public float contentLocationButtonWidth = 0.0F;
    /**
     * Created lazily in the first onResume and dropped in onDestroy after its callback is reset;
     * this activity receives its results through onDialogResult.
     */
    public ThemeDialogManager dialogManager = null;
    /**
     * Gets this activity as its callback only after the intent bean passes every check, so
     * accountLogin can start generation; onDestroy resets that callback.
     */
    public final ThemeAccountManager stateCallback = new ThemeAccountManager();
    /**
     * Holds the responsive grid state that updateLayoutMargins reads; it has to be attached before
     * onCreate lays out the views.
     */
    public final ResponsiveManager baseStateManager = new ResponsiveManager();

    @Override
    public boolean useVivoCommonTitle() {
        return false;
    }

    @Override
    public boolean statusBarTranslucent() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attach comes first so the grid state exists by the time updateLayoutMargins runs further
        // down.
        this.baseStateManager.attach(this);
        if (imageManager != null) {
            imageManager.onDestroy();
        }
        // Registered here and unregistered in onDestroy, so colorChangeNotice gets theme color and
        // corner events only while the activity exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.aigc_text_generate_image);

        boolean isNightMode = ThemeUtils.isNightMode();
        AndroidFeatureAdapterUtils.enableEdgeToEdge(this, isNightMode);
        TaskBarManager.updateHomeIndicatorState(ThemeApp.getInstance(), isNightMode, getWindow());

        this.settingScrollView = (NestedScrollView) findViewById(R.id.settingViewNSc);
        // The settings scroll view stays invisible while the loading layout shows;
        // updateViewsStyle swaps the two once the data is applied.
        settingScrollView.setVisibility(View.INVISIBLE);
        this.contentRecyclerView = findViewById(R.id.aigc_content_recelyer_view);
        this.locationRecyclerView = findViewById(R.id.aigc_location_recelyer_view);
        this.generatedImageView = findViewById(R.id.text_generate_image);
        this.strokeImageView = findViewById(R.id.text_generate_stroke);
        this.strokeBottomMask = findViewById(R.id.text_generate_stroke_bottom_mask);
        generatedImageView.setFilterType(FilterImageView.FILTERTYPE.NORMAL);
        strokeImageView.setFilterType(FilterImageView.FILTERTYPE.NORMAL);
        this.notePanel = findViewById(R.id.note_panel);
        this.styleNameView = findViewById(R.id.image_style_name);
        this.noteDescriptionView = findViewById(R.id.note_description);
        this.loadLayout = findViewById(R.id.load_layout);
        this.senceView = findViewById(R.id.aigc_sence);
        this.contentView = findViewById(R.id.aigc_content);

        this.nestedLayout = findViewById(R.id.nested_layout);
        this.nestedLayout.setConsumeMoveEvent(false);


        Intent intent = getIntent();
        if (intent == null) {
            ThemeLog.e("AITextGeneratedActivity", "intent is null");
        } else {
            // A missing extra or an object of another type leaves generateBean null: a failed cast
            // is caught and logged, and the null bean makes onCreate finish the activity further
            // down.
            try {
                this.generateBean = (AIGenerateBean) intent.getSerializableExtra("aigc_bean");
            } catch (Exception e) {
                TextHelper.logError(e, new StringBuilder("exception is "), "AITextGeneratedActivity");
            }

            // Each check only logs. When a list is null the bean is still kept, so the activity
            // stays open with no adapters and no account callback.
            if (this.generateBean == null) {
                ThemeLog.e("AITextGeneratedActivity", "intent data is null");
            } else if (this.generateBean.getAiTextGenerateBeanContentList() == null) {
                ThemeLog.e("AITextGeneratedActivity", "intent data.getAiTextGenerateBeanContentList is null");
            } else if (this.generateBean.getAiTextGenerateBeanLocationList() == null) {
                ThemeLog.e("AITextGeneratedActivity", "intent data.getAiTextGenerateBeanLocationList is null");
            } else {
                this.fromInfoIsFive = this.generateBean.getFromInfo() == 5;
                this.generateBean.setSimpleName(this.generateBean.getSimpleName());
                this.generateBean.setSimpleNameKey(this.generateBean.getSimpleNameKey());
                // 默认关键词下标：平板为1，其他为2
                int indexg = 2;
                if (CommonUtils2.getInstance().isPad()) {
                    indexg = 1;
                }
                // Both lists must hold more than indexg items, or get throws. The same default
                // index picks the content and the location keyword, and its text and language key
                // are copied into the bean as the current choice.
                this.generateBean.setSimpleContent(this.generateBean.getAiTextGenerateBeanContentList().get(indexg).getSimpleContent());
                this.generateBean.setSimpleContentKey(this.generateBean.getAiTextGenerateBeanContentList().get(indexg).getLanguageKey());
                this.generateBean.setSimpleLocation(this.generateBean.getAiTextGenerateBeanLocationList().get(indexg).getSimpleContent());
                this.generateBean.setSimpleLocationKey(this.generateBean.getAiTextGenerateBeanLocationList().get(indexg).getLanguageKey());
                if (styleNameView != null) {
                    styleNameView.setText(this.generateBean.getStyleName());
                }
                if (this.contentRecyclerView != null) {
                    // The button width passed here is still 0; updateLayoutMargins later sets the
                    // measured width on the adapter and rebinds it.
                    contentAdapter = new AITextGenerateContentLocationAdapter(this,
                            this.generateBean.getAiTextGenerateBeanContentList(), contentLocationButtonWidth);
                    this.contentRecyclerView.setHasFixedSize(true);
                    // The pressed item starts at the default index, so the highlighted button
                    // matches the keyword just copied into the bean.
                    this.contentAdapter.setLastPressIndex(indexg);
                    this.contentRecyclerView.setAdapter(this.contentAdapter);
                    this.contentAdapter.setOnItemClickListener(new AITextContentItemClickListener(this));
                }
                if (this.locationRecyclerView != null) {
                    locationAdapter = new AITextGenerateContentLocationAdapter(this,
                            this.generateBean.getAiTextGenerateBeanLocationList(), contentLocationButtonWidth);
                    this.locationRecyclerView.setHasFixedSize(true);
                    this.locationAdapter.setLastPressIndex(indexg);
                    this.locationRecyclerView.setAdapter(this.locationAdapter);
                    this.locationAdapter.setOnItemClickListener(new AITextLocationItemClickListener(this));
                }
                stateCallback.setCallback(this);
            }
        }

        AITextTitleDividerScrollListener mTitleDividerScrollListener = new AITextTitleDividerScrollListener(this);

        this.toolbar = findViewById(R.id.aigc_generate_title_bar);
        // Button and title colors are resolved through the system color helper from the app's own
        // color resources; toolbarAdapterColor resolves the button color again when the theme
        // color changes.
        int normalColor = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.aigc_content_loaction_color_select));
        int titleColor = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.aigc_text_generate_title));
        boolean enableBlur = CommonUtils2.getInstance().isEnableBlur(this);
        if (this.toolbar != null) {
            this.toolbar.setEditMode(true);
            this.toolbar.setCenterTitleText(getString(R.string.aigc_text_pick_key_word));
            this.toolbar.setCenterTitleTextColor(titleColor);
            this.toolbar.setLeftButtonText(getString(R.string.cancel));
            this.toolbar.setLeftButtonTextColor(normalColor);
            // One listener class serves both buttons and the note description; the integer, 0
            // here, 1 for the right button and 2 for the note, tells the actions apart.
            this.toolbar.setLeftButtonClickListener(new AITextActionClickListener(this, 0));
            this.toolbar.setRightButtonText(getString(R.string.aigc_text_image_generate));
            this.toolbar.setRightButtonTextColor(normalColor);
            // This later call sets the title color again from the black resource, so the title
            // shows that color rather than titleColor.
            this.toolbar.setCenterTitleTextColor(ThemeApp.getInstance().getResources().getColor(R.color.black));
            this.toolbar.setRightButtonClickListener(new AITextActionClickListener(this, 1));
            this.toolbar.bringToFront();
            this.settingScrollView.setClipToPadding(false);

            this.toolbar.addTitleCallBack(new AITextToolbarHeightListener(this), true);
            // With blur, the toolbar fits the system bar height and uses the OS background at zero
            // blur alpha. Without it, a plain color drawable and background color are set: -1,
            // which is opaque white as an ARGB int, or the list background color for from-info 5
            // on ROM 15.
            if (enableBlur) {
                this.toolbar.setVToolbarFitSystemBarHeight(true);
                this.toolbar.setUseVToolbarOSBackground(true);
                this.toolbar.setVToolbarBlureAlpha(0.0F);
            } else {
                int androidPToolbarBgColor = -1;
                if (fromInfoIsFive && OsVersionUtils.isSystemRom15Version()) {
                    androidPToolbarBgColor = ThemeApp.getInstance().getColor(com.evmerel.theme.R.color.setting_list_background_color);
                }
                this.toolbar.setUseVToolbarOSBackground(false);
                this.toolbar.setSuportCustomBackgroundBlur(true);
                this.toolbar.setCustomVToolBarBackground(new ColorDrawable(androidPToolbarBgColor));
                this.toolbar.setBackgroundColor(androidPToolbarBgColor);
            }
        }
        ThemeUtils.slidingBlurSpatialSystem(false, 0, this, this.toolbar, null, null,
                null, this.nestedLayout, settingScrollView, null, mTitleDividerScrollListener);

        // Only a null bean ends the screen here; a bean that failed the list checks still goes
        // through the layout steps below.
        if (this.generateBean == null) {
            finish();
        } else {
            updateViewsStyle();

            View boundaryLIn = findViewById(R.id.root_view);
            // 根布局底部留出导航栏高度
            ViewCompat.setOnApplyWindowInsetsListener(boundaryLIn, (v, insets) -> {
                Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                // The bottom padding is replaced on each insets pass, not added to, so repeated
                // passes do not stack; returning the insets unchanged leaves them for the children
                // too.
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), navigationBars.bottom);
                return insets;
            });
            // Requests a pass now, so the padding is set without waiting for the next layout
            // change.
            ViewCompat.requestApplyInsets(boundaryLIn);

            // Runs after the adapters exist so the computed button width reaches them, and after
            // the bean is set, which it reads without a null check.
            this.updateLayoutMargins();
            View rootView = findViewById(R.id.root_view);
            if (rootView != null) {
                int androidPToolbarBgColor = -1;
                if (fromInfoIsFive && OsVersionUtils.isSystemRom15Version()) {
                    androidPToolbarBgColor = ThemeApp.getInstance().getColor(com.evmerel.theme.R.color.setting_list_background_color);
                }
                rootView.setBackgroundColor(androidPToolbarBgColor);
            }
            AIGCReportHelper.reportTextGenerateShow(this.generateBean);

            // Runs only with a non-null bean, since adaptViewTalkback reads the style name from it
            // directly.
            adaptViewTalkback();

            if (this.noteDescriptionView != null) {
                Typeface tfNoteDescription = FontUtils.getHanYiTypeface(60, 0, true, true);
                this.noteDescriptionView.setTypeface(tfNoteDescription);
            }
            if (this.styleNameView != null) {
                Typeface tfImageStyle = FontUtils.getHanYiTypeface(70, 0, true,  true);
                this.styleNameView.setTypeface(tfImageStyle);
            }
            // The content and scene headings share one typeface, and it is set only when both
            // views exist.
            if (this.contentView != null && this.senceView != null) {
                Typeface tfContentScene = FontUtils.getHanYiTypeface(65, 0, true, true);
                this.contentView.setTypeface(tfContentScene);
                this.senceView.setTypeface(tfContentScene);
            }


        }
    }

    /**
     * Called from onCreate, from the end of updateLayoutMargins and on a corner change, so each
     * call must be repeatable: it reveals the settings content, hides the loading layout, reloads
     * the generated image and reapplies the corners.
     */
    public final void updateViewsStyle() {
        if (this.settingScrollView != null && this.loadLayout != null) {
            this.settingScrollView.setVisibility(View.VISIBLE);
            this.loadLayout.setVisibility(View.INVISIBLE);
        }
        // Without the panel or either image view nothing below is styled, although the visibility
        // swap above has already happened.
        if (this.notePanel == null || this.generatedImageView == null || this.strokeImageView == null) {
            return;
        }
        if (this.generateBean != null) {
            ImageLoadUtils.loadImage(this.generatedImageView, this.generateBean.getDetail(), true);
        }
        int appIconParentCornerRadius = ThemeApp.getInstance().getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.class_stroke_corner_radius_23);
        // The note panel gets an outline corner from a fixed dimension. The image, its stroke and
        // the stroke mask share one radius derived from the theme's fillet style, so a fillet
        // change alters those three.
        ThemeIconUtils.setOutlineProvider(this.notePanel, appIconParentCornerRadius, 4);

        int appIconChildCornerRadius = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                ThemeApp.getInstance().getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.dimen_17), 101);
        G2CornerUtil.setViewG2Corner(this.generatedImageView, ThemeAppIconManager.getInstance().getRadius(appIconChildCornerRadius, 4));
        G2CornerUtil.setViewG2Corner(this.strokeImageView, ThemeAppIconManager.getInstance().getRadius(appIconChildCornerRadius, 4));
        G2CornerUtil.setViewG2Corner(this.strokeBottomMask, ThemeAppIconManager.getInstance().getRadius(appIconChildCornerRadius, 4));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The generation manager is paused and resumed with the activity; it stays null until the
        // first generation.
        if (this.imageManager != null) {
            this.imageManager.resume();
        }
        // Created only once; later resumes reuse the same manager.
        if (this.dialogManager == null) {
            this.dialogManager = new ThemeDialogManager(this, this);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.imageManager != null) {
            this.imageManager.pause();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (this.imageManager != null) {
            this.imageManager.onDestroy();
        }
        if (this.dialogManager != null) {
            this.dialogManager.resetCallback();
            this.dialogManager = null;
        }
        if (this.stateCallback != null) {
            this.stateCallback.resetCallback();
        }
    }

    /**
     * Starts one text-to-image run. Any previous manager is destroyed first, so only the newest
     * run has a live manager and callback.
     */
    public void generateImageByText() {
        if (this.generateBean == null) {
            ThemeLog.w("AITextGeneratedActivity", "generateImageByText data is null.");
            return;
        }
        // The click report carries the content and location keywords currently held in the bean.
        AIGCReportHelper.reportTextGenerateClick(this.generateBean, this.generateBean.getSimpleContent(), this.generateBean.getSimpleLocation(), true);
        if (this.imageManager != null) {
            this.imageManager.onDestroy();
        }
        this.imageManager = new AIGenerateImageManager(this);
        //折叠屏端根据当前屏幕分辨率设置生成图片尺寸
        if (CommonUtils2.getInstance().isFold() && this.generateBean.isGetCurrentScreenResolution()) {
            int screenWidth = 0;
            int screenHeight = 0;
            if (FoldScreenUtils.isInnerScreen()) {
                screenWidth = ScreenUtils.getDisplayScreenWidthByScreenId(this, 0);
                screenHeight = ScreenUtils.getDisplayScreenHeightByScreenId(this, 0);
            } else {
                screenWidth = ScreenUtils.getDisplayScreenWidthByScreenId(this, 0x1000);
                screenHeight = ScreenUtils.getDisplayScreenHeightByScreenId(this, 0x1000);
            }
            this.generateBean.setOutWidth(screenWidth);
            this.generateBean.setOutHeight(screenHeight);
        }
        // Results come back through AITextGenerateResultCallback, which is given this activity.
        this.imageManager.generateByText(this.generateBean, new AITextGenerateResultCallback(this));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 子页面返回 8888 时透传结果并关闭
        if (resultCode == 8888) {
            setResult(8888, data);
            finish();
        }
    }

    /**
     * Delegates to the BaseCuteService found by the router. With no service the title margin type
     * falls back to 49, and both margin helpers fall back to 0.
     */
    public static int getTitleMarginDimenType(Activity activity) {
        BaseCuteService service = RouteNavigator.getService(BaseCuteService.class);
        if (service == null) {
            return 49;
        }
        return service.getTitleMarginDimenType(activity);
    }

    public static int getHorizontalMargin(Activity activity) {
        BaseCuteService service = RouteNavigator.getService(BaseCuteService.class);
        if (service == null) {
            return 0;
        }
        return service.getHorizontalMargin(activity);
    }

    /**
     * Same lookup as the one-argument form, with the portrait full-screen flag passed through;
     * updateLayoutMargins passes false for the scene and content text margins.
     */
    public static int getHorizontalMargin(Activity activity, boolean isPortraitFullScreen) {
        BaseCuteService service = RouteNavigator.getService(BaseCuteService.class);
        if (service == null) {
            return 0;
        }
        return service.getHorizontalMargin(activity, isPortraitFullScreen);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void colorChangeNotice(SystemColorOrFilletEventMessage message) {
        if (message.isColorChanged()) {
            toolbarAdapterColor();
            if (this.contentAdapter != null && this.locationAdapter != null) {
                this.contentAdapter.notifyDataSetChanged();
                this.locationAdapter.notifyDataSetChanged();
            }
        }
        if (message.isFilletChanged()) {
            updateViewsStyle();
            if (this.contentAdapter != null && this.locationAdapter != null) {
                this.contentAdapter.notifyDataSetChanged();
                this.locationAdapter.notifyDataSetChanged();
            }
        }
    }

    public final GridLayoutManager createLayoutManager(AITextGenerateContentLocationAdapter adapter, int spanCount, List<AITextGenerateBean> list) {
        GridLayoutManager manager;
        // A list longer than two full rows switches to a horizontal grid, where span count 2 means
        // two rows that scroll sideways. Example: spanCount 3 with 7 items gives two horizontal
        // rows, while 6 items stay a vertical grid of 3 columns. The marked item is left as it is:
        // onCreate marks the default that it hands on, and a tap moves it.
        if (list != null && spanCount * 2 < list.size()) {
            manager = new GridLayoutManager(this, 2, 0, false);
            manager.setSpanCount(2);
        } else {
            manager = new GridLayoutManager(this, spanCount);
            manager.setSpanCount(spanCount);
        }
        // Children are recycled when the RecyclerView detaches, so their views go back to the
        // pool.
        manager.setRecycleChildrenOnDetach(true);
        return manager;
    }

    /**
     * Only the left and right button colors are refreshed; the title color stays as onCreate set
     * it.
     */
    public void toolbarAdapterColor() {
        if (this.toolbar != null) {
            int normalColor = ThemeIconUtils.getOS4SysColor(2, 1,
                    ThemeApp.getInstance().getColor(R.color.aigc_content_loaction_color_select));
            this.toolbar.setLeftButtonTextColor(normalColor);
            this.toolbar.setRightButtonTextColor(normalColor);
        }
    }

    @Override
    public void adaptViewTalkback() {
        // Reads generateBean, contentView and senceView without null checks, so it runs only after
        // onCreate has a bean and has found those views.
        AccessibilityUtils2.setViewNoAccessibility(this.locationRecyclerView);
        AccessibilityUtils2.setViewNoAccessibility(this.contentRecyclerView);
        AccessibilityUtils2.setViewNoAccessibility(this.settingScrollView);
        AccessibilityUtils2.removeClickAction(this.noteDescriptionView);
        if (this.noteDescriptionView != null) {
            this.noteDescriptionView.setOnClickListener(new AITextActionClickListener(this, 2));

        }
        AccessibilityUtils2.setPlainTextDesc(this.styleNameView, this.generateBean.getStyleName());
        // setAccessibilityHeading exists from API 28, hence the version check; both section titles
        // are then marked as headings.
        if (ThemeUtils.isAndroidPorLater()) {
            this.contentView.setAccessibilityHeading(true);
            this.senceView.setAccessibilityHeading(true);
        }
    }

    @Override
    public void accountLogin() {
        // A login reported through the account callback starts generation at once with the current
        // keyword choice.
        generateImageByText();
    }

    @Override
    public void accountLogoff() {

    }


    @Override
    public void accountNameChange() {

    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        // A result that arrives while the activity is finishing is dropped.
        if (isFinishing()) {
            return;
        }
        // Only ONLINE_OPEN acts. It repeats the steps of generateImageByText (report, replace the
        // manager, set the foldable output size, generate) but passes AITextGenerateResultListener
        // as the receiver and reads generateBean directly.
        if (ThemeDialogManager.DialogResult.ONLINE_OPEN == result) {
            AIGCReportHelper.reportTextGenerateClick(this.generateBean, this.generateBean.getSimpleContent(), this.generateBean.getSimpleLocation(), true);
            if (this.imageManager != null) {
                this.imageManager.onDestroy();
            }
            this.imageManager = new AIGenerateImageManager(this);
            //折叠屏端根据当前屏幕分辨率设置生成图片尺寸
            if (CommonUtils2.getInstance().isFold() && this.generateBean.isGetCurrentScreenResolution()) {
                int screenWidth = 0;
                int screenHeight = 0;
                if (FoldScreenUtils.isInnerScreen()) {
                    screenWidth = ScreenUtils.getDisplayScreenWidthByScreenId(this, 0);
                    screenHeight = ScreenUtils.getDisplayScreenHeightByScreenId(this, 0);
                } else {
                    screenWidth = ScreenUtils.getDisplayScreenWidthByScreenId(this, 0x1000);
                    screenHeight = ScreenUtils.getDisplayScreenHeightByScreenId(this, 0x1000);
                }
                this.generateBean.setOutWidth(screenWidth);
                this.generateBean.setOutHeight(screenHeight);
            }
            this.imageManager.generateByText(this.generateBean, new AITextGenerateResultListener(this));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the new configuration so the manager can recompute its grid state;
        // onResponsiveLayout is the callback that re-runs updateLayoutMargins.
        this.baseStateManager.onConfigurationChanged(newConfig);
    }

    public ResponsiveManager getBaseStateManager() {
        return this.baseStateManager;
    }

    @Override
    public Activity getResponsiveSubject() {
        return this;
    }

    @Override
    public Context getResponsiveContext() {
        return (Context)this;
    }

    @Override
    public void onResponsiveLayout(Configuration newConfig, ResponsiveState currentState, boolean isMagicWindow) {
        // Any responsive layout change, whatever the state or magic-window flag, just reapplies
        // margins, sizes and grids.
        this.updateLayoutMargins();
    }


    public final void updateLayoutMargins() {
        // Without a grid spec nothing is resized and the previous layout stays.
        GridSpec gridSpec = this.getBaseStateManager().currentState.gridSystem;
        if (gridSpec == null) {
            return;
        }
        int windowWidth = gridSpec.windowWidth;
        this.toolbar.setTitleMarginDimenType(getTitleMarginDimenType(this));
        // The window width comes in pixels. The span count and the 360 dp threshold use dp, while
        // the item width formula uses pixels.
        float compensatedWidthDp = DensityUtil.px2dp(this, windowWidth);
        int itemWidth;
        // Under 360 dp each button takes the fixed dimen_92 size. Otherwise itemWidth first holds
        // the span count n, then becomes (windowWidth - 2 * margin - (n - 1) * spacing) / n. For
        // example, 1080 px at density 3 is 360 dp, so n is 3, and with a 48 px margin and 36 px
        // spacing each button is (1080 - 96 - 72) / 3 = 304 px.
        if (compensatedWidthDp < 360.0F) {
            int savedWidth = this.getResources().getDimensionPixelSize(R.dimen.dimen_92);
            itemWidth = savedWidth;
        } else {
            itemWidth = getSpanCountByWidth(compensatedWidthDp);
            float sceneItemSpacing = this.getResources().getDimension(R.dimen.margin_12);

            itemWidth = (int)(((float)windowWidth - 2.0F * (float)getHorizontalMargin(this) - (float)(itemWidth - 1) * sceneItemSpacing) / itemWidth);
        }
        this.contentLocationButtonWidth = (float)itemWidth;
        int sceneHorizontalMargin = getHorizontalMargin(this);
        int sceneTextMargin = getHorizontalMargin(this, false);
        int sceneItemSpacing = this.getResources().getDimensionPixelSize(R.dimen.margin_12);
        VViewUtils.setMarginStartEnd(this.senceView, sceneTextMargin);
        VViewUtils.setMarginStartEnd(this.contentView, sceneTextMargin);
        VViewUtils.setMarginStartEnd(this.generatedImageView, sceneHorizontalMargin);


        // The end padding is one item spacing smaller than the start padding, and with
        // clipToPadding off the items keep drawing inside the padding while they scroll.
        VViewUtils.setPaddingRelativeStartEnd(this.contentRecyclerView, sceneHorizontalMargin, sceneHorizontalMargin - sceneItemSpacing);
        VViewUtils.setPaddingRelativeStartEnd(this.locationRecyclerView, sceneHorizontalMargin, sceneHorizontalMargin - sceneItemSpacing);

        this.contentRecyclerView.setClipToPadding(false);
        this.locationRecyclerView.setClipToPadding(false);

        ConstraintLayout.LayoutParams generatedImageLayoutParams = (ConstraintLayout.LayoutParams)this.generatedImageView.getLayoutParams();
        float imageHeightDp = 320.0F;
        // A window type of 8 in the grid spec gets a 420 dp image; every other type gets 320 dp.
        if (gridSpec.windowType == 8) {
            imageHeightDp = 420.0F;
        }

        int imageHeightPx = DensityUtil.dp2px(this, imageHeightDp);
        generatedImageLayoutParams.height = imageHeightPx;
        this.generatedImageView.setLayoutParams(generatedImageLayoutParams);

        // The spacing decoration is swapped only when one is already attached; with none attached,
        // no decoration is added here.
        if (this.contentRecyclerView.getItemDecorationCount() > 0) {
            this.contentRecyclerView.removeItemDecorationAt(0);
            this.contentRecyclerView.addItemDecoration(new AITextGenerateContentLocationAdapter.RecyclerViewSpacesItemDecoration(sceneItemSpacing));
        }
        if (this.locationRecyclerView.getItemDecorationCount() > 0) {
            this.locationRecyclerView.removeItemDecorationAt(0);
            this.locationRecyclerView.addItemDecoration(new AITextGenerateContentLocationAdapter.RecyclerViewSpacesItemDecoration(sceneItemSpacing));
        }

        int spanCount;
        // The new width is pushed into each adapter and both rebind, so the existing buttons
        // resize.
        if (this.contentAdapter != null) {
            this.contentAdapter.setContentLocationButtonWidth(this.contentLocationButtonWidth);
            this.contentAdapter.notifyDataSetChanged();
        }
        if (this.locationAdapter != null) {
            this.locationAdapter.setContentLocationButtonWidth(this.contentLocationButtonWidth);
            this.locationAdapter.notifyDataSetChanged();
        }

        // Both grids use one span count from the window width in dp, and createLayoutManager may
        // still switch either grid to two horizontal rows when its own list is long. The bean is
        // read without a null check.
        spanCount = getSpanCountByWidth(DensityUtil.px2dp(this, windowWidth));
        List<AITextGenerateBean> contentList = this.generateBean.getAiTextGenerateBeanContentList();
        GridLayoutManager contentLayoutManager = createLayoutManager(this.contentAdapter, spanCount, contentList);
        this.contentRecyclerView.setLayoutManager(contentLayoutManager);

        List<AITextGenerateBean> locationList = this.generateBean.getAiTextGenerateBeanLocationList();
        GridLayoutManager locationLayoutManager = createLayoutManager(this.locationAdapter, spanCount, locationList);
        this.locationRecyclerView.setLayoutManager(locationLayoutManager);

        // On a foldable, requestOrientation is called again on every layout pass.
        if (CommonUtils2.getInstance().isFold()) {
            ThemeUtils.requestOrientation(this);
        }

        // Ends with updateViewsStyle, which also reloads the image into the resized view and
        // reapplies its corners.
        updateViewsStyle();

    }


    /**
     * Maps a width in dp to a span count: 360 to under 520 gives 3, under 638 gives 4, under 920
     * gives 5, under 1120 gives 7, and 1120 or more gives 10. Below 360, or for NaN, it gives 1.
     * For example, 700 dp gives 5, and counts 2, 6, 8 and 9 never occur.
     */
    public static int getSpanCountByWidth(float width) {
        if (width >= 360.0F && width < 520.0F) {
            return 3;
        } else if (width >= 520.0F && width < 638.0F) {
            return 4;
        } else if (width >= 638.0F && width < 920.0F) {
            return 5;
        } else if (width >= 920.0F && width < 1120.0F) {
            return 7;
        } else if (width >= 1120.0F && width < 1238.0F) {
            return 10;
        } else {
            return width >= 1238.0F ? 10 : 1;
        }
    }
}
