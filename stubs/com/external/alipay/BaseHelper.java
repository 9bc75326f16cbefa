// Stand-in for the Alipay client's BaseHelper: a log line and a plain alert dialog.
package com.external.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

public class BaseHelper {

    public static void log(String tag, String info) {
        Log.i(tag, info);
    }

    public static void showDialog(Activity context, String title, String text, int iconRes) {
        new AlertDialog.Builder(context).setIcon(iconRes).setTitle(title).setMessage(text)
                .setPositiveButton("确定", null).show();
    }
}
