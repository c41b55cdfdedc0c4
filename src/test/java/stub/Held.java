package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** What the stub server holds now (its lists: users, cars, bids, insurances...), for checks after a job. */
public final class Held {

    /** The first entry of list whose key has value, or null. */
    public static JsonObject find(String list, String key, String value) {
        for (JsonElement e : JsonParser.parseString(String.valueOf(db())).getAsJsonObject().getAsJsonArray(list)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && value.equals(v.getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // the server runs in the real class loader: its state is read there and handed over as JSON text
    static Object db() {
        try {
            java.lang.reflect.Field f = ClassLoader.getSystemClassLoader().loadClass("stub.StubServer").getDeclaredField("db");
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
