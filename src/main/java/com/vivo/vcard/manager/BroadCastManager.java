/*
 * Keeps the traffic/vcard state of the device's data SIM up to date and pushes results to
 * registered traffic listeners, drawing on cached data, a VcardPresenter request, or both.
 * startListen adds a listener, runs a first check and registers one receiver for connectivity,
 * SIM-state and default-data-card broadcasts. Later broadcasts and refresh calls become delayed
 * messages on a main-looper handler, and each message maps to a force level. handleActivationTask
 * and work turn a force level into an immediate cached callback and, when checkNeedRequest agrees,
 * a presenter request whose result comes back through onRequestResult. A static flag guarded by a
 * lock makes work skip a new request while an earlier one has not reported back, and every traffic
 * callback is posted to the main looper.
 */
package com.vivo.vcard.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.vcard.bizhelper.cache.GetCacheEntrance;
import com.vivo.vcard.callback.OnActivationListener;
import com.vivo.vcard.callback.OnTrafficeInfoListener;
import com.vivo.vcard.callback.SimChangedListener;
import com.vivo.vcard.enums.NetType;
import com.vivo.vcard.enums.VCardStates;
import com.vivo.vcard.ic.LogUtil;
import com.vivo.vcard.ic.NetUtils;
import com.vivo.vcard.pojo.ProxyData;
import com.vivo.vcard.presenter.VcardPresenter;
import com.vivo.vcard.sp.CachedSimInfoManager;
import com.vivo.vcard.utils.DefaultDataSimInfoHelper;
import com.vivo.vcard.utils.HookManager;
import com.vivo.vcard.utils.SafeRunnable;
import com.vivo.vcard.utils.SimHelper;
import com.vivo.vcard.utils.TimeUtils;
import com.vivo.vcard.utils.VcardUtils;

import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Semaphore;

/**
 * 网络监听管理类<br />
 * 负责管理vcard流量信息相关逻辑
 */
public class BroadCastManager implements VcardPresenter.RequestResultCallback {

    private static final String TAG = "BroadCastManager";

    /**
     * Created by getInstance; later calls return this same object.
     */
    private static BroadCastManager mInstance;

    private final String mClientID;
    private final String mAppSecret;

    /**
     * Bound to the main looper in the constructor; it runs the debounced refresh messages, the
     * delayed presenter requests and every traffic-listener callback.
     */
    private Handler mHandler; // 发送消息的Handler

    /**
     * Each of these three flags swallows only the first broadcast of its kind after construction;
     * they are never set back to true, so stopping and restarting listening does not skip a
     * broadcast again.
     */
    private boolean mFirstConnction = true;
    private boolean mFirstSimc = true;
    private boolean mFirstDataChanged = true;

    /**
     * startListen uses this to tell a first call from a repeat call; stopListen clears it only
     * when unregisterReceiver succeeds.
     */
    private boolean mBroadcastRegisted = false; // 广播是否已注册

    private Context mContext;

    /**
     * Only used to add 0 or 1 ms of jitter to automatic requests.
     */
    private final Random mRandom = new Random();

    /**
     * Copy-on-write sets let the receiver and the main-thread callback loops iterate while
     * listeners are added or removed elsewhere, and adding the same listener twice keeps one
     * entry.
     */
    private Set<SimChangedListener> mSimChangedListeners = new CopyOnWriteArraySet<SimChangedListener>();
    private Set<OnTrafficeInfoListener> mVcardInfoListeners = new CopyOnWriteArraySet<OnTrafficeInfoListener>();

    /**
     * 适用于多卡双待手机，当用户选择默认数据卡的时候会发的action
     * (通过反射获取)
     */
    private String mDataSubscriptionAction;

    /**
     * 通过反射获取的Intent是否成功
     */
    private boolean mReflectDataCardSwitchIntentSuccess = false;

    /**
     * One permit, so concurrent startListen calls run one after another and cannot both take the
     * first-call path.
     */
    private Semaphore mSemaphore = new Semaphore(1);

