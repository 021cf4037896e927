// Stand-in for the quote server (not available here). It listens on loopback and speaks the quote
// socket's packet format: a 20-byte header (start flag, version, encrypt flag, fragment flag,
// length, command, sequence, CRC, session id, fragment total and index) and a JSON body, which it
// gzips when the request's encrypt flag is 0x31. Every answer is computed from its data file,
// standin/quote-server.json (stocks, the three indices, sectors, live-chat and IM records): each
// instrument gets a price history drawn from its previous close, prices move every second, and the
// clients that subscribed get the changed quote fields pushed.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.ToLongFunction;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okio.Okio;

public class QuoteServer {
    private static final int GZIP = 0x31;
    private static final int DAYS = 400;
    private static final int MINUTES_A_DAY = 240;
    private static final int TODAY_MINUTES = 120;
    private static final int[] MINUTE_K_PERIODS = {1, 5, 15, 30, 60};
    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final String IM_CALLBACK = "standin.im-callback";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final JSONObject data;
    private final Map<String, Instrument> instruments = new LinkedHashMap<>();
    private final List<JSONObject> chat = new ArrayList<>();
    private final Map<Integer, Set<String>> praises = new HashMap<>();
    private final List<JSONObject> im = new ArrayList<>();
    private final Map<String, Boolean> imOnline = new HashMap<>();
    private final Set<String> roomTokens = new HashSet<>();
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    private final Random random = new Random(42);
    private final ServerSocket serverSocket;
    private int chatPushes;

