package com.evmerel.theme.preview.nonimmersive;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import app.grid.ResponsiveHost;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeExchanger;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.RetryClickListener;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.InstallPathUtils;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.FooterStateController;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.utils.ExchangeCallback;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.widget.ExchangeUpBottomWindow;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.FreePickUpBottomWindow;
import com.evmerel.theme.widget.MarqueeTextView;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.SaleCountdownLayout;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;

import snackbar.SnackBarActionCallback;

import gb.GoldCallback;
import gb.ResPreviewEventListener;
import app.preview.callbacks.PreviewActionRunnable;
import app.preview.callbacks.PreviewMultiCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import refresh.loadmore.LoadMoreListener;

import app.delete.EditDeleteCallback;

import vivo.util.VLog;

import listener.GoldPaymentCallback;
import listener.CashRedeemListener;

import app.account.BusinessAbilityHelper;
import app.format.TextHelper;
import app.customcall.ResDeleteMgr;
import app.builder.DeleteVO;
import app.builder.DeleteVOBuilder;
import app.builder.ThemeNotificationBuilder;
import app.resources.ResourceProvider;
import app.preview.callbacks.ResPreviewNavigator;
import ffpm.FFPMHelper;
import wallpaper2.MiscHelpers;
import image.ImageClickListener;

/**
 * Preview page for one resource item, opened through this route path. It handles delete, exchange,
 * payment and countdown callbacks, and it writes results back to the hosting activity's intent.
 */