    /**
     * Clears the in-flight flag first so work can start the next request, then reads the network
     * again. Example: a request made on mobile that finishes after a switch to Wi-Fi is reported
     * as TYPE_WIFI with null data and UNKNOW_CARD, not with the fetched data.
     */
    @Override
    public void onRequestResult(NetType requestNetType, ProxyData proxyData, VCardStates requestVcardStates) {
        checkAndSetUnderRequesting(false);
        //请求返回时再次获取当前网络状态，根据当前网络状态再次确定是否回调（如果请求期间断网或者切换到wifi，均不再继续进行流量回调，callback UNKNOWN_VCARD。）
        NetType currentNetType = NetType.from(NetUtils.getConnectionType(mContext));
        // Only logs the mismatch; the branch below decides solely on whether the current network
        // is mobile.
        if(currentNetType != requestNetType){
            LogUtil.w(TAG, "network changed to wifi or none during request. callback as UNKNOWN_VCARD. " +
                    "requestVcardStates: " + requestVcardStates + "; current netType: " + currentNetType);
        }

        if(currentNetType != NetType.TYPE_MOBILE){
            callback(currentNetType, null, VCardStates.UNKNOW_CARD);
        } else {
            callback(requestNetType, proxyData, requestVcardStates);
        }
    }

    /**
     * Set once, on the first connectivity broadcast, and never reassigned afterwards; every later
     * connectivity broadcast compares the current SIM id against it.
     */
    private String lastSimId = ""; // 记录切网前的simid
    /**
     * sim卡状态变化的广播action
     */
    private static final String ACTION_SIM_STATE_CHANGED = "android.intent.action.SIM_STATE_CHANGED";

    /**
     * sim卡状态或默认数据卡变化后的延时请求时间（毫秒）
     */
    private static final int DELAY = 5000;

    /**
     * 接收网络变化、sim卡状态变化和默认数据卡变化的广播
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // The first delivery of each broadcast kind only initialises state and returns without
        // scheduling a refresh.
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            // 广播：网络状态发生变化
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // The first connectivity broadcast only records the SIM id, turning null into an
                // empty string so the equals comparison below cannot hit null.
                if (mFirstConnction) {
                    lastSimId = SimHelper.getSimID();
                    if (TextUtils.isEmpty(lastSimId)) {
                        lastSimId = "";
                    }
                    mFirstConnction = false;
                    return;
                }
                // When the reflective lookup failed and the literal fallback action is in use, the
                // cached operator is dropped on every connectivity change so it is read again.
                if (!mReflectDataCardSwitchIntentSuccess) {
                    DefaultDataSimInfoHelper.clearMemoryOperator();
                }
                // On Android 10 and later, a SIM id that differs from the recorded one sends the
                // change down the 5000 ms card-change path instead of the 100 ms connection path;
                // an empty id on either side falls through to onConnectionChanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        && !TextUtils.isEmpty(lastSimId)
                        && !TextUtils.isEmpty(SimHelper.getSimID())
                        && !lastSimId.equals(SimHelper.getSimID())) {
                    // simid已变化，按默认数据卡变化处理
                    onDefaultDataChanged();
                } else {
                    onConnectionChanged(intent);
                }
            }
            // 广播：sim卡状态变化
            else if (action.equals(ACTION_SIM_STATE_CHANGED)) {
                // SIM listeners are notified on every SIM-state broadcast, including the first
                // one, whose refresh is skipped below.
                if (mSimChangedListeners != null && (!mSimChangedListeners.isEmpty())) {
                    for (SimChangedListener changedListener : mSimChangedListeners) {
                        changedListener.onSimChanged();
                    }
                }
                if (mFirstSimc) {
                    mFirstSimc = false;
                    return;
                }
                onSimStateChanged();
            }
            // 广播：适用于多卡双待机型手机，当用户选择默认数据卡的时候
            else if (!TextUtils.isEmpty(mDataSubscriptionAction) && action.equals(mDataSubscriptionAction)) {
                // Same notify-then-skip-first pattern as the SIM-state branch, but the refresh
                // goes through onDefaultDataChanged.
                if (mSimChangedListeners != null && (!mSimChangedListeners.isEmpty())) {
                    for (SimChangedListener changedListener : mSimChangedListeners) {
                        changedListener.onSimChanged();
                    }
                }
                if (mFirstDataChanged) {
                    mFirstDataChanged = false;
                    return;
                }
                onDefaultDataChanged();
            }
        }
    };

    /**
     * 构造方法
     */
    private BroadCastManager(Context context, String clientID, String appSecret) {
        mClientID = clientID;
        mAppSecret = appSecret;
        // Stores the application context, so the singleton does not hold the caller's Activity or
        // Service.
        mContext = context.getApplicationContext();
        mHandler = new MyHandler(Looper.getMainLooper());
    }

