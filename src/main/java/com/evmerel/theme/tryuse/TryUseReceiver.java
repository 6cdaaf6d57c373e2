/*
 * Reacts to boot, a force-stop action and several app-specific trial-use actions. When a theme
 * trial (type 1) or font trial (type 4) has ended and the user is logged in and online, a worker
 * thread looks up the trial item and starts a purchase check through PayLoadUtils. The callbacks
 * then chain: check-bought success leads to authorize, and authorize success writes ownership into
 * the resource zip and content provider and marks the trial. The failure callbacks shown open the
 * trial dialog for the item. A separate font-end action reapplies a previous font through a
 * Handler after 100 ms and broadcasts a font config change 100 ms after success. mContext,
 * mThemeItem and mPayLoadUtils are shared between onReceive, the worker thread and the callbacks.
 */
package com.evmerel.theme.tryuse;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.payment.utils.AccountUtils;
import com.evmerel.theme.payment.utils.KeyUtils;
import com.evmerel.theme.payment.utils.PayLoadUtils;
import com.evmerel.theme.h5module.settings.UserInstructionsActivity;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeItzUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.base.ResDbUtils;

import java.lang.ref.WeakReference;

/**
 * TryUse相关事件接收器 
 */
public class TryUseReceiver extends BroadcastReceiver implements PayLoadUtils.CallBack {
	private final static String TAG = "TryUseReceiver";
	
	private Context mContext = null;
	private PayLoadUtils mPayLoadUtils = null;
	private ThemeItem mThemeItem = null;
	
	private final static int MSG_APPFONT_WHAT = 10001;
	private final static int MSG_NOTIFY_CONFIGCHANGE_WHAT = 10002;
	
	/**
	 * Created when the receiver is constructed; MyHandler holds the receiver only weakly.
	 */
	private MyHandler mHandler = new MyHandler(this);
	
	private MyThread mThread = null;
	
	private static class MyHandler extends Handler {
		private WeakReference<TryUseReceiver> reference = null;
		
		public MyHandler(TryUseReceiver receiver) {
			reference = new WeakReference<TryUseReceiver>(receiver);
		}
		
		@Override
		public void handleMessage(Message msg) {
			// If the receiver has been collected the message is dropped. A non-String obj becomes
			// an empty string, which handleMessage ignores.
			if(reference != null && reference.get() != null) {				
				reference.get().handleMessage(msg.what, msg.obj instanceof String ? (String)msg.obj : "");
			}
		}
	}
	
	private void handleMessage(int what, String obj) {
		if(what == MSG_APPFONT_WHAT && !TextUtils.isEmpty(obj)) {
			// obj is "previd,right" built in onReceive, and only previd is used. Java's split
			// drops trailing empty parts, so "abc," yields one element and the message is ignored.
			String[] sourceinfos = obj.split(",");
			if(sourceinfos != null && sourceinfos.length == 2) {
				ThemeItem font = ThemeUtils.getThemeItem(ThemeApp.getInstance(), sourceinfos[0], 4);
				// The system font resource path is used when present; otherwise the font name is
				// passed.
				boolean sys = font != null && !TextUtils.isEmpty(font.getSysFontResPath());
				boolean ret = font != null && ApplyThemeHelper.applyFont(ThemeApp.getInstance(), sourceinfos[0], 4, sys ? font.getSysFontResPath() : font.getName(), sys, font.getName()) == ApplyThemeHelper.APPLY_SUCCESS;		
				if(ret && mHandler != null) {
					// The config-change broadcast is sent only after APPLY_SUCCESS.
					mHandler.sendEmptyMessageDelayed(MSG_NOTIFY_CONFIGCHANGE_WHAT, 100);	
				}
			}
		} else if(what == MSG_NOTIFY_CONFIGCHANGE_WHAT) {
			ThemeApp.getInstance().sendBroadcast(new Intent("android.intent.action.FONT_CONFIG_CHANGED"));
		}
	}
	
	private static class MyThread extends Thread {
		private WeakReference<TryUseReceiver> reference = null;
		private int mThemeType = 0;
		
		public MyThread(TryUseReceiver receiver, int themetype) {
			reference = new WeakReference<TryUseReceiver>(receiver);
			mThemeType = themetype;
		}
		
		@Override
		public void run() {
			// Same weak-reference pattern as MyHandler: if the receiver is gone, nothing runs.
			if(reference != null && reference.get() != null) {
				reference.get().run(mThemeType);
			}
		}
	}
	
