// Part of the API server stand-in (see ApiServer): the api names of the personal centres: favourites, the user's activities, messages, search, the product code check.
package apiserver;

import static apiserver.ApiServer.*;

import com.braneza.liujialing.Protocol.*;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CentreApis {
    /** Each member's own copy of the data file's "system_messages", newest first: read and cleared by that member alone. */
    private static final Map<Member, List<SYSTEM_MESSAGE>> systemMessages = new HashMap<>();
    /** How often each word was searched, and the words of the ranking last asked for, first to last. */
    private static final Map<String, Integer> searches = new HashMap<>();
    private static final List<String> lastRanking = new ArrayList<>();
    /** How often each genuine code (data file's "security_codes") was checked. */
    private static final Map<String, Integer> queries = new HashMap<>();

    /** Forgets what the last run made (ApiServer.start calls it). */
    static void reset() {
        systemMessages.clear();
        searches.clear();
        lastRanking.clear();
        queries.clear();
    }

    static void addTo(Map<String, Api> apis) {
        apis.put("com_cmall_newscenter_api_UserListFavApi", CentreApis::favs);
        apis.put("com_cmall_newscenter_api_UserListActivityApi", CentreApis::joined);
        apis.put("com_cmall_newscenter_api_UserPostActivityTableApi", CentreApis::posted);
        apis.put("com_cmall_newscenter_api_MessageUnReadApi", CentreApis::unreadCount);
        apis.put("com_cmall_newscenter_api_MessageSystemApi", CentreApis::systemMessages);
        apis.put("com_cmall_newscenter_api_MessageReplyApi", CentreApis::replyMessages);
        apis.put("com_cmall_newscenter_api_MessageApplyApi", CentreApis::applyMessages);
        apis.put("com_cmall_newscenter_api_MessageReadApi", CentreApis::read);
        apis.put("com_cmall_newscenter_api_MessageReadAllApi", CentreApis::readAll);
        apis.put("com_cmall_newscenter_api_MessageClearAllApi", CentreApis::clearAll);
        apis.put("com_cmall_newscenter_api_PopularSearchApi", CentreApis::search);
        apis.put("com_cmall_newscenter_api_TopRankingApi", CentreApis::ranking);
        apis.put("com_cmall_newscenter_api_GetSecurityCodeApi", CentreApis::securityCode);
    }

    // ---- the centre's lists ----

    /** The user's favourites, newest first, as the user sees them: marked as favourites, liked or not (an activity as its own view). */
    private static JSONObject favs(Call call) throws Exception {
        Member m = call.user();
        com_cmall_newscenter_api_UserListFavApiResponse out = new com_cmall_newscenter_api_UserListFavApiResponse();
        out.paged = new PAGED();
        for (FEED fav : page(m.favs, call.input(new com_cmall_newscenter_api_UserListFavApiRequest()).paging, out.paged)) {
            FEED feed = FeedApis.view(fav, m);
            if (fav.activity != null) feed.activity = CommunityApis.view(fav.activity, m);
            out.feeds.add(feed);
        }
        return out.toJson();
    }

    /** The activities the user signed up for, newest first, as the user sees them. */
    private static JSONObject joined(Call call) throws Exception {
        Member m = call.user();
        com_cmall_newscenter_api_UserListActivityApiResponse out = new com_cmall_newscenter_api_UserListActivityApiResponse();
        out.paged = new PAGED();
        for (ACTIVITY a : page(m.joined, call.input(new com_cmall_newscenter_api_UserListActivityApiRequest()).paging, out.paged)) {
            out.activities.add(CommunityApis.view(a, m));
        }
        return out.toJson();
    }

    /** The community's activities that the user posted (as their organiser), newest first. */
    private static JSONObject posted(Call call) throws Exception {
        Member m = call.user();
        List<ACTIVITY> mine = new ArrayList<>();
        for (ACTIVITY a : activities) if (a.user != null && m.user.member_code.equals(a.user.member_code)) mine.add(a);
        com_cmall_newscenter_api_UserPostActivityTableApiResponse out = new com_cmall_newscenter_api_UserPostActivityTableApiResponse();
        out.paged = new PAGED();
        for (ACTIVITY a : page(mine, call.input(new com_cmall_newscenter_api_UserPostActivityTableApiRequest()).paging, out.paged)) {
            out.activities.add(CommunityApis.view(a, m));
        }
        return out.toJson();
    }

    // ---- messages ----

    /** The member's system messages: made from the data file the first time they are asked for. */
    private static List<SYSTEM_MESSAGE> systems(Member m) throws JSONException {
        List<SYSTEM_MESSAGE> list = systemMessages.get(m);
        if (list == null) {
            list = new ArrayList<>();
            JSONArray all = data.optJSONArray("system_messages");
            for (int i = 0; all != null && i < all.length(); i++) {
                SYSTEM_MESSAGE message = new SYSTEM_MESSAGE();
                message.fromJson(all.getJSONObject(i));
                list.add(message);
            }
            list.sort(Comparator.comparing((SYSTEM_MESSAGE s) -> s.created_at).reversed());
            systemMessages.put(m, list);
        }
        return list;
    }

    private static int unreadIn(List<?> messages) {
        int n = 0;
        for (Object o : messages) {
            if (o instanceof SYSTEM_MESSAGE s && s.read == 0 || o instanceof REPLY_MESSAGE r && r.read == 0 || o instanceof APPLY_MESSAGE a && a.read == 0) n++;
        }
        return n;
    }

    /** The member's messages of a type of ENUM_MESSAGE_TYPE. */
    private static List<?> messages(Member m, long type) throws Exception {
        if (type == ENUM_MESSAGE_TYPE.SYSTEM_MESSAGE.value()) return systems(m);
        if (type == ENUM_MESSAGE_TYPE.REPLY_MESSAGE.value()) return m.replies;
        if (type == ENUM_MESSAGE_TYPE.ACTIVITY_MESSAGE.value()) return m.applies;
        throw new ApiError(REFUSED, "没有这类消息");
    }

    private static JSONObject unreadCount(Call call) throws Exception {
        Member m = call.user();
        com_cmall_newscenter_api_MessageUnReadApiResponse out = new com_cmall_newscenter_api_MessageUnReadApiResponse();
        out.count = unreadIn(systems(m)) + unreadIn(m.replies) + unreadIn(m.applies);
        return out.toJson();
    }

    private static JSONObject systemMessages(Call call) throws Exception {
        List<SYSTEM_MESSAGE> all = systems(call.user());
        com_cmall_newscenter_api_MessageSystemApiResponse out = new com_cmall_newscenter_api_MessageSystemApiResponse();
        out.paged = new PAGED();
        out.messages = page(all, call.input(new com_cmall_newscenter_api_MessageSystemApiRequest()).paging, out.paged);
        out.unread_count = unreadIn(all);
        return out.toJson();
    }

    private static JSONObject replyMessages(Call call) throws Exception {
        Member m = call.user();
        com_cmall_newscenter_api_MessageReplyApiResponse out = new com_cmall_newscenter_api_MessageReplyApiResponse();
        out.paged = new PAGED();
        out.messages = page(m.replies, call.input(new com_cmall_newscenter_api_MessageReplyApiRequest()).paging, out.paged);
        out.unread_count = unreadIn(m.replies);
        return out.toJson();
    }

    private static JSONObject applyMessages(Call call) throws Exception {
        Member m = call.user();
        com_cmall_newscenter_api_MessageApplyApiResponse out = new com_cmall_newscenter_api_MessageApplyApiResponse();
        out.paged = new PAGED();
        out.messages = page(m.applies, call.input(new com_cmall_newscenter_api_MessageApplyApiRequest()).paging, out.paged);
        out.unread_count = unreadIn(m.applies);
        return out.toJson();
    }

    /** Marks as read those of the messages whose id is given (null: all of them); returns how many there were. */
    private static int markRead(List<?> messages, String id) {
        int n = 0;
        for (Object o : messages) {
            if (o instanceof SYSTEM_MESSAGE s && (id == null || s.id.equals(id))) { s.read = 1; n++; }
            if (o instanceof REPLY_MESSAGE r && (id == null || r.id.equals(id))) { r.read = 1; n++; }
            if (o instanceof APPLY_MESSAGE a && (id == null || a.id.equals(id))) { a.read = 1; n++; }
        }
        return n;
    }

    /** One message, of whichever type, read. */
    private static JSONObject read(Call call) throws Exception {
        Member m = call.user();
        String id = call.input(new com_cmall_newscenter_api_MessageReadApiRequest()).message;
        if (markRead(systems(m), id) + markRead(m.replies, id) + markRead(m.applies, id) == 0) throw new ApiError(REFUSED, "消息不存在");
        return new com_cmall_newscenter_api_MessageReadApiResponse().toJson();
    }

    private static JSONObject readAll(Call call) throws Exception {
        Member m = call.user();
        markRead(messages(m, call.input(new com_cmall_newscenter_api_MessageReadAllApiRequest()).message_type), null);
        return new com_cmall_newscenter_api_MessageReadAllApiResponse().toJson();
    }

    /** Deletes the member's messages of a type: the one whose id is message_code, or all when it is empty. */
    private static JSONObject clearAll(Call call) throws Exception {
        Member m = call.user();
        com_cmall_newscenter_api_MessageClearAllApiRequest in = call.input(new com_cmall_newscenter_api_MessageClearAllApiRequest());
        List<?> list = messages(m, in.message_type);
        String id = in.message_code.trim();
        list.removeIf(o -> id.isEmpty() || id.equals(o instanceof SYSTEM_MESSAGE s ? s.id : o instanceof REPLY_MESSAGE r ? r.id : ((APPLY_MESSAGE) o).id));
        return new com_cmall_newscenter_api_MessageClearAllApiResponse().toJson();
    }

    // ---- search ----

    /** Feeds whose title or text holds the word, newest first; a first page counts as one search of the word. */
    private static JSONObject search(Call call) throws Exception {
        com_cmall_newscenter_api_PopularSearchApiRequest in = call.input(new com_cmall_newscenter_api_PopularSearchApiRequest());
        String word = in.keyword.trim();
        if (word.isEmpty()) throw new ApiError(REFUSED, "请输入搜索内容");
        if (in.paging == null || in.paging.offset == 0) searches.merge(word, 1, Integer::sum);
        List<FEED> found = new ArrayList<>();
        for (FEED f : feeds) if (holds(f.title, word) || holds(f.text, word)) found.add(f);
        found.sort(Comparator.comparing((FEED f) -> f.created_at).reversed());
        com_cmall_newscenter_api_PopularSearchApiResponse out = new com_cmall_newscenter_api_PopularSearchApiResponse();
        out.paged = new PAGED();
        out.feeds = FeedApis.view(page(found, in.paging, out.paged), call.member());
        return out.toJson();
    }

    private static boolean holds(String text, String word) {
        return text != null && text.contains(word);
    }

    /** The ten most searched words; change is how many places a word rose since the ranking was last asked for. */
    private static JSONObject ranking(Call call) throws Exception {
        List<String> words = new ArrayList<>(searches.keySet());
        words.sort(Comparator.comparing((String w) -> -searches.get(w)).thenComparing(w -> w));
        words = words.subList(0, Math.min(10, words.size()));
        com_cmall_newscenter_api_TopRankingApiResponse out = new com_cmall_newscenter_api_TopRankingApiResponse();
        for (int i = 0; i < words.size(); i++) {
            RANK rank = new RANK();
            rank.title = words.get(i);
            rank.order = i + 1;
            int before = lastRanking.indexOf(rank.title);
            rank.change = (before < 0 ? lastRanking.size() : before) - i;
            out.ranks.add(rank);
        }
        lastRanking.clear();
        lastRanking.addAll(words);
        return out.toJson();
    }

    // ---- the product code check ----

    /** A genuine code (the data file's "security_codes") answers its product, channel and how often it was checked; another NOT_EXIST. */
    private static JSONObject securityCode(Call call) throws Exception {
        String code = call.input(new com_cmall_newscenter_api_GetSecurityCodeApiRequest()).securityCode.trim();
        com_cmall_newscenter_api_GetSecurityCodeApiResponse out = new com_cmall_newscenter_api_GetSecurityCodeApiResponse();
        out.securityAppCode = code;
        out.testResult = ENUM_TEST_RESULTS.NOT_EXIST.value();
        JSONArray genuine = data.optJSONArray("security_codes");
        for (int i = 0; genuine != null && i < genuine.length(); i++) {
            JSONObject entry = genuine.getJSONObject(i);
            if (!code.isEmpty() && code.equals(entry.optString("code"))) {
                out.testResult = ENUM_TEST_RESULTS.LEGAL.value();
                out.secrityProduct = entry.optString("product");
                out.queries = queries.merge(code, 1, Integer::sum);
                out.channel = new CHANNEL();
                out.channel.fromJson(entry.optJSONObject("channel"));
            }
        }
        return out.toJson();
    }
}
