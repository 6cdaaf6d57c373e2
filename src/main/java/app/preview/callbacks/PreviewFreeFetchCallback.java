/*
 * Turns the free-fetch app list result for an online preview into a promoted-app card and CPD
 * statistics. On a non-empty list it picks one ad at random. When the free CPD config is enabled
 * and the activity is not finishing, it stores that ad on the preview, registers the package
 * receiver once, inflates the card from its stub on first use, and fills in text, gradients, the
 * icon and click handlers. It then writes the result, request, fill and request-id entries into
 * the preview's cpdParams and reports exposure and the request depending on visibility. An empty
 * or null list records result code 3, and a failed request records code 2.
 */
package app.preview.callbacks;

import android.content.IntentFilter;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import com.evmerel.theme.preview.nonimmersive.ResPreviewOnline;
import com.evmerel.theme.rich.cpd.bean.AppDetailBriefBean;
import com.evmerel.theme.rich.cpd.bean.CpdAdBean;
import com.evmerel.theme.rich.cpd.bean.CpdFilterBean;
import com.evmerel.theme.task.GetFreeFetchAppListTask;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.PriceFormatUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.widget.FilterImageView;

import androidx.profileinstaller.c_2;

import app.cpd.CpdUtils;

import java.util.ArrayList;
import java.util.List;

public final class PreviewFreeFetchCallback implements GetFreeFetchAppListTask.Callback {
    public final ResPreviewOnline preview;
    public PreviewFreeFetchCallback(ResPreviewOnline preview) {
        this.preview = preview;
    }

