/*
 * Shows theme preview images full-screen in a horizontally paged MultiScreenView, one
 * display-sized ImageView2 per page, with an indicator layout tracking the current page. onCreate
 * picks the image source from intent extras or from the shared ThemeItzPreview.mPreviewImages
 * list, builds the pages, can jump to a starting page, and registers a receiver. When
 * "preview_image_updated" arrives, the receiver reads the same shared list again and refills or
 * extends the existing pages. mImageViews follows the pages in the order they were added, so
 * updates can reach a page by index. Tapping an image or pressing back closes the activity with a
 * fade.
 */
package com.evmerel.theme.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import com.evmerel.theme.utils.HomeKeyUtils;
import android.widget.ImageView.ScaleType;

import com.evmerel.theme.R;
import com.evmerel.theme.theme.ThemeItzPreview;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;

public class CommonFullPreview extends Activity implements MultiScreenView.MultiScreenCallback,MultiScreenView.OnImageItemClickListener {
    private String TAG = "CommonFullPreview";

    private Intent mIntent = null;

    private MultiScreenView mScreenView;
    private VivoIndicatorLayout mIndicatorView;

    private ArrayList<Bitmap> mPreviewImages = new ArrayList<Bitmap>();
    private int mCurrentScreen = 0;

    private int preview_width = 0;
    private int preview_height = 0;

