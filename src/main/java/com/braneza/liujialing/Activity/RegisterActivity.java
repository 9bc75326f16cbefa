/*
 * Drives a phone-number sign-up screen. onCreate wires the input fields and buttons, and onClick
 * checks the input locally before asking UserModel either to send an SMS code or to register. The
 * model reports back through OnMessageResponse, which branches on the request URL suffix and then
 * on the result code. A sent code starts a 60-second TimeCount that locks the phone field and the
 * code button until it ends. A successful registration writes the session into the "user_info"
 * preferences, opens the main activity, finishes this one and posts a message with what 0 on the
 * EventBus.
 */
package com.braneza.liujialing.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.Utils.Utils;
import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.ZalteZa.view.ToastView;
import com.external.androidquery.callback.AjaxStatus;
import com.external.eventbus.EventBus;
import com.braneza.liujialing.Model.UserModel;
import com.braneza.liujialing.Protocol.ENUM_ERROR_CODE;
import com.braneza.liujialing.Protocol.com_cmall_membercenter_api_UserReginsterResponse;
import com.braneza.liujialing.Protocol.com_cmall_systemcenter_api_MsgSendResponse;
import com.braneza.liujialing.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements BusinessResponse, View.OnClickListener {

    /**
     * Private "user_info" preferences. The editor is taken once in onCreate and committed only
     * after a successful registration reply.
     */
    private SharedPreferences shared;
    private SharedPreferences.Editor editor;
    private TextView top_view_title, vetify_code_tip;
    private LinearLayout top_view_back;
    Map<String, String> map;
    private Button get_vetify_code, register;
    private TextView right_tv;
    private EditText phone, nick_name, psd, vetify_code;
    private ImageView clear_phone, clear_nick_name, clear_psd, clear_vetify_code;
    private String nicknameStr;
    private static final String reg = "^([a-z]|[A-Z]|[0-9]|[\u2E80-\u9FFF]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$|[\\*]{2}|[^.]{2}$";
    private Pattern pattern = Pattern.compile(reg);
    private UserModel userModel;
    /**
     * Countdown for the code button. It is null until the first code is sent, replaced on each
     * resend and cancelled in onDestroy.
     */
    private TimeCount time;
    private boolean resetText = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before the findViewById calls below, because they search this
        // layout for the views.
        setContentView(R.layout.activity_register);
        shared = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        editor = shared.edit();
        top_view_title = (TextView) findViewById(R.id.top_view_title);
        top_view_back = (LinearLayout) findViewById(R.id.top_view_back);
        top_view_title.setText("账户注册");
        // The back arrow, the right-hand text and every button share this activity's onClick,
        // which switches on the view id.
        top_view_back.setOnClickListener(this);
        right_tv = (TextView) findViewById(R.id.right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setOnClickListener(this);
        phone = (EditText) findViewById(R.id.phone);
        nick_name = (EditText) findViewById(R.id.nikc_name);
        psd = (EditText) findViewById(R.id.psd);
        get_vetify_code = (Button) findViewById(R.id.get_vetify_code);
        vetify_code_tip = (TextView) findViewById(R.id.vetify_code_tip);
        vetify_code = (EditText) findViewById(R.id.vetify_code);
        clear_phone = (ImageView) findViewById(R.id.clear_phone);
        clear_psd = (ImageView) findViewById(R.id.clear_psd);
        clear_nick_name = (ImageView) findViewById(R.id.clear_nickname);
        clear_vetify_code = (ImageView) findViewById(R.id.clear_vetify_code);
        register = (Button) findViewById(R.id.register);
        get_vetify_code.setOnClickListener(this);
        clear_phone.setOnClickListener(this);
        clear_psd.setOnClickListener(this);
        clear_nick_name.setOnClickListener(this);
        clear_vetify_code.setOnClickListener(this);
        register.setOnClickListener(this);
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon while the field holds text and hides it when the field
                // becomes empty, including when a clear button empties it.
                if (s.length() > 0) clear_phone.setVisibility(View.VISIBLE);
                if (s.length() == 0) clear_phone.setVisibility(View.GONE);
            }
        });
        psd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) clear_psd.setVisibility(View.VISIBLE);
                if (s.length() == 0) clear_psd.setVisibility(View.GONE);
            }
        });
        nick_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) clear_nick_name.setVisibility(View.VISIBLE);
                // Emptying the nickname restores the grey hint. The register error branch for
                // 969905924 relies on this too, since its setText("") fires this watcher.
                if (s.length() == 0) {
                    clear_nick_name.setVisibility(View.GONE);
                    nick_name.setHint("昵称");
                    nick_name.setHintTextColor(Color.parseColor("#838383"));
                }
            }
        });
        nick_name.addTextChangedListener(watcher);
        vetify_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) clear_vetify_code.setVisibility(View.VISIBLE);
                if (s.length() == 0) clear_vetify_code.setVisibility(View.GONE);
            }
        });
        // The model is created last, and this activity registers as its listener, so replies to
        // both the code request and the registration request arrive in OnMessageResponse.
        userModel = new UserModel(this);
        userModel.addResponseListener(this);
    }

    private TextWatcher watcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (!resetText) {
                cursorPos = nick_name.getSelectionEnd();
                tmp = s.toString();
            }
        }

        public void afterTextChanged(Editable s) {

        }
    };
    private int cursorPos;
    private String tmp;

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Dispatches on the URL suffix: one branch for the SMS-code request and one for
        // registration. Replies for any other URL are ignored.
        if (url.endsWith("com_cmall_systemcenter_api_MsgSend")) {
            com_cmall_systemcenter_api_MsgSendResponse msgSendResponse = new com_cmall_systemcenter_api_MsgSendResponse();
            msgSendResponse.fromJson(jo);
            // Only an OK result shows the sent-to notice and starts the countdown. A result other
            // than OK or 969905920 gets no feedback.
            if (msgSendResponse.resultCode == ENUM_ERROR_CODE.OK.value()) {
                vetify_code_tip.setVisibility(View.VISIBLE);
                vetify_code_tip.setText("短信验证码已经发送至您的手机" + phone.getText().toString());
                // Any running timer is cancelled before a new one is made; otherwise two timers
                // would both tick and rewrite the button label.
                if (time != null) {
                    time.cancel();
                }
                // 60 000 ms total with 1 000 ms ticks. With 42 500 ms left, the label shows 42s,
                // since integer division truncates.
                time = new TimeCount(60 * 1000, 1000);
                time.start();
            } else if (msgSendResponse.resultCode == 969905920) {
                ToastView toast = new ToastView(this, msgSendResponse.resultMessage);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                phone.requestFocus();
            }
        } else if (url.endsWith("com_cmall_membercenter_api_UserReginster")) {
            com_cmall_membercenter_api_UserReginsterResponse userReginsterResponse = new com_cmall_membercenter_api_UserReginsterResponse();
            userReginsterResponse.fromJson(jo);
            if (userReginsterResponse.resultCode == ENUM_ERROR_CODE.OK.value()) {
                ToastView toast = new ToastView(this, "注册成功");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // Session data is stored as JSON strings under fixed keys. commit writes
                // synchronously before the main activity is started, so that screen can read the
                // values at once.
                editor.putBoolean("isLogin", true);
                editor.putString("user", userReginsterResponse.user.toJson().toString());
                editor.putString("scored", userReginsterResponse.scored.toJson().toString());
                editor.putString("user_token", userReginsterResponse.user_token);
                editor.putString("config", userReginsterResponse.config.toJson().toString());
                editor.commit();
                Intent intent = new Intent(RegisterActivity.this, LiujialingMainActivity.class);
                startActivity(intent);
                finish();
                // A Message with what 0 is posted to the default EventBus for its subscribers once
                // the main activity has been started and this one is finishing.
                Message msg = new Message();
                msg.what = 0;
                EventBus.getDefault().post(msg);
            } else if (userReginsterResponse.resultCode == 969905924) {
                ToastView toast = new ToastView(this, userReginsterResponse.resultMessage);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                nick_name.clearFocus();
                nick_name.setText("");
                nick_name.setHint("昵称");
                nick_name.requestFocus();
            } else if (userReginsterResponse.resultCode == 949702102) {
                ToastView toast = new ToastView(this, userReginsterResponse.resultMessage);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                vetify_code.requestFocus();
            } else if (userReginsterResponse.resultCode == 934105104) {
                ToastView toast = new ToastView(this, userReginsterResponse.resultMessage);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                phone.requestFocus();
            } else if (userReginsterResponse.resultCode == 949702101) {
                ToastView toast = new ToastView(this, userReginsterResponse.resultMessage);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                vetify_code.requestFocus();
            } else if (userReginsterResponse.resultCode == 969905920) {
                ToastView toast = new ToastView(this, userReginsterResponse.resultMessage);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                phone.requestFocus();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // All four values are read on every click, even for the clear and back buttons. Only the
        // nickname is trimmed, so a nickname of spaces counts as empty, while a password keeps its
        // spaces.
        String phoneStr = phone.getText().toString();
        nicknameStr = nick_name.getText().toString().trim();
        String psdStr = psd.getText().toString();
        String vetify_codeStr = vetify_code.getText().toString();
        switch (v.getId()) {
            // Each clear button empties its field and hides itself.
            case R.id.clear_phone:
                phone.setText("");
                v.setVisibility(View.GONE);
                break;
            case R.id.clear_psd:
                psd.setText("");
                v.setVisibility(View.GONE);
                break;
            case R.id.clear_nickname:
                nick_name.setText("");
                v.setVisibility(View.GONE);
                break;
            case R.id.clear_vetify_code:
                vetify_code.setText("");
                v.setVisibility(View.GONE);
                break;
            case R.id.top_view_back:
                finish();
                break;
            case R.id.right_tv:
                finish();
                break;
            case R.id.get_vetify_code:
                // Only the length is tested: any text of 11 or more characters passes, while a
                // 10-character entry is rejected. The empty check is already covered by length <
                // 11.
                if ("".equals(phoneStr) || phoneStr.length() < 11) {
                    ToastView toast = new ToastView(this, "请输入正确的11位手机号码");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    phone.requestFocus();
                } else {
                    /***********************友盟统计代码***********************************/
                    map = new HashMap<String, String>();
                    map.put("模块", "注册");
                    map.put("操作名称", "注册-获取验证码点击");
                    MobclickAgent.onEvent(this, "1004", map);
                    // The reply arrives later in OnMessageResponse, and the countdown starts only
                    // there, once the server reports OK.
                    userModel.getVetifyCode(phoneStr);
                }
                break;
            case R.id.register:
                // Checks run in a fixed order and stop at the first failure, so one tap shows one
                // toast. The order is: phone length, nickname present, no special characters per
                // Utils, password present, password at least 6 characters, code at least 6
                // characters.
                if ("".equals(phoneStr) || phoneStr.length() < 11) {
                    ToastView toast = new ToastView(this, "请输入正确的11位手机号码");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    phone.requestFocus();
                } else if ("".equals(nicknameStr)) {
                    ToastView toast = new ToastView(this, "请输入昵称");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    nick_name.requestFocus();
                } else if (Utils.isSpecialharacter(nicknameStr)) {
                    ToastView toast = new ToastView(this, "特殊字符不可用~");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    nick_name.requestFocus();
                } else if ("".equals(psdStr)) {
                    ToastView toast = new ToastView(this, "请输入密码");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    psd.requestFocus();
                } else if (psdStr.length() < 6) {
                    ToastView toast = new ToastView(this, "请输入6位以上字母或数字~");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    psd.requestFocus();
                } else if (vetify_codeStr.length() < 6 || "".equals(vetify_codeStr)) {
                    ToastView toast = new ToastView(this, "验证码输入错误，请重新输入");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    vetify_code.requestFocus();
                } else {
                    /***********************友盟统计代码***********************************/
                    map = new HashMap<String, String>();
                    map.put("模块", "注册");
                    map.put("操作名称", "注册-注册点击");
                    MobclickAgent.onEvent(RegisterActivity.this, "1005", map);
                    // Sends the trimmed nickname. The outcome is handled in the UserReginster
                    // branch of OnMessageResponse.
                    userModel.register(phoneStr, psdStr, vetify_codeStr, nicknameStr);
                }
                break;
        }
    }

    public void onEvent(Object event) {
        Message message = (Message) event;
    }

    /**
     * Locks the phone field, its clear icon and the code button while it runs, and restores them
     * when it finishes.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // After the 60 s, the code button is clickable again and relabelled, the phone field
            // is unlocked and focused, and the sent-to notice is hidden.
            get_vetify_code.setText("重新获取");
            get_vetify_code.setClickable(true);
            clear_phone.setEnabled(true);
            phone.setEnabled(true);
            phone.requestFocus();
            vetify_code_tip.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The lock is re-applied on every tick, so it holds for the whole countdown while the
            // label shows the seconds left.
            get_vetify_code.setClickable(false);
            phone.setEnabled(false);
            clear_phone.setEnabled(false);
            get_vetify_code.setText("获取验证码（" + millisUntilFinished / 1000 + "s)");
        }
    }

    /**
     * PV+1
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Page 1003 is opened here and closed in onPause, so each visible period is reported as
        // one page session.
        MobclickAgent.onPageStart("1003");
        MobclickAgent.onResume(RegisterActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("1003");
        MobclickAgent.onPause(RegisterActivity.this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks and onFinish from touching the views of a destroyed
        // activity.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }
}
