/*
 * Base activity for previewing one resource item. It builds the shared preview screen: a title
 * bar, either a paged or a single preview image, a detail panel with related items, and a footer
 * of action buttons. It reads whether the item is shown in local, online or top-online mode.
 * Footer taps go through one listener per button, which dispatches on the footer's numeric button
 * state to overridable handlers. Preview bitmaps go into the image views and the static
 * mPreviewImages list, with a "preview_image_updated" broadcast, and recycleBitmaps empties both.
 * Network-gated actions show a toast or a mobile-network dialog whose continue callback resumes
 * the action by request code.
 */
package com.evmerel.theme.base;

import com.evmerel.theme.utils.LayoutCacheUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.font.BBKFontRes;
import com.evmerel.theme.net.MobileNetworkState;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.theme.BbkThemeRes;
import com.evmerel.theme.unlock.BBKUnlockRes;
import com.evmerel.theme.utils.CacheImage;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.BBKTabTitleBarOld;
import com.evmerel.theme.widget.FooterView;
import com.evmerel.theme.utils.HomeKeyUtils;
import com.evmerel.theme.widget.ImageView2;
import com.evmerel.theme.widget.MultiScreenView;
import com.evmerel.theme.widget.PreviewDetailLayout;
import com.evmerel.theme.widget.ResourceScrollView;
import com.evmerel.theme.widget.VivoIndicatorLayout;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BasePreview extends VivoBaseActivity implements MultiScreenView.MultiScreenCallback, MultiScreenView.OnImageItemClickListener, MobileNetworkState.Callbacks, View.OnClickListener {
    private static final String TAG = "BasePreview";
    /**
     * Stays null until initResolution assigns this activity. Every toast helper, the network
     * dialogs and the screen builders read it, so initResolution must run before any of them.
     */
    protected Context mContext = null;
    /**
     * Created in initResolution. Its dialog reports back through mobileContinueCallback with the
     * request code given to showMobileNetworkDialog, and onDestroy releases its callback, so
     * onDestroy also depends on initResolution having run.
     */
    protected MobileNetworkState mNetworkState;
    protected ResourceScrollView mResourceView;
    protected TextView mNoNetworkView;
    protected RelativeLayout mLoadLayout;

    /**
     * Paged preview container. It starts invisible, and initScreenView shows it or the single
     * image depending on isOnlyOneScreen.
     */
    protected MultiScreenView screenView;
    protected ImageView2 singlePreviewImage;
    protected VivoIndicatorLayout mVivoIndicator;
    protected PreviewDetailLayout mDetailLayout;
    protected BBKTabTitleBarOld mTitleView;
    protected FooterView mFooterView;
    /**
     * Set through setTryUseBtnVisibility. In footer state 27 it decides whether a left tap starts
     * try-use or charge, and whether setChargeUndownloadView attaches the right-button listener.
     */
    protected boolean mTryUseFlag;

    /**
     * Storage helper used for mount checks, free-space checks and the online cache paths.
     */
    protected StorageManagerWrapper mInstance;

    /**
     * Connection type captured each time a new intent arrives.
     */
    protected int oldNetworkState;

    /**
     * Gates only the verbose storage logs in isEnoughSpace.
     */
    private final static boolean DEBUG = true;

    /**
     * Launch mode as read in onNewIntent. While it is still the empty string, initPreTwoScreens
     * matches no branch and returns false without building screens.
     */
    protected String mState = "";
    protected String mUrlSuffix = "";
    protected String startedBy = null;
    protected ThemeUriUtils mThemeUriUtils = null;

    protected CacheImage mCacheImage;

    /**
     * Image views currently in the preview, in screen order, so index i is screen i.
     * recycleBitmaps frees the bitmaps behind them and clears the list.
     */
    protected ArrayList<ImageView2> mPreviewImage = new ArrayList<ImageView2>();
    /**
     * Static list shared by every instance of this activity. It holds the bitmaps currently shown
     * and is replaced, padded or appended to whenever previews change, each time followed by a
     * broadcast.
     */
    public static ArrayList<Bitmap> mPreviewImages = new ArrayList<Bitmap>();

    protected int mFromFileManager=-1;

    /**
     * Numeric resource type from setThemeType. It picks which resource singletons are fetched, and
     * type 4 always hides the page indicator.
     */
    public int mThemeType;

    protected ThemeItem mThemeItem;

    protected BbkThemeRes mThemeRes;
    protected BBKFontRes mFontRes;
    protected BBKUnlockRes mUnlockRes;
    protected LocalResLoader mResLoader;

    /**
     * onNewIntent leaves at most one of these two true: "online" sets isOnline, "top_online" sets
     * isTopOnline, and "local" or "inner_unlock" clears both.
     */
    protected boolean isOnline = false;
    protected boolean isTopOnline = false;

    /**
     * One listener per footer button. Each reads the footer state at tap time, so the same
     * listener object stays valid across every state change.
     */
    protected View.OnClickListener mLeftButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            handleLeftButtonClick();
        }
    };

    protected View.OnClickListener mRightButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            handleRightButtonClick();
        }
    };

    protected View.OnClickListener mCenterButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            handleCenterButtonClick();
        }
    };


    /**
     * The no-title feature is requested before setContentView, which Android requires. The
     * "TryUse_Bought" extra adds private window flags through HomeKeyUtils before the layout is
     * inflated and the views are bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        Intent intent = this.getIntent();
        if (null != intent) {
            boolean tryUseBought = intent.getBooleanExtra("TryUse_Bought", false);
            if (tryUseBought) {
                HomeKeyUtils.addPrivateFlags(getWindow());
            }
        }
        setContentView(R.layout.common_preview_layout);
        initBaseView();
    }

    /**
     * Re-reads the launch mode, the launcher tag and the connection type from the new intent. A
     * state value outside the four known ones leaves both online flags unchanged.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            mState = intent.getStringExtra("state");
            startedBy = intent.getStringExtra("started_by");
            oldNetworkState = NetworkUtilities.getConnectionType(ThemeApp.getInstance());
            if (mState.equals("local")) {
                isOnline=false;
                isTopOnline=false;
                mFromFileManager = intent.getIntExtra("from", -1); //判断是否是文件管理应用发起的
            } else if (mState.equals("online") || mState.equals("top_online")) {
                if (mState.equals("online")) {
                    isOnline = true;
                    isTopOnline = false;
                } else if (mState.equals("top_online")) {
                    isOnline = false;
                    isTopOnline = true;
                }
            } else if (mState.equals("inner_unlock")) {
                isOnline=false;
                isTopOnline=false;
            }

        }
    }

    /**
     * Assumes initResolution created mNetworkState and initBaseView bound mDetailLayout, since
     * both are dereferenced without a check.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        ThemeUtils.fixInputMethodManagerLeak(mContext);
        mNetworkState.releaseCallback();
        mDetailLayout.release();
    }

    /**
     * Binds views from common_preview_layout. Both preview containers start invisible so that
     * nothing shows until initScreenView picks single or paged mode.
     */
    public void initBaseView() {
        mTitleView = (BBKTabTitleBarOld) findViewById(R.id.titlebar);
        mTitleView.setTitleTabVisible(false);
        mTitleView.setLeftButtonEnable(true);
        mTitleView.setLeftButtonBackground(R.drawable.vigour_btn_title_back_center_personal_light);
        // Back in the title bar frees the preview bitmaps before finishing, the same as
        // onBackPressed.
        mTitleView.setLeftButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                recycleBitmaps();
                finish();
            }

        });

        screenView = (MultiScreenView)findViewById(R.id.preview_images);
        // Registering this activity as the callback is what drives screenChanged and thus the page
        // indicator.
        screenView.registerCallback(this);
        screenView.setVisibility(View.INVISIBLE);
        screenView.setOnImageItemClickListener(this);

        singlePreviewImage = (ImageView2) findViewById(R.id.single_preview_image);
        singlePreviewImage.setVisibility(View.INVISIBLE);
        singlePreviewImage.setOnClickListener(this);

        mVivoIndicator = (VivoIndicatorLayout) findViewById(R.id.vivo_indicator);
        screenView.setIndicator(mVivoIndicator.getVivoAnimIndicator());

        mDetailLayout = (PreviewDetailLayout) findViewById(R.id.detail_layout);
        // The tapped item is stored in mThemeItem first, so that a later continue from the mobile
        // dialog (request code 0) can reopen it.
        mDetailLayout.setOnItemClick(new PreviewDetailLayout.OnItemClickListener(){
            @Override
            public void onItemClick(ThemeItem item, int pos) {
                mThemeItem = item;
                if (ThemeUtils.isNetworkConnected(ThemeApp.getInstance())) {
                    showRelatePreview(mThemeItem, pos);
                } else {
                    if (ThemeUtils.needShowMobileDialog(ThemeApp.getInstance())) {
                        // Request code 0 is mapped back to showRelatePreview in
                        // mobileContinueCallback.
                        mNetworkState.showMobileNetworkDialog(mContext, 0);
                    } else {
                        NetworkUtilities.showNetToast(mContext, R.string.network_err);
                    }
                }
            }
        });
        mFooterView = (FooterView) findViewById(R.id.footer_view);
        mResourceView = (ResourceScrollView) findViewById(R.id.resource_scrollview);
        mNoNetworkView = (TextView) findViewById(R.id.no_network_connected);
        mLoadLayout = (RelativeLayout) findViewById(R.id.load_layout);

        // Title bar clicks are handed to the scroll view as its listener.
        mTitleView.setTitleClickListener(mResourceView);
    }

    /**
     * Fills mContext and the shared helpers. It then calls recycleBitmaps so bitmaps left in the
     * static list by an earlier preview are freed before new ones arrive.
     */
    public void initResolution(){
        mContext = this;
        mInstance = StorageManagerWrapper.getInstance(mContext.getApplicationContext());
        mCacheImage = CacheImage.getInstance(mContext.getApplicationContext());
        mThemeUriUtils = ThemeUriUtils.getInstance(mContext);
        mNetworkState = new MobileNetworkState(this);
        recycleBitmaps();
    }

    /**
     * For example, type 1 fetches both theme and unlock resources, 5 only unlock, 4 only font and
     * 3 only theme. Any other value fetches none but still creates the loader and passes the type
     * to the detail panel, which must already be bound.
     */
    protected void setThemeType(int themeType){
        mThemeType = themeType;
        if (mThemeType == 1) {
            mThemeRes = BbkThemeRes.getInstances(null);
            mUnlockRes = BBKUnlockRes.getInstances(null);
        } else if (mThemeType == 5) {
            mUnlockRes = BBKUnlockRes.getInstances(null);
        } else if (mThemeType == 4) {
            mFontRes = BBKFontRes.getInstances(null);
        } else if (mThemeType == 3) {
            mThemeRes = BbkThemeRes.getInstances(null);
        }
        mResLoader = new LocalResLoader(null, themeType);
        mDetailLayout.setThemeType(mThemeType);
    }

    protected void setLocalDetailView(ThemeItem item) {
        mDetailLayout.setLocalDetailView(item);
    }

    /**
     * Maps the footer state to a left-button action. For example, states 3, 4, 6, 23, 24 and 25
     * all apply the item. In state 27 the action is try-use when mTryUseFlag is set and charge
     * otherwise. Unlisted states ignore the tap.
     */
    private void handleLeftButtonClick() {
        switch (getBtnState()) {
            case 1:
                handleDownloadButtonClick();
                break;
            case 2:
                handleDownloadingButtonClick();
                break;
            case 3:
            case 4:
            case 6:
            case 23:
            case 24:
            case 25:
                handleApplayButtonClick();
                break;
            case 20:
                handleDownloadingPauseButtonClick();
                break;
            case 27:
                if (mTryUseFlag) {
                    handleTryUseButtonClick();
                } else {
                    handleChargeButtonClick();
                }
                break;
            case 28:
                handleChargeDownloadingButtonClick();
                break;
            case 29:
                handleChargeDownloadingPauseButtonClick();
                break;
            case 30:
                handleChargeApplyButtonClick();
                break;
            case 31:
                handleChargeButtonClick();
                break;
            case 34:
                handleChargeUpdateButtonClick();
                break;
            case 37:
            case 39:
                handleChargeFreeLimitButtonClick();
                break;
            default:
                break;
        }
    }

    /**
     * Right-button mapping. States 2 and 20 cancel a download, 3/4/6/24/25 delete, 27 charges,
     * 28/29 cancel a charged download, and 30/31/34/35/39 run the charged delete.
     */
    private void handleRightButtonClick() {
        switch (getBtnState()) {
            case 2:
            case 20:
                handleCancelDownloadButtonClick();
                break;
            case 3:
            case 4:
            case 6:
            case 24:
            case 25:
                handleDeleteButtonClick();
                break;
            case 27:
                handleChargeButtonClick();
                break;
            case 28:
            case 29:
                handleChargeCancelDownloadButtonClick();
                break;
            case 30:
            case 31:
            case 34:
            case 35:
            case 39:
                handleChargeDeleteButtonClick();
                break;
            default:
                break;
        }
    }

    /**
     * Centre-button mapping: state 24 updates, and states 28, 29, 30, 34 and 35 all run the charge
     * handler. Other states ignore the tap.
     */
    private void handleCenterButtonClick() {
        switch (getBtnState()) {
            case 24:
                handleUpdateButtonClick();
                break;
            case 28:
            case 29:
            case 30:
            case 34:
            case 35:
                handleChargeButtonClick();
            default:
                break;
        }
    }

    /**
     * true shows the footer and content and hides the no-network text; false does the reverse.
     * Both paths hide the loading layout, which ends a gotoLoadView.
     */
    protected void updateNoNetworkView(boolean showPreviewPage) {
        if (showPreviewPage) {
            mNoNetworkView.setVisibility(View.GONE);
            mFooterView.setVisibility(View.VISIBLE);
            mResourceView.setVisibility(View.VISIBLE);
        } else {
            mFooterView.setVisibility(View.GONE);
            mResourceView.setVisibility(View.GONE);
            mNoNetworkView.setVisibility(View.VISIBLE);
        }
        mLoadLayout.setVisibility(View.GONE);
    }

    /**
     * Leaves the footer and content visibility as they were; only updateNoNetworkView hides the
     * loading layout again.
     */
    protected void gotoLoadView() {
        mLoadLayout.setVisibility(View.VISIBLE);
        mNoNetworkView.setVisibility(View.GONE);
    }

    /**
     * In this class it only warns when internal storage is not mounted; the download itself is
     * left to an override. The same holds for the apply, try-use and delete handlers below.
     */
    public void handleDownloadButtonClick() {
        if (!mInstance.isInternalStorageMounted()) {
            showSdcardNotAvilableToast();
        }
    }

    public void handleDownloadingButtonClick() {

    }

    public void handleDownloadingPauseButtonClick() {

    }

    public void handleApplayButtonClick() {
        if (!mInstance.isInternalStorageMounted()) {
            showSdcardNotAvilableToast();
        }
    }

    public void handleChargeFreeLimitButtonClick() {

    }

    public void handleTryUseButtonClick() {
        if (!mInstance.isInternalStorageMounted()) {
            showSdcardNotAvilableToast();
        }
    }

    public void handleChargeDownloadingButtonClick() {

    }

    public void handleChargeDownloadingPauseButtonClick() {

    }

    public void handleChargeApplyButtonClick() {

    }

    public void handleChargeUpdateButtonClick() {

    }

    public void handleUpdateButtonClick() {

    }

    public void handleCancelDownloadButtonClick() {

    }

    public void handleDeleteButtonClick() {
        if (!mInstance.isInternalStorageMounted()) {
            showSdcardNotAvilableToast();
        }
    }

    public void handleChargeButtonClick() {

    }

    public void handleChargeCancelDownloadButtonClick() {

    }

    public void handleChargeDeleteButtonClick() {

    }

    /**
     * The same string becomes the detail panel's resource name, the activity title and the title
     * bar text.
     */
    public void setCenterTitle(String title) {
        mDetailLayout.setResName(title);
        setTitle(title);
        mTitleView.setTitle(title);
    }

    /**
     * Online preview runs only with a connection. Offline, request code 3 is passed to the dialog,
     * and mobileContinueCallback turns it back into goOnlinePreview.
     */
    public void setRightButtonText(String text){
        mTitleView.showRightButton();
        mTitleView.setRightButtonEnable(true);
        mTitleView.setRightButtonText(text);
        mTitleView.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ThemeUtils.isNetworkConnected(ThemeApp.getInstance())){
                    goOnlinePreview();
                } else {
                    if (ThemeUtils.needShowMobileDialog(ThemeApp.getInstance())) {
                        mNetworkState.showMobileNetworkDialog(mContext, 3);
                    } else {
                        NetworkUtilities.showNetToast(mContext, R.string.msg_network_error);
                    }
                }
            }
        });
    }

    public void setDetails(ThemeItem item){
        mDetailLayout.setDetails(item);
    }

    /**
     * This and the toast helpers below read mContext, so they must not run before initResolution.
     */
    public void showNetworkErrorToast() {
        String errTitle = mContext.getResources().getString(R.string.network_err);
        Toast.makeText(mContext, errTitle, Toast.LENGTH_SHORT).show();
    }

    protected void goOnlinePreview() {

    }

    protected void startGetAuthorize() {

    }

    protected void startTryuseDownload() {

    }

    protected void showSdcardNotEnoughToast() {
        String errTitle = mContext.getResources().getString(R.string.sdcard_not_enough);
        Toast.makeText(mContext, errTitle, Toast.LENGTH_SHORT).show();
    }

    protected void showSdcardNotAvilableToast() {
        String errTitle = mContext.getResources().getString(R.string.sdcard_absent);
        Toast.makeText(mContext, errTitle, Toast.LENGTH_SHORT).show();
    }

    protected void showWaitToDownloadToast() {
        String errTitle = mContext.getResources().getString(R.string.wait_to_download);
        Toast.makeText(mContext, errTitle, Toast.LENGTH_SHORT).show();
    }

    protected void showFileNotFindToast() {
        String errTitle = mContext.getResources().getString(R.string.install_file_not_find);
        Toast.makeText(mContext, errTitle, Toast.LENGTH_SHORT).show();
    }

    protected void showDeleteFileNotFindToast() {
        String errTitle = mContext.getResources().getString(R.string.delete_file_not_find);
        Toast.makeText(mContext, errTitle, Toast.LENGTH_SHORT).show();
    }

    protected void showApplySuccessToast() {
        String errTitle = mContext.getResources().getString(R.string.toast_apply_success);
        Toast.makeText(mContext, errTitle, Toast.LENGTH_SHORT).show();
    }

    protected void showApplyFailedToast() {
        String errTitle = mContext.getResources().getString(R.string.toast_apply_fail);
        Toast.makeText(mContext, errTitle, Toast.LENGTH_SHORT).show();
    }

    protected void showPaymentAuthorizeFailedToast() {
        String errTitle = mContext.getResources().getString(R.string.payment_authorize_fail_toast);
        Toast.makeText(mContext, errTitle, Toast.LENGTH_SHORT).show();
    }

    public void showInfoToast(int resId) {
        String info = mContext.getResources().getString(resId);
        Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
    }

    /**
     * A size made only of digits is treated as a byte count and replaced by a readable unit string
     * from Formatter. For example, "2048" becomes a kilobyte string. A string such as "3.2MB"
     * passes through unchanged, and a digit string too long for a long keeps its raw form after
     * the caught parse error. A null author becomes the "unknown" string, and count is passed
     * through as is.
     */
    protected void setTotalThemeDetail(String authon, String size, String count){
        if (size != null && !TextUtils.isEmpty(size)) {
            if (TextUtils.isDigitsOnly(size)) {
                try {
                    size = Formatter.formatFileSize(mContext, Long.parseLong(size));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (authon == null) {
            authon = getResources().getString(R.string.unknown);
        }

        mDetailLayout.setSizeText(size);
        mDetailLayout.setDownloadTimesText(count);
        mDetailLayout.setPreviewDetails(authon, size);
    }

    protected void setDefaultDetails(){
        mDetailLayout.setAthorText(getResources().getString(R.string.default_author));
        mDetailLayout.setSizeText(getResources().getString(R.string.default_size));
    }

    /**
     * Tries the cache for the current mode. On a miss it still lays out placeholder screens: 1 in
     * single-screen mode, otherwise 2. Returns true only when a cache list came back; modes other
     * than local, online and top_online build nothing and return false.
     */
    protected boolean initPreTwoScreens() {
        boolean hasLoadBitmap = false;
        if (mState.equals("local")) {
            ArrayList<Bitmap> bitmaps = readPreviewLocalCache();
            if (bitmaps == null) {
                hasLoadBitmap = false;
                initScreenView(screenView.isOnlyOneScreen()?1:2, null);
            } else {
                hasLoadBitmap = true;
                initScreenView(bitmaps.size(), bitmaps);
            }
        } else if (mState.equals("online") || mState.equals("top_online")) {
            ArrayList<Bitmap> bitmaps = readPreviewOnlineCache();
            if (bitmaps == null) {
                hasLoadBitmap = false;
                initScreenView(screenView.isOnlyOneScreen()?1:2, null);
            } else {
                hasLoadBitmap = true;
                initScreenView(bitmaps.size(), bitmaps);
            }
        }
        return hasLoadBitmap;
    }

    /**
     * Returns null in this class, so initPreTwoScreens takes its placeholder path unless an
     * override supplies bitmaps.
     */
    public ArrayList<Bitmap> readPreviewOnlineCache(){
        return null;
    }

    public ArrayList<Bitmap> readPreviewLocalCache(){
        return null;
    }

    /**
     * A count of zero or less returns at once and keeps the current screens. Otherwise the view
     * list is cleared without recycling and rebuilt. In single mode only the first bitmap is used.
     */
    protected void initScreenView(int totalNum, ArrayList<Bitmap> bitmaps){
        ThemeLog.d(TAG, "initScreenView: totalNum is " + totalNum);
        if (totalNum <= 0){
            return;
        }
        mPreviewImage.clear();
        if (screenView.isOnlyOneScreen()){
            singlePreviewImage.setVisibility(View.VISIBLE);
            screenView.setVisibility(View.GONE);
            if (bitmaps == null) {
                setSinglePreviewBitmap(null);
            } else {
                setSinglePreviewBitmap(bitmaps.get(0));
            }
            mPreviewImage.add(singlePreviewImage);
        } else {
            singlePreviewImage.setVisibility(View.GONE);
            screenView.setVisibility(View.VISIBLE);
            screenView.removeAllScreens();
            // Every page shares one LayoutParams sized from the theme preview dimensions.
            int preview_width = (int) mContext.getResources().getDimension(R.dimen.theme_preview_width);
            int preview_height = (int) mContext.getResources().getDimension(R.dimen.theme_preview_height);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(preview_width, preview_height);
            for (int i = 0; i < totalNum; i++){
                ImageView2 view = new ImageView2(mContext);
                view.setLayoutParams(lp);
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                // A slot shows the placeholder when the list is null, shorter than the slot index,
                // or holds a null or recycled bitmap. For example, totalNum 3 with two good
                // bitmaps fills screens 0 and 1 and gives screen 2 the placeholder.
                if (bitmaps == null || bitmaps.size() <= i || bitmaps.get(i) == null || bitmaps.get(i).isRecycled()) {
                    view.setImageResource(R.drawable.no_preview_default);
                } else {
                    // The static field now refers to the caller's own list object, so a later
                    // recycleBitmaps recycles and clears that same list.
                    mPreviewImages = bitmaps;
                    view.setImageBitmap(bitmaps.get(i));
                }
                view.setClickable(true);
                view.setVisibility(View.VISIBLE);
                mPreviewImage.add(view);
                screenView.addScreen(i, view);
            }
        }
    }

    /**
     * Unlike initScreenView, this keeps the existing screens. It only appends placeholder pages
     * while the screen count is below totalNum and never removes any. For example, with 2 screens
     * and totalNum 4 it adds pages 2 and 3, then fills pages 0 to 3.
     */
    protected void updateScreenView(int totalNum, ArrayList<Bitmap> bitmaps){
        ThemeLog.d(TAG, "updateScreenView: totalNum is " + totalNum);
        if (totalNum <= 0){
            return;
        }
        if (screenView.isOnlyOneScreen()){
            if (bitmaps == null) {
                singlePreviewImage.setImageResource(R.drawable.no_preview_default);
            } else{
                // setSinglePreviewBitmap appends to the static list rather than replacing it.
                setSinglePreviewBitmap(bitmaps.get(0));
            }
        } else {
            int screenNum = screenView.getTotalScreen();
            int preview_width = (int) mContext.getResources().getDimension(R.dimen.theme_preview_width);
            int preview_height = (int) mContext.getResources().getDimension(R.dimen.theme_preview_height);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(preview_width, preview_height);
            if (screenNum < totalNum){
                for (int i = screenNum; i < totalNum; i++){
                    ImageView2 view = new ImageView2(mContext);
                    view.setLayoutParams(lp);
                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                    view.setImageResource(R.drawable.no_preview_default);
                    view.setClickable(true);
                    view.setVisibility(View.VISIBLE);
                    mPreviewImage.add(view);
                    screenView.addScreen(i, view);
                }
            }
            // A null list resets the first totalNum views, as far as they exist, to the
            // placeholder.
            if (bitmaps == null){
                for (int i = 0; i < totalNum; i++){
                    if (mPreviewImage.size() > i) {
                        ImageView2 v = mPreviewImage.get(i);
                        v.setImageResource(R.drawable.no_preview_default);
                        screenView.invalidate();
                    }
                }
            } else {
                // The static list is replaced and the broadcast sent before the views change.
                // Slots past the end of either list are left untouched.
                mPreviewImages = bitmaps;
                sendBroadcast(new Intent("preview_image_updated"));
                for (int i = 0; i < totalNum; i++){
                    if (mPreviewImage.size() > i && bitmaps.size() > i) {
                        ImageView2 v = mPreviewImage.get(i);
                        if (v != null){
                            if (bitmaps.get(i) == null || bitmaps.get(i).isRecycled()) {
                                v.setImageResource(R.drawable.no_preview_default);
                            } else {
                                v.setImageBitmap(bitmaps.get(i));
                            }
                            screenView.invalidate();
                        }
                    }
                }
            }
        }
    }

    /**
     * In multi-screen mode an index past the view list is ignored. A valid bitmap is stored at its
     * index in the static list (the full preview reads it by screen), so recycleBitmaps will
     * recycle it.
     */
    protected void updatePreviewImages(int index, Bitmap bitmap) {
        if (screenView.isOnlyOneScreen()) {
            setSinglePreviewBitmap(bitmap);
        } else if (index < mPreviewImage.size()) {
            ImageView2 v = mPreviewImage.get(index);
            if (v != null) {
                if (bitmap == null || bitmap.isRecycled()) {
                    v.setImageResource(R.drawable.no_preview_default);
                } else {
                    // Pads with nulls so that set cannot go out of range. For example, a list of
                    // size 1 and index 3 gains nulls at 1, 2 and 3, and index 3 is then
                    // overwritten.
                    while (mPreviewImages.size() <= index) {
                        mPreviewImages.add(null);
                    }
                    mPreviewImages.set(index, bitmap);
                    sendBroadcast(new Intent("preview_image_updated"));
                    v.setImageBitmap(bitmap);
                }
                screenView.invalidate();
            }
        }
    }

    /**
     * Connection type 0 is the only value treated as offline.
     */
    public boolean hasNetwork(){
        int type = NetworkUtilities.getConnectionType(ThemeApp.getInstance());
        return !(type == 0);
    }

    /**
     * The IllegalArgumentException that unregisterReceiver throws for a receiver not registered is
     * swallowed, so this may be called more than once for the same receiver.
     */
    public void unregisterReceiverSafe(BroadcastReceiver receiver) {
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {

        }
    }

    /**
     * Runs two passes because views and the static list can share bitmaps. The first pass recycles
     * the bitmap behind each view's drawable; a failed cast or a null inside one view is swallowed
     * so the loop goes on. The second pass skips bitmaps the first already recycled, then empties
     * the list.
     */
    protected void recycleBitmaps(){
        if (mPreviewImage != null) {
            for (int i = 0; i < mPreviewImage.size(); i++) {
                try {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) mPreviewImage.get(i).getDrawable();
                    if (null != bitmapDrawable) {
                        if (!bitmapDrawable.getBitmap().isRecycled()) {
                            bitmapDrawable.getBitmap().recycle();
                        }
                    }
                } catch (Exception e) {

                }
            }
            mPreviewImage.clear();
        }
        if (mPreviewImages != null) {
            for (int i = 0; i < mPreviewImages.size(); i++) {
                Bitmap bitmap = mPreviewImages.get(i);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            mPreviewImages.clear();
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onClick(int position) {

    }

    /**
     * The indicator is hidden for more than 10 screens or for type 4. Otherwise it shows the
     * level, for example 3 screens with the current one at 1 gives setLevel(3, 1).
     */
    @Override
    public void screenChanged(MultiScreenView multiScreen, int totalScreen, int currentScreen) {
        if (totalScreen > 10 || mThemeType == 4) {
            mVivoIndicator.setVisibility(View.GONE);
        } else {
            mVivoIndicator.setVisibility(View.VISIBLE);
            mVivoIndicator.setLevel(totalScreen, currentScreen);
        }
    }

    /**
     * Acts only for button_state 1 or below. A non-clickable button shows loading. When clickable,
     * a negative level gives the free undownloaded view, 0 the free-limit view, and a positive
     * level the charged view. For example, level 3 leads to footer state 27 with 3 as its third
     * argument.
     */
    protected void setLeftBtnState(int button_state, boolean leftButtonClickable, int level){
        if (button_state <= 1) {
            if (!leftButtonClickable) {
                setLoadingView();
            } else {
                if (level < 0) {
                    setUndownloadView();
                } else if (level == 0) {
                    setChargeFreeLimitView(level);
                } else {
                    setChargeUndownloadView(level);
                }
            }
        }
    }

    /**
     * This overload acts only for state 0 and does not consider a price level.
     */
    protected void setLeftBtnState(int button_state, boolean leftButtonClickable) {
        if (button_state == 0) {
            if (leftButtonClickable) {
                setUndownloadView();
            } else {
                setLoadingView();
            }
        }
    }

    /**
     * Acts only for button_state 3 or above. A right_button of "try" picks the charged update
     * views (34/35) over the plain ones (24/25), so right_button must not be null in that range.
     */
    protected void setCenterBtnState(int button_state, boolean centerButtonClickable, String right_button, int level) {
        if (button_state >= 3) {
            if (!centerButtonClickable) {
                if (right_button.equals("try")) {
                    setChargeUpdateLoadingView(level);
                } else {
                    setUpdateLoadingView();
                }
            } else {
                if (right_button.equals("try")) {
                    setChargeUpdateView(level);
                } else {
                    setUpdateView();
                }
            }
        }
    }

    /**
     * Marks the detail panel as showing an inner resource. Footer state 23 gets only the left
     * listener, whose handler applies the item.
     */
    protected void setInnerView() {
        if (isNeedSetNewView(23)) {
            mDetailLayout.setInnerResFlag(true);
            mFooterView.setState(23, 0, 0);
            mFooterView.setLeftBtnClickListener(mLeftButtonListener);
        }
    }

    /**
     * Loading state 21 attaches no listeners, and none of the click handlers map it.
     */
    protected void setLoadingView() {
        if (isNeedSetNewView(21)) {
            mFooterView.setState(21, 0, 0);
        }
    }

    protected void setUndownloadView() {
        if (isNeedSetNewView(1)) {
            mFooterView.setState(1, 0, 0);
            mFooterView.setLeftBtnClickListener(mLeftButtonListener);
        }
    }

    /**
     * No isNeedSetNewView guard, so every call pushes the new progress even while the footer
     * already shows state 2. setChargeDownloadingView works the same way.
     */
    protected void setDownloadingView(int progress) {
        mFooterView.setState(2, progress, 0);
        mFooterView.setLeftBtnClickListener(mLeftButtonListener);
        mFooterView.setRightBtnClickListener(mRightButtonListener);
    }

    protected void setDownloadingPauseView() {
        if (isNeedSetNewView(20)) {
            mFooterView.setState(20, 0, 0);
            mFooterView.setLeftBtnClickListener(mLeftButtonListener);
            mFooterView.setRightBtnClickListener(mRightButtonListener);
        }
    }

    protected void setInstallingView() {
        if (isNeedSetNewView(22)) {
            mFooterView.setState(22, 0, 0);
        }
    }

    /**
     * The caller supplies the state. For example, 3, 4 or 6 make a left tap apply the item and a
     * right tap delete it.
     */
    protected void setDownloadedView(int button_state) {
        if (isNeedSetNewView(button_state)) {
            mFooterView.setState(button_state, 0, 0);
            mFooterView.setLeftBtnClickListener(mLeftButtonListener);
            mFooterView.setRightBtnClickListener(mRightButtonListener);
        }
    }

    protected void setUpdateView() {
        if (isNeedSetNewView(24)) {
            mFooterView.setState(24, 0, 0);
            mFooterView.setLeftBtnClickListener(mLeftButtonListener);
            mFooterView.setCenterBtnClickListener(mCenterButtonListener);
            mFooterView.setRightBtnClickListener(mRightButtonListener);
        }
    }

    protected void setUpdateLoadingView() {
        if (isNeedSetNewView(25)) {
            mFooterView.setState(25, 0, 0);
            mFooterView.setLeftBtnClickListener(mLeftButtonListener);
            mFooterView.setCenterBtnClickListener(mCenterButtonListener);
            mFooterView.setRightBtnClickListener(mRightButtonListener);
        }
    }

    /**
     * The right listener is attached only in try-use mode; in state 27 a right tap runs the charge
     * handler.
     */
    protected void setChargeUndownloadView(int charge_money) {
        if (isNeedSetNewView(27)) {
            mFooterView.setState(27, 0, charge_money);
            if (mTryUseFlag) {
                mFooterView.setLeftBtnClickListener(mLeftButtonListener);
                mFooterView.setRightBtnClickListener(mRightButtonListener);
            } else {
                mFooterView.setLeftBtnClickListener(mLeftButtonListener);
            }
        }
    }

    protected void setChargeDownloadingView(int progress, int charge_money) {
        mFooterView.setState(28, progress, charge_money);
        mFooterView.setLeftBtnClickListener(mLeftButtonListener);
        mFooterView.setRightBtnClickListener(mRightButtonListener);
        mFooterView.setCenterBtnClickListener(mCenterButtonListener);
    }

    protected void setChargeDownloadingPauseView(int charge_money) {
        if (isNeedSetNewView(29)) {
            mFooterView.setState(29, 0, charge_money);
            mFooterView.setLeftBtnClickListener(mLeftButtonListener);
            mFooterView.setRightBtnClickListener(mRightButtonListener);
            mFooterView.setCenterBtnClickListener(mCenterButtonListener);
        }
    }

    protected void setChargeTryuseDownloadedView(int charge_money) {
        if (isNeedSetNewView(30)) {
            mFooterView.setState(30, 0, charge_money);
            mFooterView.setLeftBtnClickListener(mLeftButtonListener);
            mFooterView.setRightBtnClickListener(mRightButtonListener);
            mFooterView.setCenterBtnClickListener(mCenterButtonListener);
        }
    }

    protected void setChargeOwnDownloadedView(int charge_money) {
        if (isNeedSetNewView(31)) {
            mFooterView.setState(31, 0, charge_money);
            mFooterView.setLeftBtnClickListener(mLeftButtonListener);
            mFooterView.setRightBtnClickListener(mRightButtonListener);
        }
    }

    protected void setChargeUpdateView(int charge_money) {
        if (isNeedSetNewView(34)) {
            mFooterView.setState(34, 0, charge_money);
            mFooterView.setLeftBtnClickListener(mLeftButtonListener);
            mFooterView.setRightBtnClickListener(mRightButtonListener);
            mFooterView.setCenterBtnClickListener(mCenterButtonListener);
        }
    }

    protected void setChargeUpdateLoadingView(int charge_money) {
        if (isNeedSetNewView(35)) {
            mFooterView.setState(35, 0, charge_money);
            mFooterView.setLeftBtnClickListener(mLeftButtonListener);
            mFooterView.setCenterBtnClickListener(mCenterButtonListener);
            mFooterView.setRightBtnClickListener(mRightButtonListener);
        }
    }

    /**
     * Authorize state 26 attaches no listeners, and no click handler maps it.
     */
    protected void setAuthorizeView() {
        if (isNeedSetNewView(26)) {
            mFooterView.setState(26, 0, 0);
        }
    }

    protected void setChargeFreeLimitView(int charge_money) {
        if (isNeedSetNewView(37)) {
            mFooterView.setState(37, 0, charge_money);
            mFooterView.setLeftBtnClickListener(mLeftButtonListener);
        }
    }

    /**
     * The level goes in the footer's third argument, the slot the other charged views use for
     * charge_money.
     */
    protected void setChargeFreeLimitDownloadedAuthorizeFailedView(int level) {
        if (isNeedSetNewView(39)) {
            mFooterView.setState(39, 0, level);
            mFooterView.setLeftBtnClickListener(mLeftButtonListener);
            mFooterView.setRightBtnClickListener(mRightButtonListener);
        }
    }

    /**
     * Guards the setters above so that re-entering the state the footer already shows does not
     * reset it or its listeners.
     */
    protected boolean isNeedSetNewView(int buttonState) {
        return mFooterView.getBtnState() != buttonState;
    }

    protected int getBtnState() {
        return mFooterView.getBtnState();
    }

    /**
     * Writes the bitmap to path only when no file exists there yet, so an existing cache file is
     * never replaced. Missing parent directories are created, and the file is made readable and
     * writable for all users.
     */
    protected void saveOnlineImageCache(String path, Bitmap b, String packageId, String index) {
        String fileName = packageId + index;
        if (b == null || fileName == null){
            return;
        }
        File file = new File(path);
        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        if (!file.exists()) {
            FileOutputStream fileOutputStream = null;
            BufferedOutputStream bufferedOutputStream = null;
            try {
                file.createNewFile();
                file.setReadable(true, false);
                file.setWritable(true, false);
                fileOutputStream = new FileOutputStream (file);

                if (fileOutputStream != null) {
                    bufferedOutputStream = new BufferedOutputStream(fileOutputStream);

                    if (b != null && bufferedOutputStream != null) {
                        // The second argument is the JPEG quality on Bitmap's 0 to 100 scale.
                        b.compress(Bitmap.CompressFormat.JPEG, 0x5f, bufferedOutputStream);
                        bufferedOutputStream.flush();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    if (bufferedOutputStream != null) {
                        bufferedOutputStream.close();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * A null or empty path, or a file that does not exist or cannot be checked, only shows the
     * not-found toast. Otherwise the image cache entry keyed by the file name is cleared after the
     * delete attempt.
     */
    protected void rmFile(String filePath, String packageId, int type) {
        if (filePath == null || "".equals(filePath)) {
            showDeleteFileNotFindToast();
            return;
        }
        File file = new File(filePath);
        String deletedFileName = file.getName();
        boolean find = false;
        try {
            find = file.exists();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (!find) {
            showDeleteFileNotFindToast();
        } else {
            try {
                file.delete();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            mCacheImage.clearDeletedCache(deletedFileName, type, 0);
        }
    }

    /**
     * defaultSpace is in megabytes and fileSize in bytes, cut to whole megabytes by integer
     * division. Internal space passes only when available minus the file size is above
     * defaultSpace. Otherwise a mounted external volume is checked. For example, 500 MB free
     * internally, a 150 MB file and a defaultSpace of 400 leave 350, which fails, and 1000 MB free
     * externally passes because it is at least 550.
     */
    protected boolean isEnoughSpace(int defaultSpace, int fileSize) {
        boolean result = true;
        try {
            StatFs statFs = new StatFs(mInstance.getInternalVolumePath());
            long availableBlocks = statFs.getAvailableBlocksLong();
            long blockSizeLong = statFs.getBlockSizeLong();
            long availabledSpace = (availableBlocks * blockSizeLong) / (1024 * 1024);
            final int needInternalStorageSize = defaultSpace;
            long space = fileSize / (1024 * 1024);
            if (availabledSpace - space <= needInternalStorageSize) {
                result = false;
                if (DEBUG) {
                    ThemeLog.v(TAG, "internal storage space is not enough");
                }
                if (!mInstance.getExternalVolumePath().equals("")) {
                    if (mInstance.isExternalStorageMounted()) {
                        statFs = new StatFs(mInstance.getExternalVolumePath());
                        availableBlocks = statFs.getAvailableBlocksLong();
                        blockSizeLong = statFs.getBlockSizeLong();
                        availabledSpace = (availableBlocks * blockSizeLong) / (1024 * 1024);
                        if (availabledSpace >= needInternalStorageSize + space) {
                            if (DEBUG) {
                                ThemeLog.v(TAG, "external storage space is enough");
                            }
                            result = true;
                        }
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            result = false;
            ThemeLog.e(TAG, "is space enough exception : " + e.getMessage());
        }
        return result;
    }

    protected void setTryUseBtnVisibility(boolean tryUse) {
        mTryUseFlag = tryUse;
    }

    /**
     * initScreenView and updateScreenView check isOnlyOneScreen on every call to pick their layout
     * branch.
     */
    protected void setOnlyOneScreen() {
        screenView.setOnlyOneScrren();
        mDetailLayout.setOneScreenLayout();
    }

    /**
     * Empty here. It is reached from a related-item tap with that item's position, and from
     * mobileContinueCallback code 0 with position 0.
     */
    protected void showRelatePreview(ThemeItem item, int pos) {}

    /**
     * Runs on GetRecommendListTask's background thread. A successful fetch is cached under
     * "recommendlist/" by package id and then parsed. When the fetch fails, the cached response is
     * parsed instead, and null is returned when there is none. mThemeItem must be set, since its
     * package id keys the cache.
     */
    private ArrayList<ThemeItem> getRecommendList(String params) {
        ArrayList<ThemeItem> recommendList = null;
        InputStream in = NetworkUtilities.doGet(ThemeApp.getInstance(), params, null);
        if (in != null) {
            String responseStr = NetworkUtilities.convertStreamToString(in);
            LayoutCacheUtils.saveListCache(mInstance.getInternalOnlineCachePath(mThemeType) + "recommendlist/", mThemeItem.getPackageId(), responseStr);
            recommendList = JsonParserUtils.getListDatas(responseStr);
        } else {
            String resultStr = LayoutCacheUtils.getCachedOnlineList(mThemeItem.getPackageId(),
                    mInstance.getInternalOnlineCachePath(mThemeType) + "recommendlist/");
            if (resultStr != null && !resultStr.equals("")) {
                recommendList = JsonParserUtils.getListDatas(resultStr);
            }
        }
        return recommendList;
    }

    /**
     * Resumes what the dialog interrupted: 0 reopens the related preview at position 0, 3 opens
     * the online preview, 2 starts authorization and 6 starts a try-use download. Code 1 and
     * unknown codes do nothing.
     */
    @Override
    public void mobileContinueCallback(int requestCode, String witchBtn) {
        if(requestCode == 0){
            showRelatePreview(mThemeItem, 0);
        }else if(requestCode == 3){
            goOnlinePreview();
        }else if(requestCode == 1){

        }else if(requestCode == 2){
            startGetAuthorize();
        }else if(requestCode == 6){
            startTryuseDownload();
        }
    }

    /**
     * Appends rather than replaces, so each call adds to the static list; recycleBitmaps is what
     * empties it.
     */
    private void setSinglePreviewBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            singlePreviewImage.setImageResource(R.drawable.no_preview_default);
        } else {
            mPreviewImages.add(bitmap);
            sendBroadcast(new Intent("preview_image_updated"));
            singlePreviewImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onBackPressed() {
        // Frees the preview bitmaps before the default back handling finishes the activity.
        recycleBitmaps();
        super.onBackPressed();
    }

    /**
     * Loads the related-items list off the main thread. It holds the activity only weakly, so a
     * pending load does not keep a finished activity in memory.
     */
    public static class GetRecommendListTask extends AsyncTask<String, Integer, ArrayList<ThemeItem>> {

        private boolean mCanceled = false;
        private WeakReference<BasePreview> mBasePreviewWeakReference = null;

        public GetRecommendListTask(BasePreview basePreview) {
            this.mBasePreviewWeakReference = new WeakReference<BasePreview>(basePreview);
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected ArrayList<ThemeItem> doInBackground(String... path) {
            // Needs a non-empty first parameter, which getRecommendList sends as the request;
            // otherwise, or after cancellation or once the activity is gone, it yields null.
            if (!mCanceled && path != null && path[0] != null && !path[0].equals("")
                        && mBasePreviewWeakReference != null && mBasePreviewWeakReference.get() != null) {
                return mBasePreviewWeakReference.get().getRecommendList(path[0]);
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<ThemeItem> result) {
            // Hands the result, which may be null, to the detail panel only while the activity and
            // its panel still exist.
            if (!mCanceled && mBasePreviewWeakReference != null && mBasePreviewWeakReference.get() != null
                                && mBasePreviewWeakReference.get().mDetailLayout != null) {
                mBasePreviewWeakReference.get().mDetailLayout.setRecommendList(result);
            }
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onCancelled() {
            // Marks the task cancelled so that the doInBackground and onPostExecute checks skip
            // any further work.
            mCanceled = true;
        }
    }
}
