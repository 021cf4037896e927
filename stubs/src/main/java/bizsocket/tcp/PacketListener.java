// Stand-in for bizsocket's tcp.PacketListener (bizsocket is not served).
package bizsocket.tcp;

public interface PacketListener {
    /** Called on the writer thread once the packet's bytes are on the socket. */
    void onSendSuccessful(Packet packet);

    /** Called on the reader thread for every packet received. */
    void processPacket(Packet packet);
}
