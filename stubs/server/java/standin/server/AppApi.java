/*
 * Part of the stand-in for the app's own server, which can't be had: app upgrade and hot-fix
 * patch offers (with the files they name, served with their real MD5), the event log upload and
 * the log config.
 */
package standin.server;

import static standin.server.Router.obj;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

final class AppApi {
    static final String DOWNLOAD = "https://www.credit.example/download/";
    private final State state;
    private final Data data;
    private final JsonObject latest;
    private final JsonObject patch;

    AppApi(State state, Data data) {
        this.state = state;
        this.data = data;
        latest = data.json("app.json").getAsJsonObject("latest");
        patch = data.json("app.json").getAsJsonObject("patch");
        // Fails at start, not at the first offer, when a named file is missing.
        data.md5(Data.str(latest, "file"));
        data.md5(Data.str(patch, "file"));
    }

    void register(Router r) {
        r.on(Router.API + "android/UpInfoV100", this::upgrade);
        r.on(Router.API + "android/PluginInfoV100", this::plugin);
        r.on(DOWNLOAD, this::download);
        r.on("https://api.example/mapi/appv30/log", this::log);
        r.on("https://api.example/mapi/userv11/logconfig", req -> data.json("app.json").get("log_config"));
    }

    /** Compares dotted versions by number: 1.10.0 is newer than 1.9.2. */
    static int compare(String a, String b) {
        String[] x = a.split("\\D+");
        String[] y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        return i < parts.length && !parts[i].isEmpty() ? Integer.parseInt(parts[i]) : 0;
    }

    private Object upgrade(Req req) {
        String mine = req.param("version_name");
        String version = Data.str(latest, "version");
        if (mine.isEmpty() || compare(mine, version) >= 0) {
            return obj("update", "0", "app_version", version);
        }
        // Below the oldest supported version the update can't be refused.
        boolean mandatory = compare(mine, Data.str(latest, "min_version")) < 0
                || "1".equals(Data.str(latest, "mandatory"));
        String file = Data.str(latest, "file");
        return obj("update", "1", "app_version", version, "mandatory", mandatory ? "1" : "0",
                "url", DOWNLOAD + file, "md5", data.md5(file), "desc", Data.str(latest, "desc"));
    }

    private Object plugin(Req req) {
        if (!req.param("version_name").equals(Data.str(patch, "app_version"))) {
            return obj();
        }
        String file = Data.str(patch, "file");
        return obj("path", DOWNLOAD + file, "plugins", obj(
                "update_text", Data.str(patch, "update_text"),
                "name", Data.str(patch, "name"),
                "version", Data.str(patch, "version"),
                "is_force", Data.str(patch, "is_force"),
                "md5", data.md5(file),
                "loop_interval", Data.str(patch, "loop_interval")));
    }

    private Object download(Req req) {
        String name = req.path.substring(req.path.lastIndexOf('/') + 1);
        if (!name.equals(Data.str(latest, "file")) && !name.equals(Data.str(patch, "file"))) {
            return new MockResponse().setResponseCode(404).setBody("not found: " + name);
        }
        return new MockResponse()
                .setHeader("Content-Type", name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/zip")
                .setBody(new Buffer().write(data.bytes(name)));
    }

    /** Keeps the events of an uploaded log file; a file it can't read is refused whole. */
    private Object log(Req req) throws ApiError {
        byte[] file = req.files.get("events");
        if (file == null) {
            throw new ApiError(ApiError.BAD_LOG, "缺少日志文件");
        }
        String device = req.param("deviceid");
        if (device.isEmpty()) {
            throw new ApiError(ApiError.BAD_LOG, "缺少设备标识");
        }
        List<JsonObject> events = new ArrayList<>();
        String[] lines = new String(file, Charset.forName("UTF-8")).split("\n");
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].trim().isEmpty()) {
                continue;
            }
            JsonObject event = event(lines[i]);
            if (event == null) {
                throw new ApiError(ApiError.BAD_LOG, "第" + (i + 1) + "行不是日志事件");
            }
            events.add(event);
        }
        state.addEvents(device, events);
        return obj("count", events.size());
    }

    /** One line as the app writes it: log_id, time_stamp, params{...}, optional event_name. */
    private static JsonObject event(String line) {
        JsonElement e;
        try {
            e = JsonParser.parseString(line);
        } catch (RuntimeException ex) {
            return null;
        }
        if (e == null || !e.isJsonObject()) {
            return null;
        }
        JsonObject o = e.getAsJsonObject();
        boolean ok = number(o.get("log_id")) && number(o.get("time_stamp"))
                && o.get("params") != null && o.get("params").isJsonObject()
                && (o.get("event_name") == null || o.get("event_name").isJsonPrimitive());
        return ok ? o : null;
    }

    private static boolean number(JsonElement e) {
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber();
    }
}
