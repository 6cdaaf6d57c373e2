/*
 * Groups a data class and a resource class with the ResourceDecoder stored as transcoder; all
 * three are final.
 */
package registry;

import image.option.ResourceDecoder;

public final class ClassTriple {

    public final Class dataClass;
    public final Class resourceClass;
    public final ResourceDecoder transcoder;

    public ClassTriple(Class dataClass, Class resourceClass, ResourceDecoder transcoder) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.transcoder = transcoder;
    }
}
