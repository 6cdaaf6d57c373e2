package com.evmerel.theme.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import account.AccountHelper;
import app.builder.ResListVO;
import app.builder.ResListVOBuilder;
import gb.GoldCallback;
import callback.ResQueryCallback;
import app.customcall.ListPresenter;
import download.DownloadManagerHolder;
import app.fold.FoldScreenUtils;
import app.price.MathUtils;
import app.delete.EditDeleteCallback;
import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.download.common.Downloads;
import com.evmerel.theme.download.utils.DownloadDBUtils;
import com.evmerel.theme.eventbus.CancelDownloadEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.ColorUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.FooterStateController;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.PreviewHeaderLayout;
import com.evmerel.theme.widget.RelativeFootItemView;
import com.evmerel.theme.widget.ResPreviewAuthorLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;

import app.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CuteThemePreviewFragment extends Fragment implements NetworkChangeListener2, DialogButtonListener, SpanClickListener,
        EditDeleteCallback, MessageHandler2, IncidentCallback, View.OnClickListener, GoldCallback {

    private static final String TAG = "CuteThemePreviewFragment";
    public ThemeDialogManager mDialogHelper = null;
    public NavBarManager bottomBarHelper;
    public boolean isOfficialTheme;
    public WeakReferenceHandler mHandler;
    public Context mContext = null;
    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public ResPreviewDescriptionLayout descriptionLayout = null;
    public ResPreviewAuthorLayout authorLayout = null;
    public FooterNewView footerView = null;
    public PreviewHeaderLayout headerLayout = null;

    public ListPresenter mResQueryManager;
    public ResRecyclerViewAdapter previewAdapter = null;
    public boolean fromRecommend = false;
    public RelativeLayout bottomLayout = null;

    public CuteResPreviewImageAdapter pagerAdapter = null;
    public Bundle argBundle = null;
    public boolean hasShownDialog = false;

    public ThemeUriUtils mPreviewUtils = null;

    public int mResType = 1;
    public String mPackageId = "";
    public String mResId = "";
    public String mDownloadRight = "";
    public String mPreviewUrl = "";

    public ThemeItem themeItem = null;

    public boolean fromSetting = false;

    public DataGatherUtils.DataGatherInfo mDataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public ResListUtils.ResListInfo mListInfo = new ResListUtils.ResListInfo();


    public FooterStateController downloadStateHelper = null;

    public boolean downloadByOfficial = false;

    public boolean isDownloadCancelled = false;

    public boolean hasPayed = false;
    public boolean isVipExpired = false;

    public int mVipStatus = 0;

    public DownloadManagerHolder downloadManagerHolder;

    public boolean isLite;

    public final void startLoadOnlineInfo() {

        updateVipStatus();// 获取会员信息

        // A URL is built only when there is an item and at least one id. A resId containing the
        // custom input-skin flag is handled through the package id branch. With no id, mPreviewUrl
        // keeps its previous value.
        if (themeItem != null && (!TextUtils.isEmpty(mResId) || !TextUtils.isEmpty(mPackageId))) {
            if (!TextUtils.isEmpty(mResId) && !mResId.contains(ThemeConstants.SYRIBEX_CUSTOME_FLAG)) {
                mPreviewUrl = mPreviewUtils.getDetailsUri(themeItem, mDataGatherInfo, mListInfo, hasPayed, true);
            } else if (!TextUtils.isEmpty(mPackageId)) {
                mPreviewUrl = mPreviewUtils.getDetailsUri(themeItem, mDataGatherInfo, mListInfo, hasPayed, true);
            }
        }

        ThemeLog.d(TAG, "mPreviewUrl is " + mPreviewUrl);

        // Only resource type 1 asks for the preview image size.
        if(themeItem != null && mResType == 1) {
            mPreviewUtils.getPreviewImgSizeUri(themeItem);
        }

        ThemeLog.d(TAG, "startLoadOnlineInfo, "+(mResType == 105)+"   "+mResType);
        if (mResType == 105) {
            // Without a presenter, category 105 details are never requested; the fragment only
            // logs it.
            if (mResQueryManager != null) {
                ResListVO listInfo = new ResListVOBuilder()
                        .setThemeItem(themeItem).build();
                mResQueryManager.requestDetailData(listInfo, new ResQueryCallback(this));
            } else {
                ThemeLog.d(TAG, "startLoadOnlineInfo mResQueryManager = null");
            }
        }
    }

    public final void startDownload(boolean bookingRefresh) {
        // When permission is not granted, nothing is changed and no download starts.
        if (!ThemeUtils.requestPermission(getActivity())) {
            return;
        }

        // The try-use id is recorded before the booking state is refreshed. themeItem must be
        // non-null from here on.
        if (bookingRefresh) {
            if (ThemeUtils.isTryuseRes(mDownloadRight)) {
                Downloads.sLastDownloadTryResId = themeItem.getResId();
            }
            DownloadDBUtils.refreshBookingState(mContext, themeItem.getCategory(), themeItem.getPackageId(),
                    themeItem.isBookingDownload());
        }

        // A booking download resumes even offline. A normal download checks the network first and
        // only shows a toast when disconnected.
        if (themeItem.isBookingDownload()) {
            downloadStateHelper.setDownloadingPauseView(themeItem);
            if (downloadManagerHolder != null && downloadManagerHolder.getResDownloadMgr() != null) {
                downloadManagerHolder.getResDownloadMgr().resumeDownload(mContext, themeItem, null);
            }
        } else {
            if (NetworkUtilities.isNetworkDisConnect()) {
                ToastUtils.showNetworkErrorToast();
            } else {
                downloadStateHelper.setDownloadingView(themeItem.getDownloadingProgress());
                if (downloadManagerHolder != null && downloadManagerHolder.getResDownloadMgr() != null) {
                    downloadManagerHolder.getResDownloadMgr().resumeDownload(mContext, themeItem, null);
                }
            }
        }
    }


    public final void updateButtonColors() {
        // Both the context and the footer controller must exist; otherwise colouring is a no-op.
        if (mContext == null) return;
        if (downloadStateHelper == null) {
            return;
        }
        int colorid = mContext.getColor(fromSetting ? R.color.theme_blue_color : R.color.theme_color);
        int mainColor;
        // Colour priority is night-mode black-and-white first, then Material You on overseas
        // builds, then the OS system colour with colorid as fallback.
        if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
            mainColor = mContext.getColor(R.color.theme_blue_color);
        } else if (DeviceTypeUtils.isOverseas() && MaterialYouUtils.isMaterialYouEnable(mContext)) {
            mainColor = mContext.getColor(R.color.material_dynamic_color_p40);
        } else {
            mainColor = ThemeIconUtils.getOS4SysColor(2, 1, colorid);
        }
        int radius = getFilletRadius();
        // The lite layout paints only the right button and returns. If there is no right button,
        // it falls through to the full colouring below.
        if (isLite) {
            RelativeFootItemView rightView = (RelativeFootItemView) downloadStateHelper.getRightButton();
            if (rightView != null) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(mainColor);
                drawable.setCornerRadius(radius);
                rightView.setBackground(drawable);
                return;
            }
        }

        ColorUtils colorUtils = ColorUtils.newInstance();
        String colorKey = ColorUtils.DEFAULT_COLOR_INTERVAL;
        if (themeItem != null && !TextUtils.isEmpty(themeItem.getColorInterval())) {
            colorKey = themeItem.getColorInterval();
        }

        RelativeFootItemView leftView = (RelativeFootItemView) downloadStateHelper.getLeftButton();
        RelativeFootItemView rightView = (RelativeFootItemView) downloadStateHelper.getRightButton();
        RelativeFootItemView centerView = (RelativeFootItemView) downloadStateHelper.getCenterButton();
        Resources resources = mContext.getResources();

        boolean supportEditTheme = ThemeUtils.supportEditTheme();
        // && binds before ||, so isOfficialTheme alone turns on the edit colours here even when
        // supportEditTheme is false. The category 105 branch below requires supportEditTheme in
        // every case.
        boolean isEditThemeColor = supportEditTheme && CommonUtils2.getInstance().isFold() || isOfficialTheme;

        ThemeItem currentItem = themeItem;
        if (currentItem != null) {
            if (currentItem.getCategory() == 105) {
                isEditThemeColor = supportEditTheme && (CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad() || isOfficialTheme);
            } else if (CommonUtils2.getInstance().isPad() && themeItem.getIsInnerRes()) {
                // inner resources on pad only follow the edit theme switch
                isEditThemeColor = supportEditTheme;
            }
        }

        int cancelTextColor;
        int downloadTextColor;
        int buyTextColor;
        boolean isDownloading;

        // The branch is chosen by which buttons the footer exposes: three buttons, two with the
        // left one being left_layout (the right one then shows download progress), any other two,
        // or one.
        if (leftView != null && rightView != null && centerView != null) {
            if (footerView != null && footerView.isDownloadingOrPause()) {
                if (isEditThemeColor) {
                    setGradientBackground(centerView, radius, mainColor, 0.1f);
                } else {
                    // The downloading background is lighter on foldable screens, 0.1 against 0.3.
                    colorUtils.getOneColorGradientColor(centerView, colorKey, 0, FoldScreenUtils.foldAble ? 0.1f : 0.3f, radius);
                }
            } else if (isEditThemeColor) {
                setGradientBackground(centerView, radius, mainColor, 0.15f);
            } else {
                colorUtils.getOneColorGradientColor(centerView, colorKey, 0, 0.2f, radius);
            }
            if (isEditThemeColor) {
                cancelTextColor = colorUtils.getColorWithAlpha(0.2f, mainColor);
                setGradientBackground(rightView, radius, mainColor, 1.0f);
                buyTextColor = colorUtils.getColorWithAlpha(1.0f, mainColor);
            } else {
                cancelTextColor = colorUtils.getTextColor(colorKey, 0, 0.2f);
                colorUtils.getOneColorGradientColor(rightView, colorKey, 0, 1.0f, radius);
                buyTextColor = colorUtils.getTextColor(colorKey, 0, 1.0f);
            }
            isDownloading = false;
            // A text colour of 0 is the marker that tells setButtonTextColor to use the default
            // colours, so a computed colour that is exactly 0 is treated the same way.
            downloadTextColor = 0;
        } else if (leftView != null && rightView != null && leftView.getId() == R.id.left_layout) {
            if (footerView != null && footerView.isDownloadingOrPause()) {
                if (isEditThemeColor) {
                    setGradientBackground(rightView, radius, mainColor, 0.1f);
                } else {
                    colorUtils.getOneColorGradientColor(rightView, colorKey, 0, FoldScreenUtils.foldAble ? 0.1f : 0.3f, radius);
                }
                isDownloading = true;
            } else {
                if (isEditThemeColor) {
                    setGradientBackground(rightView, radius, mainColor, 1.0f);
                } else {
                    colorUtils.getOneColorGradientColor(rightView, colorKey, 0, 1.0f, radius);
                }
                isDownloading = false;
            }
            buyTextColor = isEditThemeColor ? colorUtils.getColorWithAlpha(1.0f, mainColor) : colorUtils.getTextColor(colorKey, 0, 1.0f);
            cancelTextColor = 0;
            downloadTextColor = 0;
        } else if (leftView != null && rightView != null) {
            if (isEditThemeColor) {
                setGradientBackground(leftView, radius, mainColor, 0.2f);
                downloadTextColor = colorUtils.getColorWithAlpha(0.2f, mainColor);
                setGradientBackground(rightView, radius, mainColor, 1.0f);
                buyTextColor = colorUtils.getColorWithAlpha(1.0f, mainColor);
            } else {
                colorUtils.getOneColorGradientColor(leftView, colorKey, 0, 0.2f, radius);
                downloadTextColor = colorUtils.getTextColor(colorKey, 0, 0.2f);
                colorUtils.getOneColorGradientColor(rightView, colorKey, 0, 1.0f, radius);
                buyTextColor = colorUtils.getTextColor(colorKey, 0, 1.0f);
            }
            cancelTextColor = 0;
            isDownloading = false;
        } else if (leftView != null) {
            if (isEditThemeColor) {
                setGradientBackground(leftView, radius, mainColor, 1.0f);
                downloadTextColor = colorUtils.getColorWithAlpha(1.0f, mainColor);
            } else if (!ThemeUtils.isAndroidBaklavaOrLater() && ThemeUtils.isAndroidVorLater()) {
                setGradientBackground(leftView, radius, mainColor, 1.0f);
                downloadTextColor = colorUtils.getColorWithAlpha(1.0f, mainColor);
            } else {
                colorUtils.getOneColorGradientColor(leftView, colorKey, 0, 1.0f, radius);
                downloadTextColor = colorUtils.getTextColor(colorKey, 0, 1.0f);
            }
            isDownloading = false;
            buyTextColor = 0;
            cancelTextColor = 0;
        } else {
            isDownloading = false;
            buyTextColor = 0;
            cancelTextColor = 0;
            downloadTextColor = 0;
        }

        boolean footerDownloading = footerView != null && footerView.isDownloadingOrPause();
        // A category 105 item that is in use and not downloading turns the left button into a
        // delete button. This dereferences themeItem, so it must be set whenever mResType is 105.
        if (leftView != null && leftView.getId() == R.id.left_layout && mResType == 105
                && themeItem.getUsage() && !footerDownloading) {
            if (ThemeUtils.isNightMode()) {
                leftView.setTextColor(resources.getColor(R.color.use_white));
                leftView.setImageResource(getDeleteIcon());
            } else {
                leftView.setTextColor(resources.getColor(R.color.use_black));
                leftView.setImageResource(R.drawable.res_use_preview_delete);
            }
        } else if (isEditThemeColor) {
            setButtonTextColor(leftView, downloadTextColor, colorKey, isDownloading);
            // Text computed at 0.2 alpha would be too faint on its own tinted background, so the
            // full main colour is used instead.
            if (downloadTextColor == colorUtils.getColorWithAlpha(0.2f, mainColor) && leftView != null) {
                leftView.setTextColor(mainColor);
            }
        } else {
            setButtonTextColor(leftView, downloadTextColor, colorKey, isDownloading);
        }
        setButtonTextColor(rightView, buyTextColor, colorKey, isDownloading);
        setButtonTextColor(centerView, cancelTextColor, colorKey, isDownloading);
        if (isEditThemeColor) {
            if (buyTextColor == colorUtils.getColorWithAlpha(0.2f, mainColor) && rightView != null) {
                rightView.setTextColor(mainColor);
            }
            if (cancelTextColor == colorUtils.getColorWithAlpha(0.2f, mainColor) && centerView != null) {
                centerView.setTextColor(mainColor);
            }
        }

        if (footerView != null) {
            int color = isEditThemeColor ? colorUtils.getColorWithAlpha(1.0f, mainColor)
                    : colorUtils.getTextColor(colorKey, 0, 1.0f);
            // The progress track is the progress colour at 0.2 alpha at night and 0.1 by day.
            float alpha = ThemeUtils.isNightMode() ? 0.2f : 0.1f;
            int bgColor = colorUtils.getColorWithAlpha(alpha, color);
            footerView.setProgressColor(color);
            footerView.setProgressBgColor(bgColor);
            footerView.setProgressBgRadius(radius);
        }
    }

    public final void setButtonTextColor(RelativeFootItemView buttonItemView, int textColor, String colorKey, boolean isDownloadingPause) {

        ColorUtils colorUtils = ColorUtils.newInstance();
        if (buttonItemView != null) {
            int colorA = colorUtils.getTextColor(colorKey, 0, 0.2f);
            // A text colour equal to the 0.2-alpha tint of the key gets the HSB accent colour
            // instead: colour A on phones, colour C on pads.
            if (textColor == colorA) {
                if (!CommonUtils2.getInstance().isPad()) {
                    buttonItemView.setTextColor(colorUtils.getHSBColourA(colorKey));
                } else {
                    buttonItemView.setTextColor(colorUtils.getHSBColourC(colorKey));
                }
            } else if (textColor == 0) {
                if (buttonItemView.getId() == R.id.left_layout) {
                    buttonItemView.setTextColor(getResources().getColor(R.color.foot_layout_cancel_download_text_color));
                } else {
                    buttonItemView.setTextColor(Color.BLACK);
                }
            } else {
                // A non-zero colour is used as given only while downloading or paused; otherwise
                // the fixed right-button colour wins.
                if (isDownloadingPause) {
                    buttonItemView.setTextColor(textColor);
                } else {
                    buttonItemView.setTextColor(ThemeApp.getInstance().getColor(R.color.res_preview_right_btn_color));
                }
            }
        }
    }

    public final void updateVipStatus() {
        // Setting 1 for a logged-out user does not stop the method; cached membership data read
        // below can still overwrite it.
        if (!AccountHelper.isLogin()) {
            mVipStatus = 1;
        }
        String memberInformationQuery = SharedPrefUtils.getStringSPValue("member_information_query", "");
        if (!TextUtils.isEmpty(memberInformationQuery)) {
            MemberInformationQuery playAddress = JsonParserUtils.getMemberInformationQuery(memberInformationQuery);
            MemberInformationQuery.MemberData data = playAddress != null ? playAddress.getMemberData() : null;
            if (data == null) {
                // Returning here skips the log and the AccountHelper update, so hasPayed and
                // isVipExpired keep their previous values.
                return;
            }
            hasPayed = data.isValid() && data.isActivated();
            // The ternary binds last, so isVipExpired is true only when the membership is valid
            // but not activated; hasPayed needs both valid and activated.
            isVipExpired = !data.isValid() || data.isActivated() ? false : true;

            // A past end time with an invalid membership gives status 4 before any other check. If
            // the membership is invalid but activated and no end-time case applies, mVipStatus
            // keeps its earlier value.
            if (data.getEndTime() != 0 && data.getEndTime() < System.currentTimeMillis() && !data.isValid()) {
                mVipStatus = 4;
            } else {
                if (!data.isValid() && !data.isActivated()) {
                    mVipStatus = 2;
                } else {
                    if (hasPayed) {
                        mVipStatus = 3;
                    } else {
                        if (isVipExpired) {
                            mVipStatus = 5;
                        }
                    }
                }
            }
        } else {
            // An empty cache resets both flags but leaves mVipStatus as it was.
            hasPayed = false;
            isVipExpired = false;
        }
        ThemeLog.i(TAG, "upVipUserStatus isVipStatus == " + mVipStatus);

        // The paid flag is registered under this fragment's hashCode, and only while the payment
        // manager for that key has not been released.
        if(!AccountHelper.isPaymentManagerReleased(this.hashCode())){
            AccountHelper.setIsVipUser(this.hashCode(), hasPayed);
        }
    }

    public final void refreshThemeInfoViews(boolean isError) {
        basicInfoLayout.setResId(themeItem.getResId());

        // Always false in this method, so every animated-preview path below gets false.
        boolean hasAnimPreview = false;

        if (!CommonUtils2.getInstance().isLite() && !CommonUtils2.getInstance().isPad()) {
            // The author view is built lazily, and only on devices that are neither lite nor pad.
            if (authorLayout == null) {
                initAuthorView();
            }
            if (authorLayout != null) {
                authorLayout.setAuthor(themeItem, hasAnimPreview);
            }
        }

        basicInfoLayout.setPrice(themeItem, isError, hasPayed);
        basicInfoLayout.updateFontTypeIfNeed(themeItem, hasAnimPreview);
        basicInfoLayout.setDownloadCount(themeItem.getCount(), !isError);
        basicInfoLayout.setCommentCount(themeItem.getCommentNum(), !isError);

        String size;
        // Category 105 shows the total size; other types show the plain size.
        if (mResType == 105) {
            size = themeItem.getTotalSize();
        } else {
            size = themeItem.getSize();
        }
        basicInfoLayout.setSize(size);
        basicInfoLayout.setVersion(themeItem.getVersion(), themeItem.getModifyTime(), !isError);
        basicInfoLayout.setRatingBarScore(themeItem.getScore(), hasAnimPreview);
        basicInfoLayout.setCollectionNum(themeItem.getCollectionNum());

        // An item counts as free when its price is not greater than zero.
        boolean isFreeMode = !MathUtils.isFloatBiggerThanZero(themeItem.getPrice());
        basicInfoLayout.setCollectionGuideState(isFreeMode, MathUtils.numABiggerThanNumB(themeItem.getPrePrice(), themeItem.getPrice()), hasAnimPreview);
        basicInfoLayout.setCollectViewVisible(!isError, themeItem.getCollectState(), isError);

        if (descriptionLayout != null) {
            descriptionLayout.setDescription(themeItem.getName(), themeItem.getRecommend(), themeItem.getDescription(), mResType, mResId, size, themeItem.getColorInterval(), hasAnimPreview);
        }

        // && binds before ||: while connected the info row is always eligible. Offline it shows
        // only for non-105 types not downloaded as official.
        if (mResType != 105 && !downloadByOfficial || !NetworkUtilities.isNetworkDisConnect()) {
            // The row stays hidden unless there is a size or a download count to show.
            if (!TextUtils.isEmpty(size) || !TextUtils.isEmpty(themeItem.getCount())) {
                basicInfoLayout.setBasicInfoLayoutVisible(true);
            } else {
                basicInfoLayout.setBasicInfoLayoutVisible(false);
            }
        } else {
            basicInfoLayout.setBasicInfoLayoutVisible(false);
        }

        if (headerLayout != null) {
            View spaceView = headerLayout.findViewById(com.evmerel.theme.R.id.preivew_init_space);
            if (spaceView != null) {
                spaceView.setVisibility(View.GONE);
            }
        }

        basicInfoLayout.adaptTalkBack();
    }

    public final void updateThemeItem(ThemeItem themeItem) {
        ThemeLog.d(TAG, "updateThemeItem:" + themeItem);
        if (themeItem == null) {
            ThemeLog.e(TAG, "failed, themeItem == null");
            if (NetworkUtilities.isNetworkDisConnect()) {
                mHandler.post(new ThemePreviewActionTask(this, 0));
            } else {
                ThemeLog.d(TAG, "start send message :MSG_OFFICIAL_SHELVES");
                // With the network up, a missing item is reported through message 108; offline it
                // is handled by the posted action task instead.
                mHandler.sendEmptyMessage(108);
            }
        } else if (themeItem.getCategory() == -1) {
            ThemeLog.d(TAG, "themeItem.getCategory() == ThemeConstants.NET_ERROR ,start send " +
                    "message :MSG_OFFICIAL_SHELVES");
            mHandler.sendEmptyMessage(108);
        } else {
            // Item fields are applied before message 107 is sent, so the handler sees the updated
            // state. The message carries the item in obj.
            applyThemeItemInfo(themeItem);
            Message message = mHandler.obtainMessage();
            message.obj = themeItem;
            message.what = 107;
            ThemeLog.d(TAG, "start send message :MSG_UPDATE_REACHED");
            mHandler.sendMessage(message);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelDownload(CancelDownloadEventMessage msg) {
        ThemeLog.d(TAG, "cancelDownload() called with: msg = [" + msg + "]");
        // The flag is only ever set here, on the main thread; it is not cleared in this class.
        isDownloadCancelled = true;
    }

    @Override
    public void centerBtnClick() {
        handleCenterButtonClick(true);
    }

    @Override
    public void continueIncident(int incidentType, boolean flag) {
        // Only incident type 3 is acted on; every other type is ignored.
        if(incidentType == 3){

            DataGatherManager.getInstance().report56DialogClick(2, ThemeUtils.is56Layout() ? 1 : 0, 1);

            // A category 105 item that is not officially complete gets the cannot-delete dialog
            // instead of continuing.
            if (mResType == 105 && !themeItem.isOfficialIntegrity()){
                //弹框出现曝光打点
                DataGatherManager.getInstance().incompleteBouncedExpose(mResType, mResId);
                mDialogHelper.showResUseCannotBdDeleted(mContext, mResType, mResId);
            }else{
                executeContinueAction();
            }

        }
    }
}
