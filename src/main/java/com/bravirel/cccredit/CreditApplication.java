package com.bravirel.cccredit;

import com.tencent.tinker.loader.app.TinkerApplication;

/**
 * Tinker entry point. It passes the delegate class name and loader class name to the Tinker base
 * class.
 */
public class CreditApplication extends TinkerApplication {

    public CreditApplication() {
        super(7,
                "com.bravirel.cccredit.CreditApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader",
                false);
    }


}
