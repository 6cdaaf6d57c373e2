/*
 * Thumbnail cell for a wallpaper, with an image, a corner flag, a flag label and a download
 * progress bar. Child views are found by id in onFinishInflate, so they are set only when the item
 * is inflated from a layout that contains them; the constructors store only the context and,
 * optionally, the type. setType switches the flag's background or label text by type code. The
 * visibility methods switch the progress bar and flag, and showed is a plain flag that callers
 * read and set.
 */
package com.evmerel.theme.staticwallpaper.local;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.DownloadProgressBar;

public class WallpaperThumbItem extends RelativeLayout {

    public final static String TAG = "WallpaperThumbItem";
    /** value{1} use wallpaper; value{2} download and not use*/
    public int type = 1;

    public ImageView imageView = null;
    public RelativeLayout flagImageLeft = null;
    public RelativeLayout flagImageLeftMultyLockscreen = null;
    public TextView flagTextMultyLockscreen = null;
    public TextView flagText = null;
    public DownloadProgressBar progressBar;


    public WallpaperThumbItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public WallpaperThumbItem(Context context) {
        super(context);
    }

    /**
     * Only stores the type, because the child views are not looked up yet. The matching flag
     * drawable or text appears only when setType is called after inflation.
     */
    public WallpaperThumbItem(Context context, int type) {
        super(context);
        this.type = type;
    }

    /**
     * All three image setters do nothing while imageView is null, that is before inflation or when
     * the layout lacks item_image.
     */
    public void setImageViewBg(int sourceId) {
        if (imageView != null) {
            imageView.setImageResource(sourceId);
        }
    }

    public void setImageViewBgDrawable(Drawable bitmap) {
        if (imageView != null) {
            imageView.setImageDrawable(bitmap);
        }
    }

    public void setImageViewBg(Bitmap bitmap) {
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // findViewById returns null for ids missing from the layout. imageView and the flag views
        // are null-checked where used, but progressBar is not, so the two visibility methods need
        // the progress view to be present.
        imageView = (ImageView) this.findViewById(R.id.item_image);
        flagImageLeft = (RelativeLayout) this.findViewById(R.id.flag_image_left);
        flagImageLeftMultyLockscreen = (RelativeLayout) this.findViewById(R.id.flag_image_left_multy_lockscreen);
        flagTextMultyLockscreen = (TextView) this.findViewById(R.id.flag_image_text_multy_lockscreen);
        flagText = (TextView) this.findViewById(R.id.flag_image_text);
        progressBar = (DownloadProgressBar)this.findViewById(R.id.wallpaper_downloading_progress);
    }

    /**
     * When hidden the bar is set to GONE, so it takes no layout space. The percent value is passed
     * to the bar only while it is shown.
     */
    public void setDownloadProgress(boolean isShowPlayingBar, int percent) {
        if (isShowPlayingBar) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(percent);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void setFlagViewVisiblity(int bodyVisibility) {
        // Any value other than VISIBLE, whether INVISIBLE or GONE, also removes the progress bar,
        // so it is never left on screen without its flag. Passing VISIBLE does not bring the bar
        // back.
        if (bodyVisibility != VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        if (flagImageLeft != null) {
            flagImageLeft.setVisibility(bodyVisibility);
        }
    }

    public boolean showed = false;

    public void setShowed(boolean showed) {

        this.showed = showed;
    }

    public boolean isShowed() {
        return showed;
    }

    /**
     * The type is stored before the null check, so the value is kept even when the flag views are
     * missing. Types 1 and 2 change the flag background, while 3 and 4 change only the label text.
     * Any other value is stored with no visual change.
     */
    public void setType(int type) {
        this.type = type;
        if (flagImageLeft == null || flagText == null) {
            ThemeLog.v(TAG, "==setType==mFlagView is NULL!!!");
            return;
        }
        if (1 == type) {
            Resources resources = getContext().getResources();
            // The two-argument getDrawable with a null theme loads the drawable without applying
            // any theme attributes.
            Drawable drawable = resources.getDrawable(R.drawable.ic_flag_using, null);
            flagImageLeft.setBackground(drawable);
        } else if (2 == type) {
            Resources resources = getContext().getResources();
            Drawable drawable = resources.getDrawable(R.drawable.ic_flag_downloaded_water, null);
            flagImageLeft.setBackground(drawable);
        } else if (3 == type) {
            flagText.setText(getContext().getString(R.string.flag_as_wallpaper_text));
        } else if (4 == type) {
            flagText.setText(getContext().getString(R.string.flag_as_lockscreen_text));
        }
    }
}