	private void run(int themetype) {
		// Runs on the worker thread; mThemeItem written here is what every later PayLoadUtils
		// callback reads.
		String tryuseid = TryUseUtils.getTryUseId(ThemeApp.getInstance(), themetype);
		mThemeItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), tryuseid, themetype);

		if(mPayLoadUtils != null && mThemeItem != null) {
			mPayLoadUtils.startCheckBought(mThemeItem.getResId(), themetype);
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			mContext = context;
			// PayLoadUtils is fetched once per receiver instance, and this receiver is registered
			// as its callback.
			if(mPayLoadUtils == null) {
				mPayLoadUtils = PayLoadUtils.getInstance(context);
				mPayLoadUtils.setCallBack(this);
			}
			
			String mAction = intent.getAction();
			ThemeLog.v(TAG, "onReceiver action:" + mAction);
			if (Intent.ACTION_BOOT_COMPLETED.equals(mAction)) {
				// 启动时处理下载未完成的
				handleDownloadWithBootCompleted();
				
				// 在此先检测试用规则是否生效
				TryUseEndResult endresult = TryUseUtils.showTryUseEndDialog(context);
				// With no trial ended, the app's own process is killed unless the instructions
				// activity is running. On boot an ended trial opens the dialog directly, without a
				// purchase check.
				if(endresult == TryUseEndResult.NOEND) {
					if (!UserInstructionsActivity.isActivityRunning()) {
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				} else if(endresult == TryUseEndResult.THEME_END) {
					TryUseUtils.gotoTryuseDialog(context, null, 1, true, 0, null);
				} else if(endresult == TryUseEndResult.FONT_END) {
					TryUseUtils.gotoTryuseDialog(context, null, 4, true, 0, null);
				}
			} else if("android.intent.action.FORCE_STOP_PACKAGE.com.bbk.theme".equals(mAction)) {
				// 在此先检测试用规则是否生效
				TryUseEndResult endresult = TryUseUtils.showTryUseEndDialog(context);
				if(endresult == TryUseEndResult.NOEND) {
					if (!UserInstructionsActivity.isActivityRunning()) {
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				} else if(endresult == TryUseEndResult.THEME_END) {
					startCheckBought(context, 1, false);
				} else if(endresult == TryUseEndResult.FONT_END) {
					startCheckBought(context, 4, false);
				}
			} else if("com.evmerel.theme.ACTION_TRYUSE_IFNEEDED".equals(mAction)) {
				// The "boot" extra, default false, is passed through as the dialog's booted flag.
				boolean booted = intent.getBooleanExtra("boot", false);
				// 在此先检测试用规则是否生效
				TryUseEndResult endresult = TryUseUtils.showTryUseEndDialog(context);
				if(endresult == TryUseEndResult.NOEND) {
					if (!UserInstructionsActivity.isActivityRunning()) {
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				} else if(endresult == TryUseEndResult.THEME_END) {
					startCheckBought(context, 1, booted);
				} else if(endresult == TryUseEndResult.FONT_END) {
					startCheckBought(context, 4, booted);
				}
			} else if("com.evmerel.theme.ACTION_TRYUSE_FONT_END".equals(mAction)) {
				startCheckBought(context, 4, false);
			} else if("com.evmerel.theme.ACTION_TRYUSE_THEME_END".equals(mAction)) {
				startCheckBought(context, 1, false);
			} else if("com.evmerel.theme.ACTION_FONT_ENDTRYUSE".equals(mAction)) {
				String previd = intent.getStringExtra("previd");
				String right = intent.getStringExtra("right");
				if(mHandler == null) {
					mHandler = new MyHandler(this);
				}
				// Earlier pending font requests are dropped, so only the latest previd is applied.
				mHandler.removeMessages(MSG_APPFONT_WHAT);
				Message msg = mHandler.obtainMessage();
				msg.what = MSG_APPFONT_WHAT;
				msg.obj = previd + "," + right;
				mHandler.sendMessageDelayed(msg, 100);
			}
		}
	}
	
	private void startCheckBought(Context context, int themetype, boolean booted) {
		// A purchase check needs both login and network; otherwise the dialog opens with no item.
		if(AccountUtils.isLogin(context) && ThemeUtils.isNetworkConnected(context)) { // 判断登录
			new MyThread(this, themetype).start();
		} else {
			TryUseUtils.gotoTryuseDialog(context, null, themetype, booted, 0, null);
		}
	}
	
	@Override
	public void onCheckUserSuccess(int themetype, String right) {
		if(mPayLoadUtils != null && mThemeItem != null) {
			// Uses the item's own category rather than the themetype argument.
			mPayLoadUtils.startCheckBought(mThemeItem.getResId(), mThemeItem.getCategory());
		}
	}

	@Override
	public void onCheckUserError(int themetype, String right) {
		if(mThemeItem != null) {
			TryUseUtils.gotoTryuseDialog(mContext, mThemeItem, mThemeItem.getCategory(), false, 0, null);
		}
	}
	
	@Override
	public void onCheckBoughtSuccess() {
		if(mPayLoadUtils != null && mThemeItem != null) {
			// The price string is converted to an int and authorized with the "own" right.
			mPayLoadUtils.startAuthorize(mThemeItem.getPackageId(), mThemeItem.getCategory(), NumberUtils.parseInt(mThemeItem.getPrice()), "own");
		}
	}

	@Override
	public void onCheckBoughtFailed() {
		if(mThemeItem != null) {
			TryUseUtils.gotoTryuseDialog(mContext, mThemeItem, mThemeItem.getCategory(), false, 0, null);
		}
	}

	@Override
	public void onCheckBoughtError() {
		if(mThemeItem != null) {
			TryUseUtils.gotoTryuseDialog(mContext, mThemeItem, mThemeItem.getCategory(), false, 0, null);
		}
	}

	@Override
	public void onCheckBoughtVerifyFailed() {
		if(mThemeItem != null) {
			TryUseUtils.gotoTryuseDialog(mContext, mThemeItem, mThemeItem.getCategory(), false, 0, null);
		}
	}
	
	@Override
	public void onPayOrderSuccess(String cpOrderNumber, String orderNumber, String accessKey) {
		
	}

	@Override
	public void onPayOrderFailed() {
		
	}

	@Override
	public void onPayOrderPriceError() {
		
	}
	
	@Override
	public void onGetAuthorizeSuccess(String buyType) {
		if(mThemeItem != null) {
			// 更新试用的信息
			updateThemeInfo();
			// 保存免费的试用当前主题的信息
			TryUseUtils.setLastNormalThemeInfo(mThemeItem.getPackageId(), mThemeItem.getCategory());
			// 标记开始试用
			TryUseUtils.markTryUseTime(mThemeItem.getCategory(), 0, true);
		}
	}

	@Override
	public void onGetAuthorizeError() {
		if(mThemeItem != null) {
			TryUseUtils.gotoTryuseDialog(mContext, mThemeItem, mThemeItem.getCategory(), false, 0, null);
		}
	}

	@Override
	public void onGetAuthorizeNoPermission() {
		if(mThemeItem != null) {
			TryUseUtils.gotoTryuseDialog(mContext, mThemeItem, mThemeItem.getCategory(), false, 0, null);
		}
	}
	
	@Override
	public void onCheckPaymentSuccess() {
		
	}

	@Override
	public void onCheckPaymentFailed() {
		
	}

	/**
	 * 更新试用资源的信息
	 */
	private void updateThemeInfo() {
		String localPath = ResDbUtils.queryResPath(mContext, mThemeItem.getCategory(), mThemeItem.getPackageId());
		// Category 1 maps to "theme"; every other category maps to "font".
		String zipType = mThemeItem.getCategory() == 1 ? "theme" : "font";
		KeyUtils.addKeyToZip(mContext, localPath, zipType, mThemeItem.getPackageId(), 2);
		
		String where = "uid = ?";
		String[] whereArgs = new String[] { String.valueOf(mThemeItem.getPackageId()) };
		ContentValues values = new ContentValues();
		// The ownership fields are filled only for categories 1 and 4.
		if(mThemeItem.getCategory() == 1 || mThemeItem.getCategory() == 4) {
			values.put("price", mThemeItem.getPrice());
			values.put("openid", AccountUtils.getOpenId(mContext));
			values.put("right", "own");
			values.put("verify", 1);
		}
		Uri uri = ThemeItzUtils.getUriByType(mThemeItem.getCategory());
		mContext.getContentResolver().update(uri, values, where, whereArgs);
	}
	
	/**
	 * 开机启动处理下载未完成的
	 */
	private void handleDownloadWithBootCompleted() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
		// Defaults to 0 when never stored, in which case no broadcast is sent.
		int numDownloadings = sp.getInt("numDownloadings", 0);
		ThemeLog.d(TAG, "handleDownloadWithBootCompleted numDownloadings = " + numDownloadings);
		
		if(numDownloadings > 0) {
			// setPackage limits the broadcast to this app's own package.
			ThemeApp.getInstance().sendBroadcast(new Intent("com.evmerel.theme.ACTION_HANDLE_DOWNLOAD").setPackage(ThemeApp.getInstance().getPackageName()));
		}
	}
}
