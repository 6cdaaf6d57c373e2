/*
 * RxJava Flowable source that asks the server about the resources in mOuterResIds, decrypts the
 * reply and emits the parsed ThemeItem list once before completing. Empty ids, no network, or a
 * null reply complete without emitting anything. The ids come from the constructor and can be
 * replaced through setOuterResIds before a subscription starts.
 */
package com.evmerel.theme.task;

import android.text.TextUtils;

import com.evmerel.theme.download.LogHelper;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeUriUtils;

import java.util.ArrayList;


public class GetResourceOuterQueryListTask implements io.reactivex.FlowableOnSubscribe<ArrayList<ThemeItem>> {
	private static final String TAG = "GetResourceOuterQueryListTask";

	@Override
	public void subscribe(io.reactivex.FlowableEmitter<ArrayList<ThemeItem>> emitter) {
	if (TextUtils.isEmpty(mOuterResIds)) {
		ThemeLog.d(TAG, "item is null");
		emitter.onComplete();
		return;
	}

		if (NetworkUtilities.isNetworkDisConnect()) {
			// 判断是否有网络
			ThemeLog.nof(TAG, "isNetworkDisConnect,just exit");
			emitter.onComplete();
			return;
		}

		String url = ThemeUriUtils.getInstance().getResourceOuterQueryList(mOuterResIds);
		String responseStr = NetworkUtilities.doPost(url);
		LogHelper.logHttp("doInBackground: " + TAG + " responseStr= ", responseStr, TAG);
		if(responseStr != null){
			// The reply must be decrypted before JsonParserUtils can parse it; if decryption
			// yields null, the second check skips the emission.
			responseStr = ThemeUriUtils.getInstance().decryptSeckeysdkResponse(responseStr);
			LogHelper.logHttp(TAG + " res:", responseStr, TAG);
		}

		if (responseStr != null) {
			emitter.onNext(JsonParserUtils.getResourceOuterQueryList(responseStr));
		}
		emitter.onComplete();
	}

	/**
	 * 回调
	 */
	public interface Callbacks {
		public abstract void getResourceOuterQueryList(ArrayList<ThemeItem> list);
	}

	/**
	 * Comma or other separators are whatever the caller supplies; the string is passed unchanged
	 * to the URL builder.
	 */
	private String mOuterResIds = "";

	public GetResourceOuterQueryListTask(String outerResIds) {
		mOuterResIds = outerResIds;
	}

	public void setOuterResIds(String outerResIds) {
		this.mOuterResIds = outerResIds;
	}
}
