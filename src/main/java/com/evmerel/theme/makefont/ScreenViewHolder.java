/*
 * Holds one character cell: a label in the manager's sample typeface, an image of the user's
 * handwriting for that character and a background frame. updateViewHolder stores the character as
 * title and loads the image from a path, and a tap on the image reports that title to
 * clickCallback.
 */
package com.evmerel.theme.makefont;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.widget.FilterImageView;

public class ScreenViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public FilterImageView filterImage = null;

    public TextView titleText = null;

    public OnImageClickListener clickCallback = null;

    /**
     * The value that onClick reports; it stays empty until updateViewHolder receives non-null
     * text.
     */
    public String title = "";

    public interface OnImageClickListener {
        void onImageClick(String title);
    }

    public ImageLoadUtils.ImageLoadInfo imageLoadInfo = new ImageLoadUtils.ImageLoadInfo();
    public ImageView background;

    public ScreenViewHolder(View itemView, Context context) {
        super(itemView);
        this.titleText = (TextView) itemView.findViewById(R.id.screen_title_text);
        // When the manager has no sample typeface, the label keeps the font from the layout.
        Typeface typeface = MakeFontManager.getInstance().getSampleFontTypeFace(context);
        if (typeface != null) {
            this.titleText.setTypeface(typeface);
        }
        this.filterImage = (FilterImageView) itemView.findViewById(R.id.filter_image);
        this.filterImage.setOnClickListener(this);
        this.background = itemView.findViewById(R.id.filter_background);
    }

    public void setOnClickCallback(OnImageClickListener listener) {
        this.clickCallback = listener;
    }

    public static View inflateMakeFontHolderView(final ViewGroup viewGroup) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.font_screen_list,
                viewGroup, false);
    }

    public void updateViewHolder(String url, String text) {
        if (text != null) {
            this.title = text;
            titleText.setText(text);
        }
        if (url == null) {
            // Clearing the image on a null path keeps a recycled cell from showing the previous
            // character's handwriting.
            filterImage.setImageBitmap(null);
        } else {
            imageLoadInfo.imageView = filterImage;
            imageLoadInfo.cache = false;
            imageLoadInfo.diskcache = false;
            imageLoadInfo.url = url;
            ImageLoadUtils.loadHandingBitMapImg(imageLoadInfo);
        }
    }


    /**
     * Changes only the label, not title, so taps still report the value set by updateViewHolder.
     */
    public void setText(String title) {
        titleText.setText(title);
    }

    @Override
    public void onClick(View v) {
        clickCallback.onImageClick(title);
    }

    public void setHandWritingViewBack(Drawable drawable) {
        if (background != null) {
            background.setBackground(drawable);
        }
    }
}
