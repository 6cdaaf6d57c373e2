/*
 * Keeps the download flags and progress of ThemeItem objects in step with rows in the per-category
 * content provider from ThemeItzUtils.getUriByType and with the Downloads provider.
 * setMultipleState is the entry point. It collects the uid and resId values of rows in a given
 * state, matches each list item by package id or, failing that, by resId, and then applies
 * setUnDownload, setDownloaded or setDownloading depending on the state. Progress comes either
 * from the current and total extras of an intent or, without an intent, from the byte counts of
 * the item's first download id. The query helpers print exceptions and return empty or default
 * results.
 */
package com.evmerel.theme.common;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.vivo.ic.dm.Downloads;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeItzUtils;

import java.util.ArrayList;

public class BaseData {
    private static String TAG = "BaseData";
    /**
     * Resets the item only when packageId equals its package id; other items keep their flags.
     */
    public void setUnDownload(String packageId, ThemeItem themeItem) {
        if (packageId.equals(themeItem.getPackageId())) {
            themeItem.setFlagDownload(false);
            themeItem.setFlagDownloading(false);
            themeItem.setDownloadingProgress(0);
        }
    }

    /**
     * A miss clears only the downloaded flag, leaving the downloading flag and progress as they
     * were.
     */
    public void setDownloaded(Boolean flagFind, ThemeItem themeItem) {
        if (flagFind) {
            themeItem.setFlagDownload(true);
            themeItem.setFlagDownloading(false);
            themeItem.setDownloadingProgress(0);
        } else {
            themeItem.setFlagDownload(false);
        }
    }    

    public void setDownloading(Context context, Intent intent, ThemeItem themeItem,
            String suffix) {
        if (intent != null) {
            // With defaults of 0 and 1, an intent without these extras yields progress 0 rather
            // than a division by zero.
            Long currentSize = intent.getLongExtra("current", 0);
            ThemeLog.v(TAG, "currentSize = " + currentSize);
            Long totalSize = intent.getLongExtra("total", 1);
            ThemeLog.v(TAG, "totalSize = " + totalSize);
            String downloadingName = intent.getStringExtra("name");
            ThemeLog.v(TAG, "name = " + downloadingName);
            // Skips updates whose current size exceeds the total or whose total is zero.
            if (currentSize > totalSize || totalSize == 0) {
                return;
            }
            String ItemName = themeItem.getName();
            ThemeLog.v(TAG, "ItemName = " + ItemName);

            // The intent applies only when the item name plus suffix equals its name extra; for
            // example, current 250 of total 1000 gives 25. An intent for another name clears this
            // item's downloading flag instead.
            if ((ItemName+suffix).equals(downloadingName)) {
                double per = currentSize*1.0/totalSize*100;
                int percentage = (int) per;
                themeItem.setDownloadingProgress(percentage);
            } else {
                themeItem.setFlagDownloading(false);
            }
        } else {
            // Without an intent, progress is read from the Downloads provider using the first
            // download id stored for the item's package id; a result of -1 clears both the
            // progress and the flag.
            long[] downLoadId = getCurItemDownloadId(context,
                    ThemeItzUtils.getUriByType(themeItem.getCategory()),
                    themeItem.getPackageId());
            if (downLoadId != null && downLoadId.length > 0) {
                int percentage = getDownloadingProgress(context, downLoadId[0]);
                if (percentage >= 0) {
                    themeItem.setDownloadingProgress(percentage);
                    themeItem.setFlagDownloading(true);
                } else {
                    themeItem.setDownloadingProgress(0);
                    themeItem.setFlagDownloading(false);
                }
            }
        }
    }

