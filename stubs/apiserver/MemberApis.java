// Part of the API server stand-in (see ApiServer): the member and settings api names that
// UserModel and UserForFansModel send.
package apiserver;

import static apiserver.ApiServer.*;

import com.braneza.liujialing.Protocol.*;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

final class MemberApis {
    private static final Random random = new SecureRandom();

    static void addTo(Map<String, Api> apis) {
        apis.put("com_cmall_systemcenter_api_MsgSend", MemberApis::msgSend);
        apis.put("com_cmall_membercenter_api_UserReginster", MemberApis::register);
        apis.put("com_cmall_membercenter_api_UserLogin", MemberApis::login);
        apis.put("com_cmall_membercenter_api_GetMemberInfo", MemberApis::memberInfo);
        apis.put("com_cmall_membercenter_api_ChangeMemberInfo", MemberApis::changeMemberInfo);
        apis.put("com_cmall_membercenter_api_ChangePassword", MemberApis::changePassword);
        apis.put("com_cmall_membercenter_api_ForgetVerifyPassword", MemberApis::forgetVerifyPassword);
        apis.put("com_cmall_membercenter_api_ForgetPassword", MemberApis::forgetPassword);
        apis.put("com_cmall_newscenter_api_UserChangeMobileApi", MemberApis::changeMobile);
        apis.put("com_cmall_newscenter_api_UserChangeAvatarApi", MemberApis::changeAvatar);
        apis.put("com_cmall_newscenter_api_SettingFeedBackApi", MemberApis::feedback);
        apis.put("com_cmall_newscenter_api_SettingSwitchPushApi", MemberApis::switchPush);
        apis.put("com_cmall_newscenter_api_SettingCheckUpdateApi", MemberApis::checkUpdate);
        apis.put("com_cmall_newscenter_api_VersionAppMsg", MemberApis::versionAppMsg);
        apis.put("com_cmall_newscenter_api_UserListScoreApi", MemberApis::listScore);
    }

    private static CONFIG config(Member m) {
        CONFIG config = new CONFIG();
        config.push = m.push;
        return config;
    }

