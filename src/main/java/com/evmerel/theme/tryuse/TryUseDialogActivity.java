/*
 * Runs the full-screen screen shown when a theme (type 1) or font (type 4) trial ends, letting the
 * user end the trial or buy the item. Ending the trial goes back to the previously applied id: for
 * themes, a chain of self-posted handler messages runs eight install steps, and for fonts a single
 * broadcast is sent. Buying goes through PayLoadUtils callbacks, each of which posts a code to
 * MyHandler so that check-bought, order, payment and authorize results are handled in
 * handelMessage; most failures fall back to buyTheme. Boot and delete launches skip the choice
 * dialog and end the trial at once, and onDestroy re-enables status bar expansion and the trial
 * timer unless the purchase was handed to TryUseUtils.buyTheme.
 */
package com.evmerel.theme.tryuse;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmerel.payment.PaymentClient;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.app.AlertDialog;
import com.evmerel.theme.os.app.ProgressDialog;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.payment.utils.AccountUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.payment.utils.KeyUtils;
import com.evmerel.theme.payment.utils.PayIntentUtils;
import com.evmerel.theme.payment.utils.PayLoadUtils;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeItzUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.HomeKeyUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

/**
 * 试用结束弹框
 */
public class TryUseDialogActivity extends Activity implements PayLoadUtils.CallBack {
    private final String TAG = "TryUseDialogActivity";
    /**
     * Set to this in initData; it is used as the Context everywhere and is cast to Activity to
     * start the payment screen.
     */
    private Context mContext = null;
    private Intent mIntent = null;

    /**
     * Shared instance from PayLoadUtils.getInstance; initData registers this activity as its
     * callback, and onDestroy clears the callback and cancels requests so late results do not
     * reach a destroyed screen.
     */
    private PayLoadUtils mPayLoadUtils = null;

    /**
     * Holds whichever dialog is on screen, either the trial-end choice from setupViews or the
     * payment-finished notice; onStop re-shows it and buyTheme and endTryUse dismiss it.
     */
    private AlertDialog mTryUseDialog = null;
    /**
     * Install progress dialog, built once by showInstallProgress and dismissed in onDestroy.
     */
    private AlertDialog mProgressDialog = null;
    /**
     * Bar inside mProgressDialog with max 8, one unit per install step; it stays null until
     * showInstallProgress runs, so startInstall checks it before use.
     */
    private ProgressBar mProgressBar = null;

    /**
     * Spinner shown while checking bought state or authorizing; a new one is created each time a
     * request starts.
     */
    private ProgressDialog mPayDialog = null;

    /**
     * Item to buy, loaded in initData only for normal launches; boot and delete launches leave it
     * null and never reach the payment paths, which all read it.
     */
    private ThemeItem mThemeItem = null;

    //传过来的需要试用的Id  主题uid 或者 字体resId
    private String mId = "";
    /**
     * Type read from the intent: 1 is a theme and 4 is a font, and any other value makes initData
     * finish the activity.
     */
    private int mThemeType = 1;
    //判断第几步
    private int mCurCount = 0;
    //上次的试用主题
    private String mPrevId = "";

    //标记正在登录
    private boolean mIsLogining = false;
    //是否开机自带主题结束
    private boolean mBoot = false;
    //是否是删除后通知重新搭建一个恢复默认的主题来做试用
    private boolean mIsDelete = false;

    //购买标记,用于是否购买成功判断逻辑
    private boolean mTryuseBought = false;

    //应用主题是否结束了
    private boolean mApplyEnd = false;

    //是否注册成功
    private boolean mIsRegister =false;
    //试用时间到，或试用步骤完结后或显示支付结果说明购买流程结束或开始。
    private boolean mEndTryUseOrPaying = false;

