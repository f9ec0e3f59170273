/*
 * Part of the stand-in for the app's own server, which can't be had: one request as the app
 * sends it. A POST form (url-encoded, or multipart when files are attached) with fields uid,
 * appid, ticket, sec_level and data = the JSON object of all params as strings.
 */
package standin.server;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

public final class Req {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    private static final Pattern FILE = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");

    public final String host;
    public final String path;
    /** Form fields (and query parameters). */
    public final Map<String, String> form = new HashMap<>();
    /** Multipart parts that carry a file name. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** The params inside the data field. */
    public final Map<String, String> params = new HashMap<>();
    private final RecordedRequest raw;

    Req(RecordedRequest raw) {
        this.raw = raw;
        // A plain request through the proxy names the whole URL; a tunnelled one, only the path.
        // (getPath() turns a whole URL into "/", so read the request line.)
        String[] line = raw.getRequestLine().split(" ");
        String target = line.length > 1 ? line[1] : "/";
        HttpUrl url = HttpUrl.parse(target.startsWith("/") ? "http://" + raw.getHeader("Host") + target : target);
        if (url == null) {
            throw new IllegalArgumentException("bad request target " + target);
        }
        host = url.host();
        path = url.encodedPath();
        for (String name : url.queryParameterNames()) {
            form.put(name, url.queryParameter(name));
        }
    }

    void readBody() throws ApiError {
        String type = raw.getHeader("Content-Type");
        if (type == null) {
            return;
        }
        byte[] body = raw.getBody().readByteArray();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            readForm(new String(body, UTF8));
        } else if (type.startsWith("multipart/form-data")) {
            Matcher m = BOUNDARY.matcher(type);
            if (!m.find()) {
                throw new ApiError(ApiError.BAD_PARAM, "请求格式错误");
            }
            readMultipart(body, m.group(1));
        }
        String data = form.get("data");
        if (data != null && !data.isEmpty()) {
            readData(data);
        }
    }

    private void readForm(String body) {
        try {
            for (String pair : body.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Splits the body at each "--boundary" line; a part ends with CRLF before the next. */
    private void readMultipart(byte[] body, String boundary) throws ApiError {
        byte[] delim = ("--" + boundary).getBytes(UTF8);
        byte[] headEnd = "\r\n\r\n".getBytes(UTF8);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                return;
            }
            int next = indexOf(body, delim, start);
            int head = indexOf(body, headEnd, start);
            if (next < 0 || head < 0 || head > next) {
                throw new ApiError(ApiError.BAD_PARAM, "请求格式错误");
            }
            String headers = new String(body, start, head - start, UTF8);
            byte[] content = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
            Matcher name = NAME.matcher(headers);
            if (name.find()) {
                if (FILE.matcher(headers).find()) {
                    files.put(name.group(1), content);
                } else {
                    form.put(name.group(1), new String(content, UTF8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private void readData(String data) throws ApiError {
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(data);
        } catch (RuntimeException e) {
            parsed = null;
        }
        if (parsed == null || !parsed.isJsonObject()) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式错误");
        }
        for (Map.Entry<String, JsonElement> e : ((JsonObject) parsed).entrySet()) {
            JsonElement v = e.getValue();
            if (!v.isJsonNull()) {
                params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
    }

    /** A param from data, "" when absent. */
    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    /** A form field, "" when absent. */
    public String field(String name) {
        String v = form.get(name);
        return v == null ? "" : v.trim();
    }
}