    private static String token(Member m) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, m);
        return token;
    }

    private static void checkPassword(String password) throws ApiError {
        if (password.length() < 6) throw new ApiError(REFUSED, "密码至少6位");
    }

    private static void checkNickname(String nickname, Member self) throws ApiError {
        for (Member m : members.values()) {
            if (m != self && nickname.equals(m.user.nickname)) throw new ApiError(NICKNAME_TAKEN, "此昵称已被占用");
        }
    }

    /** send_type "reginster" needs a new phone, "forgetpassword" a registered one. The code goes by SMS (here: the log). */
    private static JSONObject msgSend(Call call) throws Exception {
        com_cmall_systemcenter_api_MsgSendRequest in = call.input(new com_cmall_systemcenter_api_MsgSendRequest());
        String phone = in.mobile.trim();
        if (!phone.matches("1\\d{10}")) throw new ApiError(REFUSED, "请输入正确的手机号");
        if ("reginster".equals(in.send_type) && members.containsKey(phone)) throw new ApiError(SMS_PHONE_TAKEN, "该手机号已注册");
        if ("forgetpassword".equals(in.send_type)) member(phone);
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new Sms(code, System.currentTimeMillis()));
        log("SMS to " + phone + ": 您的验证码是 " + code);
        com_cmall_systemcenter_api_MsgSendResponse out = new com_cmall_systemcenter_api_MsgSendResponse();
        out.resultMessage = "验证码已发送";
        return out.toJson();
    }

    private static JSONObject register(Call call) throws Exception {
        com_cmall_membercenter_api_UserReginsterRequest in = call.input(new com_cmall_membercenter_api_UserReginsterRequest());
        String phone = in.login_name.trim();
        String nickname = in.nickname.trim().isEmpty() ? "粉丝" + phone.substring(Math.max(0, phone.length() - 4)) : in.nickname.trim();
        if (members.containsKey(phone)) throw new ApiError(PHONE_TAKEN, "该手机号已注册");
        checkCode(phone, in.verify_code);
        checkPassword(in.password);
        checkNickname(nickname, null);
        codes.remove(phone);
        Member m = new Member();
        m.password = in.password;
        m.user.mobile = phone;
        m.user.nickname = nickname;
        m.user.member_code = "MI" + (100001 + members.size());
        m.user.gender = ENUM_USER_GENDER.UNKNOWN.value();
        m.user.group = groups.getOrDefault(phone, ENUM_USER_GROUP.MEMBER.value());
        m.user.score_unit = "积分";
        m.user.create_time = now();
        members.put(phone, m);
        addScore(m, 10, "注册", "");
        com_cmall_membercenter_api_UserReginsterResponse out = new com_cmall_membercenter_api_UserReginsterResponse();
        out.user = m.user;
        out.scored = scored(m);
        out.config = config(m);
        out.user_token = token(m);
        out.resultMessage = "注册成功";
        return out.toJson();
    }

    private static JSONObject login(Call call) throws Exception {
        com_cmall_membercenter_api_UserLoginRequest in = call.input(new com_cmall_membercenter_api_UserLoginRequest());
        Member m = member(in.login_name);
        if (!m.password.equals(in.password)) throw new ApiError(REFUSED, "密码错误");
        com_cmall_membercenter_api_UserLoginResponse out = new com_cmall_membercenter_api_UserLoginResponse();
        out.user = m.user;
        out.scored = scored(m);
        out.config = config(m);
        out.user_token = token(m);
        return out.toJson();
    }

    /** The token's user, or the user whose member_code is given. */
    private static JSONObject memberInfo(Call call) throws Exception {
        com_cmall_membercenter_api_GetMemberInfoRequest in = call.input(new com_cmall_membercenter_api_GetMemberInfoRequest());
        com_cmall_membercenter_api_GetMemberInfoResponse out = new com_cmall_membercenter_api_GetMemberInfoResponse();
        for (Member m : members.values()) if (m.user.member_code.equals(in.user)) out.user = m.user;
        if (in.user.isEmpty()) out.user = call.user().user;
        if (out.user == null) throw new ApiError(REFUSED, "用户不存在");
        return out.toJson();
    }

    private static JSONObject changeMemberInfo(Call call) throws Exception {
        Member m = call.user();
        com_cmall_membercenter_api_ChangeMemberInfoRequest in = call.input(new com_cmall_membercenter_api_ChangeMemberInfoRequest());
        if (!in.nickname.trim().isEmpty()) {
            checkNickname(in.nickname.trim(), m);
            m.user.nickname = in.nickname.trim();
        }
        for (ENUM_USER_GENDER g : ENUM_USER_GENDER.values()) if (g.value() == in.gender) m.user.gender = in.gender;
        com_cmall_membercenter_api_ChangeMemberInfoResponse out = new com_cmall_membercenter_api_ChangeMemberInfoResponse();
        out.user = m.user;
        out.scored = scored(m);
        return out.toJson();
    }

    private static JSONObject changePassword(Call call) throws Exception {
        Member m = call.user();
        com_cmall_membercenter_api_ChangePasswordRequest in = call.input(new com_cmall_membercenter_api_ChangePasswordRequest());
        if (!m.password.equals(in.old_password)) throw new ApiError(REFUSED, "原密码错误");
        checkPassword(in.new_password);
        m.password = in.new_password;
        return new com_cmall_membercenter_api_ChangePasswordResponse().toJson();
    }

    /** Step one of a forgotten password: the code sent to the registered phone is right. */
    private static JSONObject forgetVerifyPassword(Call call) throws Exception {
        com_cmall_membercenter_api_ForgetVerifyPasswordRequest in = call.input(new com_cmall_membercenter_api_ForgetVerifyPasswordRequest());
        member(in.login_name);
        checkCode(in.login_name.trim(), in.verify_code);
        return new com_cmall_membercenter_api_ForgetVerifyPasswordResponse().toJson();
    }

    private static JSONObject forgetPassword(Call call) throws Exception {
        com_cmall_membercenter_api_ForgetPasswordApiRequest in = call.input(new com_cmall_membercenter_api_ForgetPasswordApiRequest());
        Member m = member(in.login_name);
        checkCode(m.user.mobile, in.verify_code);
        checkPassword(in.password);
        codes.remove(m.user.mobile);
        m.password = in.password;
        return new com_cmall_membercenter_api_ForgetPasswordApiResponse().toJson();
    }

    /** Binds a new phone, with the code sent to it; the user logs in with it from then on. */
    private static JSONObject changeMobile(Call call) throws Exception {
        Member m = call.user();
        com_cmall_newscenter_api_UserChangeMobileApiRequest in = call.input(new com_cmall_newscenter_api_UserChangeMobileApiRequest());
        String phone = in.mobile.trim();
        if (members.containsKey(phone)) throw new ApiError(PHONE_TAKEN, "该手机号已绑定");
        checkCode(phone, in.code);
        codes.remove(phone);
        members.remove(m.user.mobile);
        m.user.mobile = phone;
        members.put(phone, m);
        com_cmall_newscenter_api_UserChangeMobileApiResponse out = new com_cmall_newscenter_api_UserChangeMobileApiResponse();
        out.user = m.user;
        out.scored = scored(m);
        return out.toJson();
    }

    /** The avatar is a URL, as the upload returned it. */
    private static JSONObject changeAvatar(Call call) throws Exception {
        Member m = call.user();
        String url = call.input(new com_cmall_newscenter_api_UserChangeAvatarApiRequest()).avatar.trim();
        if (url.isEmpty()) throw new ApiError(REFUSED, "请选择头像");
        m.user.avatar = new PHOTO();
        m.user.avatar.thumb = m.user.avatar.large = url;
        com_cmall_newscenter_api_UserChangeAvatarApiResponse out = new com_cmall_newscenter_api_UserChangeAvatarApiResponse();
        out.user = m.user;
        out.scored = scored(m);
        return out.toJson();
    }

    /** Kept for the staff (and logged); a user's token is optional. */
    private static JSONObject feedback(Call call) throws Exception {
        String text = call.input(new com_cmall_newscenter_api_SettingFeedBackApiRequest()).text.trim();
        if (text.isEmpty()) throw new ApiError(REFUSED, "请输入您的意见");
        Member m = call.member();
        feedbacks.add(new JSONObject().put("member_code", m == null ? "" : m.user.member_code).put("text", text).put("created_at", now()));
        log("feedback: " + text);
        return new com_cmall_newscenter_api_SettingFeedBackApiResponse().toJson();
    }

    private static JSONObject switchPush(Call call) throws Exception {
        Member m = call.user();
        m.push = call.input(new com_cmall_newscenter_api_SettingSwitchPushApiRequest()).push_switch == 1 ? 1 : 0;
        com_cmall_newscenter_api_SettingSwitchPushApiResponse out = new com_cmall_newscenter_api_SettingSwitchPushApiResponse();
        out.config = config(m);
        return out.toJson();
    }

    /** The data file's "app": the latest version, its url and brief. */
    private static JSONObject app() {
        JSONObject app = data.optJSONObject("app");
        return app == null ? new JSONObject() : app;
    }

    /** Whether the data file's "app" version is newer than the one the app names. */
    private static boolean newer(String have) {
        String[] a = app().optString("version").split("\\."), b = have.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length && !a[i].isEmpty() ? Integer.parseInt(a[i]) : 0, y = i < b.length && !b[i].isEmpty() ? Integer.parseInt(b[i]) : 0;
            if (x != y) return x > y;
        }
        return false;
    }

    /** has_new only when the app sends its version ("ver") and the data file's is newer. */
    private static JSONObject checkUpdate(Call call) throws Exception {
        String ver = call.input(new com_cmall_newscenter_api_SettingCheckUpdateApiRequest()).ver.trim();
        JSONObject app = app();
        com_cmall_newscenter_api_SettingCheckUpdateApiResponse out = new com_cmall_newscenter_api_SettingCheckUpdateApiResponse();
        out.has_new = !ver.isEmpty() && newer(ver) ? 1 : 0;
        out.version = app.optString("version");
        out.url = app.optString("url");
        out.brief = app.optString("brief");
        return out.toJson();
    }

    /** upgradeSelect "1" when the data file's "app" version is newer than versionApp ("V1.0"), else "0". */
    private static JSONObject versionAppMsg(Call call) throws Exception {
        String have = call.input(new com_cmall_newscenter_api_VersionAppMsgRequest()).versionApp;
        JSONObject app = app();
        com_cmall_newscenter_api_VersionAppMsgResponse out = new com_cmall_newscenter_api_VersionAppMsgResponse();
        out.upgradeSelect = newer(have) ? "1" : "0";
        out.appVersion = "V" + app.optString("version");
        out.appUrl = app.optString("url");
        out.upgradeContent = app.optString("brief");
        return out.toJson();
    }

    private static JSONObject listScore(Call call) throws Exception {
        Member m = call.user();
        com_cmall_newscenter_api_UserListScoreApiResponse out = new com_cmall_newscenter_api_UserListScoreApiResponse();
        out.paged = new PAGED();
        out.history = page(m.scores, call.input(new com_cmall_newscenter_api_UserListScoreApiRequest()).paging, out.paged);
        return out.toJson();
    }
}
