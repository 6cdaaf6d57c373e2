/*
 * Shows one promoted app inside a carousel banner: a banner image, the app icon and name, a
 * progress button that doubles as the action button, and a close control; the up-down variant also
 * shows developer, version, introduction, privacy and permission links. The view is built by
 * initView, fed its position and report context by setOtherData, and bound to data by
 * updateLayout. Binding stores mBannerCpdBean, which almost every other method reads and guards
 * against being null. initPage registers this view with EventBus and asks the download manager for
 * the app's state. Replies arrive in updateBannerCpdDownLoadStatus, which relabels the button, and
 * onDetachedFromWindow unregisters again.
 */
package com.evmerel.theme.widget;

import app.format.TextHelper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.appstore.openinterface.PackageData;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ThemeClickListener;
import com.evmerel.theme.common.BannerComponentVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.fragment.MultiActionClickListener;
import com.evmerel.theme.operation.AdvertiseMent.AdObject;
import com.evmerel.theme.rich.cpd.bean.BannerCpdAppDetailBean;
import com.evmerel.theme.service.CPDDataReportManagerService;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.widget.vp.BannersAdapter;
import com.bumptech.glide.Priority;

import app.wallpaper2.PopupDismissListener;

import java.util.ArrayList;

import app.task.FontSizeUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.feedbackmenu.FeedbackMenuPopup;

import app.cpd.CpdUtils;
import app.cpd.CpdDownloadStatus;
import app.cpd.BannerCpdAidlManager;
import app.themeeditor.ThemeCallbackDispatcher;
import app.service.RouteNavigator;

