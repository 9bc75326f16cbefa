// Stand-in for the app's API server (the real one can't be had): a small HTTP server on 127.0.0.1
// that keeps its data in memory and does the work of each api name the app's models call. A model
// POSTs its params (api_key, api_target, api_token, api_input) to <address>/<api name>; the reply
// is the JSON that the app's Protocol response classes parse. What only the shop's staff create is
// read at the start from a data file (stubs/apiserver/data.json, or -Dapiserver.data=<path>).
// The api names and their work: APIS; this class has the home ones and the upload, MemberApis the
// member and settings ones, and a class per area the others (FeedApis, MienApis, TrialApis,
// CommunityApis, CentreApis, ShopApis). What two areas share is kept here.
package apiserver;

import com.braneza.liujialing.Protocol.*;
import com.external.activeandroid.DataBaseModel;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class ApiServer {
    /** One api name's work: reads the call, returns the reply; throwing ApiError makes an error reply. */
    public interface Api {
        JSONObject call(Call call) throws Exception;
    }

    /** An error reply: its result code and resultMessage. */
    public static class ApiError extends Exception {
        final long code;

        public ApiError(long code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A file sent in a multipart request. */
    public record Upload(String name, byte[] data) {}

    /** One request: its form fields (api_input among them), its files and the Host it was sent to. */
    public static class Call {
        public final Map<String, String> fields = new HashMap<>();
        public final Map<String, Upload> files = new LinkedHashMap<>();
        public String host;

        /** Fills the api's *Request Protocol object from api_input. */
        public <T extends DataBaseModel> T input(T request) throws JSONException {
            request.fromJson(new JSONObject(fields.getOrDefault("api_input", "{}")));
            return request;
        }

        /** The user of api_token, or null. */
        public Member member() {
            return tokens.get(fields.getOrDefault("api_token", ""));
        }

        /** The user of api_token; a call without a valid one is refused. */
        public Member user() throws ApiError {
            Member m = member();
            if (m == null) throw new ApiError(SESSION_EXPIRED, "请先登录");
            return m;
        }
    }

    /** A registered user: the USER the app sees, and what only the server knows. */
    public static class Member {
        public final USER user = new USER();
        public String password;
        public int push = 1;
        /** Newest first. */
        public final List<SCORE_HISTORY> scores = new ArrayList<>();
        /** The user's favourites, newest first: a feed, or a FEED holding only the activity or product. */
        public final List<FEED> favs = new ArrayList<>();
        /** Messages to the user, newest first: replies to the user's comments, sign-ups and their answers. */
        public final List<REPLY_MESSAGE> replies = new ArrayList<>();
        public final List<APPLY_MESSAGE> applies = new ArrayList<>();
        public final List<ADDRESS> addresses = new ArrayList<>();
        /** The user's trial orders, newest first, and the address each order goes to (by order_id). */
        public final List<TRIAL_ORDER> trialOrders = new ArrayList<>();
        public final Map<String, ADDRESS> orderAddresses = new HashMap<>();
        /** The activities the user signed up for, newest first. */
        public final List<ACTIVITY> joined = new ArrayList<>();
    }

    record Sms(String code, long at) {}

    public static final long OK = ENUM_ERROR_CODE.OK.value();
    public static final long SESSION_EXPIRED = ENUM_ERROR_CODE.SESSION_EXPIRED.value();
    /** The refusal the callers don't tell apart (wrong password, unknown phone, empty field...). */
    public static final long REFUSED = ENUM_ERROR_CODE.UNKNOWN_ERROR.value();
    // Codes RegisterActivity and PersonalDataSetActivity tell apart.
    public static final long SMS_PHONE_TAKEN = 969905920L, PHONE_TAKEN = 934105104L,
            CODE_EXPIRED = 949702101L, CODE_WRONG = 949702102L, NICKNAME_TAKEN = 969905924L;
    static final long CODE_LIFETIME = 30 * 60 * 1000L;
    private static final String[] LEVEL_NAMES = {"新粉", "铁粉", "挚粉", "骨灰粉", "超级粉"};
    public static final String UPLOAD = "cfiles/upload/realsave";

    /** The api names, each with its work (a class per area adds its own, as MemberApis.addTo does). */
    public static final Map<String, Api> APIS = new HashMap<>();

    static {
        MemberApis.addTo(APIS);
        FeedApis.addTo(APIS);
        MienApis.addTo(APIS);
        TrialApis.addTo(APIS);
        CommunityApis.addTo(APIS);
        CentreApis.addTo(APIS);
        ShopApis.addTo(APIS);
        APIS.put("com_cmall_newscenter_api_InforMationFeedApi", ApiServer::homeFeed);
        APIS.put("com_cmall_newscenter_api_AdvertisementBannerApi", ApiServer::banners);
        APIS.put(UPLOAD, ApiServer::upload);
    }

    // The data, fresh at each start. Staff's: data (the whole file), banners, columns, their feeds.
    public static JSONObject data = new JSONObject();
    public static final Map<Integer, List<BANNER>> banners = new HashMap<>();
    public static final List<COLUMN> columns = new ArrayList<>();
    public static final Map<String, List<FEED>> columnFeeds = new HashMap<>();
    // Users' (and staff's) feeds together; the home feed shows them newest first.
    public static final List<FEED> feeds = new ArrayList<>();
    // The trial products, from the data file: the brand tab lists them, users apply for them with points.
    public static final List<TRIAL_PRODUCT> trials = new ArrayList<>();
    // The community's activities, newest first.
    public static final List<ACTIVITY> activities = new ArrayList<>();
    public static final Map<String, Member> members = new LinkedHashMap<>(); // by phone
    // The group (ENUM_USER_GROUP) of a phone that is not a plain member: the data file's "groups", or setGroup.
    static final Map<String, Long> groups = new HashMap<>();
    public static final Map<String, Member> tokens = new HashMap<>();
    public static final List<JSONObject> feedbacks = new ArrayList<>();
    static final Map<String, Sms> codes = new HashMap<>();
    private static final Map<String, byte[]> files = new HashMap<>();
    private static HttpServer server;
    private static String address;

    /** Starts the stand-in on 127.0.0.1:port (0: any free port) with fresh data; returns its port. */
    public static int start(int port) throws IOException, JSONException {
        stop();
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        synchronized (ApiServer.class) {
            address = "http://127.0.0.1:" + s.getAddress().getPort() + "/";
            for (Map<?, ?> m : List.of(banners, columnFeeds, members, tokens, codes, files, groups)) m.clear();
            for (List<?> l : List.of(columns, feeds, feedbacks, trials, activities)) l.clear();
            FeedApis.clear();
            CentreApis.reset();
            load(System.getProperty("apiserver.data", "stubs/apiserver/data.json"));
            ShopApis.load();
            s.createContext("/", ApiServer::exchange);
            s.start();
            server = s;
        }
        log("listening at " + address);
        return s.getAddress().getPort();
    }

    /** Stops it (outside the lock: HttpServer.stop waits for a call in progress, which may wait for the lock). */
    public static void stop() {
        HttpServer s;
        synchronized (ApiServer.class) {
            s = server;
            server = null;
        }
        if (s != null) s.stop(0);
    }

    /** The running stand-in's address, e.g. "http://127.0.0.1:8780/". */
    public static synchronized String address() {
        return address;
    }

    /** The SMS code last issued to the phone and not used yet, or null (a tester's look at the SMS). */
    public static synchronized String lastCode(String phone) {
        Sms sms = codes.get(phone);
        return sms == null ? null : sms.code;
    }

    /** Puts the phone's user (now or when it registers) in a group of ENUM_USER_GROUP: the staff's doing, never the app's. */
    public static synchronized void setGroup(String phone, long group) {
        groups.put(phone, group);
        if (members.containsKey(phone)) members.get(phone).user.group = group;
    }

    /** Starts it on port 8780 (or the first argument) and keeps running. */
    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8780);
        Thread.currentThread().join();
    }

    private static void load(String path) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), UTF_8).replace("${server}", address));
        JSONArray list = data.optJSONArray("banners");
        for (int i = 0; list != null && i < list.length(); i++) {
            BANNER banner = new BANNER();
            banner.fromJson(list.getJSONObject(i));
            banners.computeIfAbsent(list.getJSONObject(i).optInt("location"), k -> new ArrayList<>()).add(banner);
        }
        list = data.optJSONArray("columns");
        for (int i = 0; list != null && i < list.length(); i++) {
            COLUMN column = new COLUMN();
            column.fromJson(list.getJSONObject(i));
            columns.add(column);
            JSONArray items = list.getJSONObject(i).optJSONArray("feeds");
            for (int j = 0; items != null && j < items.length(); j++) {
                FEED feed = new FEED();
                feed.fromJson(items.getJSONObject(j));
                columnFeeds.computeIfAbsent(column.id, k -> new ArrayList<>()).add(feed);
                feeds.add(feed);
            }
        }
        list = data.optJSONArray("trial_products");
        for (int i = 0; list != null && i < list.length(); i++) {
            TRIAL_PRODUCT trial = new TRIAL_PRODUCT();
            trial.fromJson(list.getJSONObject(i));
            trials.add(trial);
        }
        JSONObject byPhone = data.optJSONObject("groups"); // phone: "ORGANIZER" or "ADMIN"
        for (Iterator<String> it = byPhone == null ? Collections.emptyIterator() : byPhone.keys(); it.hasNext(); ) {
            String phone = it.next();
            groups.put(phone, ENUM_USER_GROUP.valueOf(byPhone.getString(phone)).value());
        }
    }

    private static void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        String type = "application/json; charset=UTF-8";
        int status = 200;
        byte[] body;
        try {
            if ("GET".equals(ex.getRequestMethod())) {
                type = path.startsWith("img/") ? "image/png" : URLConnection.guessContentTypeFromName(path);
                body = path.startsWith("img/") ? placeholder(path) : file(path.replaceFirst("^files/", ""));
            } else {
                Call call = read(ex);
                call.host = ex.getRequestHeaders().getFirst("Host");
                JSONObject reply = answer(path, call);
                body = reply == null ? null : reply.toString().getBytes(UTF_8);
            }
            if (body == null) {
                status = 404;
                type = "application/json; charset=UTF-8";
                body = ("{\"resultCode\":" + REFUSED + ",\"resultMessage\":\"no such api or file: " + path + "\"}").getBytes(UTF_8);
                log("404 " + path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = String.valueOf(e).getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** Runs the api's work; null when there is no such api. */
    private static synchronized JSONObject answer(String name, Call call) throws Exception {
        Api api = APIS.get(name);
        if (api == null) return null;
        try {
            JSONObject reply = api.call(call);
            if (reply.optLong("resultCode") == 0) reply.put("resultCode", OK);
            log(name + " -> " + reply.optLong("resultCode"));
            return reply;
        } catch (ApiError e) {
            log(name + " -> " + e.code + " " + e.getMessage());
            return new JSONObject().put("resultCode", e.code).put("resultMessage", e.getMessage());
        }
    }

    /** Reads a form-urlencoded or multipart/form-data body. */
    private static Call read(HttpExchange ex) throws IOException {
        Call call = new Call();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(ex.getRequestBody().readAllBytes(), ISO_8859_1); // a char per byte
        if (type.startsWith("multipart/form-data")) {
            Pattern name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");
            for (String part : body.split(Pattern.quote("--" + type.replaceFirst(".*boundary=", "")))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher m = name.matcher(head < 0 ? "" : part.substring(0, head));
                if (!m.find()) continue;
                byte[] content = part.substring(head + 4, part.length() - 2).getBytes(ISO_8859_1);
                if (m.group(3) != null) call.files.put(m.group(1), new Upload(m.group(3), content));
                else call.fields.put(m.group(1), new String(content, UTF_8));
            }
        } else {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) call.fields.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return call;
    }

    private static synchronized byte[] file(String name) {
        return files.get(name);
    }

    /** A plain picture in a colour of its own, for the data file's images. */
    private static byte[] placeholder(String name) throws IOException {
        BufferedImage image = new BufferedImage(640, 320, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.3f, 0.95f));
        g.fillRect(0, 0, 640, 320);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    public static void log(String line) {
        System.out.println("[apiserver] " + line);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** One page: PAGING.offset counts pages of PAGING.limit items (the models send it so). */
    public static <T> ArrayList<T> page(List<T> all, PAGING paging, PAGED paged) {
        int limit = paging == null || paging.limit <= 0 ? 10 : paging.limit;
        int from = Math.min(all.size(), (paging == null ? 0 : Math.max(0, paging.offset)) * limit);
        int to = Math.min(all.size(), from + limit);
        paged.total = all.size();
        paged.count = to - from;
        paged.more = to < all.size() ? 1 : 0;
        return new ArrayList<>(all.subList(from, to));
    }

    public static Member member(String phone) throws ApiError {
        Member m = members.get(phone.trim());
        if (m == null) throw new ApiError(REFUSED, "该手机号未注册");
        return m;
    }

    /** Adds points (negative to take) to the user's score and history. */
    public static void addScore(Member m, int points, String action, String target) {
        m.user.score += points;
        int level = Math.min(LEVEL_NAMES.length, 1 + m.user.score / 100);
        m.user.level = com.ZalteZa.Utils.Utils.TOLevel(level); // the level code the app reads with Utils.getLevel
        m.user.level_name = LEVEL_NAMES[level - 1];
        SCORE_HISTORY entry = new SCORE_HISTORY();
        entry.score = (points > 0 ? "+" : "") + points;
        entry.action = action;
        entry.target = target;
        entry.created_at = now();
        m.scores.add(0, entry);
    }

    public static SCORED scored(Member m) {
        SCORED scored = new SCORED();
        scored.score = m.user.score;
        scored.level = com.ZalteZa.Utils.Utils.getLevel(m.user.level);
        scored.level_name = m.user.level_name;
        scored.score_unit = m.user.score_unit;
        return scored;
    }

    /**
     * Makes `reply` (m's new comment) answer `answered` as CommentListAdapter shows a reply: `reply`
     * is its writer, `user` the author of the comment it answers, who gets it as a REPLY_MESSAGE
     * (unless it is m's own) of the feed or activity `url`, reply_type its ENUM_URL_TYPE.
     */
    public static void reply(COMMENT answered, COMMENT reply, Member m, String url, int type) {
        USER author = answered.reply == null || answered.reply.member_code == null ? answered.user : answered.reply;
        reply.reply = m.user;
        reply.user = author;
        REPLY_MESSAGE message = new REPLY_MESSAGE();
        message.id = reply.id;
        message.url = url;
        message.reply_type = type;
        message.orig_comment = answered.text;
        message.text = reply.text;
        message.created_at = reply.created_at;
        message.reply = m.user;
        message.user = author;
        for (Member x : members.values()) if (x.user == author && x != m) x.replies.add(0, message);
    }

    /** Refuses a code not issued to the phone, wrong or too old. */
    static void checkCode(String phone, String code) throws ApiError {
        Sms sms = codes.get(phone);
        if (sms == null || System.currentTimeMillis() - sms.at > CODE_LIFETIME) throw new ApiError(CODE_EXPIRED, "验证码已失效，请重新获取");
        if (!sms.code.equals(code.trim())) throw new ApiError(CODE_WRONG, "验证码错误");
    }

    // ---- home ----

    /** Every feed, staff's and users', newest first, as the user sees it. */
    private static JSONObject homeFeed(Call call) throws Exception {
        feeds.sort(Comparator.comparing((FEED f) -> f.created_at).reversed());
        com_cmall_newscenter_api_InforMationFeedApiResponse out = new com_cmall_newscenter_api_InforMationFeedApiResponse();
        out.paged = new PAGED();
        out.feeds = FeedApis.view(page(feeds, call.input(new com_cmall_newscenter_api_InforMationFeedApiRequest()).paging, out.paged), call.member());
        return out.toJson();
    }

    private static JSONObject banners(Call call) throws Exception {
        long location = call.input(new com_cmall_newscenter_api_AdvertisementBannerApiRequest()).location;
        com_cmall_newscenter_api_AdvertisementBannerApiResponse out = new com_cmall_newscenter_api_AdvertisementBannerApiResponse();
        out.banners.addAll(banners.getOrDefault((int) location, List.of()));
        return out.toJson();
    }

    // ---- files ----

    /** Keeps the first file of a multipart request; resultObject is its URL, served back by GET. */
    private static JSONObject upload(Call call) throws Exception {
        if (call.files.isEmpty()) throw new ApiError(REFUSED, "没有收到文件");
        Upload upload = call.files.values().iterator().next();
        String name = (files.size() + 1) + "-" + upload.name().replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(name, upload.data());
        String host = call.host == null ? address : "http://" + call.host + "/";
        return new JSONObject().put("resultMessage", "").put("resultObject", host + "files/" + name);
    }
}
