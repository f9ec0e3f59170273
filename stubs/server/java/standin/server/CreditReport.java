/*
 * Part of the stand-in for the app's own server, which can't be had: one person's credit report as
 * of the day the centre made it, computed from his records (data/credit.json) and the queries of
 * his own applications: the summary, each section in the shapes of the client's credit beans, and
 * loan recommendations from data/loans.json.
 */
package standin.server;

import static standin.server.Router.obj;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class CreditReport {
    private static final String GREEN = "#3BB878", ORANGE = "#F5A623", RED = "#E8453C", GREY = "#A0ACB8";
    private static final String WHITE = "#FFFFFF";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy.MM.dd");
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy.MM");
    private static final DateTimeFormatter MONTH_CN = DateTimeFormatter.ofPattern("yyyy年MM月");
    /** overdue_status 0..3: none, paid up after at most 1 month, paid up after longer, overdue now. */
    private static final String[] OVERDUE_TEXT = {"无逾期", "轻微逾期", "有逾期", "当前逾期"};
    private static final String[] OVERDUE_COLOR = {GREEN, ORANGE, ORANGE, RED};

    final LocalDate day;
    final int score;
    private final Person person;
    private final List<Person.Record> records;
    /** Queries of the last 2 years, newest first. */
    private final List<Person.Query> queries = new ArrayList<>();
    private final List<String> approvals = new ArrayList<>();
    private final JsonArray types;
    private final Data data;
    private final boolean update;

    /** own: the days of the person's own applications; update: the report may be renewed. */
    CreditReport(Person person, LocalDate day, List<LocalDate> own, Data data, boolean update) {
        this.person = person;
        this.day = day;
        this.data = data;
        this.update = update;
        JsonObject file = data.json("credit.json");
        types = file.getAsJsonArray("account_types");
        for (JsonElement e : file.getAsJsonArray("approvals")) {
            approvals.add(e.getAsString());
        }
        records = person.records(day);
        JsonObject self = file.getAsJsonObject("self_query");
        List<Person.Query> all = new ArrayList<>(person.queries(day));
        for (LocalDate d : own) {
            all.add(new Person.Query(d, Data.str(self, "operator"), Data.str(self, "reason")));
        }
        for (Person.Query q : all) {
            if (q.date.isAfter(day.minusYears(2)) && !q.date.isAfter(day)) {
                queries.add(q);
            }
        }
        Collections.sort(queries, new Comparator<Person.Query>() {
            @Override
            public int compare(Person.Query a, Person.Query b) {
                return b.date.compareTo(a.date);
            }
        });
        score = score();
    }

    // Figures

    int overdueAccounts() {
        int n = 0;
        for (Person.Record r : records) {
            n += r.overdueMonths() > 0 ? 1 : 0;
        }
        return n;
    }

    private int overdueNow() {
        int n = 0;
        for (Person.Record r : records) {
            n += r.overdueNow() > 0 ? 1 : 0;
        }
        return n;
    }

    private int overdueStatus() {
        int longest = 0;
        for (Person.Record r : records) {
            longest = Math.max(longest, r.longestOverdue());
        }
        return overdueNow() > 0 ? 3 : longest == 0 ? 0 : longest == 1 ? 1 : 2;
    }

    /** Approval queries (loan, card, guarantee) of the last months. */
    private int approvals(int months) {
        int n = 0;
        for (Person.Query q : queries) {
            n += approvals.contains(q.reason) && q.date.isAfter(day.minusMonths(months)) ? 1 : 0;
        }
        return n;
    }

    int recentQueries() {
        return approvals(6);
    }

    int accounts() {
        return records.size();
    }

    /** The records of a type (0: all), only the open ones if asked. */
    private List<Person.Record> ofType(int type, boolean openOnly) {
        List<Person.Record> list = new ArrayList<>();
        for (Person.Record r : records) {
            if ((type == 0 || r.type == type) && !(openOnly && r.closed())) {
                list.add(r);
            }
        }
        return list;
    }

    /** Used share of the open cards' limits in %, -1 without cards. */
    private int usage() {
        long limit = 0, used = 0;
        for (Person.Record r : ofType(1, true)) {
            limit += r.limit;
            used += r.balance;
        }
        return limit == 0 ? -1 : (int) (used * 100 / limit);
    }

    private Person.Record first() {
        Person.Record first = null;
        for (Person.Record r : records) {
            first = first == null || r.opened.isBefore(first.opened) ? r : first;
        }
        return first;
    }

    private int years() {
        Person.Record first = first();
        return first == null ? 0 : (int) ChronoUnit.YEARS.between(first.opened, day);
    }

    /** 350..850: history length adds, overdue months, overdue now, many applications, high usage take off. */
    private int score() {
        if (records.isEmpty()) {
            return 560;
        }
        int s = 600 + Math.min(years(), 10) * 6;
        int months = 0;
        for (Person.Record r : records) {
            months += r.overdueMonths();
        }
        s -= Math.min(120, months * 12) + 40 * overdueNow() + 8 * Math.max(0, recentQueries() - 2);
        int u = usage();
        s += u >= 70 ? -30 : u >= 50 ? -15 : u >= 0 && u < 30 ? 10 : 0;
        return Math.max(350, Math.min(850, s));
    }

    private static String money(long yuan) {
        return String.format(Locale.ROOT, "%,d元", yuan);
    }

    private String typeName(int type) {
        return types.get(type - 1).getAsString();
    }

    /** A ReportHeaderBean: the count also leads desc, which the client strips. */
    private static Map<String, Object> header(String title, int count, String desc, String status, String color) {
        return obj("title", title, "desc_count", count, "desc", desc, "status_text", status, "status_color", color);
    }

    // Summary and section items

    private Map<String, Object> overdueItem() {
        int n = overdueAccounts(), s = overdueStatus();
        return header("逾期记录", n, n + "个", OVERDUE_TEXT[s], OVERDUE_COLOR[s]);
    }

    private Map<String, Object> queryItem() {
        int n = recentQueries();
        return header("查询记录", n, n + "次", n >= 4 ? "查询过多" : n > 0 ? "正常" : "无查询", n >= 4 ? RED : GREEN);
    }

    private Map<String, Object> limitItem(String none) {
        int u = usage();
        if (u < 0) {
            return header("授信额度", 0, none, "暂无额度", GREY);
        }
        return header("授信额度", u, u + "%", u >= 70 ? "使用率过高" : u >= 30 ? "使用率偏高" : "使用率良好",
                u >= 70 ? RED : u >= 30 ? ORANGE : GREEN);
    }

    private Map<String, Object> accountItem() {
        int n = accounts();
        return header("信贷账户", n, n + "个", n == 0 ? "暂无账户" : overdueNow() > 0 ? "有逾期账户" : "状态正常",
                n == 0 ? GREY : overdueNow() > 0 ? RED : GREEN);
    }

    private Map<String, Object> periodItem() {
        int y = years();
        return header("信用历史", y, y + "年", records.isEmpty() ? "暂无记录" : y < 3 ? "历史较短" : "历史较长",
                records.isEmpty() ? GREY : y < 3 ? ORANGE : GREEN);
    }

    /** viewReportv103: CreditReportDetailDataBean. */
    Map<String, Object> summary() {
        String id = person.idNo.substring(0, 6) + "********" + person.idNo.substring(14);
        List<String> ext = new ArrayList<>();
        ext.add("信用分 " + score);
        if (records.isEmpty()) {
            ext.add("暂无信贷记录");
        } else {
            ext.add("信用卡" + ofType(1, false).size() + "张，贷款" + (records.size() - ofType(1, false).size()) + "笔");
            ext.add("最早信贷记录 " + first().opened.format(MONTH_CN));
        }
        String advice = records.isEmpty() ? "暂无信贷记录，适度使用信用卡可积累信用"
                : overdueNow() > 0 ? "当前有逾期账户，请尽快还款"
                : overdueAccounts() > 0 ? "近2年有逾期记录，按时还款可逐步修复信用"
                : recentQueries() >= 4 ? "近期贷款和信用卡申请较多，建议减少申请"
                : "信用记录良好，请继续保持";
        return obj("grade_title", HomeApi.grade(data.json("home.json"), score), "grade_desc", advice,
                "query_time", day.format(DAY),
                "report_info", obj("base_info", person.name + "  " + id, "ext_info", ext),
                "is_update", update ? 1 : 0, "recommond_info", recommend(),
                "overdue_info", overdueItem(), "query_info", queryItem(), "limit_info", limitItem("0%"),
                "account_info", accountItem(), "period_info", periodItem());
    }

    /** overdueInfov103: CreditReportOverdueBean. */
    Map<String, Object> overdue() {
        Map<String, Object> info = overdueItem();
        info.put("overdue_status", overdueStatus());
        List<Object> details = new ArrayList<>();
        int months = 0, longest = 0;
        Person.Record worst = null;
        for (int type = 1; type <= types.size(); type++) {
            List<Object> list = new ArrayList<>();
            for (Person.Record r : ofType(type, false)) {
                if (r.overdueMonths() == 0) {
                    continue;
                }
                months += r.overdueMonths();
                if (r.longestOverdue() > longest) {
                    longest = r.longestOverdue();
                    worst = r;
                }
                list.add(obj("title", r.name(), "desc", "近2年逾期" + r.overdueMonths() + "个月，最长" + r.longestOverdue() + "个月",
                        "status_text", r.overdueNow() > 0 ? "逾期中" : "已还清", "status_font_color", WHITE,
                        "status_color", r.overdueNow() > 0 ? RED : ORANGE));
            }
            if (!list.isEmpty()) {
                details.add(obj("name", typeName(type), "desc_count", list.size(), "desc", list.size() + "个",
                        "detail_list", list));
            }
        }
        info.put("details", details);
        List<String> targets = new ArrayList<>();
        if (worst == null) {
            targets.add("近2年所有信贷账户均按时还款");
            targets.add("保持按时还款，逾期记录会在报告中保留5年");
        } else {
            targets.add("近2年有" + overdueAccounts() + "个账户出现逾期，累计逾期" + months + "个月");
            targets.add("最长逾期" + longest + "个月（" + worst.name() + "）");
            targets.add(overdueNow() > 0 ? "当前有" + overdueNow() + "个账户处于逾期状态，请尽快还款"
                    : "逾期款项均已还清，按时还款可逐步修复信用");
        }
        return obj("overdue_info", info, "overdue_targets", obj("detail", targets), "recommond_info", recommend());
    }

    /** queryInfov103: CreditReportQueryRecordBean, records grouped by reason. */
    Map<String, Object> query() {
        Map<String, Object> info = queryItem();
        info.put("query_status", recentQueries() >= 4 ? 1 : 0);
        Map<String, List<Object>> byReason = new LinkedHashMap<>();
        Map<String, Integer> byOperator = new LinkedHashMap<>();
        String self = Data.str(data.json("credit.json").getAsJsonObject("self_query"), "reason");
        int own = 0;
        for (Person.Query q : queries) {
            if (!byReason.containsKey(q.reason)) {
                byReason.put(q.reason, new ArrayList<>());
            }
            byReason.get(q.reason).add(obj("query_time", q.date.format(DAY), "query_operator", q.operator,
                    "query_reason", q.reason));
            if (q.reason.equals(self)) {
                own++;
            } else {
                Integer n = byOperator.get(q.operator);
                byOperator.put(q.operator, n == null ? 1 : n + 1);
            }
        }
        List<Object> records = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byReason.entrySet()) {
            int n = e.getValue().size();
            records.add(obj("title", e.getKey(), "desc_count", n, "desc", n + "次", "details", e.getValue()));
        }
        info.put("records", records);
        List<String> targets = new ArrayList<>();
        if (queries.isEmpty()) {
            targets.add("近2年没有查询记录");
        } else {
            targets.add("近1个月审批类查询" + approvals(1) + "次");
            targets.add("近6个月审批类查询" + recentQueries() + "次" + (recentQueries() >= 4 ? "，查询较多会影响贷款审批" : ""));
            targets.add("近2年共被查询" + queries.size() + "次，其中本人查询" + own + "次");
            String top = null;
            for (Map.Entry<String, Integer> e : byOperator.entrySet()) {
                top = top == null || e.getValue() > byOperator.get(top) ? e.getKey() : top;
            }
            if (top != null) {
                targets.add("查询最多的机构：" + top + "（" + byOperator.get(top) + "次）");
            }
        }
        return obj("query_info", info, "query_targets", obj("detail", targets), "recommond_info", recommend());
    }

    /** limitInfov103: CreditReportLimitBean; desc is the usage rate. */
    Map<String, Object> limit() {
        List<String> targets = new ArrayList<>();
        List<Person.Record> cards = ofType(1, true);
        long limit = 0, used = 0;
        Person.Record top = null;
        for (Person.Record r : cards) {
            limit += r.limit;
            used += r.balance;
            top = top == null || r.limit > top.limit ? r : top;
        }
        if (top == null) {
            targets.add("暂无信用卡授信额度，适度使用信用卡有助于积累信用");
        } else {
            targets.add("信用卡总授信额度" + money(limit) + "，已用" + money(used));
            targets.add("单家机构最高授信额度" + money(top.limit) + "（" + top.bank + "）");
            targets.add("共" + cards.size() + "张在用信用卡，平均额度" + money(limit / cards.size()));
        }
        long owed = 0, amount = 0;
        int loans = 0;
        for (Person.Record r : ofType(0, true)) {
            if (r.type != 1) {
                loans++;
                amount += r.limit;
                owed += r.balance;
            }
        }
        if (loans > 0) {
            targets.add("未结清贷款" + loans + "笔，合同金额共" + money(amount) + "，剩余本金" + money(owed));
        }
        return obj("limit_info", limitItem(""), "limit_targets", obj("detail", targets), "recommond_info", recommend());
    }

    /** accountInfov103: CreditReportAccountBean, one row per report_account_type. */
    Map<String, Object> account() {
        Map<String, Object> info = accountItem();
        List<Object> details = new ArrayList<>();
        for (int type = 1; type <= types.size(); type++) {
            int n = ofType(type, false).size();
            details.add(obj("report_account_type", type, "name", typeName(type), "desc_count", n, "desc", n + "个"));
        }
        info.put("details", details);
        List<String> targets = new ArrayList<>();
        if (records.isEmpty()) {
            targets.add("暂无信贷账户");
        } else {
            int cards = ofType(1, false).size(), openCards = ofType(1, true).size();
            int open = ofType(0, true).size();
            long owed = 0;
            int opened = 0;
            for (Person.Record r : records) {
                owed += r.type != 1 && !r.closed() ? r.balance : 0;
                opened += r.opened.isAfter(day.minusYears(2)) ? 1 : 0;
            }
            targets.add("信用卡" + cards + "张（在用" + openCards + "张），贷款" + (records.size() - cards)
                    + "笔（未结清" + (open - openCards) + "笔）");
            targets.add("贷款剩余本金共" + money(owed));
            targets.add("近2年新开立账户" + opened + "个");
        }
        return obj("account_info", info, "account_targets", obj("detail", targets), "recommond_info", recommend());
    }

    /** accountDetailv103: CreditReportAccountDetailsBean, the accounts of one type. */
    Map<String, Object> accountDetail(int type) throws ApiError {
        if (type < 1 || type > types.size()) {
            throw new ApiError(ApiError.BAD_PARAM, "没有这个账户类型");
        }
        List<Object> list = new ArrayList<>();
        for (Person.Record r : ofType(type, false)) {
            String desc = type == 1
                    ? "开立于" + r.opened.format(DAY) + "，额度" + money(r.limit) + "，已用" + money(r.balance)
                    : "发放于" + r.opened.format(DAY) + "，金额" + money(r.limit) + "，余额" + money(r.balance);
            String status = r.closed() ? (type == 1 ? "已销户" : "已结清")
                    : r.overdueNow() > 0 ? "逾期" + r.overdueNow() + "个月" : "正常";
            list.add(obj("title", r.name(), "desc", desc, "status_text", status, "status_font_color", WHITE,
                    "status_color", r.closed() ? GREY : r.overdueNow() > 0 ? RED : GREEN));
        }
        return obj("detail_list", list);
    }

    /** periodInfov103: CreditReportPeriodBean. */
    Map<String, Object> period() {
        Map<String, Object> info = periodItem();
        Person.Record first = first();
        List<String> targets = new ArrayList<>();
        info.put("end", day.format(MONTH));
        if (first == null) {
            info.put("period_status", 0);
            info.put("first_credit_account", "暂无");
            info.put("first_credit_account_name", "暂无信贷账户");
            info.put("period", "0个月");
            info.put("from", "");
            targets.add("暂无信用历史，办理一张信用卡并按时还款即可开始积累");
        } else {
            long months = ChronoUnit.MONTHS.between(first.opened, day);
            String period = months / 12 + "年" + months % 12 + "个月";
            Person.Record latest = first;
            for (Person.Record r : records) {
                latest = r.opened.isAfter(latest.opened) ? r : latest;
            }
            info.put("period_status", years() >= 3 ? 1 : 0);
            info.put("first_credit_account", typeName(first.type));
            info.put("first_credit_account_name", first.name());
            info.put("period", period);
            info.put("from", first.opened.format(MONTH));
            targets.add("信用历史" + period + "，首个账户为" + first.name());
            targets.add("最近一次开立账户：" + latest.opened.format(MONTH_CN) + "（" + latest.name() + "）");
            targets.add(years() < 3 ? "信用历史较短，保持良好记录会逐步提升信用" : "信用历史较长，有助于贷款审批");
        }
        return obj("period_info", info, "period_targets", obj("detail", targets), "recommond_info", recommend());
    }

    /**
     * Loans of data/loans.json for this report: with a good report (score 600 up, nothing overdue
     * now) the highest limits first; else only loans that need no credit report, smallest first.
     */
    Map<String, Object> recommend() {
        final boolean good = !records.isEmpty() && score >= 600 && overdueNow() == 0;
        List<JsonObject> loans = new ArrayList<>();
        for (JsonElement e : data.json("loans.json").getAsJsonArray("loans")) {
            JsonObject l = e.getAsJsonObject();
            if (good || l.get("need_credit").getAsInt() == 0) {
                loans.add(l);
            }
        }
        Collections.sort(loans, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Long.compare(Long.parseLong(Data.str(a, "limit")), Long.parseLong(Data.str(b, "limit")));
                return good ? -c : c;
            }
        });
        List<Object> list = new ArrayList<>();
        for (JsonObject l : loans.subList(0, Math.min(3, loans.size()))) {
            list.add(HomeApi.loanRow(l, 0));
        }
        return obj("title", good ? "根据你的信用报告推荐" : "无需征信也能申请", "list", list);
    }
}
