// Stand-in for bizsocket's tcp.PacketFactory (bizsocket is not served): the protocol's framing,
// supplied by the client (GBQPacketFactory). Packets are not pooled here, so reusedPacket is null.
package bizsocket.tcp;

import java.io.IOException;

import okio.BufferedSource;

public abstract class PacketFactory {

    public abstract Packet getRequestPacket(Packet reusedPacket, Request request);

    public abstract Packet getHeartBeatPacket(Packet reusedPacket);

    /** Reads one whole packet from the stream, blocking until it has arrived. */
    public abstract Packet getRemotePacket(Packet reusedPacket, BufferedSource source) throws IOException;
}
