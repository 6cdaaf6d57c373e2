/*
 * Turns one Glide resource into another, using the options passed with it.
 */
package app.glide.transform;

import image.option.Options2;

import com.bumptech.glide.load.engine.Resource;

public interface ResourceTransformer {
    Resource transform(Resource resourceEntry, Options2 options);
}
