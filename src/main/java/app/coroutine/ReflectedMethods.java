/*
 * Holder of three reflected Method references fixed at construction; nothing here gives each slot
 * a meaning beyond its position.
 */
package app.coroutine;

import java.lang.reflect.Method;

/**
 * Container holding three reflected {@link Method} references.
 */
public final class ReflectedMethods {

    public final Method firstMethod;
    public final Method secondMethod;
    public final Method thirdMethod;

    /**
     * Arguments are stored as given, with no null check.
     */
    public ReflectedMethods(Method firstMethod, Method secondMethod, Method thirdMethod) {
        this.firstMethod = firstMethod;
        this.secondMethod = secondMethod;
        this.thirdMethod = thirdMethod;
    }
}