@Route(path = "/BaseRich/main/ResBasePreview")
public class ResBasePreview extends Fragment implements NetworkChangeListener2, DialogButtonListener, EditDeleteCallback,
        GoldPaymentCallback, SaleCountdownLayout.SaleCountdownEndCallback, ResPreviewEventListener, ExchangeCallback, FooterNewView.FootViewTipChangeListener, SnackBarActionCallback, LoadLocalDataTask.PreViewCallbacks, CashRedeemListener, ContinueCallback, com.evmerel.theme.service.VipPurchaseCallback, SpanClickListener, MessageHandler2, ImageClickListener, ResRecyclerViewScrollListener.ScrollCallback, LoadMoreListener, RetryClickListener, IncidentCallback, DetailsPageBottomButtonView.ButtonClickNotificationEvent, View.OnClickListener, FreePickUpBottomWindow.GoldCoinExchangeCallback, ExchangeUpBottomWindow.CallBack, GoldCallback, ResponsiveHost {
    public Dialog mResourceUpdateDialog;
    public long lastActionTime;
    public FreePickUpBottomWindow mFreePickUpBottomWindow;
    public ExchangeUpBottomWindow mExchangeUpBottomWindow;
    public ResPreviewNavigator mPreviewNavigator;
    public Context context = null;
    public FragmentActivity activity = null;
    public ResPreviewBasicInfoLayout resPreviewBasicInfoLayout = null;
    public ResPreviewDescriptionLayout descriptionLayout = null;
    public View actionView = null;
    public boolean fromExternal = false;
    public int resType = 1;
    public int listType = 1;
    public String fromPackage = "";
    public String packageId = "";
    public String pageFrom = "";
    public String resName = "";
    public ThemeItem mThemeItem = null;
    public boolean hasPayed = false;
    /**
     * -1 until a fold state is recorded. deleteEnd treats state 6 differently for external
     * launches.
     */
    public int lastFoldState = -1;
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    public FooterStateController bottomBar = null;
    public ThemeExchanger mExchangeDialogManager = null;
    public boolean isExchange = false;
    public String redeemCode = "";
    public LoadLocalDataTask loadLocalDataTask = null;
    /**
     * Read and then cleared by exchangeSetResult.
     */
    public boolean exitRequested;
    public long loadStartTime;
    public ResourceProvider resManager;
    public int authorizeType;
    public boolean delIconClicked;
    public boolean isFirstLoad;
    public View rootView;

    // Copies the widget file, key file, description and etc folder out of the itz package into the data install path
    public ResApplyManager.Result copyWidgetFiles(int resType, String filename, String resId, String widgetId) {
        ResApplyManager.Result result = ResApplyManager.Result.FAILED;
        // All three values are needed to build paths and zip entry names. A missing one is
        // reported with code 1 and returns FAILED without touching disk.
        if (TextUtils.isEmpty(filename) || TextUtils.isEmpty(resId) || TextUtils.isEmpty(widgetId)) {
            ThemeLog.d("ResBasePreview", "apply widget:filename or widgetId or resId is null");
            ArrayList<String> args = new ArrayList<String>();
            args.add(String.valueOf(1));
            args.add(String.valueOf(resType));
            args.add(widgetId);
            args.add(filename);
            args.add(resId);
            FFPMHelper.getInstance().reportFFPMData("10003_60", 3, 1, args);
            return result;
        }
        ZipFile zipFile = null;
        InputStream widgetInput = null;
        FileOutputStream widgetOutput = null;
        InputStream keyInput = null;
        FileOutputStream keyOutput = null;
        InputStream descriptionInput = null;
        FileOutputStream descriptionOutput = null;
        String dataInstallPath = "";
        String dir = "";
        String widgetDir = "";
        try {
            File itz = new File(filename);
            ThemeLog.d("ResBasePreview", "filename = " + filename + " srcFile=" + itz + " widgetId=" + widgetId);
            if (itz.exists()) {
                zipFile = new ZipFile(itz);
                dataInstallPath = InstallPathUtils.getDataInstallPath(16);
                dir = dataInstallPath + resId + "/";
                widgetDir = dir + "widget/";

                // mkdir makes only the last path level, so the install root, the resource dir and
                // the widget dir are created in that order. Permissions are applied whether a dir
                // is new or already existed. If mkdir fails, chmod is skipped and the later copy
                // throws into the catch below.
                File file = new File(dataInstallPath);
                if (!file.exists()) {
                    file.mkdir();
                    if (file.exists()) {
                        ThemeUtils.chmodDir(file);
                    }
                } else {
                    ThemeUtils.chmodDir(file);
                }
                File resDir = new File(dir);
                if (!resDir.exists()) {
                    resDir.mkdir();
                    if (resDir.exists()) {
                        ThemeUtils.chmod(resDir);
                    }
                } else {
                    ThemeUtils.chmod(resDir);
                }
                File widgetDirFile = new File(widgetDir);
                if (!widgetDirFile.exists()) {
                    widgetDirFile.mkdir();
                    if (widgetDirFile.exists()) {
                        ThemeUtils.chmod(widgetDirFile);
                    }
                } else {
                    ThemeUtils.chmod(widgetDirFile);
                }
                // A file already present is kept as it is. Nothing here overwrites, so a stale
                // copy stays until it is removed elsewhere.
                File widgetFile = new File(widgetDir, widgetId);
                if (widgetFile.exists()) {
                    ThemeLog.d("ResBasePreview", "apply widget:widgetDestFile exists");
                } else {
                    // A missing entry returns FAILED, but files copied earlier in this call are
                    // left on disk.
                    ZipEntry widgetEntry = zipFile.getEntry("widget/" + widgetId);
                    if (widgetEntry != null) {
                        widgetInput = zipFile.getInputStream(widgetEntry);
                        widgetOutput = new FileOutputStream(widgetFile);
                        copyStream(widgetInput, widgetOutput);
                        ThemeLog.d("ResBasePreview", "apply widget:copy widget file");
                    } else {
                        ThemeLog.d("ResBasePreview", "apply widget:widgetEntry is null");
                        return result;
                    }
                }
                ThemeLog.d("ResBasePreview", "copyWidgetFiles : apply Widget File Path = " + widgetFile.getAbsolutePath());
                // The key file and description.xml go in the resource dir, not in the widget dir.
                File keyFile = new File(dir, "key");
                if (keyFile.exists()) {
                    ThemeLog.d("ResBasePreview", "apply widget keyFile exists");
                } else {
                    ZipEntry keyEntry = zipFile.getEntry("key");
                    if (keyEntry != null) {
                        keyInput = zipFile.getInputStream(keyEntry);
                        keyOutput = new FileOutputStream(keyFile);
                        copyStream(keyInput, keyOutput);
                        ThemeLog.d("ResBasePreview", "apply widget:copy keyFile");
                    } else {
                        ThemeLog.d("ResBasePreview", "apply widget keyEntry is null1");
                        return result;
                    }
                }
                File descriptionFile = new File(dir, "description.xml");
                if (descriptionFile.exists()) {
                    ThemeLog.d("ResBasePreview", "apply widget:descriptionFile exists");
                } else {
                    ZipEntry descriptionEntry = zipFile.getEntry("description.xml");
                    if (descriptionEntry != null) {
                        descriptionInput = zipFile.getInputStream(descriptionEntry);
                        descriptionOutput = new FileOutputStream(descriptionFile);
                        copyStream(descriptionInput, descriptionOutput);
                        ThemeLog.d("ResBasePreview", "apply widget:copy descFile");
                    } else {
                        ThemeLog.d("ResBasePreview", "apply widget descriptionEntry is null1");
                        return result;
                    }
                }
                File etcFile = new File(widgetDir, "etc");
                if (etcFile.exists()) {
                    ThemeLog.d("ResBasePreview", "apply widget:etc exists");
                } else {
                    copyEtcFiles(itz.getPath(), dir);
                }
                // Permissions on the resource dir are set only after every copy has succeeded.
                ApplyThemeUtils.chmodFile(resDir);
            } else {
                ThemeLog.d("ResBasePreview", "itz file not exists");
                return result;
            }
        } catch (Exception e) {
            ThemeLog.e("ResBasePreview", "apply widget:" + e.getMessage());
            ArrayList<String> args = new ArrayList<String>();
            args.add(String.valueOf(2));
            args.add(VLog.getStackTraceString(e));
            args.add(ThemeFileUtils.getFileOwnerInfoFromPath(ThemeApp.getInstance(), dataInstallPath).toString());
            args.add(ThemeFileUtils.getFileOwnerInfoFromPath(ThemeApp.getInstance(), dir).toString());
            args.add(ThemeFileUtils.getFileOwnerInfoFromPath(ThemeApp.getInstance(), widgetDir).toString());
            args.add(resId);
            FFPMHelper.getInstance().reportFFPMData("10003_60", 3, 1, args);
            return result;
        } finally {
            VivoIoUtils.closeSilently(widgetInput);
            VivoIoUtils.closeSilently(widgetOutput);
            VivoIoUtils.closeSilently(keyInput);
            VivoIoUtils.closeSilently(keyOutput);
            VivoIoUtils.closeSilently(descriptionInput);
            VivoIoUtils.closeSilently(descriptionOutput);
            VivoIoUtils.closeSilently(zipFile);
        }
        // Reached only when the itz exists and the widget, key and description are either present
        // or copied.
        return ResApplyManager.Result.SUCCESS;
    }

    @Override
    public void countdownEnd() {
        // Skips refreshing the buttons while the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }
        initBtnState();
    }

    public final void setDescriptionVisible(boolean z) {
        if (z) {
            if (descriptionLayout == null) {
                // The stub can be inflated only once and leaves the hierarchy after that. The
                // inflated layout is cached so later calls only toggle its visibility.
                ViewStub descriptionTipsStub = rootView.findViewById(R.id.preview_description_layout_stub);
                if (descriptionTipsStub != null) {
                    descriptionLayout = (ResPreviewDescriptionLayout) descriptionTipsStub.inflate();
                    if (resPreviewBasicInfoLayout != null) {
                        resPreviewBasicInfoLayout.setGridIndentListener(new PreviewMultiCallback(this, 6));
                    }
                    actionView = descriptionLayout.findViewById(R.id.description_div_view);
                    // For resType 12 the divider is hidden but still tinted for night mode below.
                    if (this.resType == 12) {
                        actionView.setVisibility(View.GONE);
                    }
                    ThemeUtils.setNightMode(actionView, 0);
                }
            }
            if (descriptionLayout != null) {
                descriptionLayout.setVisibility(View.VISIBLE);
            }
        } else if (descriptionLayout != null) {
            descriptionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void deleteEnd() {
        if (mThemeItem != null) {
            ThemeLog.i("ResBasePreview", "25_ResChangedEventMessage, ResId : " + mThemeItem.getResId());
        }
        ResDelOrApplyReceiverManager.notifyResDel(context, mThemeItem);

        String usingId = ThemeUtils.getCurrentUseId(resType, true, ThemeUtils.isTryuseRes(mThemeItem.getRight()));
        ThemeLog.v("ResBasePreview", TextHelper.newBuilderThree("deleteEnd usingId:", usingId, ", id:").append(mThemeItem.getPackageId()).append(",right:").append(mThemeItem.getRight()).toString());

        if (activity == null) {
            activity = getActivity();
        }
        Intent intent = activity.getIntent();
        // The deleted item is also placed on the activity's own intent, so the delete manager and
        // the result returned to the caller read the same data.
        intent.putExtra("delete", true);
        intent.putExtra("usingId", usingId);
        intent.putExtra("themeItem", mThemeItem);

        if (resManager != null && resManager.getResFuncMgr() != null) {
            ResDeleteMgr deleteManager = (ResDeleteMgr) resManager.getResFuncMgr();
            Context context = getContext();
            DeleteVO deleteVO = new DeleteVOBuilder().setIntentData(intent).build();
            deleteManager.deleteRes(context, null, deleteVO);
        }
        // collectSetResult runs before exchangeSetResult, so the extras written last are the ones
        // the caller receives.
        collectSetResult();
        exchangeSetResult();
        if (resListInfo.subListType == 15) {
            BusinessAbilityHelper.notifyDiyResourceChanged(context);
        }
        // When a type 4 resource that is currently in use is deleted, a follow-up action runs
        // after 2000 ms and the preview is not finished here. Any other deletion sends a change
        // event at once.
        if (resType == 4 && TextUtils.equals(usingId, mThemeItem.getPackageId())) {
            ThemeApp.getInstance().getHandler().postDelayed(new PreviewActionRunnable(this, 2), 2000);
        } else if (mThemeItem != null) {
            sendThemeNotification(new ThemeNotificationBuilder().setResChangeEvent(1, mThemeItem).build());
        }
        // An external launch with fold state other than 6 ends the whole task with
        // RESULT_CANCELED. Otherwise the preview finishes, except in the delayed in-use type 4
        // case above.
        if (fromExternal && lastFoldState != 6) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finishAffinity();
        } else if (resType != 4 || !TextUtils.equals(usingId, mThemeItem.getPackageId())) {
            finishPreview(activity);
        }
    }

    public void dismissResourceUpdateDialog() {
        // The reference is dropped only after a dialog that is showing gets dismissed. A dialog
        // that is not showing keeps its reference.
        if (mResourceUpdateDialog == null || !mResourceUpdateDialog.isShowing()) {
            return;
        }
        mResourceUpdateDialog.dismiss();
        mResourceUpdateDialog = null;
    }
    @Override
    public void doAgreeClick() {
    }

    @Override
    public void doDelIconClick() {
        delIconClicked = true;
    }

    @Override
    public void doIntentClick() {
    }

    @Override
    public void doSnackBarContentClick() {

    }

    public final void updateVipTip(int i) {
        if (rootView == null) {
            return;
        }
        if (mThemeItem != null) {
            MarqueeTextView tvFootViewVipTip = rootView.findViewById(R.id.tv_foot_view_vip_tip);
            tvFootViewVipTip.setText(getResources().getText(R.string.vip_exclusive));
            // On a pad the tip is always hidden, whatever visibility is passed in.
            if (CommonUtils2.getInstance().isPad()) {
                tvFootViewVipTip.setVisibility(View.GONE);
                return;
            }
            // A VIP-exclusive item shows the tip as requested and records whether it is meant for
            // VIP use. An item without VIP free use always hides it. A free-use item shows the
            // zero-price text with the requested visibility.
            if (isVipExclusive()) {
                tvFootViewVipTip.setText(getResources().getText(R.string.vip_exclusive));
                mThemeItem.setIntendedForVipUse(i == View.VISIBLE);
            } else if (mThemeItem == null || !mThemeItem.isVipFreeUse()) {
                i = View.GONE;
            } else {
                tvFootViewVipTip.setText(getResources().getText(R.string.open_vip_0_yuan));
            }
            tvFootViewVipTip.setVisibility(i);
        }
    }

    @Override
    public void editBtnClick() {

    }

    @Override
    public void exchangeFail(String errorCode) {
        FFPMHelper.getInstance().reportFFPMData("10003_21", 2, 1, 1, errorCode);
        DataGatherUtils.reportExchangeFail(errorCode);

        // Nothing is shown or changed once the activity is finishing. The exchange flag is cleared
        // only for error codes the manager treats as resettable.
        if (mExchangeDialogManager != null && !activity.isFinishing()) {
            mExchangeDialogManager.showExchangeFailDialog(getContext(), errorCode);
            if (mExchangeDialogManager.isResetExchangeStatus(errorCode)) {
                isExchange = false;
            }
            initBtnState();
        }
    }

    @Override
    public void exchangeOnClick(int i) {
        MiscHelpers.logInt("exchangeOnClick: windowType = ", i, "ResBasePreview");
        // Window type 1 starts a cash redeem order, but only while the payment manager for
        // authorizeType is not released. Type 2 downloads the owned resource and closes both
        // bottom windows.
        if (i == 1 && !BusinessAbilityHelper.isPaymentManagerReleased(authorizeType)) {
            BusinessAbilityHelper.startCashRedeemOrder(authorizeType, getContext(), mThemeItem, this);
        } else if (i == 2 && mThemeItem != null) {
            ThemeLog.v("ResBasePreview", "exchangeOnClick : startDownloadRes");
            startDownloadRes("own", mThemeItem.getHasUpdate());

            if (mExchangeUpBottomWindow != null) {
                mExchangeUpBottomWindow.hidePurchaseLayout();
            }
            if (mFreePickUpBottomWindow != null) {
                mFreePickUpBottomWindow.hidePurchaseLayout();
            }
        }
    }

    public void exchangeSetResult() {
        Activity activity = this.activity;
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                intent.putExtra("delete", false);
                intent.putExtra("exchangeStatus", this.isExchange);
                intent.putExtra("fromClickBack", this.exitRequested);
                // Flags 1 and 2 are the read and write URI permission grants. Removing them keeps
                // the result intent from passing on any URI grants it came in with.
                intent.removeFlags(1);
                intent.removeFlags(2);
                this.activity.setResult(Activity.RESULT_OK, intent);
            }
        }
        // Cleared even when there is no activity or intent, so a back request is reported at most
        // once.
        this.exitRequested = false;
    }

    @Override
    public void exchangeSuccess() {
        // The paid and exchange state is set on both the fields and the item before
        // updatePayedState and refreshBottomButtons read it.
        if (mExchangeDialogManager != null && !activity.isFinishing()) {
            mExchangeDialogManager.showExchangeSuccessDialog(getContext(), mThemeItem);
            hasPayed = true;
            isExchange = false;
            mThemeItem.setHasPayed(true);
            mThemeItem.setIsExchange(isExchange);
            updatePayedState();
            // Once the item is bought, any running try-use timer and its notification are
            // cancelled.
            if (mThemeItem.getIsTryUsing()) {
                if (ContextUtils2.isContextValid(this)) {
                    TryUseUtils.cancelTryUseTimer(getContext(), resType);
                }
                BusinessAbilityHelper.canelNotification(mThemeItem.getCategory());
            }
            refreshBottomButtons();
            ThemeLog.d("ResBasePreview", "mThemeItem getPackageId" + mThemeItem.getPackageId());
            bottomBar.setExchangeCanDownloadView(mThemeItem);
            VivoDataReporter.getInstance().reportExchange("045|002|139|064", fromPackage, redeemCode, -1, -1);
            // The download starts only after the UI shows the owned state.
            if (shouldAutoDownload()) {
                startDownloadRes("own", mThemeItem.getHasUpdate());
            }
        }
    }
}
