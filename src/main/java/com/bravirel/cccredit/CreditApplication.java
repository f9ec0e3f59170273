/*
 * Tinker entry application that enables every Tinker feature and loads CreditApplicationLike as
 * its delegate through TinkerLoader.
 */
package com.bravirel.cccredit;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

public class CreditApplication extends TinkerApplication {

    public CreditApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL,
                "com.bravirel.cccredit.CreditApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader",
                false);
    }


}
