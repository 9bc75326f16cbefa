// Stand-in for the Alipay secure-payment client. The payment service is not rebuilt: pay() answers
// unpaid (resultStatus 6001, cancelled by the user) unless a test's own call has set it to pay.
package com.external.alipay;

import android.app.Activity;
import android.os.Handler;

public class MobileSecurePayer {
    private static boolean paysForTest;

    /** Only for tests: the payments that follow answer paid (9000) while this is on. */
    public static void setPaysForTest(boolean pays) {
        paysForTest = pays;
    }

    /** Sends the reply string to the handler as a message with the given what. */
    public boolean pay(String info, Handler handler, int what, Activity activity) {
        String reply = paysForTest ? "resultStatus={9000};memo={};result={}"
                : "resultStatus={6001};memo={用户中途取消};result={}";
        handler.obtainMessage(what, reply).sendToTarget();
        return true;
    }
}
