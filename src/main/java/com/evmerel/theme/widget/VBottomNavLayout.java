/*
 * Builds and runs a themed bottom navigation bar inside a RelativeLayout, with tabs for recommend,
 * class, VIP (phones only) and local. The constructor calls initData, which fills
 * mBottomNavigationItemList with each tab's type, title, resource ids and normal/selected icons;
 * onFinishInflate then turns that list into menu items, either with the built icons or with
 * holiday-skin drawables. Selection and click listeners turn taps into tab types for the
 * registered VTabClickListener, and in basic-service mode they push the visible selection back to
 * the last tab. Later calls update the local-tab badge, background, blur and divider, and rebuild
 * icons when the system colour changes.
 */
package com.evmerel.theme.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.compose.material.ripple.n_2;
import androidx.core.view.ViewCompat;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ThemeUiHelper;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.services.commercialize.SkinService;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.SymbolsUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.navigation.VBottomNavigationView;
import com.torviria.widget.navigation.VMenuViewLayout;
import com.torviria.widget.navigation.navigation.VNavMenuItem;
import com.torviria.widget.vbadgedrawable.VBadgeDrawable;

import app.account.BusinessAbilityHelper;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.airbnb.lottie.value.LottieValueCallback;
import app.navmenu.ItemClickListener;
import app.navmenu.ItemSelectedListener;
import app.navmenu.MenuIconHolder;
import app.service.RouteNavigator;
import fontsymbol.FontSymbolSupport;
import app.task.FontTypeSetter;
import app.format.ColorUtils;
import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VBottomNavLayout extends RelativeLayout {
    private static final String TAG = "VThemeTabLayout";
    private VBottomNavigationView mBottomNavigationView;
    private Context mContext;
    /**
     * Label each menu item gets through setContentCheckedLabel when menu items are built in
     * initHolidaySkin.
     */
    private final String mMenuChecked;

    private ImageView mVipIcon = null;
    /**
     * Read from the application's resources when the class loads, so ThemeApp.getInstance() must
     * already return the app by then. getLottieDrawable matches this name and the English one
     * against Lottie key paths.
     */
    public static final String LOTTIE_DRAWABLE_FILL_NAME_CN = ThemeApp.getInstance().getString(R.string.theme_tab_layout_lottie_fill_path_name);
    public static final String LOTTIE_DRAWABLE_FILL_NAME_ENG = "Fill 1";
    /**
     * Used as a mask that keeps the low 24 RGB bits of a colour and drops alpha, as in
     * getLottieDrawable.
     */
    private static final int COLOR_TRANSPARENT = 0xffffff;
    private static final int COLOR_BLACK = 0xff000000;
    private static final int COLOR_ALPHA_CURRENT = 100; // Lottie 不透明度上限
    private static final int COLOR_ALPHA_MAX = 255; // 颜色 alpha 上限
    public static final String TAB_RECOMMEND_JSON_IN_URL = "tab_recommend_in.json";
    public static final String TAB_RECOMMEND_JSON_OUT_URL = "tab_recommend_out.json";
    public static final String TAB_CLASS_JSON_IN_URL = "tab_class_in.json";
    public static final String TAB_CLASS_JSON_OUT_URL = "tab_class_out.json";
    public static final String TAB_VIP_JSON_IN_URL = "tab_vip_in.json";
    public static final String TAB_VIP_JSON_OUT_URL = "tab_vip_out.json";
    public static final String TAB_LOCAL_JSON_IN_URL = "tab_local_in.json";
    public static final String TAB_LOCAL_JSON_OUT_URL = "tab_local_out.json";

    private VTabClickListener mListener = null;
    private boolean mIsHolidaySkin = false;
    private Drawable mVipTipDrawable = null;
    /**
     * Class of the first tab icon built by getDynamicSymbolsIcon; each later icon's class is
     * compared with it to keep isAllIconTypeSame up to date.
     */
    private Class mIconClass;

    public interface VTabClickListener {
        void onTabClick(int index, boolean fromRemote);
    }

    private List<BottomNavigationItemData> mBottomNavigationItemList = new ArrayList<>();

    /**
     * Set when basic-service mode forces the visible selection onto the last tab; resetSelection
     * checks it to undo that forced state once and then clears it.
     */
    private boolean mIsBasicServiceMode = false;
    private boolean isAllIconTypeSame = true;  // 底部导航是否使用同样类型的Icon

    public VBottomNavLayout(Context context) {
        this(context, null);
    }

    public VBottomNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMenuChecked = VResUtils.getString(ThemeApp.getInstance(), R.string.speech_text_selected);
        // mContext must be set before initData, because getLottieDrawable loads assets through
        // mContext.
        this.mContext = context;
        // Builds the tab list before inflation finishes; onFinishInflate and initHolidaySkin rely
        // on the list already being filled.
        initData();
    }


    /**
     * Uses the same colour for the font-symbol icon and the Lottie fill; the selected icons in
     * initData use this form.
     */
    private Drawable getDynamicSymbolsIcon(int code, String lottieJson, int normalColor) {
        return getDynamicSymbolsIcon(code, lottieJson, normalColor, normalColor);
    }

    private Drawable getDynamicSymbolsIcon(int code, String lottieJson, int normalColor, int lottieColor) {
        Context context = getContext();
        Drawable tabDrawable = null;
        // A font-symbol icon is tried only while every icon built so far has the same class. After
        // one mismatch, every later call skips straight to a plain Lottie drawable.
        if (FontSymbolSupport.isSupported() && context != null && FontSymbolSupport.getInstance().isEnabled() && isAllIconTypeSame) {
            // The Lottie drawable is built and passed in here as well, so a font-symbol icon
            // always has a Lottie version behind it.
            tabDrawable = SymbolsUtils.getInstance().getDynamicFontSymbolIcon(code, 500, DensityUtil.dp2px(24.0F), getLottieDrawable(lottieJson, lottieColor), context, normalColor, Color.WHITE);
        }
        // Falls back to Lottie when font symbols are off or unsupported, when the flag is false,
        // or when the helper returns null.
        if (tabDrawable == null) {
            tabDrawable = getLottieDrawable(lottieJson, lottieColor);
        }
        // The first icon sets the reference class. A later icon of another class turns
        // isAllIconTypeSame false, and nothing shown sets it true again.
        if (mIconClass == null) {
            mIconClass = tabDrawable.getClass();
        } else if (isAllIconTypeSame) {
            isAllIconTypeSame = mIconClass == tabDrawable.getClass();
        }
        return tabDrawable;
    }

    /**
     * Holiday-skin form: both text colours come from the skin, and the system-colour adjustment
     * used by the other setTabText is not applied.
     */
    private void setTabText(SkinService skinService) {
        int[] colors = {skinService.getColor(R.color.color_bottomwidget_unselect), skinService.getColor(R.color.color_tabwidget_select)};
        int[][] states = new int[2][];
        // A negative state attribute matches "not selected". The selected entry comes second, but
        // it cannot collide with the first entry because their state rules are exclusive.
        states[0] = new int[]{-android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_selected};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        mBottomNavigationView.setItemTextColor(colorStateList);
    }



    /**
     * Text colours with the system colour scheme applied to the resource colours; this is used for
     * the normal theme and again by updateSystemColor.
     */
    private void setTabText() {
        int normalColor = mContext.getColor(R.color.color_bottomwidget_unselect);
        normalColor = ThemeIconUtils.getOS4SysColor(10, 10, normalColor);
        ThemeLog.nof("dzpTAG", " setTabText 22  normalColor : " + hexToHexWithHash(normalColor));
        int selectedColor = mContext.getColor(R.color.theme_color);
        selectedColor = ThemeIconUtils.getOS4SysColor(2, 1, selectedColor);
        ThemeLog.nof("dzpTAG", " setTabText 22  selectedColor : " + hexToHexWithHash(selectedColor));
        int[] colors = {normalColor, selectedColor};
        int[][] states = new int[2][];
        states[0] = new int[]{-android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_selected};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        mBottomNavigationView.setItemTextColor(colorStateList);
    }

    /**
     * 更新VIP专区 Tab配置
     *
     * @return True 已加载配置的VIP专区图标，False 未加载
     */
    @SuppressLint("RestrictedApi")
    private boolean checkVipAreaTabConfig() {
        // Position 2 is the VIP tab only when initData added it, that is, on devices that are
        // neither fold nor pad. The one caller checks that first.
        VNavMenuItem menuItem = mBottomNavigationView.getMenuItem(2);
        mVipIcon = menuItem.getIcon();
        if (mVipIcon == null) {
            ThemeLog.nofe(TAG, "checkVipAreaTabConfig : mVipIcon is null");
            return false;
        }
        ThemeUtils.setNightMode(mVipIcon, 0);

        // Exits early only when both network checks report no connection; the night-mode setting
        // above is still applied.
        if (NetworkUtilities.isNetworkDisConnect() && NetworkUtilities.isNetworkNotConnected()) {
            return false;
        }

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
        long startTime = sp.getLong("vipAreaTabStartTime", -1);
        long endTime = sp.getLong("vipAreaTabEndTime", -1);
        long currentTime = System.currentTimeMillis();
        // The stored window is inclusive at both ends. A -1 default means the key was never
        // written, and then no config counts as active.
        if (-1 == startTime || -1 == endTime || currentTime < startTime || currentTime > endTime) {
            // 不在配置时间范围内
            ThemeLog.nofi(TAG, "vip area config expired, remove!");
            return false;
        }

        boolean bHasImage = false;
        String imageUrl = sp.getString("vipAreaTabImage", "");
        String bottomIconText = sp.getString("vipAreaTabIconText", "");
        ThemeLog.nofi(TAG, "checkVipAreaTabConfig imageUrl:" + imageUrl + " iconText:" + bottomIconText);

        // Only URLs starting with "http" are loaded. The return value means a load was started,
        // not that it succeeded.
        if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("http")) {
            bHasImage = true;
            Glide.with(mContext)
                    .load(imageUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // GIF results have their loops capped; other drawable types pass
                            // through unchanged.
                            if (resource instanceof GifDrawable) {
                                GifDrawable animationDrawable = (GifDrawable) resource;
                                // 限制动图循环次数
                                animationDrawable.setLoopCount(3);
                            }
                            // Returning false in both callbacks lets Glide carry on with its
                            // normal handling, including putting the resource into mVipIcon.
                            return false;
                        }
                    }).into(mVipIcon);
        }

        // 存在角标文字时显示角标
        if (!TextUtils.isEmpty(bottomIconText)) {
            // Kept in a field so updateSystemColor can re-tint the badge background later.
            mVipTipDrawable = ThemeApp.getInstance().getApplicationContext().getDrawable(R.drawable.vip_area_tab_bg);
            int colorFig = mContext.getColor(R.color.theme_color);
            colorFig = ThemeIconUtils.getOS4SysColor(2, 1, colorFig);
            // In the system's black-and-white night scheme, a fixed colour replaces the themed
            // one.
            if(ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()){
                colorFig = Color.parseColor("#ff9143");
            }
            mVipTipDrawable.setTint(colorFig);
            TextView vipText = findViewById(R.id.vip_tip_text);
            vipText.setVisibility(VISIBLE);
            vipText.setBackground(mVipTipDrawable);
            ThemeUtils.setNightMode(vipText, 0);
            FontTypeSetter.setFontType_60(vipText);
            vipText.setText(bottomIconText);

            // The margins scale with the screen width change rate. At rate 1 exactly no margin is
            // set and the layout's own margins apply. For example, rate 0.95 gives a top margin of
            // dp2px(5)*0.95 and an end margin of dp2px(87)*0.95; rate 0.85 uses 82dp instead.
            float rate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
            if (rate < 1.f) {
                VViewUtils.setMarginTop(vipText, (int) (DensityUtil.dp2px(5.0F) * rate));
                if (rate > 0.9) {
                    VViewUtils.setMarginEnd(vipText, (int) (DensityUtil.dp2px(87.0F) * rate));
                } else {
                    VViewUtils.setMarginEnd(vipText, (int) (DensityUtil.dp2px(82.0F) * rate));
                }
            } else if (rate > 1.f) {
                VViewUtils.setMarginTop(vipText, (int) (DensityUtil.dp2px(5.0F) * rate));
                VViewUtils.setMarginEnd(vipText, (int) (DensityUtil.dp2px(95.0F) * rate));
            }
        }
        return bHasImage;
    }


    /**
     * 根据未读数的位数计算角标的水平偏移
     */
    private int getHorizontalOffset(int unreadDesktopMsgCount) {
        // Counts the digits of the absolute value. For example, 42 gives 2 and so margin_4, and 0
        // gives 1. Counts of five or more digits, and Integer.MIN_VALUE (whose abs stays
        // negative), fall to margin_25.
        int differenceBitReddot = String.valueOf(Math.abs(unreadDesktopMsgCount)).length();
        switch (differenceBitReddot) {
            case 1:
                return ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_minus_1);
            case 2:
                return ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_4);
            case 3:
                return ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_11);
            case 4:
                return ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_20);
            case 5:
                return ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_25);
            default:
                return ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_25);
        }
    }


    /**
     * @return 获取本地页面在tab 位置
     */
    private int getLocalTabIndex() {
        // Matches the order in initData: on fold or pad the VIP tab is not added, so local moves
        // from index 3 to index 2.
        if (CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad()) {
            return 2;
        }
        return 3;
    }


    public VBottomNavigationView getBottomNavigationView() {
        return mBottomNavigationView;
    }

    public View getLocalTabImg() {
        // Null before onFinishInflate has run. Returns the menu item view at position 3.
        if (mBottomNavigationView == null) {
            return null;
        }
        return mBottomNavigationView.getMenuItem(3);
    }

    /**
     * Returns an empty LottieDrawable at once and fills it when the asset composition loads
     * asynchronously. Colour overrides are applied in that listener, so they only take effect
     * after the load. Example: colour 0x80FFFFFF gives RGB 0xFFFFFF forced opaque (0xFFFFFFFF),
     * with opacity 128*100/255 = 50 after integer division.
     */
    @SuppressLint("RestrictedApi")
    private LottieDrawable getLottieDrawable(String lottieName, int color) {
        ThemeLog.nof(TAG, "lottieDrawable file name is " + lottieName);
        LottieDrawable lottieDrawable = new LottieDrawable();
        LottieCompositionFactory.fromAsset(mContext, lottieName).addListener(result -> {
            lottieDrawable.setComposition(result);
            //实现动态修改颜色

            int color1 = color & COLOR_TRANSPARENT;
            // An unsigned shift keeps alpha in the range 0..255, even for colours whose top bit is
            // set.
            int alpha = (color >>> 24) & 0xFF;
            // The "**" wildcard resolves every key path in the composition, so each layer can be
            // checked against the fill names.
            List<KeyPath> keyPaths = lottieDrawable.resolveKeyPath(new KeyPath( "**" ));
            for (int i=0; i<keyPaths.size(); i++) {
                KeyPath keyPath = keyPaths.get(i);
                // Matches a layer named with either fill name at any depth from 1 to 5. Deeper
                // layers with those names keep their original colour.
                if (keyPath.matches(LOTTIE_DRAWABLE_FILL_NAME_ENG,5) || keyPath.matches(LOTTIE_DRAWABLE_FILL_NAME_ENG,4) ||
                keyPath.matches(LOTTIE_DRAWABLE_FILL_NAME_ENG,3) || keyPath.matches(LOTTIE_DRAWABLE_FILL_NAME_ENG,2) ||
                keyPath.matches(LOTTIE_DRAWABLE_FILL_NAME_ENG,1) || keyPath.matches(LOTTIE_DRAWABLE_FILL_NAME_CN,5) ||
                keyPath.matches(LOTTIE_DRAWABLE_FILL_NAME_CN,4) || keyPath.matches(LOTTIE_DRAWABLE_FILL_NAME_CN,3) ||
                keyPath.matches(LOTTIE_DRAWABLE_FILL_NAME_CN,2) || keyPath.matches(LOTTIE_DRAWABLE_FILL_NAME_CN,1)) {
                    // Colour goes in with full alpha; the transparency is applied separately
                    // through the opacity property, scaled to Lottie's 0..100 range.
                    lottieDrawable.addValueCallback(keyPath, LottieProperty.COLOR, new LottieValueCallback(color1 | COLOR_BLACK));
                    lottieDrawable.addValueCallback(keyPath, LottieProperty.OPACITY, new LottieValueCallback(alpha*COLOR_ALPHA_CURRENT/COLOR_ALPHA_MAX));
                }
            }
        });
        return lottieDrawable;
    }

    /**
     * Drops alpha and prints the RGB part in upper-case hex. For example, 0xFF3366CC gives
     * "#3366CC".
     */
    public static String hexToHexWithHash(int color) {
        int r = (color >> 16) & 0x0000FF;
        int g = (color >> 8) & 0x0000FF;
        int b = color & 0x0000FF;
        return String.format("#%02X%02X%02X", r, g, b);

    }


    private void initData() {

        // Cleared first, because updateSystemColor and initHolidaySkin call this again to rebuild
        // the list from current colours.
        mBottomNavigationItemList.clear();

        // Font-symbol normal icons use the plain resource colour, while Lottie normal icons use
        // the system-adjusted lottieNormalColor. Selected icons use selColor for both.
        int normalColor = ColorUtils.getColor(ThemeApp.getInstance(), R.color.bottom_navigation_normal_color);
        int lottieNormalColor = ThemeIconUtils.getOS4SysColor(10, 10, mContext.getColor(R.color.bottom_navigation_normal_color));
        ThemeLog.nof("dzpTAG", " updateDrawableList 11  normalColor : " + hexToHexWithHash(lottieNormalColor));
        int selColor = ThemeIconUtils.getOS4SysColor(2, 1, mContext.getColor(R.color.theme_color));
        // Order here sets each tab's menu position, which getLocalTabIndex, the click listeners
        // and resetSelection rely on. Each entry holds a tab type (8, 1005, 1010, 1003), a title,
        // holiday-skin resource ids, and the outlined (out) and filled (in) icons.
        mBottomNavigationItemList.add(new BottomNavigationItemData(8, ThemeApp.getInstance().getString(R.string.tab_recommend), R.drawable.ic_tab_recommend_normal, R.drawable.ic_tab_recommend_sel, getDynamicSymbolsIcon(917616, TAB_RECOMMEND_JSON_OUT_URL, normalColor, lottieNormalColor), getDynamicSymbolsIcon(917574, TAB_RECOMMEND_JSON_IN_URL, selColor)));
        mBottomNavigationItemList.add(new BottomNavigationItemData(1005, ThemeApp.getInstance().getString(R.string.res_class), R.drawable.ic_tab_theme_normal, R.drawable.ic_tab_theme_sel, getDynamicSymbolsIcon(917633, TAB_CLASS_JSON_OUT_URL, normalColor, lottieNormalColor), getDynamicSymbolsIcon(917591, TAB_CLASS_JSON_IN_URL, selColor)));
        // The VIP tab exists only on devices that are neither fold nor pad, which leaves three
        // tabs there and four elsewhere.
        if (!(CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad())) {
            String vipText = ThemeApp.getInstance().getString(R.string.vip_area);
            // isShowVipArea builds this same RTL title, so both places must stay in step for the
            // title comparison to match.
            if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
                vipText = n_2.j("\u202d", vipText);
            }
            mBottomNavigationItemList.add(new BottomNavigationItemData(1010, vipText, R.drawable.ic_tab_vip_normal, R.drawable.ic_tab_vip_selected, getDynamicSymbolsIcon(917634, TAB_VIP_JSON_OUT_URL, normalColor, lottieNormalColor), getDynamicSymbolsIcon(917592, TAB_VIP_JSON_IN_URL, selColor)));
        }

        mBottomNavigationItemList.add(new BottomNavigationItemData(1003, ThemeApp.getInstance().getString(R.string.tab_local), R.drawable.ic_tab_local_normal, R.drawable.ic_tab_local_sel, getDynamicSymbolsIcon(917620, TAB_LOCAL_JSON_OUT_URL, normalColor, lottieNormalColor), getDynamicSymbolsIcon(917578, TAB_LOCAL_JSON_IN_URL, selColor)));

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain this child; every later call in this method uses it without a
        // null check.
        mBottomNavigationView = (VBottomNavigationView) findViewById(R.id.bottom_navigation_view);
        mBottomNavigationView.setBlurEnable(CommonUtils2.getInstance().isEnableBlur( getContext()));
        mBottomNavigationView.verticalImmersive = true;
        // Follows the system colour only on that ROM version, and only when the system colour
        // option is on. initHolidaySkin turns this off again for holiday skins.
        mBottomNavigationView.setFollowSystemColor(OsVersionUtils.isSystemRom140Version() && ThemeAppIconManager.isSysTemColorOpen());

        if (CommonUtils2.getInstance().isPad() && mContext instanceof VivoBaseActivity) {
            mBottomNavigationView.setHoverEffect(((VivoBaseActivity) mContext).getHoverEffect());
        }

        ThemeUtils.setNightMode(this, 0);
        ThemeUtils.setNightMode(mBottomNavigationView, 0);

        // Adds the menu items, so it has to run before the badge setup and the getMenuItem calls
        // below.
        initHolidaySkin();

        //初始化本地红点
        int index = getLocalTabIndex();
        // The badge starts hidden with room for five characters; updateEditionSize later shows it
        // with a number or a plain dot.
        mBottomNavigationView.addBadge(index);
        mBottomNavigationView.setBadgeVisible(index, false);
        mBottomNavigationView.getBadgeDrawable(index).setMaxCharacterCount(5);
        mBottomNavigationView.setItemBadgeContentDescription(index, ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getHasNewMsgStr());
        mBottomNavigationView.setItemSelectedListener(new ItemSelectedListener() {
            @Override
            public void onItemSelected(MenuItem item) {
                // Defaults to the local tab's type when the item is null, has no title, or its
                // title matches no list entry. When titles repeat, the last match wins.
                int tabIndex = 1003;
                if(item != null && !TextUtils.isEmpty(item.getTitle())){
                    String title = item.getTitle().toString();
                    ThemeLog.nof(TAG, "onItemSelected title is " + title);
                    for (BottomNavigationItemData bottomNavigationItemData : mBottomNavigationItemList) {
                        if (TextUtils.equals(bottomNavigationItemData.getTitle(), title)) {
                            tabIndex = bottomNavigationItemData.getTabType();
                        }
                    }
                }

                // In basic-service mode, picking any tab other than local resets the picked item
                // to its normal look and checks the last item. The listener is still told the real
                // tab type, and the flag lets resetSelection undo this later.
                if (SharedPrefUtils.isBasicServiceType()) {
                    String title = item.getTitle().toString();
                    // Here the first title match wins, and its position in the list is taken as
                    // the menu position.
                    int currTabIndex = 0;
                    for (BottomNavigationItemData bottomNavigationItemData : mBottomNavigationItemList) {
                        if (TextUtils.equals(bottomNavigationItemData.getTitle(), title)) {
                            break;
                        }
                        currTabIndex++;
                    }

                    if (tabIndex != 1003) {
                        try {
                            mIsBasicServiceMode = true;
                            VNavMenuItem menuItem = mBottomNavigationView.getMenuItem(currTabIndex);
                            if (menuItem != null) {
                                menuItem.setChecked(false);
                                menuItem.setIcon(mBottomNavigationItemList.get(currTabIndex).getDrawableNormal());
                                menuItem.setTextColor(mContext.getColor(R.color.color_bottomwidget_unselect));
                            }
                            VNavMenuItem lastMenuItem = mBottomNavigationView.getMenuItem(
                                    mBottomNavigationItemList.size() - 1);
                            if (lastMenuItem != null) {
                                lastMenuItem.setChecked(true);
                                lastMenuItem.setIcon(mBottomNavigationItemList.get(mBottomNavigationItemList.size() - 1).getDrawableSelected());
                            }
                        } catch (Exception e) {
                            MiscHelpers.logException(e, new StringBuilder("mBottomNavigationView  onItemSelected err: "), TAG);
                        }
                    }
                }

                if (mListener != null) {
                    // fromRemote is true here, so resetSelection returns early when the listener
                    // passes the call back to it.
                    mListener.onTabClick(tabIndex, true);
                }
            }
        });
        try {
            // Only does something in basic-service mode with a listener set: it moves the check
            // from the recommend item to the last item and reports tab type 8.
            ItemClickListener recommendClickListener = new ItemClickListener() {
                @Override
                public void onItemClick(MenuItem item) {
                    if (SharedPrefUtils.isBasicServiceType()) {
                        if (mListener != null) {
                            VNavMenuItem menuRecommend = mBottomNavigationView.getMenuItem(0);
                            if (menuRecommend != null) {
                                menuRecommend.setChecked(false);
                            }

                            VNavMenuItem menuIconSel = mBottomNavigationView.getMenuItem(
                                    mBottomNavigationItemList.size() - 1);
                            if (menuIconSel != null) {
                                menuIconSel.setChecked(true);
                            }
                            mListener.onTabClick(8, true);
                        }
                    }
                }
            };
            VNavMenuItem menuItem = mBottomNavigationView.getMenuItem(0);
            if (menuItem != null) {
                // Stored in the view's listener map keyed by menu item; exceptions are logged so
                // one failing tab doesn't stop the others from being set up.
                mBottomNavigationView.itemClickListeners.put(menuItem, recommendClickListener);
            }
        } catch (Exception e) {
            MiscHelpers.logException(e, new StringBuilder("mBottomNavigationView  set index = 0 , click err: "), TAG);
        }

        try {
            // Same pattern as the recommend listener, for position 1, reporting tab type 1005.
            ItemClickListener themeClickListener = new ItemClickListener() {
                @Override
                public void onItemClick(MenuItem item) {
                    if (SharedPrefUtils.isBasicServiceType()) {
                        if (mListener != null) {
                            VNavMenuItem menuTheme = mBottomNavigationView.getMenuItem(1);
                            if (menuTheme != null) {
                                menuTheme.setChecked(false);
                            }

                            VNavMenuItem menuIconSel = mBottomNavigationView.getMenuItem(
                                    mBottomNavigationItemList.size() - 1);
                            if (menuIconSel != null) {
                                menuIconSel.setChecked(true);
                            }
                            mListener.onTabClick(1005, true);
                        }
                    }
                }
            };
            VNavMenuItem menuItem = mBottomNavigationView.getMenuItem(1);
            if (menuItem != null) {
                mBottomNavigationView.itemClickListeners.put(menuItem, themeClickListener);
            }
        } catch (Exception e) {
            MiscHelpers.logException(e, new StringBuilder("mBottomNavigationView  set index = 1 , click err: "), TAG);
        }

        try {
            // The VIP item at position 2 is only registered on phone or flip devices.
            if (CommonUtils2.getInstance().isPhoneOrFlip()) {
                ItemClickListener vipClickListener = new ItemClickListener() {
                    @Override
                    public void onItemClick(MenuItem item) {
                        if (SharedPrefUtils.isBasicServiceType()) {
                            if (mListener != null) {
                                VNavMenuItem menuCommion = mBottomNavigationView.getMenuItem(2);
                                if (menuCommion != null) {
                                    menuCommion.setChecked(false);
                                }

                                VNavMenuItem menuIconSel = mBottomNavigationView.getMenuItem(
                                        mBottomNavigationItemList.size() - 1);
                                if (menuIconSel != null) {
                                    menuIconSel.setChecked(true);
                                }
                                mListener.onTabClick(1010, true);
                            }
                        }
                    }
                };
                VNavMenuItem menuItem = mBottomNavigationView.getMenuItem(2);
                if (menuItem != null) {
                    mBottomNavigationView.itemClickListeners.put(menuItem, vipClickListener);
                }
            }
        } catch (Exception e) {
            MiscHelpers.logException(e, new StringBuilder("mBottomNavigationView  set index = 2 , click err: "), TAG);
        }
    }

    // 初始化节日换肤
    private void initHolidaySkin() {
        // Without the skin service, no menu items are added at all.
        SkinService skinService = RouteNavigator.getService(SkinService.class);
        if (skinService == null) {

            return;
        }
        // A missing holiday skin or a skin file id of 0 both select the normal theme path.
        if (!skinService.hasHolidaySkin() || skinService.getSkinFileId() == 0) {
            // Rebuilds the list when icon types were mixed. The flag is already false, so every
            // rebuilt icon comes out as Lottie and the pair checks below see matching types.
            if (!isAllIconTypeSame) {
                initData();
            }
            for (BottomNavigationItemData bottomNavigationItemData : mBottomNavigationItemList) {
                if (bottomNavigationItemData == null) {
                    continue;
                }
                String title = bottomNavigationItemData.getTitle();
                Drawable drawableSelected = bottomNavigationItemData.getDrawableSelected();
                Drawable drawableNormal = bottomNavigationItemData.getDrawableNormal();
                VMenuViewLayout menuLayout = mBottomNavigationView.getMenuLayout();
                int itemId;
                // Ids come either from the view system or from the view's own counter, which goes
                // up by one for each item added.
                if (mBottomNavigationView.generateViewIds) {
                    itemId = ViewCompat.generateViewId();
                } else {
                    itemId = mBottomNavigationView.nextItemId++;
                }
                VNavMenuItem menuItem = menuLayout.addMenuItem(itemId, title);
                menuItem.setContentCheckedLabel(mMenuChecked);
                if (drawableSelected instanceof LottieDrawable && drawableNormal instanceof LottieDrawable) {
                    LottieDrawable lottieSelected = (LottieDrawable) drawableSelected;
                    LottieDrawable lottieNormal = (LottieDrawable) drawableNormal;
                    // The normal icon starts at its last frame before it is shown.
                    lottieNormal.setProgress(1.0F);
                    menuItem.setIcon(drawableNormal);
                    mBottomNavigationView.menuIcons.put(menuItem, new MenuIconHolder(lottieSelected, lottieNormal));
                } else {
                    // Non-Lottie icons have animation turned off and the normal one is set to full
                    // progress before display.
                    FontSymbolSupport.setAnimationEnabled(drawableSelected, false);
                    FontSymbolSupport.setAnimationEnabled(drawableNormal, false);
                    FontSymbolSupport.setProgress(drawableNormal, 1.0F);
                    menuItem.setIcon(drawableNormal);
                    mBottomNavigationView.menuIcons.put(menuItem, new MenuIconHolder(drawableSelected, drawableNormal, 0));
                }
            }

            mBottomNavigationView.setDividerLineVisibility(true);


            if (!CommonUtils2.getInstance().isPad() && !CommonUtils2.getInstance().isFold()) {
                // The VIP tab config is only checked where initData added a VIP tab.
                checkVipAreaTabConfig();
            }
            setTabText();
        } else {
            // 节日换肤
            mIsHolidaySkin = true;
            mBottomNavigationView.setFollowSystemColor(false );
            LogHelper.appendAndLog(new StringBuilder("mIsHolidaySkin  is "), mIsHolidaySkin, TAG);
            VBottomNavigationView bottomNavigationView = mBottomNavigationView;
            for (BottomNavigationItemData bottomNavigationItemData : mBottomNavigationItemList) {
                if( bottomNavigationItemData == null ){
                    continue;
                }
                String title = bottomNavigationItemData.getTitle();
                // Holiday drawables come from the skin by the resource ids stored in each entry,
                // not from the built icons.
                Drawable drawableNormal = skinService.getDrawable(bottomNavigationItemData.getDrawableResNormal());
                Drawable drawableSelected = skinService.getDrawable(bottomNavigationItemData.getDrawableResSelected());
                VMenuViewLayout menuLayout = bottomNavigationView.getMenuLayout();
                int itemId;
                if (bottomNavigationView.generateViewIds) {
                    itemId = ViewCompat.generateViewId();
                } else {
                    itemId = bottomNavigationView.nextItemId++;
                }
                VNavMenuItem menuItem = menuLayout.addMenuItem(itemId, title);
                menuItem.setIcon(drawableNormal);
                bottomNavigationView.menuIcons.put(menuItem, new MenuIconHolder(drawableNormal, drawableSelected));
            }
            setTabText(skinService);
        }

    }

    // 按当前系统配色重新着色底部导航图标
    private void updateDrawableList() {
        // Only tint changes are made here; the menu items keep the same drawable objects.
        if (mBottomNavigationItemList == null || mBottomNavigationItemList.isEmpty()) {
            return;
        }
        int normalColor = ThemeIconUtils.getOS4SysColor(10, 10, mContext.getColor(R.color.bottom_navigation_normal_color));
        ThemeLog.nof("dzpTAG", " updateDrawableList 11  normalColor : " + hexToHexWithHash(normalColor));
        int selColor = ThemeIconUtils.getOS4SysColor(2, 1, mContext.getColor(R.color.theme_color));
        ThemeLog.nof("dzpTAG", " updateDrawableList 11  selColor : " + hexToHexWithHash(selColor));
        for (BottomNavigationItemData data : mBottomNavigationItemList) {
            if (data == null) {
                continue;
            }
            Drawable drawableNormal = data.getDrawableNormal();
            if (drawableNormal != null) {
                drawableNormal.setTint(normalColor);
                drawableNormal.setTintMode(PorterDuff.Mode.DST);
            }
            Drawable drawableSelected = data.getDrawableSelected();
            if (drawableSelected != null) {
                drawableSelected.setTint(selColor);
            }
        }
    }


    public void resetSelection(int index, boolean fromRemote) {
        ThemeLog.nof(TAG, "resetSelection tab =" + index + " , isClick = " + fromRemote);

        // Selections coming from the bar itself (fromRemote) are already shown, so only outside
        // requests move the selection.
        if (fromRemote) {
            return;
        }

        // Maps a tab type to its list position. An unknown type leaves position 0, so the first
        // tab gets selected.
        int currTabIndex = 0;
        for (int i = 0; i < mBottomNavigationItemList.size(); i++) {
            BottomNavigationItemData data = mBottomNavigationItemList.get(i);
            if (data == null) {
                continue;
            }
            if (data.getTabType() == index) {
                currTabIndex = i;
                break;
            }
        }

        mBottomNavigationView.setItemSelected(currTabIndex);
        if (mIsBasicServiceMode) {
            mIsBasicServiceMode = false;
            // Undoes the forced check on the last item from basic-service mode and gives it back
            // its normal icon.
            VNavMenuItem menuItem = mBottomNavigationView.getMenuItem(mBottomNavigationItemList.size() - 1);
            menuItem.setChecked(false);
            menuItem.setIcon(((BottomNavigationItemData) n_2.f(mBottomNavigationItemList, 1)).getDrawableNormal());
        }
    }

    public void resetTabClickListener() {
        mListener = null;
    }

    public void setBlurEnable(boolean enable) {
        if (mBottomNavigationView != null) {
            mBottomNavigationView.setBlurEnable(enable);
        } else {
            ThemeLog.nof(TAG, "setBlurEnable err");
        }
    }

    /**
     * Any non-zero value shows the divider, so View.VISIBLE (0) hides it while INVISIBLE or GONE
     * show it.
     */
    public void setLineVisble(int visible) {
        mBottomNavigationView.setDividerLineVisibility(visible != 0);
    }

    public void setTabClickListener(VTabClickListener listener) {
        mListener = listener;
    }

    public void setTitleContentDescription(int pos) {
    }

    /**
     * 更新底部导航
     *
     * @param showDivider 是否显示分割线
     * @param isLocal 是否为本地页面
     */
    public void updateBottomNavView(boolean showDivider, boolean isLocal) {
        // Returns before inflation. The cached state below also skips repeat calls whose arguments
        // haven't changed.
        if(mBottomNavigationView == null){
            return;
        }
        boolean optimize = mHasBottonBgAndDividerInited && mPreDividerShowState == showDivider && mPreIsLoacalState == isLocal;
        if(optimize){
            return;
        }
        mHasBottonBgAndDividerInited = true;
        mPreDividerShowState = showDivider;
        mPreIsLoacalState = isLocal;
        // The local page uses its own background colour; other pages use the shared navigation
        // colour.
        int backgroundRes = 0;
        if(isLocal){
            backgroundRes = R.color.local_bg_color;
        } else {
            backgroundRes = ThemeUiHelper.getTorviRiaNavigationBgColor();
        }
        // With blur allowed, the divider and blur are switched on or off together, and a solid
        // background is set only when blur goes off. Without blur, the background is always solid
        // and the divider follows the argument.
        if (CommonUtils2.getInstance().isEnableBlur(mContext)) {
            if (showDivider) {
                // 1.开启导航栏分割线和导航栏背景模糊效果
                mBottomNavigationView.setDividerLineVisibility(true);
                if (!VBottomNavigationView.globalBlurEnabled) {
                    mBottomNavigationView.setBlurEnable(true);
                }
            } else {
                // 2.关闭导航栏分割线和导航栏背景模糊效果
                mBottomNavigationView.setBackgroundResource(backgroundRes);
                if (VBottomNavigationView.globalBlurEnabled) {
                    mBottomNavigationView.setBlurEnable(false);
                }
                mBottomNavigationView.setDividerLineVisibility(false);
            }
        } else {
            mBottomNavigationView.setBackgroundResource(backgroundRes);
            // 3.关闭导航栏背景模糊效果，按参数显示导航栏分割线
            mBottomNavigationView.setDividerLineVisibility(showDivider);
            if (VBottomNavigationView.globalBlurEnabled) {
                mBottomNavigationView.setBlurEnable(false);
            }
        }
        mBottomNavigationView.postInvalidate();
    }

    public void updateEditionSize(int reddotSize) {
        // The total badge count adds the caller's count to both unread message counts. For
        // example, 0 + 0 desktop + 2 others gives 2.
        int msgDesktopNum = BusinessAbilityHelper.getUnreadDesktopMsgCount();
        int msgNum = BusinessAbilityHelper.getUnreadMsgCount();
        ThemeLog.nof(TAG, "updateEditionSize reddot size = " + reddotSize + " msgNum = " + msgNum + " msgDesktopNum = " + msgDesktopNum);
        reddotSize = reddotSize + msgDesktopNum + msgNum;
        // Returns before the shared-preference flag is written when the local tab is hidden.
        if (!ThemeUtils.isShowLocalTab()) {
            return;
        }
        if (reddotSize > 0) {
            SharedPrefUtils.putBooleanSPValue("need_show_red_dot", true);
        } else {
            SharedPrefUtils.putBooleanSPValue("need_show_red_dot", false);
        }

        int localTabIndex = getLocalTabIndex();
        // A positive total or any logged-in red-dot source shows the badge. Only a desktop count
        // above 0 adds a number: 123 shows "123" with offset margin_11, while 0 clears the number
        // to a plain dot.
        if (reddotSize > 0 || showLocalListLayoutReddot()) {
            ThemeLog.nof(TAG, "updateEditionSize reddot = 1");
            mBottomNavigationView.setBadgeVisible(localTabIndex, true);
            if (msgDesktopNum > 0) {
                VBadgeDrawable drawable = (VBadgeDrawable) mBottomNavigationView.getMenuLayout().badgeDrawables.get(localTabIndex);
                drawable.setNumberText(String.valueOf(msgDesktopNum));
                drawable.setContentDescription(msgDesktopNum + "");
                int horizontalOffset = getHorizontalOffset(msgDesktopNum);
                mBottomNavigationView.getBadgeDrawable(localTabIndex).setHorizontalOffset(horizontalOffset);
                mBottomNavigationView.setItemBadgeContentDescription(localTabIndex, String.valueOf(msgDesktopNum));
            } else {
                mBottomNavigationView.getBadgeDrawable(localTabIndex).clearNumber();
            }
        } else if (showNotLoginLocalListLayoutReddot() || (CommonUtils2.getInstance().isPhoneOrFlip() && SharedPrefUtils.getMyCollectRedDotIsFirst())) {
            ThemeLog.nof(TAG, "updateEditionSize reddot = 2");
            mBottomNavigationView.setBadgeVisible(localTabIndex, true);
            mBottomNavigationView.getBadgeDrawable(localTabIndex).clearNumber(); // no unread messages: a plain dot
        } else {
            mBottomNavigationView.setBadgeVisible(localTabIndex, false);
        }
    }

    private boolean showLocalListLayoutReddot() {
        String openId = "";
        // Red-dot keys get the account openid as a prefix only when the user-instruction dialog is
        // not pending; otherwise the empty prefix reads the shared keys.
        if (!ThemeDialogManager.needShowUserInstructionDialog()) {
            openId = BusinessAbilityHelper.getAccountInfo("openid");
        }
        boolean showPoint = SharedPrefUtils.getBooleanSpValue(openId + "show_reddot_by_point", false);
        if (CommonUtils2.getInstance().isPad()) {
            showPoint = false;
        }
        boolean showCoupons = SharedPrefUtils.getBooleanSpValue(openId + "show_reddot_by_coupon", false);
        boolean showSettingsReddot = SharedPrefUtils.getBooleanSpValue(openId + "show_reddot_by_settings", false);
        if (showSettingsReddot && !ThemeUtils.getUpdateStatus()) {
            showSettingsReddot = false;
        }

        // Font and widget dots default to true, so they show until their key is written false;
        // point, coupon and settings default to false.
        boolean showFontReddot = BusinessAbilityHelper.enable() && SharedPrefUtils.getBooleanSpValue(openId + "show_reddot_by_font", true);
        boolean showWidgetReddot = CommonUtils2.getInstance().isSupportWidget() ? SharedPrefUtils.getBooleanSpValue("show_widget_red_dot", true) : false;
        ThemeLog.nof(TAG, "reddot showPoint = " + showPoint + " showCoupon = " + showCoupons + " showSettings = " + showSettingsReddot + " showVfansOne = false showVFans = false showFont = " + showFontReddot);
        return showPoint || showCoupons || showSettingsReddot || showFontReddot || showWidgetReddot;
    }

    private boolean showNotLoginLocalListLayoutReddot() {
        // Fold devices never show this dot.
        if (CommonUtils2.getInstance().isFold()) {
            return false;
        }
        boolean showVideoLocalDownloadRing = false;
        if (WallpaperHelper.isSupportVideoRing(ThemeApp.getInstance())) {
            showVideoLocalDownloadRing = SharedPrefUtils.getBooleanSpValue("is_video_local_download_ring_show_red_dot", true);
        }
        LogHelper.concatAndLog("showNotLoginLocalListLayoutReddot showLocalSkinReddot = false showVideoLocalDownloadRing = ", showVideoLocalDownloadRing, TAG);
        return showVideoLocalDownloadRing;
    }

    public void updateNavBackgroundResource(boolean isLocal) {
        if(mBottomNavigationView == null){
            return;
        }
        // With blur on, the background comes from blur, so no solid colour is set.
        if (CommonUtils2.getInstance().isEnableBlur(mContext)) {//高斯模糊
            return ;
        }
        int backgroundRes = 0;
        if (isLocal) {
            backgroundRes = R.color.local_bg_color;
        } else {
            backgroundRes = ThemeUiHelper.getTorviRiaNavigationBgColor();
        }
        mBottomNavigationView.setBackgroundResource(backgroundRes);
    }

    /**
     * 系统配色改变的时候进行补丁
     */
    public void updateSystemColor() {
        ThemeLog.nof(TAG, "updateSystemColor");
        // Text colours are set first; initData then rebuilds the list's icons using the current
        // system colours.
        setTabText();
        initData();

        if (mVipTipDrawable != null) {
            int colorFig = mContext.getColor(R.color.theme_color);
            colorFig = ThemeIconUtils.getOS4SysColor(2, 1, colorFig);
            if(ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()){
                colorFig = Color.parseColor("#ff9143");
            }
            mVipTipDrawable.setTint(colorFig);
        }
        // Replaces each menu item in place by matching list position with menu position, so the
        // list and the menu must have the same tab count and order.
        for (int i = 0; i < mBottomNavigationItemList.size(); i++) {
            BottomNavigationItemData data = mBottomNavigationItemList.get(i);
            if (data == null) {
                continue;
            }
            String title = data.getTitle();
            Drawable drawableSelected = data.getDrawableSelected();
            Drawable drawableNormal = data.getDrawableNormal();
            if (drawableSelected instanceof LottieDrawable && drawableNormal instanceof LottieDrawable) {
                LottieDrawable lottieSelected = (LottieDrawable) drawableSelected;
                LottieDrawable lottieNormal = (LottieDrawable) drawableNormal;
                mBottomNavigationView.updateMenuItem(mBottomNavigationView.getMenuItem(i), title, new MenuIconHolder(lottieSelected, lottieNormal));
            } else {
                FontSymbolSupport.setAnimationEnabled(drawableSelected, false);
                FontSymbolSupport.setAnimationEnabled(drawableNormal, false);
                mBottomNavigationView.updateMenuItem(mBottomNavigationView.getMenuItem(i), title, new MenuIconHolder(drawableSelected, drawableNormal, 0));
            }
        }
    }

    public void updateSystemColorByEvent(){
        // 节日换肤不需响应系统配色的变化
        if( mIsHolidaySkin){
            return;
        }
        updateSystemColor();
    }

    public boolean isShowVipArea() {
        if (mBottomNavigationItemList != null) {
            // Builds the same VIP title as initData, RTL handling included, since the VIP tab is
            // only identified by its title.
            String vipText = ThemeApp.getInstance().getString(R.string.vip_area);
            if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
                vipText = n_2.j("\u202d", vipText);
            }
            for (int i = 0; i < mBottomNavigationItemList.size(); i++) {
                BottomNavigationItemData data = mBottomNavigationItemList.get(i);
                if (data != null && TextUtils.equals(data.getTitle(), vipText)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Cache for updateBottomNavView: the last divider and local state, plus whether a first update
     * has run.
     */
    private boolean mHasBottonBgAndDividerInited = false;

    private boolean mPreDividerShowState = false;
    private boolean mPreIsLoacalState = false;

    /**
     * One tab's data. Resource ids serve the holiday-skin path, and the drawables serve the normal
     * path and system colour updates.
     */
    public static class BottomNavigationItemData implements Serializable {
        private int mTabType;
        private String mTitle;
        private int mDrawableResNormal;
        private int mDrawableResSelected;
        private String mLottieJson;
        private Drawable mDrawableNormal;
        private Drawable mDrawableSelected;

        public BottomNavigationItemData(int tabType, String title, int drawableResNormal, int drawableResSelected, Drawable drawableNormal, Drawable drawableSelected) {
            this.mTabType = tabType;
            this.mTitle = title;
            this.mDrawableResNormal = drawableResNormal;
            this.mDrawableResSelected = drawableResSelected;
            this.mDrawableNormal = drawableNormal;
            this.mDrawableSelected = drawableSelected;
        }

        public Drawable getDrawableNormal() {
            return mDrawableNormal;
        }

        public int getDrawableResNormal() {
            return mDrawableResNormal;
        }

        public int getDrawableResSelected() {
            return mDrawableResSelected;
        }

        public Drawable getDrawableSelected() {
            return mDrawableSelected;
        }

        public String getLottieJson() {
            return mLottieJson;
        }

        public int getTabType() {
            return mTabType;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setDrawableNormal(Drawable drawableNormal) {
            mDrawableNormal = drawableNormal;
        }

        public void setDrawableResNormal(int drawableResNormal) {
            mDrawableResNormal = drawableResNormal;
        }

        public void setDrawableResSelected(int drawableResSelected) {
            mDrawableResSelected = drawableResSelected;
        }

        public void setDrawableSelected(Drawable drawableSelected) {
            mDrawableSelected = drawableSelected;
        }

        public void setLottieJson(String lottieJson) {
            this.mLottieJson = lottieJson;
        }

        public void setTabType(int tabType) {
            mTabType = tabType;
        }

        public void setTitle(String title) {
            mTitle = title;
        }
    }
}
