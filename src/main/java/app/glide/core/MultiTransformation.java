/*
 * Chains several transformations into one. transform feeds each step's output into the next in
 * list order, and updateDiskCacheKey digests every step's key in that same order. Equality and
 * hash come from the list itself, so two chains with equal members in equal order compare equal.
 * Intermediate resources made between steps are recycled once a later step has replaced them. The
 * caller's input resource is never recycled here.
 */
package app.glide.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public class MultiTransformation<T> implements Transformation<T> {
    public final Collection<? extends Transformation<T>> transformations;

    @SafeVarargs
    public MultiTransformation(@NonNull Transformation<T>... transformations) {
        // An empty chain is rejected up front, so transform runs at least one step.
        if (transformations.length == 0) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        } else {
            // Arrays.asList wraps the varargs array as a fixed-size list. Its order sets both the
            // order of transform and the order of digest updates.
            this.transformations = Arrays.asList(transformations);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof MultiTransformation) {
            MultiTransformation<?> other = (MultiTransformation)o;
            return this.transformations.equals(other.transformations);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.transformations.hashCode();
    }

    @Override
    @NonNull
    public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight) {
        Resource<T> previous = resource;

        Resource current;
        // previous moves to current after each step. With steps A and B: input R goes through A to
        // give R1, and R1 goes through B to give R2. R1 is recycled because it is neither R nor
        // R2.
        for(Iterator iterator = this.transformations.iterator(); iterator.hasNext(); previous = current) {
            Transformation<T> transformation = (Transformation)iterator.next();
            current = transformation.transform(context, previous, outWidth, outHeight);
            // Intermediate results that are neither the input nor the new result are no longer needed.
            if (previous != null && !previous.equals(resource) && !previous.equals(current)) {
                previous.recycle();
            }
        }

        // After the loop, previous holds the last step's output. It can be the original input if
        // every step returned its argument unchanged.
        return previous;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        Iterator iterator = this.transformations.iterator();

        while(iterator.hasNext()) {
            Transformation<T> transformation = (Transformation)iterator.next();
            transformation.updateDiskCacheKey(messageDigest);
        }
    }
}
