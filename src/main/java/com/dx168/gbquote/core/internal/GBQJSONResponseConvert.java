/*
 * Plugs into the bizsocket JSON conversion step. When the declared return type is a parameterized
 * Response, it skips JSON parsing: it wraps the packet's raw content in a Response and puts the
 * command type and encoded bytes in obj1 and obj2. Every other return type goes to the parent
 * converter.
 */
package com.dx168.gbquote.core.internal;

import bizsocket.base.JSONResponseConverter;
import bizsocket.tcp.Packet;

import com.dx168.framework.dxrpc.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okio.ByteString;

public class GBQJSONResponseConvert extends JSONResponseConverter {

    @Override
    public Object convert(int type, ByteString encodeBytes, Type returnType, Packet packet) {
        // A raw, non-generic Response return type is not a ParameterizedType, so it reaches the
        // parent converter instead of being wrapped here.
        if (returnType instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) returnType;
            if (parameterizedType.getRawType() == Response.class) {
                Response response = new Response(packet.getContent());
                response.obj1 = type;
                response.obj2 = encodeBytes;
                return response;
            } else {
                return super.convert(type, encodeBytes, returnType, packet);
            }
        } else {
            return super.convert(type, encodeBytes, returnType, packet);
        }
    }
}
