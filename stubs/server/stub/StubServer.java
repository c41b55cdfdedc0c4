// Stub server: a stand-in for the freight platform's server (api-server/v1, image-server/v1) for the app and its tests.
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * A small working stand-in for the freight platform's server, which can't be had.
 * It answers the app's api host (/api-server/v1/...) and image host (/image-server/v1/...), routing by
 * the request path, over https as www.freight-app.example and over http; the app reaches it through the
 * JVM proxy properties http(s).proxyHost=127.0.0.1 and http(s).proxyPort=<its port> (see Proxy), and
 * trusts its certificate through javax.net.ssl.trustStore=keystore() (password STORE_PASSWORD). State is held in memory, loaded at start from stubs/seed.json (or the
 * system property stub.seed); every call works on that state. Replies are {code, info, data}: 200 on
 * success, 400 with a Chinese info on a refused call. SMS codes are written to System.err.
 * Plain Java + Gson + com.sun.net.httpserver only (it is loaded outside Robolectric's android classes).
 */
public class StubServer {
    static final String API = "/api-server/v1/", IMG = "/image-server/v1/";
    static final String FILES = IMG + "files/", NO_USER = "用户不存在，请重新登录";
    static final String[] ID_ROUTES = {"demand/findById/", "bid/get/", "car/get/", "advert/content/list/",
            "destination/list/", "destination/delete/"};

    static final String HOST = "www.freight-app.example", STORE_PASSWORD = "stub-tls";

    static HttpServer server;                                // http
    static HttpsServer tls;                                  // https, with the key of keystore()
    static Proxy proxy;                                      // the port the app is pointed at
    static File keystore;
    static JsonObject db;                                    // seed lists plus everything the app sent
    static File files;                                       // seeded images and package (stubs/files)
    static final Map<String, byte[]> uploads = new HashMap<>();
    static final Map<String, String> codes = new HashMap<>(); // last SMS code per phone
    static final Set<String> verified = new HashSet<>();      // phones whose code was checked
    static final Random random = new Random();
    static final SimpleDateFormat FMT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    static long seq;

    /** Starts a fresh server with the seed's state on port (0 = a free port) and returns the port. */
    public static synchronized int start(int port) {
        stop();
        try {
            load();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            tls.setHttpsConfigurator(new HttpsConfigurator(context()));
            proxy = new Proxy(port, server.getAddress().getPort(), tls.getAddress().getPort());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        for (HttpServer s : new HttpServer[]{server, tls}) {
            s.createContext("/", StubServer::handle);
            s.start();
        }
        return proxy.socket.getLocalPort();
    }

    /** The file of the TLS key and certificate for HOST, made once per JVM by the JDK's keytool (PKCS12). */
    public static synchronized String keystore() throws IOException, InterruptedException {
        if (keystore == null) {
            File f = File.createTempFile("stub-tls", ".p12");
            f.delete();
            f.deleteOnExit();
            Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-keystore", f.getPath(), "-storetype", "PKCS12", "-storepass", STORE_PASSWORD,
                    "-alias", "stub", "-keyalg", "RSA", "-validity", "3650", "-dname", "CN=" + HOST,
                    "-ext", "SAN=dns:" + HOST).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (p.waitFor() != 0) {
                throw new IOException("keytool could not make " + f);
            }
            keystore = f;
        }
        return keystore.getPath();
    }

    static SSLContext context() throws IOException, GeneralSecurityException, InterruptedException {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore())) {
            keys.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory f = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        f.init(keys, STORE_PASSWORD.toCharArray());
        SSLContext c = SSLContext.getInstance("TLS");   // under Robolectric Conscrypt's, as the JDK's fails with Conscrypt first
        c.init(f.getKeyManagers(), null, null);
        return c;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            tls.stop(0);
            try {
                proxy.close();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server = null;
        }
    }

    /** The last code sent to phone, or null. */
    public static synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    public static void main(String[] args) {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        String store = "";
        try {
            store = keystore();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("StubServer listening on 127.0.0.1:" + port + " (app JVM: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="
                + port + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + port + " -Djavax.net.ssl.trustStore=" + store
                + " -Djavax.net.ssl.trustStorePassword=" + STORE_PASSWORD + " -Djavax.net.ssl.trustStoreType=PKCS12)");
    }

    static void load() throws IOException {
        File seed = new File(System.getProperty("stub.seed", "stubs/seed.json")).getAbsoluteFile();
        try (InputStreamReader in = new InputStreamReader(Files.newInputStream(seed.toPath()), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(in).getAsJsonObject();
        }
        files = new File(seed.getParentFile(), "files");
        uploads.clear();
        codes.clear();
        verified.clear();
        seq = 1560000000000000000L;
        // tender dates are kept relative to today, so the quote count-down always runs
        for (JsonObject t : all("tenders")) {
            JsonObject full = db.getAsJsonObject("shipper").deepCopy();
            merge(full, t);
            full.addProperty("outDate", day(t.get("outDays").getAsInt()) + " 08:00:00");
            full.addProperty("tenderEndTime", day(t.get("endDays").getAsInt()) + " 18:00:00");
            merge(t, full);
        }
        System.err.println("[stub] seed " + seed + " loaded");
    }

    static String day(int days) {
        return FMT.format(new Date(System.currentTimeMillis() + days * 86400000L)).substring(0, 10);
    }

    // ---------------------------------------------------------------- HTTP

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        System.err.println("[stub] " + ex.getRequestMethod() + " " + ex.getRequestURI());
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith(FILES)) {
                serve(ex, path.substring(FILES.length()));
                return;
            }
            JsonObject answer;
            synchronized (StubServer.class) {
                if (path.startsWith(IMG + "image/uploadForApp")) {
                    answer = upload(ex.getRequestHeaders().getFirst("Content-Type"), body);
                } else if (path.startsWith(API)) {
                    answer = api(path.substring(API.length()).replaceAll("^/+", ""), params(ex, body));
                } else {
                    answer = null;
                }
            }
            if (answer == null) {
                send(ex, 404, "application/json;charset=UTF-8", json(reply(404, "接口不存在", null)));
            } else {
                send(ex, 200, "application/json;charset=UTF-8", json(answer));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=UTF-8", json(reply(500, "服务器错误", null)));
        }
    }

    static byte[] json(JsonObject o) {
        return new Gson().toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    // stored uploads first, then the seeded files
    static void serve(HttpExchange ex, String name) throws IOException {
        byte[] data = uploads.get(name);
        File f = new File(files, name);
        if (data == null && !name.contains("..") && f.isFile()) {
            data = Files.readAllBytes(f.toPath());
        }
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".apk")
                ? "application/vnd.android.package-archive" : name.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
        send(ex, 200, type, data);
    }

    /** Query string, then a JSON or form-encoded body, as one object. */
    static JsonObject params(HttpExchange ex, byte[] body) {
        JsonObject p = new JsonObject();
        form(p, ex.getRequestURI().getRawQuery());
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            merge(p, JsonParser.parseString(text).getAsJsonObject());
        } else {
            form(p, text);
        }
        return p;
    }

    static void form(JsonObject p, String query) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            p.addProperty(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
        }
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** image/uploadForApp: stores the multipart field "image" and answers its path. */
    static JsonObject upload(String type, byte[] body) {
        String boundary = type == null || !type.contains("boundary=") ? "" : type.substring(type.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);     // one char per byte
        for (String part : boundary.isEmpty() ? new String[0] : text.split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("name=\"image\"")) continue;
            String name = part.substring(0, head).replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".jpg";
            String content = part.substring(head + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
            String path = "upload/" + next() + ext;
            uploads.put(path, content.getBytes(StandardCharsets.ISO_8859_1));
            return ok(new JsonPrimitive(path));
        }
        return no("请选择上传的图片");
    }

    // ---------------------------------------------------------------- API

    static JsonObject api(String path, JsonObject p) throws ParseException {
        String route = path;
        for (String r : ID_ROUTES) {
            if (path.startsWith(r)) route = r;
        }
        String id = path.substring(route.equals(path) ? path.length() : route.length());
        JsonObject u, o;
        switch (route) {
            case "msg/sms/sendMsg": {
                String phone = s(p, "toMobile");
                if (!phone.matches("1\\d{10}")) return no("手机号格式不正确");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.err.println("[stub] SMS to " + phone + ": 您的验证码是 " + code);
                return ok(null);
            }
            case "msg/sms/checkCode": {
                if (s(p, "code").isEmpty() || !s(p, "code").equals(codes.get(s(p, "toMobile")))) return no("验证码错误");
                verified.add(s(p, "toMobile"));
                return ok(null);
            }
            case "user/register": {
                String phone = s(p, "mobile");
                if (find("users", "userName", phone) != null) return no("该手机号已注册");
                if (!verified.contains(phone)) return no("请先验证手机号");
                String bad = password(s(p, "password"), s(p, "repeatPassword"));
                if (bad != null) return no(bad);
                u = new JsonObject();
                u.addProperty("id", next());
                u.addProperty("userName", phone);
                u.addProperty("phone", phone);
                u.addProperty("password", s(p, "password"));
                u.addProperty("realName", "");
                u.addProperty("userType", "DELIVERY");
                u.addProperty("userSubType", "");
                u.addProperty("status", "UNCONFIRMED");
                u.addProperty("headImage", "");
                u.addProperty("commissioner", s(p, "commissioner"));
                u.addProperty("recentDeviceId", s(p, "recentDeviceId"));
                u.addProperty("recentDeviceType", s(p, "recentDeviceType"));
                u.addProperty("createDate", now());
                db.getAsJsonArray("users").add(u);
                verified.remove(phone);
                return ok(null);
            }
            case "user/login": {
                u = find("users", "userName", s(p, "mobile"));
                if (u == null) return no("该手机号未注册");
                if (!s(u, "password").equals(s(p, "password"))) return no("密码错误");
                if (!s(p, "userType").isEmpty() && !s(p, "userType").equals(s(u, "userType"))) return no("该账号不是承运方账号");
                u.addProperty("recentDeviceId", s(p, "recentDeviceId"));
                u.addProperty("recentDeviceType", s(p, "recentDeviceType"));
                JsonObject d = new JsonObject();
                d.addProperty("id", s(u, "id"));
                d.addProperty("userName", s(u, "userName"));
                d.add("role", role(u));
                return ok(d);
            }
            case "user/role":
                u = find("users", "id", s(p, "id"));
                return u == null ? no(NO_USER) : ok(role(u));
            case "user/password": {
                u = find("users", "id", s(p, "memberId"));
                if (u == null) return no(NO_USER);
                if (!s(u, "password").equals(s(p, "oldPassword"))) return no("原密码错误");
                String bad = password(s(p, "newPassword"), s(p, "repeatPassword"));
                if (bad != null) return no(bad);
                u.addProperty("password", s(p, "newPassword"));
                return ok(null);
            }
            case "user/resetPassword": {
                u = find("users", "userName", s(p, "mobile"));
                if (u == null) return no("该手机号未注册");
                if (s(p, "sms").isEmpty() || !s(p, "sms").equals(codes.get(s(p, "mobile")))) return no("验证码错误");
                String bad = password(s(p, "newPassword"), s(p, "repeatPassword"));
                if (bad != null) return no(bad);
                u.addProperty("password", s(p, "newPassword"));
                return ok(null);
            }
            case "user/updateHeadImage":
                u = find("users", "id", s(p, "userId"));
                if (u == null) return no(NO_USER);
                if (s(p, "headImage").isEmpty()) return no("请选择头像");
                u.addProperty("headImage", s(p, "headImage"));
                return ok(null);
            case "user/apply/logistics":
            case "user/apply/distribution":
            case "user/apply/carowner":
                u = find("users", "id", s(p, "userId"));
                if (u == null) return no(NO_USER);
                for (String k : new String[]{"id", "userId", "userName", "password", "status", "userType", "userSubType"}) {
                    p.remove(k);
                }
                merge(u, p);
                u.addProperty("userType", "DELIVERY");
                u.addProperty("userSubType", route.endsWith("logistics") ? "LOGISTICS"
                        : route.endsWith("distribution") ? "DISTRIBUTION" : "CAR_OWNER");
                u.addProperty("status", "APPLYING");
                return ok(null);

            case "demand/find": {
                List<JsonObject> list = new ArrayList<>();
                JsonArray to = p.has("receiveAddress") && p.get("receiveAddress").isJsonArray()
                        ? p.getAsJsonArray("receiveAddress") : new JsonArray();
                for (JsonObject t : all("tenders")) {
                    if (!same(p, t, "statusFlag") || !place(p, t, "out")) continue;
                    boolean any = to.size() == 0;
                    for (JsonElement e : to) {
                        any |= e.isJsonObject() && place(e.getAsJsonObject(), t, "receive");
                    }
                    if (any) list.add(view(t));
                }
                if (s(p, "sort").equals("out_date")) list.sort(Comparator.comparing(t -> s(t, "outDate")));
                return ok(page(list, p));
            }
            case "demand/findById/":
                o = find("tenders", "tenderId", id);
                return o == null ? no("招标信息不存在") : ok(array(List.of(view(o))));

            case "bid/add": {
                o = find("tenders", "tenderId", s(p, "tenderId"));
                u = find("users", "id", s(p, "userId"));
                if (o == null) return no("招标信息不存在");
                if (u == null) return no(NO_USER);
                if (!"CONFIRMED".equals(s(u, "status"))) return no("账号未认证,无权报价");
                if (!"报价中".equals(s(o, "statusFlag")) || left(o) <= 0) return no("该招标已截止报价");
                if (find("bids", b -> s(b, "tenderId").equals(s(p, "tenderId")) && s(b, "userId").equals(s(p, "userId"))
                        && !"CANCEL".equals(s(b, "bidStatus"))) != null) return no("您已对该招标报价，可在我的报价中修改价格");
                JsonArray cars = p.has("carIdList") && p.get("carIdList").isJsonArray() ? p.getAsJsonArray("carIdList") : new JsonArray();
                if (cars.size() == 0) return no("请至少选择一辆车");
                for (JsonElement c : cars) {
                    JsonObject car = find("cars", "carId", c.getAsString());
                    if (car == null || !s(car, "userId").equals(s(u, "id"))) return no("车辆不存在");
                }
                if (number(s(p, "offerNum")) == null || number(s(p, "offerPrice")) == null) return no("运输量和报价须为数字");
                JsonObject b = new JsonObject();
                b.addProperty("bidId", next());
                for (String k : new String[]{"tenderId", "userId", "userName", "offerNum", "offerPrice", "isInsurance", "createBy"}) {
                    b.addProperty(k, s(p, k));
                }
                b.add("carIdList", cars);
                b.addProperty("carNum", "" + cars.size());
                b.addProperty("bidStatus", "WILL_SELECT");
                b.addProperty("createDate", now());
                db.getAsJsonArray("bids").add(b);
                return ok(null);
            }
            case "bid/find": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject b : all("bids")) {
                    if (s(b, "userId").equals(s(p, "userId"))) list.add(0, bid(b));
                }
                return ok(page(list, p));
            }
            case "bid/get/":
                o = find("bids", "bidId", id);
                return o == null ? no("报价不存在") : ok(array(List.of(bid(o))));
            case "bid/modify": {
                o = find("bids", "bidId", s(p, "bidId"));
                if (o == null) return no("报价不存在");
                if (!"WILL_SELECT".equals(s(o, "bidStatus")) || left(find("tenders", "tenderId", s(o, "tenderId"))) <= 0) {
                    return no("报价已截止，不能修改");
                }
                if (number(s(p, "intentionPrice")) == null) return no("价格须为数字");
                o.addProperty("offerPrice", s(p, "intentionPrice"));
                o.addProperty("updateBy", s(p, "updateBy"));
                o.addProperty("updateDate", now());
                return ok(null);
            }

            case "car/add": {
                u = find("users", "id", s(p, "userId"));
                if (u == null) return no(NO_USER);
                if (s(p, "carCode").isEmpty()) return no("车牌号不能为空");
                if (find("cars", c -> s(c, "userId").equals(s(p, "userId")) && s(c, "carCode").equals(s(p, "carCode"))
                        && "0".equals(s(c, "delFlag"))) != null) return no("该车辆已存在");
                JsonObject c = new JsonObject();
                c.addProperty("carId", next());
                merge(c, p);
                c.addProperty("confirmStatus", "UNCONFIRMED");
                c.addProperty("carPhoto", "");
                c.addProperty("drivingLicensePhoto", "");
                c.addProperty("delFlag", "0");
                c.addProperty("createDate", now());
                db.getAsJsonArray("cars").add(c);
                return ok(null);
            }
            case "car/getList":
                return ok(page(select("cars", c -> s(c, "userId").equals(s(p, "userId")) && same(p, c, "delFlag")), p));
            case "car/findCars":
                return ok(array(select("cars", c -> s(c, "userId").equals(s(p, "userId")) && "0".equals(s(c, "delFlag")))));
            case "car/get/":
                o = find("cars", "carId", id);
                return o == null ? no("车辆不存在") : ok(view(o));
            case "car/update":
                o = find("cars", "carId", s(p, "carId"));
                if (o == null) return no("车辆不存在");
                if (!s(o, "userId").equals(s(p, "userId"))) return no("无权修改该车辆");
                for (String k : new String[]{"carId", "userId", "confirmStatus", "carPhoto", "drivingLicensePhoto", "delFlag"}) {
                    p.remove(k);
                }
                merge(o, p);
                o.addProperty("updateDate", now());
                return ok(null);
            case "car/submit":
                o = find("cars", "carId", s(p, "carId"));
                if (o == null) return no("车辆不存在");
                if (s(p, "drivingLicensePhoto").isEmpty()) return no("请上传行驶证照片");
                if (s(p, "carPhoto").isEmpty()) return no("请上传车辆照片");
                o.addProperty("drivingLicensePhoto", s(p, "drivingLicensePhoto"));
                o.addProperty("carPhoto", s(p, "carPhoto"));
                o.addProperty("confirmStatus", "APPLYING");
                return ok(null);

            case "msg/message/findPage": {
                List<JsonObject> list = select("messages", m -> s(m, "receiveId").equals(s(p, "receiveId")));
                list.sort(Comparator.comparing((JsonObject m) -> s(m, "createDate")).reversed());
                return ok(page(list, p));
            }
            case "advert/content/list/": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject b : select("banners", b -> s(b, "advertId").equals(id))) {
                    list.add(view(b));
                }
                return ok(array(list));
            }
            case "orderRest/selectOrder":
                return ok(page(select("orders", x -> same(p, x, "userId") && status(p, x, "orderStatus")
                        && same(p, x, "orderNum")), p));
            case "orderRest/selectOrderDetails": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject w : all("waybills")) {
                    JsonObject v = waybill(w);
                    if (same(p, v, "userId") && status(p, v, "orderDetailStatus") && same(p, v, "orderId")
                            && same(p, v, "orderDetailsNum")) list.add(v);
                }
                return ok(page(list, p));
            }
            case "location/EntityPointsByTag": {
                o = find("waybills", "orderDetailsNum", s(p, "entityName"));
                String key = "Y".equals(s(p, "tag")) ? "driverPoints" : "Z".equals(s(p, "tag")) ? "carPoints" : null;
                if (o == null) return reply(400, "运单不存在", new JsonArray());
                if (key == null) return reply(400, "定位类型错误", new JsonArray());
                return ok(o.has(key) ? o.get(key) : new JsonArray());
            }
            case "version/latest": {
                JsonObject v = db.getAsJsonObject("version");
                Double code = number(s(p, "versionCode"));
                return ok(v.get("versionCode").getAsInt() > (code == null ? 0 : code) ? v : null);
            }
            case "destination/list/":
                return ok(array(select("destinations", d -> s(d, "userId").equals(id))));
            case "destination/create": {
                if (find("users", "id", s(p, "userId")) == null) return no(NO_USER);
                if (s(p, "startProvince").isEmpty() || s(p, "endProvince").isEmpty()) return no("请选择起点和终点");
                if (select("destinations", d -> s(d, "userId").equals(s(p, "userId"))).size() >= 6) return no("最多添加6条线路");
                JsonObject d = new JsonObject();
                d.addProperty("destinationId", next());
                for (String k : new String[]{"userId", "startProvince", "startCity", "endProvince", "endCity"}) {
                    d.addProperty(k, s(p, k));
                }
                d.addProperty("canDelete", true);
                db.getAsJsonArray("destinations").add(d);
                return ok(d);
            }
            case "destination/delete/":
                o = find("destinations", "destinationId", id);
                if (o == null) return no("线路不存在");
                db.getAsJsonArray("destinations").remove(o);
                return ok(null);
            case "insurance/create": {
                if (s(p, "name").isEmpty()) return no("姓名不能为空");
                if (!s(p, "phone").matches("1\\d{10}")) return no("手机号格式不正确");
                JsonObject i = new JsonObject();
                i.addProperty("id", next());
                merge(i, p);
                i.addProperty("createDate", now());
                db.getAsJsonArray("insurances").add(i);
                return ok(null);
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- views of the state

    /** The user's role: the account without its password, with the image path prefix. */
    static JsonObject role(JsonObject u) {
        JsonObject r = view(u);
        r.remove("password");
        r.addProperty("userId", s(u, "id"));
        return r;
    }

    /** A copy of o that carries imgHeadPath, for screens that join it with a stored image path. */
    static JsonObject view(JsonObject o) {
        JsonObject v = o.deepCopy();
        v.addProperty("imgHeadPath", s(db, "imgHeadPath"));
        return v;
    }

    /** A bid with its tender and cars; sizeUnit is the quantity unit (the tender's weightUnit). */
    static JsonObject bid(JsonObject b) throws ParseException {
        JsonObject t = find("tenders", "tenderId", s(b, "tenderId"));
        JsonObject v = view(t);
        merge(v, b);
        v.addProperty("outDateStr", s(t, "outDate"));
        v.addProperty("tenderWeight", s(t, "goodsWeight"));
        v.addProperty("tenderSize", s(t, "goodsSize"));
        v.addProperty("unit", s(t, "sizeUnit"));
        v.addProperty("sizeUnit", s(t, "weightUnit"));
        v.addProperty("finalTotalPrice", String.valueOf(number(s(b, "offerNum")) * number(s(b, "offerPrice"))));
        v.addProperty("countdown", "WILL_SELECT".equals(s(b, "bidStatus")) ? "" + Math.max(0, left(t)) : "0");
        JsonArray cars = new JsonArray();
        for (JsonElement c : b.getAsJsonArray("carIdList")) {
            JsonObject car = find("cars", "carId", c.getAsString());
            if (car != null) cars.add(car);
        }
        v.add("cars", cars);
        return v;
    }

    /** A waybill with its order's route, dates and owner; the points stay out. */
    static JsonObject waybill(JsonObject w) {
        JsonObject v = find("orders", "id", s(w, "orderId")).deepCopy();
        for (String k : new String[]{"id", "orderStatus", "orderTransStatus", "actualPrice", "actrueCarNum"}) {
            v.remove(k);
        }
        merge(v, w);
        v.remove("driverPoints");
        v.remove("carPoints");
        return v;
    }

    /** One page of list: {list, pages, total, pageNumber, pageSize}; the page is pageNumber or pageNum. */
    static JsonObject page(List<JsonObject> list, JsonObject p) {
        Double size = number(s(p, "pageSize")), no = number(s(p, p.has("pageNumber") ? "pageNumber" : "pageNum"));
        int n = size == null || size < 1 ? 10 : size.intValue(), k = no == null || no < 1 ? 1 : no.intValue();
        JsonObject d = new JsonObject();
        d.add("list", array(list.subList(Math.min(list.size(), (k - 1) * n), Math.min(list.size(), k * n))));
        d.addProperty("pages", (list.size() + n - 1) / n);
        d.addProperty("total", list.size());
        d.addProperty("pageNumber", k);
        d.addProperty("pageSize", n);
        return d;
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject reply(int code, String info, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("info", info);
        r.add("data", data);
        return r;
    }

    static JsonObject ok(JsonElement data) {
        return reply(200, "成功", data);
    }

    static JsonObject no(String info) {
        return reply(400, info, null);
    }

    static String password(String pwd, String again) {
        if (pwd.length() < 6 || pwd.length() > 20) return "密码长度6-20位";
        return pwd.equals(again) ? null : "两次输入的密码不一致";
    }

    /** Field k of o as text, "" when absent or null. */
    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Double number(String s) {
        try {
            return Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A filter key that is empty or missing matches everything. */
    static boolean same(JsonObject p, JsonObject o, String k) {
        return s(p, k).isEmpty() || s(p, k).equals(s(o, k));
    }

    /** Status filter: empty or "0" is all. */
    static boolean status(JsonObject p, JsonObject o, String k) {
        return s(p, k).equals("0") || same(p, o, k);
    }

    /** Each filled place of p (pre+Province/City/County) names the same place of t, full or short ("河南" = "河南省"). */
    static boolean place(JsonObject p, JsonObject t, String pre) {
        for (String k : new String[]{"Province", "City", "County"}) {
            String want = s(p, pre + k), have = s(t, pre + k);
            if (!want.isEmpty() && !have.startsWith(want) && !want.startsWith(have)) return false;
        }
        return true;
    }

    /** Milliseconds left until the tender's quote deadline. */
    static long left(JsonObject t) throws ParseException {
        return FMT.parse(s(t, "tenderEndTime")).getTime() - System.currentTimeMillis();
    }

    static List<JsonObject> all(String list) {
        return select(list, x -> true);
    }

    static List<JsonObject> select(String list, Predicate<JsonObject> test) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(list)) {
            if (test.test(e.getAsJsonObject())) r.add(e.getAsJsonObject());
        }
        return r;
    }

    static JsonObject find(String list, Predicate<JsonObject> test) {
        List<JsonObject> r = select(list, test);
        return r.isEmpty() ? null : r.get(0);
    }

    static JsonObject find(String list, String key, String value) {
        return value.isEmpty() ? null : find(list, x -> value.equals(s(x, key)));
    }

    /** Copies the non-null members of from into to. */
    static JsonObject merge(JsonObject to, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            if (!e.getValue().isJsonNull()) to.add(e.getKey(), e.getValue().deepCopy());
        }
        return to;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    static String next() {
        return String.valueOf(++seq);
    }

    static String now() {
        return FMT.format(new Date());
    }
}