    @Override
    public void freeFetchList(ArrayList<CpdAdBean> cpdAdList, List<CpdFilterBean> cpdFilterBeans, String json) {
        ResPreviewOnline self = this.preview;

        CpdAdBean cpdAdBean = null;
        if (cpdAdList != null && cpdAdList.size() > 0) {
            // Math.random() lies in [0, 1), so the product floors to an index from 0 to size-1;
            // with three ads and a random value of 0.7 the index is (int) 2.1 = 2.
            int cpdAdIndex = (int) (Math.random() * cpdAdList.size());
            if (cpdAdIndex < cpdAdList.size()) {
                cpdAdBean = cpdAdList.get(cpdAdIndex);
            } else if (cpdAdList.size() > 0) {
                cpdAdBean = cpdAdList.get(0);
            }

            // The card is built only when the free CPD config is enabled, the activity is not finishing
            // and an ad was picked. The statistics further down are recorded either way.
            if (ThemeConstants.mFreeCpdConfigBean != null && ThemeConstants.mFreeCpdConfigBean.isEnabled() && !self.activity.isFinishing() && cpdAdBean != null) {
                AppDetailBriefBean appDetailBriefVO = cpdAdBean.getAppDetailBriefVO();
                if (appDetailBriefVO != null) {
                    // The picked ad and its package name are kept on the preview, overwriting any
                    // pick left by an earlier callback on the same preview.
                    self.cpdAdInfo = cpdAdBean;
                    self.freeCpdPackageName = appDetailBriefVO.getPackageName();
                    String appId = String.valueOf(appDetailBriefVO.getAppId());
                    String packageName = appDetailBriefVO.getPackageName();
                    String thirdParam = cpdAdBean.getThirdParam();
                    // Listen for installs/removals of the promoted app only once
                    if (!self.packageReceiverRegistered) {
                        self.packageReceiverRegistered = true;
                        ThemeLog.d("ResBasePreview", "  =======mApkReceiver register");
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("android.intent.action.PACKAGE_ADDED");
                        filter.addAction("android.intent.action.PACKAGE_REMOVED");
                        filter.addAction("android.intent.action.PACKAGE_REPLACED");
                        // Package broadcasts carry the affected package as a package: URI, so
                        // without this data scheme the filter would match none of the three
                        // actions.
                        filter.addDataScheme("package");
                        AndroidFeatureAdapterUtils.registerReceiverWithWrapper(self.getActivity(), self.packageReceiver, filter);
                    }
                    // The stub is inflated only once, and later callbacks reuse the view held in
                    // firstClickView; if the stub cannot be found, no card is filled in.
                    if (self.firstClickView == null) {
                        ViewStub stub = (ViewStub) self.rootView.findViewById(R.id.preview_free_cpd_stub);
                        if (stub != null) {
                            self.firstClickView = stub.inflate();
                        }
                    }
                    if (self.firstClickView != null) {
                        Resources resources = ThemeApp.getInstance().getResources();
                        View freeCpdLayout = self.firstClickView.findViewById(R.id.free_cpd_layout);
                        freeCpdLayout.setBackgroundColor(resources.getColor(R.color.list_bg_color));
                        ThemeUtils.setNightMode(self.firstClickView.findViewById(R.id.preview_bg_color), 0);
                        // Resource type 12 hides the card when the input method lacks standard
                        // skin version support, yet the views below are still filled in.
                        if (self.resType == 12
                                && !InputImeUtils.getInstance().isSupportSkinStandardVersion()) {
                            freeCpdLayout.setVisibility(View.GONE);
                        }
                        ImageView iconView = (ImageView) self.firstClickView.findViewById(R.id.img_free_cpd_icon);
                        FilterImageView previewBgView = (FilterImageView) self.firstClickView.findViewById(R.id.img_preview_bg);
                        TextView installView = (TextView) self.firstClickView.findViewById(R.id.tv_install);
                        ThemeUtils.setNightMode(previewBgView, 0);
                        // The gradient colours come from the theme item's colour interval when it
                        // is non-empty, and from the default interval otherwise.
                        String colorInterval = ThemeColorUtils.DEFAULT_COLOR_INTERVAL;
                        ThemeItem themeItem = self.themeItem;
                        if (themeItem != null && !TextUtils.isEmpty(themeItem.getColorInterval())) {
                            colorInterval = self.themeItem.getColorInterval();
                        }
                        // In right-to-left locales the two float arguments are passed as 0 then 1
                        // instead of 1 then 0, so the background gradient is given in the opposite
                        // order to the left-to-right case.
                        if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
                            ThemeColorUtils.newInstance()
                                    .getTowColorGradientColor(previewBgView, colorInterval, 2, 0.0F, 1.0F, false,
                                    resources.getDimensionPixelOffset(R.dimen.margin_10), true,
                                    ThemeColorUtils.newInstance().getHSBColourC(colorInterval), false);
                        } else {
                            ThemeColorUtils.newInstance()
                                    .getTowColorGradientColor(previewBgView, colorInterval, 2, 1.0F, 0.0F, false,
                                    resources.getDimensionPixelOffset(R.dimen.margin_10), true,
                                    ThemeColorUtils.newInstance().getHSBColourC(colorInterval), false);
                        }
                        ThemeColorUtils.newInstance()
                                .getTowColorGradientColor(installView, colorInterval, 0, 1.0F, 1.0F, false,
                                resources.getDimensionPixelOffset(R.dimen.margin_20));
                        TextView nameView = (TextView) self.firstClickView.findViewById(R.id.tv_free_cpd_name);
                        ThemeUtils.setNightMode(nameView, 0);
                        ThemeUtils.setNightMode(installView, 0);
                        TextView descView = (TextView) self.firstClickView.findViewById(R.id.tv_free_cpd_desc);
                        TextView sizeView = (TextView) self.firstClickView.findViewById(R.id.tv_free_cpd_size);
                        TextView downloadView = (TextView) self.firstClickView.findViewById(R.id.tv_free_cpd_download);
                        // installTextView is the same tv_install view found as installView above;
                        // storing it on the preview replaces the view from any earlier card.
                        self.installTextView = (TextView) self.firstClickView.findViewById(R.id.tv_install);
                        // The whole card and the install button each get a listener built from the
                        // same app id, package name, thirdParam and ad, so both clicks act on the
                        // ad picked in this callback.
                        freeCpdLayout.setOnClickListener(new OnlineBuyClickListener(self, appId, packageName, thirdParam,
                                cpdAdBean));
                        self.installTextView.setOnClickListener(new OnlineTryClickListener(self, appId, packageName,
                                thirdParam, cpdAdBean));
                        self.firstClickView.setOnTouchListener(new FilterColorTouchListener(previewBgView));
                        self.installTextView.setOnTouchListener(new AlphaTouchListener(self));
                        TypefaceUtils.setTypeface(nameView, 55);
                        TypefaceUtils.setTypeface(descView, 55);
                        TypefaceUtils.setTypeface(sizeView, 55);
                        TypefaceUtils.setTypeface(downloadView, 55);
                        nameView.setText(appDetailBriefVO.getCnName());
                        descView.setText(appDetailBriefVO.getAppRemark());
                        // The store download count is formatted for the current locale before the
                        // singular/plural check, so that check compares the formatted text rather
                        // than the raw number.
                        String downloadNum = PriceFormatUtils.formatDownloadNum(appDetailBriefVO.getStoreDownload(), ThemeUtils.sLocale);
                        // The singular label is used only when the formatted count is exactly
                        // "1". Any other count gets the plural form.
                        if (TextUtils.equals(downloadNum, "1")) {
                            downloadView.setText(self.context.getResources().getString(R.string.download_nums_label_singular, downloadNum));
                        } else {
                            downloadView.setText(self.context.getResources().getString(R.string.download_nums_label_plural, downloadNum));
                        }
                        sizeView.setText(CpdUtils.getFreeAppSize(appDetailBriefVO.getSize()));
                        self.updateInstallTextView(false);
                        // The icon is loaded as a round CPD image only when a URL is present; with
                        // no URL the icon view is left untouched.
                        if (!TextUtils.isEmpty(appDetailBriefVO.getIcon())) {
                            String icon = appDetailBriefVO.getIcon();
                            ImageLoadUtils.ImageLoadInfo info = new ImageLoadUtils.ImageLoadInfo();
                            info.imageView = iconView;
                            info.url = icon;
                            info.dio_type = ImageLoadUtils.DIO_TYPE.CPD_FREE_ROUND;
                            ImageLoadUtils.loadImg(info, 1);
                        }
                    }
                }
            }

            // This runs for every non-empty list, card or not: cpdps is split on commas, and its
            // fourth field, index 3, becomes req_id. For "a,b,c,r9" req_id is "r9", and a string
            // with fewer than four fields writes no req_id.
            String cpdps_desc = cpdAdBean.getCpdps();
            String[] cpdpsArray = cpdps_desc.split("\\,");
            if (cpdpsArray.length >= 4) {
                self.cpdParams.put("req_id", cpdpsArray[3]);
                c_2.D(new StringBuilder("freeFetchList: cpdps == ").append(cpdps_desc)
                        .append("   req_id == "), cpdpsArray[3], "ResPreviewOnline");
            }
            // Result code 1 is the success case, beside 2 for a failed request and 3 for an empty
            // list; fill_pos_num is added only when the ad's cp value identifies a CPD app.
            self.cpdParams.put("result_code", String.valueOf(1));
            self.cpdParams.put("request_list", String.valueOf(1));
            if (ThemeUtils.isCpdApp(String.valueOf(cpdAdBean.getCp()))) {
                self.cpdParams.put("fill_pos_num", String.valueOf(1));
            }

            self.upDateSituation(true);
            // Exposure is reported only when the preview has the user-visible hint and its own
            // isVisibleToUser flag is also set.
            if (self.getUserVisibleHint() && self.isVisibleToUser) {
                self.reportCpdAdExpose();
            }
        } else {
            self.cpdParams.put("result_code", String.valueOf(3));
            self.upDateSituation(true);
        }

        // Reached for empty and non-empty lists alike; because the flag is set just above, whether
        // the request is reported here turns only on getUserVisibleHint().
        self.pendingFenlaVio = true;
        if (self.getUserVisibleHint() && self.pendingFenlaVio) {
            self.reportCpdRequest();
        }
    }

    @Override
    public void freeFetchRequestFail(String errorMsg) {
        ResPreviewOnline self = this.preview;
        self.cpdParams.put("result_code", String.valueOf(2));
        self.upDateSituation(true);
    }


}
