/*
 * Holder for one wallpaper item cell. If the item view is a CuteResItemLayout, it marks that
 * layout as coming from the setting-wallpaper screen and keeps its apply flag, bottom bar,
 * preview, preview stroke and dark-mode clock frame views.
 */
package app.list.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.widget.CuteResItemLayout;
import com.evmerel.theme.widget.FilterImageView;

public final class WallpaperItemHolder extends RecyclerView.ViewHolder {
    public ImageView applyFlag;
    public RelativeLayout bottomLayout;
    public ImageView darkModeClockFrame;
    /**
     * Stays null, as do the other view fields, when the item view is not a CuteResItemLayout, so
     * callers must check before use.
     */
    public CuteResItemLayout layout = null;
    public ImageView previewStrokeView;
    public FilterImageView previewView;

    public WallpaperItemHolder(View view) {
        super(view);
        // Only this branch binds views. findViewById can still return null for an id the layout
        // does not contain.
        if (view instanceof CuteResItemLayout) {
            CuteResItemLayout cuteResItemLayout = (CuteResItemLayout) view;
            this.layout = cuteResItemLayout;
            cuteResItemLayout.setFromSettingWallpaper(true);
            this.applyFlag = (ImageView) cuteResItemLayout.findViewById(R.id.apply_flag);
            this.bottomLayout = (RelativeLayout) cuteResItemLayout.findViewById(R.id.bottom_layout);
            this.previewView = (FilterImageView) cuteResItemLayout.findViewById(R.id.item_preview);
            this.previewStrokeView = (ImageView) cuteResItemLayout.findViewById(R.id.item_preview_stroke);
            this.darkModeClockFrame = (ImageView) cuteResItemLayout.findViewById(R.id.dark_mode_clock_frame);
        }
    }
}
