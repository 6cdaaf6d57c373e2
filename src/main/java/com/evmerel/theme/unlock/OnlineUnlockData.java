/*
 * Holds the paged list of online unlock styles for one top entry and moves data between the
 * network, the disk cache and the UI handler. Downloaded pages arrive through addItem into a
 * temporary list, and setOperationList appends them to the displayed list that the adapter shares.
 * sendMessage posts that list to the handler together with the start index of its last page. Other
 * methods mark which items are in use, open the preview screen, and keep preview images and raw
 * page text under the internal unlock cache path, keyed by package id and by mTopEntryId plus page
 * offset.
 */
package com.evmerel.theme.unlock;

import com.evmerel.theme.utils.LayoutCacheUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.operation.OperationBaseData;
import com.evmerel.theme.theme.ThemeItzPreview;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.entry.ViewsEntry;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class OnlineUnlockData extends OperationBaseData {
    private final boolean DEBUG = true;
    private final String TAG = "OnlineUnlockData";
    private final String UNLOCK_SUFFIX = ".iuz";
    /**
     * Page size of one request; isSrollMoreData and sendMessage both reason in multiples of it.
     */
    private final int EVERY_LOAD_COUNT = 12;
    private final int ONE_SCREEN_COUNT = 9;

    private ArrayList<ThemeItem> mUnlockList = new ArrayList<ThemeItem>();
    /**
     * Staging list filled by addItem; its items reach mUnlockList only when setOperationList runs.
     */
    private ArrayList<ThemeItem> mTempUnlockList = new ArrayList<ThemeItem>();

    /**
     * Set on each startRequestTask; it names the operationList cache directory and is passed to
     * the preview screen.
     */
    public String mTopEntryId = null;

    public OnlineUnlockData(Context context) {
        // The same code 5 is used as the item category in itemClick and in setMultipleState.
        super(5);
        mContext = context;
        mInstance = StorageManagerWrapper.getInstance(mContext);
    }

    public void clearList() {
        mUnlockList.clear();
    }

    @Override
    public void clearTempList() {
        mTempUnlockList.clear();
    }

    public int getListSize() {
        return mUnlockList.size();
    }

    /**
     * 根据记录的请求数量，判断当前是否可以刷新更多
     */
    public boolean isSrollMoreData() {
        // A full last page suggests more may follow: 24 items gives true, 30 gives false, and an
        // empty list also gives true.
        if (mUnlockList.size() % EVERY_LOAD_COUNT == 0) {
            return true;
        }
        return false;
    }

    public ArrayList<ThemeItem> getUnlockList() {
        return mUnlockList;
    }

    public void sendMessage(int status) {
        Message msg = mHandler.obtainMessage(status);
        msg.obj = mUnlockList;
        // arg1 is the index where the last page starts: 30 items gives 30 - 6 = 24, and 24 items
        // gives 24 - 12 = 12.
        if (mUnlockList.size() % EVERY_LOAD_COUNT != 0) {
            msg.arg1 = mUnlockList.size() - (mUnlockList.size() % EVERY_LOAD_COUNT);
        } else if (mUnlockList.size() % EVERY_LOAD_COUNT == 0) {
            msg.arg1 = mUnlockList.size() - EVERY_LOAD_COUNT;
        }
        // Dropping pending messages of this status first means only the latest snapshot is
        // delivered.
        mHandler.removeMessages(status);
        mHandler.sendMessage(msg);
    }

    public void itemClick(int position, String bannerId) {
        ThemeLog.v(TAG, "itemClick resId:" + mUnlockList.get(position).getResId());
        // The preview gets a fresh item holding only these copied fields, with category forced to
        // 5, not the list entry itself.
        ThemeItem temp = new ThemeItem();
        temp.setResId(mUnlockList.get(position).getResId());
        temp.setPackageId(mUnlockList.get(position).getPackageId());
        temp.setName(mUnlockList.get(position).getName());
        temp.setDownloadingProgress(mUnlockList.get(position).getDownloadingProgress());
        temp.setPraisedTimes(mUnlockList.get(position).getPraisedTimes());
        temp.setCategory(5);

        String unlockType = "top_online";

        Intent intent = new Intent(mContext, ThemeItzPreview.class);
        intent.putExtra("state", unlockType);
        intent.putExtra("ThemeItem", temp);

        intent.putExtra("TopEntryId", mTopEntryId);
        intent.putExtra("position", position);
        intent.putExtra("cfrom", mCfrom);
        intent.putExtra("setId", mSetId);
        intent.putExtra("bannerId", bannerId);
        mContext.startActivity(intent);
    }


    @Override
    public void addItem(ArrayList<ThemeItem> lists) {
        if (lists == null) {
            return;
        }
        int size = lists.size();
        // Null input is ignored; items are only appended, so earlier staged pages stay until
        // clearTempList runs.
        for (int i=0;i<size;i++) {
            ThemeItem item = lists.get(i);
            mTempUnlockList.add(item);
        }
    }

    public void setOperationList() {
        // Copies every staged item without clearing the staging list.
        for (int i = 0; i < mTempUnlockList.size(); i++) {
            mUnlockList.add(mTempUnlockList.get(i));
        }
    }

    public void startRequestTask(String url, String entryID, ViewsEntry viewsEntry) {
        mTopEntryId = entryID;
        setHasMoreData(true);

        // The list is emptied before the request, so the offset appended to the url is always 0
        // here.
        mUnlockList.clear();
        setHasData(false);
        beginDownloadPreviewDataTask(url + mUnlockList.size(), viewsEntry);
    }

    @Override
    public void saveOnlineImageCache(Bitmap bitmap,String fileName) {
        // The suffix is added before the null check. The read path uses the package id, so an
        // image is found later only if it was saved under that id.
        fileName += "_preview.jpg";
        if (bitmap == null) {
            return;
        }
        File pictureFile = new File(mInstance.getInternalUnlockCachePath() + "online/"
                + fileName);
        saveOnlineImageCache(bitmap, pictureFile);
    }

    @Override
    public void readOnlineImageFromCache(ThemeItem finalItem) {
        File file = new File(mInstance.getInternalUnlockCachePath() + "online/"
                + finalItem.getPackageId() + "_preview.jpg");
        Bitmap bitmap = readOnlineImageFromCache(
                file, finalItem.getPackageId(), 2);
        finalItem.setBitmap(bitmap);
    }

    public void setMultipleUnlockStateTab(int state, Intent intent) {
        setMultipleState(mContext, 5, state, intent, mUnlockList, ThemeConstants.ITZ_SUFFIX);
    }

    public void setApplyUnlockStateTab(int state) {
        // Falls back to the second setting when the first is missing (default -10) or negative.
        // The id is then mapped through ApplyThemeHelper, and parseInt throws if the result is not
        // a decimal integer.
        int currentUnlock = GlobalSettingsUtils.getInt(mContext, "lock_screen_theme_id", -10);
        if (currentUnlock < 0) {
            currentUnlock = GlobalSettingsUtils.getInt(mContext, "lock_screen_theme_id_3",
                    BBKUnlockRes.getInstances(null).getDefaultUnlockId(mContext));
        }
        currentUnlock = Integer.parseInt(ApplyThemeHelper.getApplyNewPackageId(
                mContext, String.valueOf(currentUnlock), 5));
        // Compares as strings, so every item whose package id equals the current id is marked in
        // use and all others are cleared.
        for (int ii = 0; ii < mUnlockList.size(); ii++) {
            String itemid = mUnlockList.get(ii).getPackageId();
            if (itemid.equals(String.valueOf(currentUnlock))) {
                mUnlockList.get(ii).setUsage(true);
            } else {
                mUnlockList.get(ii).setUsage(false);
            }
        }
    }

    @Override
    public void saveOperationListCache(String newList) {
        // The file is named by the current page offset, inside a directory per top entry, matching
        // what getCachedOperationList reads.
        String temp = String.valueOf(getCurrentNum());
        LayoutCacheUtils.saveListCache(mInstance.getInternalUnlockCachePath() + "operationList" + "/" + "operation" + mTopEntryId + File.separator,
                temp, newList);
    }

    @Override
    public String getCachedOperationList(int currentNum) {
        String numId = String.valueOf(currentNum);
        String list = "";
        File file = new File(mInstance.getInternalUnlockCachePath() + "operationList" + "/" + "operation" + mTopEntryId + File.separator
                + numId);
        if (file.exists()) {
            FileInputStream fis = null;
            InputStream is = null;
            InputStreamReader isr = null;
            BufferedReader br = null;
            String s = "";
            try {
                fis = new FileInputStream(file);
                is = new BufferedInputStream(fis);
                isr = new InputStreamReader(is, "UTF-8");
                br = new BufferedReader(isr);
                // Lines are joined with no separator, so line breaks in the file are lost.
                while (true) {
                    s = br.readLine();
                    if(s == null)
                        break;
                    list += s;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {

            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (Exception e) {
                    }
                }
                if (isr != null) {
                    try {
                        isr.close();
                    } catch (Exception e) {
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                    }
                }
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        // Gives an empty string when the file is missing or reading fails; a failure partway keeps
        // the text read so far.
        return list;
    }
}
