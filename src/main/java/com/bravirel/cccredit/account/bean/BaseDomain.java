/*
 * Base result with a status: requestStatus starts at 1, which callers treat as success, and -1
 * with requestErrorMsg marks a failure.
 */
package com.bravirel.cccredit.account.bean;

import java.io.Serializable;

public class BaseDomain implements Serializable {

    public JTStatus dataStatus = new JTStatus();

    public static class JTStatus implements Serializable {
        public int requestStatus = 1;
        public String requestErrorMsg;
    }
}
