// Part of the API server stand-in (see ApiServer): the api names of the mien, share and brand-story tabs: columns, albums, schedule, introduction, users' posts.
package apiserver;

import static apiserver.ApiServer.*;

import com.braneza.liujialing.Protocol.*;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class MienApis {
    static void addTo(Map<String, Api> apis) {
        apis.put("com_cmall_newscenter_api_FengCaiColumnApi", MienApis::fengcaiColumns);
        apis.put("com_cmall_newscenter_api_ShareColumnApi", MienApis::shareColumns);
        apis.put("com_cmall_newscenter_api_BrandStoryColumnApi", MienApis::brandStoryColumns);
        apis.put("com_cmall_newscenter_api_InforMationColumnApi", MienApis::columnFeed);
        apis.put("com_cmall_newscenter_api_ColumnGetPhotoAlbumApi", MienApis::albums);
        apis.put("com_cmall_newscenter_api_ScheduleListApi", MienApis::schedules);
        apis.put("com_cmall_newscenter_api_MienIntroductionApi", MienApis::introduction);
        apis.put("com_cmall_newscenter_api_InforMationFeedUserApi", MienApis::post);
    }

    /** The columns a tab shows, in the order of its list of column ids in the data file. */
    private static List<COLUMN> tab(String key) {
        JSONArray ids = data.optJSONArray(key);
        List<COLUMN> tab = new ArrayList<>();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            for (COLUMN column : columns) if (column.id.equals(ids.optString(i))) tab.add(column);
        }
        return tab;
    }

    private static COLUMN column(String id) throws ApiError {
        for (COLUMN column : columns) if (column.id.equals(id)) return column;
        throw new ApiError(REFUSED, "栏目不存在");
    }

    /** The column's entry in the data file (its albums, schedules or url). */
    private static JSONObject entry(String id) throws ApiError {
        column(id);
        JSONArray list = data.optJSONArray("columns");
        for (int i = 0; i < list.length(); i++) {
            if (id.equals(list.optJSONObject(i).optString("id"))) return list.optJSONObject(i);
        }
        return new JSONObject();
    }

    private static JSONObject fengcaiColumns(Call call) throws Exception {
        com_cmall_newscenter_api_FengCaiColumnApiResponse out = new com_cmall_newscenter_api_FengCaiColumnApiResponse();
        out.columns.addAll(tab("mien_columns"));
        return out.toJson();
    }

    private static JSONObject shareColumns(Call call) throws Exception {
        com_cmall_newscenter_api_ShareColumnApiResponse out = new com_cmall_newscenter_api_ShareColumnApiResponse();
        out.columns.addAll(tab("share_columns"));
        return out.toJson();
    }

    private static JSONObject brandStoryColumns(Call call) throws Exception {
        com_cmall_newscenter_api_BrandStoryColumnApiResponse out = new com_cmall_newscenter_api_BrandStoryColumnApiResponse();
        out.columns.addAll(tab("brand_story_columns"));
        return out.toJson();
    }

    /** A column's feeds, the staff's and users', newest first. */
    private static JSONObject columnFeed(Call call) throws Exception {
        com_cmall_newscenter_api_InforMationColumnApiRequest in = call.input(new com_cmall_newscenter_api_InforMationColumnApiRequest());
        List<FEED> list = columnFeeds.getOrDefault(column(in.column).id, new ArrayList<>());
        list.sort(Comparator.comparing((FEED f) -> f.created_at).reversed());
        com_cmall_newscenter_api_InforMationColumnApiResponse out = new com_cmall_newscenter_api_InforMationColumnApiResponse();
        out.paged = new PAGED();
        out.feeds = FeedApis.view(page(list, in.paging, out.paged), call.member());
        return out.toJson();
    }

    private static JSONObject albums(Call call) throws Exception {
        com_cmall_newscenter_api_ColumnGetPhotoAlbumApiRequest in = call.input(new com_cmall_newscenter_api_ColumnGetPhotoAlbumApiRequest());
        JSONArray list = entry(in.column).optJSONArray("albums");
        List<ALBUM> albums = new ArrayList<>();
        for (int i = 0; list != null && i < list.length(); i++) {
            ALBUM album = new ALBUM();
            album.fromJson(list.getJSONObject(i));
            albums.add(album);
        }
        com_cmall_newscenter_api_ColumnGetPhotoAlbumApiResponse out = new com_cmall_newscenter_api_ColumnGetPhotoAlbumApiResponse();
        out.paged = new PAGED();
        out.albums = page(albums, in.paging, out.paged);
        return out.toJson();
    }

    /** The column's schedule, by date. */
    private static JSONObject schedules(Call call) throws Exception {
        com_cmall_newscenter_api_ScheduleListApiRequest in = call.input(new com_cmall_newscenter_api_ScheduleListApiRequest());
        JSONArray list = entry(in.column).optJSONArray("schedules");
        List<SCHEDULE> schedules = new ArrayList<>();
        for (int i = 0; list != null && i < list.length(); i++) {
            SCHEDULE schedule = new SCHEDULE();
            schedule.fromJson(list.getJSONObject(i));
            schedules.add(schedule);
        }
        schedules.sort(Comparator.comparing((SCHEDULE s) -> s.begin_at));
        com_cmall_newscenter_api_ScheduleListApiResponse out = new com_cmall_newscenter_api_ScheduleListApiResponse();
        out.paged = new PAGED();
        out.schedules = page(schedules, in.paging, out.paged);
        return out.toJson();
    }

    /** The address of the column's introduction page. */
    private static JSONObject introduction(Call call) throws Exception {
        String column = call.input(new com_cmall_newscenter_api_GetColumnDetailUrlApiRequest()).column;
        com_cmall_newscenter_api_GetColumnDetailUrlApiResponse out = new com_cmall_newscenter_api_GetColumnDetailUrlApiResponse();
        out.column_detail_url = entry(column).optString("url");
        return out.toJson();
    }

    /** A logged-in user's post into a column of feeds (FEED.feedId): first in it and in the home feed, its poster in FEED.user. */
    private static JSONObject post(Call call) throws Exception {
        Member m = call.user();
        FEED feed = call.input(new com_cmall_newscenter_api_InforMationFeedUserApiRequest()).feed;
        COLUMN column = column(feed.feedId);
        if (column.type != ENUM_COLUMN_TYPE.FEED.value()) throw new ApiError(REFUSED, "栏目不存在");
        feed.id = "u" + (feeds.size() + 1);
        feed.feed_type = ENUM_FEED_TYPE.PICTURE.value();
        feed.created_at = now();
        feed.user = m.user;
        feeds.add(0, feed);
        columnFeeds.computeIfAbsent(column.id, k -> new ArrayList<>()).add(0, feed);
        com_cmall_newscenter_api_InforMationFeedUserApiResponse out = new com_cmall_newscenter_api_InforMationFeedUserApiResponse();
        out.feed = feed;
        return out.toJson();
    }
}