    /**
     * 单例模式: 双重检查锁
     */
    public static BroadCastManager getInstance(Context context, String clientID, String appSecret) {
        // Only the call that creates the instance uses its arguments; later calls return the
        // existing instance and ignore a different context, client ID or secret.
        if (mInstance == null) {
            synchronized (BroadCastManager.class) {
                if (mInstance == null) {
                    mInstance = new BroadCastManager(context, clientID, appSecret);
                }
            }
        }
        return mInstance;
    }

    /**
     * 设置on_sim_changed监听
     */
    void setOnSimcListener(SimChangedListener changedListener) {
        // Null listeners are ignored.
        if (mSimChangedListeners != null && changedListener != null) {
            mSimChangedListeners.add(changedListener);
        }
    }

    /**
     * 取消on_sim_changed监听
     */
    void unsetOnSimcListener(SimChangedListener mOnSimcListener) {
        // When exactly one listener is registered, the set is cleared whatever argument is passed;
        // otherwise only the given listener is removed, and a null argument removes nothing.
        if (mSimChangedListeners != null) {
            if (mSimChangedListeners.size() == 1) {
                mSimChangedListeners.clear();
            } else if (mOnSimcListener != null) {
                mSimChangedListeners.remove(mOnSimcListener);
            }
        }
    }

    /**
     * 是否已经加载好所有流量信息
     */
    private static boolean hasUpdated = false;

    /**
     * hasUpdated is static and shared by all callers. checkNeedRequest sets it when it decides a
     * request is not yet due, and startListen clears it once an hour has passed since the last
     * request.
     */
    public static boolean isHasUpdated() {
        return hasUpdated;
    }

    public static void setHasUpdated(boolean hasUpdated) {
        BroadCastManager.hasUpdated = hasUpdated;
    }

    /**
     * 创建一个静态对象，不是用于存储状态更新，而是对单个请求流程的加锁。
     */
    //并发异步同步
    private static final Object underRequestingLock = new Object();
    private static volatile boolean isUnderRequesting = false;

    /**
     * Under the lock, returns the previous in-flight state and stores the new one. work passes
     * true and goes on only when the result is false, meaning nothing was in flight;
     * onRequestResult and activeVcardManually pass false to clear the flag and ignore the result.
     */
    private static boolean checkAndSetUnderRequesting(boolean updateStatus) {
        synchronized (underRequestingLock) {
            if (isUnderRequesting) {
                isUnderRequesting = updateStatus;
                return true;
            }
            isUnderRequesting = updateStatus;
            return false;
        }
    }

