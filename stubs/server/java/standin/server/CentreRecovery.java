/*
 * Part of the stand-in for the app's own server, which can't be had: the credit centre's finding
 * of a password (login name + identity, then a bank card or the security questions, then the
 * registered phone's code and the new password) and of a login name (identity + registered
 * phone's code; the name is sent by SMS and shown). Runs inside CreditCentre's lock.
 */
package standin.server;

import static standin.server.CentreForms.*;
import static standin.server.Router.obj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CentreRecovery {
    private final CreditCentre centre;
    /** Password resets by app user id; done once the card or the answers are checked. */
    private final Map<String, CreditCentre.Timed<CreditCentre.Account>> resets = new HashMap<>();

    CentreRecovery(CreditCentre centre) {
        this.centre = centre;
    }

    void reset() {
        resets.clear();
    }

    Object handle(String method, User user, Req req) throws ApiError {
        switch (method) {
            case "getFindPasswordInfo":
                return form("找回密码", "请填写注册时的身份信息", "resetPasswordFillIDInfo", "下一步", Arrays.asList(
                        cell(TEXT, "login_name", "登录名", "请输入登录名"),
                        cell(TEXT, "name", "姓名", "请输入本人姓名"),
                        cell(ID_CARD, "certificate_no", "身份证号", "请输入本人身份证号")));
            case "resetPasswordFillIDInfo":
                return fillIdInfo(user, req);
            case "resetPasswordOnlineValidateCard":
                return validateCard(user, req);
            case "resetPasswordOnlineAuthentication": {
                CreditCentre.Timed<CreditCentre.Account> t = step(user, false);
                int wrong = centre.wrongAnswers(user, t.value, "reset", req);
                if (wrong > 0) {
                    resets.remove(user.id);
                    throw new ApiError(CreditCentre.NOT_VERIFIED, "身份验证未通过：答错" + wrong + "题，请重新找回密码");
                }
                t.done = true;
                return passwordForm();
            }
            case "getResetPasswordMessageCode":
                centre.sendCode("password", phone(step(user, true).value, req), "找回密码");
                return "验证码已发送";
            case "resetPasswordSubmitMessageCode":
                return submitPassword(user, req);
            case "getFindLoginNameInfo":
                return form("找回登录名", "登录名将以短信发送至你的注册手机", "submitFindLoginName", "找回登录名", Arrays.asList(
                        cell(TEXT, "name", "姓名", "请输入本人姓名"),
                        cell(ID_CARD, "certificate_no", "身份证号", "请输入本人身份证号"),
                        cell(PHONE, "mobile", "手机号码", "注册时填写的手机号码"),
                        sms("message_code", "getFindLoginNameMessageCode", "name", "certificate_no", "mobile")));
            case "getFindLoginNameMessageCode":
                centre.sendCode("login_name", owner(req).phone, "找回登录名");
                return "验证码已发送";
            case "submitFindLoginName": {
                CreditCentre.Account a = owner(req);
                centre.spendCode("login_name", a.phone, req.param("message_code"));
                centre.state.sms(a.phone, "【征信中心】你的登录名为：" + a.loginName + "，请妥善保管。");
                return dialog("找回登录名", "你的登录名是" + a.loginName + "，已发送至" + CreditCentre.masked(a.phone));
            }
            default:
                throw new ApiError(ApiError.NOT_FOUND, "征信中心没有这个操作：" + method);
        }
    }

    private Object fillIdInfo(User user, Req req) throws ApiError {
        CreditCentre.Account a = centre.accounts.get(req.param("login_name"));
        Person p = centre.person(req.param("name"), req.param("certificate_no"));
        if (a == null || a.person != p) {
            throw new ApiError(CreditCentre.NOT_VERIFIED, "登录名与身份信息不符");
        }
        resets.put(user.id, new CreditCentre.Timed<>(a, centre.now() + CreditCentre.STEP_MS));
        if (openCards(a).isEmpty()) {
            return centre.questionForm(user, a, "reset", "resetPasswordOnlineAuthentication");
        }
        Map<String, Object> card = cell(BANK_CARD, "card_no", "银行卡号", "请输入本人名下任一张信用卡的卡号");
        card.put("tip_content", obj("text", "银行卡验证核对卡号与征信记录中的发卡机构，通过后可在线直接申请信用报告",
                "section", Arrays.asList(obj("title", "可用的卡", "text", "本人名下未销户的信用卡"),
                        obj("title", "验证通过后", "text", "设置新密码，并开通银行卡验证"))));
        List<Map<String, Object>> cells = new ArrayList<>();
        cells.add(card);
        return form("银行卡验证", "验证你名下的银行卡", "resetPasswordOnlineValidateCard", "验证", cells);
    }

    private List<Person.Record> openCards(CreditCentre.Account a) {
        List<Person.Record> cards = new ArrayList<>();
        for (Person.Record r : a.person.records(CreditCentre.day(centre.now()))) {
            if (r.type == 1 && !r.closed()) {
                cards.add(r);
            }
        }
        return cards;
    }

    private Object validateCard(User user, Req req) throws ApiError {
        CreditCentre.Timed<CreditCentre.Account> t = step(user, false);
        String number = req.param("card_no").replace(" ", "");
        for (Person.Record r : openCards(t.value)) {
            if (r.cardNo.equals(number)) {
                t.value.unionpayAuth = true;
                t.done = true;
                return passwordForm();
            }
        }
        throw new ApiError(CreditCentre.NOT_VERIFIED, "银行卡号与你的信贷记录不符");
    }

    private static Object passwordForm() {
        return form("设置新密码", "验证码将发送至你的注册手机", "resetPasswordSubmitMessageCode", "提交", Arrays.asList(
                cell(PHONE, "mobile", "手机号码", "注册时填写的手机号码"),
                sms("message_code", "getResetPasswordMessageCode", "mobile"),
                cell(PASSWORD, "password", "新密码", "6-20位，同时包含字母和数字"),
                cell(PASSWORD_AGAIN, "confirm_password", "确认新密码", "请再次输入新密码")));
    }

    /** The app user's reset in progress; checked: past the card or the questions. */
    private CreditCentre.Timed<CreditCentre.Account> step(User user, boolean checked) throws ApiError {
        CreditCentre.Timed<CreditCentre.Account> t = resets.get(user.id);
        if (t == null || t.expires < centre.now() || checked && !t.done) {
            throw new ApiError(CreditCentre.WRONG_STEP, "请重新填写身份信息找回密码");
        }
        return t;
    }

    private static String phone(CreditCentre.Account a, Req req) throws ApiError {
        if (!CreditCentre.mobile(req).equals(a.phone)) {
            throw new ApiError(CreditCentre.NOT_VERIFIED, "手机号码与注册时填写的不符");
        }
        return a.phone;
    }

    private Object submitPassword(User user, Req req) throws ApiError {
        CreditCentre.Account a = step(user, true).value;
        String phone = phone(a, req);
        String password = CreditCentre.newPassword(req);
        centre.spendCode("password", phone, req.param("message_code"));
        a.password = password;
        // Every centre login of the account ends.
        a.passwordAt = centre.now();
        resets.remove(user.id);
        return dialog("密码已重置", "密码已重置，请使用新密码登录征信中心");
    }

    /** The account of the person named whose registered phone is the one given. */
    private CreditCentre.Account owner(Req req) throws ApiError {
        Person p = centre.person(req.param("name"), req.param("certificate_no"));
        CreditCentre.Account a = p == null ? null : centre.accountOf(p);
        if (a == null || !a.phone.equals(CreditCentre.mobile(req))) {
            throw new ApiError(CreditCentre.NOT_VERIFIED, "身份信息与注册手机号码不符");
        }
        return a;
    }
}
