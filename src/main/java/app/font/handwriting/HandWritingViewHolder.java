/*
 * Holds one handwriting cell of the make-font list: a title with the character, a filter image
 * loaded from a URL, and a background drawable. Clicking the image reports the character last
 * bound through updateViewHolder to the callback set by setOnClickCallback; the adapter sets both
 * during binding.
 */
package app.font.handwriting;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.makefont.R;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ImageLoadUtils.ImageLoadInfo;
import com.evmerel.theme.widget.FilterImageView;

public final class HandWritingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final ImageView backgroundView;
    public ImageClickCallback clickCallback = null;
    public FilterImageView filterImageView = null;
    /**
     * One load request object is reused for every bind, so each load overwrites the previous
     * request's fields.
     */
    public final ImageLoadInfo loadInfo = new ImageLoadInfo();
    public TextView titleText = null;
    public String currentText = "";

    public HandWritingViewHolder(View view, Context context) {
        super(view);
        titleText = (TextView) view.findViewById(R.id.screen_title_text);
        // The sample font is applied only when MakeFontContext supplies one; otherwise the
        // layout's typeface stays.
        Typeface sampleFontTypeFace = MakeFontContext.getInstance().getSampleFontTypeFace(context);
        if (sampleFontTypeFace != null) {
            titleText.setTypeface(sampleFontTypeFace);
        }
        filterImageView = (FilterImageView) view.findViewById(R.id.filter_image);
        filterImageView.setOnClickListener(this);
        backgroundView = (ImageView) view.findViewById(R.id.filter_background);
    }

    public static View inflateMakeFontHolderView(ViewGroup viewGroup) {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView.
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.font_screen_list, viewGroup, false);
    }

    @Override
    public void onClick(View view) {
        clickCallback.onImageClick(currentText);
    }

    public void setHandWritingViewBack(Drawable drawable) {
        if (backgroundView != null) {
            backgroundView.setBackground(drawable);
        }
    }

    public void setOnClickCallback(ImageClickCallback imageClickCallback) {
        clickCallback = imageClickCallback;
    }

    public void updateViewHolder(String url, String text) {
        // A null text keeps the previously bound character and title.
        if (text != null) {
            currentText = text;
            titleText.setText(text);
        }
        if (url == null) {
            // Clearing the bitmap keeps a recycled row from showing another character's image.
            filterImageView.setImageBitmap(null);
            return;
        }
        loadInfo.imageView = filterImageView;
        // Both memory and disk caching are turned off for these images.
        loadInfo.cache = false;
        loadInfo.diskcache = false;
        loadInfo.url = url;
        ImageLoadUtils.loadHandingBitMapImg(loadInfo);
    }
}
