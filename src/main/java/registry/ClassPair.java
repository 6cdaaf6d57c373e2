/*
 * Binds a class to an Encoder, which is stored in the field named factory.
 */
package registry;

import image.option.Encoder;

public final class ClassPair {

    public final Class clazz;
    public final Encoder factory;

    public ClassPair(Class cls, Encoder encoder) {
        this.clazz = cls;
        this.factory = encoder;
    }
}
