/*
 * Returns the resource it is given unchanged and ignores the options; reuse the shared INSTANCE
 * instead of creating new ones.
 */
package app.glide.transform;

import image.option.Options2;

import com.bumptech.glide.load.engine.Resource;

public final class IdentityTransformer implements ResourceTransformer {

	public static final IdentityTransformer INSTANCE = new IdentityTransformer();

	@Override
	public final Resource transform(
		Resource resourceEntry, Options2 options
	) {
		return resourceEntry;
	}
}
