/*
 * Shows locally stored themes and scene desktops in a three-column grid, marks each entry's usage,
 * download and update state from the theme and desktop content providers, and opens a preview
 * activity when an entry is tapped. Construction inflates the layout, starts file watching on the
 * shared BbkThemeRes and registers one broadcast receiver for five actions. BbkThemeRes is handed
 * this view, which implements the loader callbacks showScanText, initList and finishScan. initList
 * fills mThemeItemList, raises editions from mCheckEditionList, reloads the installed-edition map
 * and posts a message whose handler runs setMultipleThemeStateTab, the pass that rewrites per-item
 * flags; state and progress broadcasts rerun that pass too. The host calls onResume to refresh and
 * onDestroy to free bitmaps, drop pending messages and unregister the receiver.
 */
package com.evmerel.theme.theme;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.desktop.SceneDesktopRes;
import com.evmerel.theme.utils.CacheImage;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeItzUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.HeaderGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * The loader callbacks, the broadcast receiver, the UI handler and the click callback all read and
 * rewrite the same mThemeItemList and idAndEditionMap.
 */
public class LocalThemeViewPager extends FrameLayout implements LocalResLoader.Callbacks,
        LocalListAdapter.OnClickCallback {
    private final String TAG = "LocalThemeViewPager";
    private final boolean DEBUG = true;

    private Context mContext = null;
    private StorageManagerWrapper mInstance = null;

    private View mView;
    private RelativeLayout mRelativeLayout;
    private TextView mLoadText;
    private TextView mEmptyText;
    private HeaderGridView mListView;

    private LocalListAdapter mAdapter;
    private BbkThemeRes mThemeRes;
    private Handler mHandler;
    private Object mLock = new Object();
    /**
     * Refreshed at the start of every setMultipleThemeStateTab pass, before getDatabaseStateId and
     * getDesktopDatabaseStateId read it to decide which row counts as in use.
     */
    private String mCurUseThemeId;

    /**
     * The same list object is handed to the adapter, so sorting or removing entries here changes
     * what the grid shows once it is notified; click handling indexes it with the position stored
     * in the clicked view's tag.
     */
    private ArrayList<ThemeItem> mThemeItemList = new ArrayList<ThemeItem>();
    /**
     * Items carrying newer editions, set from outside; setThemeUpdateState treats null or an empty
     * list as nothing to raise.
     */
    private ArrayList<ThemeItem> mCheckEditionList = null;

    public void setCheckEditionList(ArrayList<ThemeItem> checkEditionList) {
        this.mCheckEditionList = checkEditionList;
    }

    /**
     * Maps resId to the edition stored in theme rows whose state is 2 or higher, without the
     * default theme id; setMultipleThemeStateTab compares category 1 items against it to set their
     * update flag.
     */
    private HashMap<String, Integer> idAndEditionMap = new HashMap<String, Integer>();

    private final String INSTALL_THEME_PATH = "/data/bbkcore/theme/";

    private SceneDesktopRes mDesktopRes;
    private int GRID_NUM_COLUMN;
    /**
     * initList removes any pending copy of this message before posting, so several quick calls
     * lead to a single state pass.
     */
    private final int MSG_UPDATE_LOCAL_THEME_LIST = 1003;

    public LocalThemeViewPager(Context context) {
        this(context, null);
    }

    public LocalThemeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must be assigned before setupViews, which passes it to setNumColumns.
        GRID_NUM_COLUMN = 3;
        initVariable(context);
        setupViews();

    }

    /**
     * The handler is created here, so it is bound to the looper of the thread that constructs the
     * view, and the receiver registered at the end stays active until onDestroy unregisters it.
     */
    private void initVariable(Context context) {
        mContext = context;
        mHandler = new UIHandler();
        mInstance = StorageManagerWrapper.getInstance(mContext.getApplicationContext());
        // Passes this view, which implements LocalResLoader.Callbacks, to the shared theme
        // resource instance.
        mThemeRes = BbkThemeRes.getInstances(this);
        mDesktopRes = SceneDesktopRes.getInstances(null);

        mThemeRes.setFileObserver(mContext);
        mThemeRes.startWatchFileObserver();

        String[] actions = {"action.bbk.theme.download.state.changed", "ACTION_THEME_PROGRESS",
                "action.bbk.theme.desktop.installed.state.changed", "ACTION_DESKTOP_PROGRESS",
                "android.action.bbk.theme.theme.check.complete"};

        // mBroadcastReceiver is a field initializer, and those run before the constructor body, so
        // it is already non-null when it is registered here.
        ThemeUtils.registerReceivers(mContext, actions, mBroadcastReceiver);
    }

    /**
     * Inflates the list layout with the loading text, the empty text and the loading panel hidden
     * and the grid shown, so nothing but the grid is visible until scanning starts.
     */
    private void setupViews() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        mView = inflater.inflate(R.layout.local_theme, null);
        mRelativeLayout = (RelativeLayout)mView.findViewById(R.id.load_layout);
        mLoadText = (TextView)mView.findViewById(R.id.load_text);
        mListView = (HeaderGridView)mView.findViewById(R.id.list);
        mEmptyText = (TextView)mView.findViewById(R.id.empty_text);
        mLoadText.setVisibility(View.GONE);
        mEmptyText.setVisibility(View.GONE);
        mRelativeLayout.setVisibility(View.GONE);

        mListView.setVisibility(View.VISIBLE);
        mListView.setNumColumns(GRID_NUM_COLUMN);

        // An empty Space added as a header row gives the grid a top margin of
        // gridview_head_margin.
        Space headSpace = new Space(mContext);
        headSpace.setMinimumHeight((int)mContext.getResources().getDimension(R.dimen.gridview_head_margin));
        mListView.addHeaderView(headSpace);

        // Without mounted internal storage, a no-sdcard layout is added instead; the grid, text
        // and panel fields keep pointing at the first layout, which is never attached, and every
        // callback below checks mounting before touching them.
        if (!mInstance.isInternalStorageMounted()) {
            mView = inflater.inflate(R.layout.layout_no_sdcard, null);
            addView(mView);
        } else {
            addView(mView);
        }
    }

    @Override
    public void showScanText() {
        ThemeLog.v(TAG, "showScanText");
        if (mInstance.isInternalStorageMounted()) {
            mEmptyText.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mRelativeLayout.setVisibility(View.VISIBLE);
            mLoadText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initList() {
        if (mInstance.isInternalStorageMounted()) {
            mThemeItemList = this.mThemeRes.getThemeList();
            ThemeLog.v(TAG, "initList size= " + mThemeRes.getThemeList().size());
            // Clearing first keeps stale entries from staying on screen while the rescan runs.
            if (mThemeItemList.size() == 0 || !mThemeRes.isInnerThemeExist()) {
                mThemeItemList.clear();
                mThemeRes.scanLocalRes(mContext);
            }
            if (mAdapter != null)
                mAdapter.setDataList(mThemeItemList);
            else {
                mAdapter = new LocalListAdapter(mContext, mThemeItemList, 1);
                mAdapter.setOnClickCallback(this);
                mListView.setAdapter(mAdapter);
            }
            setThemeUpdateState();

            getDatabaseIdsAndEditions();

            if (mHandler != null) {
                mHandler.removeMessages(MSG_UPDATE_LOCAL_THEME_LIST);
                mHandler.obtainMessage(MSG_UPDATE_LOCAL_THEME_LIST).sendToTarget();
            }
        }
    }

    /**
     * For every pair of a checked item and a local item with the same non-null resId, the local
     * edition becomes the larger of the two. Example: local edition 2 against checked edition 5
     * becomes 5, which then exceeds a database edition of 2 so setMultipleThemeStateTab flags an
     * update; a checked edition of 1 leaves 2 as it is. Cost grows with the product of the two
     * list sizes.
     */
    public void setThemeUpdateState() {
        if (null == mCheckEditionList || 0 == mCheckEditionList.size())
            return;

        for (int i = 0; i < mCheckEditionList.size(); i++) {
            ThemeItem highEditionItem = mCheckEditionList.get(i);
            for (int j = 0; j < mThemeItemList.size(); j++) {
                ThemeItem tempItem = mThemeItemList.get(j);
                String highResId = highEditionItem.getResId();
                String localResId = tempItem.getResId();
                if (highResId != null && localResId != null) {
                    if (highResId.equals(localResId)) {
                        if (highEditionItem.getEdition() > tempItem.getEdition()) {
                            tempItem.setEdition(highEditionItem.getEdition());
                        }
                    }
                }
            }
        }
    }

    /**
     * The map is rebuilt from scratch on every call so rows that dropped below state 2 do not
     * linger.
     */
    private void getDatabaseIdsAndEditions() {
        if (idAndEditionMap != null)
            idAndEditionMap.clear();
        else
            idAndEditionMap = new HashMap<String, Integer>();

        Cursor c = null;
        try {
            String selection = "state >= 2";
            c = mContext.getContentResolver().query(Themes.THEME_URI,
                    null, selection, null, null);
            if (c != null && c.moveToFirst()) {
                // A later row with the same resId overwrites the earlier edition.
                do {
                    int edition = c.getInt(c.getColumnIndex("edition"));
                    String resId = c.getString(c.getColumnIndex("resId"));
                    // continue inside do-while jumps to the while test, so moveToNext still
                    // advances past the skipped row.
                    if (resId == null || TextUtils.isEmpty(resId))
                        continue;
                    idAndEditionMap.put(c.getString(c.getColumnIndex("resId")), edition);
                } while (c.moveToNext());
            }
            // Removing the default id after the loop keeps the default theme from ever being
            // flagged for update.
            idAndEditionMap.remove(ThemeConstants.THEME_DEFAULT_ID);
        } finally {
            if (null != c) {
                c.close();
            }
        }
    }

    @Override
    public void finishScan(ArrayList<ThemeItem> hasTheme) {
        if (hasTheme != null) {
            ThemeLog.v(TAG, "finishScan hasTheme = " + hasTheme.size());
        }
        if (mInstance.isInternalStorageMounted()) {
            if (hasTheme != null && hasTheme.size() > 0) {
                mRelativeLayout.setVisibility(View.GONE);
                mLoadText.setVisibility(View.GONE);
                mEmptyText.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);

                // A null intent means no progress broadcast accompanies this pass.
                setMultipleThemeStateTab(null);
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
            this.initList();
        }
    }

    /**
     * Bitmaps are recycled and the list cleared first, and pending messages are then removed so no
     * queued state pass runs afterwards; the loader is shut down and the receiver unregistered
     * last.
     */
    public void onDestroy() {
        recycleBitmaps();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mThemeRes.onDestroy();
        unregisterReceivers();
    }

    private void unregisterReceivers() {
        ThemeUtils.unregisterReceivers(mContext, mBroadcastReceiver);
    }

    /**
     * Returns the edition of the first theme row whose uid matches, or 1 when the cursor is null
     * or empty.
     */
    private int queryThemeItemEdition(String uid) {
        int edition = 1;
        String selection = "uid = ?";
        Cursor c = null;
        try {
            c = mContext.getContentResolver().query(Themes.THEME_URI,
                    null, selection, new String[]{String.valueOf(uid)}, null);

            if (c != null && c.moveToFirst()) {
                edition = c.getInt(c.getColumnIndex("edition"));
                if (DEBUG) {
                    ThemeLog.d(TAG, "queryThemeEdition: uid = " + uid + ", edition = " + edition);
                }
            }
        } finally {
            if (null != c) {
                c.close();
            }
        }
        return edition;
    }

    /**
     * Refreshes the current theme id, sorts the list, builds the state map and then sets usage,
     * download, downloading and update flags on every item. Recognised states: 3 means downloaded,
     * 2 downloading, 4 in use; any other state, an id with no entry or an empty map clears usage
     * and both download flags. The adapter is notified once at the end.
     */
    private void setMultipleThemeStateTab(Intent intent) {
        mCurUseThemeId = ThemeUtils.getCurrentUseThemeId(mContext);
        // Sorting here reorders the grid on every pass, so any position taken from a view tag
        // refers to the order after the last pass.
        Collections.sort(mThemeItemList, ThemeUtils.APP_INSTALLREVERSETIME_COMPARATOR);

        // Keys are the category prefix followed by the uid.
        HashMap<String, Integer> ids = this.getDatabaseStateId();
        // Adds the desktop rows to the same map in place under a "3" prefix; the return value is
        // not needed.
        getDesktopDatabaseStateId(ids);

        if (ids != null && ids.size() > 0) {
            for (int i = 0; i < mThemeItemList.size(); i++) {
                String id = mThemeItemList.get(i).getPackageId();
                String resId = mThemeItemList.get(i).getResId();
                int category = mThemeItemList.get(i).getCategory();

                // Only category 1 items are checked for updates, and only when their resId has a
                // database edition. Example: local edition 5 against stored 3 sets hasUpdate true,
                // equal editions set it false; items with no entry keep the previous flag.
                if (category == 1) {
                    if (idAndEditionMap.containsKey(resId)) {
                        if (mThemeItemList.get(i).getEdition() > idAndEditionMap.get(resId)) {
                            mThemeItemList.get(i).setHasUpdate(true);
                        } else {
                            mThemeItemList.get(i).setHasUpdate(false);
                        }
                    }
                }

                // category is an int added to a String, so this is string concatenation: category
                // 1 with id "abc" gives the key "1abc", matching the "1" plus uid keys built in
                // getDatabaseStateId.
                if (ids.containsKey(category + id)) {
                    int state = ids.get(category + id);
                    ThemeLog.d(TAG, "id==" + id + "   state=" + state + "  curUsdId=" + mCurUseThemeId);
                    if (state == 3) {

                        mThemeItemList.get(i).setUsage(false);
                        mThemeItemList.get(i).setFlagDownload(true);
                        mThemeItemList.get(i).setFlagDownloading(false);
                    } else if (state == 2) {
                        int progress = ThemeUtils.getDownloadingProgress(mContext, intent, mThemeItemList.get(i));
                        if (progress == -1) {
                            mThemeItemList.get(i).setFlagDownloading(false);
                            mThemeItemList.get(i).setDownloadingProgress(0);
                        } else if (progress == -2) {
                            mThemeItemList.get(i).setFlagDownloading(true);
                        } else {
                            mThemeItemList.get(i).setFlagDownloading(true);
                            mThemeItemList.get(i).setDownloadingProgress(progress);
                        }
                        // A theme that is still downloading is marked in use when it is the
                        // current theme.
                        if (mCurUseThemeId != null && mCurUseThemeId.equals(id)) {
                            mThemeItemList.get(i).setUsage(true);
                        }
                        mThemeItemList.get(i).setFlagDownload(false);
                    } else if (state == 4) {
                        mThemeItemList.get(i).setUsage(true);
                        int st = getCurThemeState(id, category);
                        if (st == 3) {
                            mThemeItemList.get(i).setFlagDownload(true);
                            mThemeItemList.get(i).setFlagDownloading(false);
                        } else if (st == 2) {
                            int progress = ThemeUtils.getDownloadingProgress(mContext, intent, mThemeItemList.get(i));
                            if (progress == -1) {
                                mThemeItemList.get(i).setFlagDownloading(false);
                                mThemeItemList.get(i).setDownloadingProgress(0);
                            } else if (progress == -2) {
                                mThemeItemList.get(i).setFlagDownloading(true);
                            } else {
                                mThemeItemList.get(i).setFlagDownloading(true);
                                mThemeItemList.get(i).setDownloadingProgress(progress);
                            }
                            mThemeItemList.get(i).setFlagDownload(false);
                        } else {
                            mThemeItemList.get(i).setFlagDownload(false);
                            mThemeItemList.get(i).setFlagDownloading(false);
                        }
                    } else {
                        mThemeItemList.get(i).setUsage(false);
                        mThemeItemList.get(i).setFlagDownload(false);
                        mThemeItemList.get(i).setFlagDownloading(false);
                    }

                } else {
                    mThemeItemList.get(i).setUsage(false);
                    mThemeItemList.get(i).setFlagDownload(false);
                    mThemeItemList.get(i).setFlagDownloading(false);
                }
            }
        } else {
            for (int i = 0; i < mThemeItemList.size(); i++) {
                mThemeItemList.get(i).setUsage(false);
                mThemeItemList.get(i).setFlagDownload(false);
                mThemeItemList.get(i).setFlagDownloading(false);
            }
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Empties the two CacheImage caches, recycles every preview bitmap and main bitmap not already
     * recycled, drops the references and finally clears the list, so the grid holds nothing until
     * initList runs again.
     */
    private void recycleBitmaps() {
        CacheImage.getInstance(mContext.getApplicationContext()).clearAlbumArtCache();
        CacheImage.getInstance(mContext.getApplicationContext()).clearPreviewCache();
        if (mThemeItemList != null && mThemeItemList.size() > 0) {
            int count = mThemeItemList.size();
            for (int i = 0; i < count; i++) {
                Bitmap b;
                if (mThemeItemList.get(i).getPreviewBitmap() != null) {
                    for (int j = 0; j < mThemeItemList.get(i).getPreviewBitmap().size(); j++) {
                        b = mThemeItemList.get(i).getPreviewBitmap().get(j);
                        if (b != null && !b.isRecycled()) {
                            ThemeLog.v(TAG, "LocalTheme Preview bitmap" + b + " recycle i = " + i + " j = " + j);
                            b.recycle();
                        }
                    }
                    mThemeItemList.get(i).setPreviewBitmap(null);
                }

                b = mThemeItemList.get(i).getBitmap();
                if (b != null && !b.isRecycled()) {
                    ThemeLog.v(TAG, "LocalTheme Preview bitmap" + b + " recycle i = " + i + "  is downloading?  "
                            + mThemeItemList.get(i).getFlagDownloading());
                    b.recycle();
                }
                mThemeItemList.get(i).setBitmap(null);
            }
            mThemeItemList.clear();
        }
    }

    /**
     * An item still downloading opens the preview in online mode with its list position; any other
     * item opens it in local mode with its file path, after a missing file has been reported and
     * the item removed.
     */
    private void handleItemClick(final View view, final int position) {
        ThemeLog.v(TAG, "handleItemClick price:" + mThemeItemList.get(position).getPrice() + ", right:"
                + mThemeItemList.get(position).getRight() + ", openId:" + mThemeItemList.get(position).getOpenId() + ", category:"
                + mThemeItemList.get(position).getCategory() + ", resId:" + mThemeItemList.get(position).getResId());
        if (position < mThemeItemList.size()) {
            if (mThemeItemList.get(position).getFlagDownloading()) {
                ThemeItem item = new ThemeItem();
                item.setResId(mThemeItemList.get(position).getResId());
                item.setPackageId(mThemeItemList.get(position).getPackageId());
                item.setName(mThemeItemList.get(position).getName());
                item.setDownloadingProgress(mThemeItemList.get(position).getDownloadingProgress());
                item.setEdition(mThemeItemList.get(position).getEdition());
                item.setAuthor(mThemeItemList.get(position).getAuthor());
                item.setHasUpdate(mThemeItemList.get(position).getHasUpdate());
                item.setThemeStyle(mThemeItemList.get(position).getThemeStyle());
                item.setPrice(mThemeItemList.get(position).getPrice());
                item.setRight(mThemeItemList.get(position).getRight());
                item.setOpenId(mThemeItemList.get(position).getOpenId());
                item.setCategory(mThemeItemList.get(position).getCategory());
                Intent intent = new Intent(mContext, ThemeItzPreview.class);
                intent.putExtra("ThemeItem", item);
                intent.putExtra("state", "online");
                intent.putExtra("from_local", true);
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            } else {
                String path = mThemeItemList.get(position).getPath();
                String uid = mThemeItemList.get(position).getPackageId();
                int category = mThemeItemList.get(position).getCategory();
                // Paths beginning with "theme" skip the file existence check entirely.
                if (uid != null && path != null && !path.startsWith("theme")) {

                    if (path == null || TextUtils.isEmpty(path))
                        path = getThemePath(uid, category);

                    if (path == null || "".equals(path)) {
                        String msg = mContext.getResources().getString(R.string.file_not_find);
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();

                        if (uid != null && !"".equals(uid))
                            mThemeRes.updateDatabase(mContext, uid, null, 0, 0);

                        mThemeItemList.remove(position);
                        if (mAdapter != null)
                            mAdapter.setDataList(mThemeItemList);
                        return;
                    }

                    // When the file is gone, the user sees a toast, the database row for the uid
                    // is reset through updateDatabase, the item is dropped from the list and the
                    // adapter refreshed, and no preview opens.
                    File file = new File(path);
                    if (!file.exists()) {
                        String msg = mContext.getResources().getString(R.string.file_not_find);
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();

                        if (uid != null && !"".equals(uid))
                            mThemeRes.updateDatabase(mContext, uid, null, 0, 0);

                        mThemeItemList.remove(position);
                        if (mAdapter != null)
                            mAdapter.setDataList(mThemeItemList);
                        return;
                    }
                }
                // Only descriptive fields are copied into a fresh item for the intent extra;
                // bitmaps and state flags stay with the list entry.
                ThemeItem item = new ThemeItem();
                item.setResId(mThemeItemList.get(position).getResId());
                item.setPackageId(mThemeItemList.get(position).getPackageId());
                item.setName(mThemeItemList.get(position).getName());
                item.setPath(path);
                item.setThemeStyle(mThemeItemList.get(position).getThemeStyle());
                item.setVersion(mThemeItemList.get(position).getVersion());
                item.setAuthor(mThemeItemList.get(position).getAuthor());
                item.setSize(mThemeItemList.get(position).getSize());
                item.setEdition(mThemeItemList.get(position).getEdition());
                item.setHasUpdate(mThemeItemList.get(position).getHasUpdate());
                item.setPrice(mThemeItemList.get(position).getPrice());
                item.setRight(mThemeItemList.get(position).getRight());
                item.setOpenId(mThemeItemList.get(position).getOpenId());
                item.setCategory(mThemeItemList.get(position).getCategory());
                item.setPackageName(mThemeItemList.get(position).getPackageName());
                item.setSystemApp(mThemeItemList.get(position).isSystemApp());
                Intent intent = new Intent(mContext, ThemeItzPreview.class);
                intent.putExtra("ThemeItem", item);
                intent.putExtra("state", "local");
                ThemeItem sceneItem = mThemeItemList.get(position);
                // A scene class name adds package and class name extras to the intent for the
                // preview.
                if (sceneItem.getSceneClassName() != null) {
                    intent.putExtra("packageName", sceneItem.getPackageName());
                    intent.putExtra("className", sceneItem.getSceneClassName());
                }
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Builds the theme part of the state map, keyed "1" plus uid. Rows in state 4 that are not the
     * current theme are written back to the table as 3 when their file exists, or 1 when it does
     * not. The current theme is mapped to 4 unless its row is downloading. It relies on
     * mCurUseThemeId having been refreshed first.
     */
    private HashMap<String, Integer> getDatabaseStateId() {
        HashMap<String, Integer> ids = new HashMap<String, Integer>();

        Cursor c = null;
        try {
            c = mContext.getContentResolver().query(
                    Themes.THEME_URI, new String[]{"uid",
                            "state", "filename"
                    }, null, null, null);
            if (c != null && c.moveToFirst()) {
                do {
                    String uid = c.getString(c.getColumnIndex("uid"));
                    int state = c.getInt(c.getColumnIndex("state"));
                    // An applied theme that is no longer the current one falls back to downloaded or default.
                    if (state == 4 && mCurUseThemeId != null && !uid.equals(mCurUseThemeId)) {
                        ContentValues v = new ContentValues();
                        String path = c.getString(c.getColumnIndex("filename"));
                        if (path == null) {
                            if (DEBUG)
                                ThemeLog.d(TAG, "the theme path is null.");
                            // A state 4 row with no filename gets no map entry, so the state pass
                            // clears that item's flags.
                            continue;
                        }
                        File f = new File(path);
                        if (f.exists()) {
                            v.put("state", 3);
                            state = 3;
                        } else {
                            v.put("state", 1);
                            state = 1;
                        }
                        mContext.getContentResolver().update(Themes.THEME_URI, v,
                                "uid=?", new String[]{uid});
                    } else if (state != 4 && mCurUseThemeId != null && uid.equals(mCurUseThemeId)) {
                        if (state == 2)
                            state = 2;
                        else
                            state = 4;
                    }

                    ids.put("1" + uid, state);

                } while (c.moveToNext());
            }
            // A current theme id with no row in the table still gets an in-use entry.
            if (mCurUseThemeId != null && !ids.containsKey("1" + mCurUseThemeId)) {
                ids.put("1" + mCurUseThemeId, 4);
            }

        } finally {
            if (null != c) {
                c.close();
            }
        }

        return ids;
    }

    /**
     * Adds every desktop row to the given map under "3" plus uid, forcing the current theme id to
     * 4, and returns that same map.
     */
    private HashMap<String, Integer> getDesktopDatabaseStateId(HashMap<String, Integer> ids) {
        Cursor c = null;
        try {
            c = mContext.getContentResolver().query(Themes.DESKTOP_URI, null, null, null, null);
            if (c != null && c.moveToFirst()) {
                do {
                    String uid = c.getString(c.getColumnIndex("uid"));
                    int state = c.getInt(c.getColumnIndex("state"));
                    if (mCurUseThemeId != null && mCurUseThemeId.equals(uid)) {
                        state = 4;
                    }
                    ids.put("3" + uid, state);
                } while (c.moveToNext());
            }
        } finally {
            if (null != c) {
                c.close();
            }
        }

        return ids;
    }

    /**
     * Linear search by package id returning the stored progress of the first match, or 0 when none
     * matches; uid must not be null, since equals is called on it.
     */
    public int getThemeDownloadingProgress(String uid) {
        int downloadingProgress;
        for (int i = 0; i < mThemeItemList.size(); i++) {
            if (uid.equals(mThemeItemList.get(i).getPackageId())) {
                downloadingProgress = mThemeItemList.get(i).getDownloadingProgress();
                return downloadingProgress;
            }
        }
        return downloadingProgress = 0;
    }

    /**
     * Returns the downloadId column of the first theme row matching the uid, or -1 when there is
     * no row.
     */
    private int getCurThemeDownloadId(String uid) {
        int id = -1;
        String selection = "uid=?";
        Cursor c = null;
        try {
            c = mContext.getContentResolver().query(Themes.THEME_URI,
                    null, selection, new String[]{String.valueOf(uid)}, null);

            if (c != null && c.moveToFirst()) {
                id = c.getInt(c.getColumnIndex("downloadId"));
            }
        } finally {
            if (null != c) {
                c.close();
            }
        }
        return id;
    }

    /**
     * The table is chosen by ThemeItzUtils.getUriByType from the category; state 1 is returned
     * when there is no matching row.
     */
    private int getCurThemeState(String uid, int themeType) {
        int state = 1;
        Uri uri = ThemeItzUtils.getUriByType(themeType);
        String selection = "uid=?";
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(uri,
                    null, selection, new String[]{String.valueOf(uid)}, null);

            if (cursor != null && cursor.moveToFirst()) {
                state = cursor.getInt(cursor.getColumnIndex("state"));
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return state;
    }

    /**
     * Download and desktop install state changes reload the edition map and rerun the state pass;
     * progress actions rerun it with the broadcast intent, and only when the description extra
     * equals one of two fixed strings; the check-complete action only redraws the grid.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            ThemeLog.d(TAG, "action==" + action);
            if ("action.bbk.theme.download.state.changed".equals(action) ||
                    "action.bbk.theme.desktop.installed.state.changed".equals(action)) {
                getDatabaseIdsAndEditions();
                setMultipleThemeStateTab(null);
            } else if ("ACTION_THEME_PROGRESS".equals(action) || action.equals("ACTION_DESKTOP_PROGRESS")) {
                String description = intent.getStringExtra("description");
                if (description != null && (description.equals("\u4e3b\u9898")
                        || description.equals("\u573a\u666f\u684c\u9762"))) {
                    setMultipleThemeStateTab(intent);
                }
            } else if ("android.action.bbk.theme.theme.check.complete".equals(action)) {
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
            }
        }
    };

    public HeaderGridView getListView() {
        return mListView;
    }

    @Override
    public void onImageClick(View v) {
        ThemeLog.v(TAG, "onImageClick pos:" + v.getTag());
        int position = (Integer) v.getTag();
        if (position < mThemeItemList.size()) {
            handleItemClick(v, position);
        }
    }

    /**
     * Returns the filename column of the first row matching the uid in the table chosen by
     * category, or an empty string when there is no row.
     */
    private String getThemePath(String uid, int category) {
        String path = "";
        String selection = "uid = ?";
        Cursor c = null;
        try {
            c = mContext.getContentResolver().query(ThemeItzUtils.getUriByType(category),
                    null, selection, new String[]{String.valueOf(uid)}, null);
            if (c != null && c.moveToFirst()) {
                path = c.getString(c.getColumnIndex("filename"));
            }
        } finally {
            if (null != c) {
                c.close();
            }
        }
        return path;
    }

    /**
     * Handles only the update message posted by initList, running the state pass with no progress
     * intent.
     */
    private class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_LOCAL_THEME_LIST:
                    ThemeLog.d(TAG, "MSG_UPDATE_LOCAL_THEME_LIST");
                    setMultipleThemeStateTab(null);
                    break;
            }
        }
    }

}
