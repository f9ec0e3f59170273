/*
 * Result of the sync call; AccountViewModel copies mobile and username into AccountManager and
 * does not use uid or cxy_account_id.
 */
package com.bravirel.cccredit.account.bean;

import java.io.Serializable;

public class SyncData implements Serializable {

    public String mobile;
    public String uid;
    public String cxy_account_id;
    public String username;

}
