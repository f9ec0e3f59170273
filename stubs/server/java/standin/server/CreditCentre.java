/*
 * Part of the stand-in for the app's own server, which can't be had: the credit reference centre
 * behind the app's proxy (zhengxin/proxyv100/{method}) and the report calls (zhengxin/detail/*).
 * It keeps the centre's accounts (persons of data/credit.json who signed up; some did before the
 * server starts), logs the app user in with a captcha it draws, checks identity with questions
 * built from the person's records, takes report applications, sends codes through the outbox and
 * computes the report (CreditReport). Each proxy answer is a form in the client's NextBeanResult
 * shape (CentreForms); finding a password or login name is in CentreRecovery.
 *
 * user_status of a centre account (the home's query_status, the login reply):
 *   0 not applied      signed up, never applied            -> 1 identity checked (questions, or SMS code
 *                                                               after a bank card check), 3 an answer wrong
 *   1 producing        applied, no report before            -> 2 PRODUCE_MS of centre time later
 *   2 ready + code     report made, its code sent by SMS   -> 4 the code views it; 5 REPORT_DAYS after it was made
 *   3 failed           identity check failed                -> 1 / 3 applying again
 *   4 ready (viewed)   the app reads the report             -> 6 applying again (update); 5 REPORT_DAYS after
 *   5 expired          report too old, apply again          -> 1 / 3 applying again
 *   6 producing again  applied with a viewed report         -> 2 PRODUCE_MS later (a new report and code)
 * Statuses move with time when the account is read: any centre call, the login, the home module.
 * A centre login lasts while it is used (SESSION_MS idle) and until the password changes; a form
 * asked for after that is the password form (fillSupplementInfo), a submit answers 508100.
 */
package standin.server;

import static standin.server.CentreForms.*;
import static standin.server.Router.obj;

