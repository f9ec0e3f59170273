/*
 * Login response. AccountViewModel passes its ticket to AccountManager.saveSession as the whole
 * session string, which is then split there.
 */
package com.bravirel.cccredit.account.bean;

import java.io.Serializable;

public class LoginByVcode extends BaseDomain {

    public String ticket;
    public String userid;
    public SignInfo sign_info;
    public String is_new_user;

    public static class SignInfo implements Serializable {

        public String sign_ver;

        public String wv_signature;

        public String expire_second;

        /**
         * Prints sign_ver and wv_signature but leaves out expire_second.
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("SignInfo{");
            sb.append("sign_ver='").append(sign_ver).append('\'');
            sb.append(", wv_signature='").append(wv_signature).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}
