/*
 * Serializable holder of upgrade fields, all kept as strings; nothing here reads or parses them.
 */
package com.bravirel.cccredit.account.bean;

import java.io.Serializable;

public class AppUpgradeInfo implements Serializable {

    public String app_version;

    public String mandatory;

    public String update;

    public String md5;

    public String desc;

    public String url;

}
