package com.dx168.framework.dxrpc;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

class ReflectionUtil {

    /**
     * The first type argument of the nearest generic superclass, e.g. String for a subclass of
     * DXObserver<String>. Throws when no superclass is generic.
     */
    static Type getGenericFirstType(Class<?> clazz) {
        Type type = clazz.getGenericSuperclass();
        // Walks up to the first generic superclass. Past Object, clazz becomes null and the loop
        // throws NullPointerException.
        while (!(type instanceof ParameterizedType)) {
            clazz = clazz.getSuperclass();
            type = clazz.getGenericSuperclass();
        }
        // Only the first argument is taken: for Foo<A, B> it is A.
        return ((ParameterizedType) type).getActualTypeArguments()[0];
    }
}
