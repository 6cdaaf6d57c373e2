/*
 * Runs a membership purchase started from a web page. A request built from the given sign yields a
 * JSON string, which is parsed into an order and paid through a wallet payer chosen by the order
 * type. The payer's result is sent back to the page under the JS callback id. Only the order
 * request runs on the IO scheduler; every later stage runs on the Android main thread, so the
 * payer starts on the main thread with the live activity. After a pay result is reported, two
 * background tasks refresh membership data one after the other, ending in an event-bus message.
 */
package com.evmerel.theme.pay.payment.vippay;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.evmerel.theme.h5module.vippay.VipOrderSubscribe;
import android.app.Activity;

import com.evmerel.theme.common.LogInVipData;
import com.evmerel.theme.eventbus.RefreshVipEventMessage;
import com.evmerel.theme.h5module.vippay.wallet.WalletPayer;
import com.evmerel.theme.h5module.vippay.wallet.WalletPayerVipOnlyPay;
import com.evmerel.theme.h5module.vippay.wallet.WalletPayerVipOnlySign;
import com.evmerel.theme.h5module.vippay.wallet.WalletPayerVipPaySign;
import com.evmerel.theme.h5module.vippay.wallet.WalletPayerVipSignBeforePay;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;
import com.vivo.wallet.pay.plugin.VivoPayTask;
import com.vivo.wallet.pay.plugin.model.PayResultCodeInfo;

import io.reactivex.BackpressureStrategy;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.internal.subscribers.LambdaSubscriber;

import java.lang.ref.WeakReference;

import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;


import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;

import org.json.JSONException;
import org.json.JSONObject;

import app.schedulers.SchedulerConstants;

import listener.JsCallListener;

public class H5PayUtils {
    public static final String TAG = "H5PayUtils";

