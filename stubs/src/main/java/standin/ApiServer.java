// Stand-in for the app's HTTP API servers (not available here): the main API under /api/, WeChat
// sign-in under /oauth/, push binding under /xpush/ and the WeChat link service under
// /wechat-link/, all on one loopback port. Every answer is computed from its data file,
// standin/api-server.json (users, teachers' communities, banners, lessons, opinion articles,
// comments, stocks, main lines and their reports, complaint reasons, WeChat settings), and from
// what the clients did since it started: sign-ins hand out tokens, favourites, likes, comments,
// complaints, phone bindings and reported activities are kept while it runs. Times in the data
// file are minutes from the server's start. Requests that need a user and carry no valid _token
// get HTTP 401. The SMS codes it "sends" go to an outbox that smsCode reads, and no user holds a
// permission (a paid product) unless a test grants it with grantPermission. The pictures that the
// data names under /web/img/ are served as solid-colour PNGs, the voice messages under /web/audio/
// as WAV tones.
// The AI-diagnosis figures (sina_api) are served under /sina/, from the same file.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okio.Okio;

public class ApiServer {
    private static final String OUTBOX = "ejc.api-server.sms";
    private static final String PERMISSIONS = "ejc.api-server.permissions";

    private final JSONObject data;
    private final long base = System.currentTimeMillis();
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Map<String, JSONObject>> favorites = new HashMap<>();
    private final Map<String, Set<String>> likes = new HashMap<>();
    private final Map<String, List<JSONObject>> comments = new HashMap<>();
    private final Map<String, JSONObject> sms = new HashMap<>();
    private final Map<String, Set<String>> pushTokens = new HashMap<>();
    private final List<JSONObject> complaints = new ArrayList<>();
    private final List<JSONObject> activities = new ArrayList<>();
    private final Map<String, Set<Long>> viewed = new HashMap<>();
    private final Random random = new Random();
    private long lastId = 90000;

    private ApiServer() throws IOException, JSONException {
        try (InputStream in = ApiServer.class.getResourceAsStream("/standin/api-server.json")) {
            data = new JSONObject(Okio.buffer(Okio.source(in)).readUtf8());
        }
        for (JSONObject user : objects(data.getJSONArray("users"))) {
            users.put(user.getString("id"), user);
        }
        JSONObject favored = data.getJSONObject("favorites");
        for (String userId : keys(favored)) {
            for (Object stockId : list(favored.getJSONArray(userId))) {
                favorites(userId).put((String) stockId, favorite(String.valueOf(base)));
            }
        }
        List<JSONObject> given = objects(data.getJSONArray("comments"));
        for (JSONObject c : given) {
            JSONObject comment = comment(c.getString("author"), c.getString("content"), at(c.getInt("minutes")));
            if (c.has("replyTo")) {
                JSONObject target = given.get(c.getInt("replyTo"));
                comment.put("replyToAuthor", publicUser(target.getString("author")));
                target.getJSONObject("_made").getJSONArray("replies").put(comment);
            } else {
                comments(c.getString("subject")).add(comment);
            }
            c.put("_made", comment);
        }
    }

    /** Starts the server on 127.0.0.1:port; it serves on a daemon thread for the JVM's life. */
    public static ApiServer start(int port) throws IOException, JSONException {
        ApiServer server = new ApiServer();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", server::serve);
        http.start();
        return server;
    }

    /** The last code "sent" by SMS to the phone, or null. */
    public static String smsCode(String phone) {
        return outbox().get(phone);
    }

