/*
 * Part of the stand-in for the app's own server, which can't be had: the loan list from
 * data/loans.json, with a header by the user's report, and the real-name step of union-login
 * loans (the name is kept per user).
 */
package standin.server;

import static standin.server.Router.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class LoanApi {
    private final State state;
    private final JsonObject file;

    LoanApi(State state, Data data) {
        this.state = state;
        this.file = data.json("loans.json");
    }

    void register(Router r) {
        r.on(Router.API + "loan/loanListv102", this::list);
        r.on(Router.API + "loan/hasRealNameV102", this::hasRealName);
        r.on(Router.API + "loan/NameCertificationV102", this::certify);
    }

    /** A loan of loans.json by id, null when none. */
    static JsonObject find(Data data, String id) {
        for (JsonElement e : data.json("loans.json").getAsJsonArray("loans")) {
            if (id.equals(Data.str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String logo(JsonObject loan) {
        return Images.url("loan", Data.str(loan, "id"));
    }

    private Object list(Req req) {
        User user = state.user(req);
        boolean report = user != null && user.credit.hasReport();
        JsonObject text = file.getAsJsonObject("header").getAsJsonObject(report ? "report" : "none");
        JsonArray right = text.getAsJsonArray("right");
        Map<String, Object> header = obj("desc", Data.str(text, "desc"), "hasReport", report ? 1 : 0);
        for (int i = 0; i < 3; i++) {
            header.put("right" + (i + 1), report ? fill(right.get(i).getAsString(), user.credit) : right.get(i).getAsString());
        }
        List<Object> loans = new ArrayList<>();
        for (JsonElement e : file.getAsJsonArray("loans")) {
            JsonObject l = e.getAsJsonObject();
            Map<String, Object> loan = obj("name", Data.str(l, "name"), "logo", logo(l));
            for (String key : new String[]{"limit", "limit_desc", "rate", "rate_desc", "content", "button_title", "url"}) {
                loan.put(key, Data.str(l, key));
            }
            loan.put("union_login", l.get("union_login").getAsInt());
            loan.put("tags", l.get("tags"));
            loans.add(loan);
        }
        return obj("header", header, "loan_list", loans);
    }

    private static String fill(String text, CreditState c) {
        return text.replace("{score}", String.valueOf(c.creditScore))
                .replace("{over_due}", String.valueOf(c.overDue))
                .replace("{query}", String.valueOf(c.queryCount))
                .replace("{accounts}", String.valueOf(c.accountNum));
    }

    private Object hasRealName(Req req) throws ApiError {
        User user = state.requireUser(req);
        String url = loanUrl(req, user);
        String name = user.realName;
        String passport = user.credit.loginName.isEmpty() ? user.maskedPhone() : user.credit.loginName;
        return obj("has_real_name", name != null ? 1 : 0, "loan_url", name != null ? url : null,
                "real_name", name != null ? "*" + name.substring(1) : null, "passport_name", passport);
    }

    private Object certify(Req req) throws ApiError {
        User user = state.requireUser(req);
        String name = req.param("real_name");
        if (!name.matches("[\\u4e00-\\u9fa5]{2,10}")) {
            throw new ApiError(ApiError.BAD_PARAM, "请输入2-10个汉字的真实姓名");
        }
        String url = loanUrl(req, user);
        user.realName = name;
        return obj("loan_url", url);
    }

    /** A union-login loan's page carries the user's id; another loan's URL stays as it is. */
    private String loanUrl(Req req, User user) throws ApiError {
        String url = req.param("loan_url");
        if (url.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "缺少贷款地址");
        }
        if (!"1".equals(req.param("union_login"))) {
            return url;
        }
        for (JsonElement e : file.getAsJsonArray("loans")) {
            JsonObject l = e.getAsJsonObject();
            if (url.equals(Data.str(l, "url")) && l.get("union_login").getAsInt() == 1) {
                return url + (url.contains("?") ? "&" : "?") + "uid=" + user.id;
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "没有这个联合登录产品");
    }
}
