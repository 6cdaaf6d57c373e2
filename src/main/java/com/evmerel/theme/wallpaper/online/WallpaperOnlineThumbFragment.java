/*
 * Shows one category of online wallpapers as a paged thumbnail grid and keeps each item's
 * downloaded, downloading or absent state in step with files on disk and the download records. A
 * fetch starts once the activity is created: retrieveWallpapers queues a JSON request for dataUrl,
 * and the ResponseListener routes the result to handleRequestSuccess or handleRequestFail.
 * parseWallpapers turns each page into Paper objects, marks their download state and replaces
 * dataUrl with the next page's URL, so repeated calls walk through the pages. onResume rescans the
 * wallpaper folders for every loaded paper, and the two mark methods update single items as
 * downloads progress or finish.
 */
package com.evmerel.theme.wallpaper.online;

import com.evmerel.theme.wallpaper.utils.PaperUtils;
import android.app.Activity;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.CategoryResponse;
import com.evmerel.theme.utils.DownloadUtils;
import app.startup.AppInitializer;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.imgdisplay.ImageScrollListener;
import com.evmerel.theme.wallpaper.local.WallpaperPreview;
import com.evmerel.theme.wallpaper.utils.Paper;
import wallpaper3.WallpaperCache;
import com.evmerel.theme.wallpaper.utils.WallpaperUrls;
import com.evmerel.theme.widget.HeaderGridView;
import com.evmerel.theme.widget.ResListFootLayout;
import com.evmerel.theme.widget.ResListLoadingLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * The adapter is built in onCreateView, so onResume, the request callbacks and the mark methods
 * all rely on the view having been created first.
 */
public class WallpaperOnlineThumbFragment extends Fragment {
    final static String TAG = WallpaperOnlineThumbFragment.class.getSimpleName();
    private HeaderGridView gridView = null;
    private WallpaperOnlineAdapter adapter = null;
    private ResListLoadingLayout mLoadingLayout = null;
    ResListFootLayout footLayout = null;
    private RelativeLayout emptyLayout;
    private TextView emptyText;
    private String categoryName="";
    private ImageView emptyImage;
    /**
     * Holds the URL of the next page to fetch; it becomes null once the server reports no further
     * pages, which ends paging.
     */
    String dataUrl;
    String curHomeWallpaper = null;
    String curLockWallpaper = null;
    String curLockWallpaperWithFlag = null;
    int clickPosition = -1;
    private boolean networkPending = false;
    int lastIndex = -1;
    /**
     * When true, the next call to retriveWallpapersOnNetConnect refetches and clears it.
     */
    boolean retryOnNetConnect = false;

    /**
     * The two argument keys written here are the ones onCreate reads back.
     */
    public static Fragment newInstance(String dataUrl, String categoryName) {
        Fragment fragment = new WallpaperOnlineThumbFragment();
        Bundle args = new Bundle();
        args.putString("extra_image_data", dataUrl);
        args.putString("extra_category_name", categoryName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            dataUrl = args.getString("extra_image_data");
            categoryName = args.getString("extra_category_name");
        }
        // A missing URL becomes empty, so retrieveWallpapers takes its no-URL branch and shows the
        // footer's end state instead of sending a request.
        if (dataUrl == null) dataUrl = "";
    }


