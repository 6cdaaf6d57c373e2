/*
 * Builds and runs the app's four-tab bottom bar on a VBottomNavigationView that comes from
 * inflated XML. onFinishInflate adds the items with either holiday-skin drawables or tinted
 * default icons plus Lottie animations, and sets up the badge on the fourth tab. Item selection is
 * turned into a numeric tab code for a registered VTabClickListener, and resetSelection maps a
 * code back to an item index. updateEditionSize uses unread counts and account-keyed
 * shared-preference flags to decide whether that badge shows, and updateSystemColor re-tints text,
 * icons, animations and the VIP bubble when the system color changes. The title, drawable,
 * resource-id and Lottie-file lists are parallel and indexed by tab position 0 to 3.
 */
package com.evmerel.theme.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieProperty;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.upgrade.VersionUpgradeManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.UserAgreementDialogHelper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ScreenUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torviria.core.utils.j_2;
import com.torviria.core.utils.t_2;
import com.torviria.widget.navigation.VBottomNavigationView;
import com.torviria.widget.navigation.VMenuViewLayout;
import com.torviria.widget.navigation.navigation.VNavMenuItem;
import com.torviria.widget.vbadgedrawable.VBadgeDrawable;
import com.torviria.widget.vbadgedrawable.internal.VTextDrawableHelper;

import skin.SkinResources;
import account.AccountHelper;
import com.evmerel.theme.GlideRequestBuilder;
import com.evmerel.theme.GlideRequestManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import com.evmerel.theme.utils.FontUtils;

public class VThemeTabLayout extends RelativeLayout {
    private static final String TAG = "VThemeTabLayout";

    /**
     * Kept from the constructor and used for strings, drawables and colors; Glide requests are
     * also bound to it.
     */
    private Context mContext;

    /**
     * Lottie asset file names in tab order, filled by initData; its length drives every per-tab
     * loop, so the other per-tab lists must hold at least as many entries.
     */
    public String[] TAB_JSON_URLS;
    public static final String TAB_RECOMMEND_JSON_URL = "tab_recommend.json";
    public static final String TAB_CLASS_JSON_URL = "tab_category.json";
    public static final String TAB_VIP_JSON_URL = "vip_area.json";
    public static final String TAB_LOCAL_JSON_URL = "tab_local.json";
    public static final String LOTTIE_DRAWABLE_FILL_NAME_ENG = "Fill 1"; // 英文填充图层名
    /**
     * Resolved when the class is loaded, so ThemeApp.getInstance() must already return the
     * application by the time this class is first touched.
     */
    public static final String LOTTIE_DRAWABLE_FILL_NAME_CN = ThemeApp.getInstance().getString(R.string.theme_tab_layout_lottie_fill_path_name); // 本地化的填充图层名

    private VBottomNavigationView mBottomNavigationView;
    private ImageView mVipIcon = null;

    /**
     * Receives the tab code from item selection; null means selections are only logged.
     */
    private VTabClickListener mListener = null;

    /**
     * Tab codes delivered here are 8, 1005, 1010 and 1003 for positions 0 to 3, and selection
     * always passes true as the second argument.
     */
    public interface VTabClickListener {
        void onTabClick(int tab, boolean z);
    }

    /**
     * 下方tab lottie 图片
     */
    private final List<LottieDrawable> drawables = new ArrayList<>();

    /**
     * Tab titles also serve as the key for finding which tab was selected, so they must be
     * distinct.
     */
    private List<String> mBottomTitles = new ArrayList<>();
    private List<Drawable> mBottomDrawableNormal = new ArrayList<>();
    /**
     * Resource ids kept beside the drawables so a holiday skin can load its own version of each
     * icon through SkinResources.
     */
    private List<Integer> mBottomDrawableNormalId = new ArrayList<>();

    private List<Drawable> mBottomDrawableSel = new ArrayList<>();
    private List<Integer> mBottomDrawableSelId = new ArrayList<>();

    /**
     * Set once a skin file is found; it makes updateSystemColorByEvent do nothing, so system-color
     * changes do not overwrite skin colors.
     */
    private boolean mIsHolidaySkin = false; // 使用节气皮肤标记位
    /**
     * Stays null until a VIP config with tip text is applied; updateSystemColor re-tints it only
     * when it exists.
     */
    private Drawable mVipTipDrawable = null; // vip气泡

    public VThemeTabLayout(Context context) {
        this(context, null);
    }

