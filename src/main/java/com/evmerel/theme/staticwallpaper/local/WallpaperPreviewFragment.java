/*
 * Shows one wallpaper inside a preview page hosted by a WallpaperPreview activity, which loads
 * images into the preview view and owns the full-screen flag. onCreate reads the arguments,
 * computes the move height, builds the animators and registers on the event bus. onViewCreated
 * then binds views, builds a full-screen image container that is not yet attached, and calls
 * initTitleBar before initTitleAndOperator, because the second relies on the title views and
 * menuMode the first sets. The image comes from a bundled inner wallpaper when innerWallpaperPos
 * is above -1 and a bitmap is found; otherwise the host's showImage loads dataUrl. Full-screen
 * changes arrive as event bus messages that swap title bar items, and once setLocalPaperOffShelves
 * shows the load-fail layout, full-screen switching stops.
 */
package com.evmerel.theme.staticwallpaper.local;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorSpace;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.VToolbarInternal;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.Theme;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.WallpaperEventMessage;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.staticwallpaper.R;
import com.evmerel.theme.staticwallpaper.utils.HorzontalSliderView;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.ThemeFileUtils2;
import com.evmerel.theme.wallpaper.WallpaperPreviewItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torviria.widget.toolbar.VToolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

import app.account.BusinessAbilityHelper;

import app.eventbus.EventBusHelper;

import com.evmerel.theme.staticwallpaper.local.InnerWallpaperLoader;
import wallpaper2.InnerWallpapers;

/**
 * Acts as the click listener of the preview image and as the slider's move listener; slider moves
 * are forwarded to the preview item.
 */
public class WallpaperPreviewFragment extends Fragment implements View.OnClickListener, HorzontalSliderView.OnSliderMoveListener {
    public static final String TAG = "WallpaperPreviewFragment";
    /**
     * handleJumpClick compares against this package name: if that package is missing, it shows the
     * uninstall dialog instead of silently failing.
     */
    public static final String READER_PACKAGE = "com.chaozh.iReader";
    public int innerWallpaperPos = -1; // inner wallpaper list index
    public static final int ANIM_DURATION = 300;
    public WallpaperPreviewItem previewItem;
    public Space bottomSpace = null;
    public ThemeItem themeItem = null;
    public ResListUtils.ResListInfo resListInfo;
    /**
     * Stays empty for inner resources because setThemeItem only copies it for online items, and
     * showDescription then returns at once.
     */
    public String description = "";
    public String itemName="";
    /**
     * 0 means no jump; 1 adds the jump hint after the description and lets handleJumpClick
     * proceed. setThemeItem derives it.
     */
    public int jumpType = 0;
    public String thumbUrl;
    public String dataUrl;

    public LinearLayout operatorArea = null;
    public HorzontalSliderView slider = null;
    public RelativeLayout wallpaperNameLayout = null;
    public TextView descriptionView = null;
    public RelativeLayout titleLayout;
    public TextView titleText;
    public boolean viewCreated;
    public boolean visibleOnce;
    /**
     * Distance in pixels the operator area slides; hideAnimator moves it from this offset back to
     * 0. Set by initMoveHeight and also passed to the host's toggleMarkView.
     */
    public float moveHeight = 0;
    public NavBarManager navBarHelper = null;
    public Context hostContext = null;
    public int orientation;

    public ValueAnimator showAnimator = null;
    public ValueAnimator hideAnimator = null;
    public AnimatorSet showAnimatorSet = null;
    public AnimatorSet hideAnimatorSet = null;

    public RelativeLayout fullScreenContainer = null;
    public ImageView fullScreenImage;
    public RelativeLayout previewContainer = null;

    public View divider = null;

    /**
     * Copied from setUserVisibleHint; onFullScreenChanged and the delayed status-bar update only
     * act while this page is the one shown.
     */
    public boolean userVisible;

    /**
     * Matched against WallpaperEventMessage.getMessageType in onHandleFullScreenEvent; other types
     * are ignored.
     */
    public static final int TYPE_FULL_SCREEN = 1;
    public static final int TYPE_INNER_WALLPAPER = 2;

    /**
     * Put into the activity result by collectSetResult, and only when it is non-empty.
     */
    public ArrayList<String> cancelList = null;

    public VTitleBarView titleBar;
    public RelativeLayout loadFailLayout;
    public int navBarHeight = 0;
    /**
     * NO_VALUE, MODE_TWO and MODE_THREE are menuMode values; 2 and 3 equal the share and
     * return-diy menu item ids, so menuMode doubles as the id passed to getMenuItem.
     */
    public static final int NO_VALUE = -1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    public TextView titleTextView;
    public ViewGroup rootView;
    public String title;
    public ThemeDialogManager dialogManager = null;
    public boolean operatorHidden = false; // 操作区域隐藏

    /**
     * Values: -1 initial, untouched by initTitleAndOperator; 1 shows the operator area, and the
     * slider overseas; 0 hides the description, and the slider overseas. Set by setSliderShowFlag.
     */
    public int sliderShowFlag = -1; // 控制滑动区域可见状态
    public static final int STATE_SHOWN = 2;

    /**
     * Timestamp of the last underline drawing in initTitleAndOperator; another drawing waits until
     * ThemeUtils.BTN_CLICK_TIME has passed.
     */
    public long lastClickTime = 0;
    /**
     * Id of the single title bar menu item that setMenuVisible toggles; -1 means no item is ever
     * shown.
     */
    public int menuMode = -1;

    /**
     * Without an "extra_image_pos" argument, onCreate falls back to -1, so this page never tries a
     * bundled inner wallpaper.
     */
    public static WallpaperPreviewFragment newInstance(String thumbUrl, String dataUrl) {
        WallpaperPreviewFragment wallpaperPreviewFragment = new WallpaperPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_image_thumb", thumbUrl);
        bundle.putString("extra_image_data", dataUrl);

        wallpaperPreviewFragment.setArguments(bundle);
        return wallpaperPreviewFragment;
    }

    /**
     * Slider movement reaches the preview image here; nothing happens before onViewCreated binds
     * previewItem.
     */
    public void move(float y) {
        if (previewItem != null) {
            previewItem.move(y);
        }

    }

    /**
     * The visibility flag from the slider is ignored; only the offset is forwarded.
     */
    @Override
    public void move(float y, boolean isVisible) {
        move(y);
    }

    public static WallpaperPreviewFragment newInstance(String thumbUrl, String dataUrl, int innerWallpaperPos) {
        WallpaperPreviewFragment wallpaperPreviewFragment = new WallpaperPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_image_thumb", thumbUrl);
        bundle.putString("extra_image_data", dataUrl);
        bundle.putInt("extra_image_pos", innerWallpaperPos);
        wallpaperPreviewFragment.setArguments(bundle);
        return wallpaperPreviewFragment;
    }