    private int mFrom = 0;
    private boolean mTryUseBought = false;
    private ArrayList<ImageView2> mImageViews = new ArrayList<ImageView2>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_full_preview_layout);

        mIntent = getIntent();
        // Defaults to 1; only the value 4 changes behaviour, cutting the placeholder fallback to a
        // single screen and marking the view as single-screen.
        mFrom = mIntent.getIntExtra("from", 1);
        // -1 means no starting page was requested, so the scroll at the end of onCreate is
        // skipped.
        mCurrentScreen = mIntent.getIntExtra("current_screen_index", -1);
        mTryUseBought = mIntent.getBooleanExtra("tryUseBought",false);
        mPreviewImages = null;
        if (mTryUseBought) {
            // The window is changed only when the caller passes tryUseBought as true.
            HomeKeyUtils.addPrivateFlags(getWindow());
        }

        // Every page is sized to the full display, and the scroll offset of a page is its index
        // times this width.
        preview_width = getResources().getDisplayMetrics().widthPixels;
        preview_height = getResources().getDisplayMetrics().heightPixels;

        mScreenView = (MultiScreenView) findViewById(R.id.full_preview_images);
        mScreenView.registerCallback(this);
        // Stays invisible until an initScreenView overload adds pages and makes it visible.
        mScreenView.setVisibility(View.INVISIBLE);
        mScreenView.setOnImageItemClickListener(this);
        mScreenView.init(true);
        mIndicatorView = (VivoIndicatorLayout) findViewById(R.id.full_indicator);
        mScreenView.setIndicator(mIndicatorView.getVivoAnimIndicator());

        int previewImageNum = 2;
        mPreviewImages = ThemeItzPreview.mPreviewImages;

        if(mFrom == 4){
            previewImageNum = 1;
        }

        // An int array with at least two entries takes priority, and its first two entries are
        // used as drawable resource ids. Otherwise a non-empty shared bitmap list is used, and
        // failing both, placeholder pages are built (2, or 1 when from is 4).
        int[] imageResources = (int[]) mIntent.getSerializableExtra("image_resources");
        if (imageResources != null && imageResources.length > 1) {
            initScreenView(imageResources[0], imageResources[1]);
        } else if(mPreviewImages != null && mPreviewImages.size()>=1){
            initScreenView(mPreviewImages.size(), mPreviewImages);
        } else {
            initScreenView(previewImageNum, null);
        }

        // previewImageNum is 1 only when from is 4, whichever source filled the pages.
        if (previewImageNum == 1) {
            mScreenView.setOnlyOneScrren();
        }

        if (mCurrentScreen > -1) {
            // For example, index 2 on a display 1080 pixels wide scrolls to x = 2160.
            mScreenView.scrollToScreen(mCurrentScreen * preview_width, mCurrentScreen);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("preview_image_updated");
        // Registered here and unregistered in onDestroy, so the two calls stay paired across the
        // activity's lifetime.
        registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ThemeUtils.fixInputMethodManagerLeak(this);
        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void screenChanged(MultiScreenView multiScreen, int totalScreen, int currentScreen) {
        // The indicator is shown only for 2 to 10 screens; a single page or more than ten pages
        // hide it.
        if(totalScreen > 10 || totalScreen < 2){
            mIndicatorView.setVisibility(View.GONE);
        }else{
            mIndicatorView.setVisibility(View.VISIBLE);
            mIndicatorView.setLevel(totalScreen, currentScreen);
        }
    }

    /**
     * Rebuilds every page from scratch. Page i shows bitmaps[i] when that entry exists and is not
     * recycled, and otherwise shows the placeholder drawable, so a null or shorter list still
     * yields totalNum pages. A totalNum of zero or less leaves the view and its visibility
     * untouched.
     */
    public void initScreenView(int totalNum, ArrayList<Bitmap> bitmaps) {
        if (totalNum > 0) {
            ImageView2 child;
            mScreenView.setVisibility(View.VISIBLE);
            mScreenView.removeAllScreens();
            mImageViews.clear();
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(preview_width,
                    preview_height);
            for (int i = 0; i < totalNum; i++) {
                child = new ImageView2(this);
                child.setLayoutParams(lp);
                child.setScaleType(ScaleType.FIT_XY);
                if(bitmaps!=null && bitmaps.size()>i && bitmaps.get(i)!=null && !bitmaps.get(i).isRecycled())
                    child.setImageBitmap(bitmaps.get(i));
                else
                    child.setImageResource(R.drawable.no_preview_default);
                child.setClickable(true);
                child.setVisibility(View.VISIBLE);
                mScreenView.addScreen(i, child);
                mImageViews.add(child);
            }
        }
    }

    /**
     * Builds pages from up to two drawable resource ids, skipping any id that is zero. Both
     * children are passed to addScreen at index 0, while mImageViews keeps res1 ahead of res2.
     */
    public void initScreenView(int res1, int res2) {
        ImageView2 child1;
        ImageView2 child2;
        mScreenView.setVisibility(View.VISIBLE);
        mScreenView.removeAllScreens();
        mImageViews.clear();
        child1 = new ImageView2(this);
        child2 = new ImageView2(this);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(preview_width,
                preview_height);
        if (res1 != 0) {
            child1.setLayoutParams(lp);
            child1.setScaleType(ScaleType.FIT_XY);
            child1.setImageResource(res1);
            mScreenView.addScreen(0, child1);
            mImageViews.add(child1);
        }
        if (res2 != 0) {
            child2.setLayoutParams(lp);
            child2.setScaleType(ScaleType.FIT_XY);
            child2.setImageResource(res2);
            mScreenView.addScreen(0, child2);
            mImageViews.add(child2);
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Reads the shared static list again instead of taking any data from the intent.
            if ("preview_image_updated".equals(action)) {
                ThemeLog.v(TAG, "preview_image_updated");
                mPreviewImages = ThemeItzPreview.mPreviewImages;
                updateScreenView(mPreviewImages.size(),mPreviewImages);
            }
        }
    };

    /**
     * Only ever grows the pager. When the new count exceeds the current screens, placeholder pages
     * are appended, and pages beyond totalNum keep their content. The first totalNum pages are
     * then set to their bitmap or to the placeholder. For example, with 2 screens and 3 bitmaps,
     * one page is appended at index 2 and then all three are filled.
     */
    private void updateScreenView(int totalNum, ArrayList<Bitmap> bitmaps){
        ImageView2 v2;
        if(totalNum > 0){
            int screenNum = mScreenView.getTotalScreen();
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(preview_width,
                    preview_height);
            if(screenNum < totalNum){
                for(int i = screenNum; i < totalNum; i++){
                    v2 = new ImageView2(this);
                    v2.setLayoutParams(lp);
                    v2.setScaleType(ScaleType.FIT_XY);
                    v2.setImageResource(R.drawable.no_preview_default);
                    v2.setClickable(true);
                    v2.setVisibility(View.VISIBLE);
                    mImageViews.add(v2);
                    mScreenView.addScreen(i, v2);
                }
            }

            if(bitmaps == null){
                for(int i = 0; i < totalNum;i++){
                    // mImageViews can hold fewer entries than the pager reports, so each index is
                    // checked before it is read.
                    if(mImageViews.size() > i){
                        v2 = mImageViews.get(i);
                        v2.setImageResource(R.drawable.no_preview_default);
                        mScreenView.invalidate();
                    }
                }
            }else{
                for(int i = 0; i < totalNum;i++){
                    // A page gets a bitmap only when both lists reach index i; pages without a
                    // matching bitmap are left as they are.
                    if(mImageViews.size() > i && bitmaps.size() > i){
                        v2 = mImageViews.get(i);
                        if(v2 != null){
                            if(bitmaps.get(i) != null && !bitmaps.get(i).isRecycled()){
                                v2.setImageBitmap(bitmaps.get(i));
                            }else{
                                v2.setImageResource(R.drawable.no_preview_default);
                            }
                            mScreenView.invalidate();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Swaps the default exit animation for a fade, matching the tap-to-close path.
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onClick(int pos) {
        // Any tap closes the preview; the tapped position is ignored.
        this.finish();
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
