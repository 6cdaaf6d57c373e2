/*
 * Shows downloaded and still-downloading wallpapers in a grid backed by a static list that every
 * instance shares. The list is rebuilt through PaperUtils whenever the view gains focus or the
 * adapter asks for an update. updateDownloadProgress refreshes the progress of listed papers,
 * either from a broadcast's byte counts or from a download provider query. releaseData clears the
 * list, releases the adapter and unregisters the download receiver.
 */
package com.evmerel.theme.wallpaper.local;

import com.evmerel.theme.wallpaper.utils.PaperUtils;
import com.evmerel.theme.fragment.WallpaperItemClickListener;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.download.Downloads;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.wallpaper.utils.Paper;

import java.io.File;
import java.util.ArrayList;

public class LocalWallpaperViewPager extends FrameLayout implements UpdateUIListener {

    /**
     * Static, so every instance reads and replaces the same list.
     */
    static ArrayList wallpaperList = new ArrayList();
    Context mContext = null;
    private View mView = null;
    private GridView gridView = null;
    private RelativeLayout loadingLayout = null;
    WallpaperAdapter adapter = null;
    /**
     * Created for every instance but registered only by the single-argument constructor.
     */
    private BroadcastReceiver mReceiver = new DownloadStateReceiver(this);
    private ProgressBar mProgressBar;
    private StorageManagerWrapper storageManager;
    public LocalWallpaperViewPager(Context context,AttributeSet attrs)
    {
    	// This constructor neither loads wallpapers nor registers the receiver; the grid shows the
    	// shared list as it already is until updateUI or onUpdateUI reloads it.
    	super(context, attrs);
    	storageManager = StorageManagerWrapper.getInstance(context);
    	mContext = context;
    	setupViews();
    }
    public LocalWallpaperViewPager(Context context) {
        super(context);
        storageManager = StorageManagerWrapper.getInstance(context);
        
        mContext = context;
        loadWallpapers();
        registerDownloadReceiver();
        setupViews();
    }