    @Override
    public void onResume() {
        super.onResume();
        // re-scan local wallpaper download/deleted status
        long t1 = System.currentTimeMillis();
        String newPath = StorageManagerWrapper.getInstance().getInternalWallSrcPath();
        File internalDir = new File(newPath);
        // File.list returns null when the folder is missing or unreadable, which is why both
        // listings are null-checked before they are scanned.
        String[] localNewCacheFiles = internalDir.list();
        String oldPath = StorageManagerWrapper.getInstance().getOldOrExternalWallSrcPath(newPath);
        File oldInternalDir = new File(oldPath);
        String[] localOldCacheFiles = oldInternalDir.list();
        // onCreateView runs before onResume, so the adapter exists by this point.
        ArrayList<Paper> papers = adapter.getPapers();
        for (Paper paper : papers) {
            boolean matched = false;
            // A finished download is stored as id plus ".jpg" and one still in progress as id plus
            // ".tmp". For id "123" the names compared are "123.jpg" and "123.tmp".
            String expPkgName = paper.getId() + ".jpg";
            String tmpPkgName = paper.getId() + ".tmp";
            if (localNewCacheFiles != null) {
                for (String file : localNewCacheFiles) {
                    if (TextUtils.equals(expPkgName, file)) {
                        matched = true;
                        paper.setDownloaded(true);
                        String localPath = newPath + file;
                        paper.setPath(localPath);
                        // Only a ".jpg" match stops the scan. A ".tmp" match lets it go on, so a
                        // finished file later in the listing still marks the paper downloaded.
                        break;
                    }
                    if (TextUtils.equals(tmpPkgName, file)) {
                        matched = true;
                        updateDownloadInfo(paper);
                    }
                }
            }
            // The old or external folder is searched only when the current internal folder had
            // neither file for this paper.
            if (!matched) {
                if (localOldCacheFiles != null) {
                    for (String file : localOldCacheFiles) {
                        if (TextUtils.equals(expPkgName, file)) {
                            matched = true;
                            paper.setDownloaded(true);
                            String localPath = oldPath + file;
                            paper.setPath(localPath);
                            break;
                        }
                        if (TextUtils.equals(tmpPkgName, file)) {
                            matched = true;
                            updateDownloadInfo(paper);
                        }
                    }
                }
                if (!matched) {
                    // With no file in either folder, the paper's download records are checked.
                    // Only the first recorded id is asked whether it is still downloading.
                    long[] downloadIds = queryDownloadIds(paper.getId());
                    if (downloadIds != null && downloadIds.length > 0) {
                        boolean downloading = DownloadUtils.getBookingStatus(getActivity(), downloadIds[0]);
                        if (downloading) {
                            matched = true;
                            updateDownloadInfo(paper);
                        }
                    }
                }
                // No file and no active download means the paper is shown as not downloaded, which
                // clears any state left from an earlier scan.
                if (!matched) {
                    paper.setDownloaded(false);
                }
            }
        }
        long t2 = System.currentTimeMillis();
        ThemeLog.v(TAG, "mark downloaded use time: " + (t2 - t1));
        // The current home and lock wallpapers are reloaded on every resume, and the refresh below
        // redraws the grid with them. The lock value is read twice, once without and once with a
        // flag value.
        curHomeWallpaper = PaperUtils.loadCurHomeWallpaper(getActivity());
        curLockWallpaper = PaperUtils.loadCurLockWallpaper(getActivity());
        curLockWallpaperWithFlag = PaperUtils.loadCurLockWallpaper(getActivity(), 4096);

        adapter.notifyDataSetChanged();
    }

    /**
     * Both listeners keep a reference to this fragment. The scroll listener is wrapped by an
     * ImageScrollListener when it is attached to the grid.
     */
    AbsListView.OnScrollListener scrollListener = new ThumbScrollListener(this);

