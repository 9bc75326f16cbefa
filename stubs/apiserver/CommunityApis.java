// Part of the API server stand-in (see ApiServer): the api names of the community: activities, their comments, sign-ups, applicants, organisers' posts.
package apiserver;

import static apiserver.ApiServer.*;

import com.ZalteZa.Utils.Utils;
import com.braneza.liujialing.Protocol.*;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class CommunityApis {
    /** The points a sign-up earns. */
    static final int JOIN_POINTS = 5;

    /** What the server keeps beside an activity: who did what, its comments (newest first), its organiser. */
    static final class State {
        final Set<Member> likers = new HashSet<>(), favers = new HashSet<>(), sharers = new HashSet<>(), commenters = new HashSet<>();
        final Map<Member, String> joiners = new LinkedHashMap<>(); // with the sign-up's time, oldest first
        final List<COMMENT> comments = new ArrayList<>();
        Member organiser;
    }

    // By the activities of ApiServer.activities; a fresh start makes new ones, and the old ones' state goes with them.
    private static final Map<ACTIVITY, State> states = new WeakHashMap<>();
    private static int ids;

    static void addTo(Map<String, Api> apis) {
        apis.put("com_cmall_newscenter_api_CommunityListActivityApi", CommunityApis::list);
        apis.put("com_cmall_newscenter_api_UserPostActivityTableDetailsApi", CommunityApis::detail);
        apis.put("com_cmall_newscenter_api_ActivityGetCommentApi", CommunityApis::comments);
        apis.put("com_cmall_newscenter_api_ActivitySendCommentApi", CommunityApis::sendComment);
        apis.put("com_cmall_newscenter_api_ActivityReplyCommentApi", CommunityApis::replyComment);
        apis.put("com_cmall_newscenter_api_ActivityRegisterApi", CommunityApis::register);
        apis.put("com_cmall_newscenter_api_ActivityLikeApi", CommunityApis::like);
        apis.put("com_cmall_newscenter_api_ActivityFavApi", CommunityApis::fav);
        apis.put("com_cmall_newscenter_api_ActivityShareApi", CommunityApis::share);
        apis.put("com_cmall_newscenter_api_ActivityApplyApi", CommunityApis::applicants);
        apis.put("com_cmall_newscenter_api_UserPostActivityApi", CommunityApis::post);
        apis.put("com_cmall_newscenter_api_UserModifyActivityApi", CommunityApis::modify);
    }

    static State state(ACTIVITY a) {
        return states.computeIfAbsent(a, k -> new State());
    }

    static ACTIVITY find(String id) throws ApiError {
        for (ACTIVITY a : activities) if (a.id.equals(id)) return a;
        throw new ApiError(REFUSED, "活动不存在");
    }

    /** The activity as the user (null: logged out) sees it: its counts, and the user's own marks. */
    static ACTIVITY view(ACTIVITY a, Member m) throws JSONException {
        State s = state(a);
        ACTIVITY v = new ACTIVITY();
        v.fromJson(a.toJson());
        v.liked = s.likers.contains(m) ? 1 : 0;
        v.faved = s.favers.contains(m) ? 1 : 0;
        v.shared = s.sharers.contains(m) ? 1 : 0;
        v.commented = s.commenters.contains(m) ? 1 : 0;
        v.joined = s.joiners.containsKey(m) ? 1 : 0;
        v.can_join = 1 - v.joined;
        v.joined_at = s.joiners.get(m);
        return v;
    }

    /** Newest first, a page at a time. */
    private static JSONObject list(Call call) throws Exception {
        com_cmall_newscenter_api_CommunityListActivityApiResponse out = new com_cmall_newscenter_api_CommunityListActivityApiResponse();
        out.paged = new PAGED();
        for (ACTIVITY a : page(activities, call.input(new com_cmall_newscenter_api_CommunityListActivityApiRequest()).paging, out.paged)) {
            out.activities.add(view(a, call.member()));
        }
        return out.toJson();
    }

    private static JSONObject detail(Call call) throws Exception {
        com_cmall_newscenter_api_UserPostActivityTableDetailsApiResponse out = new com_cmall_newscenter_api_UserPostActivityTableDetailsApiResponse();
        out.activitie = view(find(call.input(new com_cmall_newscenter_api_UserPostActivityTableDetailsApiRequest()).activity), call.member());
        return out.toJson();
    }

    /** The comments and replies under the activity (info_code), newest first. */
    private static JSONObject comments(Call call) throws Exception {
        com_cmall_newscenter_api_ActivityGetCommentApiRequest in = call.input(new com_cmall_newscenter_api_ActivityGetCommentApiRequest());
        com_cmall_newscenter_api_ActivityGetCommentApiResponse out = new com_cmall_newscenter_api_ActivityGetCommentApiResponse();
        out.paged = new PAGED();
        out.comments = page(state(find(in.info_code)).comments, in.paging, out.paged);
        return out.toJson();
    }

    /** A comment: user is its author; a reply's author is `reply`, and `user` the one it answers (as CommentListAdapter shows them). */
    private static COMMENT comment(ACTIVITY a, Member m, String text) throws ApiError {
        if (text.trim().isEmpty()) throw new ApiError(REFUSED, "评论内容为空");
        COMMENT c = new COMMENT();
        c.id = "ac" + (++ids);
        c.text = text;
        c.state = ENUM_COMMENT_STATE.REVIEW_PASSED.value();
        c.created_at = now();
        c.user = m.user;
        State s = state(a);
        s.comments.add(0, c);
        s.commenters.add(m);
        return c;
    }

    private static JSONObject sendComment(Call call) throws Exception {
        Member m = call.user();
        com_cmall_newscenter_api_ActivitySendCommentApiRequest in = call.input(new com_cmall_newscenter_api_ActivitySendCommentApiRequest());
        ACTIVITY a = find(in.info_code);
        com_cmall_newscenter_api_ActivitySendCommentApiResponse out = new com_cmall_newscenter_api_ActivitySendCommentApiResponse();
        out.comment = comment(a, m, in.text);
        a.comment_count++;
        return out.toJson();
    }

    /** A reply to a comment, listed with the comments; it becomes a REPLY_MESSAGE of that comment's author. */
    private static JSONObject replyComment(Call call) throws Exception {
        Member m = call.user();
        com_cmall_newscenter_api_ActivityReplyCommentApiRequest in = call.input(new com_cmall_newscenter_api_ActivityReplyCommentApiRequest());
        ACTIVITY a = find(in.info_code);
        COMMENT orig = null;
        for (COMMENT c : state(a).comments) if (c.id.equals(in.comment)) orig = c;
        if (orig == null) throw new ApiError(REFUSED, "评论不存在");
        COMMENT reply = comment(a, m, in.text);
        reply(orig, reply, m, a.id, ENUM_URL_TYPE.ACTIVITY.value());
        com_cmall_newscenter_api_ActivityReplyCommentApiResponse out = new com_cmall_newscenter_api_ActivityReplyCommentApiResponse();
        out.reply = reply;
        return out.toJson();
    }

    private static APPLY_MESSAGE applyMessage(ACTIVITY a, Member organiser, String text) {
        APPLY_MESSAGE msg = new APPLY_MESSAGE();
        msg.id = "am" + (++ids);
        msg.text = text;
        msg.created_at = now();
        msg.activity_message_type = ENUM_ACTIVITY_MESSAGE_TYPE.ACTIVITY_APPLY_MESSAGE.value();
        msg.apply_count = a.apply_count;
        msg.user = organiser.user;
        msg.activity = a.id;
        return msg;
    }

    /**
     * A sign-up, refused twice and below the activity's level. It is accepted at once: the user is
     * told by a message, the organiser by another, and it earns JOIN_POINTS; `scored` holds them.
     */
    private static JSONObject register(Call call) throws Exception {
        Member m = call.user();
        ACTIVITY a = find(call.input(new com_cmall_newscenter_api_ActivityRegisterApiRequest()).activity);
        State s = state(a);
        if (s.joiners.containsKey(m)) throw new ApiError(REFUSED, "您已报名该活动");
        if (Utils.getLevel(m.user.level) < Utils.getLevel(a.level)) throw new ApiError(REFUSED, "对不起，您的等级不够，不能参加报名");
        s.joiners.put(m, now());
        a.apply_count = s.joiners.size();
        m.joined.add(0, a);
        addScore(m, JOIN_POINTS, "报名活动", a.title);
        s.organiser.applies.add(0, applyMessage(a, s.organiser, m.user.nickname + " 报名了您发起的活动「" + a.title + "」"));
        m.applies.add(0, applyMessage(a, s.organiser, "您已成功报名活动「" + a.title + "」"));
        com_cmall_newscenter_api_ActivityRegisterApiResponse out = new com_cmall_newscenter_api_ActivityRegisterApiResponse();
        out.scored = scored(m);
        out.scored.score = JOIN_POINTS;
        return out.toJson();
    }

    /** Once per user. */
    private static JSONObject like(Call call) throws Exception {
        Member m = call.user();
        ACTIVITY a = find(call.input(new com_cmall_newscenter_api_ActivityLikeApiRequest()).activity);
        State s = state(a);
        if (!s.likers.add(m)) throw new ApiError(REFUSED, "您已喜欢过");
        a.like_count = s.likers.size();
        com_cmall_newscenter_api_ActivityLikeApiResponse out = new com_cmall_newscenter_api_ActivityLikeApiResponse();
        out.like_count = a.like_count;
        out.liked = 1;
        return out.toJson();
    }

    /** One call favourites the activity (a FEED holding only it, first in Member.favs), the next takes it back. */
    private static JSONObject fav(Call call) throws Exception {
        Member m = call.user();
        ACTIVITY a = find(call.input(new com_cmall_newscenter_api_ActivityFavApiRequest()).activity);
        State s = state(a);
        if (s.favers.remove(m)) {
            m.favs.removeIf(f -> f.activity == a);
        } else {
            s.favers.add(m);
            FEED fav = new FEED();
            fav.activity = a;
            m.favs.add(0, fav);
        }
        a.fav_count = s.favers.size();
        com_cmall_newscenter_api_ActivityFavApiResponse out = new com_cmall_newscenter_api_ActivityFavApiResponse();
        out.faved = s.favers.contains(m) ? 1 : 0;
        out.fav_count = a.fav_count;
        return out.toJson();
    }

    /** Every share counts. */
    private static JSONObject share(Call call) throws Exception {
        Member m = call.user();
        ACTIVITY a = find(call.input(new com_cmall_newscenter_api_ActivityShareApiRequest()).activity);
        state(a).sharers.add(m);
        a.share_count++;
        com_cmall_newscenter_api_ActivityShareApiResponse out = new com_cmall_newscenter_api_ActivityShareApiResponse();
        out.share_count = a.share_count;
        out.shared = 1;
        return out.toJson();
    }

    /** The users signed up for the activity, newest first: for its organiser only. */
    private static JSONObject applicants(Call call) throws Exception {
        Member m = call.user();
        com_cmall_newscenter_api_ActivityApplyApiRequest in = call.input(new com_cmall_newscenter_api_ActivityApplyApiRequest());
        State s = state(find(in.activity));
        if (s.organiser != m) throw new ApiError(REFUSED, "只有活动的发起人才能查看报名用户");
        List<APPLY_USER> users = new ArrayList<>();
        for (Map.Entry<Member, String> e : s.joiners.entrySet()) {
            APPLY_USER u = new APPLY_USER();
            u.apply_time = e.getValue();
            u.nickname = e.getKey().user.nickname;
            u.mobile = e.getKey().user.mobile;
            users.add(0, u);
        }
        com_cmall_newscenter_api_ActivityApplyApiResponse out = new com_cmall_newscenter_api_ActivityApplyApiResponse();
        out.paged = new PAGED();
        out.users = page(users, in.paging, out.paged);
        return out.toJson();
    }

    private static Member organiser(Call call) throws ApiError {
        Member m = call.user();
        if (m.user.group != ENUM_USER_GROUP.ORGANIZER.value()) throw new ApiError(REFUSED, "只有组织者才能发起和修改活动");
        return m;
    }

    /** An organiser's new activity, first in the community. */
    private static JSONObject post(Call call) throws Exception {
        Member m = organiser(call);
        ACTIVITY a = call.input(new com_cmall_newscenter_api_UserPostActivityApiRequest()).activity;
        a.id = "a" + (++ids);
        a.created_at = now();
        a.user = m.user;
        activities.add(0, a);
        state(a).organiser = m;
        com_cmall_newscenter_api_UserPostActivityApiResponse out = new com_cmall_newscenter_api_UserPostActivityApiResponse();
        out.activity = view(a, m);
        return out.toJson();
    }

    /** An organiser's change to one of their own activities. */
    private static JSONObject modify(Call call) throws Exception {
        Member m = organiser(call);
        com_cmall_newscenter_api_UserModifyActivityApiRequest in = call.input(new com_cmall_newscenter_api_UserModifyActivityApiRequest());
        ACTIVITY a = find(in.activity);
        if (state(a).organiser != m) throw new ApiError(REFUSED, "只能修改自己发起的活动");
        a.title = in.title;
        a.text = in.text;
        a.level = in.level;
        a.location = in.location;
        a.photo = in.photo;
        com_cmall_newscenter_api_UserModifyActivityApiResponse out = new com_cmall_newscenter_api_UserModifyActivityApiResponse();
        out.activity = view(a, m);
        return out.toJson();
    }
}
