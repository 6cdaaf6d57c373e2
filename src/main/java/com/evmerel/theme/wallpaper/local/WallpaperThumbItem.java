/*
 * Shows one wallpaper thumbnail tile with a corner flag and a download progress bar. The child
 * views are bound in onFinishInflate, so only an instance inflated from a layout has them. With
 * the plain constructors the children stay null, and the null-checked setters below do nothing.
 */
package com.evmerel.theme.wallpaper.local;

import android.content.Context;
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

    /**
     * The flag kind: 1 means in use, 2 means downloaded, and 3 and 4 are text labels; see setType.
     */
    private int type = 1; //as current

    private DownloadProgressBar downloadProgress;
    private ImageView itemImage = null;
    private RelativeLayout flagLeftLayout = null;
    private RelativeLayout flagLeftMultyLayout = null;
    private TextView flagTextMultyView = null;
    private TextView flagTextView = null;
    private boolean showed = false;

    public WallpaperThumbItem(Context context) {
        super(context);
    }

    public WallpaperThumbItem(Context context, int type) {
        super(context);
        this.type = type;
    }

    public WallpaperThumbItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        this.type = type;
        // type is stored even when the views are missing, but onFinishInflate does not reapply it.
        // A type set before inflation therefore draws no flag until setType is called again.
        if (flagLeftLayout == null || flagTextView == null) {
            ThemeLog.verbose("WallpaperThumbItem", "==setType==mFlagView is NULL!!!");
            return;
        }
        // Types 1 and 2 change the flag background and types 3 and 4 change only its text; any
        // other value leaves the flag as it was.
        if (1 == this.type) {
            // Passing a null theme to getDrawable resolves the drawable without applying any theme
            // attributes.
            flagLeftLayout.setBackground(getContext().getResources().getDrawable(R.drawable.ic_flag_using,null));
        } else if (2 == this.type) {
            flagLeftLayout.setBackground(getContext().getResources().getDrawable(R.drawable.ic_flag_downloaded_water,null));
        } else if(3 == this.type){
        	flagTextView.setText(getContext().getString(R.string.flag_as_wallpaper_text)); 
        } else if(4 == this.type){
        	flagTextView.setText(getContext().getString(R.string.flag_as_lockscreen_text));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        itemImage = (ImageView) findViewById(R.id.item_image);
        flagLeftLayout = (RelativeLayout) findViewById(R.id.flag_image_left);
        flagLeftMultyLayout = (RelativeLayout) findViewById(R.id.flag_image_left_multy_lockscreen);
        flagTextMultyView = (TextView) findViewById(R.id.flag_image_text_multy_lockscreen);
        flagTextView = (TextView) findViewById(R.id.flag_image_text);
        downloadProgress = (DownloadProgressBar) findViewById(R.id.wallpaper_downloading_progress);
    }

    public void setImageViewBg(int resid) {
        if (itemImage != null) {
            itemImage.setImageResource(resid);
        }
    }
    
    public void setImageViewBgDrawable(Drawable dr) {
        if (itemImage != null) {
            itemImage.setImageDrawable(dr);
        }
    }
    

    public void setImageViewBg(Bitmap bitmap) {
        if (itemImage != null) {
            itemImage.setImageBitmap(bitmap);
        }
    }

    public void setFlagViewVisiblity(int visiblity) {
        // Any value other than VISIBLE, INVISIBLE included, sets the progress bar to GONE. Showing
        // the flag leaves the progress bar's visibility unchanged.
        if(visiblity != View.VISIBLE){
            downloadProgress.setVisibility(View.GONE);
        }
        if (flagLeftLayout != null) {
            flagLeftLayout.setVisibility(visiblity);
        }
    }

    public void setShowed(boolean v) {
        showed = v;
    }
}
