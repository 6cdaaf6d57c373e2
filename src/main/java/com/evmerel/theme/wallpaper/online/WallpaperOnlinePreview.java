/*
 * Previews wallpapers full screen in a pager that first walks the papers passed in the intent,
 * then built-in wallpapers, which it addresses by currentPosition minus papers.size(). A button
 * bar under the preview both shows the download state of the current paper and, through its
 * labels, decides what a tap does: view full screen, download, pause, resume, cancel, delete or
 * apply. handleDownloading and handleDownloadStateChange turn progress and state intents into
 * labels and Paper flags. Download ids and states are written as rows of the theme content
 * provider keyed by the paper uid, and the button logic reads them back to pick a layout.
 * onDestroy stops the progress thread, receivers and pending handler messages.
 */
package com.evmerel.theme.wallpaper.online;

import com.evmerel.theme.wallpaper.utils.PaperUtils;
import app.settings.DismissListener;
import app.preview.callbacks.PreviewHandler;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.download.DownloadManager;
import com.evmerel.theme.download.Downloads;
import com.evmerel.theme.os.app.AlertDialog;
import com.evmerel.theme.os.common.BbkTitleView;
import com.evmerel.theme.os.common.MarkupView;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.WallpaperStatistics;
import com.evmerel.theme.wallpaper.local.FullScreenPaper;
import com.evmerel.theme.wallpaper.utils.HorzontalSliderView;
import com.evmerel.theme.wallpaper.utils.Paper;
import com.evmerel.theme.wallpaper.utils.SlideListener;
import com.evmerel.theme.wallpaper.utils.WallpaperDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Activity that listens to its own button bar, to preview load results from the pager adapter and
 * to slide events from the slider view.
 */
public class WallpaperOnlinePreview extends Activity implements View.OnClickListener ,PreviewStateListener,SlideListener
{
    /**
     * Launch intent, read once in onCreate for position, title, caller, paper list and type.
     */
    private Intent mIntent = null;
    /**
     * Selects the apply path: 1 makes applyPaper show the reflected manager's dialog and
     * notifyLockWallpaperSet also broadcast; any other value takes the plain path.
     */
    int mType = 1;
    /**
     * Pager index of the shown item; values at or past papers.size() stand for built-in wallpapers
     * rather than entries of papers.
     */
    int currentPosition = 0;
    /**
     * Paper the buttons act on; a blank Paper when the position points past the list.
     */
    Paper currentPaper = null;
    /**
     * Raw list of Paper objects deserialized from the intent extra "data", replaced by an empty
     * list when absent.
     */
    ArrayList papers = new ArrayList();
    private String mTitle = "";
    /**
     * Compared with the stored apply flags in notifyLockWallpaperSet and used as a cache file name
     * in deleteTempFile.
     */
    String paperId = "";

    AlertDialog progressDialog;
    MarkupView markupView = null;
    private Button leftButton = null;
    private Button centerButton = null;
    private Button rightButton = null;
    private ViewPager viewPager = null;
    HorzontalSliderView sliderView;
    BbkTitleView mTitleView; 

    /**
     * Last percentage computed from a progress broadcast; resumeDownload and the button updaters
     * reuse it so the label does not reset to 0.
     */
    private int downloadProgress;
    

    /**
     * The three mode numbers are compared with the markup view's child count in updateMarkupView;
     * the layouts built there use one, two and three buttons in that order.
     */
    private final int modeDelete = 1;
    private final int modeCheck = 2;
    private final int modeMarked = 3;
    
    


    /**
     * Handler created over this activity; every pending message, including the delayed one from
     * startDownloadThread, is removed in onDestroy.
     */
    Handler mHandler;

    /**
     * Reflected wallpaper-manager instance, created lazily on the first applyPaper call with mType
     * 1 and dropped in onDestroy.
     */
    Object vivoWallpaperManager = null;
    private StorageManagerWrapper storageManager = null;
    private WallpaperDownloader downloader = null;
    
    /**
     * Set by updateUI once the adapter reports a loaded preview; updateLocalButtons uses it to
     * choose the check layout over the load-failed layout.
     */
    boolean previewLoaded = false;
    /**
     * Set by every state broadcast and cleared only by retryDownload; while set, handleDownloading
     * ignores progress so a late progress intent cannot overwrite a finished, failed or paused
     * label.
     */
    boolean downloadStateChanged = false;

    PreviewPagerAdapter previewAdapter = null;
    Context mContext = null;


    /**
     * 0 selects the online button rules in onResume and updateUI; any other value selects the
     * local rules.
     */
    int type = 0;
    /**
     * Starts at 0 and updateOnlineButtons compares the count of papers after the current one
     * against it.
     */
    private int preloadCount = 0;
    private Dialog optionsDialog;
    /**
     * Progress thread started by startDownloadThread; interrupted before a new one starts and in
     * onDestroy.
     */
    private Thread downloadThread = null;

    boolean startedFromOutside = false;
    String startedBy = null;

    @Override
     public void onCreate(Bundle savedInstanceState) {
         // setContentView must run before the findViewById calls below and in setupViews.
         super.onCreate(savedInstanceState);
         setContentView(R.layout.wallpaper_preview);
         mContext = this;
         getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
         getWindow().setBackgroundDrawable(null);
         
         mTitleView = (BbkTitleView)findViewById(R.id.bbkTitleView);
         mTitleView.setLeftButtonEnable(true);
         mTitleView.getLeftButton().setBackgroundResource(R.drawable.common_back_btn);
         mTitleView.setLeftButtonClickListener(new LeftButtonClickListener(this));
         
         mIntent = getIntent();
         
         // Missing extras fall back to position 0 and type 0; the title and caller may be null.
         currentPosition = mIntent.getIntExtra("pos", 0);
         mTitle = mIntent.getStringExtra("title");
         startedBy = mIntent.getStringExtra("started_by");
         papers = (ArrayList)mIntent.getExtras().getSerializable("data");
         type = mIntent.getIntExtra("type", 0);
         
     	// A null list is replaced so every later papers.size() and iteration works on an empty
     	// list instead.
     	if(papers == null) {
    		papers = new ArrayList();
    	}
     	
     	mTitleView.setCenterTitleText(mTitle);
         
         // Example: with 5 papers, position 4 takes the fifth paper while position 5 gets a new
         // blank Paper that stands for built-in wallpaper 0.
         if(currentPosition < papers.size())
         {
             currentPaper = (Paper)papers.get(currentPosition);
         }
         else
         {
             currentPaper = new Paper();
         }
         
         // The handler must exist before setupViews and the receivers, since callbacks from them
         // may post to it.
         mHandler = new PreviewHandler(this);
         
         downloadProgress = currentPaper.getDownloadingProgress();
         

         storageManager = StorageManagerWrapper.getInstance(this);
         downloader = WallpaperDownloader.getInstance(this);
         
         // Views are built before the receivers are registered, so a broadcast arriving at once
         // finds the buttons in place; cancelNotification needs currentPaper, set above.
         setupViews();
         registerReceivers();
         cancelNotification();
     }
     