    private QuoteServer(int port) throws IOException, JSONException {
        try (InputStream in = QuoteServer.class.getResourceAsStream("/standin/quote-server.json")) {
            data = new JSONObject(Okio.buffer(Okio.source(in)).readUtf8());
        }
        long now = now();
        for (String list : new String[]{"stocks", "indices"}) {
            JSONArray items = data.getJSONArray(list);
            for (int i = 0; i < items.length(); i++) {
                Instrument instrument = new Instrument(items.getJSONObject(i), list.equals("indices"), now,
                        data.getJSONArray("sectors"));
                instruments.put(instrument.id, instrument);
            }
        }
        JSONArray records = data.getJSONObject("chat").getJSONArray("records");
        for (int i = 0; i < records.length(); i++) {
            addChat(records.getJSONObject(i), (now - (records.length() - i) * 600L) * 1000);
        }
        JSONArray messages = data.getJSONArray("im");
        for (int i = 0; i < messages.length(); i++) {
            im.add(new JSONObject(messages.getJSONObject(i).toString())
                    .put("msgtime", now - (messages.length() - i) * 600L).put("readstatus", 0));
        }
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    /** Starts the server on 127.0.0.1:port; it runs on daemon threads for the JVM's life. */
    public static QuoteServer start(int port) throws IOException, JSONException {
        QuoteServer server = new QuoteServer(port);
        Thread acceptor = new Thread(server::acceptLoop, "quote-server");
        acceptor.setDaemon(true);
        acceptor.start();
        ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "quote-server-ticks");
            thread.setDaemon(true);
            return thread;
        });
        timer.scheduleAtFixedRate(server::tick, 1, 1, TimeUnit.SECONDS);
        timer.scheduleAtFixedRate(server::pushChat, 20, 20, TimeUnit.SECONDS);
        System.getProperties().put(IM_CALLBACK, (Consumer<String[]>) server::imEvent);
        return server;
    }

    /**
     * The IM cloud's callback (the IM stand-in, com.tencent.imsdk, calls it through the system
     * properties, which every Robolectric sandbox shares): {"state", account, "Online"/"Offline"}
     * when an account logs in or out; {"message", send, recv, text} for a message sent now, which
     * joins the IM history, unread.
     */
    private synchronized void imEvent(String[] event) {
        try {
            if (event[0].equals("state")) {
                imOnline.put(event[1], event[2].equals("Online"));
            } else {
                im.add(new JSONObject().put("send", event[1]).put("recv", event[2]).put("text", event[3])
                        .put("msgtime", now()).put("readstatus", 0));
            }
        } catch (JSONException ignored) {
        }
    }

    private void acceptLoop() {
        while (true) {
            try {
                Client client = new Client(serverSocket.accept());
                Thread thread = new Thread(() -> serve(client), "quote-server-client");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Client client) {
        clients.add(client);
        try {
            DataInputStream in = new DataInputStream(client.socket.getInputStream());
            while (true) {
                in.readUnsignedByte();
                in.readUnsignedByte();
                client.gzip = in.readUnsignedByte() == GZIP;
                in.readUnsignedByte();
                int length = in.readUnsignedShort();
                if (length < 20) {
                    throw new IOException("Invalid packet length: " + length);
                }
                int command = in.readUnsignedShort();
                int sequence = in.readUnsignedShort();
                in.readFully(new byte[10]);
                byte[] body = new byte[length - 20];
                in.readFully(body);
                String text = new String(body, StandardCharsets.UTF_8);
                JSONObject request = text.trim().isEmpty() ? new JSONObject() : new JSONObject(text);
                client.send(command, sequence, answer(client, command, request));
            }
        } catch (IOException | JSONException e) {
            client.close();
        } finally {
            clients.remove(client);
        }
    }

    private synchronized JSONObject answer(Client client, int command, JSONObject request) throws JSONException {
        switch (command) {
            case 8888:
                return login(client, request);
            case 3101:
                return ok(null);
            case 15001:
                return quotes(request, null);
            case 15019:
                return quotes(request, client.subscribed);
            case 15010:
                JSONArray ids = request.optJSONArray("info");
                for (int i = 0; ids != null && i < ids.length(); i++) {
                    client.subscribed.remove(ids.getString(i));
                }
                return ok(null);
            case 15100:
            case 15101:
                return minutes(request, command == 15101);
            case 15110:
            case 15111:
            case 15112:
            case 15113:
            case 15114:
                return klines(request, command - 15110);
            case 15150:
            case 15151:
            case 15152:
            case 15160:
            case 15161:
            case 15162:
            case 15170:
            case 15171:
            case 15172:
                // no dividends in the data, so the adjusted lines equal the plain ones
                return klines(request, MINUTE_K_PERIODS.length + (command - 15150) % 10);
            case 15004:
                return trades(request);
            case 15007:
                return stockRank(request);
            case 32009:
                return sectorRank(request);
            case 32007:
                return sectorStocks(request);
            case 24004:
                roomTokens.add(request.optString("token"));
                return ok(null);
            case 24003:
                roomTokens.remove(request.optString("token"));
                return ok(null);
            case 24011:
                return chatHistory(client, request);
            case 24014:
                return praise(client, request);
            case 24016:
                return unreadChat(request);
            case 30000:
                return imHistory(request);
            case 30003:
                return imRead(request);
            case 30004:
                return imUnread(request);
            case 30051:
                return imStatus(request);
            default:
                return error("unknown command " + command);
        }
    }

    private JSONObject login(Client client, JSONObject request) throws JSONException {
        String user = request.optString("user");
        if (!md5(user).equals(request.optString("sign"))) {
            return error("sign mismatch");
        }
        client.user = user;
        return ok(new JSONObject().put("user", user));
    }

    private JSONObject quotes(JSONObject request, Set<String> subscribe) throws JSONException {
        JSONArray ids = request.optJSONArray("info");
        JSONArray info = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            Instrument instrument = instruments.get(ids.getString(i));
            if (instrument != null) {
                info.put(quote(instrument, "1".equals(request.optString("needlevel"))));
                if (subscribe != null) {
                    subscribe.add(instrument.id);
                }
            }
        }
        return ok(info);
    }

    private JSONObject quote(Instrument instrument, boolean level) throws JSONException {
        Bar day = instrument.today();
        double prevClose = instrument.prevClose;
        JSONObject quote = new JSONObject()
                .put("I", instrument.id).put("N", instrument.info.getString("N"))
                .put("ST", instrument.index ? "ZS" : "GG").put("DT", String.valueOf(now()))
                .put("LP", px(day.c)).put("O", px(day.o)).put("H", px(day.h)).put("L", px(day.l))
                .put("PC", px(prevClose)).put("V", px(day.a / day.v))
                .put("VL", String.valueOf(day.v)).put("VA", String.valueOf(Math.round(day.a)))
                .put("ULP", px(prevClose * 1.1)).put("DLP", px(prevClose * 0.9)).put("TP", "0").put("DS", "0");
        if (instrument.index) {
            int up = 0;
            int down = 0;
            int equal = 0;
            for (Instrument stock : instruments.values()) {
                if (!stock.index && stock.id.startsWith(instrument.info.getString("members"))) {
                    double change = stock.today().c - stock.prevClose;
                    up += change > 0 ? 1 : 0;
                    down += change < 0 ? 1 : 0;
                    equal += change == 0 ? 1 : 0;
                }
            }
            return quote.put("U", String.valueOf(up)).put("D", String.valueOf(down)).put("E", String.valueOf(equal));
        }
        quote.put("ZG", instrument.info.getString("ZG")).put("LG", instrument.info.getString("LG"))
                .put("SY", instrument.info.getString("SY")).put("JC", instrument.info.getString("JC"))
                .put("FV", String.valueOf(instrument.fiveDayVolume)).put("BK", instrument.sectorTags);
        if (level) {
            JSONArray levels = new JSONArray();
            for (int i = 1; i <= 5; i++) {
                long volume = day.v / 2000 / i + 100;
                levels.put(new JSONObject().put("L", String.valueOf(i))
                        .put("BP", px(day.c - 0.01 * i)).put("BV", String.valueOf(volume))
                        .put("AP", px(day.c + 0.01 * i)).put("AV", String.valueOf(volume + 100 * i)));
            }
            quote.put("Level", levels);
        }
        return quote;
    }

    /** Intraday (today's minutes) or five-day minutes; V is the day's running average price, RF 1 for a close at or above the one before. */
    private JSONObject minutes(JSONObject request, boolean fiveDays) throws JSONException {
        Instrument instrument = instruments.get(request.optString("id"));
        if (instrument == null) {
            return error("unknown id");
        }
        List<Bar> bars = instrument.minutes.subList(fiveDays ? 0 : instrument.todayStart, instrument.minutes.size());
        long after = fiveDays ? 0 : parseLong(request.optString("begintime"));
        JSONArray datas = new JSONArray();
        double prevClose = fiveDays ? bars.get(0).o : instrument.prevClose;
        double amount = 0;
        long volume = 0;
        for (int i = 0; i < bars.size(); i++) {
            Bar bar = bars.get(i);
            if (i > 0 && date(bar.t) != date(bars.get(i - 1).t)) {
                prevClose = bars.get(i - 1).c;
                amount = 0;
                volume = 0;
            }
            amount += bar.a;
            volume += bar.v;
            // a poll gets the minute it starts at again (still moving), then the newer ones
            if (bar.t >= after) {
                double before = i > 0 ? bars.get(i - 1).c : prevClose;
                datas.put(bar.json(prevClose, amount / volume).put("RF", bar.c >= before ? 1 : 0));
            }
        }
        return series(instrument, datas);
    }

    /** period: 0-4 the minute K-lines of MINUTE_K_PERIODS, then day, week and month. */
    private JSONObject klines(JSONObject request, int period) throws JSONException {
        Instrument instrument = instruments.get(request.optString("id"));
        if (instrument == null) {
            return error("unknown id");
        }
        List<Bar> bars;
        if (period < MINUTE_K_PERIODS.length) {
            long seconds = MINUTE_K_PERIODS[period] * 60L;
            bars = aggregate(instrument.minutes, bar -> bar.t / seconds);
        } else {
            bars = new ArrayList<>(instrument.days);
            bars.add(instrument.today());
            int calendar = period - MINUTE_K_PERIODS.length;
            if (calendar == 1) {
                bars = aggregate(bars, bar -> localDate(bar.t).with(DayOfWeek.MONDAY).toEpochDay());
            } else if (calendar == 2) {
                bars = aggregate(bars, bar -> localDate(bar.t).withDayOfMonth(1).toEpochDay());
            }
        }
        int[] window = window(bars, request);
        JSONArray datas = new JSONArray();
        // newest first, as gbchart's KlineDataParse reads K-lines
        for (int i = window[1] - 1; i >= window[0]; i--) {
            Bar bar = bars.get(i);
            JSONObject json = bar.json(i > 0 ? bars.get(i - 1).c : bar.o, bar.a / bar.v);
            datas.put("1".equals(request.optString("hlzb")) ? json.put("COL", fourColor(bars, i)) : json);
        }
        return series(instrument, datas);
    }

    /**
     * The four-colour K-line's colour of bar i: at or above its 20-bar average RED when it closes
     * up (or level) and YELLOW when down; below it BLUE when up and GREEN when down.
     */
    private static String fourColor(List<Bar> bars, int i) {
        int from = Math.max(0, i - 19);
        double sum = 0;
        for (int j = from; j <= i; j++) {
            sum += bars.get(j).c;
        }
        Bar bar = bars.get(i);
        boolean up = bar.c >= (i > 0 ? bars.get(i - 1).c : bar.o);
        if (bar.c >= sum / (i - from + 1)) {
            return up ? "RED" : "YELLOW";
        }
        return up ? "BLUE" : "GREEN";
    }

    /** Transaction details: one trade per price move, RG "1" for a rise or a repeat, else "2". */
    private JSONObject trades(JSONObject request) throws JSONException {
        Instrument instrument = instruments.get(request.optString("id"));
        if (instrument == null) {
            return error("unknown id");
        }
        List<Bar> trades = instrument.trades;
        int[] window = window(trades, request);
        JSONArray datas = new JSONArray();
        for (int i = Math.max(window[0], 1); i < window[1]; i++) {
            Bar trade = trades.get(i);
            datas.put(new JSONObject().put("T", trade.t).put("P", trade.c).put("VL", trade.v)
                    .put("RG", trade.c >= trades.get(i - 1).c ? "1" : "2"));
        }
        return series(instrument, datas);
    }

    /** [from, to) of the bars that "time" and "num" ask for: the newest num, before time if one is given (history). */
    private static int[] window(List<Bar> bars, JSONObject request) {
        long time = parseLong(request.optString("time"));
        int num = (int) Math.max(1, parseLong(request.optString("num")));
        int to = bars.size();
        if (time > 0) {
            while (to > 0 && bars.get(to - 1).t >= time) {
                to--;
            }
        }
        return new int[]{Math.max(0, to - num), to};
    }

    private JSONObject series(Instrument instrument, JSONArray datas) throws JSONException {
        return ok(new JSONObject().put("id", instrument.id).put("PC", px(instrument.prevClose)).put("datas", datas));
    }

    /** The stocks by ranktype (13 turnover rate, 8 amount, else change), highest first; type 2 lowest first, as the fall ranking asks. */
    private JSONObject stockRank(JSONObject request) throws JSONException {
        int order = request.optInt("type") == 2 ? -1 : 1;
        int rankType = request.optInt("ranktype");
        List<Object[]> rows = new ArrayList<>();
        for (Instrument stock : instruments.values()) {
            if (stock.index) {
                continue;
            }
            Bar day = stock.today();
            double change = stock.change(day);
            double turnover = day.v * 100.0 / stock.info.getDouble("LG");
            double key = rankType == 13 ? turnover : rankType == 8 ? day.a : change;
            rows.add(new Object[]{key, new JSONObject().put("I", stock.id).put("N", stock.info.getString("N"))
                    .put("LP", px(day.c)).put("R", signed(change)).put("TR", px(turnover))
                    .put("VA", String.valueOf(Math.round(day.a)))});
        }
        rows.sort((a, b) -> order * Double.compare((double) b[0], (double) a[0]));
        JSONArray info = new JSONArray();
        for (int i = 0; i < rows.size() && i < request.optInt("num", rows.size()); i++) {
            info.put(rows.get(i)[1]);
        }
        return ok(info);
    }

    /** The sectors of one bktype by their members' average change, each with its best stock. */
    private JSONObject sectorRank(JSONObject request) throws JSONException {
        JSONArray sectors = data.getJSONArray("sectors");
        List<Object[]> rows = new ArrayList<>();
        for (int i = 0; i < sectors.length(); i++) {
            JSONObject sector = sectors.getJSONObject(i);
            if (sector.getInt("bktype") != request.optInt("bktype")) {
                continue;
            }
            JSONArray members = sector.getJSONArray("stocks");
            double sum = 0;
            double amount = 0;
            int up = 0;
            int down = 0;
            Instrument top = null;
            double topChange = 0;
            for (int j = 0; j < members.length(); j++) {
                Instrument stock = instruments.get(members.getString(j));
                Bar day = stock.today();
                double stockChange = stock.change(day);
                sum += stockChange;
                amount += day.a;
                up += stockChange > 0 ? 1 : 0;
                down += stockChange < 0 ? 1 : 0;
                if (top == null || stockChange > topChange) {
                    top = stock;
                    topChange = stockChange;
                }
            }
            double change = sum / members.length();
            rows.add(new Object[]{change, new JSONObject().put("id", sector.getString("id"))
                    .put("name", sector.getString("name")).put("ZDF", signed(change))
                    .put("AM", String.valueOf(Math.round(amount))).put("UC", String.valueOf(up)).put("DC", String.valueOf(down))
                    .put("TOP", new JSONObject().put("stockid", top.id)
                            .put("stockname", top.info.getString("N")).put("ZDF", signed(topChange)))});
        }
        rows.sort((a, b) -> Double.compare((double) b[0], (double) a[0]));
        JSONArray datas = new JSONArray();
        for (int i = 0; i < rows.size() && i < request.optInt("rangecnt", rows.size()); i++) {
            datas.put(rows.get(i)[1]);
        }
        return ok(new JSONObject().put("count", datas.length()).put("datas", datas));
    }

    /** A sector's members, by its bkid. */
    private JSONObject sectorStocks(JSONObject request) throws JSONException {
        JSONArray sectors = data.getJSONArray("sectors");
        for (int i = 0; i < sectors.length(); i++) {
            JSONObject sector = sectors.getJSONObject(i);
            if (sector.getString("id").equals(request.optString("bkid"))) {
                JSONArray members = sector.getJSONArray("stocks");
                JSONArray stocks = new JSONArray();
                for (int j = 0; j < members.length(); j++) {
                    stocks.put(new JSONObject().put("stockid", members.getString(j))
                            .put("stockname", instruments.get(members.getString(j)).info.getString("N")));
                }
                return ok(new JSONObject().put("bkinfo", new JSONObject().put("id", sector.getString("id"))
                        .put("name", sector.getString("name"))).put("count", stocks.length()).put("stocks", stocks));
            }
        }
        return error("unknown sector " + request.optString("bkid"));
    }

    private JSONObject addChat(JSONObject source, long sendTime) throws JSONException {
        JSONObject record = new JSONObject(source.toString()).put("msgid", chat.size() + 1)
                .put("type", source.optInt("type")).put("replyflag", source.optInt("replyflag")).put("sendtime", sendTime);
        chat.add(record);
        praises.put(record.getInt("msgid"), new HashSet<>());
        return record;
    }

    /** A chat record as this user sees it: with the praise count and whether they praised it. */
    private JSONObject chatFor(JSONObject record, String user) throws JSONException {
        Set<String> praisers = praises.get(record.getInt("msgid"));
        return new JSONObject(record.toString())
                .put("upvotenum", record.optInt("upvotenum") + praisers.size())
                .put("upvoteflag", praisers.contains(user) ? 1 : 0);
    }

    /** The num records before minmsgid (the newest when it is 0), oldest first. */
    private JSONObject chatHistory(Client client, JSONObject request) throws JSONException {
        int before = request.optInt("minmsgid");
        List<JSONObject> page = new ArrayList<>();
        for (int i = chat.size() - 1; i >= 0 && page.size() < request.optInt("num", 10); i--) {
            if (before <= 0 || chat.get(i).getInt("msgid") < before) {
                page.add(0, chatFor(chat.get(i), client.user));
            }
        }
        return ok(new JSONObject().put("data", new JSONArray(page)));
    }

    private JSONObject praise(Client client, JSONObject request) throws JSONException {
        int msgId = request.optInt("msgid");
        Set<String> praisers = praises.get(msgId);
        if (praisers == null) {
            return error("unknown message");
        }
        if (request.optInt("upvote") == 1) {
            praisers.add(client.user);
        } else {
            praisers.remove(client.user);
        }
        return ok(chatFor(chat.get(msgId - 1), client.user));
    }

    /** For each {roomid, lastid}: how many of the room's records are newer than lastid. */
    private JSONObject unreadChat(JSONObject request) throws JSONException {
        JSONArray rooms = request.optJSONArray("rooms");
        JSONArray datas = new JSONArray();
        for (int i = 0; rooms != null && i < rooms.length(); i++) {
            String roomId = rooms.getJSONObject(i).optString("roomid");
            long lastId = parseLong(rooms.getJSONObject(i).optString("lastid"));
            int unread = 0;
            int newest = 0;
            for (JSONObject record : chat) {
                if (record.getString("roomid").equals(roomId)) {
                    unread += record.getInt("msgid") > lastId ? 1 : 0;
                    newest = record.getInt("msgid");
                }
            }
            datas.put(new JSONObject().put("roomid", roomId).put("unreadnum", unread).put("lastid", newest));
        }
        return ok(new JSONObject().put("datas", datas));
    }

    /** Sends the next of the data's chat pushes (each a batch of records) to every logged-in client. */
    private synchronized void pushChat() {
        try {
            JSONArray pushes = data.getJSONObject("chat").getJSONArray("pushes");
            JSONArray batch = pushes.getJSONArray(chatPushes++ % pushes.length());
            List<JSONObject> records = new ArrayList<>();
            for (int i = 0; i < batch.length(); i++) {
                records.add(addChat(batch.getJSONObject(i), now() * 1000));
            }
            for (Client client : clients) {
                if (client.user != null) {
                    JSONArray sent = new JSONArray();
                    for (JSONObject record : records) {
                        sent.put(chatFor(record, client.user));
                    }
                    client.send(24500, 0, ok(new JSONObject().put("data", sent)));
                }
            }
        } catch (JSONException | IOException ignored) {
        }
    }

    private static boolean imBetween(JSONObject message, String self, String other) {
        String send = message.optString("send");
        String recv = message.optString("recv");
        return (send.equals(self) || recv.equals(self))
                && (other.isEmpty() || send.equals(other) || recv.equals(other));
    }

    /** self's messages (with other, if given) sent from start and before end, the last limit. */
    private JSONObject imHistory(JSONObject request) throws JSONException {
        long start = parseTime(request.optString("start"));
        long end = parseTime(request.optString("end"));
        List<JSONObject> page = new ArrayList<>();
        for (int i = im.size() - 1; i >= 0 && page.size() < parseLong(request.optString("limit")); i--) {
            JSONObject message = im.get(i);
            long time = message.getLong("msgtime");
            if (imBetween(message, request.optString("self"), request.optString("other"))
                    && time >= start && (end <= 0 || time < end)) {
                page.add(0, new JSONObject().put("send", message.get("send")).put("recv", message.get("recv"))
                        .put("readstatus", message.get("readstatus")).put("msgtime", String.valueOf(time))
                        .put("msgbody", new JSONArray().put(new JSONObject().put("MsgType", "TIMTextElem")
                                .put("MsgContent", new JSONObject().put("Text", message.get("text"))))));
            }
        }
        return ok(new JSONObject().put("datas", new JSONArray(page)));
    }

    /** Marks self's received messages (from other, if given; up to endtime, if given) read. */
    private JSONObject imRead(JSONObject request) throws JSONException {
        String self = request.optString("self");
        long end = parseTime(request.optString("endtime"));
        for (JSONObject message : im) {
            if (message.getString("recv").equals(self) && imBetween(message, self, request.optString("other"))
                    && (end <= 0 || message.getLong("msgtime") <= end)) {
                message.put("readstatus", 1);
            }
        }
        return ok(null);
    }

    /** How many messages from other self has not read. */
    private JSONObject imUnread(JSONObject request) throws JSONException {
        int num = 0;
        for (JSONObject message : im) {
            num += message.getString("recv").equals(request.optString("self"))
                    && message.getString("send").equals(request.optString("other"))
                    && message.getInt("readstatus") == 0 ? 1 : 0;
        }
        return ok(new JSONObject().put("num", num));
    }

    /** Online while the account is logged in to the IM cloud or a client is logged in under it. */
    private JSONObject imStatus(JSONObject request) throws JSONException {
        JSONArray accounts = request.optJSONArray("To_Account");
        JSONArray datas = new JSONArray();
        for (int i = 0; accounts != null && i < accounts.length(); i++) {
            String account = accounts.getString(i);
            boolean online = imOnline.getOrDefault(account, false);
            for (Client client : clients) {
                online |= account.equals(client.user);
            }
            datas.put(new JSONObject().put("To_Account", account).put("State", online ? "Online" : "Offline"));
        }
        return ok(new JSONObject().put("datas", datas));
    }

    /** Moves every price one step and pushes the quote fields that changed to their subscribers. */
    private synchronized void tick() {
        try {
            long now = now();
            Map<String, JSONObject> changes = new HashMap<>();
            for (Instrument instrument : instruments.values()) {
                instrument.move(now, random);
            }
            for (Instrument instrument : instruments.values()) {
                JSONObject quote = quote(instrument, false);
                JSONObject change = new JSONObject().put("I", instrument.id);
                for (Iterator<String> keys = quote.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    if (instrument.pushed == null || !quote.get(key).equals(instrument.pushed.opt(key))) {
                        change.put(key, quote.get(key));
                    }
                }
                instrument.pushed = quote;
                changes.put(instrument.id, change);
            }
            for (Client client : clients) {
                JSONArray info = new JSONArray();
                for (String id : client.subscribed) {
                    info.put(changes.get(id));
                }
                if (info.length() > 0) {
                    client.send(15500, 0, ok(info));
                }
            }
        } catch (JSONException | IOException ignored) {
        }
    }

    private static JSONObject ok(Object info) throws JSONException {
        JSONObject answer = new JSONObject().put("ret", 0);
        return info == null ? answer : answer.put("info", info);
    }

    private static JSONObject error(String message) throws JSONException {
        return new JSONObject().put("ret", 1).put("msg", message);
    }

    private static String px(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /** A change as the ranking lists show it: "+1.23", "-0.45" or "0.00". */
    private static String signed(double value) {
        String text = px(Math.abs(value));
        return text.equals("0.00") ? text : (value > 0 ? "+" : "-") + text;
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A time given as "yyyy-MM-dd HH:mm:ss" (as the IM commands give it) or in epoch seconds. */
    private static long parseTime(String text) {
        try {
            return LocalDateTime.parse(text.trim(), TIME).atZone(ZONE).toEpochSecond();
        } catch (DateTimeParseException e) {
            return parseLong(text);
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static LocalDate localDate(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZONE).toLocalDate();
    }

    private static long date(long seconds) {
        return localDate(seconds).toEpochDay();
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Consecutive bars with the same key merged into one. */
    private static List<Bar> aggregate(List<Bar> bars, ToLongFunction<Bar> key) {
        List<Bar> merged = new ArrayList<>();
        long current = 0;
        for (Bar bar : bars) {
            long k = key.applyAsLong(bar);
            if (merged.isEmpty() || k != current) {
                merged.add(new Bar(bar.t, bar.o, bar.c, 0));
                current = k;
            }
            merged.get(merged.size() - 1).merge(bar);
        }
        return merged;
    }

    /** One bar (a minute, a day ...) or, with o == c, one trade. Times are epoch seconds. */
    private static final class Bar {
        final long t;
        final double o;
        double h;
        double l;
        double c;
        long v;
        double a;

        Bar(long t, double o, double c, long v) {
            this.t = t;
            this.o = o;
            this.c = c;
            this.h = Math.max(o, c);
            this.l = Math.min(o, c);
            this.v = v;
            this.a = v * (o + c) / 2;
        }

        void merge(Bar bar) {
            h = Math.max(h, bar.h);
            l = Math.min(l, bar.l);
            c = bar.c;
            v += bar.v;
            a += bar.a;
        }

        JSONObject json(double prevClose, double average) throws JSONException {
            return new JSONObject().put("T", t).put("O", o).put("H", h).put("L", l).put("C", c)
                    .put("V", round(average)).put("VL", v).put("AM", Math.round(a)).put("PC", prevClose);
        }
    }

    /** A stock or an index: past days, the minutes of the last four days and today, trades. */
    private static final class Instrument {
        final JSONObject info;
        final String id;
        final boolean index;
        final double prevClose;
        final double sigma;
        final long volume;
        final List<Bar> days = new ArrayList<>();
        final List<Bar> minutes = new ArrayList<>();
        final List<Bar> trades = new ArrayList<>();
        final int todayStart;
        /** The average daily volume of the last five past days. */
        final long fiveDayVolume;
        /** The sectors the stock belongs to, as "id:name;" tags. */
        final String sectorTags;
        JSONObject pushed;

        Instrument(JSONObject info, boolean index, long now, JSONArray sectors) throws JSONException {
            this.info = info;
            this.index = index;
            id = info.getString("I");
            prevClose = info.getDouble("PC");
            volume = info.getLong("volume");
            sigma = index ? 0.01 : 0.02;
            Random random = new Random(id.hashCode());
            // past days, back from the previous close, on weekdays at 9:30
            LocalDate date = localDate(now);
            double close = prevClose;
            for (int i = 0; i < DAYS; i++) {
                do {
                    date = date.minusDays(1);
                } while (date.getDayOfWeek().getValue() > 5);
                double open = round(close / (1 + random.nextGaussian() * sigma));
                Bar day = new Bar(date.atTime(9, 30).atZone(ZONE).toEpochSecond(), open, close,
                        (long) (volume * (0.5 + random.nextDouble())));
                day.h = round(day.h * (1 + Math.abs(random.nextGaussian()) * sigma / 3));
                day.l = round(day.l * (1 - Math.abs(random.nextGaussian()) * sigma / 3));
                days.add(0, day);
                close = round(open * (1 + random.nextGaussian() * sigma / 4));
            }
            for (Bar day : days.subList(DAYS - 4, DAYS)) {
                walk(day.t, day.o, day.c, MINUTES_A_DAY, random);
            }
            todayStart = minutes.size();
            walk((now / 60 - TODAY_MINUTES + 1) * 60, prevClose, Double.NaN, TODAY_MINUTES, random);
            for (Bar minute : minutes.subList(minutes.size() - 40, minutes.size())) {
                trades.add(new Bar(minute.t, minute.c, minute.c, minute.v / 10));
            }
            long fiveDays = 0;
            for (Bar day : days.subList(DAYS - 5, DAYS)) {
                fiveDays += day.v;
            }
            fiveDayVolume = fiveDays / 5;
            StringBuilder tags = new StringBuilder();
            for (int i = 0; i < sectors.length(); i++) {
                JSONObject sector = sectors.getJSONObject(i);
                if (sector.getJSONArray("stocks").toString().contains('"' + id + '"')) {
                    tags.append(sector.getString("id")).append(':').append(sector.getString("name")).append(';');
                }
            }
            sectorTags = tags.toString();
        }

        /** n minute bars from start, from one price to another (or freely, if to is NaN). */
        private void walk(long start, double from, double to, int n, Random random) {
            double[] prices = new double[n + 1];
            prices[0] = from;
            for (int i = 1; i <= n; i++) {
                prices[i] = prices[i - 1] * (1 + random.nextGaussian() * sigma / Math.sqrt(MINUTES_A_DAY));
            }
            double drift = Double.isNaN(to) ? 0 : to - prices[n];
            for (int i = 1; i <= n; i++) {
                minutes.add(new Bar(start + (i - 1) * 60L, round(prices[i - 1] + drift * (i - 1) / n),
                        round(prices[i] + drift * i / n), (long) (volume / MINUTES_A_DAY * (0.5 + random.nextDouble()))));
            }
        }

        /** One second's trade: the price moves at least a cent and stays within the daily limits. */
        void move(long now, Random random) {
            Bar last = minutes.get(minutes.size() - 1);
            double price = round(last.c * (1 + random.nextGaussian() * sigma / 100));
            if (price == last.c) {
                price = round(last.c + (random.nextBoolean() ? 0.01 : -0.01));
            }
            price = Math.max(round(prevClose * 0.9), Math.min(round(prevClose * 1.1), price));
            long traded = Math.max(100, (long) (volume / MINUTES_A_DAY / 60 * random.nextDouble()) / 100 * 100);
            Bar trade = new Bar(now, price, price, traded);
            if (now / 60 * 60 > last.t) {
                minutes.add(new Bar(now / 60 * 60, last.c, price, traded));
            } else {
                last.merge(trade);
            }
            trades.add(trade);
            if (trades.size() > 500) {
                trades.remove(0);
            }
        }

        Bar today() {
            return aggregate(minutes.subList(todayStart, minutes.size()), bar -> 0).get(0);
        }

        /** The day's change from the previous close, in percent. */
        double change(Bar day) {
            return (day.c - prevClose) / prevClose * 100;
        }
    }

    private static final class Client {
        final Socket socket;
        final Set<String> subscribed = new HashSet<>();
        volatile String user;
        volatile boolean gzip;
        private final DataOutputStream out;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            out = new DataOutputStream(socket.getOutputStream());
        }

        synchronized void send(int command, int sequence, JSONObject body) throws IOException {
            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            if (gzip) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
                    out.write(bytes);
                }
                bytes = zipped.toByteArray();
            }
            out.writeByte(0xff);
            out.writeByte(0);
            out.writeByte(gzip ? GZIP : 0);
            out.writeByte(0);
            out.writeShort(20 + bytes.length);
            out.writeShort(command);
            out.writeShort(sequence);
            out.writeShort(0);
            out.writeInt(0);
            out.writeShort(1);
            out.writeShort(0);
            out.write(bytes);
            out.flush();
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