    private void setupViews() {

        // updateLayout looks up its views inside mView, so it must run after the inflate.
        mView = LayoutInflater.from(mContext).inflate(R.layout.local_wallpaper_container, null);
        mProgressBar = (ProgressBar)mView.findViewById(R.id.local_wallpaper_progressbar);
        mProgressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_loading));
        addView(mView);
        updateLayout();
    }

    private void updateUI() {
        // The loading view is shown and hidden within the same synchronous call, on either side of
        // the reload.
        loadingLayout.setVisibility(View.VISIBLE);
        loadWallpapers();
        adapter.setList(wallpaperList);
        adapter.notifyDataSetChanged();
        loadingLayout.setVisibility(View.GONE);
    }

    private void registerDownloadReceiver() {
        if (mContext != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.evmerel.theme.wallpaper.download.state.change");
            filter.addAction("ACTION_WALLPAPER_PROGRESS");
            mContext.registerReceiver(mReceiver, filter);
        }
    }

    private void unregisterDownloadReceiver() {
        if (mContext != null) {
            try {
                // The exception is swallowed so that releasing a view whose receiver was never
                // registered, as with the attribute constructor, does not fail.
                mContext.unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
            }
        }
    }

    final void loadWallpapers() {

        // The old list object is emptied before it is replaced. Downloaded papers come first, and
        // the in-progress ones are then merged into that result.
        wallpaperList.clear();

        wallpaperList = PaperUtils.getDownloadedPaper(mContext);
        wallpaperList = PaperUtils.getDownloadingPaper(mContext, wallpaperList);

    }

    private void updateLayout() {

        gridView = (GridView) mView.findViewById(R.id.gridview_wallpaper);
        gridView.setNumColumns(PaperUtils.gridColumns);

        // The adapter is made only once and reused if the layout is set up again.
        if (adapter == null) {
            adapter = new WallpaperAdapter(mContext, wallpaperList);
        }
        adapter.setUpdateUIListener(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new WallpaperItemClickListener(LocalWallpaperViewPager.this));
        adapter.setRefreshListView(gridView);

        TextView mTVEmpty = (TextView) mView.findViewById(R.id.empty_wallpaper);
        gridView.setEmptyView(mTVEmpty);

        loadingLayout = (RelativeLayout) mView.findViewById(R.id.rly_loading);
        // The loading view stays visible until updateUI hides it.
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public void releaseData() {
        if (wallpaperList != null) {
            wallpaperList.clear();
        }
        if (adapter != null) {
            adapter.releaseData();
        }
        unregisterDownloadReceiver();
    }

    public void onFragmentFocus(boolean isFocus) {

        // The list is reloaded only on gaining focus, never on losing it.
        if (isFocus) {
            updateUI();
        }
    }

    @Override
    public void onUpdateUI() {
        loadWallpapers();
        adapter.setList(wallpaperList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only papers whose id appears in the wallpaper provider table are updated. With an intent,
     * progress comes from its current and total extras, for example 250 of 1000 bytes gives 25.
     * Without one, it comes from the download provider's byte columns.
     */
    final void updateDownloadProgress(Intent intent) {

        ArrayList idlists = getDatabaseStateId();

        int count = wallpaperList.size();
        boolean isContain = false;

        if (idlists != null) {
            for (int i = 0; i < count; i++) {

                String statId = ((Paper) wallpaperList.get(i)).getId();
                isContain = false;
                for (int j = 0; j < idlists.size(); j++) {
                    if (statId.equals(idlists.get(j))) {
                        isContain = true;
                        break;
                    }
                }

                if (isContain) {

                    if (intent != null) {
                        Paper paper = (Paper) wallpaperList.get(i);
                        Long current = intent.getLongExtra("current", 0L);
                        Long total = intent.getLongExtra("total", 1L);
                        String name = intent.getStringExtra("name");
                        // This early return leaves the whole call without notifying the adapter.
                        if (current > total || total == 0)
                            return;

                        int progress = Double.valueOf(
                                1.0 * current / total * 100).intValue();
                        // Only the paper whose id plus ".tmp" matches the broadcast's name is
                        // marked as downloading.
                        if ((paper.getId()+".tmp").equals(name)) {
                            paper.setDownloading(true);
                            paper.setDownloadingProgress(progress);
                        }
                    } else {
                        Paper paper = (Paper) wallpaperList.get(i);
                        long ids[] = PaperUtils.getCurWallpaperDownloadId(mContext, paper.getId());
                        // Only the first download id is used, and only when it is positive.
                        if (ids.length > 0 && ids[0] > 0) {
                            Cursor cursor = null;
                            int progress = 0;
                            try {
                                cursor = mContext.getContentResolver().query(
                                        Downloads.Impl.CONTENT_URI, new String[]{
                                                "current_bytes",
                                                "total_bytes"
                                        },
                                        "_id=?",
                                        new String[]{String.valueOf(ids[0])}, null);
                                if (cursor.moveToFirst()) {
                                    int current = cursor
                                            .getInt(cursor
                                                    .getColumnIndex("current_bytes"));
                                    int total = cursor
                                            .getInt(cursor
                                                    .getColumnIndex("total_bytes"));
                                    progress = Double.valueOf(
                                            1.0 * current / total * 100).intValue();
                                }
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                            paper.setDownloadingProgress(progress);
                        }
                    }
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * For each uid row in the wallpaper provider, deletes that uid's .jpg source file from
     * internal storage, or from external storage when the internal file is absent and an external
     * path exists. It then collects the uid, so every call also removes those files.
     */
    private ArrayList getDatabaseStateId() {
        final ArrayList<String> idlists = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(Themes.WALLPAPER_URI, null, null, null, null);
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("uid"));
                String internalPath = storageManager.getInternalWallSrcPath();
                File srcFile = new File(internalPath + id + ".jpg");
                if(srcFile.exists()){
                    srcFile.delete();
                } else {
                	String externalPath = storageManager.getExternalWallSrcPath();
                	if(externalPath != null && !externalPath.equals("")){
						srcFile = new File(externalPath + id + ".jpg");
						if(srcFile.exists()){
							srcFile.delete();
						}
                	}
                }
                idlists.add(id);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return idlists;
    }
}