    /**
     * 手动激活vcard
     */
    void activeVcardManually(String phoneNumber, int operatorWhatSimID, OnActivationListener onActivationListener) {
        // When the default data SIM's operator is known (not -1), it must equal the caller's value
        // or activation fails with -1; when it is unknown, the caller's value is kept.
        int latestOp = DefaultDataSimInfoHelper.getOperatorType();
        if (latestOp != -1) {
            if (operatorWhatSimID != latestOp) {
                LogUtil.w(TAG, "activeVcardManually failed: -1");
                if (onActivationListener != null) {
                    onActivationListener.onActivationResult(false, null, -1);
                }
                return;
            }
            operatorWhatSimID = latestOp;
        }
        // The -8 and -6 early exits happen only when a listener is supplied to receive the error
        // code.
        if (TextUtils.isEmpty(phoneNumber) && onActivationListener != null) {
            LogUtil.w(TAG, "activeVcardManually failed: -8");
            onActivationListener.onActivationResult(false, null, -8);
            return ;
        }
        if (NetUtils.isConnectNull(mContext) && onActivationListener != null) {
            LogUtil.w(TAG, "activeVcardManually failed: -6");
            onActivationListener.onActivationResult(false, null, -6);
            return ;
        }
        // Resets the in-flight flag before starting, and passes this manager as the presenter's
        // result callback.
        checkAndSetUnderRequesting(false);
        new VcardPresenter(mClientID, mAppSecret, this).requestManually(phoneNumber, onActivationListener, operatorWhatSimID);
    }

    /**
     * 开始获取
     * @param onTrafficeInfoListener on 监听
     */
    void startListen(OnTrafficeInfoListener onTrafficeInfoListener) {
        // The finally block releases the permit on every path out of the method.
        try {
            //申请许可
            mSemaphore.acquire();
            // Repeat call: the receiver is already registered, so only listener bookkeeping and
            // the hourly staleness check run here.
            if (mBroadcastRegisted) {  //现在可以确认sdk为长周期，即app是一直活着的
                LogUtil.d(TAG, "it's Long life cycle app");

                long lastRequestTime = SimHelper.getLastRequest();
                long nowTime = System.currentTimeMillis();

                // A stored request time in the future, for example after the clock was moved back,
                // is reset to 0, which makes the one-hour check below treat the data as stale.
                if(nowTime < lastRequestTime){
                    LogUtil.d(TAG, "the recorded last request time unusual:" + lastRequestTime + ",and now:" + System.currentTimeMillis() + ",try reset it");
                    lastRequestTime = 0;
                    SimHelper.recordRequested(lastRequestTime);
                }
                // A new listener triggers a level-1 check right away so it receives a result. A
                // listener already in the set gets nothing unless the last request is at least
                // 3,600,000 ms (one hour) old.
                if (!mVcardInfoListeners.contains(onTrafficeInfoListener)) {
                    mVcardInfoListeners.add(onTrafficeInfoListener);
                    handleActivationTask();
                } else {
                    //判断是否过期，过期开始刷新
                    if (nowTime - lastRequestTime >= 3600000) {
                        LogUtil.d(TAG, "it's been ONE hours from the last request, try refresh");
                        setHasUpdated(false);
                        // Re-adding is a no-op for a set; clearing hasUpdated is what lets
                        // checkNeedRequest get past its already-updated branch.
                        mVcardInfoListeners.add(onTrafficeInfoListener);
                        handleActivationTask();
                    } else {
                        LogUtil.d(TAG, "not ONE hours from the last request time:" + lastRequestTime);
                    }
                }
            } else { // 首次进入
                LogUtil.d(TAG, "vcard startwork");
                mVcardInfoListeners.add(onTrafficeInfoListener);

                handleActivationTask(); //获取流量信息

                try {
                    /** 注册广播 */
                    IntentFilter filter = new IntentFilter();
                    // The first call registers the receiver right after the initial check.
                    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    filter.addAction(ACTION_SIM_STATE_CHANGED);
                    // Also stores the chosen action in mDataSubscriptionAction, which the receiver
                    // compares incoming actions against.
                    String action = getDataSubscriptionIdChangedAction();
                    if (!TextUtils.isEmpty(action)) {
                        filter.addAction(action);
                    }
                    mContext.registerReceiver(mReceiver, filter);
                } catch (Exception e) {
                    LogUtil.e(TAG, "startListen: exception found. ", e);
                }
                // Set even when registration threw, so a later call takes the repeat path and does
                // not try to register again.
                mBroadcastRegisted = true;
            }
        } catch (InterruptedException e) {
            LogUtil.e(TAG, "exception found in startListen: ", e);
        } finally {
            //释放许可
            mSemaphore.release();
        }
    }

