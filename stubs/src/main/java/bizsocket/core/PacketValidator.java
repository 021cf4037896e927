// Stand-in for bizsocket's core.PacketValidator (bizsocket is not served).
package bizsocket.core;

import bizsocket.tcp.Packet;

public interface PacketValidator {
    boolean verify(Packet packet);
}