import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class CreditCentre {
    public static final int NOT_APPLIED = 0, PRODUCING = 1, READY = 2, FAILED = 3, VIEWED = 4, EXPIRED = 5, UPDATING = 6;

    /** The centre needs a new login: none, or its session is gone (the client leaves the form). */
    public static final int NEED_CENTRE_LOGIN = 508100;
    /** Wrong login name or password; at login data is a fresh captcha. */
    public static final int WRONG_LOGIN = 508101;
    /** Wrong or spent captcha; data is a fresh one. */
    public static final int WRONG_CAPTCHA = 508102;
    /** Identity not confirmed: person, answers, bank card or phone don't match the records. */
    public static final int NOT_VERIFIED = 508103;
    /** The step doesn't fit the report's status or the flow's state. */
    public static final int WRONG_STEP = 508104;
    /** The person or the login name already has an account. */
    public static final int EXISTS = 508105;

    static final long PRODUCE_MS = 2000;
    static final long SESSION_MS = 30 * 60 * 1000L;
    static final int REPORT_DAYS = 60;
    /** Life of a captcha, a question set, an unfinished sign-up or password reset. */
    static final long STEP_MS = 10 * 60 * 1000L;
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final String[] HOSTS = {"https://www.app.example/cxy/mapi/", "https://www.credit.example/cxy/mapi/"};
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static final String PAGES = "https://www.creditportal.example/page/";

    static final class Account {
        final Person person;
        final String loginName;
        String password;
        final String phone;
        boolean unionpayAuth;
        int status;
        long appliedAt;
        long passwordAt;
        /** When the current report was made, and its code; 0 / null when none. */
        long reportAt;
        String reportCode;
        final List<Long> applications = new ArrayList<>();

        Account(Person person, String loginName, String password, String phone) {
            this.person = person;
            this.loginName = loginName;
            this.password = password;
            this.phone = phone;
        }
    }

    private static final class Login {
        final Account account;
        final long since;
        long lastUse;

        Login(Account account, long since) {
            this.account = account;
            this.since = since;
            this.lastUse = since;
        }
    }

    static final class Timed<T> {
        final T value;
        final long expires;
        boolean done;

        Timed(T value, long expires) {
            this.value = value;
            this.expires = expires;
        }
    }

    private static final class Questions {
        final Account account;
        final String purpose;
        final List<Person.Question> list;
        final long expires;

        Questions(Account account, String purpose, List<Person.Question> list, long expires) {
            this.account = account;
            this.purpose = purpose;
            this.list = list;
            this.expires = expires;
        }
    }

    final State state;
    private final Data data;
    private final List<Person> persons = new ArrayList<>();
    private final List<String> banks = new ArrayList<>();
    final SecureRandom random = new SecureRandom();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    /** By app user id. */
    private final Map<String, Login> logins = new HashMap<>();
    private final Map<String, List<Timed<String>>> captchas = new HashMap<>();
    private final Map<String, Questions> questions = new HashMap<>();
    private final Map<String, Timed<Person>> signUps = new HashMap<>();
    private final CentreRecovery recovery = new CentreRecovery(this);
    private long offset;

    CreditCentre(State state, Data data) {
        this.state = state;
        this.data = data;
        JsonObject file = data.json("credit.json");
        LocalDate asOf = LocalDate.parse(Data.str(file, "as_of"));
        for (JsonElement e : file.getAsJsonArray("persons")) {
            persons.add(new Person(e.getAsJsonObject(), asOf));
        }
        for (JsonElement e : data.json("cards.json").getAsJsonArray("banks")) {
            banks.add(Data.str(e.getAsJsonObject(), "name"));
        }
        reset();
    }

    void register(Router r) {
        for (String host : HOSTS) {
            r.on(host + "zhengxin/proxyv100/", this::proxy);
            r.on(host + "zhengxin/detail/viewReportv103",
                    req -> read(req, req.param("login_name"), req.param("message_code")).summary());
            r.on(host + "zhengxin/detail/overdueInfov103", req -> read(req, "", "").overdue());
            r.on(host + "zhengxin/detail/queryInfov103", req -> read(req, "", "").query());
            r.on(host + "zhengxin/detail/limitInfov103", req -> read(req, "", "").limit());
            r.on(host + "zhengxin/detail/accountInfov103", req -> read(req, "", "").account());
            r.on(host + "zhengxin/detail/periodInfov103", req -> read(req, "", "").period());
            r.on(host + "zhengxin/detail/accountDetailv103", req -> {
                String type = req.param("report_account_type");
                return read(req, "", "").accountDetail(type.matches("\\d{1,2}") ? Integer.parseInt(type) : 0);
            });
        }
    }

    // What a test reads and moves, as the person and time would

    /** Moves the centre's clock on: reports get made and grow old. */
    public synchronized void advance(long ms) {
        offset += ms;
    }

    /** The right option values of the app user's open questions, as the person would answer. */
    public synchronized Map<String, String> answers(User user) {
        Map<String, String> right = new LinkedHashMap<>();
        Questions q = questions.get(user.id);
        for (int i = 0; q != null && i < q.list.size(); i++) {
            right.put("q" + (i + 1), String.valueOf(q.list.get(i).right + 1));
        }
        return right;
    }

    /** Back to the data file's accounts; no logins, codes or flows. */
    public synchronized void reset() {
        accounts.clear();
        logins.clear();
        captchas.clear();
        questions.clear();
        signUps.clear();
        recovery.reset();
        offset = 0;
        for (Person p : persons) {
            JsonObject a = p.account();
            if (a != null) {
                String name = Data.str(a, "login_name");
                accounts.put(name, new Account(p, name, Data.str(a, "password"), p.phone));
            }
        }
    }

    /** Brings the app user's report status up to date (the home module reads it). */
    public synchronized void settle(User user) {
        Login l = logins.get(user.id);
        if (l != null) {
            move(l.account);
            sync(user, l.account);
        }
    }

    long now() {
        return System.currentTimeMillis() + offset;
    }

    static LocalDate day(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZONE).toLocalDate();
    }

    // Status over time

    private void move(Account a) {
        long now = now();
        if ((a.status == PRODUCING || a.status == UPDATING) && now >= a.appliedAt + PRODUCE_MS) {
            a.reportAt = a.appliedAt + PRODUCE_MS;
            a.reportCode = state.digits(6);
            a.status = READY;
            state.sms(a.phone, "【征信中心】你的个人信用报告已生成，身份验证码：" + a.reportCode + "，请在" + REPORT_DAYS + "天内登录查看。");
        }
        if ((a.status == READY || a.status == VIEWED) && now >= a.reportAt + REPORT_DAYS * DAY_MS) {
            a.status = EXPIRED;
            a.reportCode = null;
        }
    }

    /** Copies the account's standing into what the home module and loan header read. */
    private void sync(User user, Account a) {
        CreditState c = user.credit;
        c.centreLogin = true;
        c.loginName = a.loginName;
        c.userStatus = a.status;
        c.unionpayAuth = a.unionpayAuth;
        if (a.status == VIEWED) {
            CreditReport r = report(a);
            c.creditScore = r.score;
            c.overDue = r.overdueAccounts();
            c.queryCount = r.recentQueries();
            c.accountNum = r.accounts();
            // In the app server's own clock, as the home compares it.
            c.reportTime = a.reportAt - offset;
        }
    }

    private CreditReport report(Account a) {
        List<LocalDate> own = new ArrayList<>();
        for (long t : a.applications) {
            if (t <= a.reportAt) {
                own.add(day(t));
            }
        }
        long updateDays = data.json("home.json").get("update_days").getAsLong();
        return new CreditReport(a.person, day(a.reportAt), own, data, now() - a.reportAt > updateDays * DAY_MS);
    }

    private void apply(Account a) {
        a.status = a.status == VIEWED ? UPDATING : PRODUCING;
        a.appliedAt = now();
        a.applications.add(a.appliedAt);
    }

    private static void canApply(Account a) throws ApiError {
        if (a.status == PRODUCING || a.status == UPDATING) {
            throw new ApiError(WRONG_STEP, "你的报告正在生成，请耐心等待");
        }
        if (a.status == READY) {
            throw new ApiError(WRONG_STEP, "你的报告已生成，请输入身份验证码查看");
        }
    }

    /** The report's code fits a report that is made, or an error telling why not. */
    private static void checkReportCode(Account a, String code) throws ApiError {
        if (a.status == PRODUCING || a.status == UPDATING) {
            throw new ApiError(WRONG_STEP, "报告尚未生成，请收到身份验证码后再试");
        }
        if (a.status != READY && a.status != VIEWED) {
            throw new ApiError(WRONG_STEP, a.status == EXPIRED ? "报告已过期，请重新申请" : "你还没有可查看的报告，请先申请");
        }
        if (!code.equals(a.reportCode)) {
            throw new ApiError(ApiError.BAD_CODE, "身份验证码错误");
        }
    }

    // Centre logins

    private Login login(User user) throws ApiError {
        Login l = logins.get(user.id);
        if (l == null) {
            throw new ApiError(NEED_CENTRE_LOGIN, "请先登录征信中心");
        }
        move(l.account);
        sync(user, l.account);
        return l;
    }

    private boolean live(Login l) {
        return now() - l.lastUse < SESSION_MS && l.since >= l.account.passwordAt;
    }

    /** A submit's account: the live centre login, else 508100. */
    private Account session(User user) throws ApiError {
        Login l = login(user);
        if (!live(l)) {
            throw new ApiError(NEED_CENTRE_LOGIN, "征信中心登录已失效，请重新登录");
        }
        l.lastUse = now();
        return l.account;
    }

    /** A form's account: the live centre login, null when the centre wants the password again. */
    private Account sessionOrNull(User user) throws ApiError {
        Login l = login(user);
        if (!live(l)) {
            return null;
        }
        l.lastUse = now();
        return l.account;
    }

    /** The report the app user may read: a right code views one that is ready. */
    private synchronized CreditReport read(Req req, String loginName, String code) throws ApiError {
        User user = state.requireUser(req);
        Account a = login(user).account;
        if (!loginName.isEmpty() && !loginName.equals(a.loginName)) {
            throw new ApiError(NEED_CENTRE_LOGIN, "征信中心登录名不符，请重新登录");
        }
        if (a.status == READY && code.isEmpty()) {
            throw new ApiError(WRONG_STEP, "请输入身份验证码查看报告");
        }
        if (!code.isEmpty() || a.status != VIEWED) {
            checkReportCode(a, code);
        }
        a.status = VIEWED;
        sync(user, a);
        return report(a);
    }

    // Shared helpers (CentreRecovery uses them too)

    static String masked(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    Person person(String name, String idNo) {
        for (Person p : persons) {
            if (p.name.equals(name) && p.idNo.equalsIgnoreCase(idNo.replace(" ", ""))) {
                return p;
            }
        }
        return null;
    }

    Account accountOf(Person p) {
        for (Account a : accounts.values()) {
            if (a.person == p) {
                return a;
            }
        }
        return null;
    }

    static String mobile(Req req) throws ApiError {
        String m = req.param("mobile").replace(" ", "");
        if (!m.matches("1\\d{10}")) {
            throw new ApiError(ApiError.BAD_PARAM, "请输入正确的手机号码");
        }
        return m;
    }

    static String newPassword(Req req) throws ApiError {
        String pw = req.param("password");
        if (!pw.matches("(?=.*[A-Za-z])(?=.*\\d)[\\x21-\\x7e]{6,20}")) {
            throw new ApiError(ApiError.BAD_PARAM, "密码须为6-20位，同时包含字母和数字");
        }
        if (!pw.equals(req.param("confirm_password"))) {
            throw new ApiError(ApiError.BAD_PARAM, "两次输入的密码不一致");
        }
        return pw;
    }

    void sendCode(String purpose, String phone, String use) {
        String code = state.digits(6);
        state.keepCode(purpose + ":" + phone, code, now() + State.CODE_LIFE_MS);
        state.sms(phone, "【征信中心】验证码：" + code + "，用于" + use + "，" + State.CODE_LIFE_MS / 60000 + "分钟内有效。");
    }

    /** Takes the phone's live code for the purpose once; a wrong or stale one answers BAD_CODE. */
    void spendCode(String purpose, String phone, String value) throws ApiError {
        if (!state.spendCode(purpose + ":" + phone, value, now())) {
            throw new ApiError(ApiError.BAD_CODE, "短信验证码错误或已过期");
        }
    }

    private Map<String, Object> newCaptcha(User user) {
        List<Timed<String>> list = captchas.get(user.id);
        if (list == null) {
            list = new ArrayList<>();
            captchas.put(user.id, list);
        }
        String code = state.digits(4);
        list.add(new Timed<>(code, now() + STEP_MS));
        // Both index tabs and the automatic login may each hold one.
        if (list.size() > 5) {
            list.remove(0);
        }
        return captchaImage(code, random);
    }

    private boolean spendCaptcha(User user, String value) {
        List<Timed<String>> list = captchas.get(user.id);
        for (Iterator<Timed<String>> it = list == null ? null : list.iterator(); it != null && it.hasNext(); ) {
            Timed<String> t = it.next();
            if (t.expires < now() || t.value.equals(value)) {
                it.remove();
                if (t.expires >= now()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Adds identifier, user_status and unionpay_auth of the account. */
    static Map<String, Object> status(Map<String, Object> result, Account a) {
        result.put("identifier", a.loginName);
        result.put("user_status", a.status);
        result.put("unionpay_auth", a.unionpayAuth ? 1 : 0);
        return result;
    }

    /** Five questions on the account's person; their answers go to submitMethod. */
    Map<String, Object> questionForm(User user, Account a, String purpose, String submitMethod) {
        List<Person.Question> list = a.person.questions(day(now()), banks, random);
        questions.put(user.id, new Questions(a, purpose, list, now() + STEP_MS));
        List<Map<String, Object>> cells = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            cells.add(question("q" + (i + 1), list.get(i)));
        }
        return form("身份验证", "请根据你的信贷记录回答以下问题，全部答对即可通过验证", submitMethod, "提交", cells);
    }

    /** How many of the answers to the open questions are wrong; the set is spent. */
    int wrongAnswers(User user, Account a, String purpose, Req req) throws ApiError {
        Questions q = questions.remove(user.id);
        if (q == null || q.account != a || !q.purpose.equals(purpose) || q.expires < now()) {
            throw new ApiError(WRONG_STEP, "问题已失效，请重新获取");
        }
        int wrong = 0;
        for (int i = 0; i < q.list.size(); i++) {
            wrong += String.valueOf(q.list.get(i).right + 1).equals(req.param("q" + (i + 1))) ? 0 : 1;
        }
        return wrong;
    }

    // The proxy

    private synchronized Object proxy(Req req) throws ApiError {
        User user = state.requireUser(req);
        String method = req.path.substring(req.path.lastIndexOf('/') + 1);
        switch (method) {
            case "getPicCode":
                return newCaptcha(user);
            case "getLoginInfo":
                return loginForm();
            case "login":
                return login(user, req);
            case "fillSupplementInfo":
                return fillSupplementInfo(req);
            case "getRegisterInfo":
                return signUpForm();
            case "checkRegisterInfo":
                return checkSignUp(user, req);
            case "getRegisterMessageCode":
                signUp(user);
                sendCode("register", mobile(req), "注册征信中心账号");
                return "验证码已发送";
            case "submitRegisterInfo":
                return submitSignUp(user, req);
            case "getVerifyMethod":
                return applyForm(user, false);
            case "getOnlineAuthedInfo":
                return applyForm(user, true);
            case "submitQuestion":
                return submitQuestion(user, req);
            case "getApplyMessageCode":
                return applyCode(user);
            case "submitApplyMessageCode":
                return submitApplyCode(user, req);
            case "getViewReportInfo":
                return viewForm(user);
            case "resendReportCode":
                return resendReportCode(user);
            case "submitReportRequest": {
                Account a = session(user);
                checkReportCode(a, req.param("message_code"));
                return status(obj("title", "验证成功", "result", 0), a);
            }
            default:
                return recovery.handle(method, user, req);
        }
    }

    private static Map<String, Object> loginForm() {
        List<Map<String, Object>> cells = Arrays.asList(
                withTip(cell(TEXT, "login_name", "登录名", "请输入登录名"), "忘记登录名", TIP_FIND_LOGIN_NAME),
                withTip(cell(PASSWORD, "password", "密码", "请输入密码"), "忘记密码", TIP_FIND_PASSWORD),
                captcha("1"));
        return form("登录征信中心", "使用个人信用信息服务平台的登录名和密码", "login", "登录", cells);
    }

    private Object login(User user, Req req) throws ApiError {
        if (!spendCaptcha(user, req.param("pic_code"))) {
            throw new ApiError(WRONG_CAPTCHA, "验证码错误，请重新输入", newCaptcha(user));
        }
        Account a = accounts.get(req.param("login_name"));
        if (a == null || !a.password.equals(req.param("password"))) {
            throw new ApiError(WRONG_LOGIN, "登录名或密码错误", newCaptcha(user));
        }
        logins.put(user.id, new Login(a, now()));
        move(a);
        sync(user, a);
        return status(obj("title", "登录成功"), a);
    }

    /** The form when the centre wants the password again; the client then logs in by itself. */
    private Map<String, Object> supplementForm(User user) {
        Account a = logins.get(user.id).account;
        List<Map<String, Object>> cells = Arrays.asList(
                readOnly("login_name", "登录名", a.loginName),
                cell(PASSWORD, "password", "密码", "请输入征信中心密码"),
                link(FORM_LINK, "忘记密码？", "找回密码", "getFindPasswordInfo"));
        return status(form("重新登录征信中心", "登录已过期，请输入征信中心密码", "fillSupplementInfo", "登录", cells), a);
    }

    private Object fillSupplementInfo(Req req) throws ApiError {
        Account a = accounts.get(req.param("login_name"));
        if (a == null) {
            throw new ApiError(NEED_CENTRE_LOGIN, "征信中心没有这个登录名，请重新登录");
        }
        if (!a.password.equals(req.param("password"))) {
            throw new ApiError(WRONG_LOGIN, "密码错误，请重新输入");
        }
        return status(obj("title", "验证成功", "result", 0), a);
    }

    // Sign-up: the person's name and ID number, then login name, password, phone and its code

    private static Map<String, Object> signUpForm() {
        List<Map<String, Object>> cells = Arrays.asList(
                cell(TEXT, "name", "姓名", "请输入本人姓名"),
                cell(ID_CARD, "certificate_no", "身份证号", "请输入本人身份证号"),
                agreement("《个人信用信息服务平台服务协议》", PAGES + "agreement.html"));
        return form("注册征信中心账号", "请填写本人的真实身份信息", "checkRegisterInfo", "下一步", cells);
    }

    private Object checkSignUp(User user, Req req) throws ApiError {
        Person p = person(req.param("name"), req.param("certificate_no"));
        if (p == null) {
            throw new ApiError(NOT_VERIFIED, "姓名与身份证号不符，或征信中心没有你的身份信息");
        }
        if (accountOf(p) != null) {
            throw new ApiError(EXISTS, "该身份证号已注册，请直接登录或找回登录名");
        }
        signUps.put(user.id, new Timed<>(p, now() + STEP_MS));
        List<Map<String, Object>> cells = Arrays.asList(
                readOnly("name", "姓名", p.name),
                cell(TEXT, "login_name", "登录名", "6-16位字母、数字或下划线，以字母开头"),
                cell(PASSWORD, "password", "密码", "6-20位，同时包含字母和数字"),
                cell(PASSWORD_AGAIN, "confirm_password", "确认密码", "请再次输入密码"),
                cell(PHONE, "mobile", "手机号码", "请输入本人手机号码"),
                sms("message_code", "getRegisterMessageCode", "mobile"));
        return form("设置登录信息", "登录名和密码用于登录征信中心", "submitRegisterInfo", "注册", cells);
    }

    private Person signUp(User user) throws ApiError {
        Timed<Person> t = signUps.get(user.id);
        if (t == null || t.expires < now()) {
            throw new ApiError(WRONG_STEP, "注册已超时，请重新填写身份信息");
        }
        return t.value;
    }

    private Object submitSignUp(User user, Req req) throws ApiError {
        Person p = signUp(user);
        String name = req.param("login_name");
        if (!name.matches("[A-Za-z][A-Za-z0-9_]{5,15}")) {
            throw new ApiError(ApiError.BAD_PARAM, "登录名须为6-16位字母、数字或下划线，以字母开头");
        }
        if (accounts.containsKey(name)) {
            throw new ApiError(EXISTS, "该登录名已被使用");
        }
        String password = newPassword(req);
        String mobile = mobile(req);
        spendCode("register", mobile, req.param("message_code"));
        if (accountOf(p) != null) {
            throw new ApiError(EXISTS, "该身份证号已注册，请直接登录或找回登录名");
        }
        accounts.put(name, new Account(p, name, password, mobile));
        signUps.remove(user.id);
        return dialog("注册成功", "注册成功，你的登录名是" + name + "，请返回登录征信中心");
    }

    // Applying: questions, or an SMS code once a bank card has been checked

    private Object applyForm(User user, boolean online) throws ApiError {
        Account a = sessionOrNull(user);
        if (a == null) {
            return supplementForm(user);
        }
        canApply(a);
        if (!online || !a.unionpayAuth) {
            return status(questionForm(user, a, "apply", "submitQuestion"), a);
        }
        List<Map<String, Object>> cells = Arrays.asList(
                hint("验证码将发送至你的注册手机" + masked(a.phone)),
                sms("message_code", "getApplyMessageCode"),
                agreement("《个人信用报告查询授权书》", PAGES + "authorization.html"));
        return status(form("申请信用报告", "你已通过银行卡验证，输入短信验证码即可申请", "submitApplyMessageCode", "提交申请", cells), a);
    }

    private Object submitQuestion(User user, Req req) throws ApiError {
        Account a = session(user);
        canApply(a);
        int wrong = wrongAnswers(user, a, "apply", req);
        if (wrong > 0) {
            a.status = FAILED;
            sync(user, a);
            throw new ApiError(NOT_VERIFIED, "身份验证未通过：答错" + wrong + "题，请重新申请");
        }
        apply(a);
        sync(user, a);
        return status(obj("title", "申请已提交", "sub_title", "报告生成后，身份验证码将发送至" + masked(a.phone)), a);
    }

    private Object applyCode(User user) throws ApiError {
        Account a = session(user);
        if (!a.unionpayAuth) {
            throw new ApiError(NOT_VERIFIED, "请先完成银行卡验证");
        }
        sendCode("apply", a.phone, "申请信用报告");
        return "验证码已发送至" + masked(a.phone);
    }

    private Object submitApplyCode(User user, Req req) throws ApiError {
        Account a = session(user);
        canApply(a);
        if (!a.unionpayAuth) {
            throw new ApiError(NOT_VERIFIED, "请先完成银行卡验证");
        }
        spendCode("apply", a.phone, req.param("message_code"));
        apply(a);
        sync(user, a);
        return status(obj("title", "申请已提交"), a);
    }

    // Viewing: the report's code

    private Object viewForm(User user) throws ApiError {
        Account a = sessionOrNull(user);
        if (a == null) {
            return supplementForm(user);
        }
        List<Map<String, Object>> cells = new ArrayList<>();
        String sub;
        if (a.status == READY || a.status == VIEWED) {
            sub = "身份验证码已发送至" + masked(a.phone) + "，" + REPORT_DAYS + "天内有效";
        } else if (a.status == PRODUCING || a.status == UPDATING) {
            sub = "报告生成中，生成后身份验证码将发送至" + masked(a.phone);
            cells.add(hint("报告生成后，输入短信中的身份验证码即可查看"));
        } else {
            throw new ApiError(WRONG_STEP, a.status == EXPIRED ? "报告已过期，请重新申请" : "你还没有可查看的报告，请先申请");
        }
        cells.add(cell(NUMBER, "message_code", "身份验证码", "请输入6位身份验证码"));
        if (a.status == READY || a.status == VIEWED) {
            cells.add(link(REQUEST_LINK, "没有收到验证码？", "重新发送", "resendReportCode"));
        }
        return status(form("查看信用报告", sub, "submitReportRequest", "查看报告", cells), a);
    }

    private Object resendReportCode(User user) throws ApiError {
        Account a = session(user);
        if (a.status != READY && a.status != VIEWED) {
            throw new ApiError(WRONG_STEP, "你还没有可查看的报告，请先申请");
        }
        state.sms(a.phone, "【征信中心】你的个人信用报告身份验证码：" + a.reportCode + "。");
        return "身份验证码已重新发送至" + masked(a.phone);
    }
}
