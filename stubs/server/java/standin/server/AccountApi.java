/*
 * Part of the stand-in for the app's own server, which can't be had: SMS codes, login by code,
 * profile sync, logout, web-view signatures and the start record.
 */
package standin.server;

import static standin.server.Router.obj;

import java.util.HashMap;
import java.util.Map;

final class AccountApi {
    private final State state;

    AccountApi(State state) {
        this.state = state;
    }

    void register(Router r) {
        r.on(Router.API + "account/SmsvcodeV100", this::sendCode);
        r.on(Router.API + "account/LoginByVcodeV100", this::login);
        r.on(Router.API + "account/SyncV100", this::sync);
        r.on(Router.API + "account/LogoutV100", this::logout);
        r.on(Router.API + "account/GetTicketSignV100", this::ticketSign);
        r.on(Router.API + "config/StartV100", this::start);
    }

    private static String mobile(Req req) throws ApiError {
        String mobile = req.param("mobile");
        if (!mobile.matches("\\d{11}")) {
            throw new ApiError(ApiError.BAD_PARAM, "请输入正确的手机号");
        }
        return mobile;
    }

    private Object sendCode(Req req) throws ApiError {
        state.issueCode(mobile(req));
        return "验证码已发送";
    }

    private Object login(Req req) throws ApiError {
        String phone = mobile(req);
        if (!state.spendCode(phone, req.param("vcode"), System.currentTimeMillis())) {
            throw new ApiError(ApiError.BAD_CODE, "验证码错误");
        }
        User user = state.userByPhone(phone);
        boolean isNew = user == null;
        if (isNew) {
            user = state.createUser(phone);
        }
        State.Session s = state.openSession(user);
        Map<String, Object> sign = state.signInfo(s);
        return obj("ticket", s.token, "userid", user.id, "sign_info", sign,
                "expire_second", sign.get("expire_second"), "is_new_user", isNew ? "1" : "0");
    }

    private Object sync(Req req) throws ApiError {
        User user = state.requireUser(req);
        String name = user.credit.loginName;
        return obj("mobile", user.phone, "uid", user.id, "cxy_account_id", user.accountId,
                "username", name.isEmpty() ? user.maskedPhone() : name);
    }

    private Object logout(Req req) {
        State.Session s = state.session(req);
        if (s != null) {
            state.closeSession(s.ticket);
        }
        return "已退出登录";
    }

    private Object ticketSign(Req req) throws ApiError {
        State.Session s = state.session(req);
        if (s == null) {
            throw new ApiError(ApiError.NEED_LOGIN, "请先登录");
        }
        return state.signInfo(s);
    }

    private Object start(Req req) throws ApiError {
        String open = req.param("new_user_open");
        if (!open.equals("0") && !open.equals("1")) {
            throw new ApiError(ApiError.BAD_PARAM, "new_user_open 应为 0 或 1");
        }
        Map<String, String> start = new HashMap<>();
        start.put("device_id", req.param("device_id"));
        start.put("version_name", req.param("version_name"));
        start.put("new_user_open", open);
        state.addStart(start);
        return "已记录";
    }
}
