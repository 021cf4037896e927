package com.dx168.gbquote.utils;

import java.util.HashSet;

/**
 * A HashSet that leaves nulls out: add(null) changes nothing and returns false.
 */
public class NoneNullHashSet<E> extends HashSet<E> {

    @Override
    public boolean add(E e) {
        // Short-circuits, so null never reaches HashSet, which would store it.
        return e != null && super.add(e);
    }
}
