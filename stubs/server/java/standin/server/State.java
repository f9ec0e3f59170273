/*
 * Part of the stand-in for the app's own server, which can't be had: what it remembers. Users by
 * phone, sessions by ticket, SMS codes and the outbox a test reads as a user reads his phone,
 * uploaded log events per device and recorded app starts; and how many coming requests lose their
 * connection, as on a failing network.
 */
package standin.server;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.JsonObject;

public final class State {
    static final long CODE_LIFE_MS = 5 * 60 * 1000L;
    static final int CODE_TRIES = 5;
    static final int SIGN_LIFE_S = 7200;
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final Pattern CODE = Pattern.compile("\\d{6}");

    /** A login: the token handed out is 16 random chars + ticket. */
    static final class Session {
        final User user;
        final String ticket;
        final String token;

        Session(User user, String ticket, String token) {
            this.user = user;
            this.ticket = ticket;
            this.token = token;
        }
    }

    private static final class Code {
        final String value;
        final long expires;
        int tries;

        Code(String value, long expires) {
            this.value = value;
            this.expires = expires;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final byte[] signKey = new byte[32];
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, List<String>> outbox = new HashMap<>();
    private final Map<String, List<JsonObject>> events = new LinkedHashMap<>();
    private final List<Map<String, String>> starts = new ArrayList<>();
    private int userCount;
    private int drops;

    State() {
        random.nextBytes(signKey);
    }

    public synchronized void reset() {
        users.clear();
        sessions.clear();
        codes.clear();
        outbox.clear();
        events.clear();
        starts.clear();
        userCount = 0;
        drops = 0;
    }

    // SMS codes

    /** n random digits. */
    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /** Issues a fresh code for the phone; the message lands in its outbox. */
    synchronized String issueCode(String phone) {
        String code = digits(6);
        keepCode(phone, code, System.currentTimeMillis() + CODE_LIFE_MS);
        box(phone).add("验证码" + code + "，" + CODE_LIFE_MS / 60000 + "分钟内有效，请勿告诉他人。");
        return code;
    }

    /** Holds a code under the key (a phone, or the credit centre's purpose:phone) until expires. */
    synchronized void keepCode(String key, String code, long expires) {
        codes.put(key, new Code(code, expires));
    }

    /** Accepts the key's latest code once if it is live at now; too many wrong tries drop it. */
    synchronized boolean spendCode(String key, String value, long now) {
        Code code = codes.get(key);
        if (code == null || code.expires < now) {
            codes.remove(key);
            return false;
        }
        if (!code.value.equals(value)) {
            if (++code.tries >= CODE_TRIES) {
                codes.remove(key);
            }
            return false;
        }
        codes.remove(key);
        return true;
    }

    /** A text message to a phone: it lands in its outbox. */
    synchronized void sms(String phone, String text) {
        box(phone).add(text);
    }

    private List<String> box(String phone) {
        List<String> box = outbox.get(phone);
        if (box == null) {
            box = new ArrayList<>();
            outbox.put(phone, box);
        }
        return box;
    }

    /** The SMS messages sent to a phone, oldest first. */
    public synchronized List<String> outbox(String phone) {
        return new ArrayList<>(box(phone));
    }

    /** The code in the newest SMS to a phone, null when none came. */
    public synchronized String latestCode(String phone) {
        List<String> box = box(phone);
        if (box.isEmpty()) {
            return null;
        }
        Matcher m = CODE.matcher(box.get(box.size() - 1));
        return m.find() ? m.group() : null;
    }

    /** The next n requests lose their connection once read, before any answer. */
    public synchronized void dropNext(int n) {
        drops = n;
    }

    synchronized boolean takeDrop() {
        if (drops == 0) {
            return false;
        }
        drops--;
        return true;
    }

    // Users and sessions

    public synchronized User userByPhone(String phone) {
        return users.get(phone);
    }

    synchronized User createUser(String phone) {
        userCount++;
        User user = new User(String.valueOf(10000 + userCount), phone, String.valueOf(88000000 + userCount));
        users.put(phone, user);
        return user;
    }

    synchronized Session openSession(User user) {
        String ticket = randomChars(32);
        Session s = new Session(user, ticket, randomChars(16) + ticket);
        sessions.put(ticket, s);
        return s;
    }

    synchronized void closeSession(String ticket) {
        sessions.remove(ticket);
    }

    /** The session of the request's ticket, if its uid agrees. */
    synchronized Session session(Req req) {
        Session s = sessions.get(req.field("ticket"));
        String uid = req.field("uid");
        return s != null && (uid.isEmpty() || uid.equals(s.user.id)) ? s : null;
    }

    /** The logged-in user, null when logged out. */
    public User user(Req req) {
        Session s = session(req);
        return s == null ? null : s.user;
    }

    /** The logged-in user, or the error a call needing login answers. */
    public User requireUser(Req req) throws ApiError {
        User user = user(req);
        if (user == null) {
            throw new ApiError(ApiError.NEED_LOGIN, "请先登录");
        }
        return user;
    }

    /** A fresh web-view signature for the session: HMAC over user, ticket and expiry. */
    Map<String, Object> signInfo(Session s) {
        long expires = System.currentTimeMillis() / 1000 + SIGN_LIFE_S;
        String text = s.user.id + "\n" + s.ticket + "\n" + expires;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signKey, "HmacSHA256"));
            return Router.obj("sign_ver", "1", "wv_signature", Data.hex(mac.doFinal(text.getBytes("UTF-8"))),
                    "expire_second", String.valueOf(SIGN_LIFE_S));
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private String randomChars(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    // Log events and app starts

    synchronized void addEvents(String device, List<JsonObject> list) {
        List<JsonObject> kept = events.get(device);
        if (kept == null) {
            kept = new ArrayList<>();
            events.put(device, kept);
        }
        for (JsonObject e : list) {
            // A file sent again after a lost answer adds nothing.
            if (!kept.contains(e)) {
                kept.add(e);
            }
        }
    }

    /** Events from every device. */
    public synchronized List<JsonObject> logEvents() {
        List<JsonObject> all = new ArrayList<>();
        for (List<JsonObject> kept : events.values()) {
            all.addAll(kept);
        }
        return all;
    }

    synchronized void addStart(Map<String, String> start) {
        starts.add(start);
    }

    /** Recorded app starts: device_id, version_name, new_user_open. */
    public synchronized List<Map<String, String>> starts() {
        return new ArrayList<>(starts);
    }
}
