/*
 * Stores nine constructor arguments as public final fields (a grid-state object, one
 * AnimatableValue, two c_2 objects and five keyframe wrappers) and offers them as a ContentModel.
 * Nothing in this class reads the fields, and createContent builds no content from them.
 */
package app.animation3;

import androidx.compose.foundation.lazy.grid.d0_2;

import app.trimpath.ContentModel;

import com.airbnb.lottie.LottieDrawable;

import content.shape.ShapeContent;

import layer.ParentLayer;

public final class LottieContentFactory implements ContentModel {
    public final d0_2 gridState;
    public final AnimatableValue animatableValue;
    public final com.bumptech.glide.load.engine.bitmap_recycle.c_2 bitmapPool;
    public final KeyframeAnimatableWrapper scaleValue;
    public final com.bumptech.glide.load.engine.bitmap_recycle.c_2 bitmapCache;
    public final KeyframeAnimatableWrapper rotationValue;
    public final KeyframeAnimatableWrapper anchorValue;
    public final KeyframeAnimatableWrapper strokeWidthValue;
    public final KeyframeAnimatableWrapper opacityValue;

    public LottieContentFactory(d0_2 keyframeList, AnimatableValue animatableValue, com.bumptech.glide.load.engine.bitmap_recycle.c_2 bitmapPool,
                                KeyframeAnimatableWrapper paint, com.bumptech.glide.load.engine.bitmap_recycle.c_2 bitmapCache,
                                KeyframeAnimatableWrapper rotationValue, KeyframeAnimatableWrapper anchorValue,
                                KeyframeAnimatableWrapper strokeWidthValue, KeyframeAnimatableWrapper opacityValue) {

        this.gridState = keyframeList;
        this.animatableValue = animatableValue;
        this.bitmapPool = bitmapPool;
        // The argument named paint is the one kept as scaleValue, so callers must pass the scale
        // wrapper in that position.
        this.scaleValue = paint;
        this.bitmapCache = bitmapCache;
        this.rotationValue = rotationValue;
        this.anchorValue = anchorValue;
        this.strokeWidthValue = strokeWidthValue;
        this.opacityValue = opacityValue;
    }

    @Override
    public final ShapeContent createContent(LottieDrawable drawable, ParentLayer layer) {
        // Returns null whatever drawable and layer are passed, so callers get no ShapeContent from
        // this model.
        return null;
    }
}
