/*
 * Part of the stand-in for the app's own server, which can't be had: the home module, computed
 * from the caller's session and report state, with its loan and link sections from
 * data/home.json and data/loans.json.
 */
package standin.server;

import static standin.server.Router.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class HomeApi {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private final State state;
    private final Data data;
    private final JsonObject home;
    private final CreditCentre centre;

    HomeApi(State state, Data data, CreditCentre centre) {
        this.state = state;
        this.data = data;
        this.home = data.json("home.json");
        this.centre = centre;
    }

    void register(Router r) {
        r.on(Router.API + "index/indexv100", this::index);
        // The older version's home screen asks here.
        r.on("https://www.creditapp.example/mapi/index/indexv100", this::index);
    }

    private Object index(Req req) {
        User user = state.user(req);
        if (user != null) {
            centre.settle(user);
        }
        CreditState credit = user == null ? new CreditState() : user.credit;
        return obj("header", header(user, credit), "loan_section", loans(), "link_section", links(),
                "home_info_type", credit.verifyMode ? 1 : 0);
    }

    private Map<String, Object> header(User user, CreditState c) {
        JsonObject text = home.getAsJsonObject("status").getAsJsonObject(String.valueOf(c.userStatus));
        if (text == null) {
            text = home.getAsJsonObject("status").getAsJsonObject("0");
        }
        Map<String, Object> h = obj(
                "title", c.hasReport() ? grade(home, c.creditScore) : Data.str(text, "title"),
                "tip", Data.str(text, "tip"),
                "button_title", Data.str(text, "button"),
                "login_status", c.centreLogin ? 1 : 0,
                "app_login_status", user != null ? 1 : 0,
                "query_status", c.userStatus,
                "credit_score", String.valueOf(c.hasReport() ? c.creditScore : 0),
                "show_update", c.hasReport() && stale(c) ? 1 : 0,
                "unionpay_auth", c.unionpayAuth ? 1 : 0,
                "account_id", user == null ? "" : user.accountId,
                "login_name", c.loginName);
        if (c.hasReport()) {
            item(h, "over_due", c.overDue);
            item(h, "last_query", c.queryCount);
            item(h, "account_num", c.accountNum);
        }
        return h;
    }

    /** A report of unknown date, or older than update_days, may be renewed. */
    private boolean stale(CreditState c) {
        long days = home.get("update_days").getAsLong();
        return c.reportTime == 0 || System.currentTimeMillis() - c.reportTime > days * DAY_MS;
    }

    static String grade(JsonObject home, int score) {
        // grades: [[lowest score, name], ...] from the best down
        for (JsonElement e : home.getAsJsonArray("grades")) {
            JsonArray g = e.getAsJsonArray();
            if (score >= g.get(0).getAsInt()) {
                return g.get(1).getAsString();
            }
        }
        return "";
    }

    private void item(Map<String, Object> h, String key, int count) {
        JsonObject it = home.getAsJsonObject("items").getAsJsonObject(key);
        h.put(key + "_title", Data.str(it, "title"));
        h.put(key + "_value", count + Data.str(it, "unit"));
    }

    private Object loans() {
        JsonObject section = home.getAsJsonObject("loan_section");
        List<Object> list = new ArrayList<>();
        for (JsonElement e : section.getAsJsonArray("list")) {
            JsonObject ref = e.getAsJsonObject();
            JsonObject l = LoanApi.find(data, Data.str(ref, "loan"));
            if (l == null) {
                throw new IllegalStateException("home.json names no loan " + ref);
            }
            list.add(loanRow(l, ref.get("kind").getAsInt()));
        }
        return obj("title", Data.str(section, "title"), "list", list);
    }

    /** A loan of loans.json as a row of a loan section, shown in the given kind. */
    static Map<String, Object> loanRow(JsonObject l, int kind) {
        JsonArray tags = l.getAsJsonArray("tags");
        return obj("title", Data.str(l, "name"), "icon", LoanApi.logo(l),
                "limit", Data.str(l, "limit"), "limit_title", Data.str(l, "limit_desc"),
                "rate", Data.str(l, "rate"), "rate_title", Data.str(l, "rate_desc"),
                "content", Data.str(l, "content"), "button_title", Data.str(l, "button_title"),
                "tips", tags.size() > 0 ? Data.str(tags.get(0).getAsJsonObject(), "tag") : "",
                "union_login", l.get("union_login").getAsInt(), "url", Data.str(l, "url"),
                "need_credit", l.get("need_credit").getAsInt(),
                "local_kind_type", kind);
    }

    private Object links() {
        JsonObject section = home.getAsJsonObject("link_section");
        List<Object> list = new ArrayList<>();
        for (JsonElement e : section.getAsJsonArray("list")) {
            JsonObject l = e.getAsJsonObject();
            list.add(obj("title", Data.str(l, "title"), "tips", Data.str(l, "tips"),
                    "bg_url", Images.url("link", Data.str(l, "bg")), "url", Data.str(l, "url"),
                    "union_login", l.get("union_login").getAsInt(), "need_credit", Data.str(l, "need_credit")));
        }
        return obj("title", Data.str(section, "title"), "list", list);
    }
}