     @Override
     protected void onResume()
     {
         super.onResume();
         ThemeLog.v("WallpaperOnlinePreview", "onResume");
         // Rebuilds the buttons on each resume because download state may have changed while
         // another screen was in front.
         if(type == 0)
         {
             updateOnlineButtons();
         }
         else
         {
             updateLocalButtons();
         }
     }
     
     @Override
     protected void onDestroy() {
        super.onDestroy();
        // The thread is interrupted first so it stops before the data it reads is cleared below.
        if ( downloadThread != null ) {
            downloadThread.interrupt();
            downloadThread = null;
        }
        currentPaper = null;
        papers.clear();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
         // Only the reference is dropped; nothing is called on the object.
         if(vivoWallpaperManager != null)
         {
             vivoWallpaperManager = null;
         }
         
         if(previewAdapter != null)
         {
             previewAdapter.releaseData();
         }
         unregisterReceivers();
         if(sliderView != null)
         {
             sliderView.unregister();
         }

        // Removes every queued callback and message so none reaches this activity after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
     }
     
     @Override
     protected void onRestoreInstanceState(Bundle savedInstanceState) {
         ThemeLog.v("WallpaperOnlinePreview", "WallpaperOnlinePreview onRestoreInstanceState()");
         // Any exception from the framework restore is swallowed; the activity then finishes
         // unconditionally, so a recreated instance never stays on screen.
         try
         {
             super.onRestoreInstanceState(savedInstanceState);
         } catch (Exception e) {
         }
         finish();  
     }
     

