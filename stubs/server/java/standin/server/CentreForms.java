/*
 * Part of the stand-in for the app's own server, which can't be had: the credit centre's
 * server-driven forms in the client's shape (NextBeanResult: title, sub_title, next{method,
 * button_title, param[cells], hidden[]}) and its captcha image, drawn with java.awt.
 */
package standin.server;

import static standin.server.Router.obj;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class CentreForms {
    /** Cell types the client knows. */
    static final int TEXT = 1, ID_CARD = 2, NUMBER = 3, PHONE = 5, BANK_CARD = 6, PASSWORD = 7,
            CAPTCHA = 8, SMS = 9, AGREEMENT = 12, PASSWORD_AGAIN = 13, HINT = 16, READ_ONLY = 18,
            QUESTION = 19, FORM_LINK = 100, REQUEST_LINK = 101;
    /** tip_content.tip_type: the tip opens finding the password / the login name. */
    static final int TIP_FIND_PASSWORD = 4, TIP_FIND_LOGIN_NAME = 5;

    /** Digits 0-9 as 5x7 dots, row by row. */
    private static final String[] GLYPHS = {
        "01110100011001110101110011000101110", "00100011000010000100001000010001110",
        "01110100010000100010001000100011111", "11110000010000101110000010000111110",
        "00010001100101010010111110001000010", "11111100001111000001000011000101110",
        "00110010001000011110100011000101110", "11111000010001000100010000100001000",
        "01110100011000101110100011000101110", "01110100011000101111000010001001100"};

    private CentreForms() {
    }

    static Map<String, Object> cell(int type, String key, String title, String hint) {
        Map<String, Object> c = obj("type", type, "key", key, "title", title);
        if (hint != null) {
            c.put("hint", hint);
        }
        return c;
    }

    static Map<String, Object> hint(String text) {
        return cell(HINT, "hint", text, null);
    }

    static Map<String, Object> readOnly(String key, String title, String value) {
        Map<String, Object> c = cell(READ_ONLY, key, title, null);
        c.put("value", value);
        return c;
    }

    /** A text or password cell whose tip button opens finding the password or login name. */
    static Map<String, Object> withTip(Map<String, Object> cell, String text, int tipType) {
        cell.put("tip_content", obj("text", text, "tip_type", tipType));
        return cell;
    }

    /** An SMS code cell: its button calls method with the inputs of the cells named. */
    static Map<String, Object> sms(String key, String method, String... fromCells) {
        Map<String, Object> c = cell(SMS, key, "短信验证码", "请输入短信验证码");
        c.put("refresh_method", method);
        List<Object> params = new ArrayList<>();
        for (String from : fromCells) {
            params.add(obj("key", from, "value", ""));
        }
        c.put("refresh_param", params);
        return c;
    }

    /** A captcha cell: the client asks getPicCode for the image and pre-fills its v_code. */
    static Map<String, Object> captcha(String scene) {
        Map<String, Object> c = cell(CAPTCHA, "pic_code", "验证码", "请输入图片中的验证码");
        c.put("refresh_method", "getPicCode");
        c.put("refresh_param", Arrays.asList(obj("key", "type", "value", scene)));
        return c;
    }

    /** A checkbox the user ticks, with the agreement's page. */
    static Map<String, Object> agreement(String title, String url) {
        Map<String, Object> c = cell(AGREEMENT, "agreement", title, null);
        c.put("value", url);
        return c;
    }

    /** Type 100 opens the form of method; type 101 calls method and toasts. */
    static Map<String, Object> link(int type, String content, String title, String method) {
        Map<String, Object> c = obj("type", type, "key", "link", "content", content, "title", title);
        c.put(type == FORM_LINK ? "method" : "refresh_method", method);
        return c;
    }

    static Map<String, Object> question(String key, Person.Question q) {
        Map<String, Object> c = cell(QUESTION, key, q.title, null);
        List<Object> options = new ArrayList<>();
        for (int i = 0; i < q.options.size(); i++) {
            options.add(obj("title", q.options.get(i), "value", String.valueOf(i + 1)));
        }
        c.put("options", options);
        return c;
    }

    /** A step: the cells, submitted to method with the hidden pairs (key, value, ...). */
    static Map<String, Object> form(String title, String subTitle, String method, String button,
                                    List<Map<String, Object>> cells, String... hidden) {
        List<Object> pairs = new ArrayList<>();
        for (int i = 0; i + 1 < hidden.length; i += 2) {
            pairs.add(obj("key", hidden[i], "value", hidden[i + 1]));
        }
        Map<String, Object> next = obj("method", method, "button_title", button, "param", cells, "hidden", pairs);
        Map<String, Object> f = obj("title", title, "next", next);
        if (subTitle != null) {
            f.put("sub_title", subTitle);
        }
        return f;
    }

    /** A finished step: the client shows message (the first cell's title) in a dialog. */
    static Map<String, Object> dialog(String title, String message) {
        List<Map<String, Object>> cells = new ArrayList<>();
        cells.add(hint(message));
        Map<String, Object> f = form(title, null, "getLoginInfo", "确定", cells);
        f.put("isHasDialog", 1);
        return f;
    }

    /** The client's ImgCodeBean: a base64 PNG of the code, and the code it pre-fills. */
    static Map<String, Object> captchaImage(String code, Random random) {
        int scale = 3;
        BufferedImage img = new BufferedImage(24 * code.length() + 12, 36, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF2F4F7));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(0x9FB0C8 + random.nextInt(0x3F)));
            int w = img.getWidth();
            g.drawLine(random.nextInt(w), random.nextInt(36), random.nextInt(w), random.nextInt(36));
        }
        for (int i = 0; i < code.length(); i++) {
            String glyph = GLYPHS[code.charAt(i) - '0'];
            int x0 = 8 + i * 24 + random.nextInt(4);
            int y0 = 4 + random.nextInt(8);
            g.setColor(new Color(0x1F3F8F + random.nextInt(0x60) * 0x10000));
            for (int dot = 0; dot < glyph.length(); dot++) {
                if (glyph.charAt(dot) == '1') {
                    g.fillRect(x0 + dot % 5 * scale, y0 + dot / 5 * scale, scale, scale);
                }
            }
        }
        g.dispose();
        return obj("pic_code", Base64.getEncoder().encodeToString(Images.png(img)), "v_code", code);
    }
}