    /**
     * Returns at once, and all work happens after the subscription at the end. The page may be
     * called back under payResultCallbackid once with an order failure or once with a pay result.
     * The activity is held weakly, and if it is released before the order arrives, the chain ends
     * with no callback.
     */
    public static void vipPay(final String payResultCallbackid, final String sign, final WeakReference<Activity> activityWeakReference, final JsCallListener jsCallBack) throws Exception {
        // Because observeOn comes right after the source, both flatMap stages and the result
        // consumer run on the main thread.
        Flowable<PayResultCodeInfo> payFlowable = Flowable.create(new VipOrderSubscribe(sign), BackpressureStrategy.DROP)
                .subscribeOn(SchedulerConstants.ioScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<String, Flowable<VipOrderSubscribe.OrderDTO>>() {
                    @Override
                    public Flowable<VipOrderSubscribe.OrderDTO> apply(final String decryptResponse)   {

                        return Flowable.create(new FlowableOnSubscribe<VipOrderSubscribe.OrderDTO>() {
                            @Override
                            public void subscribe(FlowableEmitter<VipOrderSubscribe.OrderDTO> flowableEmitter)  throws JSONException {
                                // If the response is not valid JSON, this throws, and
                                // Flowable.create turns that into onError. The error reaches the
                                // final subscriber's error consumer, and the page gets no
                                // callback.
                                JSONObject jsonResult = new JSONObject(decryptResponse);
                                // A code of 200 whose data parses emits one order. A code of 200
                                // whose data gives no bean is rewritten to 400. Any other code
                                // reaches the page unchanged. A response with no code field is
                                // replaced by code 500 and empty data.
                                if(jsonResult.has("code")){

                                    int code = jsonResult.optInt("code");
                                    String data = jsonResult.optString("data");
                                    if(code == 200){
                                       //下单成功
                                        VipOrderSubscribe.OrderDTO orderDTO = GsonUtil.json2Bean(data, VipOrderSubscribe.OrderDTO.class);
                                        if(null != orderDTO){
                                            flowableEmitter.onNext(orderDTO);
                                            return;
                                        }else {
                                            //参数解析异常
                                            code = 400;
                                            jsonResult.put("code",code);
                                        }
                                    }
                                }else {
                                    //异常返回
                                    jsonResult.put("code",500);
                                    jsonResult.put("data","");
                                }
                                // This is reached only on failure. Completing without onNext means
                                // the payment stage below never runs.
                                if(null != jsCallBack) {
                                    jsCallBack.onCallJsMethodOnUi(payResultCallbackid, jsonResult.toString());
                                }
                                flowableEmitter.onComplete();
                            }
                        }, BackpressureStrategy.DROP);
                    }
                })
                .flatMap(new Function<VipOrderSubscribe.OrderDTO, Flowable<PayResultCodeInfo>>() {
                    @Override
                    public Flowable<PayResultCodeInfo> apply(final VipOrderSubscribe.OrderDTO orderDTO)  {
                        return Flowable.create(new FlowableOnSubscribe<PayResultCodeInfo>() {
                            @Override
                            public void subscribe(final FlowableEmitter<PayResultCodeInfo> flowableEmitter)  {
                                // The reference may have been cleared while the order was
                                // requested. In that case the chain ends quietly, with no pay call
                                // and no page callback.
                                final Activity activity = activityWeakReference.get();
                                if(null == activity){
                                    flowableEmitter.onComplete();
                                    return;
                                }
                                String createOrderType = orderDTO.getCreateOrderType();
                                ThemeLog.d(TAG,"createOrderType = "+createOrderType);
                                // Comparing against the literal first means a null order type does
                                // not throw. A null or unknown type falls to the last branch and
                                // gets the same payer as "3".
                                WalletPayer basePayer;
                                // 根据 orderType 选择不同的实现
                                if ("1".equals(createOrderType)) {
                                    basePayer = new WalletPayerVipOnlyPay(); // 仅支付
                                } else if ("2".equals(createOrderType)) {
                                    basePayer = new WalletPayerVipOnlySign(); // 仅签约
                                }else if ("3".equals(createOrderType)) {
                                    basePayer = new WalletPayerVipPaySign(); // 支付+签约
                                }else if ("4".equals(createOrderType)) {
                                    basePayer = new WalletPayerVipSignBeforePay(); // 前置签约
                                }
                                else {
                                    basePayer = new WalletPayerVipPaySign();
                                }
                                // The inner stream stays open until the payer's result callback
                                // fires. If that callback never fires, nothing is reported to the
                                // page.
                                basePayer.pay(activity, orderDTO, new VivoPayTask.VivoPayResult() {
                                    @Override
                                    public void getPayResultInfo(PayResultCodeInfo payResultCodeInfo) {
                                        //支付结果返回，继续向下游发射数据
                                        flowableEmitter.onNext(payResultCodeInfo);
                                        // One result is emitted for each payment, and the stream
                                        // then completes so the whole chain can finish.
                                        flowableEmitter.onComplete();
                                    }
                                });
                            }
                        }, BackpressureStrategy.DROP);
                    }
                });
        // doAfterNext runs this after each pay result reaches the final subscriber. It reports to
        // the page, then starts the membership refresh. Any exception thrown here becomes an
        // onError on the chain.
        Consumer<PayResultCodeInfo> resultConsumer = new Consumer<PayResultCodeInfo>() {
            @Override
            public void accept(PayResultCodeInfo payResultCodeInfo) throws Exception {
                // The result is serialized with Gson and parsed again so that it nests as an
                // object, not a quoted string, giving {"code":200,"data":{...}}. Code 200 is set
                // whatever the payment outcome is, so the outcome can only be read from data.
                String payResult = GsonUtil.bean2Json(payResultCodeInfo);
                ThemeLog.d(TAG, "payResult:" + payResult);
                JSONObject jsonResult = new JSONObject();
                jsonResult.put("code", 200);
                jsonResult.put("data", new JSONObject(payResult));
                // 回传给 H5 前对反斜杠转义
                String result = jsonResult.toString().replace("\\", "\\\\");
                // Before this call every backslash in the serialized reply is doubled, so the text
                // \" becomes \\".
                if (null != jsCallBack) {
                    jsCallBack.onCallJsMethodOnUidOnNext(payResultCallbackid, result);
                }
                // 支付完成后刷新会员信息
                GetVipMemberLogin login = new GetVipMemberLogin();
                // The login refresh runs first, and only its success starts the member information
                // query. The status event is therefore posted only when both tasks succeed, and
                // failures at either step are only logged.
                login.setCallbacks(new GetVipMemberLogin.Callbacks() {
                    @Override
                    public void updateVipError(LogInVipData data) {
                        ThemeLog.d(TAG, "updateVipError:" + data);
                    }

                    @Override
                    public void updateVipRelateInfo(LogInVipData data) {
                        ThemeLog.d(TAG, "updateVipRelateInfo:" + data);
                        GetVipMemberInformationQuery query = new GetVipMemberInformationQuery();
                        query.setCallbacks(new GetVipMemberInformationQuery.Callbacks() {
                            @Override
                            public void updateVipError(MemberInformationQuery memberInfo) {
                                if (memberInfo != null) {
                                    ThemeLog.i(TAG, "error: MemberInformationQuery " + memberInfo.getMsg());
                                }
                            }

                            @Override
                            public void updateVipRelateInfo(MemberInformationQuery memberInfo) {
                                // Tells event-bus listeners to reload the membership status.
                                ResListUtils.sendVipEventBus(RefreshVipEventMessage.REFRESH_TYPE_MEMBERSHIP_STATUS);
                            }
                        });
                        ThreadManager.getInstance().postTask(query, new String[]{""});
                    }
                });
                // Hands the task to ThreadManager instead of running it here on the main thread.
                ThreadManager.getInstance().postTask(login, new String[]{""});
            }
        };
        // The subscriber's own onNext below does nothing, so all result handling lives in
        // resultConsumer.
        Flowable<PayResultCodeInfo> resultFlowable = payFlowable.doAfterNext(resultConsumer);
        // RequestMax requests Long.MAX_VALUE on subscribe, so the DROP backpressure strategies
        // never discard an item for lack of demand.
        FlowableInternalHelper.RequestMax max = FlowableInternalHelper.RequestMax.INSTANCE;
        if (max == null) {
            throw new NullPointerException("onSubscribe is null");
        }
        // The next and complete handlers are empty. Errors go to Functions.ERROR_CONSUMER, which
        // in RxJava 2 forwards them to RxJavaPlugins.onError. The subscriber is not stored, so
        // nothing here can cancel the chain; it runs until it completes or fails.
        resultFlowable.subscribe(new LambdaSubscriber(Functions.emptyConsumer(),
                Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION, max));
    }
}
