// Stand-in for bizsocket's tcp.SocketConnection (bizsocket is not served): one TCP link. A reader
// thread turns the stream into packets through the PacketFactory and hands each to the packet
// listeners; a writer thread drains the write queue; a timer sends the heartbeats and, while the
// reconnection manager is bound, asks for a reconnect after the link breaks.
package bizsocket.tcp;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class SocketConnection {
    private static final int CONNECT_TIMEOUT_MS = 10000;
    private static final long HEARTBEAT_SECONDS = 30;
    private static final long RECONNECT_DELAY_MS = 1000;

    private final PacketFactory packetFactory;
    private final List<PacketListener> packetListeners = new CopyOnWriteArrayList<>();
    private final BlockingQueue<Packet> writeQueue = new LinkedBlockingQueue<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "bizsocket-timer"));
    private volatile Socket socket;
    private volatile BufferedSink sink;
    private volatile boolean reconnectionBound;
    private ScheduledFuture<?> heartBeat;
    private ScheduledFuture<?> pendingReconnect;

    public SocketConnection(PacketFactory packetFactory) {
        this.packetFactory = packetFactory;
        daemon(this::writeLoop, "bizsocket-writer").start();
    }

    private static Thread daemon(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        return thread;
    }

    /** Opens a link to host:port, keeping one that is open to it already and closing one to another server. */
    public void connect(String host, int port) throws IOException {
        Socket open = socket;
        if (open != null && open.getRemoteSocketAddress().equals(new InetSocketAddress(host, port))) {
            return;
        }
        disconnect();
        final Socket s = new Socket();
        s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
        final BufferedSource source = Okio.buffer(Okio.source(s.getInputStream()));
        synchronized (this) {
            sink = Okio.buffer(Okio.sink(s.getOutputStream()));
            socket = s;
        }
        daemon(() -> {
            try {
                while (true) {
                    Packet packet = packetFactory.getRemotePacket(null, source);
                    for (PacketListener listener : packetListeners) {
                        listener.processPacket(packet);
                    }
                }
            } catch (IOException e) {
                linkBroken(s, e);
            }
        }, "bizsocket-reader").start();
    }

    private void writeLoop() {
        while (true) {
            Packet packet;
            try {
                packet = writeQueue.take();
            } catch (InterruptedException e) {
                return;
            }
            Socket s = socket;
            BufferedSink out = sink;
            if (s == null) {
                continue;
            }
            try {
                out.write(packet.toBytes());
                out.flush();
            } catch (IOException e) {
                linkBroken(s, e);
                continue;
            }
            packet.onSendSuccessful();
            for (PacketListener listener : packetListeners) {
                listener.onSendSuccessful(packet);
            }
        }
    }

    /** Closes the link without asking for a reconnect. */
    public void disconnect() {
        Socket s = socket;
        if (s != null && close(s)) {
            onDisconnected(new IOException("Disconnected"));
        }
    }

    private synchronized boolean close(Socket s) {
        if (socket != s) {
            return false;
        }
        socket = null;
        sink = null;
        if (heartBeat != null) {
            heartBeat.cancel(false);
        }
        try {
            s.close();
        } catch (IOException ignored) {
        }
        return true;
    }

    private void linkBroken(Socket s, Exception e) {
        if (close(s)) {
            onDisconnected(e);
            if (reconnectionBound) {
                triggerReconnect();
            }
        }
    }

    /** A read or write failed: the link is closed and, if bound, a reconnect follows. */
    public void handleReadWriteError(Exception e) {
        Socket s = socket;
        if (s != null) {
            linkBroken(s, e);
        }
    }

    /** Called once for each link that closes, with the reason. */
    protected void onDisconnected(Exception e) {
    }

    /** Called on the timer thread when a reconnect is due. */
    protected void reconnect() {
    }

    public synchronized void triggerReconnect() {
        if (pendingReconnect == null) {
            pendingReconnect = timer.schedule(() -> {
                synchronized (this) {
                    pendingReconnect = null;
                }
                reconnect();
            }, RECONNECT_DELAY_MS, TimeUnit.MILLISECONDS);
        }
    }

    public void bindReconnectionManager() {
        reconnectionBound = true;
    }

    public void unbindReconnectionManager() {
        reconnectionBound = false;
    }

    public synchronized void startHeartBeat() {
        if (heartBeat != null) {
            heartBeat.cancel(false);
        }
        heartBeat = timer.scheduleAtFixedRate(() -> sendPacket(packetFactory.getHeartBeatPacket(null)),
                HEARTBEAT_SECONDS, HEARTBEAT_SECONDS, TimeUnit.SECONDS);
    }

    public boolean isConnected() {
        return socket != null;
    }

    public void sendPacket(Packet packet) {
        writeQueue.add(packet);
    }

    public void clearWriteQuete() {
        writeQueue.clear();
    }

    public void addPacketListener(PacketListener listener) {
        packetListeners.add(listener);
    }
}
