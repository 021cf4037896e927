// Stand-in for bizsocket's tcp.Packet (bizsocket is not served): one framed message; the
// protocol's subclass (GBQPacket) holds the header and body and writes its own bytes.
package bizsocket.tcp;

public abstract class Packet {
    private int command;

    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public String getDescription() {
        return String.valueOf(command);
    }

    public abstract String getContent();

    /** Pairs a response with its request: the same id and command. */
    public abstract String getPacketID();

    public abstract void setPacketID(String packetID);

    public abstract byte[] toBytes();

    /** Statistics hook after the packet was written; this stand-in keeps no statistics. */
    public void onSendSuccessful() {
    }

    /** Statistics hook before a received packet is handed to its handlers. */
    public void onDispatch() {
    }

    public abstract void onPrepareReuse();

    public abstract void onRecycle();
}