    /**
     * Self-posted code that drives one startInstall step; MyHandler still delivers it while
     * finishing so the step chain can complete.
     */
    private static final int MSG_STARTINSTALL_WHAT = 9999;
    /**
     * Codes 10000 to 10011 carry PayLoadUtils callback results to handelMessage; each callback
     * removes any pending copy of its code before posting, so at most one of each is queued.
     */
    private static final int MSG_CHECKBOUGHT_ERROR_WHAT = 10000;
    private static final int MSG_CHECKBOUGHT_FAILED_WHAT = 10001;
    private static final int MSG_CHECKBOUGHT_SUCCESS_WHAT = 10002;
    private static final int MSG_CHECKBOUGHT_VERIFYFAILED_WHAT = 10003;
    private static final int MSG_PAY_ORDER_PRICEERROR_WHAT = 10004;
    private static final int MSG_PAY_ORDER_FAILED_WHAT = 10005;
    private static final int MSG_PAY_ORDER_SUCCESS_WHAT = 10006;
    private static final int MSG_GETAUTHORIZE_ERROR_WHAT = 10007;
    private static final int MSG_GETAUTHORIZE_NOPERMISSION_WHAT = 10008;
    private static final int MSG_GETAUTHORIZE_SUCCESS_WHAT = 10009;
    private static final int MSG_CHECKPAYMENT_FAILED_WHAT = 10010;
    private static final int MSG_CHECKPAYMENT_SUCCESS_WHAT = 10011;

    //安装一共走8个步骤
    private static final int MAXNEXT = 8;
    /**
     * Set to 1 when the server reports the item already bought and to 2 after a successful payment
     * in onActivityResult; buyTheme and the authorize-success case both branch on it.
     */
    private int mBuyFlag = 0;//购买状态(0 未确定，1 已购买过，2 本次支付成功)
    /**
     * Order data stored by onPayOrderSuccess; it is used to open the payment screen and, when
     * authorize reports no permission, to check that payment.
     */
    private String mCpOrderNumber = "";
    private String mOrderNumber = "";
    private String mAccessKey = "";

    /**
     * Keeps only a weak reference so queued messages do not hold a destroyed activity in memory.
     */
    private static class MyHandler extends Handler{

        private WeakReference<TryUseDialogActivity> activityReference = null;

        public MyHandler(TryUseDialogActivity actvity){
            activityReference = new WeakReference<TryUseDialogActivity>(actvity);
        }

        @Override
        public void handleMessage(Message msg) {
            TryUseDialogActivity main = activityReference.get();
            // Drops every message once the activity is gone; while finishing, only install steps
            // still run, so payment results arriving after finish are ignored.
            if (main == null || (main.isFinishing() && msg.what != MSG_STARTINSTALL_WHAT)) {
                return;
            }
            main.handelMessage(msg);
        }
    }

    /**
     * Created in a field initializer during construction, so it uses the looper of the thread
     * building the activity.
     */
    private MyHandler mPayHandler = new MyHandler(this);

