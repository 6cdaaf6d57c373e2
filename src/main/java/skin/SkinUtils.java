/*
 * Manages the downloaded holiday skins, whose files sit under the skin storage path as "skin_<id>"
 * (or "skin_<id>.tmp" while in progress) and whose metadata rows sit behind
 * SkinDatabaseHelper.URI. clearSkinOverdue reads every row through getDownloadSkins, checks each
 * with timeCompared against getCurrentTime, and removes stale ones through deleteSkinItem, which
 * removes the file and the row together. updateSkinDatabase keeps the row's download state in step
 * with a "skin_<id>" entry in the default SharedPreferences. hasHolidaySkin decides whether a skin
 * can be shown by combining SkinResources state with the file's presence.
 */
package skin;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.skin.db.SkinDatabaseHelper;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.SettingsHelper;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeUtils;

import text2.ConcatUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SkinUtils {
	/**
	 * Clears the drawable cache and re-enables SkinResources before the sweep. One item can be
	 * deleted twice: once as a ".tmp" file when its state is 2, and again as the final file when
	 * timeCompared is negative. A negative result covers both -1 (expired) and -2 (null item or
	 * version differs from getAppVersion).
	 */
	public static void clearSkinOverdue(Context context) {
		SkinResources.clearDrawableCache();
		SkinResources.enabled = true;

		long newTime = getCurrentTime();

		ArrayList<SkinItem> skinItems = getDownloadSkins(context, 1);
		for (SkinItem si : skinItems) {
			//若皮肤正在下载中，需删除临时文件并删除对应的数据表记录
			if (si.getDownloadState() == 2) {
				deleteSkinItem(context, si.getId(), true);
			}

			int result = timeCompared(si, newTime);
			if (result < 0) {
				deleteSkinItem(context, si.getId(), false);
			}
		}
	}

	/**
	 * Returns nothing and swallows provider failures, so callers cannot tell whether the row went
	 * away. The file is removed first, so a failed provider delete can leave a row without its
	 * file.
	 */
	public static void deleteSkinItem(Context context, int skinId, boolean deleteTmp) {
		String destFile = StorageManagerWrapper.getInstance().getSkinPath()
				+ "skin_" + skinId;
		if (deleteTmp) {
			destFile = ConcatUtils.concatTwo(destFile, ".tmp");
		}
		File fileResult = new File(destFile);
		if (fileResult.exists()) {
			fileResult.delete();
		}

		String selectionStr = ConcatUtils.concatInt("uid=", skinId);
		try {
			context.getContentResolver().delete(SkinDatabaseHelper.URI, selectionStr, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gives the local time at minute resolution as a 12-digit number laid out year, month, day,
	 * hour, minute, so numeric order equals time order. This matches the begin and end times
	 * stored per skin.
	 */
	public static long getCurrentTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
		Date date = new Date();
		return NumberUtils.parseLong(sdf.format(date));
	}

	/**
	 * Filters by download state only when isDownload is 3; any other value, including the 1 passed
	 * by clearSkinOverdue, queries with a null selection and so returns every row. Only uid,
	 * version, begin and end time are read. On any exception the rows read so far are returned,
	 * and the cursor is always closed.
	 */
	public static ArrayList<SkinItem> getDownloadSkins(Context context, int isDownload) {
		Cursor cursor = null;
		ArrayList<SkinItem> skinItems = new ArrayList<SkinItem>();
		String selectionStr = null;

		if (isDownload == 3) {
			selectionStr = SkinDatabaseHelper.DOWNLOAD + "=" + isDownload;
		}
		try {
			cursor = context.getContentResolver().query(SkinDatabaseHelper.URI,
					new String[] { "uid", SkinDatabaseHelper.APP_VERSION,
									SkinDatabaseHelper.BEGIN_TIME, SkinDatabaseHelper.END_TIME },
					selectionStr, null, null);

			while (cursor != null && cursor.moveToNext()) {
				SkinItem skinItem = new SkinItem();
				skinItem.setId(cursor.getInt(cursor.getColumnIndex("uid")));
				skinItem.setVersion(cursor.getString(cursor
						.getColumnIndex(SkinDatabaseHelper.APP_VERSION)));
				skinItem.setBeginTime(cursor.getLong(cursor
						.getColumnIndex(SkinDatabaseHelper.BEGIN_TIME)));
				skinItem.setEndTime(cursor.getLong(cursor
						.getColumnIndex(SkinDatabaseHelper.END_TIME)));
				skinItems.add(skinItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			VivoIoUtils.closeSilently(cursor);
		}
		return skinItems;
	}

	/**
	 * 获取皮肤信息
	 */
	public static void getSkinInfo() {
		// Pads and overseas builds never fetch skin data. Otherwise the fetch runs on
		// ThreadManager rather than on the caller's thread.
		if (DeviceInfo2.getInstance().isPad()
				|| ThemeUtils.isOverseas()) {
			return;
		}

		SkinInfoFetchTask skinTask = new SkinInfoFetchTask();
		ThreadManager.getInstance().postTask(skinTask, null);
	}

	/**
	 * 是否有皮肤
	 */
	public static boolean hasHolidaySkin(Context context) {
		// All of these must hold for true: the device is not a pad, the skin file id is nonzero,
		// the file "skin_<id>" exists under the skin path, and SkinResources.enabled is set.
		if (DeviceInfo2.getInstance().isPad()) {
			return false;
		}

		SkinResources skinResources = SkinResources.getInstance(context);
		String skinDir = "skin_"
				+ skinResources.getSkinFileId();
		boolean isSkinExist = ExposeLogUtils.fileExists(ConcatUtils.concatTwo(StorageManagerWrapper.getInstance().getSkinPath(),
				skinDir));
		if (SkinResources.getInstance(context).getSkinFileId() == 0 || !isSkinExist
				|| !SkinResources.enabled) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * True only when the "theme_style" setting equals "whole" exactly; a missing setting gives
	 * false.
	 */
	public static boolean isWholeThemeUsed() {
		if (TextUtils.equals(SettingsHelper.getString(ThemeApp.getInstance(),
				"theme_style"), "whole")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Uses only the first matching row and fills version, update time and download state, but not
	 * the id. Returns null when no row matches or the query throws.
	 */
	public static SkinItem querySkinItem(Context context, String skinId) {
		SkinItem skinItem = null;
		String selectionStr = ConcatUtils.concatTwo("uid=", skinId);

		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(SkinDatabaseHelper.URI,
					new String[] { SkinDatabaseHelper.APP_VERSION,
									SkinDatabaseHelper.UPDATE_TIME,
									SkinDatabaseHelper.DOWNLOAD },
					selectionStr, null, null);
			if (cursor != null && cursor.moveToNext()) {
				skinItem = new SkinItem();
				skinItem.setVersion(cursor.getString(cursor.getColumnIndex(SkinDatabaseHelper.APP_VERSION)));
				skinItem.setUpdateTimeTime(cursor.getLong(cursor.getColumnIndex(SkinDatabaseHelper.UPDATE_TIME)));
				skinItem.setDownloadState(cursor.getInt(cursor.getColumnIndex(SkinDatabaseHelper.DOWNLOAD)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			VivoIoUtils.closeSilently(cursor);
		}

		return skinItem;
	}

	/**
	 * 0，在生效时间和失效时间之间; 1，当前时间在生效时间之前; -1，当前时间在失效时间之后; -2，版本号与当前版本号不一致
	 */
	public static int timeCompared(SkinItem skinItem, long newTime) {
		int result;

		if (skinItem == null) {
			result = -2;
		} else if (!TextUtils.equals(skinItem.getVersion(), getAppVersion())) {
			result = -2;
		} else if (newTime >= skinItem.getBeginTime() && newTime <= skinItem.getEndTime()) {
			result = 0;
		} else if (newTime > skinItem.getEndTime()) {
			result = -1;
		} else {
			result = 1;
		}

		return result;
	}

	/**
	 * When skinItem is non-null its id overrides skinId. Only statuses 2 and 3 are mirrored into
	 * preferences. An existing row is updated by its _id, and DOWNLOAD is always written. A
	 * missing row is inserted only when skinItem is given, so a status-only call for an unknown id
	 * changes nothing in the database.
	 */
	public static void updateSkinDatabase(Context context, SkinItem skinItem, String skinId, int status) {
		if (skinItem != null) {
			skinId = String.valueOf(skinItem.getId());
		}
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		if (status == 2) {
			sp.edit().putInt("skin_" + skinId, 2).apply();
		} else if (status == 3) {
			sp.edit().putInt("skin_" + skinId, 3).apply();
		}

		String selectionStr = ConcatUtils.concatTwo("uid=", skinId);
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(SkinDatabaseHelper.URI,
					new String[] { "_id" },
					selectionStr, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int uid = cursor.getInt(cursor.getColumnIndex("_id"));
				String selection = "_id" + "=" + uid;
				ContentValues values = new ContentValues();

				if (skinItem != null) {
					values.put(SkinDatabaseHelper.APP_VERSION, skinItem.getVersion());
					values.put(SkinDatabaseHelper.BEGIN_TIME, skinItem.getBeginTime());
					values.put(SkinDatabaseHelper.END_TIME, skinItem.getEndTime());
					values.put(SkinDatabaseHelper.UPDATE_TIME, skinItem.getUpdateTimeTime());
				}

				values.put(SkinDatabaseHelper.DOWNLOAD, status);
				context.getContentResolver().update(SkinDatabaseHelper.URI, values, selection, null);
			} else if (skinItem != null) {
				ContentValues values = new ContentValues();
				values.put("uid", skinItem.getId());
				values.put(SkinDatabaseHelper.APP_VERSION, skinItem.getVersion());
				values.put(SkinDatabaseHelper.BEGIN_TIME, skinItem.getBeginTime());
				values.put(SkinDatabaseHelper.END_TIME, skinItem.getEndTime());
				values.put(SkinDatabaseHelper.UPDATE_TIME, skinItem.getUpdateTimeTime());
				values.put(SkinDatabaseHelper.DOWNLOAD, status);
				context.getContentResolver().insert(SkinDatabaseHelper.URI, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			VivoIoUtils.closeSilently(cursor);
		}
	}

	public static String getAppVersion() {
		// Fixed version that timeCompared compares stored rows against. Changing it makes every
		// stored skin compare as -2, so clearSkinOverdue deletes them all.
		return "8.6";
	}
}
