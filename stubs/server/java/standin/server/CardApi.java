/*
 * Part of the stand-in for the app's own server, which can't be had: banks, card tags, a tag's
 * cards in pages of ten, and a bank's detail, from data/cards.json.
 */
package standin.server;

import static standin.server.Router.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class CardApi {
    static final int PAGE = 10;
    private final State state;
    private final JsonObject file;

    CardApi(State state, Data data) {
        this.state = state;
        this.file = data.json("cards.json");
    }

    void register(Router r) {
        r.on(Router.API + "credit/creditlistV102", this::banks);
        r.on(Router.API + "credit/ajaxcreditlistV102", this::page);
        r.on(Router.API + "credit/bankdetailV102", this::bank);
    }

    private Object banks(Req req) {
        List<Object> banks = new ArrayList<>();
        for (JsonElement e : file.getAsJsonArray("banks")) {
            JsonObject b = e.getAsJsonObject();
            banks.add(obj("name", Data.str(b, "name"), "image", Images.url("bank", Data.str(b, "id")),
                    "id", Data.str(b, "id")));
        }
        return obj("bank_list", banks, "tag_list", file.get("tags"));
    }

    private Object page(Req req) throws ApiError {
        String tab = req.param("credit_tab");
        if (!file.getAsJsonArray("tags").contains(new JsonPrimitive(tab))) {
            throw new ApiError(ApiError.NOT_FOUND, "没有这个分类：" + tab);
        }
        int page;
        try {
            page = Integer.parseInt(req.param("page_index"));
        } catch (NumberFormatException e) {
            page = 0;
        }
        if (page < 1) {
            throw new ApiError(ApiError.BAD_PARAM, "页码错误");
        }
        List<Object> all = new ArrayList<>();
        for (JsonElement e : file.getAsJsonArray("cards")) {
            JsonObject c = e.getAsJsonObject();
            if (c.getAsJsonArray("tags").contains(new JsonPrimitive(tab))) {
                all.add(card(c));
            }
        }
        int from = Math.min(all.size(), (page - 1) * PAGE);
        int to = Math.min(all.size(), from + PAGE);
        User user = state.user(req);
        return obj("credit_tab", tab, "query_status", user == null ? 0 : user.credit.userStatus,
                "have_next", to < all.size() ? 1 : 0, "list", new ArrayList<>(all.subList(from, to)));
    }

    private Object bank(Req req) throws ApiError {
        String id = req.param("bank_id");
        JsonObject bank = findBank(id);
        if (bank == null) {
            throw new ApiError(ApiError.NOT_FOUND, "没有这家银行");
        }
        List<Object> cards = new ArrayList<>();
        for (JsonElement e : file.getAsJsonArray("cards")) {
            if (id.equals(Data.str(e.getAsJsonObject(), "bank"))) {
                cards.add(card(e.getAsJsonObject()));
            }
        }
        Map<String, Object> info = obj("bank_id", id, "bank_name", Data.str(bank, "name"),
                "bank_icon", Images.url("bank", id));
        for (String key : new String[]{"desc", "common_limit", "golden_limit", "apply_pass_rate", "speed", "offer"}) {
            info.put(key, Data.str(bank, key));
        }
        return obj("base_info", info, "list", cards);
    }

    private JsonObject findBank(String id) {
        for (JsonElement e : file.getAsJsonArray("banks")) {
            if (id.equals(Data.str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Map<String, Object> card(JsonObject c) {
        String id = Data.str(c, "id");
        String md5 = Data.md5Hex(id);
        return obj("card_id_md5", md5,
                "card_name", Data.str(findBank(Data.str(c, "bank")), "name") + Data.str(c, "name"),
                "desc1", Data.str(c, "desc1"),
                "img_url", Images.url("card", id),
                "apply_url", "https://www.creditapp.example/card/apply.html?card=" + md5,
                "card_property", c.get("props"));
    }
}
