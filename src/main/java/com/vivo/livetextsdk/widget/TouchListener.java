package com.vivo.livetextsdk.widget;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;

import java.util.List;

/**
 * Told what the user does with the cut-out subjects of a picture, and asked for the picture.
 */
public interface TouchListener {
    void clickAddSticker(Bitmap staticImg);

    void onClickCutoutChanged(Bitmap mask, Bitmap sticker);

    boolean isCurLiveImg();

    void clickMagicMove(Bitmap maskBitmap, RectF maskRect, RectF upRect, List<List<Point>> selectedPoints);

    Bitmap getPictureFromGallery();
}