    /**
     * Maps resListInfo.resType to the key passed to the shortcut dialog: 2, 16 and 4 have their
     * own keys, and any other value, such as 9, keeps "bbk_wallpaper".
     */
    private String getResTypeKey() {
        String resType = "bbk_wallpaper";
        switch (resListInfo.resType) {
            case 2:
                resType = "bbk_live_wallpaper";
                break;
            case 16:
                resType = "bbk_widget";
                break;
            case 4:
                resType = "bbk_font";
                break;
        }
        return resType;
    }

    /**
     * Both animators run a 0 to 1 fraction for ANIM_DURATION ms with the same curve;
     * toggleOperatorAreaView wraps each in an AnimatorSet that is created once and reused.
     */
    private void initAnimators() {
        showAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        showAnimator.setDuration(ANIM_DURATION);
        PathInterpolator interpolator = new PathInterpolator(0.17f, 0.17f, 0.25f, 1.0f);
        showAnimator.setInterpolator(interpolator);
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                if (operatorArea != null) {
                    operatorArea.setVisibility(View.GONE);
                }
            }
        });

        hideAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        hideAnimator.setDuration(ANIM_DURATION);
        hideAnimator.setInterpolator(interpolator);
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Slides the operator area up from moveHeight to 0: with moveHeight 200 and
                // fraction 0.25, translationY is 200 × 0.75 = 150. It is skipped while
                // operatorHidden is set.
                float value = animator.getAnimatedFraction();
                if (operatorArea != null && !operatorHidden) {
                    operatorArea.setVisibility(View.VISIBLE);
                    operatorArea.setTranslationY(moveHeight * (1.0f - value));
                }
            }
        });
    }

    /**
     * Binds the title bar, adds the menu items, picks menuMode, sets focus for accessibility and
     * reports the preview view. Must run after rootView is inflated and before
     * initTitleAndOperator.
     */
    private void initTitleBar() {
        titleBar = rootView.findViewById(R.id.title);
        titleLayout = rootView.findViewById(R.id.title_layout);
        title = getActivity().getIntent().getStringExtra("title");
        titleTextView = titleBar.getTitleTextView();
        if (titleTextView != null) {
            // A dark shadow keeps the white title readable over any wallpaper.
            titleTextView.setShadowLayer(6.0f, 0f, 2f, 0x66000000);
            ThemeUtils.setNightMode(titleTextView, 0);
            if (CommonUtils2.getInstance().isPad()) {
                // 标题居左显示
                titleTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                titleTextView.setTextSize(getResources().getInteger(R.integer.wallpaper_title_center_view_text_size));
                TypefaceUtils.setTypeface(titleTextView, getResources().getInteger(R.integer.wallpaper_title_center_view_text_typeface));
                if (titleTextView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleTextView.getLayoutParams();
                    layoutParams.setMarginStart(getResources().getDimensionPixelSize(R.dimen.wallpaper_title_center_view_margin_start));
                    titleTextView.setLayoutParams(layoutParams);
                }
            }
        }
        // Adds items with ids 102 (full screen), 2 (share) and 3 (return diy); 101 (close) is
        // added only in full screen. All of them are hidden again by hideMenuItems below.
        titleBar.showInCenter(true)
                .setNavigationIcon(3909)
                .setNavigationContentDescription()
                .setNavigationOnClickListener(this::onBackClick)
                .addMenuItem(R.drawable.ic_os5_wallpaper_preview, 102) // fullScreen
                .setMenuItemTint(102, getContext())
                .addMenuItem(R.drawable.svg_ai_font_share, 2) // share
                .addMenuTextItem(getString(R.string.diy_return_back), 3) // return diy
                .setMenuItemTint(3, getContext())
                .setMenuItemClickListener(new VToolbarInternal.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == 102) {
                            // Full screen is entered by the host; the fragment only switches its
                            // own bar when the host's event comes back through
                            // onFullScreenChanged.
                            if (hostContext != null && hostContext instanceof WallpaperPreview) {
                                ((WallpaperPreview) hostContext).gotoFullScreenPreview();
                            }
                        } else if (item.getItemId() == 2) {
                            // Returning true still consumes the click, so the share event is only
                            // posted after the permission request succeeds.
                            if (!ThemeUtils.requestPermission(WallpaperPreviewFragment.this.getActivity())) {
                                return true;
                            }
                            EventBusHelper.getDefault().post(themeItem);
                        } else if (item.getItemId() == 3) {
                            Activity activity = getActivity();
                            if (activity != null) {
                                // The activity's own intent is returned with backToDiy set. The
                                // URI grant flags are removed so the result intent does not carry
                                // read or write grants.
                                Intent intent = activity.getIntent();
                                if (intent != null) {
                                    intent.putExtra("backToDiy", true);
                                    intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    activity.setResult(Activity.RESULT_OK, intent);
                                    activity.finish();
                                }
                            }
                        } else if (item.getItemId() == 101 && getFullScreen()) {
                            titleBar.getMenuItem(102, true);
                            if (hostContext instanceof WallpaperPreview) {
                                ((WallpaperPreview) hostContext).onSingleClick();
                            }
                        }
                        return true;
                    }
                }).disableToolbarNightMode()
                .setVToolbarCustomThemeResId(VToolbar.VTOOLBAR_THEME_WHITE_NO_NIGHT);
        // On ROMs other than 15, the bar does not size itself from window insets.
        if (!OsVersionUtils.isSystemRom15Version()) {
            titleBar.setFitSystemHeightByWindowInsets(false);
        }
        ThemeUtils.setNightMode(titleLayout, 0);
        // Example: an online item of category 0 on a phone with the online switch off gives -1 (no
        // item); with the switch on it gives 2 (share). A subListType of 15 then overrides either
        // result with 3.
        menuMode = 102; // 默认显示全屏
        if (themeItem != null && !themeItem.getIsInnerRes() && themeItem.getCategory() != 12 && !CommonUtils2.getInstance().isPad()) {
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                menuMode = NO_VALUE; // 关闭所有按钮
            } else {
                menuMode = MODE_TWO; // 关闭全屏按钮
            }
        }
        if (resListInfo != null && 15 == resListInfo.subListType) {
            // 显示返回diy按钮
            menuMode = MODE_THREE;
        }
        // The white title color and the item name are applied only to online items; inner
        // resources keep the default title and give priority focus to the back button.
        ColorStateList textColorListDark = getResources().getColorStateList(R.color.vigour_title_btn_text_personal_white);
        if (titleTextView != null && themeItem != null && !themeItem.getIsInnerRes()) {
            titleTextView.setTextColor(textColorListDark);
            titleTextView.setText(themeItem.getName());
            titleTextView.setClickable(false); // 标题不响应点击，titlebar控制处理
            // 无障碍适配，标题控件做单点操作处理
            updateTitleFocus();
            ThemeUtils.setPriorityFocus(titleBar, titleTextView.getText().toString());
        } else {
            if (titleBar.getLeftButton() != null) {
                ThemeUtils.setPriorityFocus(titleBar.getLeftButton(), getString(R.string.back_text));
            }
        }
        // Hiding all four items first guarantees that setMenuVisible leaves at most the menuMode
        // item visible.
        hideMenuItems();
        setMenuVisible(true);
        // Reports the preview view with wallpaperFrom 6 and vip_label "0" added to the
        // host-independent preview parameters.
        DataGatherUtils.DataGatherInfo gatherInfo = new DataGatherUtils.DataGatherInfo();
        gatherInfo.wallpaperFrom = 6;
        HashMap<String, String> traceMap = VivoDataReporter.getInstance().getWallpaperPreviewParams(
                themeItem, innerWallpaperPos, gatherInfo);
        traceMap.put("vip_label", String.valueOf(0));
        VivoDataReporter.getInstance().reportWallpaperPreview(traceMap, "019|001|02|064", 1);
    }

    /**
     * The shortcut dialog is offered only on ROM 13.0, when the page was not opened from system
     * settings, when galleBexForm is not 5, and for resType 16, 4, 9 or 2.
     */
    private boolean isShortcutSupported() {
        // 非130不支持
        if (!OsVersionUtils.isSystemRom130Version()) {
            return false;
        }
        // 从系统设置进入不支持
        if (resListInfo != null && resListInfo.fromSetting) {
            return false;
        }
        if (resListInfo != null && resListInfo.galleBexForm == 5) {
            return false;
        }
        if (resListInfo.resType != 16 &&
                resListInfo.resType != 4 &&
                resListInfo.resType != 9 &&
                resListInfo.resType != 2) {
            return false;
        }
        return true;
    }

    /**
     * Both paths end the same way (collectSetResult, back-click report, finish). With the shortcut
     * dialog, these steps move into ShortcutDialogCallback and only run when it reports checked.
     */
    public final void onBackClick(View view) {
        if (isShortcutSupported()) {
            ThemeDialogManager.showAddWallpaperShortcutsDialog(getContext(),
                    new ShortcutDialogCallback(this), getResTypeKey(),
                    resListInfo.resType, ThemeConstants.START_PATH,
                    STATE_SHOWN, false);
        } else {
            collectSetResult();
            VivoDataReporter.getInstance().reportResBackClick(themeItem);
            getActivity().finish();
        }
    }

    /**
     * Runs on a TYPE_INNER_WALLPAPER event. It uses the bundled drawable only when it is a
     * BitmapDrawable with a bitmap. Otherwise it falls back to the host's showImage, which needs a
     * non-null dataUrl and a WallpaperPreview host. Unlike onActivityCreated, it sets no P3 color
     * space and tries no prefixed file.
     */
    public final void showInnerWallpaper() {
        Bitmap bitmap = null;
        if (innerWallpaperPos > -1) {
            Drawable drawable = InnerWallpapers.getDrawable(innerWallpaperPos, hostContext);
            if (drawable != null) {
                ThemeLog.v(TAG, "found inner wallpaper at " + innerWallpaperPos);
                if (drawable instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                    if (bitmap != null) {
                        previewItem.setImageBitmap(bitmap);
                    }
                }
            }
        }
        if (bitmap == null) {
            if (dataUrl != null) {
                if (WallpaperPreview.class.isInstance(hostContext)) {
                    ((WallpaperPreview) hostContext).showImage(dataUrl, thumbUrl, previewItem, slider);
                }
            }
        }
    }

    /**
     * Ignored on pages not shown to the user or before the views are bound; the title bar switch
     * in gotoFullScreenPreview also depends on operatorArea being bound.
     */
    public final void onFullScreenChanged(boolean fullScreen) {
        if (userVisible) {
            if (operatorArea != null) {
                if (fullScreen || operatorHidden) {
                    operatorArea.setVisibility(View.GONE);
                } else {
                    operatorArea.setVisibility(View.VISIBLE);
                    operatorArea.setTranslationY(0);
                }
                gotoFullScreenPreview(fullScreen);
            }
        }
    }

    /**
     * Hides the full-screen, share, return-diy and close items whether or not each was added.
     */
    public final void hideMenuItems() {
        titleBar.getMenuItem(102, false);
        titleBar.getMenuItem(2, false);
        titleBar.getMenuItem(3, false);
        titleBar.getMenuItem(101, false); // 关闭图标
    }

    /**
     * Only the item whose id equals menuMode is changed; other items keep their state.
     */
    public final void setMenuVisible(boolean visible) {
        if (menuMode == -1) {
            ThemeLog.d(TAG, "mCurrentMenu is MENU_OFF");
            return;
        }
        titleBar.getMenuItem(menuMode, visible);
    }

    /**
     * When the load-fail layout is shown, the margin under its bottom bar equals the bar height
     * passed in, keeping the bar above the navigation or gesture bar.
     */
    public void adJustNavBar(int navbarHeight) {
        this.navBarHeight = navbarHeight;
        ThemeLog.d(TAG, "adJustNavBar." + navbarHeight);
        if (loadFailLayout != null) {
            RelativeLayout bottomView = rootView.findViewById(R.id.loadfail_bottom_layout);
            RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
            bottomParams.setMargins(0, 0, 0, navbarHeight);
            bottomView.setLayoutParams(bottomParams);
        }
    }

    /**
     * Sets the result only when cancelList has entries; otherwise the activity finishes with
     * whatever result it already had.
     */
    public void collectSetResult() {
        if (!CommonUtils2.getInstance().isListEmpty(cancelList)) {
            Activity activity = getActivity();
            if (activity != null) {
                Intent intent = activity.getIntent();
                if (intent != null) {
                    intent.putExtra("cancelList", cancelList);
                    intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    activity.setResult(Activity.RESULT_OK, intent);
                }
            }
        }
    }

    /**
     * Reads the host's flag; returns false before onCreate sets hostContext.
     */
    public boolean getFullScreen() {
        if (hostContext != null) {
            return ((WallpaperPreview) hostContext).getFullScreen();
        }
        return false;

    }

    /**
     * Cuts a description longer than two lines so that line two ends with an ellipsis and still
     * leaves room for the jump hint. Example: width 1000, line widths 990 and 900, ellipsis 20,
     * hint 150: the needed width is 1070, 70 too wide, so the target is 1890 − 70 = 1820, and
     * ellipsize gets 1840. The text is returned unchanged when the view is unbound or the text
     * fits in two lines.
     */
    public String getLastString(String description) {
        String mDescription = description;
        if (descriptionView != null) {
            TextPaint textPaint = descriptionView.getPaint();
            float jumpWidth = Layout.getDesiredWidth(getResources().getString(R.string.jump_text_str), textPaint);
            // The width is the screen width minus margin_11 on each side, matching the
            // description's horizontal margins.
            int descriptionMargin = getResources().getDimensionPixelSize(R.dimen.margin_11) * 2;
            float descriptionWidth = ScreenUtils.screenWidth(ThemeApp.getInstance()) - descriptionMargin;
            Layout descriptionStaticLayout = createStaticLayout(description, descriptionView, descriptionWidth);
            if (descriptionStaticLayout.getLineCount() > 2) {
                float linesWidth = sumLineWidth(descriptionStaticLayout);
                // Keeps only the text up to the end of the second line, then pads it with tabs so
                // the measured text is always longer than the target width and ellipsize has to
                // cut.
                String temp = description.substring(0, descriptionStaticLayout.getLineEnd(1)).trim()
                        + "\t\t\t\t\t\t\t\t\t\t\t\t\t";
                // Width of the second line plus one ellipsis and the hint; if this exceeds the
                // available width, the overflow is taken off the two-line budget.
                float textWidth = descriptionStaticLayout.getLineWidth(1) + 1 * textPaint.measureText("\u2026") + jumpWidth;
                if (textWidth > descriptionWidth) {
                    descriptionWidth = linesWidth - (textWidth - descriptionWidth);
                } else {
                    descriptionWidth = linesWidth;
                }
                // TextUtils.ellipsize measures the text as one line, so the budget is the sum of
                // both line widths plus one ellipsis.
                mDescription = (String) TextUtils.ellipsize(temp, textPaint, descriptionWidth
                        + 1 * textPaint.measureText("\u2026"), TextUtils.TruncateAt.END);
            }
        }
        return mDescription;
    }

    public final float sumLineWidth(Layout descriptionStaticLayout) {
        float result = 0;
        for (int i = 1; i >= 0; i--) {
            result = result + descriptionStaticLayout.getLineWidth(i);
        }
        return result;
    }

    /**
     * True enters the full-screen look and false leaves it; the argument does not control any
     * animation. Does nothing once the load-fail layout exists.
     */
    public void gotoFullScreenPreview(boolean useAnimation) {
        if (loadFailLayout != null) {
            // 加载失败页不需要全屏幕
            return;
        }
        if (useAnimation) {
            // 全屏模式不显示标题栏
            titleBar.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            titleBar.getLeftButton().announceForAccessibility(getString(com.evmerel.theme.R.string.talkback_enter_preview));
            if (fullScreenContainer != null) {
                // Removing before adding avoids adding a view that already has a parent, and puts
                // the container last, above the other preview children.
                previewContainer.removeView(fullScreenContainer);
                previewContainer.addView(fullScreenContainer);
            }
            // 添加变更为全屏标题icon
            setMenuVisible(false);
            titleLayout.setVisibility(View.GONE);
            if (titleTextView != null) {
                titleTextView.setVisibility(View.GONE);
            }
            // Clears the navigation icon and replaces full-screen item 102 with close item 101,
            // sized margin_32.
            titleBar.setNavigationIcon(0).removeMenuItem(102).addMenuItem(com.evmerel.theme.R.drawable.titleview_close_back_with_bg, 101)
                    .setMenuCustomIconSize(getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.margin_32), 101);
        } else {
            // Leaving detaches the full-screen image, restores accessibility on the bar, and gives
            // focus to the title when it has text, otherwise to the back button.
            if (fullScreenContainer != null) {
                previewContainer.removeView(fullScreenContainer);
            }
            titleBar.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            if (!TextUtils.isEmpty(titleTextView.getText())) {
                ThemeUtils.setPriorityFocus(titleBar, titleTextView.getText().toString());
            } else {
                ThemeUtils.setPriorityFocus(titleBar.getLeftButton(), getString(R.string.back_text));
            }
            titleBar.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
            // For online items other than category 12, the menuMode item follows the online
            // switch; other items keep whatever setMenuVisible(false) left when entering.
            if (themeItem != null && !themeItem.getIsInnerRes() && themeItem.getCategory() != 12) {
                if (SharedPrefUtils.getOnlineSwitchState()) {
                    setMenuVisible(true);
                } else {
                    setMenuVisible(false);
                }
            }
            if (titleTextView != null) {
                titleTextView.setVisibility(View.VISIBLE);
            }
            // Restores the navigation icon and swaps close item 101 back to full-screen item 102,
            // undoing the entering branch.
            titleBar.setNavigationIcon(3909).removeMenuItem(101)
                    .addMenuItem(R.drawable.ic_os5_wallpaper_preview, 102);
        }
    }

    /**
     * Needs hostContext, so onCreate calls it after reading the activity. Example: a navigation
     * bar of 96 px on top of a move height dimension of 200 px gives moveHeight 296. navBarHeight
     * prefers the gesture bar height, then the navigation bar height, else 0.
     */
    public void initMoveHeight() {
        ThemeLog.d(TAG, "initMoveHeight!");
        if (hostContext != null) {
            if (themeItem != null) {
                String mPaperName = themeItem.getName();
            }
            if (navBarHelper == null) {
                navBarHelper = new NavBarManager(hostContext);
            }
            if (navBarHelper != null && navBarHelper.getNavBarOn()) {
                moveHeight = getResources().getDimension(R.dimen.wallpaper_markupview_move_height) + navBarHelper.getNavbarHeight();
            } else {
                moveHeight = getResources().getDimension(R.dimen.wallpaper_markupview_move_height);
            }
            if (navBarHelper.getGestureBarOn()) {
                navBarHeight = navBarHelper.getGestureBarHeight();
            } else if (navBarHelper.getNavBarOn()) {
                navBarHeight = navBarHelper.getNavbarHeight();
            } else {
                navBarHeight = 0;
            }
        }
    }

    /**
     * Fills the title, name, description and bottom spacing. onViewCreated calls it with false,
     * which also applies the full-screen layout, the slider flag and the title underline; onResume
     * calls it with true, which only refreshes text and spacing. Returns early until the views are
     * bound and a themeItem is set.
     */
    public void initTitleAndOperator(boolean isrefresh) {
        if (descriptionView == null || bottomSpace == null || slider == null || themeItem == null) {
            return;
        }
        // The status bar text color is updated 300 ms later, and only if this page is still the
        // one shown then.
        if (loadFailLayout != null && View.VISIBLE == loadFailLayout.getVisibility()) {
            int delayMillis = 300;
            loadFailLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (userVisible) {
                        ResListUtils.updateStatusBarTextColor(getActivity(), false);
                    }
                }
            }, delayMillis);
        }
        if (!TextUtils.isEmpty(themeItem.getName())) {
            if (titleText != null) {
                titleText.setText(themeItem.getName());
                titleText.setShadowLayer(2.0f, 1, 1, 0x22000000);
            }
            wallpaperNameLayout.setVisibility(View.GONE);
            if (!themeItem.getIsInnerRes()) {
                try {
                    // The title is left alone while it shows the load-fail title from
                    // setLocalPaperOffShelves, so a refresh does not overwrite the failure state.
                    if (titleTextView != null && !TextUtils.equals(titleTextView.getText(),
                            getResources().getString(R.string.loadfail_title))) {
                        titleTextView.setText(themeItem.getName());
                        long now = System.currentTimeMillis();
                        // Drawn only on non-refresh calls, and at most once per BTN_CLICK_TIME.
                        if ((now - lastClickTime) >= ThemeUtils.BTN_CLICK_TIME && !isrefresh) {
                            lastClickTime = now;
                            if (!CommonUtils2.getInstance().isPad()) {
                                // Measuring with UNSPECIFIED gives the title's natural width, so
                                // the underline bounds (width × margin_7) match the text rather
                                // than the bar.
                                int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                                titleTextView.measure(spec, spec);
                                Drawable underDrawable = getResources().getDrawable(R.drawable.title_under_line_local_live_wallpaper);
                                underDrawable.setBounds(0, 0, titleTextView.getMeasuredWidth(), getResources().getDimensionPixelSize(R.dimen.margin_7));
                                titleTextView.setCompoundDrawables(null, null, null, underDrawable);
                            }
                        }
                    }
                } catch (Exception e) {
                    ThemeLog.e(TAG, "initTitleAndOperator exception", e);
                }
            }
            // 无障碍适配，标题控件做单点操作处理
            updateTitleFocus();
        } else {
            wallpaperNameLayout.setVisibility(View.VISIBLE);
        }
        // An empty description hides its view; showDescription returns early for empty text, so
        // the view stays hidden.
        if (TextUtils.isEmpty(description)) {
            descriptionView.setVisibility(View.GONE);
        }
        // The same container handling as gotoFullScreenPreview, repeated here because a page
        // created while the host is already in full screen never gets the change event.
        if (!isrefresh) {
            if (getFullScreen()) {
                previewContainer.removeView(fullScreenContainer);
                previewContainer.addView(fullScreenContainer);
                fullScreenContainer.requestLayout();
                setMenuVisible(false);
                titleLayout.setVisibility(View.GONE);
                if (titleTextView != null) {
                    titleTextView.setVisibility(View.GONE);
                }
                titleLayout.setVisibility(View.GONE);
            } else {
                if (themeItem != null && !themeItem.getIsInnerRes()) {
                    if (SharedPrefUtils.getOnlineSwitchState()) {
                        setMenuVisible(true);
                    } else {
                        setMenuVisible(false);
                    }
                }
                if (titleTextView != null) {
                    titleTextView.setVisibility(View.VISIBLE);
                }
                titleLayout.setVisibility(View.VISIBLE);
            }
            // With flag -1 neither branch runs, so the slider and operator area keep their layout
            // state.
            if (sliderShowFlag == 1) {
                if (ThemeUtils.isOverseas()) {
                    slider.setVisibility(View.VISIBLE);
                }
                if (getFullScreen() || operatorHidden) {
                    operatorArea.setVisibility(View.GONE);
                } else {
                    operatorArea.setVisibility(View.VISIBLE);
                }
            } else if (sliderShowFlag == 0) {
                if (ThemeUtils.isOverseas()) {
                    slider.setVisibility(View.GONE);
                }
                descriptionView.setVisibility(View.GONE);
            }
        }
        // Add a click event to jump to the corresponding URL’s interface.
        if (themeItem.getCategory() == 9) {
            // Only category 9 items make the description (position 2) and the title (position 1)
            // clickable; the position only selects the report view id in handleJumpClick.
            descriptionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleJumpClick(themeItem, 2);
                }
            });
            titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleJumpClick(themeItem, 1);
                }
            });
        }
        if (hostContext != null && navBarHelper != null) {
            // The bottom spacer grows by the navigation bar height when the bar is on, so the text
            // area is not covered. It needs navBarHelper from initMoveHeight.
            LinearLayout.LayoutParams bottomSpaceLayoutParams = (LinearLayout.LayoutParams) bottomSpace.getLayoutParams();
            if (navBarHelper.getNavBarOn()) {
                bottomSpaceLayoutParams.height = (int) getResources().getDimension(
                        R.dimen.wallpaper_markupview_layout_height) + navBarHelper.getNavbarHeight();
            } else {
                bottomSpaceLayoutParams.height = (int) getResources().getDimension(
                        R.dimen.wallpaper_markupview_layout_height);
            }
            bottomSpace.setLayoutParams(bottomSpaceLayoutParams);
        }
        // Runs on every call, including refreshes, so the hint and spans are rebuilt each time.
        showDescription(description);
    }

    public boolean isThemeDownload() {
        if (themeItem != null) {
            return themeItem.getFlagDownload();
        }
        return false;
    }

    public boolean loadSuccess() {
        return previewItem != null ? previewItem.isLoaded() : false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the ro.monkey system property is true, loading is lazy: pages not shown yet return
        // here and load later in setUserVisibleHint.
        if (ReflectionUnit.getBooleanSystemProperties("ro.monkey", false) && !getUserVisibleHint()) {
            ThemeLog.v(TAG, "on activity created" + " lazy loaded after");
            return;
        }
        Bitmap bitmap = null;
        if (innerWallpaperPos > -1) {
            Drawable drawable = InnerWallpapers.getDrawable(innerWallpaperPos, hostContext);
            String wallpaperPath = InnerWallpapers.getWallpaperName(innerWallpaperPos);
            if (drawable != null) {
                ThemeLog.v(TAG, "found inner wallpaper at " + innerWallpaperPos);
                if (drawable instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                    // 内置壁纸且支持P3颜色模式时，设置为宽色域
                    if (bitmap != null) {
                        // Bundled bitmaps get the Display P3 color space on Android Q or later
                        // when the device supports the P3 color mode.
                        if (ThemeUtils.isAndroidQorLater()) {
                            if (ThemeUtils.isP3ColorModeSupprt(ThemeApp.getInstance())) {
                                bitmap.setColorSpace(ColorSpace.get(ColorSpace.Named.DISPLAY_P3));
                                ThemeLog.d(TAG, "Support P3 Mode && inner wallpaper, set to P3 mode");
                            }
                        }
                        previewItem.setImageBitmap(bitmap);
                    }
                }
            } else if (wallpaperPath != null && wallpaperPath.startsWith(ThemeConstants.INNERTHEME_PREFIX)) {
                // load vgc inner wallpaper
                String vgcStr = wallpaperPath.substring(ThemeConstants.INNERTHEME_PREFIX.length());
                // A wallpaper name with INNERTHEME_PREFIX but no drawable is loaded from a file
                // named by the rest of the name.
                bitmap = ThemeFileUtils2.getVgcInnerWpBitmap(vgcStr);
                if (bitmap != null) {
                    previewItem.setImageBitmap(bitmap);
                }
            }
        }
        // The host's URL-based loading is the fallback whenever no bundled bitmap was set.
        if (bitmap == null) {
            if (dataUrl != null) {
                if (WallpaperPreview.class.isInstance(hostContext)) {
                    ((WallpaperPreview) hostContext).showImage(dataUrl, thumbUrl, previewItem, slider);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // With TalkBack on, taps do not reach the host's single-click handling; the menu item
        // visibility still follows the full-screen state read afterwards.
        ThemeLog.d(TAG, "fragment onClick: ");
        if ((hostContext instanceof WallpaperPreview)
                && !AccessibilityUtils2.isTalkBackOpenState(hostContext)) {
            ((WallpaperPreview) hostContext).onSingleClick();
        }
        if (!getFullScreen()) {
            setMenuVisible(true);
        } else {
            setMenuVisible(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Only records the new orientation; nothing else in this class reacts to it.
        final int orientation = config.orientation;
        if (orientation != this.orientation) {
            this.orientation = orientation;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // hostContext is set before initMoveHeight, which returns early when it is null, and
        // before the dialog manager is built with it.
        hostContext = getActivity();
        if (arguments != null) {
            thumbUrl = arguments.getString("extra_image_thumb");
            dataUrl = arguments.getString("extra_image_data");
            innerWallpaperPos = arguments.getInt("extra_image_pos", -1);
        }
        initMoveHeight();
        initAnimators();
        // Registration lets onHandleFullScreenEvent receive messages; onDestroy unregisters.
        EventBusHelper.getDefault().register(this);
        dialogManager = new ThemeDialogManager(hostContext, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the view. Every later findViewById goes
        // through rootView.
        rootView = (ViewGroup) inflater.inflate(R.layout.wallpaper_preview_item, container, false);
        return rootView;
    }

    /**
     * Releases the preview image, the slider registration from onViewCreated, running animator
     * sets, the nav bar helper and the dialog callback, then leaves the event bus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (previewItem != null) {
            previewItem.setImageDrawable(null);
        }
        if (slider != null) {
            slider.unregister();
        }
        if (showAnimatorSet != null) {
            showAnimatorSet.cancel();
        }
        if (hideAnimatorSet != null) {
            hideAnimatorSet.cancel();
        }
        if (navBarHelper != null) {
            navBarHelper.destroy();
        }
        if (dialogManager != null) {
            dialogManager.resetCallback();
        }
        EventBusHelper.getDefault().unregister(this);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleFullScreenEvent(WallpaperEventMessage message) {
        int messageType = message.getMessageType();
        switch (messageType) {
            case TYPE_FULL_SCREEN:
                onFullScreenChanged(message.getFullScreen());
                break;
            case TYPE_INNER_WALLPAPER:
                showInnerWallpaper();
                break;
        }
    }

    @Override
    public void onResume() {
        // The move height is recomputed in case the navigation bar setting changed while paused;
        // the refresh call leaves the full-screen layout untouched.
        super.onResume();
        initMoveHeight();
        initTitleAndOperator(true);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The item and list info are saved only when the item has a resource id; onViewCreated
        // reads them back under the same keys.
        if (themeItem != null && themeItem.getResId() != null) {
            outState.putSerializable("paper", themeItem);
            outState.putSerializable("reslistInfo", resListInfo);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A visible slider is reset so it does not keep a half-dragged state when the page
        // returns.
        if (slider != null && slider.getVisibility() == View.VISIBLE) {
            slider.reset();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation, a saved item is used only if setThemeItem has not already supplied
        // one. Its first preview URL replaces dataUrl.
        if (savedInstanceState != null) {
            Object savePaper = savedInstanceState.getSerializable("paper");
            if (savePaper != null) {
                if (themeItem == null) {
                    themeItem = (ThemeItem) savePaper;
                    if (themeItem != null) {
                        ArrayList<String> previewUrlList = themeItem.getPreviewUrlList();
                        if (previewUrlList != null && previewUrlList.size() > 0) {
                            dataUrl = previewUrlList.get(0);
                        }
                    }
                }
            }
            resListInfo = (ResListUtils.ResListInfo) savedInstanceState.get("reslistInfo");
        }

        if (rootView != null) {
            previewItem = rootView.findViewById(R.id.preview);
            previewContainer = rootView.findViewById(R.id.preview_container);
            // Taps on the preview reach onClick; setLocalPaperOffShelves removes this listener for
            // the load-fail state.
            previewItem.setOnClickListener(this);

            if (themeItem != null && themeItem.getIsInnerRes()) {
                previewItem.setIsInnerRes(true);
            }

            // 壁纸预览页的详情区域不需要被无障碍获取
            previewItem.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

            operatorArea = rootView.findViewById(R.id.operator_Area);
            slider = rootView.findViewById(R.id.slider);
            wallpaperNameLayout = rootView.findViewById(R.id.wallpaper_name_layout);
            titleText = rootView.findViewById(R.id.wallpaper_preview_title);
            divider = rootView.findViewById(R.id.div);
            descriptionView = rootView.findViewById(R.id.wallpaper_preview_description);
            // Paired with slider.unregister in onDestroy.
            slider.register(this);
            bottomSpace = rootView.findViewById(R.id.bottom_space);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Built in code and left detached; gotoFullScreenPreview and initTitleAndOperator
            // attach it to previewContainer only while in full screen.
            fullScreenContainer = new RelativeLayout(hostContext);
            fullScreenContainer.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            imageParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            fullScreenImage = new ImageView(hostContext);

            fullScreenImage.setLayoutParams(imageParams);
            fullScreenContainer.addView(fullScreenImage);
            // 非Pad时加载全屏预览图
            if (!CommonUtils2.getInstance().isPad()) {
                // On phones the full-screen image is read from the shared wallpaper file, with a
                // 100 ms cross-fade. The disk cache is skipped so the file is re-read, but the
                // memory cache stays on.
                final String cacheFile = ImageDownloader.Scheme.FILE.wrap(WallpaperFullScreenFragment.WALLPAPER_FILE_PATH);
                Glide.with(hostContext)
                        .load(cacheFile)
                        .transition(DrawableTransitionOptions.withCrossFade(100))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(false)
                        .into(fullScreenImage);
            }
        }
        // viewCreated lets setUserVisibleHint load images; initTitleBar must run first because
        // initTitleAndOperator uses titleTextView, titleLayout and menuMode.
        viewCreated = true;
        initTitleBar();
        initTitleAndOperator(false);
        BusinessAbilityHelper.browsingHistory(themeItem);
    }

    /**
     * Only in full screen: shows the menuMode item again and passes a single click to the host.
     */
    public void previewStatus() {
        if (getFullScreen()) {
            setMenuVisible( true);
            if (hostContext instanceof WallpaperPreview) {
                ((WallpaperPreview) hostContext).onSingleClick();
            }
        }
    }

    /**
     * Makes the bar, not the large title text, the focusable and clickable unit, reading the item
     * name for online items.
     */
    public final void updateTitleFocus() {
        if (titleTextView != null) {
            titleTextView.setClickable(false); // 大标题在无障碍下不可点击，titleBar可以点击
            titleTextView.setFocusable(false); // 大标题文本不响应焦点单独做控制
            titleTextView.setFocusableInTouchMode(false); // 大标题文本不响应焦点单独做控制
        }
        // titleBar在无障碍下可点击
        if (titleBar != null && themeItem != null && !themeItem.getIsInnerRes()) {
            titleBar.setClickable(true);
            AccessibilityUtils2.setPlainTextDesc(titleBar, themeItem.getName());
        }
    }

    /**
     * Does the same icon swap as entering full screen, for callers that need the close icon
     * without the rest of the switch; does nothing before initTitleBar.
     */
    public void resetCloseIcon() {
        if (titleBar == null) {
            return;
        }
        titleBar.setNavigationIcon(0).removeMenuItem(102)
                .addMenuItem(com.evmerel.theme.R.drawable.titleview_close_back_with_bg, 101)
                .setMenuCustomIconSize(getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.margin_32), 101);
    }

    /**
     * Wraps text at maxTextWidth with the view's paint and line spacing, without extra font
     * padding, so line counts and widths match the view's own layout.
     */
    public final Layout createStaticLayout(String text, TextView textView, float maxTextWidth) {
        return new StaticLayout(text, textView.getPaint(), (int) maxTextWidth,
                Layout.Alignment.ALIGN_NORMAL, textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), false);
    }

    /**
     * 设置是否禁止显示操作区域
     * @param state true-禁止操作，false-恢复默认状态
     */
    public void setHideOperatorArea(boolean state) {
        // Read by onFullScreenChanged, the hide animator and initTitleAndOperator; it does not
        // change the current visibility itself.
        operatorHidden = state;
    }

    /**
     * A downloaded item keeps its normal preview; any other item switches the page into the
     * load-fail state. Exceptions inside are only logged.
     */
    public void setLocalPaperOffShelves(boolean offShelves) {
        if (getActivity() != null) {
            ThemeUtils.adaptStatusBar(getActivity());
        }
        try {
            if (themeItem != null && themeItem.getFlagDownload()) {
                ThemeLog.d(TAG, "mPaper  is Download");
            } else {
                ThemeLog.d(TAG, "mPaper  is no Download");
                // A white title background with the status bar text updated 300 ms later;
                // ThemeUtils.setNightMode with 1 applies to the title layout.
                titleLayout.setBackgroundColor(0xffffffff);
                int delayMillis = 300;
                titleLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ResListUtils.updateStatusBarTextColor(getActivity(), false);
                    }
                }, delayMillis);
                // Preview taps are removed, so the page can no longer toggle full screen from the
                // image.
                previewItem.setOnClickListener(null);
                previewItem.setIsOffShelves(offShelves);
                titleBar.setTitle(getResources().getString(R.string.loadfail_title));
                if (CommonUtils2.getInstance().isPad()) {
                    if (titleTextView != null) {
                        titleTextView.setShadowLayer(0, 0, 0, 0);
                    }
                }
                titleBar.setNavigationIcon(R.drawable.vigour_btn_title_back_center_personal_light);
                setMenuVisible(false);
                // Assigning loadFailLayout also makes gotoFullScreenPreview return early and lets
                // initTitleAndOperator and adJustNavBar act on it.
                loadFailLayout = rootView.findViewById(R.id.empty_layout_stub);
                ThemeUtils.setNightMode(titleLayout, 1);
                loadFailLayout.setVisibility(View.VISIBLE);
                // Reapplies the bottom margin now that the layout exists, because adJustNavBar
                // skips it while loadFailLayout is null.
                adJustNavBar(navBarHeight);
                View bottomView = rootView.findViewById(R.id.bottom_view);
                bottomView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the Theme screen with the jump source, clearing activities above
                        // it in a new task, then finishes this page; launch failures only print
                        // the stack trace.
                        Intent intent = new Intent(WallpaperPreviewFragment.this.getActivity(), Theme.class);
                        intent.putExtra("fromloadfail", true);
                        intent.putExtra("jumpsource", resListInfo.jumpSource);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        DataGatherUtils.reportLoadFailJumpRecommand(resListInfo.jumpSource);
                        try {
                            WallpaperPreviewFragment.this.startActivity(intent);
                            WallpaperPreviewFragment.this.getActivity().finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            ThemeLog.v(TAG, "showLoadFail error on " + e.getMessage());
        }
    }

    /**
     * True stores 1 and false stores 0; the value is applied on the next non-refresh
     * initTitleAndOperator.
     */
    public void setSliderShowFlag(boolean isShowSlider) {
        if (isShowSlider) {
            sliderShowFlag = 1;
        } else {
            sliderShowFlag = 0;
        }
    }

    /**
     * Call before the view is created so initTitleBar and initTitleAndOperator see the item. For
     * inner resources, description and jumpType keep their defaults.
     */
    public void setThemeItem(ThemeItem paper, ResListUtils.ResListInfo resListInfo) {
        this.themeItem = paper;
        this.resListInfo = resListInfo;
        if (paper != null && !paper.getIsInnerRes()) {
            description = themeItem.getDescription();
            jumpType = themeItem.getDiversionFlag();
            // With no diversion flag, any positive wallpaper jump type gives 1, and the result is
            // written back to the item. Example: flag 0 and jump type 3 give 1.
            if (jumpType == 0) {
                jumpType = themeItem.getWallpaperJumpType() > 0 ? 1 : 0;
            }
            themeItem.setDiversionFlag(jumpType);
            itemName = themeItem.getName();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Outside the ro.monkey mode only userVisible is updated; loading then happens in
        // onActivityCreated.
        if (!ReflectionUnit.getBooleanSystemProperties("ro.monkey", false)) {
            return;
        }

        if (getUserVisibleHint()) {
            visibleOnce = true;
            ThemeLog.v(TAG, "fragment " + " visiable");
            // Loading waits until onViewCreated has bound previewItem; the same bundled-or-URL
            // choice as onActivityCreated follows.
            if (!viewCreated) {
                return;
            }
            if (previewItem == null) {
                return;
            }
            Bitmap bitmap = null;
            if (innerWallpaperPos > -1) {
                Drawable drawable = InnerWallpapers.getDrawable(innerWallpaperPos, hostContext);
                if (drawable != null) {
                    ThemeLog.v(TAG, "found inner wallpaper at " + innerWallpaperPos);
                    if (drawable instanceof BitmapDrawable) {
                        bitmap = ((BitmapDrawable) drawable).getBitmap();
                        // 内置壁纸且支持P3颜色模式时，设置为宽色域
                        if (bitmap != null) {
                            if (ThemeUtils.isAndroidQorLater()) {
                                if (ThemeUtils.isP3ColorModeSupprt(ThemeApp.getInstance())) {
                                    bitmap.setColorSpace(ColorSpace.get(ColorSpace.Named.DISPLAY_P3));
                                    ThemeLog.d(TAG, "Support P3 Mode && inner wallpaper, set to P3 mode");
                                }
                            }
                            previewItem.setImageBitmap(bitmap);
                        }
                    }
                }
            }
            if (bitmap == null) {
                if (dataUrl != null) {
                    if ((hostContext instanceof WallpaperPreview)) {
                        ((WallpaperPreview) hostContext).showImage(dataUrl, thumbUrl, previewItem, slider);
                    }
                }
            }
        } else {
            visibleOnce = false;
            ThemeLog.v(TAG, "fragment " + " invisiable");
            if (previewItem == null) {
                return;
            }
            // A hidden page stops its pending image task and drops the drawable.
            ImageLoadUtils.cancelTask(previewItem);
            previewItem.setImageDrawable(null);
        }
    }

    /**
     * Appends the jump hint (only when jumpType is 1) and colors it as a link. The view is made
     * INVISIBLE before two trial texts set on it are measured for line counts.
     */
    public final void showDescription(String description) {
        if (TextUtils.isEmpty(description)) {
            return;
        }
        String hint = "";
        Context context = hostContext;
        if (context != null && jumpType == 1) {
            hint = context.getString(R.string.jump_text_str);
        }
        if (descriptionView != null) {
            descriptionView.setVisibility(View.INVISIBLE);
            descriptionView.setText(description);
            int oneLineCount = descriptionView.getLineCount();
            descriptionView.setText(description + " " + hint);
            int secondLineCount = descriptionView.getLineCount();
            String descripstoin;
            int lastStartIndex;
            // The description and the description plus hint both fit on one line, so the hint
            // follows a space on the same line.
            if (secondLineCount == oneLineCount && secondLineCount == 1) {
                descripstoin = description + " " + hint;
                lastStartIndex = description.length() + 1;
            } else if (secondLineCount == 2 && oneLineCount == 1) {
                // Adding the hint wrapped a one-line description, so the hint starts a new line
                // instead. Example: "Sea" gives "Sea\n" + hint with the span starting at 4.
                descripstoin = description + "\n" + hint;
                lastStartIndex = description.length() + 1;
            } else {
                // Descriptions of more than one line are cut by getLastString, and the hint starts
                // right at the end of the cut text.
                String lastString = getLastString(description);
                descripstoin = lastString + hint;
                lastStartIndex = lastString.length();
            }
            try {
                SpannableString sp = new SpannableString(descripstoin);
                int length = descripstoin.length();
                // When the hint is empty, the start index equals the length, so no link or color
                // span is added.
                if (lastStartIndex >0 && lastStartIndex< length) {
                        sp.setSpan(new URLSpan(hint), lastStartIndex, length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#2999F9")),
                                lastStartIndex, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The text is only replaced when the result is non-empty and not the literal text
                // "null"; span errors are swallowed and leave the trial text.
                if (!TextUtils.isEmpty(sp)&& !"null".equals(sp.toString())) {
                    descriptionView.setText(sp);
                    descriptionView.setShadowLayer(2.0f, 1, 1, 0x22000000);
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * The host's mark view is toggled first with moveHeight; a start request is ignored while the
     * same animator set is still running.
     */
    public void toggleOperatorAreaView(boolean show) {
        if (hostContext != null) {
            ((WallpaperPreview) hostContext).toggleMarkView(show, moveHeight);
        }
        if (show) {
            if (showAnimatorSet == null) {
                showAnimatorSet = new AnimatorSet();
                showAnimatorSet.play(showAnimator);
            }
            if (showAnimatorSet.isRunning()) {
                return;
            }
            showAnimatorSet.start();
        } else {
            if (hideAnimatorSet == null) {
                hideAnimatorSet = new AnimatorSet();
                hideAnimatorSet.play(hideAnimator);
            }
            if (hideAnimatorSet.isRunning()) {
                return;
            }
            hideAnimatorSet.start();
        }
    }

    /**
     * Runs only for items with a jump type, and then by wallpaperJumpType: 1 launches the app
     * named in the jump param, 2 opens the param as a URI in a given package, and 3 opens an H5
     * page. A report follows, and position 1 or 2 picks its view id.
     */
    public final void handleJumpClick(ThemeItem themeItem, int position) {
        ThemeLog.d(TAG, "handleJumpClick.");
        if (themeItem == null || hostContext == null) {
            return;
        }
        if (jumpType == 0) {
            return;
        }
        int wallpaperJumpType = themeItem.getWallpaperJumpType();
        String param = themeItem.getWallpaperJumpParam();
        String appVercode = themeItem.getWallpaperJumpAppVercode();
        String appName = themeItem.getWallpaperJumpAppName();
        String packageName = themeItem.getWallpaperJumpPkgName();
        boolean jumpSuccess = true;
        Intent intent = new Intent();
        try {
            if (wallpaperJumpType == 1) {
                PackageManager packageManager = hostContext.getPackageManager();
                // The app is started only if the package manager has a launch intent for it;
                // otherwise nothing opens, yet the report still says success.
                Intent appIntent = packageManager.getLaunchIntentForPackage(param);
                if (appIntent != null) {
                    startActivity(appIntent);
                }
            } else if (wallpaperJumpType == 2) {
                PackageManager packageManager = hostContext.getPackageManager();
                PackageInfo info = new PackageInfo();
                try {
                    info = packageManager.getPackageInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    // A missing package leaves info null; only READER_PACKAGE gets the uninstall
                    // dialog.
                    info = null;
                    if (packageName.equals(READER_PACKAGE)) {
                        dialogManager.showUninstallDialog(packageName);
                    }
                } finally {
                    if (info != null) {
                        // The installed version code must be at least the required one. Example:
                        // required "120" and installed 118 shows the failure toast and reports
                        // "failed".
                        if (NumberUtils.parseInt(appVercode) <= info.versionCode) {
                            intent.setData(Uri.parse(param));
                            intent.setPackage(packageName);
                        } else {
                            ToastUtils.showWallpaperJumpAppFail(hostContext, appName);
                            jumpSuccess = false;
                        }
                    }
                }
                // Any exception from starting an activity reaches the outer catch, which also
                // skips the report below.
                startActivity(intent);
            }
            if (wallpaperJumpType == 3) {
                // The H5 intent travels to ThemeHtmlActivity through ARouter as a parcelable
                // extra, marked as a wallpaper jump with the item's resource id.
                Intent h5Intent = ResListUtils.getWebIntentARouter(hostContext, "/h5module/ThemeHtmlActivity", "", param);
                h5Intent.putExtra("iswallpaper", true);
                h5Intent.putExtra("wallpaperResId", themeItem.getResId());
                h5Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ARouter.getInstance().build("/h5module/ThemeHtmlActivity").
                        withParcelable("h5_module_activity_arouter_intent", h5Intent).navigation();
            }
            // data collection
            HashMap<String, String> map = new HashMap<>();
            // The report carries the resource id, target package, jump param and outcome.
            map.put("resid", themeItem.getResId());
            map.put("app_package", packageName);
            map.put("url", param);
            map.put("status", jumpSuccess ? "success" : "failed");
            String viewId = "";
            // Title clicks use position 1 and description clicks position 2; any other position
            // reports with an empty view id.
            if (position == 1) {
                viewId = "019|007|88|064";
            } else if (position == 2) {
                viewId = "019|006|88|064";
            }
            VivoDataReporter.getInstance().reportWallpaperPreview(map, viewId, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
