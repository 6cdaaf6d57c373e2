/*
 * Holds a resource class and a transcode class together with the ResourceTransformer for that
 * pair. All three fields are final and are set once in the constructor.
 */
package app.glide.transform;

public final class TransformerEntry {

	public final Class resourceClass;
	public final Class transcodeClass;
	public final ResourceTransformer transformer;

	public TransformerEntry(
		Class resourceClass, Class transcodeClass, ResourceTransformer transformer
	) {
		this.resourceClass = resourceClass;
		this.transcodeClass = transcodeClass;
		this.transformer = transformer;
	}
}
