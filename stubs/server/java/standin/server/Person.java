/*
 * Part of the stand-in for the app's own server, which can't be had: a person the credit centre
 * knows (data/credit.json) with his credit records, read as of a given day (the file's dates move
 * forward so that its as_of falls on that day), and the security questions built from them.
 */
package standin.server;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Person {
    static final String NONE = "以上都不是";

    /** A card or loan, its dates moved to the day it is read. */
    static final class Record {
        int type;
        String bank;
        String product;
        String cardNo;
        LocalDate opened;
        long limit;
        long balance;
        /** The last 24 months, oldest first, ending in the month it is read. */
        String history;

        boolean closed() {
            return history.endsWith("C");
        }

        int overdueMonths() {
            int n = 0;
            for (char c : history.toCharArray()) {
                n += Character.isDigit(c) ? 1 : 0;
            }
            return n;
        }

        int longestOverdue() {
            int max = 0;
            for (char c : history.toCharArray()) {
                max = Character.isDigit(c) ? Math.max(max, c - '0') : max;
            }
            return max;
        }

        /** Months overdue now, 0 when paid up. */
        int overdueNow() {
            char last = history.charAt(history.length() - 1);
            return Character.isDigit(last) ? last - '0' : 0;
        }

        String name() {
            return bank + " " + product;
        }
    }

    static final class Query {
        final LocalDate date;
        final String operator;
        final String reason;

        Query(LocalDate date, String operator, String reason) {
            this.date = date;
            this.operator = operator;
            this.reason = reason;
        }
    }

    /** A security question: right is the index of the right option. */
    static final class Question {
        final String title;
        final List<String> options;
        final int right;

        Question(String title, List<String> options, int right) {
            this.title = title;
            this.options = options;
            this.right = right;
        }
    }

    final String name;
    final String idNo;
    final String phone;
    private final JsonObject json;
    private final LocalDate asOf;

    Person(JsonObject json, LocalDate asOf) {
        this.json = json;
        this.asOf = asOf;
        name = Data.str(json, "name");
        idNo = Data.str(json, "id_no");
        phone = Data.str(json, "phone");
    }

    /** The account made before the server starts, null when none. */
    JsonObject account() {
        JsonElement e = json.get("account");
        return e == null ? null : e.getAsJsonObject();
    }

    /** Days from as_of to the day. */
    private long shift(LocalDate day) {
        return ChronoUnit.DAYS.between(asOf, day);
    }

    List<Record> records(LocalDate day) {
        List<Record> list = new ArrayList<>();
        for (JsonElement e : json.getAsJsonArray("records")) {
            JsonObject o = e.getAsJsonObject();
            Record r = new Record();
            r.type = o.get("type").getAsInt();
            r.bank = Data.str(o, "bank");
            r.product = Data.str(o, "product");
            r.cardNo = Data.str(o, "card_no");
            r.opened = LocalDate.parse(Data.str(o, "opened")).plusDays(shift(day));
            r.limit = o.get("limit").getAsLong();
            r.balance = o.get("balance").getAsLong();
            r.history = Data.str(o, "history");
            list.add(r);
        }
        return list;
    }

    /** The queries made on him, as the file lists them. */
    List<Query> queries(LocalDate day) {
        List<Query> list = new ArrayList<>();
        for (JsonElement e : json.getAsJsonArray("queries")) {
            JsonObject o = e.getAsJsonObject();
            LocalDate date = LocalDate.parse(Data.str(o, "date")).plusDays(shift(day));
            list.add(new Query(date, Data.str(o, "operator"), Data.str(o, "reason")));
        }
        return list;
    }

    /**
     * Five questions on his records as of the day: the banks of his cards and loans, a loan's
     * amount, a card's limit, the year of his first account. Wrong options come from the banks
     * given; "以上都不是" is right where he has no such record.
     */
    List<Question> questions(LocalDate day, List<String> banks, Random random) {
        List<Record> cards = new ArrayList<>();
        List<Record> loans = new ArrayList<>();
        Record first = null;
        for (Record r : records(day)) {
            (r.type == 1 ? cards : loans).add(r);
            first = first == null || r.opened.isBefore(first.opened) ? r : first;
        }
        List<Question> list = new ArrayList<>();
        list.add(bankQuestion("以下哪家机构是你的信用卡发卡机构？", cards, banks, random));
        list.add(bankQuestion("以下哪家机构向你发放过贷款？", loans, banks, random));
        String[] amounts = {"10万元以下", "10万-50万元", "50万-100万元", "100万元以上"};
        long[] amountTops = {100000, 500000, 1000000, Long.MAX_VALUE};
        Record loan = loans.isEmpty() ? null : loans.get(random.nextInt(loans.size()));
        list.add(rangeQuestion(loan == null ? "你名下贷款的合同金额在以下哪个范围？"
                : "你在" + loan.bank + "的" + loan.product + "合同金额在以下哪个范围？", amounts, amountTops, loan));
        String[] limits = {"1万元以下", "1万-3万元", "3万-5万元", "5万元以上"};
        long[] limitTops = {10000, 30000, 50000, Long.MAX_VALUE};
        Record card = cards.isEmpty() ? null : cards.get(random.nextInt(cards.size()));
        list.add(rangeQuestion(card == null ? "你的信用卡授信额度在以下哪个范围？"
                : "你在" + card.bank + "的信用卡授信额度在以下哪个范围？", limits, limitTops, card));
        int year = first == null ? day.getYear() - 1 - random.nextInt(8) : first.opened.getYear();
        Set<String> years = new LinkedHashSet<>();
        years.add(String.valueOf(year));
        while (years.size() < 4) {
            years.add(String.valueOf(year + random.nextInt(9) - 4));
        }
        list.add(choice("你的第一个信贷账户开立于哪一年？", new ArrayList<>(years),
                first == null ? null : String.valueOf(year), random));
        return list;
    }

    private static Question bankQuestion(String title, List<Record> own, List<String> banks, Random random) {
        Set<String> mine = new LinkedHashSet<>();
        for (Record r : own) {
            mine.add(r.bank);
        }
        List<String> others = new ArrayList<>();
        for (String b : banks) {
            if (!mine.contains(b)) {
                others.add(b);
            }
        }
        Collections.shuffle(others, random);
        List<String> options = new ArrayList<>(others.subList(0, Math.min(others.size(), mine.isEmpty() ? 4 : 3)));
        String right = null;
        if (!mine.isEmpty()) {
            right = new ArrayList<>(mine).get(random.nextInt(mine.size()));
            options.add(right);
        }
        return choice(title, options, right, random);
    }

    /** Ranges keep their order; "以上都不是" is right when he has no such record. */
    private static Question rangeQuestion(String title, String[] names, long[] tops, Record r) {
        List<String> options = new ArrayList<>(Arrays.asList(names));
        options.add(NONE);
        String right = NONE;
        for (int i = 0; r != null && i < names.length; i++) {
            if (r.limit < tops[i]) {
                right = names[i];
                break;
            }
        }
        return new Question(title, options, options.indexOf(right));
    }

    /** Shuffles the options, adds "以上都不是" last; a null right makes that one right. */
    private static Question choice(String title, List<String> options, String right, Random random) {
        List<String> list = new ArrayList<>(options);
        Collections.shuffle(list, random);
        list.add(NONE);
        return new Question(title, list, list.indexOf(right == null ? NONE : right));
    }
}
