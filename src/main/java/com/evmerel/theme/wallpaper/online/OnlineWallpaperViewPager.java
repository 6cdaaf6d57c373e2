/*
 * Hosts the online wallpaper screen. It inflates a list with a loading overlay and a refresh text,
 * or a placeholder layout when external storage is not mounted. On the first focus it starts a
 * background CategoryLoadThread; once dataReady is set, later focus events queue one
 * ThumbnailLoadTask per top item and per category item. The topItems and categoryItems lists are
 * shared with those workers and with the TopLayout header, which receives both lists in
 * addTopLayout. Each new thumbnail batch cancels the batch recorded in loadTasks before it queues
 * its own.
 */
package com.evmerel.theme.wallpaper.online;

import com.evmerel.theme.wallpaper.utils.PaperUtils;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.utils.WallpaperImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

public class OnlineWallpaperViewPager extends FrameLayout {
    Context mContext = null;
    private View mView = null;
    TopLayout topLayout = null;
    ListView mListView = null;
    TextView refreshText = null;
    WallpaperGridLayout wallpaperGrid = null;
    RelativeLayout loadingLayout;
    ArrayList topItems = new ArrayList();// 专题列表
    ArrayList categoryItems = new ArrayList();// 分类列表
    WallpaperImageLoader imageLoader = null;
    /**
     * Holds only the tasks queued by the latest startTask call; cancelTasks cancels and empties
     * it, and rejected tasks are never added.
     */
    ArrayList loadTasks = new ArrayList();
    boolean dataReady = false;
    /**
     * Set when the first focus starts category loading, so later focus events do not start a
     * second load before dataReady is set.
     */
    boolean loadStarted = false;
    /**
     * Set by startTask; while it is true, onFragmentFocus will not start another batch.
     */
    boolean taskRunning = false;
    private Thread mThread = null;
    Handler mHandler = new OnlineHandler(this);

    private View.OnClickListener refreshClickListener = new RefreshClickListener(this);
    List synchronizedList = Collections.synchronizedList(new ArrayList<>());

    public OnlineWallpaperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setupViews();
    }

    private void setupViews() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        mView = inflater.inflate(2130903146, null);

        ProgressBar progressBar = (ProgressBar) mView.findViewById(R.id.loading_progress);
        progressBar.setIndeterminateDrawable(getResources()
                .getDrawable(2130838006));

        loadingLayout = (RelativeLayout) mView.findViewById(R.id.loading_layout);
        loadingLayout.setVisibility(View.VISIBLE);

        mListView = (ListView) mView.findViewById(R.id.listview);
        mListView.setDivider(null);

        refreshText = (TextView) mView.findViewById(R.id.refresh_textview);
        refreshText.setOnClickListener(refreshClickListener);

        // without external storage a placeholder view is shown instead
        if (!PaperUtils.sdMounted()) {
            // mView is replaced here, so the list, loading overlay and refresh text found above
            // stay in the first inflated layout, which is not added to this view.
            mView = inflater.inflate(2130903092, null);
            addView(mView);
        } else {
            addView(mView);
        }
    }

    private void reloadCategories() {
        if (categoryItems.size() > 0) {
            categoryItems.clear();
        }

        // Any earlier load thread is asked to stop, so mThread refers only to the newest one;
        // interrupt only requests a stop, so the old thread may still run briefly.
        if (null != mThread) {
            mThread.interrupt();
        }

        mThread = new CategoryLoadThread(this);
        mThread.start();
    }

    final void addTopLayout() {
        // The header-count check means the header is inflated and attached once; later calls keep
        // the existing header and do not pass it the lists again.
        if (mListView.getHeaderViewsCount() == 0) {
            topLayout = (TopLayout) LayoutInflater.from(mContext).inflate(
                    2130903153, null);
            topLayout.setData(topItems, categoryItems);
            mListView.addHeaderView(topLayout);
        }
    }

    public void onFragmentFocus(boolean focus, boolean netError) {
        ThemeLog.v("OnlineWallpaperViewPager", "onFragmentFocus focus=" + focus);
        if (focus) {
            // True only when there is no network and storage is mounted: connected=false,
            // mounted=true gives !(false || false) = true, so at most the toast is shown. With no
            // storage mounted, the else branches run even when offline.
            if (!(PaperUtils.isConnected(mContext) || !PaperUtils.sdMounted())) {
                if (netError) {
                    PaperUtils.showToast(mContext, 2131296606);
                }
            } else if (dataReady) {
                // A new batch starts only when the header and grid both exist, at least one of
                // them reports no refreshed UI, and no batch is marked running.
                if ((topLayout != null && wallpaperGrid != null)
                        && (!topLayout.hasRefreshUI() || !wallpaperGrid.hasRefreshUI()) && !taskRunning) {
                    startTask();
                }
            } else if (!loadStarted) {
                reloadCategories();
                loadStarted = true;
            }
        }
    }

    final void startTask() {
        ThumbnailLoadTask task;
        int count;
        ThemeLog.v("OnlineWallpaperViewPager", "startTask size=" + this.categoryItems.size());
        taskRunning = true;
        // Cancelling first means loadTasks tracks at most one batch.
        cancelTasks();
        count = this.topItems.size();
        for (int i = 0; i < count; i++) {
            task = new ThumbnailLoadTask(this, (ItemData) this.topItems.get(i));
            try {
                // The serial executor runs the loads one at a time in queue order, so every top
                // item is queued ahead of every category item.
                task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new String[] {
                        ((ItemData) this.topItems.get(i)).getUri()
                });
                this.loadTasks.add(task);
            } catch (RejectedExecutionException e) {
                ThemeLog.v("OnlineWallpaperViewPager", "Top list task is rejected at " + i);
            }
        }
        count = this.categoryItems.size();
        for (int i = 0; i < count; i++) {
            task = new ThumbnailLoadTask(this, (ItemData) this.categoryItems.get(i));
            try {
                task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new String[] {
                        ((ItemData) this.categoryItems.get(i)).getUri()
                });
                this.loadTasks.add(task);
            } catch (RejectedExecutionException e) {
                ThemeLog.v("OnlineWallpaperViewPager", "Category list task is rejected at " + i);
            }
        }
    }

    private void cancelTasks() {
        ThumbnailLoadTask task;
        Iterator iterator = this.loadTasks.iterator();
        while (iterator.hasNext()) {
            task = (ThumbnailLoadTask) iterator.next();
            // cancel(true) may interrupt a task that is already running; tasks that are already
            // cancelled are skipped.
            if (!task.isCancelled()) {
                task.cancel(true);
            }
        }
        this.loadTasks.clear();
    }
}
