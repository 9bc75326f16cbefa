// Stand-in for the Alipay secure-payment client. The payment service is not rebuilt: pay() answers
// unpaid (resultStatus 6001, cancelled by the user) unless a test's own call has set it to pay.
// A paid answer first tells the shop, as the service does: a POST of out_trade_no and
// trade_status=TRADE_SUCCESS to the notify_url that the order string names.
package com.external.alipay;

import android.app.Activity;
import android.os.Handler;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MobileSecurePayer {
    private static boolean paysForTest;

    /** Only for tests: the payments that follow answer paid (9000) while this is on. */
    public static void setPaysForTest(boolean pays) {
        paysForTest = pays;
    }

    /** Sends the reply string to the handler as a message with the given what. */
    public boolean pay(final String info, final Handler handler, final int what, Activity activity) {
        if (!paysForTest) {
            handler.obtainMessage(what, "resultStatus={6001};memo={用户中途取消};result={}").sendToTarget();
            return true;
        }
        new Thread(new Runnable() {
            public void run() {
                notifyShop(info);
                handler.obtainMessage(what, "resultStatus={9000};memo={};result={}").sendToTarget();
            }
        }).start();
        return true;
    }

    private static void notifyShop(String info) {
        Matcher url = Pattern.compile("notify_url=\"([^\"]*)\"").matcher(String.valueOf(info));
        Matcher trade = Pattern.compile("out_trade_no=\"([^\"]*)\"").matcher(String.valueOf(info));
        if (!url.find() || !trade.find()) return;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url.group(1)).openConnection();
            c.setDoOutput(true);
            OutputStream out = c.getOutputStream();
            out.write(("out_trade_no=" + URLEncoder.encode(trade.group(1), "UTF-8") + "&trade_status=TRADE_SUCCESS").getBytes("UTF-8"));
            out.close();
            c.getResponseCode();
            c.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