    /** Lets the user hold a permission (a paid product); only tests call this. */
    public static void grantPermission(String userId, String permission) {
        permissions().computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet()).add(permission);
    }

    // Kept in the JVM's properties: test classes of other Robolectric sandboxes load this class again.
    private static Map<String, String> outbox() {
        return shared(OUTBOX);
    }

    private static Map<String, Set<String>> permissions() {
        return shared(PERMISSIONS);
    }

    @SuppressWarnings("unchecked")
    private static <V> Map<String, V> shared(String key) {
        return (Map<String, V>) System.getProperties().computeIfAbsent(key, k -> new ConcurrentHashMap<String, V>());
    }

    private static final class Fail extends RuntimeException {
        final int status;
        final String ret;

        Fail(int status, String ret, String msg) {
            super(msg);
            this.status = status;
            this.ret = ret;
        }
    }

    private static final class Req {
        String method;
        String[] path;
        Map<String, List<String>> query = new HashMap<>();
        JSONObject body;
        String user;

        String q(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        int q(String name, int otherwise) {
            String value = q(name);
            return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
        }

        boolean is(String method, String... pattern) {
            if (!this.method.equals(method) || path.length != pattern.length) {
                return false;
            }
            for (int i = 0; i < pattern.length; i++) {
                if (!pattern[i].equals("*") && !pattern[i].equals(path[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object text;
        try {
            Req r = new Req();
            r.method = exchange.getRequestMethod();
            r.path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/+");
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                r.query.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            }
            String body = Okio.buffer(Okio.source(exchange.getRequestBody())).readUtf8().trim();
            r.body = body.startsWith("{") ? new JSONObject(body) : new JSONObject();
            synchronized (this) {
                r.user = tokens.get(r.q("_token"));
                text = route(r);
            }
        } catch (Fail f) {
            status = f.status;
            text = "{\"ret\":\"" + f.ret + "\",\"msg\":" + JSONObject.quote(f.getMessage()) + "}";
        } catch (Exception e) {
            status = 500;
            text = "{\"ret\":\"500\",\"msg\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
        boolean image = text instanceof byte[];
        byte[] out = image ? (byte[]) text : text.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", image ? URLConnection.guessContentTypeFromName(exchange.getRequestURI().getPath()) : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Object route(Req r) throws JSONException, IOException {
        String area = r.path[0];
        r.path = java.util.Arrays.copyOfRange(r.path, 1, r.path.length);
        switch (area) {
            case "api":
                return api(r);
            case "oauth":
                if (r.is("GET", "client-callback", "wechat", "*")) {
                    // The WeChat SDK's code stands for the WeChat account that signed in.
                    for (JSONObject user : users.values()) {
                        if (user.optString("wechatCode").equals(r.q("code")) && !user.optString("wechatCode").isEmpty()) {
                            return auth(user, "WECHAT");
                        }
                    }
                    throw new Fail(401, "401", "微信授权失败");
                }
                break;
            case "xpush":
                if (r.is("POST", "api", "*", "device", "token", "binding")) {
                    pushTokens.computeIfAbsent(r.body.getString("userId"), k -> new HashSet<>()).add(r.body.getString("deviceToken"));
                    return new JSONObject().put("code", 1).put("msg", "");
                }
                if (r.is("DELETE", "api", "*", "device", "token", "binding")) {
                    Set<String> bound = pushTokens.get(r.q("userId"));
                    boolean removed = bound != null && bound.remove(r.q("deviceToken"));
                    return new JSONObject().put("code", removed ? 1 : 0).put("msg", removed ? "" : "未绑定");
                }
                break;
            case "web":
                if (r.is("GET", "img", "*")) {
                    return image(r.path[1]);
                }
                if (r.is("GET", "audio", "*")) {
                    return WAV;
                }
                break;
            case "sina":
                if (r.is("GET", "api", "openapi.php", "*")) {
                    return new JSONObject().put("result", new JSONObject().put("status", new JSONObject().put("code", 0))
                            .put("data", diagnosis(r.path[2])));
                }
                break;
            case "wechat-link":
                if (r.is("GET", "url", "*")) {
                    String url = data.getJSONObject("wechat").getJSONObject("links").optString(r.path[1], null);
                    if (url == null) {
                        throw new Fail(404, "404", "未知地区");
                    }
                    return new JSONObject().put("url", url);
                }
                break;
            default:
                break;
        }
        throw new Fail(404, "404", "not found");
    }

    private Object api(Req r) throws JSONException {
        if (r.is("POST", "login")) {
            JSONObject user = null;
            String name = r.body.optString("username");
            for (JSONObject u : users.values()) {
                boolean phone = "PHONE".equals(r.body.optString("type"));
                if (phone ? name.equals(u.getJSONObject("attrs").optString("phone")) : name.equals(u.getString("id"))) {
                    user = u;
                }
            }
            String password = r.body.optString("password");
            boolean valid = user != null && !password.isEmpty()
                    && (password.equals(user.optString("password")) || password.equals(outbox().get(user.getJSONObject("attrs").optString("phone"))));
            if (!valid) {
                throw new Fail(401, "401", "用户名或密码错误");
            }
            return ok(auth(user, r.body.getString("type")));
        }
        if (r.is("GET", "me")) {
            return ok(me(need(r)));
        }
        if (r.is("POST", "users")) {
            JSONArray found = new JSONArray();
            for (Object id : list(r.body.getJSONArray("ids"))) {
                if (users.containsKey(id)) {
                    found.put(publicUser((String) id));
                }
            }
            return ok(found);
        }
        if (r.is("GET", "sms-verify")) {
            String phone = r.q("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new Fail(200, "400", "手机号格式错误");
            }
            if (!"login".equals(r.q("usage"))) {
                need(r);
            }
            String code = String.format("%06d", random.nextInt(1000000));
            String token = UUID.randomUUID().toString();
            sms.put(token, new JSONObject().put("phone", phone).put("code", code).put("usage", r.q("usage")));
            outbox().put(phone, code);
            System.out.println("[api stand-in] SMS to " + phone + ": " + code);
            return ok(new JSONObject().put("token", token));
        }
        if (r.is("POST", "sms-verify")) {
            JSONObject sent = sms.get(r.body.optString("token"));
            boolean right = sent != null && sent.getString("code").equals(r.body.optString("code"));
            if (right) {
                sent.put("verified", true);
            }
            return ok(new JSONObject().put("code", right ? "SUCCESS" : "FAILED"));
        }
        if (r.is("POST", "my-profile", "phone")) {
            JSONObject user = users.get(need(r));
            JSONObject sent = sms.get(r.body.optString("smsToken"));
            if (sent == null || !sent.optBoolean("verified") || !sent.getString("phone").equals(r.body.optString("phone"))) {
                throw new Fail(200, "400", "验证码未验证");
            }
            String phone = sent.getString("phone");
            String secret = phone.substring(0, 3) + "****" + phone.substring(7);
            user.getJSONObject("attrs").put("phone", phone).put("phoneSecret", secret);
            sms.remove(r.body.optString("smsToken"));
            return ok(new JSONObject().put("phoneSecret", secret));
        }
        if (r.is("GET", "frontpage", "ads", "*")) {
            return ok(data.getJSONObject("banners").optJSONArray(r.path[2]) == null ? new JSONArray() : data.getJSONObject("banners").getJSONArray(r.path[2]));
        }
        if (r.is("GET", "courses", "openlessons")) {
            List<String> types = r.query.get("type");
            JSONArray found = new JSONArray();
            for (JSONObject lesson : lessons()) {
                if (types == null || types.contains(lesson.getString("type"))) {
                    found.put(lesson);
                }
            }
            return ok(found);
        }
        if (r.is("GET", "courses", "*", "lessons") || r.is("GET", "courses", "*", "lessons", "*")) {
            // A course's lessons (newest first for order=desc) or one of them, each teacher with
            // whether the user follows them (is a member of their community).
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject lesson : lessons()) {
                for (JSONObject teacher : objects(lesson.getJSONArray("teachers"))) {
                    teacher.put("membership", new JSONObject().put("joined", follows(r.user, teacher.getString("id"))));
                }
                if (r.path[1].equals(lesson.getString("courseId")) && (r.path.length == 3 || r.path[3].equals(lesson.getString("id")))) {
                    found.add(lesson);
                }
            }
            if (r.path.length == 4) {
                if (found.isEmpty()) {
                    throw new Fail(200, "404", "课程不存在");
                }
                return ok(found.get(0));
            }
            if ("desc".equals(r.q("order"))) {
                Collections.reverse(found);
            }
            int offset = r.q("offset", 0);
            return ok(new JSONObject().put("total", found.size())
                    .put("list", new JSONArray(found.subList(Math.min(offset, found.size()), Math.min(found.size(), offset + r.q("limit", 10))))));
        }
        if (r.is("POST", "courses", "*", "view-histories")) {
            viewed.computeIfAbsent(need(r), k -> new LinkedHashSet<>()).add(Long.valueOf(r.path[1]));
            return ok("");
        }
        if (r.is("GET", "lessons", "openClass", "*")) {
            // living: the teacher's open lesson on air; coming: the next one to start.
            String wanted = r.path[2].equals("living") ? "LIVE" : "NUSTART";
            for (JSONObject lesson : lessons()) {
                if (lesson.getJSONObject("teacher").getString("id").equals(r.q("teacher-id"))
                        && "OPEN".equals(lesson.getString("type")) && wanted.equals(lesson.getString("broadcastStatus"))) {
                    return ok(lesson);
                }
            }
            return new JSONObject().put("ret", "404").put("msg", "暂无课程");
        }
        if (r.is("GET", "communities")) {
            List<JSONObject> all = objects(data.getJSONArray("communities"));
            int offset = r.q("offset", 0);
            JSONArray page = new JSONArray();
            for (int i = offset; i < Math.min(all.size(), offset + r.q("limit", 10)); i++) {
                page.put(community(all.get(i), r.user));
            }
            return ok(new JSONObject().put("total", all.size()).put("list", page));
        }
        if (r.is("GET", "communities", "*")) {
            for (JSONObject c : objects(data.getJSONArray("communities"))) {
                if (c.getString("id").equals(r.path[1])) {
                    return ok(community(c, r.user));
                }
            }
            throw new Fail(200, "404", "社区不存在");
        }
        if (r.is("GET", "bzcj-feeds")) {
            List<String> types = r.query.get("types");
            long before = r.q("timestamp") == null || r.q("timestamp").isEmpty() ? 0 : Long.parseLong(r.q("timestamp"));
            List<JSONObject> matching = new ArrayList<>();
            for (JSONObject a : objects(data.getJSONArray("articles"))) {
                // no teacher, or an empty one (the "all" chooser entry), means every teacher
                if ((r.q("teacherId") == null || r.q("teacherId").isEmpty() || a.getString("teacher").equals(r.q("teacherId")))
                        && (types == null || types.contains(a.getString("type")))) {
                    matching.add(a);
                }
            }
            matching.sort(Comparator.comparingInt((JSONObject a) -> a.optInt("minutes")).reversed());
            JSONArray page = new JSONArray();
            for (JSONObject a : matching) {
                long time = at(a.getInt("minutes"));
                if ((before <= 0 || time < before) && page.length() < r.q("limit", 15)) {
                    page.put(new JSONObject().put("id", "feed-" + a.getInt("id")).put("type", a.getString("type"))
                            .put("timestamp", time).put("body", article(a, r.user)));
                }
            }
            return ok(new JSONObject().put("total", matching.size()).put("list", page));
        }
        if (r.is("GET", "*", "*") && r.path[0].matches("articles?")) {
            return ok(article(articleById(r.path[1]), r.user));
        }
        if (r.is("POST", "likes") || r.is("DELETE", "likes")) {
            String user = need(r);
            boolean like = r.method.equals("POST");
            String key = like ? r.body.optString("objectType") + "/" + r.body.optString("objectId") : r.q("objectType") + "/" + r.q("objectId");
            Set<String> fans = likes.computeIfAbsent(key, k -> new HashSet<>());
            if (like) {
                fans.add(user);
            } else {
                fans.remove(user);
            }
            return ok(new JSONObject().put("liked", like));
        }
        if (r.is("GET", "comments", "*", "*")) {
            long before = r.q("timestamp") == null ? 0 : Long.parseLong(r.q("timestamp"));
            List<JSONObject> all = new ArrayList<>(comments(r.path[1] + "/" + r.path[2]));
            all.sort(Comparator.comparingLong((JSONObject c) -> c.optLong("createTime")).reversed());
            JSONArray page = new JSONArray();
            for (JSONObject c : all) {
                if ((before <= 0 || c.getLong("createTime") < before) && page.length() < r.q("limit", 10)) {
                    page.put(c);
                }
            }
            return ok(page);
        }
        if (r.is("POST", "comments", "*", "*")) {
            JSONObject comment = comment(need(r), r.body.getString("content"), System.currentTimeMillis());
            long replyTo = r.body.optLong("replyTo");
            List<JSONObject> list = comments(r.path[1] + "/" + r.path[2]);
            if (replyTo == 0) {
                list.add(comment);
                return ok(comment);
            }
            for (JSONObject c : list) {
                JSONArray replies = c.getJSONArray("replies");
                for (int i = -1; i < replies.length(); i++) {
                    JSONObject target = i < 0 ? c : replies.getJSONObject(i);
                    if (target.getLong("id") == replyTo) {
                        replies.put(comment.put("replyToAuthor", target.get("author")));
                        return ok(comment);
                    }
                }
            }
            throw new Fail(200, "404", "评论不存在");
        }
        if (r.is("GET", "my-favorite-stocks")) {
            List<JSONObject> all = new ArrayList<>();
            for (Map.Entry<String, JSONObject> e : favorites(need(r)).entrySet()) {
                all.add(new JSONObject(e.getValue().toString()).put("stock", stock(e.getKey())));
            }
            // Pinned ones first, the latest pinned on top; then the latest added first.
            all.sort(Comparator.comparingInt((JSONObject f) -> -f.optInt("topStatus"))
                    .thenComparingLong(f -> -f.optLong(f.optInt("topStatus") == 1 ? "pinned" : "priority")));
            int offset = r.q("offset", 0);
            JSONArray page = new JSONArray();
            for (int i = offset; i < Math.min(all.size(), offset + r.q("limit", 10)); i++) {
                page.put(all.get(i));
            }
            return ok(new JSONObject().put("total", all.size()).put("list", page));
        }
        if (r.is("POST", "my-favorite-stocks")) {
            String id = r.q("stockId");
            stock(id);
            Map<String, JSONObject> mine = favorites(need(r));
            if (!mine.containsKey(id)) {
                mine.put(id, favorite(String.valueOf(System.currentTimeMillis())));
            }
            return ok("");
        }
        if (r.is("DELETE", "my-favorite-stocks")) {
            Map<String, JSONObject> mine = favorites(need(r));
            for (String id : r.query.getOrDefault("stockId", Collections.emptyList())) {
                mine.remove(id);
            }
            return ok("");
        }
        if (r.is("POST", "my-favorite-stocks", "top-setting") || r.is("DELETE", "my-favorite-stocks", "top-setting")) {
            JSONObject favorite = favorites(need(r)).get(r.q("stockId"));
            if (favorite == null) {
                throw new Fail(200, "404", "未添加自选");
            }
            favorite.put("topStatus", r.method.equals("POST") ? 1 : 0).put("pinned", ++lastId).put("updateTime", String.valueOf(System.currentTimeMillis()));
            return ok("");
        }
        if (r.is("GET", "stocks")) {
            // stocks (not sectors) whose id or name holds the words, in any case
            String q = r.q("q") == null ? "" : r.q("q").trim().toUpperCase();
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject s : objects(data.getJSONArray("stocks"))) {
                if (s.getString("id").contains(".") && !q.isEmpty() && (s.getString("id").contains(q) || s.getString("name").contains(q))) {
                    found.add(stock(s.getString("id")));
                }
            }
            int offset = r.q("offset", 0);
            return ok(new JSONObject().put("total", found.size())
                    .put("list", new JSONArray(found.subList(Math.min(offset, found.size()), Math.min(found.size(), offset + r.q("limit", 10))))));
        }
        if (r.is("GET", "teachers", "*", "invest-themes", "recently-published")) {
            JSONObject latest = null;
            for (JSONObject line : objects(data.getJSONArray("mainLines"))) {
                if (line.getString("teacher").equals(r.path[1]) && (latest == null || line.getInt("minutes") > latest.getInt("minutes"))) {
                    latest = line;
                }
            }
            if (latest == null) {
                throw new Fail(200, "404", "暂无投资主线");
            }
            return ok(mainLine(latest, r.user));
        }
        if (r.is("GET", "invest-themes", "*", "reports", "*")) {
            for (JSONObject line : objects(data.getJSONArray("mainLines"))) {
                if (line.getString("id").equals(r.path[1]) && list(line.getJSONArray("reports")).contains(Integer.valueOf(r.path[3]))) {
                    return ok(report(line, Integer.parseInt(r.path[3]), r.user));
                }
            }
            throw new Fail(200, "404", "报告不存在");
        }
        if (r.is("GET", "my-permissions")) {
            return ok(new JSONArray(permissions().getOrDefault(need(r), Collections.emptySet())));
        }
        if (r.is("GET", "complaints", "all-reasons")) {
            List<JSONObject> reasons = objects(data.getJSONArray("complaintReasons"));
            reasons.sort(Comparator.comparingInt((JSONObject c) -> c.optInt("priority")).reversed());
            return ok(new JSONArray(reasons));
        }
        if (r.is("POST", "complaints")) {
            boolean known = false;
            for (JSONObject reason : objects(data.getJSONArray("complaintReasons"))) {
                known |= reason.getInt("id") == r.body.optInt("reasonId");
            }
            if (!known || r.body.optString("description").trim().isEmpty()) {
                throw new Fail(200, "400", "请选择举报类型并填写描述");
            }
            complaints.add(new JSONObject(r.body.toString()).put("id", complaints.size() + 1).put("userId", r.user == null ? JSONObject.NULL : r.user));
            return ok(new JSONObject().put("id", complaints.size()));
        }
        if (r.is("GET", "configs", "wechat-add-contact-method", "*")) {
            return ok(new JSONObject().put("data", new JSONObject().put("method", data.getJSONObject("wechat").getString("method"))));
        }
        if (r.is("GET", "my-sales")) {
            String user = need(r);
            for (JSONObject sales : objects(data.getJSONArray("sales"))) {
                if (list(sales.getJSONArray("users")).contains(user)) {
                    JSONObject info = new JSONObject(sales.toString());
                    info.remove("users");
                    return ok(info);
                }
            }
            throw new Fail(200, "404", "暂无专属客服");
        }
        if (r.is("POST", "user-activities")) {
            activities.add(new JSONObject(r.body.toString()).put("userId", need(r)).put("time", System.currentTimeMillis()));
            return ok(String.valueOf(activities.size()));
        }
        throw new Fail(404, "404", "not found");
    }

    private String need(Req r) {
        if (r.user == null) {
            throw new Fail(401, "401", "登录已过期，请重新登录");
        }
        return r.user;
    }

    private static JSONObject ok(Object info) throws JSONException {
        return new JSONObject().put("ret", "0").put("msg", "").put("info", info);
    }

    private JSONObject auth(JSONObject user, String loginType) throws JSONException {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getString("id"));
        return new JSONObject().put("id", token).put("nickname", user.getString("nickname")).put("avatar", avatar(user))
                .put("type", user.getString("type")).put("loginType", loginType).put("loginTime", System.currentTimeMillis());
    }

    private JSONObject me(String id) throws JSONException {
        JSONObject me = publicUser(id);
        boolean joined = false;
        for (JSONObject c : objects(data.getJSONArray("communities"))) {
            joined |= list(c.getJSONArray("members")).contains(id);
        }
        return me.put("membership", new JSONObject().put("joined", joined));
    }

    private JSONObject publicUser(String id) throws JSONException {
        JSONObject user = users.get(id);
        return new JSONObject().put("id", id).put("nickname", user.getString("nickname")).put("avatar", avatar(user))
                .put("type", user.getString("type")).put("attrs", new JSONObject(user.getJSONObject("attrs").toString()));
    }

    private static String avatar(JSONObject user) throws JSONException {
        return "http://127.0.0.1:18080/web/img/avatar-" + user.getString("id") + ".png";
    }

    private long at(int minutes) {
        return base + minutes * 60000L;
    }

    private List<JSONObject> lessons() throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JSONObject l : objects(data.getJSONArray("lessons"))) {
            long start = at(l.getInt("start"));
            long end = start + l.getInt("minutes") * 60000L;
            String status = now < start ? "NUSTART" : now < end ? "LIVE" : "RECORD";
            found.add(new JSONObject().put("id", l.getLong("id")).put("courseId", l.getLong("courseId")).put("name", l.getString("name"))
                    .put("type", l.getString("type")).put("roomid", l.getString("roomid")).put("startTime", start)
                    .put("broadcastStatus", status).put("teacher", publicUser(l.getString("teacher")))
                    .put("videoUrl", status.equals("RECORD") ? "http://127.0.0.1:18080/web/video/lesson-" + l.getLong("id") + ".mp4" : null)
                    .put("teachers", new JSONArray().put(publicUser(l.getString("teacher")))));
        }
        found.sort(Comparator.comparingLong(l -> l.optLong("startTime")));
        return found;
    }

    private boolean follows(String user, String teacher) throws JSONException {
        for (JSONObject c : objects(data.getJSONArray("communities"))) {
            if (c.getString("owner").equals(teacher) && list(c.getJSONArray("members")).contains(user)) {
                return true;
            }
        }
        return false;
    }

    /** A picture for any name: a solid 360x480 PNG in a colour of its own. */
    private static byte[] image(String name) throws IOException {
        BufferedImage image = new BufferedImage(360, 480, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), name.hashCode() & 0x7f7f7f | 0x404040);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** A voice message for any name: two seconds of a 440 Hz tone, 8 kHz 8-bit mono WAV. */
    private static final byte[] WAV = wav();

    private static byte[] wav() {
        ByteBuffer wav = ByteBuffer.allocate(44 + 16000).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + 16000).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(16000);
        for (int i = 0; i < 16000; i++) {
            wav.put((byte) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        }
        return wav.array();
    }

    private JSONObject community(JSONObject c, String user) throws JSONException {
        List<Object> members = list(c.getJSONArray("members"));
        return new JSONObject().put("id", c.getString("id")).put("owner", publicUser(c.getString("owner")))
                .put("membership", new JSONObject().put("joined", members.contains(user)))
                .put("metrics", new JSONObject().put("memberCount", c.getInt("memberCount") + members.size()))
                .put("serviceRank", c.getString("serviceRank"));
    }

    private JSONObject articleById(String id) throws JSONException {
        for (JSONObject a : objects(data.getJSONArray("articles"))) {
            if (String.valueOf(a.getInt("id")).equals(id)) {
                return a;
            }
        }
        throw new Fail(200, "404", "文章不存在");
    }

    private JSONObject article(JSONObject a, String user) throws JSONException {
        String key = "article/" + a.getInt("id");
        Set<String> fans = likes.getOrDefault(key, Collections.emptySet());
        int commentCount = 0;
        for (JSONObject c : comments(key)) {
            commentCount += 1 + c.getJSONArray("replies").length();
        }
        JSONObject teacher = publicUser(a.getString("teacher"));
        return new JSONObject().put("id", a.getLong("id")).put("title", a.getString("title")).put("summary", a.getString("summary"))
                .put("content", a.getString("content")).put("img", "http://127.0.0.1:18080/web/img/article-" + a.getInt("id") + ".png")
                .put("publishTime", at(a.getInt("minutes"))).put("author", teacher).put("teacher", teacher)
                .put("like", new JSONObject().put("liked", fans.contains(user)))
                .put("metrics", new JSONObject().put("likeCount", a.getInt("likes") + fans.size()).put("commentCount", commentCount));
    }

    private JSONObject comment(String author, String content, long time) throws JSONException {
        return new JSONObject().put("id", ++lastId).put("author", publicUser(author)).put("content", content)
                .put("createTime", time).put("replies", new JSONArray());
    }

    private List<JSONObject> comments(String subject) {
        return comments.computeIfAbsent(subject, k -> new ArrayList<>());
    }

    /** The AI diagnosis figures: diagnoses made today and ever, and the star stocks. */
    private Object diagnosis(String method) throws JSONException {
        JSONObject d = data.getJSONObject("diagnosis");
        List<JSONObject> done = objects(d.getJSONArray("done"));
        switch (method) {
            case "PerspectiveService.getToday":
                LocalDate today = LocalDate.now();
                long count = done.stream().filter(x -> Instant.ofEpochMilli(at(x.optInt("minutes"))).atZone(ZoneId.systemDefault()).toLocalDate().equals(today)).count();
                return String.valueOf(count);
            case "PerspectiveService.getTotal":
                return String.valueOf(d.getLong("before") + done.size());
            case "PerspectiveService.getStar":
                return d.getJSONArray("star");
            default:
                throw new Fail(404, "404", "not found");
        }
    }

    /** A new favourite entry, added (and last updated) at time, below the ones before it. */
    private JSONObject favorite(String time) throws JSONException {
        return new JSONObject().put("priority", ++lastId).put("topStatus", 0).put("createTime", time).put("updateTime", time);
    }

    private Map<String, JSONObject> favorites(String user) {
        return favorites.computeIfAbsent(user, k -> new LinkedHashMap<>());
    }

    private JSONObject stock(String id) throws JSONException {
        for (JSONObject s : objects(data.getJSONArray("stocks"))) {
            if (s.getString("id").equals(id)) {
                int dot = id.indexOf('.');
                return new JSONObject().put("id", id).put("name", s.getString("name"))
                        .put("market", dot < 0 ? "BK" : id.substring(0, dot)).put("code", id.substring(dot + 1));
            }
        }
        throw new Fail(200, "404", "股票不存在");
    }

    private boolean holds(String user, JSONObject line) throws JSONException {
        return user != null && permissions().getOrDefault(user, Collections.emptySet()).contains(line.getString("permission"));
    }

    private JSONObject mainLine(JSONObject line, String user) throws JSONException {
        JSONArray stocks = new JSONArray();
        JSONArray blocks = new JSONArray();
        for (Object id : list(line.getJSONArray("stocks"))) {
            stocks.put(stock((String) id));
        }
        for (Object id : list(line.getJSONArray("blocks"))) {
            blocks.put(stock((String) id));
        }
        List<Object> reports = list(line.getJSONArray("reports"));
        return new JSONObject().put("id", line.getLong("id")).put("courseId", line.getLong("courseId"))
                .put("reportId", reports.get(reports.size() - 1)).put("title", line.getString("title"))
                .put("price", line.getDouble("price")).put("coverImage", line.getString("coverImage"))
                .put("summary", line.getString("summary")).put("stocks", stocks).put("blocks", blocks)
                .put("viewable", new JSONObject().put("viewable", holds(user, line)).put("free", false))
                .put("author", publicUser(line.getString("teacher")));
    }

    private JSONObject report(JSONObject line, int id, String user) throws JSONException {
        for (JSONObject report : objects(data.getJSONArray("reports"))) {
            if (report.getInt("id") == id) {
                boolean free = report.getBoolean("free");
                boolean viewable = free || holds(user, line);
                // The paid part is withheld from those who may not view it.
                return new JSONObject().put("id", id).put("investThemeId", line.getLong("id")).put("courseId", line.getLong("courseId"))
                        .put("title", report.getString("title")).put("type", report.getString("type"))
                        .put("summary", report.getString("summary")).put("freeImages", report.getJSONArray("freeImages"))
                        .put("nonfreeImages", viewable ? report.getJSONArray("nonfreeImages") : new JSONArray())
                        .put("viewable", new JSONObject().put("viewable", viewable).put("free", free));
            }
        }
        throw new Fail(200, "404", "报告不存在");
    }

    private static List<JSONObject> objects(JSONArray array) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            found.add(array.getJSONObject(i));
        }
        return found;
    }

    private static List<Object> list(JSONArray array) throws JSONException {
        List<Object> found = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            found.add(array.get(i));
        }
        return found;
    }

    private static List<String> keys(JSONObject object) {
        List<String> found = new ArrayList<>();
        object.keys().forEachRemaining(found::add);
        return found;
    }
}
