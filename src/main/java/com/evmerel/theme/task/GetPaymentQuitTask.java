/*
 * Posts to the URL passed as the first execute argument and returns the decrypted response body
 * from the worker thread. It returns an empty string when cancelled, when no argument is given, or
 * when offline. onPostExecute only calls the superclass.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.download.LogHelper;

public class GetPaymentQuitTask extends AsyncTask<String, String, String> {
	private static final String TAG = "GetPaymentQuitTask";

    public GetPaymentQuitTask() {
    }
    @Override
    public String doInBackground(String... paramss) {
		if(isCancelled()){
			return "";
		}
		if(paramss==null || paramss.length<1){
			return "";
		}

		if (NetworkUtilities.isNetworkDisConnect()) {
			ThemeLog.d(TAG, "network is disconnect!");
			return "";
		}
		ThemeLog.http(TAG, "url is--"+paramss[0]);
		// Decryption is applied directly to whatever doPost returned.
		String responseStr = VivoSignUtils.vivoDecrypt(NetworkUtilities.doPost(paramss[0]));
		LogHelper.logHttp("responseStr ===", responseStr, TAG);
		return responseStr;


	}

	@Override
	public void onPostExecute(String respose) {
		super.onPostExecute(respose);
	}



}
