// Stand-in for bizsocket's core.ResponseHandler (bizsocket is not served).
package bizsocket.core;

import bizsocket.tcp.Packet;

import okio.ByteString;

public interface ResponseHandler {
    /** requestBody is the request's body, or null for a packet the handler subscribed to. */
    void sendSuccessMessage(int command, ByteString requestBody, Packet responsePacket);

    void sendFailureMessage(int command, Throwable error);
}