    /**
     * Steps through the buy flow. Not bought leads to creating an order, a created order opens the
     * payment screen, and a successful payment authorizes again; already bought authorizes
     * directly; no permission after authorize checks the payment and then authorizes again.
     * Errors, failures and verify or price problems go to buyTheme.
     */
    private void handelMessage(Message msg){
        switch (msg.what){
            case MSG_STARTINSTALL_WHAT:
                startInstall();
                break;

            case MSG_CHECKBOUGHT_ERROR_WHAT:
                buyTheme();
                break;

            // Not bought yet: create an order using the price parsed to an int; the result comes
            // back through onPayOrderSuccess or an order failure callback.
            case MSG_CHECKBOUGHT_FAILED_WHAT://创建支付订单
                mPayDialog.setMessage(getString(R.string.payment_creating_order));
                String app_id = VivoSignUtils.getVivoAppID();
                new PaymentClient(mContext, app_id, AccountUtils.getOpenId(mContext));
                mPayLoadUtils.startLoadPayOrder(mThemeItem.getResId(), mThemeType, mThemeItem.getName(), NumberUtils.parseInt(mThemeItem.getPrice()));
                break;

            // Already bought: mark flag 1 and request the own authorization, whose success writes
            // ownership and then calls buyTheme.
            case MSG_CHECKBOUGHT_SUCCESS_WHAT://买过了执行获取授权
                mBuyFlag = 1;
                mPayLoadUtils.startAuthorize(mThemeItem.getPackageId(),mThemeType,NumberUtils.parseInt(mThemeItem.getPrice()),
                        "own");
                break;

            case MSG_CHECKBOUGHT_VERIFYFAILED_WHAT:
                buyTheme();
                break;

            case MSG_PAY_ORDER_PRICEERROR_WHAT:
                buyTheme();
                break;

            case MSG_PAY_ORDER_FAILED_WHAT:
                buyTheme();
                break;

            // Both dialogs are closed before the payment screen opens; this runs 500 ms after
            // onPayOrderSuccess.
            case MSG_PAY_ORDER_SUCCESS_WHAT:
                if (mPayDialog != null && mPayDialog.isShowing()) {
                    mPayDialog.dismiss();
                }
                if (mTryUseDialog != null && mTryUseDialog.isShowing()) {
                    mTryUseDialog.dismiss();
                }
                // Uses the order number and key stored by onPayOrderSuccess, with the price parsed
                // to an int as for the order.
                PayIntentUtils.startPayment(((Activity) mContext), mOrderNumber, mAccessKey,
                        mThemeItem.getName(), mThemeItem.getName(), AccountUtils.getOpenId(mContext),
                        NumberUtils.parseInt(mThemeItem.getPrice()));
                break;

            case MSG_GETAUTHORIZE_ERROR_WHAT:
                buyTheme();
                break;

            // Authorize reported no permission: check the order with both order numbers, and a
            // successful check requests the authorization again.
            case MSG_GETAUTHORIZE_NOPERMISSION_WHAT:
                mPayLoadUtils.startCheckPayment(mThemeItem.getResId(), mThemeType, mOrderNumber, mCpOrderNumber);
                break;

            // Ownership is written before branching. Flag 2 (paid now) shows a non-cancelable
            // notice whose button calls buyTheme; flag 1 (bought before) calls buyTheme at once,
            // which cancels the timer and toasts. With flag 0 nothing more happens.
            case MSG_GETAUTHORIZE_SUCCESS_WHAT:
                updateThemeInfo();
                if(mBuyFlag == 2){
                    if (mPayDialog != null && mPayDialog.isShowing()) {
                        mPayDialog.dismiss();
                    }

                    AlertDialog.Builder b = new AlertDialog.Builder(TryUseDialogActivity.this);
                    b.setTitle(R.string.payment_end_dialog_title);
                    b.setMessage(getString(R.string.payment_end_dialog_msg, mThemeItem.getName()));
                    b.setPositiveButton(R.string.payment_end_dialog_btn, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            buyTheme();
                        }
                    });
                    b.setCancelable(false);
                    mTryUseDialog = b.create();
                    // System alert type lets the dialog appear above other apps, matching the
                    // other dialogs here.
                    mTryUseDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    mTryUseDialog.show();
                }else if(mBuyFlag == 1){
                    buyTheme();
                }
                break;

            case MSG_CHECKPAYMENT_FAILED_WHAT:
                buyTheme();
                break;

            case MSG_CHECKPAYMENT_SUCCESS_WHAT:
                mPayLoadUtils.startAuthorize(mThemeItem.getPackageId(), mThemeType, NumberUtils.parseInt(mThemeItem.getPrice()),
                        "own");
                break;

            default:break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeLog.v(TAG, "onCreate start...");

        // Lets the window extend past the screen decor so this screen covers everything behind the
        // dialog.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        HomeKeyUtils.addPrivateFlags(getWindow());

