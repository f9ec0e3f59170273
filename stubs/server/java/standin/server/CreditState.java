/*
 * Part of the stand-in for the app's own server, which can't be had: one user's standing with the
 * credit reference centre, as the home module and the loan header read it. The credit-centre
 * handlers update these fields.
 */
package standin.server;

public final class CreditState {
    /** Logged in to the credit centre's site (home login_status). */
    public boolean centreLogin;
    /** Login name at the credit centre, "" when none. */
    public String loginName = "";
    /** Report status 0..6 (home query_status): 0 none, 1/6 in progress, 2 needs code, 3 failed, 4 ready, 5 expired. */
    public int userStatus;
    /** Identity checked through a bank card, so the report can be applied for online. */
    public boolean unionpayAuth;
    /** Credit score of the ready report. */
    public int creditScore;
    /** Report numbers: overdue accounts, recent queries, credit accounts. */
    public int overDue;
    public int queryCount;
    public int accountNum;
    /** When the report was made (ms since 1970), 0 when unknown. */
    public long reportTime;
    /** Switched on by the operator (here a test): the home shows only the status card (odd home_info_type). */
    public boolean verifyMode;

    /** The report can be read. */
    public boolean hasReport() {
        return userStatus == 4;
    }
}
