/*
 * Holds the animated start, end and offset values of a trim-path shape, together with its type and
 * a multiple-trims flag, and builds drawing content from itself when asked. Every field is final
 * and set once by the constructor, so one model can back any number of content objects.
 */
package app.trimpath;

import app.animation3.KeyframeAnimatableWrapper;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.ShapeTrimPath$Type;

import content.shape.d_2;
import content.shape.w_2;
import o2.c_2;

public final class TrimPathModel implements ShapeModel {
    public final KeyframeAnimatableWrapper end;
    public final boolean multipleTrims;
    public final KeyframeAnimatableWrapper offset;
    public final KeyframeAnimatableWrapper start;
    public final ShapeTrimPath$Type type;

    public TrimPathModel(String name, ShapeTrimPath$Type type, KeyframeAnimatableWrapper start, KeyframeAnimatableWrapper end, KeyframeAnimatableWrapper offset, boolean multipleTrims) {
        this.type = type;
        this.start = start;
        this.end = end;
        this.offset = offset;
        this.multipleTrims = multipleTrims;
    }

    @Override
    public final d_2 createContent(LottieDrawable drawable, c_2 layer) {
        // Each call builds a fresh content object tied to the given layer and this model, so no
        // content object is shared between calls.
        return new w_2(layer, this);
    }

    @Override
    public final String toString() {
        // Only start, end and offset are printed; the type and the multiple-trims flag are left
        // out of the text.
        return "Trim Path: {start: " + this.start + ", end: " + this.end + ", offset: " + this.offset + "}";
    }
}