    /**
     * stop listening
     * @param trafficeInfoListener listening callback
     */
    void stopListen(OnTrafficeInfoListener trafficeInfoListener){
        // A non-null listener is only removed, and the receiver stays registered. Passing null
        // clears the listeners and unregisters only when exactly one listener remains; with none
        // or several it does nothing.
        LogUtil.d(TAG, "vcard stopwork");
        if (trafficeInfoListener != null) {
            LogUtil.d(TAG, "vcard stopwork, remove listener.");
            mVcardInfoListeners.remove(trafficeInfoListener);
        } else {
            if (mVcardInfoListeners.size() == 1) {
                LogUtil.d(TAG, "vcard stopwork, clear listener.");
                mVcardInfoListeners.clear();
                try {
                    mContext.unregisterReceiver(mReceiver);
                    mBroadcastRegisted = false;
                } catch (Exception e) {
                    // 反注册失败时忽略
                }
            }
        }
    }

    /**
     * vard 请求失败后重试次数计数器
     */
    private static final int MAX_RETRY = 30;
    /**
     * Incremented by refresh and reset to 0 by sendForceRefreshMessage for card-change and API
     * messages.
     */
    private int mCurrentRetryTimes;

    /**
     * 强制刷新： 调用refresh()方法强制刷新，需要保护重试次数是否已超过30次
     */
    void refresh() {
        // The comparison uses the count before this call is added.
        if (mCurrentRetryTimes++ > MAX_RETRY){
            LogUtil.e(TAG, "exceeds max retry times");
            return;
        }
        onAPICallForceRefresh();
    }

    /**
     * 最小延迟（毫秒），用于api调用刷新和请求的基础延迟
     */
    private static final int FIRST_DELAY = 1;

    /**
     * 请求随机延迟的范围
     */
    private static final int MAX_REQUEST_DELAY = 2;

    /**
     * The message code also selects the force level in MyHandler: a connection change gives 0, a
     * card change gives 2, and both give 3 for a new card; an API call gives 4.
     */
    private static final int MSG_CONNECTION_CHANGE = 1; // 网络发生变化

    private static final int MSG_CARD_CHANGE = 2;

    private static final int MSG_API_CALL = 3; // External call

    /**
     * 双卡切换的action：ACTION_DEFAULT_DATA_SUBSCRIPTION_CHANGED
     */
    private String getDataSubscriptionIdChangedAction(){
        // Fallback when the TelephonyIntents field cannot be read or is empty.
        String action = "android.intent.action.ACTION_DEFAULT_DATA_SUBSCRIPTION_CHANGED";
        try {
            Object dataCardSwitchIntent = HookManager.getStaticFieldValue(
                    Class.forName("com.android.internal.telephony.TelephonyIntents"),
                    "ACTION_DEFAULT_DATA_SUBSCRIPTION_CHANGED");
            // A non-String field value makes the cast throw, and the catch treats that as a failed
            // lookup; a null value counts as empty.
            if (TextUtils.isEmpty((String) dataCardSwitchIntent)) {
                mReflectDataCardSwitchIntentSuccess = false;
            } else {
                mReflectDataCardSwitchIntentSuccess = true;
                action = (String) dataCardSwitchIntent;
            }
        }catch (Exception e){
            LogUtil.e(TAG, "getDataSubscriptionIdChangedAction: exception found.", e);
            mReflectDataCardSwitchIntentSuccess = false;
        }
        mDataSubscriptionAction = action;
        return action;
    }

