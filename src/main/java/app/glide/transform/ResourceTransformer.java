package app.glide.transform;

import image.option.Options2;

import com.bumptech.glide.load.engine.e0_2;

/**
 * Turns one resource entry into another using the load options.
 */
public interface ResourceTransformer {
    e0_2 transform(e0_2 resourceEntry, Options2 options);
}
