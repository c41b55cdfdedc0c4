package stub;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrovo.helper.AppConfig;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** Steps that many job tests begin with, taken as a user takes them on the phone stand-in. */
public final class Steps {

    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";

    /** Starts the app from the launcher, waits past the splash and declines the server's newer version. */
    public static Phone start() {
        Phone p = Phone.boot();
        p.waitMs(2500);
        p.answer("否");
        return p;
    }

    /** Starts the app and logs in as the seeded carrier through the Person tab. */
    public static Phone loggedIn() {
        Phone p = start();
        p.tap("我的");
        p.tap("personfragment_textview_account");
        logIn(p, PHONE, PASSWORD);
        return p;
    }

    /** Starts the app, registers phone (SMS code, no service phone, PASSWORD) and logs in with it. */
    public static Phone registered(String phone) {
        Phone p = start();
        p.tap("我的");
        p.tap("personfragment_textview_account");
        p.tap("login_textview_register");
        p.type("register_edittext_phone", phone);
        p.tap("register_textview_getcode");
        p.type("register_edittext_code", Phone.smsCode(phone));
        p.tap("register_textview_next");
        p.tap("cancel");
        p.type("setpassword_edittext_password1", PASSWORD);
        p.type("setpassword_edittext_password2", PASSWORD);
        p.tap("setpassword_textview_next");
        logIn(p, phone, PASSWORD);
        return p;
    }

    /** On the Login screen: types phone and password and logs in. */
    public static void logIn(Phone p, String phone, String password) {
        p.type("login_edittext_account", phone);
        p.type("login_edittext_password", password);
        p.tap("login_textview_login");
    }

    /** Posts json to the api path as the app does (its host, through the proxy setting) and returns the reply. */
    public static JsonObject call(String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.getHost() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), UTF_8)).getAsJsonObject();
    }

    /** Makes the next server start from the seed (stubs/seed.json, or the one made before) with from replaced by to. */
    public static void seed(String from, String to) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(System.getProperty("stub.seed", "stubs/seed.json"))), UTF_8);
        if (!text.contains(from)) {
            throw new IllegalArgumentException("not in the seed: " + from);
        }
        // a temporary folder; the server serves images from the files folder beside its seed
        Path dir = Files.createTempDirectory("seed");
        Path files = Files.createSymbolicLink(dir.resolve("files"), Paths.get("stubs/files").toAbsolutePath());
        Path seed = Files.write(dir.resolve("seed.json"), text.replace(from, to).getBytes(UTF_8));
        for (Path f : new Path[]{dir, files, seed}) {
            f.toFile().deleteOnExit();
        }
        System.setProperty("stub.seed", seed.toString());
    }
}
