// Stand-in for bizsocket's base.JSONResponseConverter (bizsocket is not served): turns a response
// packet's JSON content into the service method's result type.
package bizsocket.base;

import bizsocket.tcp.Packet;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import okio.ByteString;

public class JSONResponseConverter {
    private final Gson gson = new Gson();

    public Object convert(int type, ByteString encodeBytes, Type returnType, Packet packet) {
        if (returnType == String.class) {
            return packet.getContent();
        }
        return gson.fromJson(packet.getContent(), returnType);
    }
}
