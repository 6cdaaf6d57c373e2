/*
 * Pairs a data class with the ResourceEncoder registered for it, both set once.
 */
package registry;

import image.option.ResourceEncoder;

public final class ClassEncoderPair {

    public final Class dataClass;
    public final ResourceEncoder encoder;

    public ClassEncoderPair(Class cls, ResourceEncoder encoder) {
        this.dataClass = cls;
        this.encoder = encoder;
    }
}
