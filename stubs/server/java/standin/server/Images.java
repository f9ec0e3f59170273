/*
 * Part of the stand-in for the app's own server, which can't be had: the image host. Every bank,
 * card, loan and link image is a plain placeholder PNG, one solid colour per kind, written here
 * with java.util.zip.
 */
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

final class Images {
    static final String HOST = "https://img.credit.example/";
    private static final Pattern PATH = Pattern.compile("/([a-z]+)/[\\w-]+\\.png");
    /** kind: width, height, colour */
    private static final int[][] KINDS = {{96, 96, 0x2F6FE0}, {160, 100, 0xE8A33D}, {96, 96, 0x2DB36F}, {345, 90, 0x8C6DE0}};
    private static final String[] NAMES = {"bank", "card", "loan", "link"};
    private final Map<String, byte[]> made = new HashMap<>();

    static String url(String kind, String name) {
        return HOST + kind + "/" + name + ".png";
    }

    void register(Router r) {
        r.on(HOST, this::serve);
    }

    private Object serve(Req req) {
        Matcher m = PATH.matcher(req.path);
        byte[] png = m.matches() ? image(m.group(1)) : null;
        if (png == null) {
            return new MockResponse().setResponseCode(404).setBody("not found: " + req.path);
        }
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png));
    }

    private synchronized byte[] image(String kind) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(kind)) {
                if (!made.containsKey(kind)) {
                    made.put(kind, png(KINDS[i][0], KINDS[i][1], KINDS[i][2]));
                }
                return made.get(kind);
            }
        }
        return null;
    }

    /** A w x h RGB PNG of one colour. */
    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < h; y++) {
                    z.write(0); // filter: none
                    for (int x = 0; x < w; x++) {
                        z.write(rgb >> 16);
                        z.write(rgb >> 8);
                        z.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            DataOutputStream ihdr = new DataOutputStream(head);
            ihdr.writeInt(w);
            ihdr.writeInt(h);
            ihdr.write(new byte[]{8, 2, 0, 0, 0}); // 8 bits, RGB, deflate, no filter set, no interlace
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", head.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] name = type.getBytes("US-ASCII");
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        d.writeInt(body.length);
        d.write(name);
        d.write(body);
        d.writeInt((int) crc.getValue());
    }
}
