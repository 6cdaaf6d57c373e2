/*
 * Holds a fixed set of server endpoint URLs and sends HTTP requests to them, creating a new
 * HttpTransportAgent with UTF-8 encoding for each call and returning the reply as a string or
 * bytes. Three wrappers (checkForPayAppUpdate, detectExchange, requestByUrlOnly) pass their work
 * to sendRequest. sendRequest looks up the device proxy through UtilTool, skips the network call
 * when the URL is null, and logs the reply when OrderInfo.logOnOff is set. The wrappers catch any
 * exception and return null, so to a caller a failure looks the same as having no reply.
 */
package com.evmerel.payment.network;

import android.content.Context;
import android.util.Log;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.util.UtilTool;

import org.apache.http.NameValuePair;

public class NetworkRequestAgent {
    
    //server side url
    public static final String URL_DETECTEXCHANGE = "https://pay.payment.example/PaymentServer/vcoin/findExchange.action";
    public static final String URL_INITIAL_PAYMENT_INIT="https://pay.payment.example/vcoin/init";
    public static final String URL_INITIAL_PAYMENT = "https://pay.payment.example/vcoin/getChannelParams"; // 获取支付方式list
    public static final String URL_INITIAL_DETAIL="https://pay.payment.example/vcoin/queryActivityDetail";
    public static final String URL_VCOIN_PAYMENT = "https://pay.payment.example/vcoin/epay";
    public static final String URL_CZK_RECHARGE = "https://pay.payment.example/vcoin/recharge/submitczk"; //充值卡充值
    public static final String URL_DETECT_CARD_PAYMENT_RESULT = "https://pay.payment.example/vcoin/queryPayResult";//查询充值卡支付结果
    public static final String URL_INITIAL_CARD_PAYMENT = "https://pay.payment.example/vcoin/submitCZK";//充值卡支付预下单
    public static final String URL_INITIAL_TICKET = "https://pay.payment.example/vcoin/queryUserTickets";
    public static final String URL_INITIAL_ACTION = "https://pay.payment.example/vcoin/queryActivity";
    public static final String URL_INITIAL_GIFT = "https://pay.payment.example/vcoin/queryActivityGift";//查询礼包信息
    public static final String URL_RECHARTE_RESULT="https://pay.payment.example/vcoin/recharge/queryresult";
    public static final String URL_ADT_RECHARGE="https://pay.payment.example/vcoin/recharge/channelparams";
    public static final String URL_COLLECT_MSG = "https://comm.inner.payment.example/vcoineventpoint/app/collect";//上传数据库
    public static final String URL_DETECT_MINPAYAMOUNT="https://pay.payment.example/vivopay/vivoPay/queryMinFee";//检测最小充值面额
    public static final String URL_INITIAL_PAYMENT_TENPAY="https://pay.payment.example/vivopay/vivoPay/tenpay/submitOrder";//微信下单接口（财付通）
    public static final String URL_VERIFY_PWD = "https://usrsys.payment.example/v2/main/verifyPwd";
    public static final String URL_CANCEL_PAYMENT="https://pay.payment.example/vivopay/vivoPay/voidOrder";//作废订单
    /**
     * Used only to look up the proxy configuration, and kept for the object's lifetime.
     */
    private Context context;
    
    public NetworkRequestAgent(Context context) {
        this.context = context;
    }

    /**
     * Passes the caller's URL and parameters straight to sendRequest; any exception is printed and
     * turned into a null result.
     */
    public String checkForPayAppUpdate(String url,NameValuePair[] currentVersion) {
        String result=null;
        try {
            result = sendRequest(url, currentVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    public String detectExchange(){
    	String result=null;
    	try {
    		// The cast makes null the whole varargs array rather than a single null element, so no
    		// parameters are passed.
    		result = sendRequest(URL_DETECTEXCHANGE, (NameValuePair[]) null); 
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	return result;
    }

    /**
     * Same as detectExchange but for any URL; a null url skips the request and yields null.
     */
    public String requestByUrlOnly(String url){
        String result=null;
        try {
            // send request to server
            result = sendRequest(url, (NameValuePair[]) null); 
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    /**
     * Fetches the raw response bytes; unlike sendRequest it passes no proxy, does not check url
     * for null and does not catch exceptions.
     */
    public byte[] retrieveFromServer(String url){
    	HttpTransportAgent agent = new HttpTransportAgent(url, "UTF-8", null,
                false, false, null);

    	return agent
    			.sendRequest((byte[]) null);
    }

    /**
     * Sends a prebuilt string body, such as the JSON document from ReportCollectMsgTask, rather
     * than name-value pairs; otherwise it follows the same proxy, null-url and logging steps as
     * sendRequest.
     */
    public String sendCollectMsg(Context context, String url, String data){
    	String result = null;
    	ProxyConfig proxy = UtilTool.detectNetworkProxy(this.context);
        HttpTransportAgent agent = new HttpTransportAgent(url, "UTF-8", null,
                false, false, proxy);
        // send data to server
        if (url != null) {
        	result = agent.sendRequest(data);
        	if(OrderInfo.logOnOff){
				Log.d("NetworkRequestAgent", "send request to server done," + "result="+result);
			}
        } else {
            Log.d("NetworkRequestAgent",
                    "request url is null in send request method");
        }
        return result;
    }
    
    /**
     * Send the data to server and return the response.
     * 
     * @param data
     *            the data to send to server
     * 
     */
    public String sendRequest(String url, NameValuePair... data) {
        // Returns null when url is null; otherwise it returns whatever
        // HttpTransportAgent.sendRequest returns.
        String result = null;
        // Proxy settings are read afresh for each request, not cached.
        ProxyConfig proxy = UtilTool.detectNetworkProxy(this.context);
        HttpTransportAgent agent = new HttpTransportAgent(url, "UTF-8", null,
                false, false, proxy);
        // send data to server
        if (url != null) {
        	result = agent.sendRequest(data);
        	// Logging of the full response depends on the global OrderInfo.logOnOff flag, while
        	// the null-url message below is always logged.
        	if(OrderInfo.logOnOff){
				Log.d("NetworkRequestAgent", "send request to server done," + "result="+result);
			}
        } else {
            Log.d("NetworkRequestAgent",
                    "request url is null in send request method");
        }
        return result;
    }
}
