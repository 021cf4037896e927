// Stand-in for bizsocket's core.AbstractFragmentRequestQueue (bizsocket is not served): gathers the
// fragments of one response (same sequence) and dispatches them merged, as the subclass defines.
package bizsocket.core;

import bizsocket.tcp.Packet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractFragmentRequestQueue extends RequestQueue {
    private final Map<Integer, FragmentInfo> fragments = new ConcurrentHashMap<>();

    public AbstractFragmentRequestQueue(AbstractBizSocket bizSocket) {
        super(bizSocket);
    }

    @Override
    protected void dispatchPacket(Packet packet) {
        if (!isFragment(packet)) {
            super.dispatchPacket(packet);
            return;
        }
        int sequence = getSequence(packet);
        FragmentInfo info = fragments.computeIfAbsent(sequence, key -> new FragmentInfo());
        info.packets.add(packet);
        if (info.packets.size() < getFragmentCount(packet)) {
            return;
        }
        fragments.remove(sequence);
        info.packets.sort((a, b) -> getFragmentIndex(a) - getFragmentIndex(b));
        super.dispatchPacket(mergeFragment(info));
    }

    public abstract Packet mergeFragment(FragmentInfo fragmentInfo);

    public abstract int getFragmentCount(Packet packet);

    public abstract boolean isFragment(Packet packet);

    public abstract int getSequence(Packet packet);

    public abstract int getFragmentIndex(Packet packet);

    public static class FragmentInfo {
        private final List<Packet> packets = new ArrayList<>();

        public List<Packet> getPackets() {
            return packets;
        }
    }
}