public class CarouselBannerCpdLayout extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "CarouselBannerCpdLayout";
    /**
     * Set only by initView, true for layout type 3; it picks the left-right layout, the gradient
     * direction and corners, the image width resource, and skips the up-down detail views.
     */
    private boolean mIsLeftRightLayout;
    /**
     * True only for layout type 1 when the download manager reports support; it gates
     * download-status events and picks the install label over the plain view label.
     */
    private boolean mIsNeedAidl;
    private int mCpdLayoutType = 2;
    private View mView = null;
    private View mBannerLayout = null;
    private View mBannerCpdInfoLayout = null;
    private ImageView mBannerCpdItem = null;
    private ImageView mCpdIcon = null;
    private TextView mCpdName = null;
    private CarouselBannerCpdProgressView mCpdProgress = null;
    private View mCpdClose = null;
    private TextView mCpdCorporation = null;
    private TextView mCpdAppEdition = null;
    private TextView mCpdAppIntroduce = null;
    private TextView mCpdAppPrivacy = null;
    private TextView mCpdLimits = null;
    private TextView mCpdCorporationDiv = null;
    private TextView mCpdAppEditionDiv = null;
    private TextView mCpdAppIntroduceDiv = null;
    private TextView mCpdAppPrivacyDiv = null;
    /**
     * Null until updateLayout binds a theme item; every reader checks it first.
     */
    private BannerCpdAppDetailBean.CpdAppAdvertisementVO mBannerCpdBean = null;
    private ThemeItem mThemeItem = null;
    /**
     * Holds the last feedback popup so isPopWindowShow can ask whether it is still on screen.
     */
    private FeedbackMenuPopup mListPopupWindowUtilsView;
    /**
     * Built from mBannerCpdBean by getPackageData; the start-download taps rebuild it, while the
     * control taps only build it when it is still null.
     */
    private PackageData mPackageData = null;
    private BannersAdapter mBannersAdapter = null;
    /**
     * Both positions come from setOtherData; mRealPosition indexes the component's item list for
     * reports, and both go to the adapter when the banner is removed.
     */
    private int mPos = 0;
    private int mRealPosition = 0;
    private ImageView mCpdCloseImg = null;
    private ResListUtils.ResListInfo mResListInfo;
    private BannerComponentVo mBannerComponentVo;

    public CarouselBannerCpdLayout(Context context) {
        super(context);
        ThemeLog.nof(TAG, "CarouselBannerCpdLayout: ");
    }

    /**
     * A gray level of 0.6 or more gives black; below that the banner's average color is used, or
     * black when it is empty. For example, 0.3 with "#FF8800" gives that orange, and 0.7 gives
     * black whatever the color is. Float.compare orders NaN above every number, so a NaN level
     * also gives black. Color.parseColor throws IllegalArgumentException for a malformed color
     * string.
     */
    private int getBtnTextColor(float grayLevel, String rgbAvgColor) {
        if (Float.compare(grayLevel, 0.6f) >= 0) {
            return Color.parseColor("#000000");
        } else {
            if (TextUtils.isEmpty(rgbAvgColor)) {
                return Color.parseColor("#000000");
            }
            return Color.parseColor(rgbAvgColor);
        }
    }

    /**
     * Same 0.6 threshold as getTextColor, but it picks dark gray instead of black for light
     * banners; updateUpDownLayout then fades the result to 80% alpha.
     */
    private int getFiveTextColor(float grayLevel) {
        String colorA = Float.compare(grayLevel, 0.6f) >= 0 ? "#333333" : "#FFFFFF";
        return Color.parseColor(colorA);
    }

    /**
     * Replaces mPackageData on each call, using a fixed activity name, so a start-download tap
     * always works from the current bean.
     */
    private void getPackageData() {
        String currActivityName = "com.evmerel.theme_1";
        ThemeLog.d(TAG, "fetchAppList2AppStoreData: mModuleId = " + currActivityName);
        mPackageData = ThemeUtils.getBannerCpdPackageData(mBannerCpdBean, currActivityName);
    }

    /**
     * A gray level of 0.6 or more gives black text and anything lower gives white, for example
     * 0.45 gives white. It is used for the app name.
     */
    private int getTextColor(float grayLevel) {
        String colorA = Float.compare(grayLevel, 0.6f) >= 0 ? "#000000" : "#FFFFFF";
        return Color.parseColor(colorA);
    }

    /**
     * Looks up the views that exist only in the up-down layout, so it must run after that layout
     * has been inflated; initView calls it only when mIsLeftRightLayout is false.
     */
    private void initUpDownLayout() {
        mCpdCorporation = (TextView) findViewById(R.id.res_cpd_app_corporation_info);
        setTypeface(mCpdCorporation, 55);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), mCpdCorporation, 5);
        ThemeUtils.setNightMode(mCpdCorporation, 0);
        mCpdCorporationDiv = (TextView) findViewById(R.id.res_cpd_app_corporation_div_info);
        ThemeUtils.setNightMode(mCpdCorporationDiv, 0);
        mCpdAppEdition = (TextView) findViewById(R.id.res_cpd_app_edition_info);
        setTypeface(mCpdAppEdition, 55);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), mCpdAppEdition, 5);
        ThemeUtils.setNightMode(mCpdAppEdition, 0);
        mCpdAppEditionDiv = (TextView) findViewById(R.id.res_cpd_app_edition_div_info);
        ThemeUtils.setNightMode(mCpdAppEditionDiv, 0);
        mCpdAppIntroduce = (TextView) findViewById(R.id.res_cpd_app_introduce_info);
        // OR-ing the flag keeps the paint flags already set by the layout and adds an underline.
        mCpdAppIntroduce.setPaintFlags(mCpdAppIntroduce.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        setTypeface(mCpdAppIntroduce, 55);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), mCpdAppIntroduce, 5);
        ThemeUtils.setNightMode(mCpdAppIntroduce, 0);
        mCpdAppIntroduceDiv = (TextView) findViewById(R.id.res_cpd_app_introduce_div_info);
        ThemeUtils.setNightMode(mCpdAppIntroduceDiv, 0);
        mCpdAppIntroduce.setOnClickListener(new CarouselBannerClickListener(this, 1));
        mCpdAppPrivacy = (TextView) findViewById(R.id.res_cpd_app_privacy_info);
        mCpdAppPrivacy.setPaintFlags(mCpdAppPrivacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        setTypeface(mCpdAppPrivacy, 55);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), mCpdAppPrivacy, 5);
        ThemeUtils.setNightMode(mCpdAppPrivacy, 0);
        mCpdAppPrivacyDiv = (TextView) findViewById(R.id.res_cpd_app_privacy_info_division);
        ThemeUtils.setNightMode(mCpdAppPrivacyDiv, 0);
        // When no bean is bound yet, neither branch runs, so the privacy link keeps its layout
        // visibility and gets no listener; otherwise an empty policy URL hides both the link and
        // its divider.
        if (mBannerCpdBean != null && mBannerCpdBean.getAppDetail() != null) {
            BannerCpdAppDetailBean.AppInfoDetailVo appDetail = mBannerCpdBean.getAppDetail();
            if (!TextUtils.isEmpty(appDetail.getPrivacyPolicyUrl())) {
                mCpdAppPrivacy.setOnClickListener(new ThemeClickListener(25, appDetail));
            } else {
                mCpdAppPrivacy.setVisibility(View.GONE);
                mCpdAppPrivacyDiv.setVisibility(View.GONE);
            }
        }
        mCpdLimits = (TextView) findViewById(R.id.res_cpd_app_limits_info);
        mCpdLimits.setPaintFlags(mCpdLimits.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        ThemeUtils.setNightMode(mCpdLimits, 0);
        setTypeface(mCpdLimits, 55);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), mCpdLimits, 5);
        mCpdLimits.setOnClickListener(new CarouselBannerClickListener(this, 2));
    }

    /**
     * The grayLevel argument is not read; only the color string shapes the drawable, and an empty
     * string falls back to black.
     */
    private void setCpdBackgroundColor(String color, float grayLevel) {
        if (mBannerCpdInfoLayout == null) {
            return;
        }
        int colorToUse = Color.parseColor("#000000");
        if (!TextUtils.isEmpty(color)) {
            int readColor = Color.parseColor(color);
            colorToUse = readColor;
        }
        // 1 is View.LAYOUT_DIRECTION_RTL, so the gradient and the rounded corners are mirrored for
        // right-to-left locales.
        boolean isRTL = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == 1;

        // GradientDrawable spaces its colors evenly, so with stops of transparent, opaque, opaque
        // the fade fills the first half of the panel. The four-stop left-right version confines
        // the fade to the first third.
        int[] colors = new int[3];
        colors[0] = ThemeColorUtils.newInstance().getColorWithAlpha(0.0f, colorToUse);
        colors[1] = ThemeColorUtils.newInstance().getColorWithAlpha(1.0f, colorToUse);
        colors[2] = ThemeColorUtils.newInstance().getColorWithAlpha(1.0f, colorToUse);
        if (mIsLeftRightLayout) {
            colors = new int[4];
            colors[0] = ThemeColorUtils.newInstance().getColorWithAlpha(0.0f, colorToUse);
            colors[1] = ThemeColorUtils.newInstance().getColorWithAlpha(1.0f, colorToUse);
            colors[2] = ThemeColorUtils.newInstance().getColorWithAlpha(1.0f, colorToUse);
            colors[3] = ThemeColorUtils.newInstance().getColorWithAlpha(1.0f, colorToUse);
        }
        GradientDrawable bg;
        if (mIsLeftRightLayout) {
            GradientDrawable.Orientation orientation = isRTL
                ? GradientDrawable.Orientation.RIGHT_LEFT
                : GradientDrawable.Orientation.LEFT_RIGHT;
            bg = new GradientDrawable(orientation, colors);
        } else {
            bg = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, colors);
        }
        bg.setShape(GradientDrawable.RECTANGLE);
        int radiusBig = ThemeApp.getInstance().getResources().getDimensionPixelSize(
                R.dimen.reslist_banner_radius_default);
        // Corner radii go in x,y pairs for top-left, top-right, bottom-right and bottom-left.
        // Left-to-right rounds the two right corners and right-to-left the two left ones; the
        // up-down layout rounds only the bottom two.
        if (mIsLeftRightLayout) {
            if (isRTL) {
                bg.setCornerRadii(new float[]{radiusBig, radiusBig,
                        0, 0,
                        0, 0,
                        radiusBig, radiusBig});
            } else {
                bg.setCornerRadii(new float[]{0, 0,
                        radiusBig, radiusBig,
                        radiusBig, radiusBig,
                        0, 0});
            }
        } else {
            bg.setCornerRadii(new float[]{0, 0, 0, 0,
                    radiusBig, radiusBig, radiusBig, radiusBig});
        }
        mBannerCpdInfoLayout.setBackground(bg);
    }

    /**
     * A null view is skipped; the weight is passed straight to FontUtils, with 55 used for the
     * detail lines and 65 for the name and close text.
     */
    private void setTypeface(TextView textView, int weight) {
        if (textView == null) {
            return;
        }
        textView.setTypeface(FontUtils.getHanYiTypeface(weight,
                0, true, true));
    }

    /**
     * Returns early until a bean with app details is bound, and each view is written only when
     * initUpDownLayout has found it.
     */
    private void updateUpDownLayout() {
        if (mBannerCpdBean == null || mBannerCpdBean.getAppDetail() == null) {
            return;
        }
        BannerCpdAppDetailBean.AppInfoDetailVo appDetail = mBannerCpdBean.getAppDetail();
        // The variable holds a color, not a level: a parsed gray level of 0.7 gives #333333, and
        // the next line turns that color into an 80% alpha version shared by every detail line and
        // divider.
        int grayLevel = getFiveTextColor(NumberUtils.parseFloat(mBannerCpdBean.getGrayLevel()));
        int fiveTextColor = ThemeColorUtils.newInstance().getColorWithAlpha(0.8f, grayLevel);

        if (mCpdCorporation != null) {
            mCpdCorporation.setText(appDetail.getDeveloperName());
            mCpdCorporation.setTextColor(fiveTextColor);
            // The divider views come from initUpDownLayout together with their text views, so they
            // are taken to be non-null whenever the text view is.
            mCpdCorporationDiv.setTextColor(fiveTextColor);
        }
        if (mCpdAppEdition != null) {
            // The version line is the localized prefix resource followed directly by the version
            // name, with no separator added here.
            mCpdAppEdition.setText(ThemeApp.getInstance().getResources().getString(R.string.current_version_new) +
                            appDetail.getVersionName());
            mCpdAppEdition.setTextColor(fiveTextColor);
            mCpdAppEditionDiv.setTextColor(fiveTextColor);
        }
        if (mCpdAppIntroduce != null) {
            mCpdAppIntroduce.setTextColor(fiveTextColor);
            mCpdAppIntroduceDiv.setTextColor(fiveTextColor);
        }
        if (mCpdAppPrivacy != null) {
            mCpdAppPrivacy.setTextColor(fiveTextColor);
            mCpdAppPrivacyDiv.setTextColor(fiveTextColor);
        }
        if (mCpdLimits != null) {
            mCpdLimits.setTextColor(fiveTextColor);
        }
    }

    /**
     * A rate of 0 is treated as no change and leaves all sizes as they are.
     */
    public void adjustWidthDpChangeLayout() {
        if (mBannerCpdInfoLayout == null) {
            return;
        }
        float widthDpChangeRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        if (widthDpChangeRate == 0) {
            return;
        }
        Resources resources = ThemeApp.getInstance().getResources();
        int defWidth = (int) resources.getDimension(R.dimen.banner_item_width);
        int defHeight = (int) resources.getDimension(R.dimen.margin_72);
        // The left-right layout uses its own image width resource and sizes the info panel from
        // different dimensions than the up-down layout.
        if (mIsLeftRightLayout) {
            defWidth = (int) resources.getDimension(R.dimen.margin_120);
            defHeight = (int) resources.getDimension(R.dimen.banner_item_height);
            if (mBannerCpdItem != null) {
                ViewGroup.LayoutParams layoutParams = mBannerCpdItem.getLayoutParams();
                layoutParams.width = (int) (ThemeApp.getInstance().getResources()
                        .getDimensionPixelOffset(R.dimen.banner_item_width_left_right) * widthDpChangeRate);
                mBannerCpdItem.setLayoutParams(layoutParams);
            }
        } else if (mBannerCpdItem != null) {
            ViewGroup.LayoutParams layoutParams = mBannerCpdItem.getLayoutParams();
            layoutParams.width = (int) (ThemeApp.getInstance().getResources()
                    .getDimensionPixelOffset(R.dimen.banner_item_width) * widthDpChangeRate);
            mBannerCpdItem.setLayoutParams(layoutParams);
        }
        // The int casts truncate, so a 300px default at a rate of 1.25 becomes 375px, while 301px
        // becomes 376px instead of 376.25.
        defWidth = (int) (defWidth * widthDpChangeRate);
        defHeight = (int) (defHeight * widthDpChangeRate);

        ViewGroup.LayoutParams lp = mBannerCpdInfoLayout.getLayoutParams();
        lp.width = defWidth;
        lp.height = defHeight;
        mBannerCpdInfoLayout.setLayoutParams(lp);
    }

    /**
     * Produces {"info":{"value":[{"package_name":…,"version_name":…,"version_code":…}]}} for one
     * app, with the "version_name" key filled from getCnName(). An empty string is returned when
     * no bean or app detail is bound.
     */
    public String getQueryAppStateJson() {
        if (mBannerCpdBean == null) {
            return "";
        }
        BannerCpdAppDetailBean.AppInfoDetailVo app = mBannerCpdBean.getAppDetail();
        if (app == null) {
            return "";
        }
        JSONObject result = new JSONObject();
        JSONObject info = new JSONObject();
        try {
            JSONArray value = new JSONArray();
            JSONObject packageNameJson = new JSONObject();
            packageNameJson.put("package_name", app.getPackageName());
            packageNameJson.put("version_name", app.getCnName());
            packageNameJson.put("version_code", app.getVersionCode());
            value.put(packageNameJson);
            info.put("value", value);
            result.put("info", info);
        } catch (JSONException e) {
            ThemeLog.e(TAG, "getQueryAppStateJson: error = ", e);
        }
        return result.toString();
    }

    /**
     * Opens the store detail page first and sends the monitor reports afterwards; a null bean
     * skips the reports but still reaches the jump call.
     */
    public void gotoAppStoreDetail() {
        JSONObject thirdStParam =
            ThemeUtils.getBannerCpdThirdStParam(mBannerCpdBean, mThemeItem, 1, 0);
        String stParamValue = thirdStParam == null ? null : thirdStParam.toString();
        ThemeUtils.bannerCpdJumpToAppStoreDetail(getContext(), mBannerCpdBean, stParamValue, false);

        if (mBannerCpdBean != null) {
            BannerCpdAppDetailBean.CpdAppInfo cpdAppInfo = mBannerCpdBean.getCpdAppInfo();
            if (cpdAppInfo != null && cpdAppInfo.getTransData() != null) {
                try {
                    // A missing key, a value that is not a JSONArray, or a bad element lands in
                    // the catch below. The free monitor-URL report after this block therefore
                    // still runs.
                    JSONArray adxMonitorUrls = (JSONArray) cpdAppInfo.getTransData().get("adxMonitorUrls");
                    if (adxMonitorUrls != null && adxMonitorUrls.length() > 0) {
                        ArrayList<AdObject.MonitorUrl> targetArray = new ArrayList<>();
                        for (int i = 0; i < adxMonitorUrls.length(); i++) {
                            targetArray.add(new AdObject.MonitorUrl(adxMonitorUrls.getJSONObject(i)));
                        }
                        // Every entry of the array is wrapped as a MonitorUrl, so the whole list
                        // goes out in one report.
                        AdObject.reportDSPMonitorEvent(getContext(), 3, targetArray);
                    }
                } catch (Exception e) {
                    TextHelper.logException(e, new StringBuilder("error on :"), TAG);
                }
            }
            if (cpdAppInfo != null && cpdAppInfo.getMonitorUrls() != null && !cpdAppInfo.getMonitorUrls().isEmpty()) {
                AdObject.reportFreeCPDMonitorurlEvent(cpdAppInfo.getMonitorUrls());
            } else {
                ThemeLog.i(TAG, "MonitorUrls is empty");
            }
        }
    }

    public void hideBannerImage() {
        if (mBannerLayout != null) {
            mBannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * EventBus must be registered before the status request is sent, or the reply event could
     * arrive with no subscriber. updateLayout should run first, because without a bound bean the
     * query string is empty. A second call before releaseRes makes EventBus throw, since the
     * subscriber is already registered.
     */
    public void initPage() {
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        String appQueryJson = getQueryAppStateJson();
        BannerCpdAidlManager.getInstance().getAppDownLoadStatus(appQueryJson);
    }

    /**
     * Type 1 is reduced to 2 when the manager lacks support, type 3 selects the left-right layout,
     * and every other value gets the up-down layout.
     */
    public void initView(int cpdLayoutType, int itemWidth, int itemHeight) {
        if (cpdLayoutType == 1 && !BannerCpdAidlManager.getInstance().isSupportCpd()) {
            cpdLayoutType = 2;
        }
        mCpdLayoutType = cpdLayoutType;
        int layoutRes = R.layout.carousel_banner_up_down_cpd_layout;
        mIsLeftRightLayout = cpdLayoutType == 3;
        mIsNeedAidl = cpdLayoutType == 1;
        if (mIsNeedAidl && !BannerCpdAidlManager.getInstance().isSupportCpd()) {
            mCpdLayoutType = 2;
            mIsNeedAidl = false;
        }
        if (mIsLeftRightLayout) {
            layoutRes = R.layout.carousel_banner_left_right_cpd_layout;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Clearing the children first lets initView be called again to switch layouts without
        // stacking inflated trees.
        removeAllViews();
        // With a null root, the inflated root's own layout attributes are not applied; addView
        // then gives it this layout's default parameters.
        mView = inflater.inflate(layoutRes, null);
        addView(mView);
        mBannerLayout = findViewById(R.id.banner_layout);
        mBannerCpdInfoLayout = findViewById(R.id.banner_cpd_info_layout);
        mBannerCpdInfoLayout.setOnClickListener(new MultiActionClickListener(4));
        mBannerCpdItem = (ImageView) findViewById(R.id.banner_cpd_item);
        ViewGroup.LayoutParams params = mBannerCpdItem.getLayoutParams();
        // The caller's item size overrides whatever the layout file sets for the banner image.
        params.width = itemWidth;
        params.height = itemHeight;
        mBannerCpdItem.setLayoutParams(params);
        mBannerCpdItem.setOnClickListener(new CarouselBannerClickListener(this, 0));
        mCpdIcon = (ImageView) findViewById(R.id.banner_cpd_info_layout_app_icon);
        mCpdName = (TextView) findViewById(R.id.banner_cpd_info_layout_app_name);
        setTypeface(mCpdName, 65);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), mCpdName, 5);
        ThemeUtils.setNightMode(mCpdName, 0);
        mCpdProgress = (CarouselBannerCpdProgressView) findViewById(R.id.banner_cpd_info_layout_app_progress);
        // The progress view sends its clicks to onClick, which reads the view's Integer tag to
        // decide the action.
        mCpdProgress.setOnClickListener(this);
        mCpdClose = findViewById(R.id.banner_cpd_close_select);
        TextView cpdCloseText = (TextView) findViewById(R.id.banner_cpd_close_select_text);
        setTypeface(cpdCloseText, 65);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), cpdCloseText, 5);
        ThemeUtils.setNightMode(cpdCloseText, 0);
        View anchorView = findViewById(R.id.anchor_view);
        mCpdCloseImg = (ImageView) findViewById(R.id.banner_cpd_close_select_text_img);
        mCpdCloseImg.setImageResource(R.drawable.banner_cpd_text_icon);
        // The close control gets the anchor view, which the feedback menu handler receives as its
        // second argument.
        mCpdClose.setOnClickListener(new MultiTargetClickListener(this, anchorView, 0));
        if (!mIsLeftRightLayout) {
            initUpDownLayout();
        }
    }

    /**
     * False before any feedback menu has been shown and after the shown one is dismissed.
     */
    public boolean isPopWindowShow() {
        return mListPopupWindowUtilsView != null && mListPopupWindowUtilsView.isShowing();
    }

    /**
     * The item is looked up at mRealPosition and skipped when the list is shorter than that.
     * callType says which action fired, and clickType is 1 for button taps and 2 for the
     * introduction link.
     */
    private void reportBannerCpdClick(int callType, int clickType) {
        ViewItemVo itemVo = null;
        if (mBannerComponentVo != null) {
            ArrayList<ViewItemVo> itemVoList = mBannerComponentVo.getList();
            if (itemVoList != null && itemVoList.size() > mRealPosition) {
                itemVo = itemVoList.get(mRealPosition);
            }
            if (itemVo != null) {
                VivoDataReporter.getInstance().reportRecommendPageBannerExposeOrClick(false, mResListInfo,
                        itemVo.getContentDestination(), itemVo.getContentType(),
                        itemVo.getCategory(), ResListUtils.isRes(itemVo.getContentType()),
                        itemVoList.size(), mRealPosition, 1, mBannerComponentVo.getRealPos(),
                        itemVo.getBannerCpdBean(), callType, clickType);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Views without an Integer tag are ignored, so the action depends entirely on the tag set
        // on the progress view.
        Object tag = v.getTag();
        if (!(tag instanceof Integer)) {
            return;
        }
        ThemeLog.i(TAG, "onClick: tag = " + tag);
        int clickType = (Integer) tag;
        switch (clickType) {
            // Both tags start a new download for freshly built package data, reset the bar to 0
            // and show "0%". They differ only in the call type they report: 1 for tag 1000 and 6
            // for tag 1005.
            case 1000:
            case 1005:
                getPackageData();
                ArrayList<PackageData> targetArray = new ArrayList<>();
                targetArray.add(mPackageData);
                BannerCpdAidlManager.getInstance().startNewCpdTask(targetArray);
                if (mBannerCpdBean != null) {
                    BannerCpdAppDetailBean.CpdAppInfo cpdAppInfo = mBannerCpdBean.getCpdAppInfo();
                    if (cpdAppInfo != null) {
                        CPDDataReportManagerService reportService =
                                RouteNavigator.getService(CPDDataReportManagerService.class);
                        if (reportService != null) {
                            reportService.reportClickMonitorUrlStr(cpdAppInfo.getMonitorUrls());
                        }
                    }
                }
                if (mCpdProgress != null) {
                    mCpdProgress.setCurrentDownloadProgress(0);
                    mCpdProgress.setText(mCpdProgress.getCurrentDownloadProgress() + "%");
                }
                reportBannerCpdClick(clickType == 1000 ? 1 : 6, 1);

                VivoDataReporter.getInstance().reportBannerCpdDownloadStatus(mBannerCpdBean, String.valueOf(2), /* 点击下载 */
                        mResListInfo == null ? String.valueOf(0) : String.valueOf(mResListInfo.resType));
                break;
            // Tags 1001 and 1002 both send the same control request for the current package. Tag
            // 1001 then shows the continue label and reports 4, while 1002 shows the stored
            // percentage and reports 3.
            case 1001:
                if (mPackageData == null) {
                    getPackageData();
                }
                if (mPackageData != null) {
                    BannerCpdAidlManager.getInstance().controlCpdApk(mPackageData);
                }
                if (mCpdProgress != null) {
                    mCpdProgress.setText(ThemeApp.getInstance().getString(R.string.downloading_continue));
                }
                reportBannerCpdClick(4, 1);
                break;
            case 1002:
                if (mPackageData == null) {
                    getPackageData();
                }
                if (mPackageData != null) {
                    BannerCpdAidlManager.getInstance().controlCpdApk(mPackageData);
                }
                if (mCpdProgress != null) {
                    mCpdProgress.setText(mCpdProgress.getCurrentDownloadProgress() + "%");
                }
                reportBannerCpdClick(3, 1);
                break;

            // The launch is attempted only when app details exist; if it fails, the button falls
            // back to the install label, and the click is reported either way.
            case 1003:
                if (mBannerCpdBean != null && mBannerCpdBean.getAppDetail() != null) {
                    BannerCpdAppDetailBean.AppInfoDetailVo appDetail = mBannerCpdBean.getAppDetail();
                    boolean isOpenSuccess = CpdUtils
                            .doStartApplicationWithPackageName(getContext(), appDetail.getPackageName());
                    if (!isOpenSuccess && mCpdProgress != null) {
                        mCpdProgress.setText(ThemeApp.getInstance().getString(R.string.res_cpd_get_app_install));
                    }
                }
                reportBannerCpdClick(5, 1);
                break;

            case 1004:
                gotoAppStoreDetail();
                reportBannerCpdClick(2, 1);
                break;

            default:
                break;
        }
    }

    /**
     * EventBus keeps a strong reference to its subscribers, so unregistering on detach stops a
     * removed banner from still getting status events.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseRes();
    }

    /**
     * The isRegistered check lets this run any number of times, whether or not initPage was
     * called.
     */
    public void releaseRes() {
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Only stores the values; they are read later by the reports and by the feedback handler when
     * it removes the banner.
     */
    public void setOtherData(BannersAdapter adapter, int realPosition,
            int position, ResListUtils.ResListInfo resListInfo, BannerComponentVo bannerComponentVo) {
        mBannersAdapter = adapter;
        mRealPosition = realPosition;
        mPos = position;
        mResListInfo = resListInfo;
        mBannerComponentVo = bannerComponentVo;
    }

    /**
     * MAIN thread mode lets the handler touch the progress view directly, whatever thread posted
     * the event.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBannerCpdDownLoadStatus(CpdDownloadStatus event) {
        // Events are dropped unless download mode is on, the button exists and app details are
        // bound; even then, only events for this banner's package name change the label.
        if (!mIsNeedAidl || mCpdProgress == null) {
            return;
        }
        if (mBannerCpdBean == null) {
            return;
        }
        BannerCpdAppDetailBean.AppInfoDetailVo appDetail = mBannerCpdBean.getAppDetail();
        if (appDetail == null) {
            return;
        }
        String packageName = event.appPackageName;
        Resources resources = ThemeApp.getInstance().getResources();
        if (TextUtils.equals(packageName, appDetail.getPackageName())) {
            ThemeLog.i(TAG, "updateBannerCpdDownLoadStatus: " + event.toString());
            int event_DownLoadStatus = event.downLoadStatus;
            int event_DownLoadProgress = event.downLoadProgress;

            switch (event_DownLoadStatus) {
                case 0:
                    mCpdProgress.setText(resources.getString(R.string.res_cpd_get_app_install));
                    break;

                // A progress of 0 leaves the stored value alone, so after an event with 42 a later
                // event with 0 still shows "42%".
                case 1:
                case 7:
                    if (event_DownLoadProgress > 0) {
                        mCpdProgress.setCurrentDownloadProgress(event_DownLoadProgress);
                    }
                    mCpdProgress.setText(mCpdProgress.getCurrentDownloadProgress() + "%");
                    break;

                case 2:
                    mCpdProgress.setText(resources.getString(R.string.apk_installing_hint));
                    break;

                case 4:
                    mCpdProgress.setText(resources.getString(R.string.res_cpd_get_app_open));
                    // The success report is rate-limited by isViewTimeLimitClick, while the open
                    // label is set on every matching event. Status values with no case leave the
                    // label unchanged.
                    if (ThemeUtils.isViewTimeLimitClick()) {
                        VivoDataReporter.getInstance().reportBannerCpdDownloadStatus(mBannerCpdBean,
                                String.valueOf(1), /* 下载成功 */
                                mResListInfo == null ? String.valueOf(0) : String.valueOf(mResListInfo.resType));
                    }
                    break;

                case 5:
                case 6:
                    mCpdProgress.setText(resources.getString(R.string.empty_retry_text));
                    break;
                case 8:
                case 9:
                    mCpdProgress.setText(resources.getString(R.string.downloading_continue));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A null item or bean returns before anything is stored. The bean and item are stored before
     * the detail and info checks, so an early return there still leaves them for the click
     * handlers.
     */
    public void updateLayout(ThemeItem themeItem) {
        if (themeItem == null) {
            return;
        }
        if (themeItem.getBannerCpdBean() == null) {
            return;
        }

        Resources resources = ThemeApp.getInstance().getResources();
        mBannerCpdBean = themeItem.getBannerCpdBean();
        mThemeItem = themeItem;

        BannerCpdAppDetailBean.AppInfoDetailVo appDetail = mBannerCpdBean.getAppDetail();
        BannerCpdAppDetailBean.CpdAppInfo cpdAppInfo = mBannerCpdBean.getCpdAppInfo();

        if (appDetail == null || cpdAppInfo == null) {
            return;
        }

        // The gray level string is parsed again for the button colors and the background, and each
        // use applies its own threshold rule.
        float grayLevel = NumberUtils.parseFloat(mBannerCpdBean.getGrayLevel());
        int textColor = getTextColor(grayLevel);

        if (mCpdName != null) {
            mCpdName.setText(appDetail.getCnName());
            mCpdName.setTextColor(textColor);
        }

        if (mCpdIcon != null) {
            ImageLoadUtils.ImageLoadInfo cpdLoadInfo = new ImageLoadUtils.ImageLoadInfo();
            cpdLoadInfo.url = mBannerCpdBean.getAppIcon();
            cpdLoadInfo.imageView = mCpdIcon;
            cpdLoadInfo.priority = Priority.HIGH;
            // The app icon skips the disk cache and loads at high priority, while the banner image
            // goes through loadImg with the layout orientation attached.
            cpdLoadInfo.diskcache = false;
            ImageLoadUtils.displayCpdAppIcon(cpdLoadInfo);
        }

        if (mBannerCpdItem != null) {
            ImageLoadUtils.ImageLoadInfo positionLoadInfo = new ImageLoadUtils.ImageLoadInfo();
            positionLoadInfo.imageView = mBannerCpdItem;
            positionLoadInfo.url = cpdAppInfo.getIcon();
            positionLoadInfo.isLeftRightLayout = mIsLeftRightLayout;
            ImageLoadUtils.loadImg(positionLoadInfo, 7);
        }

        if (mCpdProgress != null) {
            // The button gets a translucent white track and an opaque white bar, and its text
            // color follows getBtnTextColor.
            int backgroundColor = Color.parseColor("#40FFFFFF");
            int progressColor = Color.parseColor("#FFFFFF");
            float grayLevelCpd = NumberUtils.parseFloat(mBannerCpdBean.getGrayLevel());
            int textColorCpd = getBtnTextColor(grayLevelCpd, mBannerCpdBean.getRgbAvgcolor());

            mCpdProgress.changeProgressColor(backgroundColor, progressColor, textColorCpd);
            // The starting label depends only on mIsNeedAidl; live labels come later from
            // updateBannerCpdDownLoadStatus.
            mCpdProgress.setText(mIsNeedAidl
                    ? resources.getString(R.string.res_cpd_get_app_install)
                    : resources.getString(R.string.to_see));
        }

        if (!mIsLeftRightLayout) {
            updateUpDownLayout();
        }
        setCpdBackgroundColor(mBannerCpdBean.getRgbAvgcolor(),
                NumberUtils.parseFloat(mBannerCpdBean.getGrayLevel()));
    }

    /**
     * Each public static method below only forwards its arguments to the matching private handler,
     * passing the instance first when the handler needs its fields.
     */
    static public void onFeedCallbackClick(CarouselBannerCpdLayout arg0, int arg1) {
        arg0.handleFeedCallbackClick(arg1);
    }

    static public void doNothing() {
        handleDoNothing();
    }

    static public void onCpdAppDetailSecondaryClick(CarouselBannerCpdLayout arg0, View arg1) {
        arg0.handleCpdAppDetailSecondaryClick(arg1);
    }

    static public void onEmptyViewClick(View arg0) {
        handleEmptyViewClick(arg0);
    }

    static public void onPrivacyPolicyClick(BannerCpdAppDetailBean.AppInfoDetailVo arg0, View arg1) {
        handlePrivacyPolicyClick(arg0, arg1);
    }

    static public void onCpdAppDetailClick(CarouselBannerCpdLayout arg0, View arg1) {
        arg0.handleCpdAppDetailClick(arg1);
    }

    static public void onFeedBackMenuClick(CarouselBannerCpdLayout arg0, View arg1, View arg2) {
        arg0.handleFeedBackMenuClick(arg1, arg2);
    }

    static public void onAppIntroduceClick(CarouselBannerCpdLayout arg0, View arg1) {
        arg0.handleAppIntroduceClick(arg1);
    }

    /**
     * Both detail handlers build a URL from the CPD app id and differ only in the first argument
     * to getToCpdAppDetail, 1 here and 2 in the secondary handler.
     */
    private void handleCpdAppDetailClick(View v) {
        if (mBannerCpdBean == null || mBannerCpdBean.getCpdAppInfo() == null) {
            return;
        }
        String url = ThemeUriUtils.getInstance()
                .getToCpdAppDetail(1, mBannerCpdBean.getCpdAppInfo().getAppId());
        ResListUtils.getToCpdAppDetail(url, true);
    }

    /**
     * The app detail must not be null, since its privacy policy URL is read directly.
     */
    static private void handlePrivacyPolicyClick(BannerCpdAppDetailBean.AppInfoDetailVo appDetail, View v) {
        ResListUtils.getToCpdAppDetail(appDetail.getPrivacyPolicyUrl(), true);
    }

    private void handleCpdAppDetailSecondaryClick(View v) {
        if (mBannerCpdBean == null || mBannerCpdBean.getCpdAppInfo() == null) {
            return;
        }
        String url = ThemeUriUtils.getInstance()
                .getToCpdAppDetail(2, mBannerCpdBean.getCpdAppInfo().getAppId());
        ResListUtils.getToCpdAppDetail(url, true);
    }

    static private void handleEmptyViewClick(View v) {

    }

    /**
     * It opens the same store page as tag 1004 but reports call type 7 with click type 2.
     */
    private void handleAppIntroduceClick(View v) {
        gotoAppStoreDetail();
        reportBannerCpdClick(7, 2);
    }

    /**
     * The adapter removes this banner at both stored positions before the reports are sent; they
     * still use mBannerCpdBean and mResListInfo from this view.
     */
    private void handleFeedCallbackClick(int reason) {
        if (mBannersAdapter != null) {
            mBannersAdapter.removeItem(mRealPosition, mPos);
        }
        ThemeUtils.reportFeedCallbackClickTypeUrl(1, reason, mBannerCpdBean, mRealPosition);
        VivoDataReporter.reportBannerCpdFeedCallbackBtnClick(
                "iThemelndexTopBanner", reason, mBannerCpdBean, mResListInfo);
    }

    static private void handleDoNothing() {

    }

    /**
     * showFeedBackMenu's result is used without a null check, and it is kept so isPopWindowShow
     * can report on it. The anchorView argument is not passed on.
     */
    private void handleFeedBackMenuClick(View v, View anchorView) {
        mListPopupWindowUtilsView = ThemeUtils
            .showFeedBackMenu(getContext(), v, new ThemeCallbackDispatcher(15, this), new PopupDismissListener(1));
        mListPopupWindowUtilsView.measureAndShow();
    }
}
