/*
 * Runs a fixed list of transformations as one chain: transform hands each step's output to the
 * next and recycles intermediate resources, while the disk cache key, equality and hash all come
 * from the list in its given order.
 */
package image.option;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

/**
 * A transformation that applies one or more provided transformations in order.
 *
 */
public final class MultiTransformation implements Transformation2 {
    public final List<Transformation2> transformations;

    /**
     * At least one transformation is required; an empty varargs call throws at once.
     */
    public MultiTransformation(Transformation2... transformations) {
        if (transformations.length == 0) {
            throw new IllegalArgumentException(
                    "MultiTransformation must contain at least one " + "Transformation");
        }
        // Arrays.asList wraps the varargs array in a fixed-size list, so add or remove on this
        // public list throws UnsupportedOperationException.
        this.transformations = Arrays.asList(transformations);
    }

    @Override
    public Resource transform(
            @NonNull Context context, @NonNull Resource resource, int outWidth, int outHeight) {
        Resource previous = resource;

        for (Transformation2 transformation : transformations) {
            Resource transformed = transformation.transform(context, previous, outWidth, outHeight);

            // Recycles only an intermediate result. With steps A then B returning r1 then r2, r1
            // is recycled once B returns r2. The caller's input is kept, and so is r1 if B
            // returned r1 itself. The last result is returned, never recycled.
            if (previous != null && !previous.equals(resource) && !previous.equals(transformed)) {
                previous.recycle();
            }

            previous = transformed;
        }

        return previous;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Each step writes into the same digest in list order, so reordering the transformations
        // changes the digest input.
        for (Transformation2 transformation : transformations) {
            transformation.updateDiskCacheKey(messageDigest);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof MultiTransformation) {
            MultiTransformation other = (MultiTransformation) o;
            // List equality is element by element in order, which matches the list hashCode used
            // below.
            return transformations.equals(other.transformations);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return transformations.hashCode();
    }
}