    public void setMultipleState(Context context, int category, int state, Intent intent,
            ArrayList<? extends ThemeItem> list, String suffix) {
        Uri uri = ThemeItzUtils.getUriByType(category);
        ArrayList<String> ids = new ArrayList<String>();
        ArrayList<String> resIds = new ArrayList<String>();
        // Both lists accumulate across calls, so for category 1 the rows from type 3 are added to
        // the same lists.
        getDatabaseStateId(context, uri, state, ids, resIds);
        if (category == 1) {
            getDatabaseStateId(context, ThemeItzUtils.getUriByType(3), state, ids, resIds);
        }
        if ((ids != null && ids.size() > 0) || (resIds != null && resIds.size() > 0)) {
            boolean flagFind = false;
            for(int i=0; i<list.size(); i++) {
                String packageId = "";
                String resId = "";
                if (list.size() > 0 && i < list.size()) {
                    packageId = list.get(i).getPackageId();
                    resId = list.get(i).getResId();
                }
                ThemeLog.d(TAG, "setMultipleState-size = " + list.size() +", id:"+packageId+", resId:"+resId);
                flagFind = false;
                // Matching by package id is tried first; a resId match instead also writes the
                // item's package id into the database row via updatePackageId.
                for(int j=0; j<ids.size(); j++) {
                    if(packageId.equals(ids.get(j))){
                        flagFind = true;
                        break;
                    }
                }
                if(!flagFind){
                    for(int j=0; j<resIds.size(); j++) {
                        if(resId.equals(resIds.get(j))){
                            flagFind = true;
                            updatePackageId(context, category, list.get(i));
                            break;
                        }
                    }
                }

                // State 1 resets only the item whose package id equals the intent's uid extra,
                // state 3 sets the downloaded flag from the match, and other states refresh
                // progress for matched items and clear the downloading flag of the rest.
                if(state == 1){
                    if (intent != null) {
                        String packageId1 = intent.getStringExtra("uid");
                        setUnDownload(packageId1, list.get(i));
                    } 
                } else if (state == 3) {
                    setDownloaded(flagFind, list.get(i));
                }else{
                    if (flagFind) {
                        setDownloading(context, intent, list.get(i), suffix);
                        // Set after setDownloading so a matched item stays marked as downloading
                        // even when an intent for another name cleared the flag.
                        list.get(i).setFlagDownloading(true);
                    } else {
                        list.get(i).setFlagDownloading(false);
                    }
                }
            }
            if (ids != null) {
                ids.clear();
            }
            if (resIds != null) {
                resIds.clear();
            }
        } else {
            // With no rows in the requested state, the item flags are rechecked against the
            // finished rows, state 3 or 4, instead.
            ArrayList<String> ids1 = new ArrayList<String>();
            ArrayList<String> resIds1 = new ArrayList<String>();
            getDatabaseStateId(context, uri, 3,
                    ids1, resIds1);
            if (category == 1) {
                getDatabaseStateId(context, ThemeItzUtils.getUriByType(3),
                        3, ids1, resIds1);
            }
            for(int i=0; i<list.size(); i++) {
                if (list.get(i).getPackageId() == null) {
                    continue;
                }
                // A downloaded flag survives only if the item's package id or resId is among the
                // finished rows.
                if(list.size() > 0 && list.get(i).getFlagDownload()) {
                    if (ids1.contains(list.get(i).getPackageId()) || resIds1.contains(list.get(i).getResId())) {
                        list.get(i).setFlagDownload(true);
                    } else {
                        list.get(i).setFlagDownload(false);
                    }
                } else {
                    // A downloading flag is kept only while the provider row is in state 2;
                    // otherwise both flags are cleared.
                    if (list.get(i).getFlagDownloading() && isDownloading(context,list.get(i))) {
                        setDownloading(context, intent, list.get(i), suffix);
                    } else {
                        list.get(i).setFlagDownload(false);
                        list.get(i).setFlagDownloading(false);
                    }
                }
            }
        }
    }

    /**
     * The position argument is the category; every row whose name equals the item's name gets its
     * uid set to the item's package id.
     */
    private void updatePackageId (Context context,int position,ThemeItem item) {
        if (item != null) {
            ContentValues values = new ContentValues();
            values.put("uid", item.getPackageId());
            String selection = "name" + "=?";
            context.getContentResolver().update(ThemeItzUtils.getUriByType(position), values, selection,
                    new String[] { item.getName() });
        }
    }
    