    View.OnClickListener clickListener = new ThumbClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallpaper_main, container, false);
        mLoadingLayout = (ResListLoadingLayout) view.findViewById(R.id.loading_layout);
        mLoadingLayout.hideBottomSpace();
        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        emptyText = (TextView) emptyLayout.findViewById(R.id.empty_text);
        emptyImage = (ImageView) emptyLayout.findViewById(R.id.empty_img);
        gridView = (HeaderGridView) view.findViewById(R.id.grid);
        // A blank header of wallpaper_online_header_height pixels reserves space at the top of the
        // grid.
        Space emptyHead = new Space(getActivity());
        emptyHead.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.wallpaper_online_header_height));
        gridView.addHeaderView(emptyHead);
        footLayout = new ResListFootLayout(getActivity());
        // The footer starts in one state, and retrieveWallpapers switches it to the reverse pair
        // of flags when there is no URL left to load.
        footLayout.updateFootLayout(true, false);
        gridView.addFooterView(footLayout);


        gridView.setId(100);
        // The column count comes from WallpaperCache.getNumRow.
        gridView.setNumColumns(WallpaperCache.getNumRow());
        adapter = new WallpaperOnlineAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ItemClickListener(this));
        ImageScrollListener imageScroll = new ImageScrollListener(false, true, scrollListener);
        gridView.setOnScrollListener(imageScroll);
        // The host activity is cast to WallpaperOnlineThumb, so hosting this fragment in any other
        // activity throws a ClassCastException.
        setTitleClickListener();
        return view;
    }

    /**
     * The preview gets the whole paper list and the tapped index. Request code 100 is the one
     * onActivityResult checks. A click is reported only when the index falls inside the list and
     * its entry is not null.
     */
    void openPreview(int clickPos) {
        Intent intent = new Intent(getActivity(), WallpaperPreview.class);
        intent.putExtra("type", 1);
        intent.putExtra("pos", clickPos);
        intent.putExtra("data", adapter.getPapers());
        intent.putExtra("title", this.categoryName);
        startActivityForResult(intent, 100);
        if (adapter.getPapers() != null && clickPos >= 0 && adapter.getPapers().size() > clickPos) {
            if (adapter.getPapers().get(clickPos) != null) {
                String resId = ((Paper) adapter.getPapers().get(clickPos)).getId();
                DataGatherUtils.reportPaperClickCfrom( getActivity(),resId,"",-2);
            }
        }
    }

    @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (data != null) {
                if (requestCode == 100) {
                    // The "removeable" flag is read from the intent that launched the host
                    // activity, not from the returned data. Papers are removed only when that flag
                    // is true and the preview returned a non-empty cancelList.
                    boolean removeable = getActivity().getIntent().getBooleanExtra("removeable", false);
                    ArrayList<String> cancelIds = data.getStringArrayListExtra("cancelList");
                    if (removeable && cancelIds != null && cancelIds.size() > 0) {
                        for (String id : cancelIds) {
                            adapter.removePaper(id);
                        }
                        adapter.notifyDataSetChanged();
                        // Refreshing the empty state hides the grid if the last paper was removed.
                        updateEmptyState(adapter.getCount());
                    }
                }
            }
        }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ThemeLog.v(TAG, "onActivityCreated==retrive wallpapers for category " + categoryName);
        if (mLoadingLayout != null) {
            // The loading layout stays visible until handleRequestSuccess or handleRequestFail
            // hides it.
            mLoadingLayout.setVisibility(View.VISIBLE);
        }
        retrieveWallpapers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels queued requests under the same tag that retrieveWallpapers uses when it adds
        // them.
        ThemeApp.getInstance().cancelPendingReq(TAG);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Any exception thrown while the superclass saves state is caught and dropped, so the
        // fragment carries on without that saved state.
        try {
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
        }
    }

    public void retriveWallpapersOnNetConnect() {
        // The retry happens once per time the flag is set, because the flag is cleared straight
        // after the fetch is queued.
        if (retryOnNetConnect) {
            retrieveWallpapers();
            retryOnNetConnect = false;
        }
    }

    final void retrieveWallpapers() {
        ThemeLog.v(TAG, "retriveWallpapers: " + dataUrl);
        // An empty or null URL means there is nothing more to load. The footer switches state and
        // no request is made.
        if (dataUrl == null || TextUtils.isEmpty(dataUrl)) {
            footLayout.updateFootLayout(false, true);
            return;
        }
        // A single CategoryResponse serves as both the success and the error listener of the
        // Volley request. A null request body makes it a GET.
        CategoryResponse responseListener = new CategoryResponse(new ResponseListener(this));
        JsonObjectRequest req = new JsonObjectRequest(dataUrl, null, responseListener, responseListener);
        ThemeApp.getInstance().addToReqQueue(req, TAG);

    }

    /*
     * Handle wallpaper list request success
	 */
    public void handleRequestSuccess(JSONObject response) {
        ThemeLog.v(TAG, "handleRequestSuccess");
        Activity activity = getActivity();
        // The response can arrive after the fragment is detached or while the activity is
        // finishing. In both cases it is ignored so that no views are touched.
        if (activity == null) {
            ThemeLog.v(TAG, "handleRequestSuccess, activity lost");
            return;
        }

        if (activity.isFinishing()) {
            ThemeLog.v(TAG, "handleRequestSuccess, activity is finishing");
            return;
        }
        if (adapter == null) return;
        // Each page is appended to the items already shown, so paging adds to the grid rather than
        // replacing it.
        adapter.addAll(parseWallpapers(response));
        mLoadingLayout.setVisibility(View.GONE);
		// first, the adapter count should be updated; then call updateEmptyState
		updateEmptyState(adapter.getCount());
    }

    public void handleRequestFail() {
        ThemeLog.v(TAG, "handleRequestFail");
        Activity activity = getActivity();
        if (activity == null) {
            ThemeLog.v(TAG, "handleRequestFail, activity lost");
            return;
        }
        if (activity.isFinishing()) {
            ThemeLog.v(TAG, "handleRequestFail, activity is finishing");
            return;
        }
        // On failure, the error empty state appears only when no papers are shown yet. Papers that
        // are already loaded stay visible.
        if(adapter==null||adapter.getPapers().size()<=0){
            showEmptyState(true);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        ToastUtils.showNetworkErrorToast();
        mLoadingLayout.setVisibility(View.GONE);
    }

    private ArrayList parseWallpapers(JSONObject response) {
        ArrayList papers = new ArrayList();

        String nextUrl = null;
        // The next URL comes from "next" when the response has it. Otherwise it is built from
        // "hasNext" below.
        if (response.has("next")) {
            nextUrl = response.optString("next");
        } else {
            nextUrl = null;
        }
        // If "next" equals the URL just fetched, the page is dropped and dataUrl is left
        // unchanged. This keeps the same page from being appended twice.
        if (nextUrl != null && dataUrl != null && TextUtils.equals(dataUrl, nextUrl)) {
            ThemeLog.v(TAG, "duplicate http request for : " + dataUrl);
            return papers;
        }
        if (nextUrl == null) {
            // A "hasNext" of 1 builds the next URL with an offset of the current adapter count
            // plus LOADCOUNT_OTHER. The count does not yet include this page, because addAll runs
            // only after parsing returns.
            if (response.optInt("hasNext", -1) == 1) {
                nextUrl = AppInitializer.getInstance().getCollectListUr(9,
                        adapter.getCount() + ThemeConstants.LOADCOUNT_OTHER);
            }
        }
        // A null value here makes the next retrieveWallpapers call stop at its empty-URL check.
        dataUrl = nextUrl;

        papers = WallpaperUrls.getWallpapersFromJson(response);

        Iterator it = papers.iterator();
        while (it.hasNext()) {
            Paper paper = (Paper) it.next();
            // Every parsed paper gets its download state set before it reaches the adapter.
            updateDownloadState(paper);
        }
        return papers;
    }


    /**
     * Marks one paper the way onResume does, but checks whether each file exists instead of
     * listing the folders. The current internal folder is checked first, then the old or external
     * folder.
     */
    private void updateDownloadState(Paper paper) {
        String itemId = paper.getId();
        String dirPath = StorageManagerWrapper.getInstance().getInternalWallSrcPath();
        File internalNewSdCardFile = new File(dirPath + itemId + ".jpg");
        File bookingNewCardfile = new File(dirPath + itemId + ".tmp");
        if (internalNewSdCardFile.exists()) {
            paper.setDownloaded(true);
            String localPath = internalNewSdCardFile.getAbsolutePath();
            paper.setPath(localPath);
        } else if (bookingNewCardfile.exists()) {
                updateDownloadInfo(paper);
        } else {

            dirPath = StorageManagerWrapper.getInstance().getOldOrExternalWallSrcPath(dirPath);
            // An empty old or external path leaves only the not-downloaded state.
            if (!TextUtils.isEmpty(dirPath)) {
                File internalOldSdcardFile = new File(dirPath + itemId + ".jpg");
                if (internalOldSdcardFile.exists()) {
                    paper.setDownloaded(true);
                    String localPath = internalOldSdcardFile.getAbsolutePath();
                    paper.setPath(localPath);
                } else if (bookingNewCardfile.exists()) {
                        updateDownloadInfo(paper);
                } else {
                    paper.setDownloaded(false);
                }
            } else {
                paper.setDownloaded(false);
            }
        }
    }

    /**
     * Returns the absolute path of a finished ".jpg" in the internal folder, then in the old or
     * external folder, or null if neither has it. In-progress ".tmp" files are not considered.
     */
    private static String findLocalPath(Context context, String itemId) {
        StorageManagerWrapper storageManager = StorageManagerWrapper.getInstance();
        String dirPath = storageManager.getInternalWallSrcPath();
        File internalNewSdCardFile = new File(dirPath + itemId + ".jpg");
        String path;
        if (internalNewSdCardFile.exists()) {
            path = internalNewSdCardFile.getAbsolutePath();
            return path;
        }

        dirPath = storageManager.getOldOrExternalWallSrcPath(dirPath);
        File internalOldSdcardFile = new File(dirPath + itemId + ".jpg");
        if (internalOldSdcardFile.exists()) {
            path = internalOldSdcardFile.getAbsolutePath();
            return path;
        }

        ThemeLog.d(TAG, "Failed to find " + itemId + ".jpg");
        return null;
    }

    /**
     * Handles the end of a download for one id. Each matching paper loses its downloading state
     * and progress, and is marked downloaded with its path only if findLocalPath finds the
     * finished file.
     */
    public void markPaperDownloadedOrUndownloaded(String id) {
        ThemeLog.d(TAG, "onreceive downloaded, mark paper downloaded or undownloaded， id = " + id);

        ArrayList<Paper> papers = adapter.getPapers();
        int count = papers.size();
        for (Paper paper : papers) {
            if (TextUtils.equals(id, paper.getId())) {
                String path = WallpaperOnlineThumbFragment.findLocalPath(getActivity(), id);
                if (TextUtils.isEmpty(path)) {
                    paper.setDownloaded(false);
                    paper.setDownloading(false);
                    paper.setDownloadingProgress(0);
                } else {
                    paper.setDownloaded(true);
                    paper.setPath(path);
                    paper.setDownloading(false);
                    paper.setDownloadingProgress(0);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * tmpId is the in-progress file name, so id "123" matches tmpId "123.tmp". Every matching
     * paper gets the progress value, and the grid is then redrawn.
     */
    public void markPaperDownloading(String tmpId, int progress) {
        ArrayList<Paper> papers = adapter.getPapers();
        for (Paper paper : papers) {
            if (TextUtils.equals(tmpId, paper.getId() + ".tmp")) {
                paper.setDownloading(true);
                paper.setDownloadingProgress(progress);
            }
        }

        adapter.notifyDataSetChanged();
    }

    // Collects the download ids recorded for the given wallpaper uid
    private long[] queryDownloadIds(String itemId) {
        // Every row of the wallpaper table is read. The array is sized to the full row count, and
        // matching ids are filled in from index 0. For example, three rows with one match give
        // {id, 0, 0}. The method returns null when the cursor is null or empty.
        long[] downloadIds = null;
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = getActivity().getContentResolver();
            cursor = contentResolver.query(Themes.WALLPAPER_URI, null, null,
                    null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = -1;
                int count = cursor.getCount();
                downloadIds = new long[count];
                int idx = 0;
                do {
                    columnIndex = cursor.getColumnIndex("downloadId");
                    long id = cursor.getLong(columnIndex);
                    columnIndex = cursor.getColumnIndex("uid");
                    String uid = cursor.getString(columnIndex);
                    if (TextUtils.equals(itemId, uid)) {
                        downloadIds[idx++] = id;
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            // The cursor is closed in the finally block, so it is released even if a query or read
            // throws.
            if (cursor != null) {
                cursor.close();
            }
        }

        return downloadIds;
    }

    /**
     * Returns null until onCreateView has built the grid.
     */
    public GridView getListView() {
        return gridView;
    }

    private void setTitleClickListener() {
        ((WallpaperOnlineThumb) getActivity()).setTitleClickListener();

    }

    /**
     * With items, the empty layout is hidden and the grid shown. With none, the normal empty
     * message is shown and the grid is hidden.
     */
    private void updateEmptyState(int adapterCount) {
        if (adapterCount > 0) {
            emptyLayout.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        } else {
            showEmptyState(false);
            emptyLayout.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }
    }

    /**
     * true selects the network error text and image. false selects the VIP empty hint when the
     * category name equals vip_wallpaper_name, and the general empty hint for any other category.
     */
    private void showEmptyState(boolean error) {
        if (error) {
            emptyText.setText(R.string.no_theme_in_classification);
            emptyImage.setBackgroundResource(R.drawable.common_network_none);
        } else {
            if (TextUtils.equals(this.categoryName, getString(R.string.vip_wallpaper_name))) {
                emptyText.setText(R.string.empty_wallpaper_vip_hint);
                emptyImage.setBackgroundResource(R.drawable.clouddata_wallpaper_vip);
            } else {
                emptyText.setText(R.string.empty_wallpaper_hint);
                emptyImage.setBackgroundResource(R.drawable.clouddata_wallpaper);
            }
        }
        emptyImage.setVisibility(View.VISIBLE);
    }

    final void updateDownloadInfo(Paper paper) {
        // Passes the application context and -1L, so the update does not depend on this fragment's
        // activity.
        DownloadUtils.updateWallpaperDownloadInfo(ThemeApp.getInstance(), paper, -1L);
    }

}
