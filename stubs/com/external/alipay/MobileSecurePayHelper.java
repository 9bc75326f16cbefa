// Stand-in for the Alipay client's helper that checks the secure-payment service is installed.
// The service is not rebuilt; the stand-in payer is always there.
package com.external.alipay;

import android.content.Context;

public class MobileSecurePayHelper {

    public MobileSecurePayHelper(Context context) {
    }

    public boolean detectMobile_sp() {
        return true;
    }
}
