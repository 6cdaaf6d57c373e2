/*
 * Static helpers around DBAdapter.DBOpenHelper for the usage-event table that ReportCollectMsgTask
 * uploads, plus a mapping from a payment method's display label to a numeric type code. Insert,
 * delete and select are skipped unless OrderInfo.vcoineventpoint is true. Each of them creates a
 * new helper per call, and logs and swallows any exception. When disabled or failed, these calls
 * return 0 or null, and readEventInfoToJson treats a null cursor as having no data.
 */
package com.evmerel.payment.provider;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;

public class PaymentUsageUtils {
	public static void saveUsageData(Context context,String eventCode,String eventValue){
		Log.d("paymentUsage", "OrderInfo.vcoineventpoint="+OrderInfo.vcoineventpoint);
		if(OrderInfo.vcoineventpoint == true){
			try{	
				DBAdapter.DBOpenHelper mDBAdapter = new DBAdapter.DBOpenHelper(context);
				// Stores the event together with the current time in milliseconds, this app's
				// package name and the user id from UtilTool.
				long result = mDBAdapter.add(eventCode, eventValue, System.currentTimeMillis(), context.getPackageName(), UtilTool.getShprefsUserId(context));
				Log.d("paymentUsage", "save usage data done,event id="+result);
			}catch(Exception e){
				Log.d("paymentUsage", "save usage data fail,error="+e.getMessage());
			}
		}
	}

	/**
	 * Returns the row count reported by DBOpenHelper.delete, or 0 when collection is off or the
	 * delete throws.
	 */
	public static int deleteUsageData(Context context,long time){
		int result=0;
		Log.d("paymentUsage", "OrderInfo.vcoineventpoint="+OrderInfo.vcoineventpoint);
		if(OrderInfo.vcoineventpoint == true){
			try{	
				DBAdapter.DBOpenHelper mDBAdapter = new DBAdapter.DBOpenHelper(context);
				result = mDBAdapter.delete(time);
				Log.d("paymentUsage", "delete usage data done,row="+result);
			}catch(Exception e){
				Log.d("paymentUsage", "delete usage data fail,error="+e.getMessage());
			}
		}
		return result;
	}
	/**
	 * Unlike the other database helpers, this one is not gated by the vcoineventpoint flag.
	 */
	public static void closeUsageData(Context context){
		try{	
			DBAdapter.DBOpenHelper mDBAdapter = new DBAdapter.DBOpenHelper(context);
			mDBAdapter.close();
			Log.d("paymentUsage", "close usage databae done");
		}catch(Exception e){
			Log.d("paymentUsage", "close usage database fail,error="+e.getMessage());
		}
	}

	/**
	 * The returned cursor is open and the caller must close it, as readEventInfoToJson does; null
	 * means collection is off or the query failed.
	 */
	public static Cursor selectUsageData(Context context,long time){
		Cursor cursor = null;
		Log.d("paymentUsage", "OrderInfo.vcoineventpoint1="+OrderInfo.vcoineventpoint);
		if(OrderInfo.vcoineventpoint == true){
			try{	
				DBAdapter.DBOpenHelper mDBAdapter = new DBAdapter.DBOpenHelper(context);
				cursor = mDBAdapter.select(time);
				Log.d("paymentUsage", "select usage data done,row="+cursor.getCount());
			}catch(Exception e){
				Log.d("paymentUsage", "select usage data fail,error="+e.getMessage());
			}
		}
		return cursor;
	}

	//return the paytype for the pay way's display name (unknown name returns 0)
    public static String getPayTypeByName(Context context,String name){
    	// Labels are compared with localized string resources, so the name must come from those
    	// same resources and must be non-null.
    	if(name.equals(context.getResources().getString(ResourceUtil.getStringId(context, "bbk_alipay")))){
    		return "1";
    	}else if(name.equals(context.getResources().getString(ResourceUtil.getStringId(context, "bbk_uppay")))){
    		return "2";
    	}else if(name.equals(context.getResources().getString(ResourceUtil.getStringId(context, "bbk_tencent")))){
    		return "3";
    	}else if(name.equals(context.getResources().getString(ResourceUtil.getStringId(context, "bbk_card")))){
    		return "4";
    	}else if(name.equals(context.getResources().getString(ResourceUtil.getStringId(context, "bbk_game_card")))){
    		return "5";
    	}else if(name.equals(context.getResources().getString(ResourceUtil.getStringId(context, "bbk_weixin")))){
    		return "7";
    	}else{
    		return "0";
    	}
    }
}
