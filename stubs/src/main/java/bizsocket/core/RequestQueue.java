// Stand-in for bizsocket's core.RequestQueue (bizsocket is not served): sends each request as a
// packet, pairs every received packet with the request waiting for it (same packet id and command)
// and hands it to the handlers subscribed to its command.
package bizsocket.core;

import bizsocket.tcp.Packet;
import bizsocket.tcp.PacketListener;
import bizsocket.tcp.Request;

import java.net.SocketException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RequestQueue implements PacketListener {
    private final AbstractBizSocket bizSocket;
    private final List<Waiting> waiting = new CopyOnWriteArrayList<>();
    private final List<Waiting> subscriptions = new CopyOnWriteArrayList<>();

    public RequestQueue(AbstractBizSocket bizSocket) {
        this.bizSocket = bizSocket;
    }

    void addRequest(Request request, ResponseHandler handler) {
        if (!bizSocket.getSocketConnection().isConnected()) {
            handler.sendFailureMessage(request.command(), new SocketException("Not connected"));
            return;
        }
        Packet packet = bizSocket.getPacketFactory().getRequestPacket(null, request);
        waiting.add(new Waiting(request.tag(), request.command(), handler, request, packet.getPacketID()));
        bizSocket.getSocketConnection().sendPacket(packet);
    }

    void subscribe(Object tag, int command, ResponseHandler handler) {
        subscriptions.add(new Waiting(tag, command, handler, null, null));
    }

    void unsubscribe(Object tag) {
        for (Waiting subscription : subscriptions) {
            if (subscription.tag == tag) {
                subscriptions.remove(subscription);
            }
        }
    }

    /** The tag's waiting requests end with a RequestInterceptedException. */
    void cancel(Object tag) {
        for (Waiting request : waiting) {
            if (request.tag == tag && waiting.remove(request)) {
                request.handler.sendFailureMessage(request.command, new RequestInterceptedException("Cancelled"));
            }
        }
    }

    /** The link closed: every waiting request fails with its reason. */
    void failAll(Exception reason) {
        for (Waiting request : waiting) {
            if (waiting.remove(request)) {
                request.handler.sendFailureMessage(request.command, reason);
            }
        }
    }

    @Override
    public void onSendSuccessful(Packet packet) {
    }

    @Override
    public void processPacket(Packet packet) {
        dispatchPacket(packet);
    }

    protected void dispatchPacket(Packet packet) {
        if (!prepareDispatchPacket(packet)) {
            return;
        }
        packet.onDispatch();
        int command = packet.getCommand();
        for (Waiting request : waiting) {
            if (request.command == command && request.packetId.equals(packet.getPacketID()) && waiting.remove(request)) {
                request.handler.sendSuccessMessage(command, request.request.body(), packet);
                break;
            }
        }
        for (Waiting subscription : subscriptions) {
            if (subscription.command == command) {
                subscription.handler.sendSuccessMessage(command, null, packet);
            }
        }
    }

    /** Called before a received packet is dispatched, which happens only when this returns true. */
    public boolean prepareDispatchPacket(Packet packet) {
        return true;
    }

    private static final class Waiting {
        final Object tag;
        final int command;
        final ResponseHandler handler;
        final Request request;
        final String packetId;

        Waiting(Object tag, int command, ResponseHandler handler, Request request, String packetId) {
            this.tag = tag;
            this.command = command;
            this.handler = handler;
            this.request = request;
            this.packetId = packetId;
        }
    }
}
