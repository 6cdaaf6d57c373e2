/*
 * Shows the locally stored fonts in a two-column grid and keeps each item's in-use and download
 * flags in step with the rows of the font content provider. The constructor starts the BBKFontRes
 * file observer and registers three broadcast actions; onResume calls initList, which may start a
 * scan whose result comes back through finishScan. Each list change, whether from a message, a
 * broadcast or a finished scan, goes through setMultipleFontStateTab. That method first rewrites
 * the provider so only the applied font holds state 4, then sets each item's flags from the states
 * it read. onDestroy recycles bitmaps, drops pending messages and unregisters the receiver.
 */
package com.evmerel.theme.font;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import com.evmerel.theme.R;
import com.evmerel.theme.base.LocalResLoader;
import com.evmerel.theme.common.LocalListAdapter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.theme.ThemeItzPreview;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.utils.CacheImage;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SettingsHelper;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.HeaderGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class LocalFontViewPager extends FrameLayout implements LocalResLoader.Callbacks,View.OnClickListener, LocalListAdapter.OnClickCallback{
    private final String TAG = "LocalFontViewPager";
    private final boolean DEBUG = true;
    private Context mContext = null;
    private View mView;
    private HeaderGridView mListView;
    private LocalListAdapter mAdapter;
    private RelativeLayout mRelativeLayout;
    private TextView mLoadText;
    private TextView mEmptyText;
    private StorageManagerWrapper mInstance = null;
    private Handler mHandler;

    /**
     * Shared by the adapter and every state update; initList may swap it for the list returned by
     * mFontRes.getFontList().
     */
    private ArrayList<ThemeItem> mFontItemList = new ArrayList<ThemeItem>();

    /**
     * Passed to setNumColumns in setupViews, so the grid gets two columns.
     */
    private int GRID_NUM_COLUMN = 2;

    private final int MSG_UPDATE_LOCAL_FONT_LIST = 1002;

    private BBKFontRes mFontRes;

    public LocalFontViewPager(Context context) {
        this(context, null);
    }

    public LocalFontViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVariable(context);
        setupViews();

    }


    private void initVariable(Context context) {

        mContext = context;
        // Created on the constructor's thread, so handleMessage runs on that thread's Looper,
        // which is normally the UI thread.
        mHandler = new UIHandler();
        mInstance = StorageManagerWrapper.getInstance(mContext.getApplicationContext());
        mFontItemList.clear();
        // The file observer is started here, before any list exists; onDestroy calls
        // mFontRes.onDestroy() to end it.
        mFontRes = BBKFontRes.getInstances(this);
        mFontRes.setFileObserver(mContext);
        mFontRes.startWatchFileObserver();

        // The same three actions are tested in mBroadcastReceiver.onReceive, so a new action must
        // be added in both places.
        String[] actions = new String[] { "action.bbk.theme.Font.download.state.changed",
                "ACTION_FONT_PROGRESS", "android.action.bbk.theme.font.check.complete" };
        ThemeUtils.registerReceivers(mContext, actions, mBroadcastReceiver);
    }

    private void setupViews() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        mView = inflater.inflate(R.layout.local_theme, null);
        mRelativeLayout = (RelativeLayout) mView.findViewById(R.id.load_layout);
        mRelativeLayout.setVisibility(View.GONE);
        mLoadText = (TextView) mView.findViewById(R.id.load_text);
        mListView = (HeaderGridView) mView.findViewById(R.id.list);
        mEmptyText = (TextView) mView.findViewById(R.id.empty_text);
        mEmptyText.setText(R.string.empty_font);
        mListView.setNumColumns(GRID_NUM_COLUMN);
        mLoadText.setVisibility(View.GONE);
        mEmptyText.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        Space space = new Space(mContext);
        space.setMinimumHeight((int) mContext.getResources().getDimension(R.dimen.gridview_head_margin));
        mListView.addHeaderView(space);
        // When storage is missing, the no-sdcard layout is attached instead. mListView and the
        // other fields still point into the unattached local_theme view, so later calls on them do
        // not fail; the public methods check storage again before showing anything.
        if (!mInstance.isInternalStorageMounted()) {
            mView = inflater.inflate(R.layout.layout_no_sdcard, null);
            addView(mView);
        } else {
            addView(mView);
        }

    }

    public void showScanText() {
        if (DEBUG) {
            ThemeLog.d(TAG, "show scan text");
        }

        // Nothing changes when storage is not mounted, because the grid layout was never attached
        // in that case.
        if (mInstance.isInternalStorageMounted()) {
            mEmptyText.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mRelativeLayout.setVisibility(View.VISIBLE);
            mLoadText.setVisibility(View.VISIBLE);
        }
    }

    public void initList() {
        ThemeLog.d(TAG, "init the list panel");

        // The returned list replaces mFontItemList, and the adapter is given this same list below.
        mFontItemList = mFontRes.getFontList();

        boolean isInnerFontExist = mFontRes.isInnerFontExist(mContext);
        int numFontInDB = numFontInDB();
        int listSize = mFontItemList.size();

        ThemeLog.d(TAG, "list size = " + listSize + ", numFontInDB = " + numFontInDB
                + ", isInnerFontExist = " + isInnerFontExist);

        // A rescan is started when the cached list is empty, when its size differs from the
        // provider's count of rows with a resId (5 items against 6 rows, for example), or when the
        // inner font is missing. The list is cleared first, so the grid shows nothing until
        // finishScan.
        if (listSize == 0 || listSize != numFontInDB || !isInnerFontExist) {
            mFontItemList.clear();
            mFontRes.scanLocalRes(mContext);
        }
        // The adapter is built on the first call only; later calls hand it the current list.
        if (mAdapter != null) {
            mAdapter.setDataList(mFontItemList);
        } else {
            mAdapter = new LocalListAdapter(mContext, mFontItemList, 4);
            mAdapter.setOnClickCallback(this);
            mListView.setAdapter(mAdapter);
        }
        // Any queued update is removed before a new one is posted, so repeated initList calls lead
        // to a single state refresh. It runs after this call returns.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_UPDATE_LOCAL_FONT_LIST);
            mHandler.obtainMessage(MSG_UPDATE_LOCAL_FONT_LIST).sendToTarget();
        }
    }

    /**
     * The passed list is used only for its size, to choose between the grid and the empty text.
     * The states are then applied to mFontItemList.
     */
    public void finishScan(ArrayList<ThemeItem> list) {
        if (list != null) {
            ThemeLog.d(TAG, "finish scanning " + list.size());
        }
        if (mInstance.isInternalStorageMounted()) {
            if (list != null && list.size() > 0) {
                mRelativeLayout.setVisibility(View.GONE);
                mLoadText.setVisibility(View.GONE);
                mEmptyText.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);

                setMultipleFontStateTab(null);
            } else {
                mRelativeLayout.setVisibility(View.GONE);
                mLoadText.setVisibility(View.GONE);
                mEmptyText.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }
        }
    }

    public void onResume() {
        if (mInstance.isInternalStorageMounted()) {
            initList();
        }
    }

    public void onStop() {
        if (DEBUG) {
            ThemeLog.d(TAG, "onStop");
        }
    }

    public void onDestroy() {
        if (DEBUG) {
            ThemeLog.d(TAG, "onDestroy");
        }
        recycleBitmap();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mFontRes.onDestroy();
        unregisterReceivers();
    }

    private void unregisterReceivers() {
        ThemeUtils.unregisterReceivers(mContext, mBroadcastReceiver);
    }

    public void onClick(View v) {
        if (DEBUG) {
            ThemeLog.d(TAG, "onClick start FontPreview");
        }
        Intent intent = new Intent("android.intent.action.theme.fontsize");
        mContext.startActivity(intent);

    }

    /**
     * Returns the index of the entry in entryvalues_font_size_global nearest to val, using
     * midpoints between neighbours. With entries 0.9, 1.0, 1.1 and val 0.96: 0.96 is not below
     * 0.95, so the loop moves on; 0.96 is below 1.05, so it returns 1. A value past the last
     * midpoint returns the last index.
     */
    int floatToIndex(float val) {
        String[] indices = getResources().getStringArray(R.array.entryvalues_font_size_global);
        float lastVal = Float.parseFloat(indices[0]);
        for (int i = 1; i < indices.length; i++) {
            float thisVal = Float.parseFloat(indices[i]);
            if (val < lastVal + (thisVal - lastVal) * .5f) {
                return i - 1;
            }
            lastVal = thisVal;
        }
        return indices.length - 1;
    }

    private class UIHandler extends Handler {
        /**
         * Only MSG_UPDATE_LOCAL_FONT_LIST is handled; it refreshes the flags without an intent, so
         * download progress is not read from any broadcast.
         */
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_LOCAL_FONT_LIST:
                    ThemeLog.d(TAG, "MSG_UPDATE_LOCAL_FONT_LIST");
                    setMultipleFontStateTab(null);
                    break;
            }
        }
    };

    /**
     * Clears both CacheImage caches, recycles each item's preview bitmaps and main bitmap, then
     * empties the list. Any later state update or click therefore sees an empty list.
     */
    private void recycleBitmap() {
        CacheImage.getInstance(mContext.getApplicationContext()).clearAlbumArtCache();
        CacheImage.getInstance(mContext.getApplicationContext()).clearPreviewCache();
        if (mFontItemList != null && mFontItemList.size() > 0) {
            for (int list = 0, size = mFontItemList.size(); list < size; ++list) {
                if (mFontItemList.get(list).getPreviewBitmap() != null) {
                    for (int prebm = 0; prebm < mFontItemList.get(list).getPreviewBitmap().size(); ++prebm) {
                        Bitmap pre = mFontItemList.get(list).getPreviewBitmap().get(prebm);
                        if (pre != null &&! pre.isRecycled()) {
                            pre.recycle();
                        }
                    }
                }
                Bitmap bm = mFontItemList.get(list).getBitmap();
                if (bm != null && !bm.isRecycled()) {
                    ThemeLog.v(TAG, "LocalFont bitmap recycle"+ bm);
                    bm.recycle();
                }
                mFontItemList.get(list).setBitmap(null);
            }
            mFontItemList.clear();
        }
    }

    private void setMultipleFontStateTab(Intent intent) {
        // The list is sorted before the flags are set, so the adapter's positions follow
        // ThemeUtils.APP_INSTALLREVERSETIME_COMPARATOR order. Click positions taken from view tags
        // refer to this order.
        Collections.sort(mFontItemList, ThemeUtils.APP_INSTALLREVERSETIME_COMPARATOR);
        // This call also writes to the provider (see getDatabaseStateId), so each refresh moves
        // state 4 onto the applied font.
        HashMap<String, Integer> stateIds = getDatabaseStateId();
        if (stateIds != null && stateIds.size() > 0) {
            for (int i = 0; i < mFontItemList.size(); i++) {
                String packageId = mFontItemList.get(i).getPackageId();
                if (stateIds.containsKey(packageId)) {
                    int state = stateIds.get(packageId);
                    if (DEBUG) {
                        ThemeLog.d(TAG, "id==" + packageId + "   state=" + state);
                    }
                    // State 3 sets the download flag and clears the downloading flag and usage.
                    if (state == 3) {
                        mFontItemList.get(i).setUsage(false);
                        mFontItemList.get(i).setFlagDownload(true);
                        mFontItemList.get(i).setFlagDownloading(false);
                    } else if (state == 2) {
                        int progress = ThemeUtils.getDownloadingProgress(mContext, intent, mFontItemList.get(i));
                        if (progress == -1) {
                            mFontItemList.get(i).setFlagDownloading(false);
                            mFontItemList.get(i).setDownloadingProgress(0);
                        } else if (progress == -2) {
                            mFontItemList.get(i).setFlagDownloading(true);
                        } else {
                            mFontItemList.get(i).setFlagDownloading(true);
                            mFontItemList.get(i).setDownloadingProgress(progress);
                        }
                        mFontItemList.get(i).setFlagDownload(false);
                    } else if (state == 4) {
                        // State 4 is the state getDatabaseStateId gives the applied font, so the
                        // item is marked in use. Its download flags then come from a fresh per-uid
                        // read of the row, with 3 and 2 handled as above.
                        mFontItemList.get(i).setUsage(true);
                        int st = getCurFontState(packageId);
                        if (st == 3) {
                            mFontItemList.get(i).setFlagDownload(true);
                            mFontItemList.get(i).setFlagDownloading(false);
                        } else if (st == 2) {
                            int progress = ThemeUtils.getDownloadingProgress(mContext, intent, mFontItemList.get(i));
                            if (progress == -1) {
                                mFontItemList.get(i).setFlagDownloading(false);
                                mFontItemList.get(i).setDownloadingProgress(0);
                            } else if (progress == -2) {
                                mFontItemList.get(i).setFlagDownloading(true);
                            } else {
                                mFontItemList.get(i).setFlagDownloading(true);
                                mFontItemList.get(i).setDownloadingProgress(progress);
                            }
                            mFontItemList.get(i).setFlagDownload(false);
                        } else {
                            mFontItemList.get(i).setFlagDownload(false);
                            mFontItemList.get(i).setFlagDownloading(false);
                        }
                    } else {
                        mFontItemList.get(i).setUsage(false);
                        mFontItemList.get(i).setFlagDownload(false);
                        mFontItemList.get(i).setFlagDownloading(false);
                        mFontItemList.get(i).setDownloadingProgress(0);
                    }
                } else {
                    // Items with no matching uid in the map lose usage and both flags but keep
                    // their stored progress.
                    mFontItemList.get(i).setUsage(false);
                    mFontItemList.get(i).setFlagDownloading(false);
                    mFontItemList.get(i).setFlagDownload(false);
                }
            }
        } else {
            // An empty map clears usage and both flags on every item.
            for (int i = 0; i < mFontItemList.size(); i++) {
                mFontItemList.get(i).setUsage(false);
                mFontItemList.get(i).setFlagDownloading(false);
                mFontItemList.get(i).setFlagDownload(false);
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    // Marks the applied font as in use and resets any other font still flagged as in use.
    private HashMap<String, Integer> getDatabaseStateId() {
        // Maps each uid to the state it has after the rewrite below; setMultipleFontStateTab reads
        // only this map.
        HashMap<String, Integer> sset = new HashMap<String, Integer>();
        // The stored setting is offset by one to form the uid. For example, a setting of 0 becomes
        // "1" before ApplyThemeHelper.getApplyNewPackageId may replace it.
        int fontid = SettingsHelper.getInt(mContext, "cur_font_type", 0) + 1;
        String id = String.valueOf(fontid);
        id = ApplyThemeHelper.getApplyNewPackageId(mContext, id, 4);

        String selction = "uid=?";
        ContentValues values = new ContentValues();
        values.put("state", 4);
        // The applied row is set to state 4 before the query, so the loop below reads it as 4 and
        // leaves it alone.
        mContext.getContentResolver().update(Themes.FONT_URI, values, selction, new String[] { id });
        Cursor c = null;
        try {
            c = mContext.getContentResolver().query(Themes.FONT_URI,
                    new String[] { "uid", "state", "filename" }, null, null, null);
            if (c != null && c.moveToFirst()) {
                do {
                    String packageId = c.getString(c.getColumnIndex("uid"));
                    int state = c.getInt(c.getColumnIndex("state"));
                    // Any other row still at 4 is moved to 3 if its file exists, or to 1 if it
                    // does not. The map gets the new value.
                    if (state == 4 && !packageId.equals(String.valueOf(id))) {
                        ContentValues v = new ContentValues();
                        String path = c.getString(c.getColumnIndex("filename"));
                        if (path == null) {
                            ThemeLog.d(TAG, "the font path is null.");
                            // Inside do-while, continue jumps to moveToNext(), so a row with a
                            // null filename is left out of the map and stays at 4 in the provider.
                            continue;
                        }
                        File file = new File(path);
                        if (file.exists()) {
                            state = 3;
                        } else {
                            state = 1;
                        }
                        v.put("state", state);
                        mContext.getContentResolver().update(Themes.FONT_URI, v,
                                "uid=?", new String[] { packageId });
                    }
                    sset.put(packageId, state);
                } while (c.moveToNext());
            }
            // Makes sure the applied uid appears as 4 even when the provider has no row for it.
            if (!sset.containsKey(id)) {
                sset.put(String.valueOf(id), 4);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return sset;
    }

    private void handleItemClick(View v, int clickPosition) {
        if (DEBUG) {
            ThemeLog.d(TAG, "handleItemClick position:" + clickPosition + " mFontItemList.size:" + mFontItemList.size()
                    + ", resId:" + mFontItemList.get(clickPosition).getResId());
        }
        // Items with the downloading flag open the preview in online mode with only id, name and
        // progress. Other items need a file that exists on disk.
        if (clickPosition < mFontItemList.size()) {
            if (mFontItemList.get(clickPosition).getFlagDownloading()) {
                ThemeItem item = new ThemeItem();
                item.setResId(mFontItemList.get(clickPosition).getResId());
                item.setPackageId(mFontItemList.get(clickPosition).getPackageId());
                item.setName(mFontItemList.get(clickPosition).getName());
                item.setDownloadingProgress(mFontItemList.get(clickPosition).getDownloadingProgress());
                item.setCategory(4);

                Intent intent = new Intent(mContext, ThemeItzPreview.class);
                intent.putExtra("ThemeItem", item);
                intent.putExtra("state", "online");
                intent.putExtra("from_local", true);
                intent.putExtra("position", clickPosition);
                intent.putExtra("cfrom", 604);
                mContext.startActivity(intent);
            } else {
                String path = mFontItemList.get(clickPosition).getPath();
                if (!mFontItemList.get(clickPosition).getFlagDownloading()) {
                    // An empty path on the item falls back to the provider's filename for its uid.
                    if (path == null || TextUtils.isEmpty(path)) {
                        path = getFontPath(mFontItemList.get(clickPosition).getPackageId());
                    }
                    if (path == null || path.trim().equals("")) {
                        // A missing path or file removes the item and returns without opening the
                        // preview.
                        FileNotFondToast(clickPosition);
                        return;
                    }
                    File file = new File(path);
                    if (!file.exists()) {
                        FileNotFondToast(clickPosition);
                        return;
                    }
                }
                // The copy carries the resolved path, so the preview gets the provider's filename
                // when the item had none.
                ThemeItem item = new ThemeItem();
                item.setResId(mFontItemList.get(clickPosition).getResId());
                item.setPackageId(mFontItemList.get(clickPosition).getPackageId());
                item.setName(mFontItemList.get(clickPosition).getName());
                item.setDownloadingProgress(mFontItemList.get(clickPosition).getDownloadingProgress());
                item.setPath(path);
                item.setAuthor(mFontItemList.get(clickPosition).getAuthor());
                item.setSize(mFontItemList.get(clickPosition).getSize());
                item.setSysFontResPath(mFontItemList.get(clickPosition).getSysFontResPath());
                item.setPrice(mFontItemList.get(clickPosition).getPrice());
                item.setOpenId(mFontItemList.get(clickPosition).getOpenId());
                item.setCategory(4);
                Intent intent = new Intent(mContext, ThemeItzPreview.class);
                intent.putExtra("ThemeItem", item);
                intent.putExtra("state", "local");
                intent.putExtra("cfrom", 604);
                mContext.startActivity(intent);
            }
        }

    }

    /**
     * Shows a toast, then passes the uid with null and zeros to mFontRes.updateDatabase and
     * removes the item. Removing it shifts later positions down by one, so the adapter is given
     * the list again to rebind the position tags.
     */
    private void FileNotFondToast(int position) {
        String msg = mContext.getResources().getString(R.string.font_file_not_find);
        Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        toast.show();

        String uid = mFontItemList.get(position).getPackageId();
        if (uid != null && !"".equals(uid)) {
            mFontRes.updateDatabase(mContext, uid, null, 0, 0);
        }

        mFontItemList.remove(position);
        if (mAdapter != null) {
            mAdapter.setDataList(mFontItemList);
        }
    }

    /**
     * Counts provider rows whose resId is not the empty string. It stays 0 when the query returns
     * null or no rows; initList compares this count with the list size.
     */
    private int numFontInDB() {
        int size = 0;
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(Themes.FONT_URI, null, "resId!=?",
                    new String[] { "" }, null);
            if (cursor != null && cursor.moveToFirst()) {
                size = cursor.getCount();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return size;
    }

    private int getCurFontState(String uid) {
        // Returns 1 when the uid has no row or the query returns null.
        int state = 1;
        String selection = "uid=?";
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(Themes.FONT_URI, null, selection,
                    new String[] { uid }, null);
            if (cursor != null && cursor.moveToFirst()) {
                state = cursor.getInt(cursor.getColumnIndex("state"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return state;
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A state change refreshes the flags without an intent, so items in state 2 get their
            // progress without broadcast data.
            if ("action.bbk.theme.Font.download.state.changed".equals(action)) {
                setMultipleFontStateTab(null);
            } else if ("ACTION_FONT_PROGRESS".equals(action)) {
                // Progress broadcasts are used only when their description matches the fixed
                // string. The intent is then passed on so getDownloadingProgress can read from it.
                String description = intent.getStringExtra("description");
                if (description != null && description.equals("\u5b57\u4f53")) {
                    setMultipleFontStateTab(intent);
                }
            } else if ("android.action.bbk.theme.font.check.complete".equals(action)) {
                // A completed check only rebinds the grid; item flags stay as they are.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    public HeaderGridView getListView() {
        return mListView;
    }

    public void onImageClick(View view) {
        if (DEBUG) {
            ThemeLog.v(TAG, "onImageClick pos:" + view.getTag());
        }
        // The tag must be an Integer position set by the adapter; any other tag makes the cast
        // throw.
        int position = (Integer) view.getTag();

        // Positions past the end, such as a tag left from a longer list, are ignored.
        if (position < mFontItemList.size()) {
            handleItemClick(view, position);
        }
    }

    /**
     * Returns the filename column of the first row for uid, or null when there is no row.
     */
    private String getFontPath(String uid) {
        String path = null;
        String selection = "uid = ?";
        Cursor c = null;
        try {
            c = mContext.getContentResolver().query(Themes.FONT_URI, null, selection,
                    new String[] { uid }, null);
            if (c != null && c.moveToFirst()) {
                path = c.getString(c.getColumnIndex("filename"));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return path;
    }
}
