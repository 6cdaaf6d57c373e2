/*
 * Binds one CPC app-ad card in a recycler list and drives its download button. updateItem pulls
 * the ad and app info out of a ThemeItem, then updateData picks a landscape or portrait layout
 * from the material dimensions, checks whether the app is installed, loads the icon and images,
 * and sets the starting button text. Once registerEventbus has subscribed the holder and asked the
 * download service for the current state, status arrives as CpdDownloadStatus events on the main
 * thread; each matching event rewrites the button and stores a button-name code in the ad info and
 * the adapter. Taps on the card, the progress button, the close button and the three info links
 * lead to the store page, a deep link or app launch, download control, the feedback menu, or
 * detail pages, and the click paths send monitor and click reports. The subscription is dropped
 * when a hosting lifecycle owner is destroyed.
 */
package com.evmerel.theme.widget.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.profileinstaller.c_2;

import norvomex.ViewAlphaUtils;
import ui.callback.ClickListener;
import app.cpd.BannerCpdAidlManager;
import app.cpd.CpdDownloadStatus;
import app.cpd.CpdUtils;
import app.imageloader.PerCornerRoundedTransform;
import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;
import app.feedbackmenu.FeedbackMenuPopup;
import app.task.FontSizeUtils;

import com.evmerel.appstore.openinterface.PackageData;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.operation.AdvertiseMent.AdObject;
import com.evmerel.theme.recyclerview.ResItemHolder;
import com.evmerel.theme.rich.cpd.bean.CpcAppDetailBean;
import com.evmerel.theme.task.GetThumbTask;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.widget.CarouselBannerCpdProgressView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CPCItemAdvViewHolder extends ResItemHolder implements ClickListener {
    private static final String TAG = "CPCItemAdvViewHolder";
    /**
     * Popup built by the latest showReportMenu call.
     */
    private FeedbackMenuPopup itemAdPopupWindowUtilsView;
    private View rootView;
    private Context context;
    private ImageView item_layout_app_icon;
    private ImageView iv_item_back;
    private ImageView iv_cpc_item_center;
    private TextView item_layout_app_name;
    private TextView tv_adv_close;
    private View bg_gradient_half_cover;
    private View bg_gradient_third_cover;
    private View bg_gradient_whole_cover;

    private TextView item_cpd_adv_app_info_1;
    private TextView item_cpd_adv_app_info_2;
    private TextView item_cpd_adv_app_info_3;
    private TextView item_cpd_adv_app_info_4;
    private TextView item_cpd_adv_app_info_5;

    private CarouselBannerCpdProgressView item_app_progress;

    private View cpc_ad_root_layout;
    private View item_text_layout;

    /**
     * Ad's app wrapper taken from adInfoVO by updateItem; most methods return early while it is
     * null.
     */
    private CpcAppDetailBean.AdInfoDTO cpdAppInfo;

    private View anchorView;
    private ImageView adv_select_text_img;
    private View item_cpd_close;
    private NewPageRecyclerViewAdapter adapter;

    private ThemeItem themeItem;
    private CpcAppDetailBean.AdInfoVO adInfoVO;
    private final ResListUtils.ResListInfo resListInfo;
    private CpcAppDetailBean.AppInfoDTO appInfoDTO;
    /**
     * Overwritten by parseType on every updateData, so the default only holds before the first
     * bind.
     */
    private int cpd_adv_horizontal_type = 2;//1 表示竖屏 2 表示横屏
    /**
     * Adapter position from setPosition; stays -1 until then, and both item removal and
     * button-name sync pass it to the adapter.
     */
    private int mPos = -1;
    /**
     * Integer tags that clickDownLoad expects on the progress view; they run consecutively from
     * 1000 to 1005.
     */
    public static final int CPD_PROGRESS_BTN_TAG_INSTALL = 1000;
    public static final int CPD_PROGRESS_BTN_TAG_DOWNLOADING = CPD_PROGRESS_BTN_TAG_INSTALL + 1;
    public static final int CPD_PROGRESS_BTN_TAG_PAUSE = CPD_PROGRESS_BTN_TAG_DOWNLOADING + 1;
    public static final int CPD_PROGRESS_BTN_TAG_OPEN = CPD_PROGRESS_BTN_TAG_PAUSE + 1;
    public static final int CPD_PROGRESS_BTN_TAG_SEE = CPD_PROGRESS_BTN_TAG_OPEN + 1;
    public static final int CPD_PROGRESS_BTN_TAG_RETRY = CPD_PROGRESS_BTN_TAG_SEE + 1;
    /**
     * Recomputed by isNeedDownLoad as "package not installed"; it gates event handling,
     * visibility, button text and seeClick's branch.
     */
    private boolean cpd_adv_able_download = true;//需要下载，默认为true
    /**
     * Cached by getPackageData; install and retry always rebuild it, while pause and continue
     * build it only when it is still null.
     */
    private PackageData mPackageData = null;
    /**
     * -1 is written while downloading or installing; a waiting-install event (status 10) leaves
     * the previous code in place.
     */
    private int btn_name = -1;//状态按钮名称（1=查看详情，2=安装，3=继续下载 4=打开 5=重试）

    public CPCItemAdvViewHolder(Context context, NewPageRecyclerViewAdapter adapter, View view, HashMap<String, GetThumbTask> thumbTaskHashMap, ResListUtils.ResListInfo resListInfo) {
        super(view, thumbTaskHashMap);
        this.rootView = view;
        this.context = context;
        this.resListInfo = resListInfo;
        this.adapter = adapter;
        // Views must be looked up before anything else, because the listeners and updateData use
        // these fields.
        initView(view);
        
        // 增加生命周期感知，自动注销EventBus
        if (context instanceof Activity) {
            // Only an Activity context gets the observer, and registerLifecycleObserver further
            // requires it to be a LifecycleOwner.
            registerLifecycleObserver();
        }
    }

    /**
     * Call this after updateItem, because cpd_adv_able_download and adInfoVO come from that bind;
     * before it, the default true means nothing is stored. For an installed app the handler
     * ignores download events, so the "see details" code 1 is pushed here instead.
     */
    public void setPosition(int realPos) {
        this.mPos = realPos;
        if (!cpd_adv_able_download) {
            btn_name = 1;//查看详情
            if (adapter != null) {
                if (cpdAppInfo != null) {
                    adInfoVO.setBtn_name(btn_name);
                    themeItem.setAdInfoVO(adInfoVO);
                }
                adapter.setAdBtnName(mPos, btn_name);
            }
        }
    }

    public void updateApplyState(Object object) {

    }

    public void updateDownloadState(Object object) {

    }

    /**
     * The cast throws if the object is not a ThemeItem; cpdAppInfo and appInfoDTO are assigned
     * only when the nested objects are present.
     */
    public void updateItem(Object object) {
        themeItem = (ThemeItem) object;
        adInfoVO = themeItem.getAdInfoVO();
        if (adInfoVO != null) {
            cpdAppInfo = adInfoVO.getAppInfo();
            if (cpdAppInfo != null) {
                appInfoDTO = cpdAppInfo.getAppInfo();
            }
        }
        updateData();
    }

    @Override
    public boolean needCount() {
        return true;
    }

    @Override
    public void onClick(Boolean feedbackResult, int feedbackType) {
    }


    /**
     * needClose is reset first so that dismissing the menu without choosing a reason removes
     * nothing. The select callback records the reason and arms needClose, and the dismiss callback
     * waits 300 ms before removing the item only if a reason was chosen.
     */
    public void showReportMenu() {
        needClose = false;
        itemAdPopupWindowUtilsView = ThemeUtils.showFeedBackMenu(context, anchorView
                , type -> {
                    typeRemove = type;
                    needClose = true;
                }, () -> adv_select_text_img.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (needClose) {
                            removeCpcAdItem(typeRemove);
                        }
                    }
                }, 300));
        itemAdPopupWindowUtilsView.measureAndShow();
    }


    /**
     * Relies on mPos from setPosition; it removes the row from the adapter, then reports the
     * chosen reason under action code 3 together with the item's real position.
     */
    private void removeCpcAdItem(int type) {
        adapter.removeCpcAdItem(mPos);
        ThemeUtils.reportCPCFeedCallbackClickTypeUrl(3, type, themeItem.getRealPos());

        VivoDataReporter.reportListCpcFeedCallbackBtnClick(type, adInfoVO, resListInfo);
    }

    /**
     * Shared between the two popup callbacks in showReportMenu: written on selection, read after
     * the delayed dismiss.
     */
    public int typeRemove = 0;
    public boolean needClose = false;

    private void setTypeface(TextView textView, int fontWeight) {
        if (textView == null) {
            return;
        }

        textView.setTypeface(FontUtils.getHanYiTypeface(fontWeight, Typeface.NORMAL, true, true));
    }

    private void initView(View view) {
        tv_adv_close = view.findViewById(R.id.tv_adv_close);
        item_layout_app_name = view.findViewById(R.id.item_layout_app_name);
        item_text_layout = view.findViewById(R.id.item_text_layout);
        bg_gradient_half_cover = view.findViewById(R.id.bg_gradient_half_cover);
        bg_gradient_whole_cover = view.findViewById(R.id.bg_gradient_whole_cover);
        bg_gradient_third_cover = view.findViewById(R.id.bg_gradient_third_cover);
        iv_item_back = view.findViewById(R.id.iv_item_back);
        iv_cpc_item_center = view.findViewById(R.id.iv_cpc_item_center);
        adv_select_text_img = view.findViewById(R.id.adv_select_text_img);
        item_layout_app_icon = view.findViewById(R.id.item_layout_app_icon);
        item_cpd_close = view.findViewById(R.id.item_cpd_close);
        anchorView = view.findViewById(R.id.anchor_view);
        item_app_progress = view.findViewById(R.id.item_app_progress);
        item_cpd_adv_app_info_1 = view.findViewById(R.id.item_cpd_adv_app_info_1);
        item_cpd_adv_app_info_2 = view.findViewById(R.id.item_cpd_adv_app_info_2);
        item_cpd_adv_app_info_3 = view.findViewById(R.id.item_cpd_adv_app_info_3);
        item_cpd_adv_app_info_4 = view.findViewById(R.id.item_cpd_adv_app_info_4);
        item_cpd_adv_app_info_5 = view.findViewById(R.id.item_cpd_adv_app_info_5);
        cpc_ad_root_layout = view.findViewById(R.id.cpc_ad_root_layout);
        setTypeface(tv_adv_close, 65);
        setTypeface(item_layout_app_name, 65);
        setTypeface(item_cpd_adv_app_info_1, 55);
        setTypeface(item_cpd_adv_app_info_2, 55);
        setTypeface(item_cpd_adv_app_info_3, 55);
        setTypeface(item_cpd_adv_app_info_4, 55);
        setTypeface(item_cpd_adv_app_info_5, 55);

        // Only the close text and app name pass through the font-size reset; the five info lines
        // keep their size.
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), tv_adv_close, 5);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), item_layout_app_name, 5);



        // The button's action depends on the Integer tag the progress view carries at tap time,
        // not on any field here.
        item_app_progress.setOnClickListener(this::clickDownLoad);

        // The whole-card tap reports click type 0, while the button's "see" path reports 1.
        cpc_ad_root_layout.setOnClickListener(v -> {
            seeClick(0);
        });

        item_app_progress.setCpcAd(true);
        ViewAlphaUtils.setAlpha(item_app_progress);

        // The fast-click guard keeps a double tap from stacking two feedback popups.
        item_cpd_close.setOnClickListener(v -> {
            if (CommonUtils2.isFastClick()) {
                ThemeLog.d(TAG, "initView: onClick fastClick.");
                return;
            }
            showReportMenu();
        });
        // The three info lines open the introduction, privacy and permission pages whose labels
        // updateData writes.
        item_cpd_adv_app_info_3.setOnClickListener(v -> {
            goToIntrouce();
        });

        item_cpd_adv_app_info_4.setOnClickListener(v -> {
            goToPrivate();
        });

        item_cpd_adv_app_info_5.setOnClickListener(v -> {
            goToLimit();
        });
    }

    private void adjustViewDpChange(View view, float width, float height) {
        float widthDpChangeRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        if (view != null) {
            if (widthDpChangeRate != 1.0f) {
                width = (int) (width * widthDpChangeRate);
                height = (int) (height * widthDpChangeRate);
            }
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                if (width != 0.0f) {
                    layoutParams.width = (int) width;
                }
                if (height != 0.0f) {
                    layoutParams.height = (int) height;
                }
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Leaves the flag unchanged when info is missing, so the previous bind's value stays in
     * effect.
     */
    private void isNeedDownLoad() {
        if (cpdAppInfo == null) {
            return;
        }

        CpcAppDetailBean.AppInfoDTO appInfo = cpdAppInfo.getAppInfo();
        if (appInfo == null) {
            return;
        }
        cpd_adv_able_download = !PackageInstallUtils.isAppInstalled(ThemeApp.getInstance(), appInfo.getAppPackage());
    }

    /**
     * parseType and isNeedDownLoad must run before setHorizontal, which reads both results to
     * choose covers and visibility.
     */
    private void updateData() {
        if (cpdAppInfo == null) {
            return;
        }

        CpcAppDetailBean.AppInfoDTO appInfo = cpdAppInfo.getAppInfo();
        if (appInfo == null) {
            return;
        }
        cpd_adv_horizontal_type = parseType();
        isNeedDownLoad();
        if (item_layout_app_icon != null) {
            Glide.with(context).asDrawable().load(appInfo.getIconUrl()).transform(new CenterCrop(),
                    new PerCornerRoundedTransform(ThemeApp.getInstance(), DensityUtil.dp2px(2))
            ).into(item_layout_app_icon);
        }
        // Texts are written only when the name is non-empty; otherwise the views keep whatever
        // they showed before. The version line is the resource prefix followed directly by the
        // version name.
        if (!TextUtils.isEmpty(appInfo.getName())) {
            setText(item_layout_app_name, appInfo.getName());
            setText(item_cpd_adv_app_info_1, appInfo.getDeveloper());
            setText(item_cpd_adv_app_info_2, ThemeApp.getInstance().getResources().getString(R.string.current_version_new) + appInfo.getVersionName());
            setText(item_cpd_adv_app_info_3, ThemeApp.getInstance().getResources().getString(R.string.introduction));
            setText(item_cpd_adv_app_info_4, ThemeApp.getInstance().getResources().getString(R.string.privacy_title));
            setText(item_cpd_adv_app_info_5, ThemeApp.getInstance().getResources().getString(R.string.permission));
        }

        setHorizontal(cpd_adv_horizontal_type, cpd_adv_able_download, cpdAppInfo.getMaterials());

        // The centre image uses the same file URL as the background, but setHorizontal shows it
        // only in landscape.
        if (iv_cpc_item_center != null && cpdAppInfo.getMaterials() != null) {
            ImageLoadUtils.ImageLoadInfo loadInfo = new ImageLoadUtils.ImageLoadInfo();
            loadInfo.imageView = iv_cpc_item_center;
            loadInfo.url = cpdAppInfo.getMaterials().getFileUrl();
            ImageLoadUtils.loadImg(loadInfo, 0);
        }

        ThemeUtils.setNightMode(item_app_progress, 0);
    }


    private void setText(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    private void setAlpha(View view, float alphaNum) {
        view.setAlpha(alphaNum);
    }

    /**
     * The background target and URL are filled only when both exist. An installed app gets
     * INVISIBLE, not GONE, on the icon, name and text block, so the layout keeps their space.
     * Landscape shows the centre image and the whole-card cover over a blurred background.
     * Portrait hides the centre image, uses the half cover for an uninstalled app or the third
     * cover for an installed one, and loads a 10 dp rounded background.
     */
    private void setHorizontal(int type, boolean cpd_adv_able_download, CpcAppDetailBean.MaterialsDTO URL) {
        ImageLoadUtils.ImageLoadInfo loadInfo = new ImageLoadUtils.ImageLoadInfo();
        if (iv_item_back != null && URL != null) {
            loadInfo.imageView = iv_item_back;
            loadInfo.url = URL.getFileUrl();
        }


        if (cpd_adv_able_download) {
            item_layout_app_icon.setVisibility(View.VISIBLE);
            item_layout_app_name.setVisibility(View.VISIBLE);
            item_text_layout.setVisibility(View.VISIBLE);
            //还未安装

        } else {
            item_layout_app_icon.setVisibility(View.INVISIBLE);
            item_layout_app_name.setVisibility(View.INVISIBLE);
            item_text_layout.setVisibility(View.INVISIBLE);
            //已安装

        }
        // This resets colours and text to the starting state; later download events overwrite it.
        setButtonStyle();//改变按钮文案

        if (type == 2) { //横屏
            iv_cpc_item_center.setVisibility(View.VISIBLE);
            bg_gradient_half_cover.setVisibility(View.GONE);
            bg_gradient_third_cover.setVisibility(View.GONE);
            bg_gradient_whole_cover.setVisibility(View.VISIBLE);
            ImageLoadUtils.displayBlurmage(loadInfo, 55, 10f);
        } else {
            iv_cpc_item_center.setVisibility(View.GONE);

            if (cpd_adv_able_download) {
                bg_gradient_third_cover.setVisibility(View.GONE);
                bg_gradient_half_cover.setVisibility(View.VISIBLE);

            } else {
                bg_gradient_third_cover.setVisibility(View.VISIBLE);
                bg_gradient_half_cover.setVisibility(View.GONE);
            }

            bg_gradient_whole_cover.setVisibility(View.GONE);
            ImageLoadUtils.loadImgRoundWithRadius(loadInfo, DensityUtil.dp2px(10));//圆角设定为 10dp
        }
    }

    //解析返回的类型.16:9 为横版，9:16 为竖版
    private int parseType() {
        if (cpdAppInfo == null) {//若返回的信息对应的类型有问题，那按竖屏走
            return 1;
        }
        if (cpdAppInfo.getMaterials() == null) {
            return 1;
        }
        String dimensions = cpdAppInfo.getMaterials().getDimensions();
        String[] split = dimensions.split("\\*");
        float widthSize = NumberUtils.parseInt(split[0]);
        float lengthSize = NumberUtils.parseInt(split[1]);
        float typeItem = widthSize / lengthSize;
        return typeItem > 0.5625f ? 2 : 1;
    }


    //注册生命周期观察者，自动注销EventBus
    private void registerLifecycleObserver() {
        // The observer is anonymous and is not removed here; it reacts only to ON_DESTROY by
        // dropping the EventBus subscription.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(
                new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            unregisterEventbus();
                            ThemeLog.i(TAG, "onDestroy unregister EventBus");
                        }
                    }
                }
            );
        }
    }

    /**
     * The isRegistered check avoids EventBus's error on registering the same subscriber twice. The
     * status query runs every time, and its answer comes back through
     * updateBannerCpdDownLoadStatus; with missing info it sends an empty string.
     */
    public void registerEventbus() {
        if (!EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().register(this);
        }
        //主动查询
        BannerCpdAidlManager.getInstance().getAppDownLoadStatus(getQueryAppStateJson());
    }


    /**
     * Failures while unregistering are only logged, so teardown from the lifecycle callback never
     * throws.
     */
    public void unregisterEventbus() {
        try {
            if (EventBusHelper.getDefault().isRegistered(this)) {
                EventBusHelper.getDefault().unregister(this);
            }
        } catch (Exception e) {
            ThemeLog.d(TAG, "unregisterEventbus error", e);
        }
    }

    /**
     * Runs on the main thread, so the views can be changed directly. Events for other packages are
     * ignored by the package-name compare. A progress value of 0 keeps the last stored progress on
     * screen. A status with no case leaves the text as it was but still pushes the current
     * btn_name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBannerCpdDownLoadStatus(CpdDownloadStatus cpdDownloadStatus) {

        //以下几种情况不处理
        if (!cpd_adv_able_download //无需下载，直接返回
                || item_app_progress == null//进度控件为空
                || adInfoVO == null //banner数据为空
                || cpdAppInfo == null) {//剩下带有下载按钮的数据为空,直接返回

            return;
        }

        CpcAppDetailBean.AppInfoDTO appInfo = cpdAppInfo.getAppInfo();
        if (appInfo == null) {
            return;
        }
        String appPackage = cpdDownloadStatus.appPackageName;
        Resources resources = ThemeApp.getInstance().getResources();

        boolean isEquals = TextUtils.equals(appPackage, appInfo.getAppPackage());
        if (isEquals) {
            ThemeLog.i(TAG, "updateBannerCpdDownLoadStatus: " + cpdDownloadStatus.toString());
            int downLoadStatus = cpdDownloadStatus.downLoadStatus;
            int downLoadProgress = cpdDownloadStatus.downLoadProgress;
            switch (downLoadStatus) {
                case 10://等待安装
                    item_app_progress.setText(resources.getString(R.string.res_cpd_get_app_waiting_install));
                    setProgressAlpha(item_app_progress, 0);
                    setAlpha(item_app_progress, 0.7f);
                    ViewAlphaUtils.cancelAlpha(item_app_progress);
                    break;
                case 1:
                case 7://下载中
                    if (downLoadProgress > 0) {
                        item_app_progress.setCurrentDownloadProgress(downLoadProgress);
                    }
                    ViewAlphaUtils.setAlpha(item_app_progress);
                    setAlpha(item_app_progress, 1.0f);
                    item_app_progress.setText(item_app_progress.getCurrentDownloadProgress() + "%");
                    btn_name = -1;
                    break;
                case 2://安装中
                    setProgressAlpha(item_app_progress, 0);
                    item_app_progress.setText(resources.getString(R.string.apk_installing_hint));
                    setAlpha(item_app_progress, 0.7f);
                    ViewAlphaUtils.cancelAlpha(item_app_progress);
                    btn_name = -1;
                    break;
                case 4://打开
                    item_app_progress.setText(resources.getString(R.string.res_cpd_get_app_open));
                    ViewAlphaUtils.setAlpha(item_app_progress);
                    setAlpha(item_app_progress, 1.0f);
                    setProgressAlpha(item_app_progress, 1);
                    btn_name = 4;
                    break;
                case 5:
                case 6://重试
                    ViewAlphaUtils.setAlpha(item_app_progress);
                    setAlpha(item_app_progress, 1.0f);
                    item_app_progress.setText(resources.getString(R.string.empty_retry_text));
                    btn_name = 5;
                    break;
                case 8:
                case 9://继续下载
                    item_app_progress.setText(resources.getString(R.string.downloading_continue));
                    setAlpha(item_app_progress, 1.0f);
                    ViewAlphaUtils.setAlpha(item_app_progress);
                    btn_name = 3;
                    break;
                case 0://安装
                    setAlpha(item_app_progress, 1.0f);
                    ViewAlphaUtils.setAlpha(item_app_progress);
                    item_app_progress.setText(resources.getString(R.string.res_cpd_get_app_install));
                    btn_name = 2;
                    break;
            }
            // The code is written into both the ad info and the adapter; the adapter call runs
            // even when cpdAppInfo is null.
            if (adapter != null) {
                if (cpdAppInfo != null) {
                    adInfoVO.setBtn_name(btn_name);
                    themeItem.setAdInfoVO(adInfoVO);
                }
                adapter.setAdBtnName(mPos, btn_name);
            }
        }
    }


    /**
     * Mode 1 uses the fully opaque stroke background and mode 0 the translucent one; any other
     * value changes nothing.
     */
    private void setProgressAlpha(CarouselBannerCpdProgressView item_app_progress, int needColor) {
        if (needColor == 1) {
            item_app_progress.changeProgressColor(Color.parseColor("#00000000"),
                    Color.parseColor("#66FFFFFF"), Color.parseColor("#FFFFFFFF"));
            item_app_progress.setBackgroundResource(R.drawable.stroke_fff_1_5_c15); // 设置新的背景
        }

        if (needColor == 0) {

            item_app_progress.changeProgressColor(Color.parseColor("#40FFFFFF"),
                    Color.parseColor("#66FFFFFF"), Color.parseColor("#CCFFFFFF"));
            item_app_progress.setBackgroundResource(R.drawable.stroke_ccffffff_1_5_c15); // 设置新的背景
        }

    }

    /**
     * Always applies colour mode 1 first, so a dimmed state left by an earlier bind is cleared.
     */
    private void setButtonStyle() {
        setProgressAlpha(item_app_progress, 1);
        if (!cpd_adv_able_download) {//无需下载时，显示查看详情
            item_app_progress.setText(ThemeApp.getInstance().getString(R.string.msg_box_see_details));
        } else {
            item_app_progress.setText(ThemeApp.getInstance().getString(R.string.res_cpd_get_app_install));

        }
    }


    /**
     * Builds {"info":{"value":[{"package_name","version_name","version_code"}]}} for the single
     * app. It returns "" when data is missing; on a JSON error it returns whatever part of the
     * object was built.
     */
    public String getQueryAppStateJson() {
        if (adInfoVO == null || cpdAppInfo == null) {
            return "";
        }

        CpcAppDetailBean.AppInfoDTO appInfo = cpdAppInfo.getAppInfo();
        if (appInfo == null) {
            return "";
        }
        JSONObject jo = new JSONObject();
        JSONObject info = new JSONObject();

        try {
            JSONArray value = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("package_name", appInfo.getAppPackage());
            jsonObject.put("version_name", appInfo.getVersionName());
            jsonObject.put("version_code", appInfo.getVersionCode());
            value.put(jsonObject);
            info.put("value", value);
            jo.put("info", info);
        } catch (JSONException e) {
            ThemeLog.e(TAG, "CPCItemAdvViewHolder.getQueryAppStateJson: error = ", e);

        }
        return jo.toString();

    }

    /**
     * An uninstalled app goes to the store detail page. An installed app opens its deep link with
     * ACTION_VIEW and NEW_TASK, which lets a non-Activity context start it. A failed launch falls
     * back to starting the app by package name and is reported with result 0 and reason "1", a
     * success with 1 and "". The reports at the end run for every branch once cpdAppInfo is
     * non-null.
     */
    public void seeClick(int type) {
        if (cpdAppInfo == null) {
            return;
        }
        if (cpd_adv_able_download) {//需要下载时跳转应用商店
            ThemeUtils.cpcJumpToAppStoreDetail(context, cpdAppInfo, false);
        } else {//无需下载
            //判断deeplink是否为空，如果存在则直接跳转
            CpcAppDetailBean.DeepLinkDTO deepLink = cpdAppInfo.getDeepLink();
            boolean isUrlNull = deepLink == null || TextUtils.isEmpty(deepLink.getUrl());
            if (!isUrlNull) {
                if (context != null) {
                    ThemeLog.i(TAG, "seeClick: url = " + deepLink.getUrl());
                    try {
                        Intent openDownloadIntent =
                                new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink.getUrl()));
                        openDownloadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(openDownloadIntent);
                        ThemeLog.d(TAG, "seeClick openAppWithDp");
                        VivoDataReporter.getInstance().reportListCpcFeedDeeplinkReport(cpdAppInfo, 1, "");
                    } catch (Exception e) {
                        c_2.o(e, new StringBuilder("seeClick: error "), TAG);
                        openApp();
                        VivoDataReporter.getInstance().reportListCpcFeedDeeplinkReport(cpdAppInfo, 0, "1");
                    }

                }
            } else {
                ThemeLog.d(TAG, "seeClick openApp");
                openApp();
            }
        }
        AdObject.reportCpcMonitorurlEvent(cpdAppInfo, 3);
        VivoDataReporter.getInstance().reportCpcListAdCommercializeOrClick(true, themeItem, type);

        if (themeItem != null) {
            VivoDataReporter.getInstance().reportCpcListAdExposeOrClick(true, String.valueOf(themeItem.getId()), themeItem.getRealPos(), themeItem, resListInfo);
        }
    }

    /**
     * 下载按钮点击
     */
    private void clickDownLoad(View view) {
        Object tag = view.getTag();
        if (!(tag instanceof Integer)) {
            return;
        }
        ThemeLog.i(TAG, "onClick: tag = " + tag);

        switch ((int) tag) {
            case CPD_PROGRESS_BTN_TAG_INSTALL://安装
            case CPD_PROGRESS_BTN_TAG_RETRY://重试
                getPackageData();
                ArrayList<PackageData> packageDataList = new ArrayList<>();
                packageDataList.add(mPackageData);
                BannerCpdAidlManager.getInstance().startNewCpdTask(packageDataList);
                if (item_app_progress != null) {
                    item_app_progress.setCurrentDownloadProgress(0);
                    item_app_progress.setText(item_app_progress.getCurrentDownloadProgress() + "%");
                }
                break;
            case CPD_PROGRESS_BTN_TAG_PAUSE://暂停
                if (mPackageData == null) {
                    getPackageData();
                }
                if (mPackageData != null) {
                    BannerCpdAidlManager.getInstance().controlCpdApk(mPackageData);
                }

                if (item_app_progress != null) {
                    item_app_progress.setText(item_app_progress.getCurrentDownloadProgress() + "%");
                }

                break;
            case CPD_PROGRESS_BTN_TAG_DOWNLOADING://继续下载
                if (mPackageData == null) {
                    getPackageData();
                }
                if (mPackageData != null) {
                    BannerCpdAidlManager.getInstance().controlCpdApk(mPackageData);
                }
                if (item_app_progress != null) {
                    item_app_progress.setText(ThemeApp.getInstance().getString(R.string.downloading_continue));
                }
                break;
            case CPD_PROGRESS_BTN_TAG_OPEN://打开
                openThirdApp();
                break;
            case CPD_PROGRESS_BTN_TAG_SEE://查看
                setProgressAlpha(item_app_progress, 1);
                seeClick(1);
                break;
        }
        AdObject.reportCpcMonitorurlEvent(cpdAppInfo, 3);
        VivoDataReporter.getInstance().reportCpcListAdCommercializeOrClick(true, themeItem, 1);

        if (themeItem != null) {
            VivoDataReporter.getInstance().reportCpcListAdExposeOrClick(true, String.valueOf(themeItem.getId()), themeItem.getRealPos(), themeItem, resListInfo);
        }
    }

    /**
     * Builds the package request from the current ad info with a fixed source string; the result
     * may be null, which the pause and continue paths check.
     */
    private void getPackageData() {
        mPackageData = ThemeUtils.getCpcPackageData(cpdAppInfo, "com.evmerel.theme_1", false);
    }

    /**
     * When launching by package fails, the button reverts to the install label.
     */
    private void openApp() {
        if (adInfoVO == null || cpdAppInfo == null) {
            return;
        }
        CpcAppDetailBean.AppInfoDTO appInfo = cpdAppInfo.getAppInfo();
        if (appInfo == null) {
            return;
        }
        String appPackage = appInfo.getAppPackage();
        if (appPackage == null) {
            return;
        }

        boolean openResult = CpdUtils.doStartApplicationWithPackageName(context, appPackage);
        if (!openResult) {
            if (item_app_progress != null) {
                item_app_progress.setText(ThemeApp.getInstance().getString(R.string.res_cpd_get_app_install));
            }
        }
    }

    /**
     * Uses the same deep-link-then-fallback steps as seeClick's installed branch, but it is
     * reached only from the OPEN tag.
     */
    private void openThirdApp() {
        CpcAppDetailBean.DeepLinkDTO deepLink = cpdAppInfo.getDeepLink();
        boolean isUrlNull = deepLink == null || TextUtils.isEmpty(deepLink.getUrl());
        if (!isUrlNull) {
            try {
                ThemeLog.d(TAG, "openThirdApp deeplink");
                Intent openDownloadIntent =
                        new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink.getUrl()));
                openDownloadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (context != null) {
                    context.startActivity(openDownloadIntent);
                }
                VivoDataReporter.getInstance().reportListCpcFeedDeeplinkReport(cpdAppInfo, 1, "");
            } catch (Exception e) {
                c_2.o(e, new StringBuilder("openThirdApp: error "), TAG);
                openApp();
                VivoDataReporter.getInstance().reportListCpcFeedDeeplinkReport(cpdAppInfo, 0, "1");
            }
        } else {
            ThemeLog.d(TAG, "openThirdApp openApp");
            openApp();
        }
    }

    /**
     * The introduction page URL comes from ThemeUriUtils with selector 1; nothing happens before
     * appInfoDTO is bound.
     */
    private void goToIntrouce() {
        if (appInfoDTO != null) {
            ResListUtils.getToCpdAppDetail(ThemeUriUtils.getInstance().getToCpdAppDetail(1, appInfoDTO.getApkId()), true);
        }
    }

    /**
     * Same route as the introduction page, but with selector 2 for the permission page.
     */
    private void goToLimit() {
        if (appInfoDTO != null) {
            ResListUtils.getToCpdAppDetail(ThemeUriUtils.getInstance().getToCpdAppDetail(2, appInfoDTO.getApkId()), true);
        }
    }

    /**
     * The privacy page opens the policy URL from the app info directly instead of building one.
     */
    private void goToPrivate() {
        if (appInfoDTO != null) {
            ResListUtils.getToCpdAppDetail(appInfoDTO.getPrivacyPolicyUrl(), true);
        }
    }
}
