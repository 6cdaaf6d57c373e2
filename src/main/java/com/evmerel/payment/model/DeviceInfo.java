/*
 * Wraps the system TelephonyManager and Build values for the device, and toString packs six of
 * them into one JSON string.
 */
package com.evmerel.payment.model;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo
{
	/**
	 * Obtained once in the constructor; the phone number, country, device id and carrier getters
	 * all read through it.
	 */
	private TelephonyManager telephonyManager;

	public DeviceInfo(Context context)
	{
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * 获取设备厂商
	 */
	public String getManufacturer()
	{
		return Build.MANUFACTURER;
	}
	
	/**
	 * 获取设备型号
	 */
	public String getDeviceModel()
	{
		return android.os.Build.MODEL;
	}
	
	/**
	 * Returns a fixed string rather than anything read from the device.
	 */
	public String getVersionNeme()
	{
		return "3.1.4";
	}
	/**
	 * 获取手机号码
	 */
	public String getPhoneNumber()
	{
		return telephonyManager.getLine1Number();
	}
	
	/**
	 * 获取该国家的ISO国家代码
	 */
	public String getCountryCode()
	{
		return telephonyManager.getNetworkCountryIso();
	}
	
	/**
	 * 获取设备唯一码，对于GSM卡来说，是IMEI，对于CDMA卡来说是MEID或ESN
	 */
	public String getDeviceId()
	{
		return telephonyManager.getDeviceId();
	}
	
	/**
	 * 获取运营商网络
	 */
	public String getCarrier()
	{
		return telephonyManager.getNetworkOperatorName();
	}

	/**
	 * 获取硬件版本号
	 */
	public String getHardwareVersion()
	{
		// Returns the build fingerprint string.
		return android.os.Build.FINGERPRINT;
	}
	
	/**
	 * 获取系统版本号
	 */
	public String getOSVersion()
	{
		// The SDK level as a decimal string, e.g. 23 gives "23".
		return android.os.Build.VERSION.SDK_INT + "";
	}
	
	@Override
	public String toString()
	{
		// A getter that returns null drops its key, because org.json's put removes a name mapped
		// to null. A JSONException stops the filling, and the keys put so far are still returned.
		JSONObject json = new JSONObject();
		try
		{
			json.put("phoneNumber", getPhoneNumber());
			json.put("manufacture", getManufacturer());
			json.put("model", getDeviceModel());
			json.put("deviceId", getDeviceId());
			json.put("carrier", getCarrier());
			json.put("osVersion", getOSVersion());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return json.toString();
	}
}
