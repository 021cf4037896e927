/*
 * Zip function that merges two results into one MergedList. A Response is unwrapped to its raw
 * string first. A MergedList input is flattened into the output, so zipping another source onto an
 * earlier merge yields one flat list. Any other value is added as it is when its expected type is
 * null or matches its exact class; otherwise it is parsed from its string with the default
 * converter into that type.
 */
package com.dx168.framework.dxrpc;

import io.reactivex.functions.BiFunction;

import java.util.Collection;

public class Func2AutoMerge implements BiFunction {
    private Class<?> type1;
    private Class<?> type2;

    public Func2AutoMerge(Class<?> type1, Class<?> type2) {
        this.type1 = type1;
        this.type2 = type2;
    }

    public Func2AutoMerge(Class<?> type2) {
        this(null, type2);
    }

    /**
     * With no types given, both values are added unconverted.
     */
    public Func2AutoMerge() {
    }

    @Override
    public MergedList apply(Object responseTemp1, Object responseTemp2) throws Exception {
        MergedList list = new MergedList();
        Object p1 = responseTemp1;
        Object p2 = responseTemp2;
        if (p1 instanceof Response) {
            p1 = ((Response) responseTemp1).getResponseString();
        }
        if (p2 instanceof Response) {
            p2 = ((Response) responseTemp2).getResponseString();
        }
        if (p1 instanceof MergedList) {
            list.addAll((Collection) p1);
        } else {
            // The check uses exact class equality, not subclassing; for example, with type1 User
            // and a String p1, the string is parsed into a User. Conversion assumes that p1 is a
            // String.
            if (type1 == null || type1.equals(p1.getClass())) {
                list.add(p1);
            } else {
                list.add(ResponseConverterFactory.getDefaultConverter().convert(type1, (String) p1));
            }
        }
        if (p2 instanceof MergedList) {
            list.addAll((Collection) p2);
        } else {
            if (type2 == null || type2.equals(p2.getClass())) {
                list.add(p2);
            } else {
                list.add(ResponseConverterFactory.getDefaultConverter().convert(type2, (String) p2));
            }
        }

        return list;
    }
}
