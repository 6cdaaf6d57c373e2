/*
 * Loads every stored message row in the background and splits combined multi-resource messages
 * into one item per resource. It refreshes each item's state text and status, writing changed
 * statuses and coupon opened flags back to the database. The list is then sorted and handed once
 * to the callback on the UI thread through a progress update, and afterwards the basic config is
 * re-read if the stored time is more than a minute off. onProgressUpdate is the only path to the
 * callback, because doInBackground always returns null and onPostExecute just drops the callback.
 */
package theme.msgfetch;

import app.format.TextHelper;
import app.msg2.MsgManager;
import app.msg2.MsgUtils;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONObject;

import wallpaper2.MiscHelpers;

public final class GetMsgTask extends AsyncTask<String, ArrayList<MsgItem>, ArrayList<MsgItem> > {
	private static final String TAG = "GetMsgTask";
	public MsgListCallback mCallback = null;

	public GetMsgTask(MsgListCallback listener) {
		this.mCallback = listener;
	}

	@Override
	public final ArrayList<MsgItem> doInBackground(String... params) {
		// If the task was cancelled before it starts, it drops the callback and does no database
		// work.
		if (isCancelled()) {
			mCallback = null;
		} else {
			ArrayList<MsgItem> result = new ArrayList<MsgItem>();
			Cursor cursor = null;
			try {
				// There is no projection or selection, so every row of table type 1002 is read. If
				// the query throws, the cursor stays null and an empty list is still sorted and
				// published.
				cursor = ThemeApp.getInstance().getContentResolver().
						query(ResDbUtils.getDbUriByType(1002),
								null, null, null, null);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Rows are processed inside the finally block so that the inner finally closes the
				// cursor even when a row throws part-way through.
				try {
					if (cursor != null && cursor.moveToFirst()) {
						do {
							MsgItem item = null;
							item = ResDbUtils.getMsgItemFromCursor(cursor);
							if (item == null) {
								// Inside a do-while, continue jumps to the moveToNext condition,
								// so a row that yields no item is skipped rather than retried.
								continue;
							}
							// For types 18 and 19, the name and package-id fields hold JSON
							// objects keyed by resource kind. Each recognised key becomes its own
							// item that copies the parent's id, receive time and type. The parent
							// item itself is not added.
							if (item.getMsgType() == 18 || item.getMsgType() == 19) {
								JSONObject jsonObject = null;
								JSONObject pkgidObject = null;
								try {
									jsonObject = new JSONObject(item.getMsgName());
									pkgidObject = new JSONObject(item.getPkgId());
									Iterator<String> iterator = jsonObject.keys();
									while (iterator.hasNext()) {
										// Unrecognised keys map to -1 and produce no item.
										String key = iterator.next();
										// map the resource key to its resource type
										int resType = -1;
										switch (key) {
											case "theme":
												resType = 1;
												break;
											case "live_wallpaper":
												resType = 2;
												break;
											case "static_wallpaper":
												resType = 9;
												break;
											case "font":
												resType = 4;
												break;
											case "clock":
												resType = 7;
												break;
											case "lock":
												resType = 5;
												break;
											case "input_skin":
												resType = 12;
												break;
											case "video_ringtone":
												resType = 14;
												break;
											case "little_widget":
												resType = 16;
												break;
											case "icons":
												resType = 18;
												break;
											case "control_center":
												resType = 20;
												break;
											default:
												resType = -1;
										}
										if (resType != -1) {
											// Commas in the label become enumeration commas, so
											// "a,b" turns into "a、b". If the package-id object
											// lacks the key, getString throws, and the rest of
											// this row's keys are abandoned; items already added
											// are kept.
											String resLabel = jsonObject.getString(key);
											resLabel = resLabel.replace(",", "、");
											MsgItem msgItem = new MsgItem();
											msgItem.setResType(resType);
											msgItem.setMsgName(resLabel);
											msgItem.setReceiveTime(item.getReceiveTime());
											msgItem.setPkgId(pkgidObject.getString(key));
											msgItem.setMsgType(item.getMsgType());
											msgItem.setMsgId(item.getMsgId());
											String interimStateInfo = MsgUtils.getMsgStateInfo(ThemeApp.getInstance(), msgItem);
											msgItem.setStateInfo(interimStateInfo);
											int tempStatus = MsgUtils.getMsgStatus(ThemeApp.getInstance(), msgItem);
											// Only a computed status of 1 to 3 that differs from
											// the stored one is saved, and its order time is
											// stamped with now. For example, stored 1 and computed
											// 2 is written, while a computed 0 or 4 is ignored.
											if (tempStatus > 0 && tempStatus < 4 && tempStatus != msgItem.getMsgStatus()) {
												msgItem.setOrderTime(System.currentTimeMillis()); // 更新最新时间
												msgItem.setMsgStatus(tempStatus);
												updateMsgStatus(msgItem);
											}
											// Runs on every load for every item, whether or not
											// its status changed.
											updateCouponOpenStatus(msgItem);
											result.add(msgItem);
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

							} else {
								// Items that are not of type 18 or 19 are kept as they are, after
								// the same status refresh.
								item.setStateInfo(MsgUtils.getMsgStateInfo(ThemeApp.getInstance(), item));

								int tempStatus = MsgUtils.getMsgStatus(ThemeApp.getInstance(), item);
								if (tempStatus > 0 && tempStatus < 4 && tempStatus != item.getMsgStatus()) {
									item.setOrderTime(System.currentTimeMillis()); // 更新最新时间
									item.setMsgStatus(tempStatus);
									updateMsgStatus(item);
								}
								updateCouponOpenStatus(item);
								result.add(item);
								ThemeLog.d(TAG, "GetMsgTask item:" + item.toString());
							}
						} while (cursor.moveToNext());
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cursor != null) {
						cursor.close();
						cursor = null;
					}
				}
			}
			// State text is recomputed after the status updates above, so it reflects any newly
			// set status.
			for (MsgItem msgItem : result) {
				String interimStateInfo = MsgUtils.getMsgStateInfo(ThemeApp.getInstance(), msgItem);
				msgItem.setStateInfo(interimStateInfo);
			}

			try {
				// If sorting throws, the error is logged and the list is published in its current
				// order.
				Collections.sort(result, MsgUtils.orderComparator);
				ThemeLog.d(TAG, "GetMsgTask size:" + result.size());
			} catch (Exception e) {
				TextHelper.logError(e, new StringBuilder("error on :"), TAG);
			}

			// The result list reaches the callback only through this progress update.
			publishProgress(result);
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
			// A missing key defaults to now, so the difference is about zero and the first run
			// does not refresh. For example, a value stored 90,000 ms ago exceeds 60,000 and
			// triggers a refresh. The absolute value also catches a clock that moved backwards.
			long lastTs = prefs.getLong("localTime", System.currentTimeMillis());
			// re-read the basic config when the stored time is more than a minute away from now
			if (Math.abs(lastTs - System.currentTimeMillis()) > 60 * 1000) {
				ThemeUtils.readBasicConfigInfo();
				ThemeUtils.initCloudMeshAlgoVersion();
				SharedPreferences.Editor editor = prefs.edit();
				editor.putLong("localTime", System.currentTimeMillis());
				// commit writes synchronously, which is acceptable here because this runs off the
				// UI thread.
				editor.commit();
				MsgManager.notifyMsgUpdate(ThemeApp.getInstance());
			}

			return null;
		}
		return null;
	}

	@Override
	public final void onPostExecute(ArrayList<MsgItem> result) {
		// The result is always null from doInBackground, so in practice both branches only release
		// the callback.
		if (isCancelled()) {
			if (result != null) {
				result.clear();
			}
			mCallback = null;
		} else {
			mCallback = null;
		}
	}

	@Override
	public final void onProgressUpdate(ArrayList<MsgItem>[] result) {
		super.onProgressUpdate(result);
		if (result == null || result.length < 1) {
			return;
		}
		ArrayList<MsgItem> items = result[0];

		if (isCancelled()) {
			if (items != null) {
				items.clear();
			}
			mCallback = null;
		} else {
			// The list is delivered at most once, and is cleared if no callback remains. The
			// callback is nulled afterwards, so any later update finds none.
			if (mCallback != null) {
				mCallback.updateMsgList(items);
			} else if (items != null) {
				items.clear();
			}
			mCallback = null;
		}
	}

	/**
	 * Lets the owner detach, so that a pending progress update clears the list instead of
	 * delivering it.
	 */
	public void resetCallback() {
		mCallback = null;
	}

	/**
	 * Writes the status and order time into the table 1002 row whose _id equals the message id,
	 * and only logs the outcome. Items split from one parent share its id, so all of them update
	 * the same row.
	 */
	public static void updateMsgStatus(MsgItem item) {
		String id = item.getMsgId();
		String selection = "_id=?";
		String[] selectionArgs = { id };
		ContentValues values = new ContentValues();
		values.put("msgstatus", item.getMsgStatus());
		values.put("ordertime", Long.valueOf(item.getOrderTime()));
		boolean result = ResDbUtils.updateDb(ThemeApp.getInstance(), 1002, selection, selectionArgs, values);
		ThemeLog.d(TAG, "update msgstatus newStatus:" + item.getMsgStatus() + ",result:" + result);
	}

	/**
	 * For coupon messages, marks the table 10001 row keyed by the coupon number as opened. If the
	 * update reports false, it inserts a new row instead, so the opened flag is set either way.
	 */
	public static void updateCouponOpenStatus(MsgItem msgItem) {
		ThemeLog.d(TAG, "updateCouponOpenStatus: MsgUtils.isCouponMsg(item.getMsgType()) = " + MsgUtils.isCouponMsg(msgItem.getMsgType()));
		if (MsgUtils.isCouponMsg(msgItem.getMsgType())) {
			String couponNo = msgItem.getCouponNo();
			String selection = "mainid=?";
			String[] selectionArgs = { couponNo };
			ContentValues values = new ContentValues();
			values.put("opened", 1);
			boolean couponUpdateResult = ResDbUtils.updateDb(ThemeApp.getInstance(), 10001, selection, selectionArgs, values);
			MiscHelpers.logFlag("updateCouponOpenStatus: couponUpdateResult = ", couponUpdateResult, TAG);
			if (!couponUpdateResult) {
				// mainid is added only for the insert, since the update selects on it rather than
				// setting it.
				values.put("mainid", couponNo);
				boolean couponInsertResult = ResDbUtils.insertDb(ThemeApp.getInstance(), 10001, values);
				MiscHelpers.logFlag("updateCouponOpenStatus: couponInsertResult = ", couponInsertResult, TAG);
			}
		}
	}

}
