package com.bravirel.android.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Sends cookies only to the app's own hosts and keeps the last saved list per exact host.
 */
public class DomainCookieJar implements CookieJar {

    // Saved and read on the client's dispatcher threads at the same time.
    private final ConcurrentHashMap<String, List<Cookie>> cookieStore = new ConcurrentHashMap<>();
    private String clientId;
    /** The hosts of the app's own server: api, credit-centre proxy and log upload. */
    private static final List<String> APP_HOSTS =
            Arrays.asList("www.credit.example", "www.app.example", "api.example");

    public static boolean isAppHost(String host) {
        return APP_HOSTS.contains(host);
    }

    public DomainCookieJar(String clientId) {
        this.clientId = clientId;
    }

    @Override public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Responses from other hosts are dropped, so their cookies are never stored.
        if (isAppHost(url.host())) {
            // Replaces, not merges, the host's list; subdomains are keyed separately.
            cookieStore.put(url.host(), cookies);
        }
    }

    @Override public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies;
        // Other hosts get an empty list, not even the RONGID cookie.
        if (!isAppHost(url.host())) {
            cookies = new ArrayList<>();
        } else {
            List<Cookie> fromStore = cookieStore.get(url.host());
            // Copies so the added cookies never end up in the stored list.
            cookies = new ArrayList<>(fromStore == null ? new ArrayList<Cookie>() : fromStore);
            final Cookie cookie = new Cookie.Builder().domain(url.host())
                    .name("RONGID").value(clientId).build();
            cookies.add(cookie);
            if (AppHolder.abTrackEnabled) {
                // Seconds since the epoch, so a value looks like "1700000000_3".
                final long time = System.currentTimeMillis() / 1000L;
                final int groupId = PrefStore.getApp().getInt("group_id");
                // Zero, the default when group_id is unset, or a negative id sends no abclass
                // cookie.
                if (groupId > 0) {
                    final Cookie abclass = new Cookie.Builder().domain(url.host())
                            .name("abclass").value(time + "_" + groupId).build();
                    cookies.add(abclass);
                }
            }
        }
        return cookies;
    }
}
