/*
 * Abstract ImageSpan base whose subclasses start from a null bitmap instead of a supplied image.
 */
package com.torviria.widget.about;

import android.graphics.Bitmap;
import android.text.style.ImageSpan;

public abstract class PlaceholderImageSpan extends ImageSpan {
    protected PlaceholderImageSpan() {
        super((Bitmap) null);
    }
}