        // initData returns false only for a missing id or an unsupported type; in that case it has
        // already called finish.
        if (initData()) {
            // For normal launches only THEME_END, FONT_END or SHOWED keep the activity, and any
            // other result closes it; boot and delete launches always go to the else branch.
            TryUseEndResult result = TryUseUtils.showTryUseEndDialog(this);
            if (result != TryUseEndResult.THEME_END
                && result != TryUseEndResult.FONT_END//显示自身结束提示页面
                && result != TryUseEndResult.SHOWED//已经显示过试用到期界面，所以此处不做处理
                && !mIsDelete && !mBoot){//不是删除或开机的情况才直接关闭
                finish();
            }else{
                ThemeLog.v(TAG, "onCreate start...mIsDelete:"+mIsDelete+", mBoot:"+mBoot);
                // Boot and delete skip the choice and go back at once; delete also disables status
                // bar expansion, boot leaves it alone.
                if (mIsDelete || mBoot) {//删除或开机时直接结束试用
                    if (!mBoot) {//开机时不禁用状态栏下拉
                        ReflectionUnit.reflectStatusBarManager("DISABLE_EXPAND");
                    }
                    endTryUse();
                }else{
                    setupViews();
                }
            }
        }

    }

    /**
     * Sets the shared showing flag first, which endTryUse and onDestroy clear. Returns false when
     * the id is null or empty or the type is neither 1 nor 4; a missing theme item also finishes
     * but still returns true.
     */
    private boolean initData(){
        boolean ret = false;
        TryUseUtils.isTryUseEndDialogShowing = true;
        mContext = this;
        mPayLoadUtils = PayLoadUtils.getInstance(mContext);
        mPayLoadUtils.setCallBack(this);
        mIntent = getIntent();
        mId = mIntent.getStringExtra("id");
        mThemeType = mIntent.getIntExtra("themeType", -1);
        mIsDelete = mIntent.getBooleanExtra("delete", false);
        mBoot = mIntent.getBooleanExtra("boot", false);
        if (mId == null || mId.equals("") || (mThemeType != 1
                && mThemeType != 4)) {
            finish();
            ThemeLog.v(TAG, "initData finish mId:" + mId + ", mThemeType:" + mThemeType);
        } else {
            ret = true;
            // The id to return to when the trial ends, used by the theme install steps and by the
            // font broadcast.
            mPrevId = TryUseUtils.getPreApplyId(this, mThemeType, mId);
            if(!mIsDelete && !mBoot){
                //获取需要购买的主题信息
                mThemeItem = ThemeUtils.getThemeItem(this, mId, mThemeType);
                if (mThemeItem == null) {
                    finish();
                    ThemeLog.v(TAG, "initData finish mThemeItem null");
                }else{
                    // ACTION_CLOSE_SYSTEM_DIALOGS carries the reason homekey when Home is pressed,
                    // and the receiver finishes on it; mIsRegister lets onDestroy unregister only
                    // when this ran.
                    IntentFilter iFilter = new IntentFilter();
                    iFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                    registerReceiver(mHomeKeyRecivier, iFilter);
                    mIsRegister = true;
                }
            }
        }
        return ret;
    }

    /**
     * Builds a non-cancelable choice: the positive button ends the trial and the negative one
     * starts buying, with labels chosen by theme or font. Status bar expansion is disabled while
     * it shows.
     */
    private void setupViews() {
        DialogInterface.OnClickListener leftListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handleEndUse();
            }
        };

        DialogInterface.OnClickListener rightListener = new DialogInterface.OnClickListener()  {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handleBuyTheme();
            }
        };

        boolean isTheme = mThemeType == 1;
        int title = isTheme ? R.string.tryuse_end_theme_title : R.string.tryuse_end_font_title;
        int msg = isTheme ? R.string.tryuse_end_theme_msg : R.string.tryuse_end_font_msg;
        int buyTextId = isTheme ? R.string.tryuse_buytheme : R.string.tryuse_buyfont;

        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(title);
        b.setMessage(msg);
        b.setPositiveButton(R.string.tryuse_end, leftListener);
        b.setNegativeButton(buyTextId, rightListener);
        b.setCancelable(false);
        mTryUseDialog = b.create();
        mTryUseDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        mTryUseDialog.show();

        ReflectionUnit.reflectStatusBarManager("DISABLE_EXPAND");
    }

    private void handleEndUse() {
        endTryUse();
    }

    /**
     * Marks the flow as ended or paying so onStop stops re-showing the dialog. Logged in with
     * network: show the spinner and check bought state. Logged in without network: go straight to
     * buyTheme. Not logged in: start login and set mIsLogining so onResume calls this again.
     */
    private void handleBuyTheme() {
        mEndTryUseOrPaying = true;
        if (AccountUtils.isLogin(mContext)) {
            if(!ThemeUtils.isNetworkConnected(mContext)){
                buyTheme();
            }else {
                mPayDialog = new ProgressDialog(mContext);
                mPayDialog.setMessage(getString(R.string.payment_authorize));
                mPayDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.vigour_progress_light));
                mPayDialog.setCancelable(false);
                mPayDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                mPayDialog.show();
                mPayLoadUtils.startCheckBought(mThemeItem.getResId(),mThemeType);
            }
        } else {
            mIsLogining = true;
            AccountUtils.accountLogin(mContext);
        }
    }

    /**
     * Reports the trial end, then for themes shows install progress over the current wallpaper
     * drawable before posting the first install step. The showing flag is cleared right away,
     * before any step runs.
     */
    private void endTryUse() {
        ThemeLog.v(TAG, "endTryUse");
        if (mTryUseDialog != null && mTryUseDialog.isShowing()) {
            mTryUseDialog.dismiss();
        }

        // 上报试用结束应用信息
        DataGatherUtils.reportTryUseApplyEndInfo(mContext, mThemeType, -100, "-100", mId);

        if (mThemeType == 1) {
            showInstallProgress();
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            Drawable wallpaperDrawable = wallpaperManager.getDrawable();
            getWindow().setBackgroundDrawable(wallpaperDrawable);
        }
        // The first step runs from the queue, after this method returns and the progress dialog is
        // up.
        mPayHandler.sendEmptyMessage(MSG_STARTINSTALL_WHAT);

        TryUseUtils.isTryUseEndDialogShowing = false;
    }

    /**
     * Closes the flow and always finishes. Flag 2 skips the rest. Flag 1 cancels the trial timer
     * and toasts that the item is bought. Flag 0 sets mTryuseBought, so onDestroy leaves status
     * bar and timer alone, and hands over to TryUseUtils.buyTheme.
     */
    private void buyTheme() {
        ThemeLog.v(TAG, "buyTheme");
        mEndTryUseOrPaying = true;
        mTryUseDialog.dismiss();

        if (mBuyFlag != 2) {//本次已支付成功时不再走购买流程
            if(mBuyFlag == 1){
                TryUseUtils.cancelTryUseTimer(mContext, mThemeType);
                int toastId = (mThemeType == 1) ? R.string.tryuse_theme_bought_toast :R.string.tryuse_font_bought_toast;
                ToastUtils.showToast(mContext, toastId);
            }else{
                mTryuseBought = true;
                TryUseUtils.buyTheme(this, mId, mThemeType);
            }
        }

        finish();
    }

    /**
     * Runs one step per message. Fonts: mark the trial time, finish, and broadcast the previous id
     * with right free. Themes: each call increments mCurCount and runs that step, then posts the
     * next; the ninth call hides the bar, updates the configuration for mPrevId and finishes. For
     * example, at count 3 unlock data is removed and step 4 is posted.
     */
    private void startInstall() {
        if (mThemeType == 4) {
            TryUseUtils.markTryUseTime(mThemeType, 0, true);
            finish();
            // setPackage limits the broadcast to receivers in this app.
            Intent i = new Intent("com.evmerel.theme.ACTION_FONT_ENDTRYUSE");
            i.putExtra("previd", mPrevId);
            i.putExtra("right", "free");
            i.setPackage(getPackageName());
            sendBroadcast(i);
        } else {
            // Starts from 0, so the first message runs step 1; onStop treats a non-zero count as
            // install already under way.
            mCurCount++;
            //显示安装进度
            if (mCurCount > MAXNEXT) {
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
                // 清空上次数据
                ApplyThemeHelper.getInstance().updateThemeConfigouration(mPrevId);

                finish();
            } else {
                if (mProgressBar != null && !isFinishing()) {
                    mProgressBar.setProgress(mCurCount);
                }
                if (mCurCount == 1) {
                    ThemeLog.v(TAG, "showProgress 1");
                    ApplyThemeHelper.getInstance().removeLastResFiles(mThemeType);
                } else if (mCurCount == 2) {
                    ApplyThemeHelper.getInstance().copyResFiles(this, mPrevId, mThemeType, 0);
                    ThemeLog.v(TAG, "showProgress 2");
                } else if (mCurCount == 3) {
                    ApplyThemeHelper.getInstance().removeLastUnlockData(this, false);
                    ThemeLog.v(TAG, "showProgress 3");
                } else if (mCurCount == 4) {
                    ApplyThemeHelper.getInstance().parseUnlockFiles(mPrevId, false);
                    ThemeLog.v(TAG, "showProgress 4");
                } else if (mCurCount == 5) {
                    // 设置动画
                    ApplyThemeHelper.getInstance().changeUnlockStyle(this, false);
                    ThemeLog.v(TAG, "showProgress 5");
                } else if (mCurCount == 6) {
                    // 设置锁屏壁纸
                    ApplyThemeHelper.getInstance().changeLockScreenWallpaper(this, mPrevId, false, true);
                    ThemeLog.v(TAG, "showProgress 6");
                } else if (mCurCount == 7) {
                    ApplyThemeHelper.getInstance().changeDesktopWallpaper(this, TextUtils.equals(mPrevId, ThemeConstants.THEME_DEFAULT_ID), false, true);
                    ThemeLog.v(TAG, "showProgress 7");
                } else if (mCurCount == 8) {
                    // Step 8 records the previous theme as the normal one with right free, ends
                    // the install, then posts with delay 0 and returns so the post below is
                    // skipped; the next call reaches 9 and finishes.
                    TryUseUtils.markLastNormalThemeInfo(mContext, mPrevId, mThemeType, "free", null);
                    ApplyThemeHelper.getInstance().endInstallThemeOrDiy(this);
                    mPayHandler.sendEmptyMessageDelayed(MSG_STARTINSTALL_WHAT, 0);
                    ThemeLog.v(TAG, "showProgress 8");
                    return;
                }
                mPayHandler.sendEmptyMessage(MSG_STARTINSTALL_WHAT);
            }
        }
    }

    /**
     * Builds the dialog once with a bar of max 8, matching the step count; later calls only show
     * it again.
     */
    private void showInstallProgress() {
        if (mProgressDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View contents = View.inflate(this, R.layout.dialog_view, null);
            mProgressBar = (ProgressBar)contents.findViewById(R.id.progress);
            mProgressBar.setMax(8);
            TextView msg = (TextView)contents.findViewById(R.id.message_text);
            msg.setText(R.string.install);
            msg.setTextColor(getResources().getColor(R.color.primary_text_normal_light));
            builder.setCancelable(false);
            builder.setView(contents);
            mProgressDialog = builder.create();
            mProgressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            mProgressDialog.show();
        }else{
            mProgressDialog.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ThemeLog.v(TAG, "onPause()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        ThemeLog.v(TAG, "onStop mEndTryUseOrPaying:"+mEndTryUseOrPaying+", isFinishing:"+isFinishing()+", mCurCount:"+mCurCount);

        // When the screen is hidden without finishing, before any choice and before install
        // starts, the dialog is dismissed and shown again to bring it back.
        if(!isFinishing() && !mEndTryUseOrPaying && mCurCount == 0){
            if (mTryUseDialog != null && mTryUseDialog.isShowing()) {
                mTryUseDialog.dismiss();
            }
            if (mTryUseDialog != null) {
                mTryUseDialog.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ThemeLog.v(TAG,"onDestroy() mTryuseBought:"+mTryuseBought);

        // Cleared again because some finish paths, such as buyTheme or the Home key, never pass
        // through endTryUse.
        TryUseUtils.isTryUseEndDialogShowing = false;
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        // When the purchase was handed to TryUseUtils.buyTheme, the status bar and timer are left
        // to that path; otherwise status bar expansion is re-enabled and the trial timer is set
        // for the boot state.
        if (!mTryuseBought) {
            ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
            TryUseUtils.setTryUseIfNeededTimer(this, mBoot);
        }
        if(mIsRegister){
            unregisterReceiver(mHomeKeyRecivier);
        }
        // mPayLoadUtils is null only if initData never ran.
        if(mPayLoadUtils != null){
            mPayLoadUtils.setCallBack(null);
            mPayLoadUtils.cancelRequestIfNeeded();
        }
    }

    /**
     * Back is ignored, so the dialog buttons or Home are the ways out.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Makes the status bar transparent with the window drawing its background.
        this.getWindow().setStatusBarColor(Color.TRANSPARENT);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        handleLoginResult();
    }

    /**
     * Returning from login retries buying. The flag is cleared after the call, so it ends false
     * even if handleBuyTheme started another login.
     */
    private void handleLoginResult() {
        if (mIsLogining) {
            handleBuyTheme();
            mIsLogining = false;
        }
    }

    /**
     * Marks the item owned: adds a key to the zip found by package id, then updates the row whose
     * uid equals mId with price, openid, right own and verify 1. The type check holds for both
     * types initData accepts.
     */
    private void updateThemeInfo() {
        String zipPath = ResDbUtils.queryResPath(mContext, mThemeType, mThemeItem.getPackageId());
        String typeName = (mThemeType == 1) ? "theme" : "font";
        KeyUtils.addKeyToZip(mContext, zipPath, typeName, mId, 2);
        String where = "uid = ?";
        ContentValues cv = new ContentValues();
        if (mThemeType == 1
                || mThemeType == 4) {
            cv.put("price", mThemeItem.getPrice());
            cv.put("openid", AccountUtils.getOpenId(mContext));
            cv.put("right", "own");
            cv.put("verify",1);
        }
        Uri uri = ThemeItzUtils.getUriByType(mThemeType);
        mContext.getContentResolver().update(uri, cv, where, new String[]{mId});
    }

    /**
     * For type 1 it continues with the check-bought request; other types do nothing here.
     */
    @Override
    public void onCheckUserSuccess(int type,String buyType) {
        if(type == 1){
            mPayLoadUtils.startCheckBought(mThemeItem.getResId(),mThemeType);
        }
    }

    /**
     * Type 1 errors take the check-bought error path and others the authorize error path; both end
     * in buyTheme.
     */
    @Override
    public void onCheckUserError(int type,String buyType) {
        if(mPayHandler != null) {
            if (type == 1) {
                mPayHandler.removeMessages(MSG_CHECKBOUGHT_ERROR_WHAT);
                mPayHandler.sendEmptyMessage(MSG_CHECKBOUGHT_ERROR_WHAT);
            } else {
                mPayHandler.removeMessages(MSG_GETAUTHORIZE_ERROR_WHAT);
                mPayHandler.sendEmptyMessage(MSG_GETAUTHORIZE_ERROR_WHAT);
            }
        }
    }

    /**
     * Like the callbacks below, this only posts its code to MyHandler, so the actual work happens
     * in handelMessage.
     */
    @Override
    public void onCheckBoughtSuccess() {
        if(mPayHandler != null) {
            mPayHandler.removeMessages(MSG_CHECKBOUGHT_SUCCESS_WHAT);
            mPayHandler.sendEmptyMessage(MSG_CHECKBOUGHT_SUCCESS_WHAT);
        }
    }

    @Override
    public void onCheckBoughtFailed() {
        if(mPayHandler != null) {
            mPayHandler.removeMessages(MSG_CHECKBOUGHT_FAILED_WHAT);
            mPayHandler.sendEmptyMessage(MSG_CHECKBOUGHT_FAILED_WHAT);
        }
    }

    @Override
    public void onCheckBoughtError() {
        if(mPayHandler != null) {
            mPayHandler.removeMessages(MSG_CHECKBOUGHT_ERROR_WHAT);
            mPayHandler.sendEmptyMessage(MSG_CHECKBOUGHT_ERROR_WHAT);
        }
    }

    @Override
    public void onCheckBoughtVerifyFailed() {
        if(mPayHandler != null) {
            mPayHandler.removeMessages(MSG_CHECKBOUGHT_VERIFYFAILED_WHAT);
            mPayHandler.sendEmptyMessage(MSG_CHECKBOUGHT_VERIFYFAILED_WHAT);
        }
    }

    /**
     * Stores the order data before posting because the handler reads these fields; the 500 ms
     * delay comes before the payment screen opens.
     */
    @Override
    public void onPayOrderSuccess(String cpOrderNumber, String orderNumber, String accessKey) {
        mCpOrderNumber = cpOrderNumber;
        mOrderNumber = orderNumber;
        mAccessKey = accessKey;
        if(mPayHandler != null) {
            mPayHandler.removeMessages(MSG_PAY_ORDER_SUCCESS_WHAT);
            mPayHandler.sendEmptyMessageDelayed(MSG_PAY_ORDER_SUCCESS_WHAT,500);
        }
    }

    @Override
    public void onPayOrderFailed() {
        if(mPayHandler != null) {
            mPayHandler.removeMessages(MSG_PAY_ORDER_FAILED_WHAT);
            mPayHandler.sendEmptyMessage(MSG_PAY_ORDER_FAILED_WHAT);
        }
    }

    @Override
    public void onPayOrderPriceError() {
        if(mPayHandler != null) {
            mPayHandler.removeMessages(MSG_PAY_ORDER_PRICEERROR_WHAT);
            mPayHandler.sendEmptyMessage(MSG_PAY_ORDER_PRICEERROR_WHAT);
        }
    }

    /**
     * buyType is attached as msg.obj, but handelMessage branches on mBuyFlag.
     */
    @Override
    public void onGetAuthorizeSuccess(String buyType) {
        if(mPayHandler != null){
            mPayHandler.removeMessages(MSG_GETAUTHORIZE_SUCCESS_WHAT);
            Message msg = new Message();
            msg.what = MSG_GETAUTHORIZE_SUCCESS_WHAT;
            msg.obj = buyType;
            mPayHandler.sendMessage(msg);
        }
    }

    @Override
    public void onGetAuthorizeError() {
        if(mPayHandler != null) {
            mPayHandler.removeMessages(MSG_GETAUTHORIZE_ERROR_WHAT);
            mPayHandler.sendEmptyMessage(MSG_GETAUTHORIZE_ERROR_WHAT);
        }
    }

    @Override
    public void onGetAuthorizeNoPermission() {
        if(mPayHandler != null) {
            mPayHandler.removeMessages(MSG_GETAUTHORIZE_NOPERMISSION_WHAT);
            mPayHandler.sendEmptyMessage(MSG_GETAUTHORIZE_NOPERMISSION_WHAT);
        }
    }

    @Override
    public void onCheckPaymentSuccess() {
        if(mPayHandler != null) {
            mPayHandler.removeMessages(MSG_CHECKPAYMENT_SUCCESS_WHAT);
            mPayHandler.sendEmptyMessage(MSG_CHECKPAYMENT_SUCCESS_WHAT);
        }
    }

    @Override
    public void onCheckPaymentFailed() {
        if(mPayHandler != null) {
            mPayHandler.removeMessages(MSG_CHECKPAYMENT_FAILED_WHAT);
            mPayHandler.sendEmptyMessage(MSG_CHECKPAYMENT_FAILED_WHAT);
        }
    }

    /**
     * Only request 1000 with a pay_info bundle is handled. On success it reports the purchase,
     * sets flag 2, authorizes again and shows the spinner; authorize success then writes ownership
     * and shows the final notice. On failure buyTheme runs, and with flag 0 that hands over to
     * TryUseUtils.buyTheme.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(data != null){
            if(requestCode == 1000) {
                Bundle res = data.getBundleExtra("pay_info");
                if(res != null) {
                    String trans_no = res.getString("transNo");
                    boolean pay_result = res.getBoolean("pay_result");
                    String result_code = res.getString("result_code");
                    String pay_msg = res.getString("pay_msg");

                    ThemeLog.v(TAG, "onActivityResult trans_no:" + trans_no + ", pay_result:" + pay_result + ", result_code:" + result_code + ", pay_msg:" + pay_msg);
                    if (pay_result) {
                        // 上报试用购买信息
                        DataGatherUtils.reportTryUseBuyInfo(mContext, mThemeType, -100, "-100", mId);
                        //支付成功后重新获取授权
                        mBuyFlag = 2;
                        mPayLoadUtils.startAuthorize(mThemeItem.getPackageId(),mThemeType,NumberUtils.parseInt(mThemeItem.getPrice()), "own");
                        mPayDialog = new ProgressDialog(mContext);
                        mPayDialog.setMessage(getString(R.string.payment_authorize));
                        mPayDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.vigour_progress_light));
                        mPayDialog.setCancelable(false);
                        mPayDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                        mPayDialog.show();
                    } else {
                        buyTheme();
                    }
                }
            }
        }
    }

    /**
     * Finishes only when the reason extra is homekey; other reasons for closing system dialogs are
     * ignored.
     */
    private BroadcastReceiver mHomeKeyRecivier = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra("reason");
            if (action != null && action.equals("homekey")) {
                ThemeLog.v(TAG, "home key press");
                finish();
            }
        }
    };
}
