/*
 * Part of the stand-in for the app's own server, which can't be had: its data files in
 * stubs/server/data (JSON files read at start, and the files it serves with their MD5).
 */
package standin.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class Data {
    private final File dir;
    private final Map<String, JsonObject> json = new HashMap<>();

    Data(File dir) {
        this.dir = dir;
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IllegalStateException("no data folder " + dir.getAbsolutePath());
        }
        for (File f : files) {
            if (f.getName().endsWith(".json")) {
                try (Reader in = new InputStreamReader(new FileInputStream(f), "UTF-8")) {
                    json.put(f.getName(), JsonParser.parseReader(in).getAsJsonObject());
                } catch (IOException | RuntimeException e) {
                    throw new IllegalStateException("bad data file " + f, e);
                }
            }
        }
    }

    /** A JSON data file, e.g. "cities.json". */
    public JsonObject json(String name) {
        JsonObject o = json.get(name);
        if (o == null) {
            throw new IllegalStateException("no data file " + name);
        }
        return o;
    }

    /** A served file; null unless it is a plain file of the data folder. */
    private File file(String name) {
        File f = new File(dir, name);
        return name.contains("/") || name.contains("\\") || !f.isFile() ? null : f;
    }

    public byte[] bytes(String name) {
        File f = file(name);
        if (f == null) {
            throw new IllegalStateException("no data file " + name);
        }
        try {
            return Files.readAllBytes(f.toPath());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lower-case hex MD5 of a served file. */
    public String md5(String name) {
        return md5Hex(bytes(name));
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    static String md5Hex(String text) {
        return md5Hex(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5Hex(byte[] bytes) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A string member, "" when absent. */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
