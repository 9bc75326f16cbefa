/*
 * Changes the user's password. The submit button runs validation, which checks the three fields
 * locally and, if all of them pass, asks UserModel to update the password. The reply comes back to
 * OnMessageResponse, which shows a success toast and closes the screen for the change-password
 * URL. The back arrow logs a click event and closes; page views are reported in onResume and
 * onPause.
 */
package com.braneza.liujialing.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.ZalteZa.view.ToastView;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.liujialing.Model.UserModel;
import com.braneza.liujialing.Protocol.USER;
import com.braneza.liujialing.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends BaseActivity implements BusinessResponse, View.OnClickListener {

    private UserModel userModel;
    private SharedPreferences shared;
    private TextView title;
    private LinearLayout back;
    private EditText currentPassword;
    private EditText newPassword;
    private EditText confirmNewPassword;
    private Button confirmPasswordSubmit;
    private String currentPwd, newPwd, confirmNewPwd;
    private USER user;
    Map<String, String> map;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_password);
        title = (TextView) findViewById(R.id.top_view_title);
        title.setText("重设密码");
        back = (LinearLayout) findViewById(R.id.top_view_back);
        back.setOnClickListener(this);
        init();
    }

    private void init() {
        // The listener is registered before the submit button is wired, so the reply to any update
        // request reaches OnMessageResponse.
        userModel = new UserModel(this);
        userModel.addResponseListener(this);

        currentPassword = (EditText) findViewById(R.id.current_password);
        newPassword = (EditText) findViewById(R.id.new_password);
        confirmNewPassword = (EditText) findViewById(R.id.confirm_new_password);

        confirmPasswordSubmit = (Button) findViewById(R.id.confirm_password_submit);

        // Submit has its own listener, so the activity's onClick only handles the back arrow.
        confirmPasswordSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validation();
            }
        });

    }

    private void validation() {
        currentPwd = currentPassword.getText().toString();
        newPwd = newPassword.getText().toString();
        confirmNewPwd = confirmNewPassword.getText().toString();
        // Checks stop at the first failure: empty fields in screen order, then new-password
        // length, a match with the confirmation, and a difference from the current password. For
        // example, a new password "abc12" fails the length test before the match test is reached.
        if ("".equals(currentPwd)) {
            toast("当前密码不能为空，请重新输入");
            currentPassword.requestFocus();
        } else if ("".equals(newPwd)) {
            toast("新密码不能为空，请重新输入");
            newPassword.requestFocus();
        } else if ("".equals(confirmNewPwd)) {
            toast("确认新密码不能为空，请重新输入");
            confirmNewPassword.requestFocus();
        } else if (newPwd.length() < 6) {
            toast("请输入6位及以上字母或数字~");
            newPassword.requestFocus();
        } else if (!newPwd.equals(confirmNewPwd)) {
            toast("两次密码输入不一致，请重新输入");
            confirmNewPassword.requestFocus();
        } else if (currentPwd.equals(newPwd)) {
            toast("新密码与当前密码重复，请重新输入");
            newPassword.requestFocus();
        } else {
            /***********************友盟统计代码***********************************/
            map = new HashMap<String, String>();
            map.put("模块", "重设密码");
            map.put("操作名称", "重设密码-确认提交点击");
            MobclickAgent.onEvent(ResetPasswordActivity.this, "1256", map);
            // Success is not known here; the server reply is handled in OnMessageResponse.
            userModel.updatePassword(currentPwd, newPwd);
        }
    }

    /**
     * Centred toast helper used for every message on this screen.
     */
    private void toast(String content) {
        ToastView toast = new ToastView(this, content);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Shows success and finishes on any reply whose URL ends with the change-password name.
        // The JSON body and the status are not read here.
        if (url.endsWith("com_cmall_membercenter_api_ChangePassword")) {
            toast("恭喜您，密码重设成功，请牢记新密码");
            finish();
        }

    }

    /**
     * PV+1
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Page 1064 is opened here and closed in onPause, bracketing each visible period.
        MobclickAgent.onPageStart("1064");
        MobclickAgent.onResume(ResetPasswordActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("1064");
        MobclickAgent.onPause(ResetPasswordActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Logs the back-click event with module and action labels before closing the screen.
            case R.id.top_view_back:
                /***********************友盟统计代码***********************************/
                map = new HashMap<String, String>();
                map.put("模块", "重设密码");
                map.put("操作名称", "重设密码-返回点击");
                MobclickAgent.onEvent(ResetPasswordActivity.this, "1257", map);
                finish();
                break;
        }
    }
}