    /**
     * Looks only at the first row for the item's package id and reports true when its state column
     * is 2.
     */
    public boolean isDownloading(Context context, ThemeItem themeItem) {
        boolean downloading = false;
        String selection = "uid" + "=?";
        Cursor c = null;
        try{
            c = context.getContentResolver().query(
                ThemeItzUtils.getUriByType(themeItem.getCategory()), null, selection,
                new String[] { String.valueOf(themeItem.getPackageId()) }, null);
            if (c != null && c.moveToFirst()) {
                int curState = c.getInt(c.getColumnIndex("state"));
                if (curState == 2) {
                    downloading = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(c != null) {
                c.close();
                c = null;
            }
        }

        return downloading;
    }

    /**
     * Appends to the given lists without clearing them. The resId list grows only when the cursor
     * has that column, so the two lists need not line up by index. On an error the exception is
     * printed and whatever was read so far stays in the lists.
     */
    public void getDatabaseStateId(Context context, Uri uri, int state, ArrayList<String> ids, ArrayList<String> resIds) {
        String selection = "state = " + state;
        // the finished state also takes in rows in state 4
        if(state == 3){
            selection = "state = " + state+" or "+"state"+"="+4;
        }
        Cursor c = null;
        try {
            c = context.getContentResolver().query(uri, null, selection, null, null);
            if (c != null && c.moveToFirst()) {
                do {
                    ids.add(c.getString(c.getColumnIndex("uid")));
                    ThemeLog.v(TAG, "getDatabaseStateId id:" + c.getString(c.getColumnIndex("uid")) + ", " + state);
                    int resIdIndex = c.getColumnIndex("resId");
                    if (resIdIndex > -1) {
                        resIds.add(c.getString(resIdIndex));
                        ThemeLog.v(TAG, "getDatabaseStateId resId:" + c.getString(resIdIndex) + ", " + state);
                    }
                } while (c.moveToNext());               
             }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(c != null){
            c.close();
            }
        }
    }

    /**
     * Returns current_bytes as a whole percent of total_bytes, e.g. 512 of 2048 gives 25. It
     * returns -1 when the row is missing, the total is not positive or the query fails.
     */
    public int getDownloadingProgress(Context context, long downloadId) {
        int percentage = -1;
        Cursor cursor = null;
        try {
            String[] SELECTION_COL_NAMES = { "current_bytes",
                    "total_bytes"};
 
            String selection = "_id" + "=?";
 
            cursor = context.getContentResolver().query(Downloads.Impl.CONTENT_URI,
                    SELECTION_COL_NAMES, selection, new String[] {String.valueOf(downloadId)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int current = cursor.getInt(cursor.getColumnIndex("current_bytes"));
                int total = cursor.getInt(cursor.getColumnIndex("total_bytes"));
                if (total <= 0) {
                    ThemeLog.v(TAG, "error no total bytes information");
                } else {
                    double per = current*1.0/total*100;
                    percentage = (int) per;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null){
                cursor.close();
            }
                    
        }
        return percentage;
    }
 
    /**
     * Returns the downloadId of every row with this uid, in cursor order, or null when there are
     * none or the query fails.
     */
    public long[] getCurItemDownloadId(Context context, Uri uri, String packageId) {
        long[] downloadId = null;
        String selection = "uid" + "=?";
        Cursor c = null;
        try{
            c = context.getContentResolver().query(uri, null, selection,
                    new String[] { String.valueOf(packageId) }, null);
            if (c != null && c.moveToFirst()) {
                int size = c.getCount();
                downloadId = new long[size];
                int index = 0;
                do {
                    downloadId[index++] = c.getLong(
                            c.getColumnIndex("downloadId"));
                    } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }  finally {
            if(c != null){
                c.close();
                c = null;
            }
        }
        return downloadId;
    }
}