    public VThemeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initData();
    }

    /**
     * Runs from the constructor, before inflation finishes, so these lists are ready when
     * onFinishInflate adds the menu items.
     */
    private void initData() {
        TAB_JSON_URLS = new String[]{TAB_RECOMMEND_JSON_URL, TAB_CLASS_JSON_URL, TAB_VIP_JSON_URL, TAB_LOCAL_JSON_URL};

        mBottomTitles.add(mContext.getString(R.string.tab_recommend));
        mBottomTitles.add(mContext.getString(R.string.tab_class));
        mBottomTitles.add(mContext.getString(R.string.vip_area));
        mBottomTitles.add(mContext.getString(R.string.tab_local));

        mBottomDrawableNormal.add(mContext.getDrawable(R.drawable.ic_tab_recommend_normal));
        mBottomDrawableNormal.add(mContext.getDrawable(R.drawable.ic_tab_theme_normal));
        mBottomDrawableNormal.add(mContext.getDrawable(R.drawable.ic_tab_vip_normal));
        mBottomDrawableNormal.add(mContext.getDrawable(R.drawable.ic_tab_local_normal));

        mBottomDrawableSel.add(mContext.getDrawable(R.drawable.ic_tab_recommend_sel));
        mBottomDrawableSel.add(mContext.getDrawable(R.drawable.ic_tab_theme_sel));
        mBottomDrawableSel.add(mContext.getDrawable(R.drawable.ic_tab_vip_selected));
        mBottomDrawableSel.add(mContext.getDrawable(R.drawable.ic_tab_local_sel));

        // Tints the drawables just loaded; it reads only the drawable lists, so the id lists below
        // may be filled afterwards.
        updateDrawableList();

        mBottomDrawableNormalId.add(R.drawable.ic_tab_recommend_normal);
        mBottomDrawableNormalId.add(R.drawable.ic_tab_theme_normal);
        mBottomDrawableNormalId.add(R.drawable.ic_tab_vip_normal);
        mBottomDrawableNormalId.add(R.drawable.ic_tab_local_normal);

        mBottomDrawableSelId.add(R.drawable.ic_tab_recommend_sel);
        mBottomDrawableSelId.add(R.drawable.ic_tab_theme_sel);
        mBottomDrawableSelId.add(R.drawable.ic_tab_vip_selected);
        mBottomDrawableSelId.add(R.drawable.ic_tab_local_sel);
    }

    /**
     * 初始化节气皮肤
     */
    private void initHolidaySkin() {
        // A skin file id of 0 means no holiday skin is active; any other value switches the whole
        // bar to skin resources.
        SkinResources skinResource = SkinResources.getInstance(mContext);
        int skinId = skinResource.getSkinFileId();
        boolean hasSkin = (skinId != 0);
        if (hasSkin) {
            mIsHolidaySkin = true;
            // Holiday skins supply their own colors, so the bar is told not to follow the system
            // color.
            mBottomNavigationView.setFollowSystemColor(false);
            ThemeLog.d(TAG, "mIsHolidaySkin  is " + mIsHolidaySkin);
            // Skin items get no Lottie animation and no VIP promotion check, unlike the default
            // branch below.
            for (int i = 0; i < TAB_JSON_URLS.length; i++) {
                mBottomNavigationView.addItem(mBottomTitles.get(i),
                        skinResource.getDrawable(mBottomDrawableNormalId.get(i)),
                        skinResource.getDrawable(mBottomDrawableSelId.get(i)),
                        null);
            }
            setTabText(skinResource);
        } else {
            // Default items combine the tinted static icons with a Lottie animation for each tab's
            // JSON asset.
            for (int i = 0; i < TAB_JSON_URLS.length; i++) {
                mBottomNavigationView.addItem(mBottomTitles.get(i),
                        mBottomDrawableNormal.get(i),
                        mBottomDrawableSel.get(i),
                        getLottieDrawable(TAB_JSON_URLS[i]));
            }
            // Only the default branch shows the divider and applies the VIP tab config, and it
            // uses the system-color text colors.
            mBottomNavigationView.setDividerLineVisibility(true);
            checkVipAreaTabConfig();
            setTabText();
        }
    }

    /**
     * Returns an empty LottieDrawable at once; the composition is attached later in the listener,
     * so callers must not expect it to be loaded on return.
     */
    @SuppressLint("RestrictedApi")
    private LottieDrawable getLottieDrawable(String lottieFileName) {
        ThemeLog.d(TAG, "lottieDrawable file name is " + lottieFileName);
        LottieDrawable lottieDrawable = new LottieDrawable();
        // A new drawable and a new load are made on every call, including each tab in every
        // updateSystemColor pass.
        LottieCompositionFactory.b(mContext, lottieFileName).addListener(new LottieListener<LottieComposition>() {

            @Override
            public void onResult(LottieComposition composition) {
                lottieDrawable.setComposition(composition);
                // 给填充图层设置系统主题色
                List<model.KeyPath> fillPaths = lottieDrawable.resolveKeyPath(new model.KeyPath("**"));
                for (int i = 0; i < fillPaths.size(); i++) {
                    model.KeyPath keyPath = fillPaths.get(i);
                    // A path is colored when keyPath.c accepts it for either the English or the
                    // localized fill layer name with any of the arguments 1 to 5.
                    if (keyPath.c(LOTTIE_DRAWABLE_FILL_NAME_ENG, 5) || keyPath.c(LOTTIE_DRAWABLE_FILL_NAME_ENG, 4) || keyPath.c(LOTTIE_DRAWABLE_FILL_NAME_ENG, 3) || keyPath.c(LOTTIE_DRAWABLE_FILL_NAME_ENG, 2) || keyPath.c(LOTTIE_DRAWABLE_FILL_NAME_ENG, 1) || keyPath.c(LOTTIE_DRAWABLE_FILL_NAME_CN, 5) || keyPath.c(LOTTIE_DRAWABLE_FILL_NAME_CN, 4) || keyPath.c(LOTTIE_DRAWABLE_FILL_NAME_CN, 3) || keyPath.c(LOTTIE_DRAWABLE_FILL_NAME_CN, 2) || keyPath.c(LOTTIE_DRAWABLE_FILL_NAME_CN, 1)) {
                        // The color is obtained from ThemeIconUtils.getOS4SysColor with
                        // theme_color, the same selected color used for text and static icons.
                        lottieDrawable.addValueCallback(keyPath, LottieProperty.COLOR, new value.LottieValueCallback<>(Integer.valueOf(ThemeIconUtils.getOS4SysColor(2, 1, mContext.getColor(R.color.theme_color)))));
                    }
                }
            }
        });
        return lottieDrawable;
    }

    /**
     * Steps run in a fixed order: the navigation view is looked up, items are added in
     * initHolidaySkin, and only then can menu item 3 and its badge be used.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mBottomNavigationView = findViewById(R.id.bottom_navigation_view);
        mBottomNavigationView.verticalImmersive = true;
        ThemeUtils.setNightMode(this, 0);
        ThemeUtils.setNightMode(mBottomNavigationView, 0);

        // Must come before any getMenuItem call, because the menu items do not exist until this
        // runs.
        initHolidaySkin();

        // 本地tab角标
        VBottomNavigationView navigationView = mBottomNavigationView;
        // Index 3 is the local tab, the last of the four added above.
        VNavMenuItem localItem = navigationView.getMenuItem(3);
        if (localItem != null) {
            int itemId = localItem.getItemId();
            VMenuViewLayout menuView = navigationView.getMenuLayout();
            SparseArray badges = menuView.badgeDrawables;
            VBadgeDrawable localBadge = (VBadgeDrawable) badges.get(itemId);
            // The menu layout keeps badges in a SparseArray keyed by item id; a badge is created
            // and stored only if none exists yet.
            if (localBadge == null) {
                localBadge = VBadgeDrawable.create(menuView.getContext());
                // The extra offsets, converted by okio.t_2.h from 3 and 1, are applied only when
                // BadgeOffsetPolicy asks for them.
                if (ui.BadgeOffsetPolicy.shouldOffset()) {
                    localBadge.setHorizontalOffset(okio.t_2.h(3.0F));
                    localBadge.setVerticalOffset(okio.t_2.h(1.0F));
                }
                badges.put(itemId, localBadge);
            }
            // Colors come from the menu item's own badge fields so the badge matches the
            // navigation style.
            localBadge.setBackgroundColor(localItem.badgeBackgroundColor);
            localBadge.setBadgeTextColor(localItem.badgeTextColor);

            // 通过反射设置角标半径
            int badgeRadius = localItem.badgeCornerRadiusWithoutText;
            // Writes the without-text corner radius into the private half-height and half-width
            // fields; any reflection failure is caught and its message logged, so inflation goes
            // on.
            VBadgeDrawable radiusBadge = navigationView.getBadgeDrawable(3);
            try {
                Field heightField = VBadgeDrawable.class.getDeclaredField("halfBadgeHeight");
                heightField.setAccessible(true);
                heightField.set(radiusBadge, badgeRadius);
                Field widthField = VBadgeDrawable.class.getDeclaredField("halfBadgeWidth");
                widthField.setAccessible(true);
                widthField.set(radiusBadge, badgeRadius);
            } catch (Exception e) {
                com.torviria.core.utils.h_2.c(e.getMessage());
            }

            // Same private fields, now given the with-text corner radius; invalidateSelf
            // afterwards forces a redraw with the new size.
            int numberBadgeRadius = localItem.badgeCornerRadiusWithText;
            VBadgeDrawable numberBadge = navigationView.getBadgeDrawable(3);
            try {
                Field heightField = VBadgeDrawable.class.getDeclaredField("halfBadgeHeight");
                heightField.setAccessible(true);
                heightField.set(numberBadge, numberBadgeRadius);
                Field widthField = VBadgeDrawable.class.getDeclaredField("halfBadgeWidth");
                widthField.setAccessible(true);
                widthField.set(numberBadge, numberBadgeRadius);
            } catch (Exception e) {
                com.torviria.core.utils.h_2.c(e.getMessage());
            }
            numberBadge.invalidateSelf();

            // 通过反射设置角标字体
            ConcurrentHashMap cache = j_2.a;
            // The badge's internal text paint is reached through two private fields and given the
            // default typeface.
            Typeface typeface = Typeface.DEFAULT;
            VBadgeDrawable textBadge = navigationView.getBadgeDrawable(3);
            try {
                Field helperField = VBadgeDrawable.class.getDeclaredField("textDrawableHelper");
                helperField.setAccessible(true);
                VTextDrawableHelper helper = (VTextDrawableHelper) helperField.get(textBadge);
                Field paintField = VTextDrawableHelper.class.getDeclaredField("textPaint");
                paintField.setAccessible(true);
                Paint paint = (TextPaint) paintField.get(helper);
                if (paint != null) {
                    paint.setTypeface(typeface);
                }
            } catch (Exception e) {
                com.torviria.core.utils.h_2.c(e.getMessage());
            }
            // Attaches the badge that was found or created to the local menu item.
            localItem.setBadge(localBadge);
        }

        // The badge starts hidden, and numbers are limited to three characters; updateEditionSize
        // decides later whether it shows.
        mBottomNavigationView.getBadgeDrawable(3).setVisible(false);
        mBottomNavigationView.getBadgeDrawable(3).setMaxCharacterCount(3);
        // Selection is matched by title text, not position, so any title change must keep
        // mBottomTitles in step.
        mBottomNavigationView.setItemSelectedListener(new app.navmenu.ItemSelectedListener() {
            @Override
            public void onItemSelected(MenuItem menuItem) {
                String title = (String) menuItem.getTitle().toString();
                ThemeLog.d(TAG, "onItemSelected title is " + title);
                // The first three titles map to 8, 1005 and 1010; any other title, including the
                // fourth tab's, falls through to 1003.
                int currentTabPosition = 8;
                if (TextUtils.equals(title, mBottomTitles.get(0))) {
                    currentTabPosition = 8;
                } else if (TextUtils.equals(title, mBottomTitles.get(1))) {
                    currentTabPosition = 1005;
                } else if (TextUtils.equals(title, mBottomTitles.get(2))) {
                    currentTabPosition = 1010;
                } else {
                    currentTabPosition = 1003;
                }

                // The second argument is true; resetSelection returns at once for true, so echoing
                // this code back does not reselect the item.
                if (mListener != null) {
                    mListener.onTabClick(currentTabPosition, true);
                }
            }
        });
        initClickListener();
    }

    /**
     * Consumes taps on the bar's empty area so they are logged rather than passed to views behind
     * the bar.
     */
    private void initClickListener() {
        if (mBottomNavigationView != null) {
            mBottomNavigationView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ThemeLog.d(TAG, "mBottomNavigationView is clicked in invalid space");
                }
            });
        }
    }

    /**
     * Applies a time-limited promotion to the VIP tab, index 2, from default shared preferences,
     * loading a remote icon and an optional text bubble. The result is true only when a remote
     * image request was issued.
     */
    @SuppressLint("RestrictedApi")
    private boolean checkVipAreaTabConfig() {
        VNavMenuItem vipAreaMenuItem = mBottomNavigationView.getMenuItem(2);
        mVipIcon = vipAreaMenuItem.getIcon();
        // Without an icon view nothing can be themed or loaded, so the method ends here.
        if (mVipIcon == null) {
            ThemeLog.e(TAG, "checkVipAreaTabConfig : mVipIcon is null");
            return false;
        }
        ThemeUtils.setNightMode(mVipIcon, 0);
        // 网络不可用直接过
        if (NetworkUtilities.isNetworkDisConnect() && NetworkUtilities.isNetworkNotConnected()) {
            // Reached only when both network checks report no connection; the saved config is then
            // not applied.
            return false;
        }
        boolean isGifSuccess = false;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
        // Missing start or end times read as -1, which treats the config as absent.
        long startTime = sp.getLong("vipAreaTabStartTime", -1);
        long endTime = sp.getLong("vipAreaTabEndTime", -1);
        long time = System.currentTimeMillis();
        // Applies only inside the inclusive window; for example, start 1000, end 2000 and now 2000
        // still qualify.
        if (startTime != -1 && endTime != -1 && time >= startTime && time <= endTime) {
            String imageUrl = sp.getString("vipAreaTabImage", "");
            String iconText = sp.getString("vipAreaTabIconText", "");
            ThemeLog.i(TAG, "checkVipAreaTabConfig imageUrl:" + imageUrl + " iconText:" + iconText);
            // Only URLs beginning with "http" are loaded; an empty value skips the image but not
            // the text bubble.
            if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("http")) {
                GlideRequestBuilder<Drawable> drawableTypeRequest = GlideRequestManager.with(mContext).load(imageUrl);
                drawableTypeRequest.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Animated GIF icons play three loops instead of looping forever.
                        if (resource instanceof GifDrawable) {
                            ((GifDrawable) resource).setLoopCount(3);
                        }
                        // Returning false from both callbacks lets Glide handle the result in its
                        // usual way, setting the image on mVipIcon or showing its failure
                        // handling.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                });
                drawableTypeRequest.into(mVipIcon);
                // Set when the request is issued, before the image arrives, so it does not reflect
                // whether the load succeeds.
                isGifSuccess = true;
            }

            // The bubble is shown only for non-empty text and gets the same tint that
            // updateSystemColor reapplies later.
            if (!TextUtils.isEmpty(iconText)) {
                mVipTipDrawable = ThemeApp.getInstance().getApplicationContext().getDrawable(R.drawable.vip_area_tab_bg);
                int themeColor = ThemeIconUtils.getOS4SysColor(2, 1, mContext.getColor(R.color.theme_color));
                // In the system's black-and-white night mode a fixed color replaces the derived
                // theme color.
                if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                    themeColor = Color.parseColor("#ff9143");
                }
                mVipTipDrawable.setTint(themeColor);

                TextView textView = (TextView) findViewById(R.id.vip_tip_text);
                textView.setVisibility(View.VISIBLE);
                textView.setBackground(mVipTipDrawable);
                ThemeUtils.setNightMode(textView, 0);
                FontUtils.setFontType_60(textView);
                textView.setText(iconText);
                // For a rate of exactly 1 neither branch runs and the layout is left as inflated.
                float adapterRate = ThemeUtils.getWidthDpChangeRate();
                // Below 1 the base dp values are scaled by the rate; for example, at 0.95 the 87dp
                // value times 0.95 goes to t_2.E, while at 0.85 the 82dp base is used.
                if (adapterRate < 1) {
                    t_2.H((int) ((ScreenUtils.dp2px(5.0F)) * adapterRate), textView);
                    if (adapterRate > 0.9) {
                        t_2.E((int) ((ScreenUtils.dp2px(87.0F)) * adapterRate), textView);
                    } else {
                        t_2.E((int) ((ScreenUtils.dp2px(82.0F)) * adapterRate), textView);
                    }

                } else if (adapterRate > 1) {
                    // Above 1 the 5dp and 95dp bases are scaled by the rate.
                    t_2.H((int) ((ScreenUtils.dp2px(5.0F)) * adapterRate), textView);
                    t_2.E((int) ((ScreenUtils.dp2px(95.0F)) * adapterRate), textView);
                }
            }
        } else {
            ThemeLog.i(TAG, "vip area config expired, remove!");
        }
        return isGifSuccess;
    }

    /**
     * Selects the item for a tab code when the change does not come from a click.
     */
    public void resetSelection(int position, boolean z) {
        ThemeLog.d(TAG, "resetSelection   tab =" + position + " , isClick = " + z);
        // A true flag means the selection came from the bar itself, which already shows the right
        // item.
        if (z) {
            return;
        }
        // Unknown codes are logged and treated as 8, so the first tab is selected.
        if (!(position == 8 || position == 1005 || position == 1003 || 1010 == position)) {
            ThemeLog.e(TAG, "resetSelection:tab:" + position + " is error!");
            position = 8;
        }

        // Code to index: 8 to 0, 1005 to 1, 1010 to 2 and 1003 to 3; for example, 1010 selects the
        // VIP tab.
        if (position == 8) {
            mBottomNavigationView.setItemSelected(0);
        } else if (position == 1005) {
            mBottomNavigationView.setItemSelected(1);
        } else if (position == 1010) {
            mBottomNavigationView.setItemSelected(2);
        } else if (position == 1003) {
            mBottomNavigationView.setItemSelected(3);
        }
    }

    /**
     * Text colors taken from the holiday skin's resources, used only on the skin path.
     */
    private void setTabText(SkinResources skinResources) {
        int[] colors = new int[] {
                skinResources.getColor(R.color.color_bottomwidget_unselect),
                skinResources.getColor(R.color.color_tabwidget_select)};
        // The two state specs exclude each other, so exactly one color applies whichever comes
        // first.
        int[][] states = new int[][] {
                new int[] {-android.R.attr.state_selected},
                new int[] {android.R.attr.state_selected}};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        mBottomNavigationView.setItemTextColor(colorStateList);
    }

    /**
     * Text colors from ThemeIconUtils.getOS4SysColor with local defaults; also called again by
     * updateSystemColor when the system color changes.
     */
    private void setTabText() {
        int[] colors = new int[] {
                ThemeIconUtils.getOS4SysColor(10, 10, mContext.getColor(R.color.color_bottomwidget_unselect)),
                ThemeIconUtils.getOS4SysColor(2, 1, mContext.getColor(R.color.theme_color))};
        int[][] states = new int[][] {
                new int[] {-android.R.attr.state_selected},
                new int[] {android.R.attr.state_selected}};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        mBottomNavigationView.setItemTextColor(colorStateList);
    }

    /**
     * Decides whether a logged-in user's local-tab flags ask for the dot; every flag key is
     * prefixed with the account openid.
     */
    private boolean showLocalListLayoutReddot() {
        String accountOpenId = "";
        // The account is read only after the user-instruction dialog is no longer needed; until
        // then the openid stays empty.
        if (!UserAgreementDialogHelper.needShowUserInstructionDialog()) {
            accountOpenId = AccountHelper.getInstance().getAccountInfo("openid");
        }

        // No openid means no logged-in flags apply, so the result is false.
        if (TextUtils.isEmpty(accountOpenId)) {
            return false;
        }

        boolean showLocalListReddotByPoint = SharedPrefUtils.getBooleanSpValue(accountOpenId + "show_reddot_by_point", false);
        // On pads the points flag is forced off whatever is stored.
        if (com.evmerel.theme.utils.ThemeEditionHelper.getInstance().isPad()) {
            showLocalListReddotByPoint = false;
        }
        boolean showLocalListReddotByCoupon = SharedPrefUtils.getBooleanSpValue(accountOpenId + "show_reddot_by_coupon", false);
        // The settings flag counts only while VersionUpgradeManager reports an update.
        boolean showLocalListLayoutReddotBySettings = SharedPrefUtils.getBooleanSpValue(accountOpenId + "show_reddot_by_settings", false) && VersionUpgradeManager.getUpdateStatus();

        // The card dot shows when the entrance and its text are enabled and free data traffic is
        // off, or when the stored flag is set.
        boolean showVfansOneRedDot = (vcard.VcardHelper.showVcardEntrance() && vcard.VcardHelper.showVcardEntranceStr() && !vcard.VcardHelper.freeDataTraffic());
        boolean showVfansRedDot = (showVfansOneRedDot || SharedPrefUtils.getBooleanSpValue(accountOpenId + "show_reddot_by_vfans", false));

        // The font flag defaults to true, so a fresh account shows it whenever the font entrance
        // is enabled.
        boolean showFontRedDot = com.evmerel.theme.utils.FontEntrance.sEnabled && SharedPrefUtils.getBooleanSpValue(accountOpenId + "show_reddot_by_font", true);
        ThemeLog.d(TAG, "reddot showPoint = " + showLocalListReddotByPoint + " showCoupon = " + showLocalListReddotByCoupon + " showSettings = "
                + showLocalListLayoutReddotBySettings + " showVfansOne = " + showVfansOneRedDot
                + " showVFans = " + showVfansRedDot + " showFont = " + showFontRedDot);
        // Any one true source is enough to show the dot.
        return (showLocalListReddotByPoint || showLocalListReddotByCoupon || showLocalListLayoutReddotBySettings || showVfansRedDot || showFontRedDot);
    }

    /**
     * Dot sources that need no account; both keys default to true, so a first run shows the dot.
     */
    private boolean showNotLoginLocalListLayoutReddot() {
        boolean showLocalSkinReddot = false;
        if (com.evmerel.theme.inputmethod.utils.SyriBexManager.getInstance().isSupportJoViOrBaiduSkinStandardVersion()) {
            // The skin flag is read only when SyriBexManager reports support; otherwise it stays
            // false.
            showLocalSkinReddot = SharedPrefUtils.getBooleanSpValue("is_first_local_skin_enter", true);
        }
        boolean showVideoLocalDownloadRingReddot = SharedPrefUtils.getBooleanSpValue("is_video_local_download_ring_show_red_dot", true);
        ThemeLog.d(TAG, "showNotLoginLocalListLayoutReddot showLocalSkinReddot = " + showLocalSkinReddot + " showVideoLocalDownloadRing = " + showVideoLocalDownloadRingReddot);
        return (showLocalSkinReddot || showVideoLocalDownloadRingReddot);
    }

    /**
     * Shows, numbers or hides the local-tab badge from the given count and the unread message
     * counts, and also saves the "need_show_red_dot" flag.
     */
    public void updateEditionSize(int mineEditionSize) {
        int showVariousEditNum = message.UnreadMessageHelper.getUnreadDesktopMsgCount();
        int showMsgEditNum = message.UnreadMessageHelper.getUnreadMsgCount();
        ThemeLog.d(TAG, "updateEditionSize reddot size = " + mineEditionSize + " msgNum = " + showMsgEditNum + " msgDesktopNum = " + showVariousEditNum);
        int size = mineEditionSize + showVariousEditNum + showMsgEditNum;
        // When the local tab is not shown, nothing is saved and the badge is left as it is.
        if (!ThemeUtils.isShowLocalTab()) {
            return;
        }
        // For example, mine 2, desktop 0 and messages 1 give 3, so the flag is saved as true.
        if (size > 0) {
            SharedPrefUtils.putBooleanSPValue("need_show_red_dot", true);
        } else {
            SharedPrefUtils.putBooleanSPValue("need_show_red_dot", false);
        }

        // The logged-in flags are checked only when the counts sum to zero, because the ||
        // short-circuits.
        if (size > 0 || showLocalListLayoutReddot()) {
            mBottomNavigationView.getBadgeDrawable(3).setVisible(true);
            // Only the desktop unread count is shown as a number; other counts show a plain dot.
            if (showVariousEditNum > 0) {
                mBottomNavigationView.getBadgeDrawable(3).setNumber(showVariousEditNum);
                // Gravity.TOP | Gravity.END
                mBottomNavigationView.getBadgeDrawable(3).setBadgeGravity(8388661);
            } else {
                mBottomNavigationView.getBadgeDrawable(3).clearNumber();
            }
        } else if (showNotLoginLocalListLayoutReddot()) {
            // Not-logged-in flags are the last check before the badge is hidden.
            mBottomNavigationView.getBadgeDrawable(3).setVisible(true);
        } else {
            mBottomNavigationView.getBadgeDrawable(3).setVisible(false);
        }
    }

    /**
     * Null before inflation; afterwards the local tab's menu item view.
     */
    public View getLocalTabImg() {
        return mBottomNavigationView == null ? null : mBottomNavigationView.getMenuItem(3);
    }

    public void setTitleContentDescription(int position) {

    }

    public void setBlurEnable(boolean enable) {
        if (mBottomNavigationView != null) {
            mBottomNavigationView.setBlurEnable(true);
        } else {
            ThemeLog.d(TAG, "setBlurEnable err");
        }
    }

    /**
     * Only one listener is kept; a new one replaces the old.
     */
    public void setTabClickListener(VTabClickListener listener) {
        mListener = listener;
    }

    /**
     * Clears the listener so later selections are only logged.
     */
    public void resetTabClickListener() {
        mListener = null;
    }

    /**
     * 切换皮肤重置颜色
     */
    public void updateSystemColor() {
        // Rebuilds text colors, icon tints, the VIP bubble tint and each item's icons from the
        // current system color; items that do not exist are skipped.
        ThemeLog.d(TAG, "updateSystemColor");
        setTabText();
        updateDrawableList();
        // Only exists when the VIP config set bubble text; the color rule matches
        // checkVipAreaTabConfig.
        if (mVipTipDrawable != null) {
            int themeColor = ThemeIconUtils.getOS4SysColor(2, 1, mContext.getColor(R.color.theme_color));
            if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                themeColor = Color.parseColor("#ff9143");
            }
            mVipTipDrawable.setTint(themeColor);
        }
        // Each pass creates fresh Lottie drawables, which fill in later, and stores them with the
        // static drawables in navigationView.z under each menu item.
        for (int i = 0; i < TAB_JSON_URLS.length; i++) {
            VBottomNavigationView navigationView = mBottomNavigationView;
            String title = mBottomTitles.get(i);
            Drawable normalDrawable = mBottomDrawableNormal.get(i);
            Drawable selectDrawable = mBottomDrawableSel.get(i);
            LottieDrawable lottieDrawable = getLottieDrawable(TAB_JSON_URLS[i]);
            VNavMenuItem menuItem = navigationView.getMenuItem(i);
            navigation.NavItemIcons itemIcons = new navigation.NavItemIcons(normalDrawable, selectDrawable, lottieDrawable);
            if (menuItem != null) {
                menuItem.setTitle(title);
                // The item at the selected position gets selectDrawable; all the others get
                // normalDrawable.
                boolean isSelected = navigationView.getMenuItem(navigationView.getSelectedItemPosition()) == menuItem;
                // The call to z on the Lottie drawable runs only when VBottomNavigationView.h(0)
                // is false, no static drawable of that kind exists and an animation is present.
                if (isSelected) {
                    VBottomNavigationView.k(menuItem, 0, selectDrawable, lottieDrawable);
                    if (!VBottomNavigationView.h(0) && selectDrawable == null && lottieDrawable != null) {
                        lottieDrawable.z(1.0F);
                    }
                } else {
                    VBottomNavigationView.k(menuItem, 0, normalDrawable, null, lottieDrawable);
                    if (!VBottomNavigationView.h(0) && normalDrawable == null && lottieDrawable != null) {
                        lottieDrawable.z(0.0F);
                    }
                }
                // The stored icons replace any earlier entry for this item, and for the selected
                // item navigationView.j is then called.
                navigationView.z.put(menuItem, itemIcons);
                if (isSelected) {
                    navigationView.j(menuItem);
                }
            }
        }
    }

    /**
     * Skin colors come from skin resources, so system-color events are ignored while a holiday
     * skin is active.
     */
    public void updateSystemColorByEvent() {
        if (!mIsHolidaySkin) {
            updateSystemColor();
        }
    }

    /**
     * Tints the shared static drawables in place, so items already holding them change too.
     */
    private void updateDrawableList() {
        // Empty lists mean the drawables are not loaded yet, and tinting is skipped.
        if (mBottomDrawableSel == null || mBottomDrawableNormal == null || mBottomDrawableSel.size() == 0 || mBottomDrawableNormal.size() == 0) {
            return;
        }
        int normalColor = ThemeIconUtils.getOS4SysColor(10, 10, mContext.getColor(R.color.bottom_navigation_normal_color));
        int selectColor = ThemeIconUtils.getOS4SysColor(2, 1, mContext.getColor(R.color.theme_color));

        // The normal color is set, but with PorterDuff DST mode the icon's own pixels are drawn
        // without blending the tint.
        for (int i = 0; i < mBottomDrawableNormal.size(); i++) {
            Drawable normalDrawable = mBottomDrawableNormal.get(i);
            if (normalDrawable != null) {
                normalDrawable.setTint(normalColor);
                normalDrawable.setTintMode(PorterDuff.Mode.DST);
            }
        }

        // Selected icons take the theme color with the default tint mode.
        for (int i = 0; i < mBottomDrawableSel.size(); i++) {
            Drawable selectDrawable = mBottomDrawableSel.get(i);
            if (selectDrawable != null) {
                selectDrawable.setTint(selectColor);
            }
        }
    }
}
