/*
 * Converts a response string into an object of a given target type, failing with ConvertException.
 */
package com.dx168.framework.dxrpc;

import java.lang.reflect.Type;

public interface ResponseConverter {
    Object convert(TypeContainer type,String responseString) throws ConvertException;

    Object convert(Type type, String responseString) throws ConvertException;
}
