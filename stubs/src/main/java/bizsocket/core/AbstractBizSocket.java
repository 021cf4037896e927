// Stand-in for bizsocket's core.AbstractBizSocket (bizsocket is not served): a socket client that
// frames packets with the subclass's PacketFactory, sends requests, pairs responses with them and
// routes the packets that handlers subscribed to by command.
package bizsocket.core;

import bizsocket.tcp.PacketFactory;
import bizsocket.tcp.Request;
import bizsocket.tcp.SocketConnection;

public abstract class AbstractBizSocket {
    private final PacketFactory packetFactory;
    private final SocketConnection socketConnection;
    private final RequestQueue requestQueue;
    private final CacheManager cacheManager = new CacheManager();
    private Configuration configuration;

    public AbstractBizSocket() {
        packetFactory = createPacketFactory();
        socketConnection = new SocketConnection(packetFactory) {
            @Override
            protected void onDisconnected(Exception e) {
                requestQueue.failAll(e);
            }

            @Override
            protected void reconnect() {
                doReconnect();
            }
        };
        requestQueue = createRequestQueue(this);
        socketConnection.addPacketListener(requestQueue);
    }

    protected abstract PacketFactory createPacketFactory();

    public RequestQueue createRequestQueue(AbstractBizSocket bizSocket) {
        return new RequestQueue(bizSocket);
    }

    /** Called when the reconnection manager finds the link broken. */
    public abstract void doReconnect();

    public void connect() throws Exception {
        socketConnection.connect(configuration.getHost(), configuration.getPort());
    }

    /** Sends the request; the handler gets its response or failure. Returns the request's tag. */
    public Object request(Request request, ResponseHandler responseHandler) {
        requestQueue.addRequest(request, responseHandler);
        return request.tag();
    }

    /** Hands every received packet of this command to the handler until unsubscribe(tag). */
    public void subscribe(Object tag, int command, ResponseHandler responseHandler) {
        requestQueue.subscribe(tag, command, responseHandler);
    }

    public void unsubscribe(Object tag) {
        requestQueue.unsubscribe(tag);
    }

    public void cancel(Object tag) {
        requestQueue.cancel(tag);
    }

    public SocketConnection getSocketConnection() {
        return socketConnection;
    }

    PacketFactory getPacketFactory() {
        return packetFactory;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    public CacheManager getCacheManager() {
        return cacheManager;
    }
}
