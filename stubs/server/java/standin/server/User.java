/*
 * Part of the stand-in for the app's own server, which can't be had: a user, created on his first
 * SMS login and keyed by his phone number.
 */
package standin.server;

public final class User {
    public final String id;
    public final String phone;
    /** The account id the app shows and syncs (cxy_account_id). */
    public final String accountId;
    /** Real name given for union-login loans, null until given. */
    public volatile String realName;
    public final CreditState credit = new CreditState();

    User(String id, String phone, String accountId) {
        this.id = id;
        this.phone = phone;
        this.accountId = accountId;
    }

    /** 138****1234 */
    public String maskedPhone() {
        return CreditCentre.masked(phone);
    }
}
