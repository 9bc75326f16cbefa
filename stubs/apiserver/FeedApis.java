// Part of the API server stand-in (see ApiServer): the api names of the feeds: likes, favourites, a feed's detail, comments and replies, shares.
package apiserver;

import static apiserver.ApiServer.*;

import com.braneza.liujialing.Protocol.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

final class FeedApis {
    /** A feed's comments and replies to them, newest first, by feed id. */
    static final Map<String, List<COMMENT>> comments = new HashMap<>();
    /** Who liked a feed, by feed id: a like counts once per user. */
    static final Map<String, Set<Member>> likes = new HashMap<>();
    private static int ids;

    static void addTo(Map<String, Api> apis) {
        apis.put("com_cmall_newscenter_api_InforMationLikeApi", FeedApis::like);
        apis.put("com_cmall_newscenter_api_InforMationStoreApi", FeedApis::store);
        apis.put("com_cmall_newscenter_api_InforMationShareApi", FeedApis::share);
        apis.put("com_cmall_newscenter_api_InforMationFeedDetailsApi", FeedApis::detail);
        apis.put("com_cmall_newscenter_api_InforMationCommentApi", FeedApis::commentList);
        apis.put("com_cmall_newscenter_api_InforMationSendCommentsApi", FeedApis::sendComment);
        apis.put("com_cmall_newscenter_api_InforMationReplyCommentsApi", FeedApis::replyComment);
    }

    /** Forgets the comments and likes (a fresh start). */
    static void clear() {
        comments.clear();
        likes.clear();
    }

    /** The feed of the id (staff's or a user's); an unknown id is refused. */
    static FEED feed(String id) throws ApiError {
        for (FEED f : feeds) if (id.equals(f.id)) return f;
        throw new ApiError(REFUSED, "该资讯不存在");
    }

    /** The feed as the user (null: logged out) sees it: a copy marked with the user's like and favourite. */
    static FEED view(FEED f, Member m) throws JSONException {
        FEED v = new FEED();
        v.fromJson(f.toJson());
        v.liked = m != null && likes.getOrDefault(f.id, Set.of()).contains(m) ? 1 : 0;
        v.faved = m != null && m.favs.contains(f) ? 1 : 0;
        return v;
    }

    /** A page of feeds as the user sees them. */
    static ArrayList<FEED> view(List<FEED> page, Member m) throws JSONException {
        ArrayList<FEED> views = new ArrayList<>();
        for (FEED f : page) views.add(view(f, m));
        return views;
    }

    private static JSONObject like(Call call) throws Exception {
        Member m = call.user();
        FEED f = feed(call.input(new com_cmall_newscenter_api_InforMationLikeApiRequest()).feed);
        if (!likes.computeIfAbsent(f.id, k -> new HashSet<>()).add(m)) throw new ApiError(REFUSED, "您已喜欢过");
        f.like_count++;
        com_cmall_newscenter_api_InforMationLikeApiResponse out = new com_cmall_newscenter_api_InforMationLikeApiResponse();
        out.liked = 1;
        return out.toJson();
    }

    /** FeedModel.feedStar sends the same call to favourite and to take the favourite back: it toggles. */
    private static JSONObject store(Call call) throws Exception {
        Member m = call.user();
        FEED f = feed(call.input(new com_cmall_newscenter_api_InforMationStoreApiRequest()).feed);
        boolean had = m.favs.removeIf(fav -> f.id.equals(fav.id));
        if (!had) m.favs.add(0, f);
        f.fav_count += had ? -1 : 1;
        com_cmall_newscenter_api_InforMationStoreApiResponse out = new com_cmall_newscenter_api_InforMationStoreApiResponse();
        out.faved = had ? 0 : 1;
        out.fav_count = f.fav_count;
        return out.toJson();
    }

    /** Every share counts; the reply has the new share_count. */
    private static JSONObject share(Call call) throws Exception {
        call.user();
        FEED f = feed(call.input(new com_cmall_newscenter_api_InforMationShareApiRequest()).feed);
        com_cmall_newscenter_api_InforMationShareApiResponse out = new com_cmall_newscenter_api_InforMationShareApiResponse();
        out.shared = 1;
        out.share_count = ++f.share_count;
        return out.toJson();
    }

    private static JSONObject detail(Call call) throws Exception {
        com_cmall_newscenter_api_InforMationFeedDetailsApiResponse out = new com_cmall_newscenter_api_InforMationFeedDetailsApiResponse();
        out.feed = view(feed(call.input(new com_cmall_newscenter_api_InforMationFeedDetailsApiRequest()).feed), call.member());
        return out.toJson();
    }

    private static JSONObject commentList(Call call) throws Exception {
        com_cmall_newscenter_api_InforMationCommentApiRequest in = call.input(new com_cmall_newscenter_api_InforMationCommentApiRequest());
        com_cmall_newscenter_api_InforMationCommentApiResponse out = new com_cmall_newscenter_api_InforMationCommentApiResponse();
        out.paged = new PAGED();
        out.comments = page(comments.getOrDefault(feed(in.feed).id, List.of()), in.paging, out.paged);
        return out.toJson();
    }

    /** A new comment (or reply) by the user, put first under its feed and counted. */
    private static COMMENT add(FEED f, Member m, String text) throws ApiError {
        if (text.trim().isEmpty()) throw new ApiError(REFUSED, "请输入评论内容");
        COMMENT c = new COMMENT();
        c.id = "c" + (++ids);
        c.text = text;
        c.state = ENUM_COMMENT_STATE.REVIEW_PASSED.value();
        c.created_at = now();
        c.user = m.user;
        c.reply = new USER();
        comments.computeIfAbsent(f.id, k -> new ArrayList<>()).add(0, c);
        f.comment_count++;
        return c;
    }

    private static JSONObject sendComment(Call call) throws Exception {
        Member m = call.user();
        com_cmall_newscenter_api_InforMationSendCommentsApiRequest in = call.input(new com_cmall_newscenter_api_InforMationSendCommentsApiRequest());
        com_cmall_newscenter_api_InforMationSendCommentsApiResponse out = new com_cmall_newscenter_api_InforMationSendCommentsApiResponse();
        out.comment = add(feed(in.feed), m, in.text);
        return out.toJson();
    }

    /** A reply to a comment, listed with the comments; it becomes a REPLY_MESSAGE of that comment's author. */
    private static JSONObject replyComment(Call call) throws Exception {
        Member m = call.user();
        com_cmall_newscenter_api_InforMationReplyCommentsApiRequest in = call.input(new com_cmall_newscenter_api_InforMationReplyCommentsApiRequest());
        FEED f = feed(in.feed);
        COMMENT answered = null;
        for (COMMENT c : comments.getOrDefault(f.id, List.of())) if (c.id.equals(in.comment)) answered = c;
        if (answered == null) throw new ApiError(REFUSED, "该评论不存在");
        COMMENT reply = add(f, m, in.text);
        reply(answered, reply, m, f.id, ENUM_URL_TYPE.INFORMATION.value());
        com_cmall_newscenter_api_InforMationReplyCommentsApiResponse out = new com_cmall_newscenter_api_InforMationReplyCommentsApiResponse();
        out.reply = reply;
        return out.toJson();
    }
}
