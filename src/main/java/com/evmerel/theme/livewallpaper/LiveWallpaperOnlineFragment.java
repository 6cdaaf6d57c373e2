/*
 * Shows a paged, three-column grid of online live wallpapers fetched as JSON through a Volley
 * queue, and marks each cell as in use, installed or downloading. onCreateView builds the grid and
 * issues the first request. Each response appends items to ImageAdapter, whose size also sets
 * mLiveWallpaperNum, the bound that handleItemClick checks before opening the preview activity.
 * Scrolling near the end of a full page, or tapping the empty text, issues the next request with
 * the current item count passed to the URL builder. A receiver registered in onCreate and
 * unregistered in onDestroy refreshes install state and download progress, and onResume re-reads
 * the current wallpaper, install flags and download rows before redrawing.
 */
package com.evmerel.theme.livewallpaper;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.OnlineListAdapter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.download.Downloads;
import com.evmerel.theme.net.MobileNetworkState;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.utils.PaperUtils;
import com.evmerel.theme.wallpaper.utils.WallpaperUrlUtils;
import com.evmerel.theme.widget.BBKTabTitleBar;
import com.evmerel.theme.widget.HeaderGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveWallpaperOnlineFragment extends Fragment implements View.OnClickListener {
    /**
     * Also used as the Volley request tag, so onDestroy can cancel every request this fragment
     * queued.
     */
    private static final String TAG = "LiveWallpaperOnlineFragment";
    private HeaderGridView mListView;
    private TextView mEmptyView;
    private RelativeLayout mLoadingView;
    /**
     * Count of items loaded so far, written by ImageAdapter.addAll. Clicks at or past it are
     * ignored, and it is passed to the URL builder for the next page.
     */
    private int mLiveWallpaperNum = 0;
    /**
     * Replaced in onCreateView by the real display height, with 854 mapped to 800.
     */
    private int mScreenHeight = 1920;
    private ImageAdapter mAdapter = null;
    private LinearLayout mUnmountLayout = null;
    /**
     * The scroll listener arms a load when the item count is a multiple of EVERY_LOAD_COUNT and
     * the first visible item equals count minus ONE_SCREEN_COUNT. For example, 24 items arm it
     * when item 15 is first on screen.
     */
    private static final int ONE_SCREEN_COUNT = 9;
    private static final int EVERY_LOAD_COUNT = 12;
    /**
     * Largest item count that has already armed a load, so one page size never triggers two
     * requests.
     */
    private int mCurSize = 0;
    private boolean isLockUsingLivewallpaper = false;
    /**
     * Empty when no live wallpaper is set or the launcher check fails; isUsing compares it with
     * each item's package id and package name.
     */
    private String mCurPackageId = "";
    /**
     * Kept so the mobile-network dialog callback can open the preview for the cell tapped before
     * the dialog appeared.
     */
    private int mClickedPos = -1;
    private MobileNetworkState mNetworkState;
    private boolean mobileContinueFlag = false;
    /**
     * setSetIds replaces this map; only the value under key 2 is copied into mSetId, which goes
     * into the request URL and the preview intent.
     */
    private HashMap<Integer, String> mSetIds = new HashMap<Integer, String>();
    private String mSetId = "";
    private static final int GRID_COLUMN_NUM = 3;

    private OnlineListAdapter.OnClickCallback mCallback = null;

    public static Fragment newInstance() {
        return new LiveWallpaperOnlineFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Request code 0 matches the code handleItemClick passes to showMobileNetworkDialog, so
        // confirming the dialog opens the preview at mClickedPos.
        mNetworkState = new MobileNetworkState(new MobileNetworkState.Callbacks() {
            public void mobileContinueCallback(int requestCode, String witchBtn) {
                if (requestCode == 0) {
                    showPreviewAt(mClickedPos);
                }
            }
        });

        // Used by showCover only when the image is not in the memory cache. One placeholder covers
        // loading, empty URI and failure, and the view is reset first so a recycled cell never
        // shows the previous item's picture.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.no_preview_default).showImageForEmptyUri(
                R.drawable.no_preview_default).showImageOnFail(R.drawable.no_preview_default).resetViewBeforeLoading(true)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();

        // The receiver acts on the first and third of these actions; the other two update install
        // flags and download progress.
        String actions[] = new String[]{
                "action.bbk.theme.livewallpaper.installed.state.changed",
                "android.intent.action.local.scan.finished",
                "ACTION_LIVE_WALLPAPER_PROGRESS"
        };
        ThemeUtils.registerReceivers(getActivity(), actions, mBroadcastReceiver);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no storage mounted, only the unmount layout is shown. The grid, loading view, empty
        // view and mAdapter then stay null, which is why later methods check mAdapter before use.
        View view = inflater.inflate(R.layout.wallpaper_online, null);

        mScreenHeight = getActivity().getResources().getDisplayMetrics().heightPixels;
        if (mScreenHeight == 854) {
            mScreenHeight = 800;
        }

        mUnmountLayout = (LinearLayout) view.findViewById(R.id.unmount_layout);
        if (!StorageManagerWrapper.getInstance(getActivity()).isInternalStorageMounted()) {
            mUnmountLayout.setVisibility(View.VISIBLE);
        } else {
            BBKTabTitleBar mTitleView = (BBKTabTitleBar) view.findViewById(R.id.titlebar);
            mTitleView.setTitleTabVisible(false);
            mTitleView.setVisibility(View.GONE);
            mLoadingView = (RelativeLayout) view.findViewById(R.id.load_layout);
            mLoadingView.setVisibility(View.VISIBLE);
            mListView = (HeaderGridView) view.findViewById(R.id.list);//GridView
            mListView.setNumColumns(GRID_COLUMN_NUM);//setNumColumns
            // The header occupies a full row of GRID_COLUMN_NUM cells, so the click listener
            // subtracts those cells. With one header, grid position 4 becomes item 1.
            Space space = new Space(getActivity());
            space.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.wallpaper_online_top_space));
            mListView.addHeaderView(space);
            mAdapter = new ImageAdapter(getActivity());
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The grid's position counts the header row's cells first.
                    handleItemClick(view, position - mListView.getHeaderViewsCount() * GRID_COLUMN_NUM);
                }
            });
            mListView.setOnScrollListener(onScrollListener);
            mEmptyView = (TextView) view.findViewById(R.id.nodata);
            mEmptyView.setText(R.string.empty_livewallpaper);
            mEmptyView.setOnClickListener(emptyTextClickListener);
            mEmptyView.setVisibility(View.GONE);

            // Requires the host activity to be LiveWallpaperOnlineThumb, since the call casts to
            // it.
            setTitleClickListener();
            // First page: mLiveWallpaperNum is still 0 here.
            retriveCategorys();
        }
        return view;
    }

    public void onResume() {
        super.onResume();
        // Order matters: the current wallpaper and install flags are read first, then progress
        // from the downloads provider, and only then is the grid redrawn.
        loadCurrentUsingLiveWallpaper();
        checkIfInstalled();
        setDownloadingLiveWallpaperStateTab(null);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // Cancels requests still queued under TAG; the listeners also return early once
        // getActivity() is null.
        ThemeApp.getInstance().cancelPendingReq(TAG);
        unregisterReceiver();
        if (mNetworkState != null) {
            mNetworkState.releaseCallback();
        }
    }

    private void unregisterReceiver() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // the catch swallows it.
        try {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        } catch (IllegalArgumentException e) {
        }
    }

    private void handleItemClick(View view, int position) {
        ThemeLog.v(TAG, "handleItemClick pos:" + position);
        mClickedPos = position;
        // Positions at or past the loaded count do nothing. Negative positions pass this check but
        // are rejected in showPreviewAt.
        if (mClickedPos < mLiveWallpaperNum) {
            // Connected opens the preview at once, a required mobile prompt shows the dialog with
            // code 0, and any other case only shows a network error toast.
            if (ThemeUtils.isNetworkConnected(getActivity())) {
                showPreviewAt(mClickedPos);
            } else if (ThemeUtils.needShowMobileDialog(getActivity())) {
                mNetworkState.showMobileNetworkDialog(getActivity(), 0);
            } else {
                NetworkUtilities.showNetToast(getActivity(), R.string.network_err);
            }
        }
    }

    @SuppressLint("ServiceCast")
    public void loadCurrentUsingLiveWallpaper() {
        // Both fields are reset first, so switching to a static wallpaper clears the in-use marks
        // on the next onResume.
        mCurPackageId = "";
        isLockUsingLivewallpaper = false;
        WallpaperManager wm = (WallpaperManager) getActivity().getSystemService(Context.WALLPAPER_SERVICE);
        WallpaperInfo wInfo = wm.getWallpaperInfo();
        // WallpaperManager returns null here when the current wallpaper is not a live one.
        if (wInfo != null) {
            // The package id is recorded only under the traditional launcher; otherwise it stays
            // empty and isUsing matches nothing.
            if (ThemeUtils.isCurrentTraditionalLauncher(getActivity())) {
                mCurPackageId = LiveWallpaperUtils.getUsingPackageId(getActivity());
            }
            isLockUsingLivewallpaper = PaperUtils.isLockIsUsingLivewallpaper(getActivity());
        }
        ThemeLog.v(TAG, "Cur using: " + mCurPackageId + "; lock live? " + isLockUsingLivewallpaper);
    }

    void showPreviewAt(int position) {
        // Negative positions are only logged.
        if (position < 0) {
            ThemeLog.v(TAG, "errr: bad pos=" + position);
        } else {
            Intent intent = new Intent(getActivity(), OnlineLiveWallpaperPreview.class);
            intent.putExtra("position", position);
            // The ThemeItem at that adapter index is sent as Serializable, and the activity is
            // started for result with request code 100.
            intent.putExtra("data", (Serializable) mAdapter.getCategorys().get(position));
            intent.putExtra("title", getString(R.string.still_wallpaper_online));
            intent.putExtra("state", "online");
            intent.putExtra("cfrom", 323);
            intent.putExtra("setId", mSetId);
            this.startActivityForResult(intent, 100);
        }
    }

    private void retriveCategorys() {
        // Stays empty when no network is available, and the request is still built with it.
        String url = "";
        if (ThemeUtils.isNetworkAvailable(getActivity(), mobileContinueFlag)) {
            url = WallpaperUrlUtils.getLiveWallpaperDownloadUrl(getActivity(), mLiveWallpaperNum, mSetId);
        }
        ThemeLog.v(TAG, "onCreate url=" + url);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {

                // Responses can arrive after the fragment is detached; with no activity, the view
                // fields are left untouched.
                if (getActivity() == null) {
                    ThemeLog.v(TAG, "err: activity lost");
                    return;
                }

                if (response != null) {
                    ThemeLog.v(TAG, "Get response");
                    JSONArray dataJOArray = null;
                    try {
                        if (mLiveWallpaperNum == 0) {
                            response.optJSONArray("operations");
                        }

                        // optJSONArray returns null when resList is missing or not an array, and
                        // then nothing is appended.
                        dataJOArray = response.optJSONArray("resList");

                    } catch (Exception e) {
                        ThemeLog.v(TAG, "parseJsonMulti JSONException " + e);
                    }

                    if (mAdapter != null) {
                        if (dataJOArray != null && mAdapter != null) {
                            // addAll appends rather than replaces, so each page adds to earlier
                            // ones and bumps mLiveWallpaperNum.
                            mAdapter.addAll(convertToList(dataJOArray));
                            cachePapers();
                        }
                        // The grid shows once any item is loaded, otherwise the empty text does;
                        // the loading spinner is hidden in both cases.
                        if (mAdapter != null && mAdapter.getCategorys().size() > 0) {
                            mListView.setVisibility(View.VISIBLE);
                            mEmptyView.setVisibility(View.GONE);
                        } else {
                            mEmptyView.setVisibility(View.VISIBLE);
                        }
                        mLoadingView.setVisibility(View.GONE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    ThemeLog.v(TAG, "err: activity lost");
                    return;
                }

                ThemeLog.v(TAG, "Err: " + error.getMessage());
                // Cached items are asked for only when the network is unavailable. Otherwise the
                // list stays empty and the empty-text branch runs.
                ArrayList<ThemeItem> list = null;
                if (mAdapter != null) {
                    list = new ArrayList<ThemeItem>();
                    if (!ThemeUtils.isNetworkAvailable(getActivity(), mobileContinueFlag)) {
                        list = getCachedPapers();
                    }
                    if (list.size() > 0) {
                        // A non-empty fallback list replaces the adapter contents instead of
                        // appending.
                        mAdapter.clear();
                        mAdapter.addAll(list);
                        mLoadingView.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.GONE);

                    } else {
                        // The message depends on connectivity: a plain empty text when the network
                        // is up, and a tap-to-retry network error otherwise. A tap goes to
                        // emptyTextClickListener.
                        if (ThemeUtils.isNetworkAvailable(getActivity(), mobileContinueFlag)) {
                            mEmptyView.setText(R.string.empty_text);
                        } else {
                            mEmptyView.setText(R.string.network_err_click);
                        }
                        mEmptyView.setVisibility(View.VISIBLE);
                        mLoadingView.setVisibility(View.GONE);
                    }
                }

            }
        });
        // Queued under TAG so onDestroy can cancel it.
        ThemeApp.getInstance().addToReqQueue(request, TAG);
    }

    /**
     * Turns each non-null object in the array into a ThemeItem, in array order; a null array
     * yields an empty list.
     */
    private ArrayList<ThemeItem> convertToList(JSONArray array) {
        ThemeLog.v(TAG, "convert to list");

        ArrayList<ThemeItem> list = new ArrayList<ThemeItem>();
        if (array == null) {
            ThemeLog.v(TAG, "convert to list, param error");
            return list;
        }

        // optString gives an empty string for a missing key, so absent fields become "" rather
        // than null.
        String id, pkgId, name, thumburl, praisedTimes, score;
        for (int i = 0; i < array.length(); i++) {
            JSONObject temp = (JSONObject) array.opt(i);
            if (temp != null) {
                id = temp.optString("resId");
                pkgId = temp.optString("packageId");
                name = temp.optString("name");
                thumburl = temp.optString("thumbPath");
                praisedTimes = temp.optString("agree");
                score = temp.optString("score");

                ThemeItem item = new ThemeItem();
                item.setResId(id);
                item.setPackageId(pkgId);
                item.setName(name);
                item.setThumbnail(thumburl);
                // The package name is looked up by package id first and by display name only when
                // that gives nothing.
                String packname = LiveWallpaperUtils.getPkgFromId(getActivity(), pkgId);
                if (packname == null || TextUtils.isEmpty(packname)) {
                    packname = LiveWallpaperUtils.getPkgFromName(getActivity(), item.getName());
                }
                item.setPackageName(packname);
                item.setFlagInstalled(LiveWallpaperUtils.isLiveWallpaperInstalled(getActivity(), packname));

                // Usage always starts false here; setMultipleLiveWallpaperStateTab sets it later
                // for installed items.
                item.setUsage(false);

                item.setPraisedTimes(praisedTimes);
                item.setScore(score);

                list.add(item);
                // When a package name is found, it is stored against the package id through
                // savePkgAndId.
                if (packname != null && !TextUtils.isEmpty(packname)) {
                    LiveWallpaperUtils.savePkgAndId(getActivity(), pkgId, packname);
                }
            }
        }
        return list;
    }

    DisplayImageOptions options;

    /**
     * Uses the first bitmap already in the memory cache for this URI and sets it directly.
     * Otherwise it loads asynchronously with options. A null or empty URL is only logged, and the
     * image view is not touched.
     */
    private void showCover(String url, LivewallpaperThumbItem item) {
        if (url != null && !TextUtils.isEmpty(url)) {
            Bitmap bitmap = null;
            List<Bitmap> cachedBitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance()
                    .getMemoryCache());
            if (cachedBitmaps != null && !cachedBitmaps.isEmpty()) {
                bitmap = cachedBitmaps.get(0);
            }
            if (bitmap != null) {
                item.getImageView().setImageBitmap(bitmap);
            } else {
                ImageLoader.getInstance().displayImage(url, item.getImageView(), options);
            }
        } else {
            ThemeLog.v(TAG, "show cover: error - no url");
        }
    }

    /**
     * Recomputes install state for every loaded item from the package found by its id. Usage is
     * reset first; installed items get usage true and their download flag and progress cleared,
     * while others only get installed false and keep their download state.
     */
    private void setMultipleLiveWallpaperStateTab(int state) {
        ArrayList<ThemeItem> mLiveWallpaperItemList = mAdapter.getCategorys();
        if (mLiveWallpaperItemList != null && mLiveWallpaperItemList.size() > 0) {
            for (ThemeItem item : mLiveWallpaperItemList) {
                boolean isInstalled = LiveWallpaperUtils.isLiveWallpaperInstalled(getActivity(),
                        LiveWallpaperUtils.getPkgFromId(getActivity(), item.getPackageId()));
                item.setUsage(false);
                if (isInstalled) {//已经安装
                    item.setFlagInstalled(true);
                    item.setFlagDownloading(false);
                    item.setDownloadingProgress(0);
                    item.setUsage(true);
                } else {
                    item.setFlagInstalled(false);
                }
            }
        }
    }

    /**
     * Called with null from onResume to rebuild all progress from the downloads provider, or with
     * a progress broadcast to update one item.
     */
    private void setDownloadingLiveWallpaperStateTab(Intent intent) {
        if (mAdapter != null) {
            ArrayList<ThemeItem> LiveWallpaperItemList = mAdapter.getCategorys();
            int position;
            if (intent != null) {
                String extra = intent.getStringExtra("id");
                if (LiveWallpaperItemList != null && LiveWallpaperItemList.size() > 0) {
                    // The id extra is split on a marker, and its first part is looked up as a
                    // package id in the adapter's uid map. A missing part, blank id, null map or
                    // unknown id returns with no change.
                    String[] extras = extra.split("_FLAG_OF_EXTRA_SPLIT_");
                    if (extras.length > 1) {
                        if (extras[0] != null && !extras[0].trim().equals("")) {
                            HashMap<String, Integer> mUidMap = mAdapter.getUidMap();
                            if (mUidMap != null) {
                                Integer pos = mUidMap.get(extras[0]);
                                if (pos != null) {
                                    position = pos;
                                } else {
                                    return;
                                }
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }

                    // Defaults are 0 current and 1 total, and counts with current above total, or
                    // a total of 0, are dropped.
                    Long currentSize = intent.getLongExtra("current", 0);
                    ThemeLog.v(TAG, "currentSize = " + currentSize);
                    Long totalSize = intent.getLongExtra("total", 1);
                    ThemeLog.v(TAG, "totalSize = " + totalSize);
                    String name = intent.getStringExtra("name");
                    ThemeLog.v(TAG, "name = " + name);
                    if (currentSize > totalSize || totalSize == 0) {
                        return;
                    }
                    if (position >= 0 && position < LiveWallpaperItemList.size()) {
                        String liveWallpaperName = LiveWallpaperItemList.get(position).getName();
                        // The percentage is written only when the broadcast file name is the item
                        // name plus ".itz". For example, 30 of 120 gives 25. The downloading flag
                        // is set whether or not the name matches.
                        if ((liveWallpaperName + ".itz").equals(name)) {
                            int progress = Double.valueOf(1.0 * currentSize / totalSize * 100).intValue();
                            LiveWallpaperItemList.get(position).setDownloadingProgress(progress);
                        }
                        LiveWallpaperItemList.get(position).setFlagDownloading(true);
                    }
                }
            } else {
                // Each item takes only the first download id stored for its package id, and the
                // downloads row supplies current and total bytes. A progress of -1 means no usable
                // row, so the flag is cleared and progress reset to 0.
                for (int i = 0; i < LiveWallpaperItemList.size(); i++) {
                    int progress = -1;
                    long[] downloadId = getCurLiveWallPaperDownloadId(LiveWallpaperItemList.get(i).getPackageId());
                    if (downloadId != null && downloadId.length > 0 && downloadId[0] > 0) {
                        Cursor cursor = null;
                        try {
                            String selection = "_id=?";
                            cursor = getActivity().getContentResolver().query(Downloads.Impl.CONTENT_URI, new String[]{
                                            "current_bytes",
                                            "total_bytes"},
                                    selection,
                                    new String[]{String.valueOf(downloadId[0])},
                                    null);
                            if (cursor != null && cursor.moveToFirst()) {
                                int curBytes = cursor.getInt(cursor
                                        .getColumnIndex("current_bytes"));
                                int totalBytes = cursor.getInt(cursor.getColumnIndex("total_bytes"));
                                // A zero or negative total leaves progress at -1, so the item is
                                // shown as not downloading.
                                if (totalBytes <= 0) {
                                    ThemeLog.v(TAG, "error no total bytes information");
                                } else {
                                    // For example, 512 of 2048 bytes gives 25.
                                    progress = Double.valueOf(1.0 * curBytes / totalBytes * 100).intValue();
                                }
                            }
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }
                    if (progress >= 0) {
                        LiveWallpaperItemList.get(i).setDownloadingProgress(progress);
                        LiveWallpaperItemList.get(i).setFlagDownloading(true);
                    } else {
                        LiveWallpaperItemList.get(i).setDownloadingProgress(0);
                        LiveWallpaperItemList.get(i).setFlagDownloading(false);
                    }
                }
            }
        }
    }

    /**
     * Gathers the downloadId column of every live-wallpaper row whose uid matches, in cursor
     * order. It returns null when no row matches or the query throws.
     */
    private long[] getCurLiveWallPaperDownloadId(String uid) {
        String selection = "uid=?";
        Cursor c = null;
        long[] thumbnailId = null;
        try {
            c = getActivity().getContentResolver().query(Themes.LIVEWALLPAPER_URI, null, selection,
                    new String[]{uid}, null);
            if (c != null && c.moveToFirst()) {
                int count = c.getCount();
                thumbnailId = new long[count];
                int num = 0;
                do {
                    thumbnailId[num++] = c.getLong(c.getColumnIndex("downloadId"));
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return thumbnailId;
    }

    private void cachePapers() {
    }

    private ArrayList<ThemeItem> getCachedPapers() {
        ArrayList<ThemeItem> list = new ArrayList<ThemeItem>();

        return list;
    }

    @Override
    public void onClick(View v) {
        ThemeLog.v(TAG, "onClick pos:" + v.getTag());
        handleItemClick(v, (Integer) v.getTag());
    }

    /**
     * Holds the loaded items. getCount returns mSize, which only addAll updates, and getItem
     * returns the position itself instead of the item.
     */
    public class ImageAdapter extends BaseAdapter {//继承BaseAdapter类
        private ArrayList<ThemeItem> mList = new ArrayList<ThemeItem>();
        /**
         * Maps package id to index in mList and is rebuilt over the whole list in addAll. When
         * package ids repeat, the later index wins.
         */
        private HashMap<String, Integer> mUidMap = new HashMap<String, Integer>();
        private LayoutInflater mLayoutInflater;
        private int mSize = 0;

        public ImageAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return mSize;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when given, and otherwise inflates a new cell. Every field is set
         * again each time, so no state is carried over from a recycled item.
         */
        public View getView(int position, View convertView, ViewGroup parent) {//这个方法主要是获得GridView的每一项具体View的方法。
            LivewallpaperThumbItem view;

            if (convertView != null) {
                view = (LivewallpaperThumbItem) convertView;
            } else {
                view = (LivewallpaperThumbItem) mLayoutInflater.inflate(R.layout.livewallpaper_item_view, null);
            }

            ThemeItem data = mList.get(position);

            //显示title
            view.getTitleView().setText(data.getName());
            // Both the cell and its image view get the position as tag; taps on the image go
            // straight to the fragment's onClick.
            view.setTag(position);
            view.updateItemSpace(position);

            //显示图片
            view.getImageView().setTag(position);
            view.getImageView().setOnClickListener(LiveWallpaperOnlineFragment.this);

            String url = data.getThumbnail();
            showCover(url, view);

            //显示相应的标志
            showFlags(view, data);

            return view;
        }

        /**
         * Matches only when mCurPackageId is non-empty and equals either the item's package id or
         * its resolved package name.
         */
        private boolean isUsing(String curId, ThemeItem data) {
            if ((mCurPackageId != null && !TextUtils.isEmpty(mCurPackageId))) {
                if (mCurPackageId.equals(data.getPackageId())) return true;
                else if (mCurPackageId.equals(data.getPackageName())) return true;
            }
            return false;
        }

        /**
         * An in-use item shows the bottom flag. It gets type 3 when the lock screen is not live,
         * and type 2 only if installed when it is. Other items show type 2 when installed and a
         * progress bar while downloading.
         */
        private void showFlags(LivewallpaperThumbItem view, ThemeItem data) {
            if (isUsing(mCurPackageId, data)) {
                view.setBottomFlagVisiblity(View.VISIBLE);
                if (isLockUsingLivewallpaper) {
                    if (!data.getFlagInstalled()) view.setUpperFlagViewVisiblity(View.GONE);
                    else {
                        view.setFlagType(2);
                        view.setUpperFlagViewVisiblity(View.VISIBLE);
                    }
                } else {
                    view.setFlagType(3);
                    view.setUpperFlagViewVisiblity(View.VISIBLE);
                }
                // In-use items never show progress.
                view.setDownloadProgress(false, 0);
            } else {
                view.setBottomFlagVisiblity(View.GONE);
                if (data.getFlagInstalled()) {
                    view.setFlagType(2);
                    view.setUpperFlagViewVisiblity(View.VISIBLE);
                    view.setDownloadProgress(false, 0);
                } else {
                    if (data.getFlagDownloading()) {
                        view.setUpperFlagViewVisiblity(View.GONE);
                        view.setDownloadProgress(true, data.getDownloadingProgress());
                    } else {
                        view.setUpperFlagViewVisiblity(View.GONE);
                        view.setDownloadProgress(false, 0);
                    }
                }
            }
        }

        /**
         * Appends, then sets mLiveWallpaperNum and mSize to the new total and re-indexes every
         * item in the uid map before redrawing.
         */
        public void addAll(ArrayList<ThemeItem> list) {
            mList.addAll(list);
            mLiveWallpaperNum = mList.size();
            mSize = mList.size();
            for (int i = 0; i < mSize; i++) {
                mUidMap.put(mList.get(i).getPackageId(), i);
            }
            notifyDataSetChanged();
        }

        /**
         * Clears only the list; in the error path addAll follows at once and resets the counts.
         */
        public void clear() {
            mList.clear();//清除了Collection的所有元素
        }

        public ArrayList<ThemeItem> getCategorys() {
            return mList;
        }

        public HashMap<String, Integer> getUidMap() {
            return mUidMap;
        }
    }

    /**
     * Loading works in two steps: onScroll arms isLastRow, and the request is sent only when
     * scrolling settles.
     */
    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        boolean isLastRow = false;

        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // A scroll state of 0 is AbsListView.SCROLL_STATE_IDLE, so no request is sent
            // mid-fling.
            if (isLastRow && scrollState == 0) {
                //listView滑动到底部了
                retriveCategorys();
                mLoadingView.setVisibility(View.VISIBLE);
                isLastRow = false;
            }
        }

        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            int curSize = mAdapter.getCategorys().size();
            // For example, with 12 items, first visible item 3 and mCurSize 0, this arms once and
            // records 12. A count that is not a multiple of 12 means the last page was short, so
            // nothing arms.
            if (curSize % EVERY_LOAD_COUNT == 0 && firstVisibleItem == (curSize - ONE_SCREEN_COUNT) && mCurSize < curSize) {
                mCurSize = curSize;
                isLastRow = true;
            }
        }
    };

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            ThemeLog.v(TAG, "action = " + action);
            if ("action.bbk.theme.livewallpaper.installed.state.changed".equals(action)) {

                // An install change can affect any item, so all are recomputed before the redraw.
                setMultipleLiveWallpaperStateTab(6);
                mAdapter.notifyDataSetChanged();
            } else if ("ACTION_LIVE_WALLPAPER_PROGRESS".equals(action)) {
                String description = intent.getStringExtra("description");
                // Progress broadcasts are handled only when the description matches this fixed
                // text.
                if (description != null && description.equals("动态壁纸")) {
                    setDownloadingLiveWallpaperStateTab(intent);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Stores the user's choice about continuing on mobile data, and requests the next page if that
     * makes the network usable.
     */
    public void getOnlineResources(boolean flag) {
        ThemeLog.v(TAG, "selecte continue");
        mobileContinueFlag = flag;
        if (ThemeUtils.isNetworkAvailable(getActivity(), mobileContinueFlag)) {
            retriveCategorys();
        }
    }

    public void setSetIds(HashMap<Integer, String> setIds) {
        mSetIds = setIds;
        // A null map clears mSetIds but leaves the previous mSetId in place.
        if (setIds != null && setIds.containsKey(2)) {
            mSetId = setIds.get(2);
        }
    }

    public void setMobileFlag(boolean flag) {
        mobileContinueFlag = flag;
    }

    /**
     * Refreshes each item's installed flag, using the same id-then-name package lookup as
     * convertToList; a missing adapter or empty list is only logged.
     */
    private void checkIfInstalled() {
        if (mAdapter == null) {
            ThemeLog.v(TAG, " null adapter, no data src");
        } else {
            ArrayList<ThemeItem> itemList = mAdapter.getCategorys();
            if (itemList == null || itemList.isEmpty()) {
                ThemeLog.v(TAG, " empty data src");
            } else {
                for (ThemeItem item : itemList) {
                    String packname = LiveWallpaperUtils.getPkgFromId(getActivity(), item.getPackageId());
                    if (packname == null || TextUtils.isEmpty(packname)) {
                        packname = LiveWallpaperUtils.getPkgFromName(getActivity(), item.getName());
                    }
                    item.setFlagInstalled(LiveWallpaperUtils.isLiveWallpaperInstalled(getActivity(), packname));
                }
            }
        }
    }

    public HeaderGridView getListView() {
        return mListView;
    }

    private void setTitleClickListener() {
        ((LiveWallpaperOnlineThumb) getActivity()).setTitleClickListener();
    }

    /**
     * Retries the current page and swaps the empty text for the loading view until the response
     * arrives.
     */
    private View.OnClickListener emptyTextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            retriveCategorys();
            mLoadingView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
    };
}