     private void setupViews()
     {
         // The slider is registered here and unregistered in onDestroy; its move events come back
         // through move().
         sliderView = (HorzontalSliderView)findViewById(R.id.horizontal_slider);
         sliderView.register(this);
         
         //paper already exists.
         if(currentPosition < papers.size())
         {
             sliderView.setVisibility(View.VISIBLE);
         }
         else
         {
             int[] configs = PaperUtils.getWallConfigFlag(this);
             // Example: 5 papers and position 7 give config index 2; an index past the end of
             // configs leaves the slider's visibility as the layout set it.
             int position = currentPosition - papers.size();
             if(position < configs.length)
             {
                 if(configs[position] == 1)
                 {
                     sliderView.setVisibility(View.GONE);
                 }
                 else
                 {
                     sliderView.setVisibility(View.VISIBLE);
                 }
             }
             
         }
         
         markupView = (MarkupView)findViewById(R.id.markupview);
         markupView.setVisibility(View.VISIBLE);

         viewPager = (ViewPager)findViewById(R.id.preview_viewpager);
         // The adapter gets the same list and type, and reports back through updateUI and
         // loadFailed via the listener set next.
         previewAdapter = new PreviewPagerAdapter(this, currentPosition, papers, type);
         previewAdapter.setLoadPreviewListener(this);
         viewPager.setAdapter(previewAdapter);
         viewPager.setOnPageChangeListener(new PageChangeListener(this));
         // Jumps to the starting page without animation so the first page shown is the chosen one.
         viewPager.setCurrentItem(currentPosition, false);
     }
     
     
     /**
      * Shows a non-cancelable loading dialog over other windows and asks the status bar, by
      * reflection, not to expand while it is up.
      */
     final void showLoadingDialog()
     {
         // The dialog is built once and reused; dismissProgressDialog nulls it so the next call
         // builds it again.
         if(progressDialog == null)
         {
             AlertDialog.Builder builder = new AlertDialog.Builder(this);
             View view = View.inflate(this, R.layout.progressdialog_with_notification, null);
             ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.message_progress_bar);
             progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress));
             TextView promptView = (TextView)view.findViewById(R.id.dialog_message);
             promptView.setText(R.string.loadingdata);
             promptView.setTextColor(getResources().getColor(R.color.dialog_content_color));
             builder.setCancelable(false);
             builder.setView(view);
             progressDialog = builder.create();
             // The window type is set before show, as the framework requires; this window type
             // needs the matching system permission to display.
             progressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
             progressDialog.setOnDismissListener(dismissListener);
         }
         
         if ( progressDialog != null && !progressDialog.isShowing()) {
             progressDialog.show();
         }
         ReflectionUnit.reflectStatusBarManager(mContext, "DISABLE_EXPAND");
     }

     private DialogInterface.OnDismissListener dismissListener = new DismissListener(this);
     
     private BroadcastReceiver mReceiver = new DownloadStateReceiver(this);
     
     /**
      * Registers two receivers: one for download progress and state actions, one for storage media
      * events.
      */
     private void registerReceivers()
     {
         IntentFilter filter = new IntentFilter();
         filter.addAction("ACTION_WALLPAPER_PROGRESS");
         filter.addAction("com.evmerel.theme.wallpaper.download.state.change");
         registerReceiver(mReceiver, filter);
         
         
         IntentFilter receiverFilter = new IntentFilter();
         receiverFilter.addAction(Intent.ACTION_MEDIA_EJECT);
         receiverFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
         receiverFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
         receiverFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
         receiverFilter.addAction(Intent.ACTION_MEDIA_UNSHARED);
         receiverFilter.addAction(Intent.ACTION_MEDIA_SHARED);
         
         // Media broadcasts carry a file-scheme data URI, and a filter without this scheme would
         // never match them.
         receiverFilter.addDataScheme("file");
         registerReceiver(mediaReceiver, receiverFilter);
     }
     
     private void unregisterReceivers()
     {
         // Each unregister is guarded on its own, so one unregistered receiver does not stop the
         // other from being removed.
         try
         {
             unregisterReceiver(mReceiver);
             
         }catch(IllegalArgumentException e)
         {
             
         }
         try
         {
             unregisterReceiver(mediaReceiver);
             
         }catch(IllegalArgumentException e)
         {
             
         }
         
     }
     
     private BroadcastReceiver mediaReceiver = new MediaEventReceiver(this);

     Animation.AnimationListener showAnimationListener = new ShowAnimationListener(this);

     Animation.AnimationListener hideAnimationListener = new HideAnimationListener(this);

     Animation.AnimationListener markupAnimationListener = new MarkupAnimationListener(this);
     
     /**
      * Turns a progress broadcast into a percentage on the center button, only while the current
      * paper is downloading and not shown as paused.
      */
     final void handleDownloading(Intent intent)
     {
         if (!downloader.isDownloading(currentPaper.getId())) {
             return;
         }
         
         if(centerButton.getText().toString().contains(getString(R.string.paused))){
             return;
         }
         
         if(intent == null){
             return;
         }
         // Missing extras default to 0 of 1, which gives 0%; a total of 0 or a current size above
         // the total is dropped below.
         Long currentSize = intent.getLongExtra("current", 0l);
         Long totalSize = intent.getLongExtra("total", 1l);
         String tempFileName = intent.getStringExtra("name");
         if ( (currentSize > totalSize) || totalSize == 0) {
             ThemeLog.v("WallpaperOnlinePreview", "==handleDownloading==return as currentSize > totalSize || totalSize == 0 ");
             return;    
         }
         
         // Only the temp file of the current paper counts. Example: current 512 and total 2048
         // give 25.0, shown as "25%".
         if ( (currentPaper.getId() + ".tmp").equals(tempFileName) && !downloadStateChanged ) { 
             double progress = currentSize * 1.0 / totalSize * 100;
             downloadProgress = (Double.valueOf(progress)).intValue();
             ThemeLog.v("WallpaperOnlinePreview", "==handleDownloading==mDownloadProgress:"+downloadProgress);
             updateMarkupView(modeMarked);
             centerButton.setText(getString(R.string.downloading) + "  " + downloadProgress + "%");
             rightButton.setText(R.string.canceldownload);
         }

     }

     // state 0: download finished, 1: download failed, 2: download paused
     final void handleDownloadStateChange(Intent intent)
     {
         downloadStateChanged = true;
         int state = intent.getIntExtra("state", 1);
         String changedId = intent.getStringExtra("paperid");
         ThemeLog.v("WallpaperOnlinePreview", "handleDownloadStateChange state=" + state + ",id=" + changedId);
         if(currentPaper.getId().equals(changedId))
         {
             if(state == 0)
             {
                 updateMarkupView(modeMarked);
                 centerButton.setText(R.string.applypaper);
                 rightButton.setText(R.string.deletepaper);
                 // Passing 3 deletes this paper's provider rows in updateDownloadState, since the
                 // download is complete.
                 updateDownloadState(currentPaper.getId(), modeMarked);
             }
             else if(state == 1)
             {
                 updateMarkupView(modeCheck);
                 // Only the first paper with the changed id is cleared.
                 for(Iterator iterator = papers.iterator(); iterator.hasNext();)
                 {
                     Paper paper = (Paper)iterator.next();
                     if(changedId.equals(paper.getId()))
                     {
                         paper.setDownloading(false);
                         break;
                     }
                 }
                 updateDownloadState(currentPaper.getId(), 1);
             }
             else if(state == 2)
             {
                 updateMarkupView(modeMarked);
                 centerButton.setText(getString(R.string.paused));
                 rightButton.setText(R.string.canceldownload);
             }
             
         }

         // Finished or failed downloads refresh the stored URL and the downloaded flag of the
         // matching list entry, so later pages show the right state.
         if(state == 0 || state == 1)
         {
             for(Iterator iterator = papers.iterator(); iterator.hasNext();)
             {
                 Paper paper = (Paper)iterator.next();
                 if(changedId.equals(paper.getId()))
                 {
                     String url = getWallpaperUrl(paper.getId());
                     paper.setWallpaperUri(url);
                     paper.setDownloaded(state==0?true:false);
                     paper.setDownloading(false);
                     break;
                 }
             }
         }
     }
     
     
     /**
      * Picks the action from the tapped button's label text. Labels that carry a suffix, such as a
      * percentage, are matched with contains, while exact labels use equals; any label set
      * elsewhere must stay matchable here.
      */
     @Override
     public void onClick(View v)
     {
         if(v instanceof Button)
         {
             String text = ((Button)v).getText().toString();
             
             if (text.contains(getString(R.string.tofull))) {
                 openFullScreen();
             } else if(text.contains(getString(R.string.downloading))){
                 pauseDownload();
             } else if(text.contains(getString(R.string.paused))){
                 resumeDownload();
             } else if(text.equals(getString(R.string.applypaper))){
                 showOptionsDialog();
             } else if(text.equals(getString(R.string.retry))){
                 retryDownload();
             }
             else if(text.contains(getString(R.string.redownload)))
             {
                 retryDownload();
             } else if(text.contains(getString(R.string.deletepaper))){
                 deletePaper();
             } else if(text.equals(getString(R.string.canceldownload))){
                 // Cancel only removes a live download; otherwise it just returns to the check
                 // layout and clears the notification.
                 if(downloader.isDownloading(currentPaper.getId()))
                 {
                     cancelDownload();
                 }else{
                     updateMarkupView(modeCheck);
                     cancelNotification();
                 }
             }
         }
     }
     
     /**
      * Opens the full-screen view, ignoring taps within 500 ms of the previous one through a
      * stored timestamp.
      */
     private void openFullScreen()
     {
         long previewTime = PaperUtils.getViewTime(this);
         long currTime = System.currentTimeMillis();
         // The timestamp is saved before the check, so a run of quick taps keeps resetting the
         // window.
         PaperUtils.setViewTime(this, currTime);
         if (currTime - previewTime >= 500L) {
             (new WallpaperStatistics(this)).collectWallpaperPreviewData();

             Intent fullScreenIntent = new Intent(WallpaperOnlinePreview.this, FullScreenPaper.class);
             // List papers are passed by id with position -1; built-in wallpapers are passed by
             // their index, e.g. position 7 with 5 papers passes 2.
             if(currentPosition < papers.size())
             {
                 fullScreenIntent.putExtra("pos", -1);
                 fullScreenIntent.putExtra("id", currentPaper.getId());  
             }
             else
             {
                 fullScreenIntent.putExtra("pos", (currentPosition - papers.size()));
             }
             
             startActivity(fullScreenIntent);
         }

     }
     
     /**
      * Applies the current item; a list paper whose image file is missing on both storages ends
      * the activity instead.
      */
     final void applyPaper()
     {
         if(currentPosition < papers.size() && !paperFileExists())
         {
             ThemeLog.v("WallpaperOnlinePreview", currentPaper.getId() + " doesnot exist!!!");
             finish();
             return;
         }
         
         if(mType == 1)
         {
             // The manager object is created once; its lock-screen receiver is unregistered right
             // after creation, before its dialog is shown.
             if(vivoWallpaperManager == null)
             {
                 vivoWallpaperManager = createVivoWallpaperManager();
                 unregisterVivoLockReceiver();
             }
             showVivoWallPaperManagerDialog(vivoWallpaperManager);
             // Both branches end by starting the progress thread and its delayed handler message.
             startDownloadThread();
         }
         else
         {
             startDownloadThread();
         }
     }
     
     /**
      * Looks up the manager class by name and calls its static getInstance with the application
      * context; any failure yields null, which the dialog call below tolerates.
      */
     private Object createVivoWallpaperManager() {
     	Object obj = null;
     	try {
     	    Class<?> cls = Class.forName("com.vivo.common.utils.VivoWallpaperManager");
     	    Method getInstance = cls.getDeclaredMethod("getInstance", Context.class);
     	    if (getInstance != null) {
     	        obj = getInstance.invoke(cls, getApplicationContext());
     	    }
     	} catch (Exception e) {
     	    e.printStackTrace();
     	}
     	return obj;
     }

     /**
      * Invokes showDialog on the object by reflection; a null object or missing class or method
      * does nothing beyond a printed stack trace.
      */
     private void showVivoWallPaperManagerDialog(Object obj) {
     	try {
     	    Class<?> cls = Class.forName("com.vivo.common.utils.VivoWallpaperManager");
     	    Method showDialog = cls.getDeclaredMethod("showDialog");
     	    if (showDialog != null && obj != null) {
     		    showDialog.invoke(obj);
     		}
     	} catch (Exception e) {
     	    e.printStackTrace();
     	}
     }

     private void unregisterVivoLockReceiver() {
     	try {
     	    // Called only right after creation; a null manager throws here, which the catch below
     	    // absorbs.
     	    Method unRegister = vivoWallpaperManager.getClass().getDeclaredMethod("unregisterUpdateLockbgDialogReceiver");
     	    if (unRegister != null) {
     	        unRegister.invoke(vivoWallpaperManager);
     	    }
     	} catch (Exception e) {
     	    e.printStackTrace();
     	} 
     }
     
     /**
      * Clears the old notification and the state-changed flag so progress broadcasts are shown
      * again, then runs the connectivity and storage checks.
      */
     private void retryDownload()
     {
        cancelNotification();
        downloadStateChanged = false;
        checkAndStartDownload();
     }
     
     private void deletePaper()
     {
         String internalPath = storageManager.getInternalWallSrcPath();
         // Uses the internal path when the image exists there, otherwise the external path, so the
         // existence check below tests the external copy.
         String path = (new File(internalPath + currentPaper.getId() + ".jpg")).exists()?internalPath:storageManager.getExternalWallSrcPath();
         path += (currentPaper.getId() + ".jpg");
         final File f = new File(path);
         
         // A missing file only marks the paper as not downloaded and closes the preview.
         if(!f.exists())
         {
             currentPaper.setDownloaded(false);
             finish();
             return;
         }
         else
         {
             // Deletion and what follows are left to PaperUtils.delete with the callback that
             // holds the file and its path.
             PaperUtils.delete(this, new DeleteCallback(this, f, path));
         }
     }
     
     /**
      * Starts a download only when the network is connected, storage is mounted and there is room;
      * each failed check shows its own toast and starts nothing.
      */
     private void checkAndStartDownload()
     {
         if(PaperUtils.isConnected(this)) {
             if (PaperUtils.sdMounted()) {
                 if(PaperUtils.isEnoughSpaceForDownload(this))
                 {
                     ThemeLog.v("WallpaperOnlinePreview", "start download");
                     startDownload();
                 } else {
                     PaperUtils.showToast(this, R.string.no_enough_space);
                 }

             } else {
                 PaperUtils.showToast(this, R.string.read_sdcard_failed);
             }

         } else {
                 PaperUtils.showToast(this, R.string.download_error);
         }
         
     }

     /**
      * Starts a download and records it in the wallpaper provider, updating the row for this uid
      * or inserting one.
      */
     synchronized private void startDownload()
     {
         // A null or blank URL is filled from the provider row for this id before downloading.
         if(null == currentPaper.getWallpaperUri() || currentPaper.getWallpaperUri().trim().equals(""))
         {
             String url = getWallpaperUrl(currentPaper.getId());
             currentPaper.setWallpaperUri(url);
         }
         
         String lockTempPath = storageManager.getDownloadRootDirString() + PaperUtils.WALLPAPER_DOWNLOAD_DIR + currentPaper.getId() + ".tmp";
         
         // Any leftover temp file for this id is deleted so the new download starts from nothing.
         PaperUtils.delDownloadTempFile(this, lockTempPath);
         
         currentPaper.setDownloading(true);
         // The download id returned here is stored in the provider so pause, resume, cancel and
         // state checks can find it by uid.
         long downloadId = downloader.startDownload(currentPaper.getWallpaperUri(), currentPaper.getId());
         
         updateMarkupView(modeMarked);
         centerButton.setText(getString(R.string.downloading) + "  0%");
         rightButton.setText(R.string.canceldownload);
         Cursor c = null;
         try {
             c = getContentResolver().query(Themes.WALLPAPER_URI, null, null, null, null);
             // Scans the whole table and updates only the first row whose uid matches; the return
             // skips the insert below, and finally still closes the cursor.
             while (c.moveToNext()) {
                 String uid = c.getString(c.getColumnIndex("uid"));
                 int id = c.getInt(c.getColumnIndex("_id"));
                 if (uid.equals(currentPaper.getId())) {
                     String where = "_id" + "=" + id;
                     ContentValues values = new ContentValues();
                     values.put("downloadId", downloadId);
                     values.put("state", 2);//wallpaper download is not complete
                     // The notification id is the text "3" followed by the download id, e.g.
                     // download 42 gives "342", which cancelNotification later reads back as a
                     // number.
                     values.put("notification_id", String.valueOf(modeMarked) + String.valueOf(downloadId));
                     values.put("download_time", System.currentTimeMillis());
                     getContentResolver().update(Themes.WALLPAPER_URI, values, where, null);
                     return;
                 }
             }
             
             ContentValues values = new ContentValues();
             values.put("uid", currentPaper.getId());
             values.put("downloadId", downloadId);//id from downloadmanager
             values.put("state", 2);
             values.put("wallpaper_url", currentPaper.getWallpaperUri());
             values.put("notification_id", String.valueOf(modeMarked) + String.valueOf(downloadId));
             values.put("download_time", System.currentTimeMillis());
             getContentResolver().insert(Themes.WALLPAPER_URI, values);
         } finally {
             if (c != null) {
                 c.close();
             }
         }
         
     }
     
     /**
      * Posts the delayed handler message, then replaces any running progress thread with a new
      * one.
      */
     private void startDownloadThread()
     {
         mHandler.sendEmptyMessageDelayed(11005, 200);
         if ( downloadThread != null )
         {
             downloadThread.interrupt();
             downloadThread = null;
         }
         downloadThread = new DownloadProgressThread(this);
         downloadThread.start();
     }
     
     /**
      * Writes the bitmap as JPEG at quality 100, creating the file if needed; a failure while
      * compressing is printed and swallowed, while a failure to open the file is thrown.
      */
     final void saveBitmap(Bitmap bitmap, File imageFile) throws IOException
     {
         ParcelFileDescriptor destFile;
         FileOutputStream fos = null;
         destFile = ParcelFileDescriptor.open(imageFile, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE);
       
         try
         {
             // Closing this stream also closes the file descriptor opened above.
             fos = new ParcelFileDescriptor.AutoCloseOutputStream(destFile);
             ThemeLog.v("WallpaperOnlinePreview", "Saving bitmap (lockscreen to set)");
             bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
         }
         catch (Exception e) {
             e.printStackTrace();
         } finally
         {
             if (fos != null) {
                 fos.close();
             }
         }
     }
     
     
     
     /**
      * Decodes the current paper's image, preferring the internal copy and else trying the
      * external path; returns null with no current paper or when decoding fails.
      */
     private Bitmap getPaperBitmap()
     {
         Bitmap bmp = null;
         if(currentPaper == null)
         {
             return null;
         }
         String interPath = storageManager.getInternalWallSrcPath() + currentPaper.getId() + ".jpg";
         String src = interPath;
         if(!(new File(interPath)).exists())
         {
             src = storageManager.getExternalWallSrcPath() + currentPaper.getId() + ".jpg";
         }
         bmp = BitmapFactory.decodeFile(src);
         return bmp;
     }
     
     /**
      * Checks the internal then the external image file for the current paper; false with no
      * current paper.
      */
     private boolean paperFileExists()
     {
         boolean exists = false;
         if(currentPaper == null)
         {
             return exists;
         }
         
         String interPath = storageManager.getInternalWallSrcPath() + currentPaper.getId() + ".jpg";
         File paper = new File(interPath);
         if(paper != null)
         {
             exists = paper.exists();
             if(!exists)
             {
                 interPath = storageManager.getExternalWallSrcPath() + currentPaper.getId() + ".jpg";
                 paper = new File(interPath);
                 if(paper != null)
                 {
                     exists = paper.exists();
                 }
             }
         }
         
         return exists;
     }
     
     /**
      * Returns the path of the existing image, internal first, or an empty string when neither
      * file exists or there is no current paper.
      */
     private String getPaperPath()
     {
         String path = "";
         if(currentPaper == null)
         {
             return path;
         }
         
         String paperId = currentPaper.getId();
         String interPath = storageManager.getInternalWallSrcPath() + paperId + ".jpg";
         File paper = new File(interPath);
         if(paper!=null && paper.exists()){
             path = interPath;
             ThemeLog.v("WallpaperOnlinePreview", "getPaperPath == hit : "+path);
         } else {
             path = storageManager.getExternalWallSrcPath() + paperId + ".jpg";
             paper = new File(path);
             if(paper!=null && paper.exists()){
                 ThemeLog.v("WallpaperOnlinePreview", "getPaperPath == hit : "+path);
             } else {
                 path = "";
                 ThemeLog.v("WallpaperOnlinePreview", "getPaperPath == miss : "+paperId);
             }
         }

         return path;
     }
     
     /**
      * Called when the adapter reports a loaded preview; marks it loaded and rebuilds the buttons
      * for the current type.
      */
     @Override
     public void updateUI()
     {
         ThemeLog.v("WallpaperOnlinePreview", "updateUI");
         previewLoaded = true;
         if(type == 0)
         {
             updateOnlineButtons();
         }
         else {
             updateLocalButtons();
         }
     }
     
     @Override
     public void loadFailed()
     {
         // The load-failed layout's left button text from updateMarkupView is replaced by the
         // download-failed text and stays disabled.
         updateMarkupView(modeDelete);
         Button button = (Button)markupView.getLeftButton();
         button.setEnabled(false);
         button.setText(R.string.download_failed);
     }
     

     
     /**
      * Removes the temp file, the download-manager tasks and the provider state for the current
      * paper, then shows the check layout.
      */
     private void cancelDownload()
     {
         String lockTempFile = storageManager.getDownloadRootDirString() + PaperUtils.WALLPAPER_DOWNLOAD_DIR + currentPaper.getId() + ".tmp";
         PaperUtils.delDownloadTempFile(this, lockTempFile);
         
         long downloadId[] = getDownloadIds(currentPaper.getId());
         // The download ids are read after the temp file is removed, so an early return still
         // leaves the temp file deleted.
         if (downloadId == null) {
             ThemeLog.v("WallpaperOnlinePreview", "Nothing need to cancel!!!");
             return;
         }
         DownloadManager.removeDownload(this, downloadId);

         updateMarkupView(modeCheck);
         currentPaper.setDownloading(false);
         // State 1 marks this paper's rows as failed rather than deleting them.
         updateDownloadState(currentPaper.getId(), 1);
     }
     
     /**
      * Pauses every download recorded for this uid and shows the paused label, which onClick maps
      * to resume.
      */
     private void pauseDownload()
     {
         long downloadId[] = getDownloadIds(currentPaper.getId());
         DownloadManager.pauseDownload(this, downloadId);
         updateMarkupView(modeMarked);
         currentPaper.setDownloading(false);
         centerButton.setText(getString(R.string.paused));
         rightButton.setText(R.string.canceldownload);
     }
     
     private void resumeDownload()
     {
         // Resuming needs a connection; the label restarts from the last known percentage.
         if(PaperUtils.isConnected(this))
         {
             long downloadId[] = getDownloadIds(currentPaper.getId());
             DownloadManager.resumeDownload(this, downloadId);
             updateMarkupView(modeMarked);
             centerButton.setText(getString(R.string.downloading) + "  " + downloadProgress + "%");
             rightButton.setText(R.string.canceldownload);
         }
         else
         {
             PaperUtils.showToast(this, R.string.download_error);
         }
     }
     
     /**
      * Collects the download ids of every provider row whose uid equals id. The array has one slot
      * per row in the table, and unused slots stay 0: with 4 rows and one match of id 42 the
      * result is {42, 0, 0, 0}.
      */
     private long[] getDownloadIds(String id)
     {
         Cursor c = null;
         try {
             c = getContentResolver().query(Themes.WALLPAPER_URI, null, null, null, null);
             long[] downloadIds = new long[c.getCount()];
             int index = 0;
             while(c.moveToNext())
             {
                 long downloadId = c.getLong(c.getColumnIndex("downloadId"));
                 String uid = c.getString(c.getColumnIndex("uid"));
                 if(id.equals(uid))
                 {
                     downloadIds[index] = downloadId;
                     index++;
                 }
             }
             return downloadIds;
         } finally {
           if (c != null) {
               c.close();
           }
         }
     }
     
     /**
      * Returns the current paper's image fitted to the screen size, falling back to the adapter's
      * preview bitmap when no file decodes.
      */
     Bitmap getCurPreBmp() {
         Bitmap bitmap = null;
         if(null == bitmap) {
             bitmap = getPaperBitmap();
             if(null != bitmap) {
                 int width = bitmap.getWidth();
                 int height = bitmap.getHeight();
                 if (width != PaperUtils.SCREEN_WIDTH || height != PaperUtils.SCREEN_HEIGHT) {
                     // Larger in both sizes: crop the center. Example: 1200x2000 on a 1080x1920
                     // screen starts the crop at x 60, y 40.
                     if (width >= PaperUtils.SCREEN_WIDTH && height >= PaperUtils.SCREEN_HEIGHT) {
                         // crop image
                         int x = (width - PaperUtils.SCREEN_WIDTH) / 2;
                         int y = (height - PaperUtils.SCREEN_HEIGHT) / 2;
                         Bitmap resBitmap = Bitmap.createBitmap(bitmap, x, y, PaperUtils.SCREEN_WIDTH, PaperUtils.SCREEN_HEIGHT);
                         bitmap = resBitmap;
                     } else {
                         ThemeLog.v("WallpaperOnlinePreview", "Src image is smaller than screen, need scale up");
                         // scale up image
                         float sx = (float) PaperUtils.SCREEN_WIDTH / width;
                         float sy = (float) PaperUtils.SCREEN_HEIGHT / height;
                         Matrix matrix = new Matrix();
                         matrix.setScale(sx, sy);
                         ThemeLog.v("WallpaperOnlinePreview", "Befor scaling, old bitmap width: " + bitmap.getWidth() + " , height: " + bitmap.getHeight());
                         bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                         ThemeLog.v("WallpaperOnlinePreview", "After scaling, new bitmap width: " + bitmap.getWidth() + " , height: " + bitmap.getHeight());
                     }
                 }
             }
         }
         
         if(null == bitmap) {
             bitmap = previewAdapter.getPreBmp(viewPager.getCurrentItem());
         }
         return bitmap;
     }
     
     
     /**
      * Returns the built-in resource image for the built-in index, or the downloaded paper's
      * image.
      */
     Bitmap getWallpaperBitmap(boolean needLocalWallpaper)
     {
         Bitmap bitmap;
         if(needLocalWallpaper)
         {
             int wallpaperRes = PaperUtils.getSrcRes(currentPosition - papers.size());
             bitmap = BitmapFactory.decodeResource(getResources(), wallpaperRes);
         }
         else
         {
             bitmap = getPaperBitmap();
         }
         return bitmap;
     }
     
     /**
      * Sets the system wallpaper. Built-in images are decoded and set as bitmaps; downloaded
      * papers are first handed by path to a setWallpaperFile method looked up on WallpaperManager
      * by reflection.
      */
     void applyWallpaper(boolean needLocalWallpaper) throws IOException
     {
         if(needLocalWallpaper)
         {
             Bitmap bitmap = getWallpaperBitmap(needLocalWallpaper);
             if(bitmap != null)
             {
                 setWallpaper(bitmap);
             }
         }
         else
         {
             String filePath = "";
             WallpaperManager wallpaperManager = null;
             Method setWallpaperFile = null;
             boolean hasSet = false;
             try {
                 wallpaperManager = (WallpaperManager)getSystemService(Context.WALLPAPER_SERVICE);
                 setWallpaperFile = wallpaperManager.getClass().getDeclaredMethod("setWallpaperFile", new Class[]{String.class});
                 if(setWallpaperFile != null)
                 {
                     filePath = getPaperPath();
                     File wallFile = new File(filePath);
                     if(wallFile.exists())
                     {
                         setWallpaperFile.invoke(wallpaperManager, filePath);
                         hasSet = true;
                     }
                 }
             } catch (Exception e) {
                 e.printStackTrace();
             }
             // Falls back to decoding the file and setting the bitmap when the reflected method is
             // absent, throws, or the file path is empty or missing.
             if(!hasSet)
             {
                 ThemeLog.v("WallpaperOnlinePreview", "setWallpaperFile reflected failed!!!");
                 Bitmap bitmap = getPaperBitmap();
                 if(bitmap != null)
                 {
                     setWallpaper(bitmap);
                 }
                 else
                 {
                     ThemeLog.v("WallpaperOnlinePreview", "TYPE_WIDE_DESKTOP==getPaperBitmap==Failed");
                 }
             }
         }
     }
     
     /**
      * Slider callback; forwards the scroll fraction and direction to the adapter for the page now
      * shown.
      */
     @Override
     public void move(float scrollPercent, boolean moveToLeft) {
         previewAdapter.move(viewPager.getCurrentItem(), scrollPercent, moveToLeft);
     }
     
     /**
      * Sends the paper file to an external crop activity by intent action; if no activity handles
      * it, the failure is only logged.
      */
     void goToCropActivity()
     {
         try
         {
             Intent intent = new Intent("com.vivo.gallery.SET_WALLPAPER");
             Uri uri = Uri.fromFile(new File(getPaperPath()));
             intent.setDataAndType(uri, "image/*");
             intent.putExtra("set-as-wallpaper", true);
             intent.putExtra("bg_path", "111");
             startActivity(intent);

         } catch (ActivityNotFoundException e) {
             e.printStackTrace();
             ThemeLog.v("WallpaperOnlinePreview", "==goToCropActivity==failed!!");
         }
     }
     
     @Override
     public void onStop()
     {
         // Closes the options dialog so it does not outlive the visible screen, and resets a
         // visible slider.
         super.onStop();
         if(optionsDialog != null && optionsDialog.isShowing())
         {
             optionsDialog.dismiss();
             optionsDialog = null;
         }
         
         if(sliderView != null && sliderView.getVisibility() == View.VISIBLE)
         {
             sliderView.reset();
         }
     }
     
     private void showOptionsDialog()
     {

         int arrayId = 0;
         
         // List papers and built-in wallpapers use different option arrays; OptionsClickListener
         // handles the chosen item.
         if(currentPosition < papers.size())
         {
             arrayId = com.evmerel.theme.R.array.select_apply_paper;
         }
         else
         {
             arrayId = com.evmerel.theme.R.array.select_apply_paper_no_preview;
         }

         optionsDialog = new AlertDialog.Builder(this).setTitle(R.string.apply_paper_title).setItems(arrayId, new OptionsClickListener(this)).setPositiveButton(null, null).setNegativeButton(null, null).show();

     }

     /**
      * State 1 marks every row with this uid's download ids as failed; state 3 deletes those rows;
      * any other value changes nothing.
      */
     private void updateDownloadState(String id, int state)
     {
         long downloadIds[] = getDownloadIds(id);
         
         if(state == 1)
         {
             if(downloadIds == null || downloadIds.length <= 0)
             {
                 return;
             }

             for(long downloadId : downloadIds)
             {
                 ContentValues values = new ContentValues();
                 values.put("state", 1);
                 String where = "downloadId=" + downloadId;
                 getContentResolver().update(Themes.WALLPAPER_URI, values, where, null);
             }
         }
         else if(state == 3)
         {           
             if(downloadIds == null || downloadIds.length <= 0)
             {
                 return;
             }

             for(long downloadId : downloadIds)
             {
                 String where = "downloadId=" + downloadId;
                 getContentResolver().delete(Themes.WALLPAPER_URI, where, null);
             }
         }
     }

     /**
      * Returns the wallpaper URL stored for id by scanning every row of the wallpaper table; an
      * empty table gives null.
      */
     private String getWallpaperUrl(String id)
     {
         Cursor c = null;
         try {
             c = getContentResolver().query(Themes.WALLPAPER_URI, null, null, null, null);
             String url = null;
             while(c.moveToNext())
             {
                 String uid = c.getString(c.getColumnIndex("uid"));
                 url = c.getString(c.getColumnIndex("wallpaper_url"));
                 if(uid.equals(id))
                 {
                     break;
                 }
             }
             return url;
         } finally {
           if (c != null) {
               c.close();
           }
         }
     }

     /**
      * Returns the stored notification id for id by scanning every row of the wallpaper table; an
      * empty table gives -1.
      */
     private int getNotificationId(String id)
     {
         Cursor c = null;
         try {
             c = getContentResolver().query(Themes.WALLPAPER_URI, null, null, null, null);
             int notification_id = -1;
             while(c.moveToNext())
             {
                 String uid = c.getString(c.getColumnIndex("uid"));
                 notification_id = c.getInt(c.getColumnIndex("notification_id"));
                 if(uid.equals(id))
                 {
                     break;
                 }
             }
             return notification_id;
         } finally {
           if (c != null) {
               c.close();
           }
         }
     }

     /**
      * Cancels the shown notification derived from the stored id: stored 342 cancels notification
      * 3422, ten times the value plus 2.
      */
     private void cancelNotification()
     {
         int notifyId = getNotificationId(currentPaper.getId());
         if (notifyId != -1) {
             ((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).cancel(10 * notifyId + 2);
         }
     }

     /**
      * Classifies the download of id as 0, 1 or 2 by checking the download provider when one row
      * matches, or removing duplicate records when several do.
      */
     private int getDownloadState(String id)
     {
         long downloadIds[] = getDownloadIds(id);
         int state = 0; //paused, canceled or unknown to the download manager.
         // Because unused slots of getDownloadIds stay 0, a second slot of 0 means at most one row
         // matched; the first slot is then the only candidate.
         if(downloadIds != null && (downloadIds.length == 1 || (downloadIds.length > 1 && downloadIds[1] <= 0)))
         {
             String downloadId = String.valueOf(downloadIds[0]);
             Cursor cursor = getContentResolver().query(Downloads.Impl.CONTENT_URI, new String[] {
                 "_id", "control", "deleted"
             }, "_id=?", new String[] {
                 downloadId
             }, null);
            try {
                if (cursor != null) {
                    // The body always returns on its first pass, so this works as a single check
                    // of the first row; no row leaves state 0.
                    while (cursor.moveToFirst()) {
                        int deleted = cursor.getInt(cursor.getColumnIndexOrThrow("deleted"));
                        int control = cursor.getInt(cursor.getColumnIndexOrThrow("control"));
                        if (deleted == 1) {
                            state = 0; //no download task, download canceled.
                        } else if (control == 0) {
                            state = 1; //download is running
                        }
                        return state;
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }   
            }
         }
         else
         {
             // Example: ids {42, 57, 0} remove both records from the wallpaper table and from the
             // download provider; an empty table removes nothing and still reports 2.
             for(int i=0;i<downloadIds.length;i++)
             {
                 String where ="downloadId=" + downloadIds[i];
                 getContentResolver().delete(Themes.WALLPAPER_URI, where, null);
                 where ="_id=?";
                 getContentResolver().delete(Downloads.Impl.CONTENT_URI, where, new String[]{String.valueOf(downloadIds[i])});
             }
             state = 2; //stale download records removed.
         }
         return state;
     }
     
     /**
      * Chooses the button layout for online papers from the paper's position, downloaded flag and
      * live download state.
      */
     final void updateOnlineButtons()
     {
         // With preloadCount at 0 this is true only past the end of papers, so built-in wallpapers
         // get the check layout: 5 papers and position 5 give -1 < 0, while position 4 gives 0.
         if(papers.size() - (currentPosition + 1) < preloadCount)
         {
             updateMarkupView(modeCheck);
             rightButton.setText(R.string.applypaper);
         }
         else if(currentPaper.getDownloaded())
         {
             updateMarkupView(modeMarked);
             centerButton.setText(R.string.applypaper);
             rightButton.setText(R.string.deletepaper);
         }
         else if(downloader.isDownloading(currentPaper.getId()))
         {
             // A live download shows progress when running, paused when the download manager holds
             // it paused, and the check layout after duplicate records were cleared.
             int downloadState = getDownloadState(currentPaper.getId());
             if(downloadState == 1)
             {
                 updateMarkupView(modeMarked);
                 centerButton.setText(getString(R.string.downloading) + "  " + downloadProgress + "%");
                 rightButton.setText(R.string.canceldownload1);
             }
             else if(downloadState == 0)
             {
                 updateMarkupView(modeMarked);
                 centerButton.setText(getString(R.string.paused));
                 rightButton.setText(R.string.canceldownload1);
             }
             else
             {
                 updateMarkupView(modeCheck);
             }
             
         }
         else
         {
             // Online papers that are neither downloaded nor downloading get the same apply and
             // delete labels as downloaded ones.
             updateMarkupView(modeMarked);
             centerButton.setText(R.string.applypaper);
             rightButton.setText(R.string.deletepaper);
         }

     }
     
     /**
      * Same rules as updateOnlineButtons without the position test; an idle paper shows the check
      * layout once its preview loaded and the load-failed layout before.
      */
     final void updateLocalButtons()
     {
         if(currentPaper.getDownloaded())
         {
             updateMarkupView(modeMarked);
             centerButton.setText(R.string.applypaper);
             rightButton.setText(R.string.deletepaper);
         }
         else if(downloader.isDownloading(currentPaper.getId()))
         {
             int downloadState = getDownloadState(currentPaper.getId());
             if(downloadState == 1)
             {
                 updateMarkupView(modeMarked);
                 centerButton.setText(getString(R.string.downloading) + "  " + downloadProgress + "%");
                 rightButton.setText(R.string.canceldownload1);
             }
             else if(downloadState == 0)
             {
                 updateMarkupView(modeMarked);
                 centerButton.setText(getString(R.string.paused));
                 rightButton.setText(R.string.canceldownload1);
             }
             else
             {
                 updateMarkupView(modeCheck);
             }
         }
         else{
             if (previewLoaded) {
                 updateMarkupView(modeCheck);
             } else {
                 updateMarkupView(modeDelete);
             }
         }
     }
     
     /**
      * Finds the first row of the unlock table in state 4 and moves it back by its previous-state
      * column, 0 to 0 and 1 to 3; columns are read by position, 0 for the id and 4 for the
      * previous state.
      */
     final void clearAppliedState()
     {
         Cursor c = null;
         try {
             c = getContentResolver().query(Themes.UNLOCK_URI, null,
                     "state = 4", null, null);
             if (c != null && c.moveToFirst()) {
                 int id = c.getInt(0);
                 int lockPreviousState = c.getInt(4);
                 String where = "_id = " + id;
                 ContentValues values = new ContentValues();
                 if(lockPreviousState == 0) {
                     values.put("state", 0);
                 }else if(lockPreviousState == 1){
                     values.put("state", 3);
                 }
                 getContentResolver().update(Themes.UNLOCK_URI, values, where, null);
             }
             else {
                 ThemeLog.v("WallpaperOnlinePreview", "get applyed item: nothing");
             }
         } finally {
             if (c != null) {
                 c.close();
             }
         }
     }

     /**
      * Builds the button bar for a mode and rewires its buttons to this activity; the existing
      * layout is kept when its child count already equals the mode number.
      */
     public void updateMarkupView(int mode)
     {
         if(markupView.getChildCount() != mode)
         {
             markupView.removeAllViews();
             markupView.recycleLayoutValues();
         }
         
         ThemeLog.v("WallpaperOnlinePreview", "updateMarkupView(" + mode + ")");
         Button button;
         switch(mode)
         {
             // Load-failed layout: a single disabled left button, so taps do nothing.
             case 1:
                 markupView.initDeleteLayout();
                 button = (Button)markupView.getLeftButton();
                 button.setEnabled(false);
                 button.setText(R.string.load_failed_try_again);
                 break;
             case 2:
                 markupView.initCheckLayout();
                 // The ids 1 to 3 are set by hand on each rebuild; onClick ignores them and goes
                 // by the label text.
                 leftButton = (Button)markupView.getLeftButton();
                 leftButton.setId(1);
                 leftButton.setOnClickListener(this);
                 leftButton.setText(R.string.tofull);
                 rightButton = (Button)markupView.getRightButton();
                 rightButton.setId(3);
                 rightButton.setOnClickListener(this);
                 rightButton.setText(R.string.redownload);
                 break;
             // The center label is not set here, so every caller of mode 3 sets it right after.
             case 3:
                 markupView.initMarkedThreeLayout();
                 leftButton = (Button)markupView.getLeftButton();
                 leftButton.setId(1);
                 leftButton.setOnClickListener(this);
                 leftButton.setText(R.string.tofull);
                 centerButton = (Button)markupView.getCenterOneButton();
                 centerButton.setId(2);
                 centerButton.setOnClickListener(this);
                 rightButton = (Button)markupView.getRightButton();
                 rightButton.setId(3);
                 rightButton.setOnClickListener(this);
                 break;
         }
         markupView.invalidate();
     }

     /**
      * Dismisses the loading dialog, swallowing any error from a window that is already gone, and
      * always drops the reference so showLoadingDialog builds a new one.
      */
     void dismissProgressDialog() {
         try {
             if (progressDialog != null && progressDialog.isShowing()) {
                 progressDialog.dismiss();
             }
         } catch (IllegalArgumentException e) {
         } 
         catch(Exception e){}
         finally {
             progressDialog = null;
         }
     }
     
     /**
      * Returns the cached buttons to the check state: full-screen and re-download shown, center
      * hidden; buttons not created yet are skipped.
      */
     void resetButtons()
     {
         if(leftButton != null)
         {
             leftButton.setVisibility(View.VISIBLE);
             leftButton.setText(R.string.tofull);
         }
         if(centerButton != null)
         {
             centerButton.setVisibility(View.GONE);
         }
         if(rightButton != null)
         {
             rightButton.setVisibility(View.VISIBLE);
             rightButton.setText(R.string.redownload);
         }
     }

     /**
      * Removes the cache file named by paperId when it exists.
      */
     void deleteTempFile()
     {
         File tempFile = new File(getCacheDir(), paperId);
         if(tempFile.exists())
         {
             tempFile.delete();
         }
     }

     /**
      * Writes "yes" to the lock_wall_same system setting when the stored apply flag equals
      * paperId, else "no"; with mType 1 it compares the wallpaper flag and also broadcasts the set
      * action with the id.
      */
     void notifyLockWallpaperSet() {
         String value = "no";
         if(mType == 1)
         {
             String lockApplyFlag = PaperUtils.getWallApplyFlag(getApplicationContext());
             if (lockApplyFlag != null && paperId != null && lockApplyFlag.equals(paperId)) {
                 value = "yes";
                 Settings.System.putString(getContentResolver(), "lock_wall_same", value);
             } else {
                 value = "no";
                 Settings.System.putString(getContentResolver(), "lock_wall_same", value);
             }
                
              // The broadcast is sent on this path whatever the comparison gave, flagged complete
              // and carrying paperId.
              Intent intent = new Intent("com.mediatek.lockscreen.action.WALLPAPER_SET");
              intent.putExtra("com.mediatek.lockscreen.extra.COMPLETE", true);
              intent.putExtra("id", paperId);
              sendBroadcast(intent);
         }
         else
         {
             // Any other mType compares the lock flag instead and sends no broadcast.
             String lockApplyFlag = PaperUtils.getLockApplyFlag(getApplicationContext());
             if (lockApplyFlag != null && paperId != null && lockApplyFlag.equals(paperId)) {
                 value = "yes";
                 Settings.System.putString(getContentResolver(), "lock_wall_same", value);
             } else {
                 value = "no";
                 Settings.System.putString(getContentResolver(), "lock_wall_same", value);
             }
         }
     }

}
