/*
 * Lets an ImageView show GIF resources and content URIs as GifDrawables, both from the XML src and
 * background attributes and through the setter overrides. Each path opens the source as a file
 * descriptor and builds a GifDrawable from it. If that throws, it falls back to the stock
 * ImageView or View loading, so other images still display.
 */
package com.vivo.gifcodec.gifdrawable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

@SuppressLint("AppCompatCustomView")
public class GifImageView extends ImageView {
    public GifImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readResourceAttributes(attributeSet, getResources());
    }

    public GifImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        readResourceAttributes(attributeSet, getResources());
    }

    /**
     * When z is true the drawable becomes the image, otherwise the background. The fallback calls
     * super directly, because calling this class's overrides would re-enter applyResource.
     */
    public final void applyResource(boolean z, int i, Resources resources) {
        try {
            GifDrawable gifDrawable = new GifDrawable(resources.openRawResourceFd(i));
            if (z) {
                setImageDrawable(gifDrawable);
            } else {
                setBackground(gifDrawable);
            }
        } catch (IOException | Resources.NotFoundException unused) {
            if (z) {
                super.setImageResource(i);
            } else {
                super.setBackgroundResource(i);
            }
        }
    }

    public final void readResourceAttributes(AttributeSet attributeSet, Resources resources) {
        // The super constructor has already loaded src and background the usual way. This step
        // loads them again as GIFs, except in the layout editor.
        if (attributeSet != null && resources != null && !isInEditMode()) {
            int attributeResourceValue = attributeSet.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", -1);
            // A missing attribute yields the default -1, so it fails the check. Only resources of
            // type drawable are tried, which leaves a color background as the super constructor
            // set it.
            if (attributeResourceValue > 0 && "drawable".equals(resources.getResourceTypeName(attributeResourceValue))) {
                applyResource(true, attributeResourceValue, resources);
            }
            int attributeResourceValue2 = attributeSet.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "background", -1);
            if (attributeResourceValue2 > 0 && "drawable".equals(resources.getResourceTypeName(attributeResourceValue2))) {
                applyResource(false, attributeResourceValue2, resources);
            }
        }
    }

    @Override // android.widget.ImageView, android.view.View
    public void setBackgroundResource(int i) {
        applyResource(false, i, getResources());
    }

    public void setGifDrawable(GifDrawable gifDrawable) {
        // A null argument is ignored, so this call never clears the current image.
        if (gifDrawable != null) {
            setImageDrawable(gifDrawable);
        }
    }

    @Override // android.widget.ImageView
    public void setImageResource(int i) {
        applyResource(true, i, getResources());
    }

    @Override // android.widget.ImageView
    public void setImageURI(Uri uri) {
        // A null uri, or content that throws IOException while opening or decoding, goes to the
        // stock ImageView.setImageURI.
        if (uri != null) {
            try {
                setImageDrawable(new GifDrawable(getContext().getContentResolver().openAssetFileDescriptor(uri, "r")));
                return;
            } catch (IOException unused) {
            }
        }
        super.setImageURI(uri);
    }
}
