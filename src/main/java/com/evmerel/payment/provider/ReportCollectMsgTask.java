/*
 * Background job that uploads the recorded usage events as one JSON document, then clears them
 * from the local table once the server accepts them. doInBackground runs only when the
 * availability check for "wifi" passes and UtilTool's uploading flag shows no other upload in
 * progress. It uses local midnight today as the cutoff and reads events through
 * readEventInfoToJson. It then adds the device model, system version, a fixed version string and
 * the device id, and posts everything with NetworkRequestAgent.sendCollectMsg. Rows are deleted
 * only when the reply's "stat" field equals "200".
 */
package com.evmerel.payment.provider;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.evmerel.payment.model.DeviceInfo;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.network.NetworkRequestAgent;
import com.evmerel.payment.util.UtilTool;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportCollectMsgTask extends AsyncTask<Void, Void, Boolean>{
	private NetworkRequestAgent networkAgent;
	private Context context;
	public ReportCollectMsgTask(Context context){
		this.context=context;
		context.getContentResolver();
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		// An upload is tried only when this check reports the connection available for "wifi";
		// otherwise the task just logs and ends.
		boolean networkValid = UtilTool.isNetworkAvailable(context,"wifi");
		
		if(OrderInfo.logOnOff){
			Log.d("ReportCollectMsgTask", "network is valid="+networkValid);
		}
		if (networkValid) {
			if(UtilTool.isUploading() == false){
				try {
					UtilTool.setUploading(true);
					networkAgent = new NetworkRequestAgent(context);
					// Hour, minute and second are set to zero, giving the start of today in the
					// device time zone; the same instant is used for both the select and the
					// delete below.
					Calendar calendar = Calendar.getInstance();
					calendar.set(calendar.get(Calendar.YEAR), calendar
							.get(Calendar.MONTH), calendar
							.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
					JSONObject json = new JSONObject();
					DeviceInfo devInfo = new DeviceInfo(context);
					json.put("model", devInfo.getDeviceModel());
					json.put("sysver", devInfo.getVersionNeme());
					json.put("version", "1.0.0");
					// When checkStringNull reports the device id as missing, a fixed placeholder
					// is sent, so the imei field is always present.
					if (UtilTool.checkStringNull(devInfo.getDeviceId())) {
						json.put("imei", "IMEI is null");
					} else {
						json.put("imei", devInfo.getDeviceId());
					}

					JSONArray array = readEventInfoToJson(calendar
							.getTimeInMillis());
					// With no stored events, nothing is sent and the flag is cleared.
					if (array != null) {
						json.put("data", array);
						String result = networkAgent.sendCollectMsg(context,
								NetworkRequestAgent.URL_COLLECT_MSG, json.toString());
						if (OrderInfo.logOnOff) {
							Log.d("ReportCollectMsgTask",
									"send collect message =" + json.toString());
						}

						// A null or non-JSON reply, or one without "stat", throws here and falls
						// to the catch, leaving the events in the table for the next run.
						JSONObject jsonResult = new JSONObject(result);
						String returnCode = jsonResult.getString("stat");
						if (returnCode.equals("200")) {
							if (OrderInfo.logOnOff) {
								Log
										.d("ReportCollectMsgTask",
												"send collect message successfully");
							}
							long time = calendar.getTimeInMillis();
							int deleteCount = PaymentUsageUtils.deleteUsageData(
									context, time);
							Log.d("ReportCollectMsgTask",
									"delete SettingTable Info success ,"
											+ "Count=" + deleteCount);
						} else {
							if (OrderInfo.logOnOff) {
								Log.d("ReportCollectMsgTask",
										"send collect message failed");
							}
						}
						UtilTool.setUploading(false);
					}else{
						UtilTool.setUploading(false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				if(OrderInfo.logOnOff){
					Log.d("ReportCollectMsgTask",
							"uploading collect msg now!");
				}
			}
		} else {
			if(OrderInfo.logOnOff){
				Log.d("ReportCollectMsgTask","Network is unavailable or network is not " +
						"wifi,can't upload data");
			}
		}

		// Runs on every path, including after a caught exception, so a failed run does not leave
		// the uploading flag set.
		UtilTool.setUploading(false);
		// Always returns true; onPostExecute does nothing with the value beyond calling the base
		// method.
		return true;
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
	}
	
	/**
	 * Read the recorded usage events for the given time into a JSONArray,
	 * null if there are none
	 */
	public JSONArray readEventInfoToJson(long nowDate) {
		Cursor dataCur = null;
		JSONArray returnArray = null;
		try {
			dataCur = PaymentUsageUtils.selectUsageData(context,nowDate);
			if (dataCur != null) {
				if (dataCur.getCount() > 0) {
					// moveToFirst is needed before the do-while because the first row is read
					// before any moveToNext.
					dataCur.moveToFirst();
					returnArray = new JSONArray();
					do {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("eventcode",dataCur.getString(dataCur.getColumnIndex("eventcode")));
						jsonObject.put("eventvalue", dataCur.getString(dataCur.getColumnIndex("eventvalue")));
						jsonObject.put("eventtime", dataCur.getLong(dataCur.getColumnIndex("eventtime")));
						jsonObject.put("packageName", dataCur.getString(dataCur.getColumnIndex("packageName")));
						jsonObject.put("uid", dataCur.getString(dataCur.getColumnIndex("uid")));
						returnArray.put(jsonObject);
					} while (dataCur.moveToNext());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dataCur != null) {
				dataCur.close();
			}
		}
		// The finally block has already closed the cursor; only then is the database helper
		// closed.
		PaymentUsageUtils.closeUsageData(context);
		return returnArray;
	}
}
