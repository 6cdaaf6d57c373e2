/*
 * A RelativeLayout that shows one live-wallpaper thumbnail cell. After inflation, onFinishInflate
 * looks up the child views by id, and the setters then change the thumbnail image, the top flag
 * drawable, a bottom marker, a download progress bar and which of three spacers is visible. The
 * setters that test for null do nothing until onFinishInflate has found their views.
 * updateItemSpace and setDownloadProgress have no null test, so they need those views to exist in
 * the inflated layout. mIsShowed is a flag that callers set and read; nothing else here uses it.
 */
package com.evmerel.theme.livewallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.DownloadProgressBar;
import com.evmerel.theme.widget.FilterImageView;

public class LivewallpaperThumbItem extends RelativeLayout {
    private static final String TAG = LivewallpaperThumbItem.class.getSimpleName();

    private FilterImageView  mImageView = null;
    private ImageView  mFlagView = null;
    private ImageView  mUsingFlagView = null;
    private TextView  mTitleView = null;
    private Space mSpace1 = null;
    private Space mSpace2 = null;
    private Space mSpace3 = null;
    private DownloadProgressBar  mProgress;
    /**
     * Defaults to FLAG_USING. The int constructor only stores the value and does not change the
     * flag image; only setFlagType does that.
     */
    private int mFlag = FLAG_USING;
    private boolean mIsShowed = false;
    public static final int FLAG_USING = 1;
    public static final int FLAG_DOWNLOADED = 2;
    public static final int FLAG_USING_AS_WALL = 3;
    public static final int FLAG_USING_AS_LOCK = 4;

    public LivewallpaperThumbItem(Context context) {
        super(context);
    }
    public LivewallpaperThumbItem(Context context, int flag) {
        super(context);
        mFlag = flag;
    }

    public LivewallpaperThumbItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The flag is stored even when mFlagView is not yet found, but the image is not applied later.
     * Values outside 1 to 4 leave the current image as it is.
     */
    public void setFlagType(int flag) {
        mFlag = flag;

        if (mFlagView == null) {
            ThemeLog.v(TAG, "==setType==mFlagView is NULL!!!");
        } else if (FLAG_USING == mFlag) {
            mFlagView.setImageResource(R.drawable.flag_using);
        } else if (FLAG_DOWNLOADED == mFlag) {
            mFlagView.setImageResource(R.drawable.flag_downloaded);
        } else if (FLAG_USING_AS_WALL == mFlag) {
            mFlagView.setImageResource(R.drawable.flag_as_wallpaper);
        } else if (FLAG_USING_AS_LOCK == mFlag) {
            mFlagView.setImageResource(R.drawable.flag_as_lockscreen);
        }
    }

    @Override
    protected void onFinishInflate(){

        super.onFinishInflate();
        mImageView = (FilterImageView) findViewById(R.id.item_image);
        mFlagView = (ImageView) findViewById(R.id.flag_image);
        mUsingFlagView = (ImageView)findViewById(R.id.theme_usedimage);
        mProgress = (DownloadProgressBar)findViewById(R.id.wallpaper_downloading_progress);
        mTitleView = (TextView) findViewById(R.id.item_title);
        mSpace1 = (Space) findViewById(R.id.theme_space1);
        mSpace2 = (Space) findViewById(R.id.theme_space2);
        mSpace3 = (Space) findViewById(R.id.theme_space3);
    }

    /**
     * Picks one spacer from the index modulo 3. For example, index 4 gives 4 % 3 = 1, so only
     * mSpace2 is visible. A negative index such as -1 gives -1 % 3 = -1, which falls to the last
     * branch and shows mSpace3.
     */
    public void updateItemSpace(int index) {
        if (index % 3 == 0) {
            mSpace1.setVisibility(View.VISIBLE);
            mSpace2.setVisibility(View.GONE);
            mSpace3.setVisibility(View.GONE);
        } else if (index % 3 == 1) {
            mSpace1.setVisibility(View.GONE);
            mSpace2.setVisibility(View.VISIBLE);
            mSpace3.setVisibility(View.GONE);
        } else {
            mSpace1.setVisibility(View.GONE);
            mSpace2.setVisibility(View.GONE);
            mSpace3.setVisibility(View.VISIBLE);
        }
    }

    public void setImageViewBg(int resId) {
        if (mImageView != null) {
            mImageView.setImageResource(resId);
        }
    }
    public void setImageViewBgDrawable(Drawable d) {
        if (mImageView != null) {
            mImageView.setImageDrawable(d);
        }
    }
    public void setImageViewBg(Bitmap bitmap) {
        if (mImageView != null) {
            mImageView.setImageBitmap(bitmap);
        }
    }


    /**
     * Any visibility other than VISIBLE also hides the progress bar. Passing VISIBLE leaves the
     * progress bar as it was.
     */
    public void setUpperFlagViewVisiblity(int visibility){
        if(visibility != View.VISIBLE && mProgress != null){
            mProgress.setVisibility(View.GONE);
        }
        if(mFlagView!=null){
            mFlagView.setVisibility(visibility);
        }
    }
    public void setBottomFlagVisiblity(int visibility){
        if(mUsingFlagView!=null){
            mUsingFlagView.setVisibility(visibility);
        }
    }
    /**
     * With prepare set to true, the bar is shown and set to progress. With false, it is hidden and
     * progress is ignored.
     */
    public void setDownloadProgress(boolean prepare, int progress){
        if(prepare){
            mProgress.setVisibility(View.VISIBLE);
            mProgress.setProgress(progress);
        }else{
            mProgress.setVisibility(View.GONE);
        }
    }
    public void setShowed(boolean showed){
        mIsShowed = showed;
    }
    public boolean isShowed(){
        return mIsShowed;
    }
    public FilterImageView getImageView(){
        return mImageView;
    }
    public TextView getTitleView() {
        return mTitleView;
    }
}
