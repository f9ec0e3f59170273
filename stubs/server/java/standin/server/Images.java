/*
 * Part of the stand-in for the app's own server, which can't be had: the image host. Every bank,
 * card, loan and link image is a plain placeholder PNG, one solid colour per kind, drawn with
 * java.awt (as the captcha is).
 */
package standin.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

final class Images {
    static final String HOST = "https://img.credit.example/";
    private static final Pattern PATH = Pattern.compile("/([a-z]+)/[\\w-]+\\.png");
    /** kind: width, height, colour */
    private static final int[][] KINDS = {{96, 96, 0x2F6FE0}, {160, 100, 0xE8A33D}, {96, 96, 0x2DB36F}, {345, 90, 0x8C6DE0}};
    private static final String[] NAMES = {"bank", "card", "loan", "link"};
    private final Map<String, byte[]> made = new HashMap<>();

    static {
        System.setProperty("java.awt.headless", "true");
    }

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

    /** A w x h PNG of one colour. */
    static byte[] png(int w, int h, int rgb) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, w, h);
        g.dispose();
        return png(img);
    }

    static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