    /**
     * 在主线程处理刷新消息
     */
    class MyHandler extends Handler {
         MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each case first removes later duplicates of its own code, so a burst of broadcasts
            // runs one check. Stronger messages also cancel weaker pending ones: a card change
            // drops pending connection changes, and an API call drops both.
            switch (msg.what) {
                case MSG_CONNECTION_CHANGE:
                    removeMessages(MSG_CONNECTION_CHANGE);
                    if (SimHelper.isNewCard()) {
                        handleActivationTask(3);
                    } else {
                        //检查cache，决定是否展示流量信息和是否发起请求
                        handleActivationTask(0);
                    }
                    break;

                case MSG_CARD_CHANGE:
                    removeMessages(MSG_CONNECTION_CHANGE);
                    removeMessages(MSG_CARD_CHANGE);
                    if (SimHelper.isNewCard()) {
                        handleActivationTask(3);
                    } else {
                        handleActivationTask(2);
                    }
                    break;

                case MSG_API_CALL:
                    removeMessages(MSG_CONNECTION_CHANGE);
                    removeMessages(MSG_CARD_CHANGE);
                    removeMessages(MSG_API_CALL);
                    handleActivationTask(4);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 三种情况的触发：网络连接变化、卡状态变化、api调用
     */
    private void onConnectionChanged(Intent intent) {
        // The connection state is read only for logging and the intent is unused; the real
        // decision is made 100 ms later in handleActivationTask.
        boolean isNetConnected = !NetUtils.isConnectNull(mContext);
        boolean isWifi = NetUtils.isConnectWifi(mContext);
        boolean isMobile = NetUtils.isConnectMobile(mContext);
        LogUtil.d(TAG, "android.net.conn.CONNECTIVITY_CHANGE " +
                "isNetConnected: " + isNetConnected + " isWifi: " + isWifi + "  isMobile: " + isMobile);
        sendForceRefreshMessage(MSG_CONNECTION_CHANGE, 100);
    }

    /**
     * Drops the cached operator and, when the cache is keyed by operator, resets the PCID request
     * time to 0, then schedules a card-change check after DELAY (5000 ms).
     */
    private void onSimStateChanged() {
        LogUtil.d(TAG, "android.intent.action.SIM_STATE_CHANGED sim state changed.");
        DefaultDataSimInfoHelper.clearMemoryOperator();
        if (VcardUtils.isCacheWithOperatorNotSimID()) {
            SimHelper.setLastRequestPcidTime(0);
        }
        sendForceRefreshMessage(MSG_CARD_CHANGE, DELAY);
    }

    /**
     * Identical to onSimStateChanged apart from the log line.
     */
    private void onDefaultDataChanged() {
        LogUtil.d(TAG, mDataSubscriptionAction + " default data card changed.");
        DefaultDataSimInfoHelper.clearMemoryOperator();
        if (VcardUtils.isCacheWithOperatorNotSimID()) {
            SimHelper.setLastRequestPcidTime(0);
        }
        sendForceRefreshMessage(MSG_CARD_CHANGE, DELAY);
    }

    /**
     * Uses a 1 ms delay; when it runs, the API message cancels pending connection and card
     * messages.
     */
    private void onAPICallForceRefresh(){
        LogUtil.d(TAG, "api call force refresh.");
        sendForceRefreshMessage(MSG_API_CALL, FIRST_DELAY); // 接口调用
    }

    /**
     * 延时发送刷新消息；卡变化和api调用时清除内存中的代理数据并重置重试次数
     */
    private void sendForceRefreshMessage(int msgType, int delayTime){
        // Replacing any pending message of the same type restarts the delay. Example: three SIM
        // broadcasts 1 s apart produce one check, 5 s after the last broadcast.
        mHandler.removeMessages(msgType);
        // For card and API messages, the in-memory proxy data is dropped and the retry counter
        // reset when the message is sent, not when it runs.
        if (msgType == MSG_CARD_CHANGE || msgType == MSG_API_CALL) {
            SimHelper.clearMemoryProxyData();
            mCurrentRetryTimes = 0;
        }
        mHandler.sendEmptyMessageDelayed(msgType, delayTime);
    }

    /**
     * Default force level 1, used by startListen.
     */
    private void handleActivationTask() {
        handleActivationTask(1);
    }

    /***
     * vcard入口方法
     */
    private void handleActivationTask(int forceLevel) {
        // Wi-Fi and no network report UNKNOW_CARD with null data without looking at the cache.
        // Only a mobile connection that passes the partner check reaches work, and other network
        // types get no callback at all.
        NetType type = NetType.from(NetUtils.getConnectionType(mContext));
        switch (type) {
            case TYPE_NULL:
            case TYPE_WIFI:
                callback(type, null, VCardStates.UNKNOW_CARD);
                break;
            case TYPE_MOBILE:
                if (VcardUtils.checkPartner()) {
                    //检查cache并发起请求
                    work(forceLevel);
                } else {
                    callback(NetType.TYPE_MOBILE, null, VCardStates.UNKNOW_CARD);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 回调缓存并按需发起请求
     */
    private void work(int forceLevel) {
        // Only used to log how long work took.
        long currentTimeMillis = System.currentTimeMillis();
        if (!VcardUtils.isRequireServerRefresh(forceLevel)) {
            //不需要强制服务端刷新时先回调cache流量
            final GetCacheEntrance getCacheEntrance = new GetCacheEntrance();
            // When the level does not demand a server refresh, listeners get the cached data and
            // state at once; any request that follows reports again through onRequestResult.
            callback(NetType.from(NetUtils.getConnectionType(mContext)),
                    getCacheEntrance.getProxyCache(),
                    getCacheEntrance.getVCardState());
        }

        //检查是否满足请求条件
        boolean needToRequest = checkNeedRequest(forceLevel);
        // When a request is due but another is still in flight, this one is dropped rather than
        // queued, so the cached callback above is the only result for this pass.
        if(needToRequest){
            //设置为正在请求状态
            if(!checkAndSetUnderRequesting(true)){//如果false，表示当前没有其它请求正在进行，否则放弃此刻请求
                VcardPresenter vcardPresenter = new VcardPresenter(mClientID, mAppSecret, this);
                requestVcardInfo(forceLevel, vcardPresenter);//延时后，向服务器请求卡信息
            }else{
                Log.i(TAG, "work: already under requesting.");
            }
        }
        LogUtil.d("cardtime", "work " + (System.currentTimeMillis() - currentTimeMillis));
    }

    /**
     * 检查是否满足请求条件
     * @param forceLevel  强制请求级别
     * @return  是否可以请求：true表示可以
     */
    private boolean checkNeedRequest(int forceLevel){
        //请求
        if (VcardUtils.isRequireRefresh(forceLevel)) {
            // Any force level that VcardUtils.isRequireRefresh accepts skips every quota and time
            // check below.
            LogUtil.d(TAG, "request, force request.");
            return true;
        } else {
            // Reset times are kept per SIM id; newCalcResetTime is one second past the start of
            // next month.
            String currentSimID = SimHelper.getSimID();
            long simResetTime = CachedSimInfoManager.getInstance().getSimResetTime(currentSimID);
            //记录的重置时间晚于新计算的重置时间时，以新计算的为准
            long newCalcResetTime = TimeUtils.getFirstDayOfNextMonth() + 1000;
            // A stored reset time more than two seconds past the start of next month is treated as
            // invalid and replaced, and the request count is zeroed.
            if (newCalcResetTime < simResetTime - 1000) {
                LogUtil.e(TAG, "strange, reset clearTime: ");
                CachedSimInfoManager.getInstance().setSimResetTime(currentSimID, newCalcResetTime);
                CachedSimInfoManager.getInstance().setSimReqCount(currentSimID, 0);
                simResetTime = newCalcResetTime;
            }
            // Once the current time passes the reset time, or nothing was stored (0), the count is
            // zeroed, the next reset time is stored and a request is allowed. Example: with 0
            // stored, the check above fails, the current time is greater than 0, and the call logs
            // "first init" and requests.
            if (System.currentTimeMillis() > simResetTime) {
                //表明已经过了该用户的重置时间(按simid保存)，清0
                CachedSimInfoManager.getInstance().setSimResetTime(currentSimID, newCalcResetTime);
                CachedSimInfoManager.getInstance().setSimReqCount(currentSimID, 0); //次数清理
                if(simResetTime!=0){
                    LogUtil.d(TAG, "it's new month now, need to refresh");
                }else{
                    LogUtil.d(TAG, "first init");
                }
                return true;
            } else {
                // Before any update, a request is allowed for a card already in vcard state, an
                // unreadable SIM id, an operator-keyed cache last used as vcard within two months,
                // or while fewer than 5 requests were made.
                if (!hasUpdated) { //如果当前没有更新过
                    LogUtil.d(TAG, "it has not been updated yet");
                    if (VcardUtils.checkIsVcard()) {
                        LogUtil.d(TAG, "it's vard, update.....");
                        return true;
                    }
                    if(TextUtils.isEmpty(currentSimID)){
                        LogUtil.d(TAG, "sim info get failed, so need request");
                        return true;
                    }
                    long lastVTimeForThePhone = SimHelper.getLastVTimeForThePhone();
                    if (VcardUtils.isCacheWithOperatorNotSimID() && TimeUtils.isWithinTwoMonths(lastVTimeForThePhone)) {
                        LogUtil.d(TAG, "user operator level cache for vcard. and used to be vcard for the phone within 2 months. do request");
                        return true;
                    }
                    long mReqCount = SimHelper.getReqCount();
                    if (mReqCount < 5) {
                        LogUtil.d(TAG, "already request times: " + mReqCount);
                        return true;
                    } else {
                        // After 5 requests, a request is allowed only at least 86,400,000 ms (one
                        // day) after the last one. Otherwise hasUpdated is set, and later checks
                        // stop at the already-updated branch until startListen clears it.
                        long lastRequestTime = CachedSimInfoManager.getInstance().getLastRequestTime(currentSimID);

                        // 上次请求距离现在超过一天，去刷新
                        if (System.currentTimeMillis() - lastRequestTime >= 86400000 ) {
                            LogUtil.d(TAG, "it's been a day from the last request");
                            return true;
                        }else{

                            setHasUpdated(true);
                            LogUtil.d(TAG, "not a day from the last request time:");
                        }
                    }
                } else {
                    LogUtil.i(TAG, "it already updated");
                }
            }
        }
        return false;
    }

    /**
     * 请求vcard各种信息
     * @param forceLevel  强制请求的级别
     * @param vcardPresenter  vCard Presenter类
     */
    private void requestVcardInfo(final int forceLevel, final VcardPresenter vcardPresenter){
        // nextInt(2) yields 0 or 1, so the request is posted 1 or 2 ms later on the main looper.
        int nextRandom = mRandom.nextInt(MAX_REQUEST_DELAY);
        mHandler.postDelayed(new SafeRunnable() {
            @Override
            public void safeRun() {
                vcardPresenter.requestAutomatically(forceLevel);
            }
        }, FIRST_DELAY + nextRandom);
    }

    /**
     * 在主线程将流量信息结果回调给所有监听器
     */
    private void callback(final NetType netType, final ProxyData proxyData, final VCardStates currentStates) {
        // The emptiness check is repeated inside the runnable because listeners may be removed
        // before it runs. The catch wraps the whole loop, so an exception from one listener skips
        // the remaining listeners for that result.
        if (mVcardInfoListeners != null && (!mVcardInfoListeners.isEmpty())) {
            mHandler.post(new SafeRunnable() {
                @Override
                public void safeRun() {
                    try {
                        if (mVcardInfoListeners != null && (!mVcardInfoListeners.isEmpty())) {
                            for (OnTrafficeInfoListener onTrafficeInfoListener : mVcardInfoListeners) {
                                LogUtil.d(TAG, "####handleActivationTask NetType:" + netType + ", VCardStates:" + currentStates
                                        + ", proxydata:" + (proxyData == null ? "NULL" : proxyData.toString()));
                                onTrafficeInfoListener.onTrafficInfoResult(netType, proxyData, currentStates);
                            }
                        }
                    } catch (Throwable e) {
                        LogUtil.e(TAG, "vcard callback exception found!", e);
                    }
                }
            });
        }
    }

}
