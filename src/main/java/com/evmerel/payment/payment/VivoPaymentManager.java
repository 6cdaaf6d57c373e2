/*
 * Entry point for starting the payment and recharge screens and for passing their results on to
 * the host app. The static payment and recharge methods check whether the plugin package is
 * installed. If it is, they launch the matching activity inside it by class name; if not, they
 * start the local PaymentActivity or PaymentRechargeActivity. Results come back through the shared
 * instance from getInstance: payResult and rechargeResult first save the outcome to shared
 * preferences, then call every registered OnVivoPayResultListener in registration order. A
 * listener is only notified if it was registered on that same instance.
 */
package com.evmerel.payment.payment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.evmerel.payment.PaymentActivity;
import com.evmerel.payment.PaymentRechargeActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class VivoPaymentManager {
    /**
     * Created lazily by getInstance, and keeps whichever context created it.
     */
    private static VivoPaymentManager instance;
    /**
     * Raw list of OnVivoPayResultListener; duplicates are allowed, so a listener registered twice
     * is called twice.
     */
    private ArrayList listeners = new ArrayList();
    private Context context;
    
    public VivoPaymentManager(Context context) {
        super();
        this.context = context;
    }
    
    /**
     * @return the instance
     */
    public static VivoPaymentManager getInstance(Context context) {
        // Once the instance exists, later calls ignore their context argument.
        if (instance == null) {
            instance = new VivoPaymentManager(context);
        }
        return instance;
    }
    
    
    /**
     * Null listeners are ignored.
     */
    public void registeListener(OnVivoPayResultListener listener){
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * 主动注销支付回调通知
     * @param listener
     */
    public void unRegistListener(OnVivoPayResultListener listener){
        if (listener != null) {
            // ArrayList.remove drops only the first matching entry, so a listener registered twice
            // stays registered once.
            listeners.remove(listener);
        }
    }
    
    /**
     * 查询插件是否安装
     * @param context
     * @return true已安装；false还未安装
     */
    public static boolean checkIfAPKExits(Context context){
        PackageManager pm = context.getPackageManager();    
        try {
            // If the package is missing, getApplicationInfo throws NameNotFoundException rather
            // than returning null, and the catch below maps that to false.
            ApplicationInfo  info = pm.getApplicationInfo("com.vivo.sdkplugin", 0);
            Log.d("package", "checkIfAPKExits1="+(info==null));
            if( info != null){
                return true;
            }else{
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }   
    }

    /**
     * 拉起插件，调起支付界面
     * @param context
     * @param reqParam 请求参数
     * @param className 需要跳转到的Activity
     */
    public static void startPluginPayment(Context context,Bundle reqParam,String className){
        Intent newintent = new Intent();
        // NEW_TASK lets this start from a non-Activity context; the local fallback paths in
        // payment and recharge instead cast the context to Activity.
        newintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
        // For example, "PaymentActivity" resolves to com.evmerel.payment.PaymentActivity inside the
        // com.vivo.sdkplugin package.
        ComponentName componentName=new ComponentName("com.vivo.sdkplugin", "com.evmerel.payment." + className);      
        newintent.setComponent(componentName);
        if (reqParam != null) {
            // Uses the same extra key as the local PaymentActivity path below.
            newintent.putExtra("payment_params", reqParam);    
        }
        context.startActivity(newintent);  //启动插件中的payment activity
    }
    
    /**
     * Payment interface entry function
     * @param params Bundle 
     */
    public static void payment(Context context, Bundle params){
    	String packageName = context.getPackageName();
    	// params must be non-null; the caller's own bundle is modified in place to carry this
    	// app's package name.
    	params.putString("package", packageName);
    	Log.d("package", "packageName1="+packageName);
        boolean ifAPKExist = checkIfAPKExits(context);
        if(ifAPKExist){
            startPluginPayment(context, params, "PaymentActivity");
        }else{
            // Without the plugin, context must be an Activity because of the cast below, or a
            // ClassCastException is thrown.
            Intent intent = new Intent(context, PaymentActivity.class);   
            intent.putExtra("payment_params", params);
            ((Activity)context).startActivity(intent); 
        }
    }
    
    /**
     * Recharge interface entry function
     */
    public static void recharge(Context context){
        boolean ifAPKExist = checkIfAPKExits(context);
        if(ifAPKExist){
            // Recharge passes no parameters, so startPluginPayment adds no extra.
            startPluginPayment(context, null, "PaymentRechargeActivity");
        }else{
            Intent intent = new Intent(context, PaymentRechargeActivity.class);   
            ((Activity)context).startActivity(intent); 
        }
    }
    
    /**
     * Payment result
     */
    public void payResult(String cpOrderNumber, boolean result, String resultCode,String pay_msg) {
    	// Mode 0 is MODE_PRIVATE; rechargeResult writes to the same file and the same result_code,
    	// pay_msg and pay_result keys, so whichever of the two calls runs later wins.
    	SharedPreferences sp = context.getSharedPreferences("VivoBaseAccount", 0);
    	SharedPreferences.Editor edit = sp.edit();
    	edit.putString("transNo", cpOrderNumber);
    	edit.putString("result_code", resultCode);
    	edit.putString("pay_msg", pay_msg);
    	edit.putBoolean("pay_result", result);
    	// commit writes synchronously, so the stored values are in place before any listener runs.
    	edit.commit();
        // The live list is being iterated here, so listeners must not register or unregister from
        // inside this callback.
        for (Iterator it = listeners.iterator(); it.hasNext();) {  
          ((OnVivoPayResultListener)it.next()).payResult(cpOrderNumber, result, resultCode, pay_msg);
        }
    }
    
    /**
     * Recharge result
     */
    public void rechargeResult(String uId, boolean result, String resultCode,
            String pay_msg) {
		SharedPreferences sp = context.getSharedPreferences("VivoBaseAccount",
				0);
		SharedPreferences.Editor edit = sp.edit();
		// The user id goes under "uid", while payResult stores the order number under "transNo";
		// both keys can exist in the file at once.
		edit.putString("uid", uId);
		edit.putString("result_code", resultCode);
		edit.putString("pay_msg", pay_msg);
		edit.putBoolean("pay_result", result);
		edit.commit();
        for (Iterator it = listeners.iterator(); it.hasNext();) {  
          ((OnVivoPayResultListener)it.next()).rechargeResult(uId, result, resultCode, pay_msg);
        }
    }
}
