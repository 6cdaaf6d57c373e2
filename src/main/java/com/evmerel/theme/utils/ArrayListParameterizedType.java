/*
 * Describes the generic type ArrayList<E> at run time, with E being the class given to the
 * constructor, so code that takes a java.lang.reflect.Type can be handed a list-of-that-class
 * type. The owner type is null because ArrayList is a top-level class.
 */
package com.evmerel.theme.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

public final class ArrayListParameterizedType implements ParameterizedType {
    public final Class elementType;

    public ArrayListParameterizedType(Class<?> cls) {
        this.elementType = cls;
    }

    @Override // java.lang.reflect.ParameterizedType
    public Type[] getActualTypeArguments() {
        return new Type[]{this.elementType};
    }

    @Override // java.lang.reflect.ParameterizedType
    public Type getOwnerType() {
        return null;
    }

    @Override // java.lang.reflect.ParameterizedType
    public Type getRawType() {
        return ArrayList.class;
    }
}
