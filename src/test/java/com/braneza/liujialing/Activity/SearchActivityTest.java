/*
 * Tests search: the history kept in the user_info preferences, searching feeds added to the
 * server's list, skipping an empty word, and the hot-search ranking built by SearchModel. Screens
 * are opened directly or through the home tab's search button. Words are entered by setting the
 * input and sending the IME search action.
 */
package com.braneza.liujialing.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import apiserver.ApiServer;
import com.braneza.liujialing.AppTest;
import com.braneza.liujialing.Model.SearchModel;
import com.braneza.liujialing.Protocol.FEED;
import com.braneza.liujialing.R;
import com.braneza.liujialing.Wait;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SearchActivityTest extends AppTest {
    @Test
    public void showsTheStoredSearchHistory() throws Exception {
        // History is one string with each word followed by #, so this holds two words, 面膜 then 红毯.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                .putString("SEARCHHISTORY", "面膜#红毯#").commit();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.findViewById(R.id.search_input).requestFocus(); // the history shows while searching
        // The condition is already true, so this wait only lets pending work run before the list's
        // children are counted.
        Wait.until(() -> true);
        ListView history = activity.findViewById(R.id.search_history_list);
        // The words show in stored order, so 红毯 is the second child.
        assertEquals(2, history.getChildCount());
        assertEquals("红毯", ((TextView) history.getChildAt(1).findViewById(R.id.search_item_content)).getText().toString());
    }

    /** Opens search from the home tab's search button. */
    static SearchActivity openSearch() throws Exception {
        LiujialingMainActivity main = Robolectric.buildActivity(LiujialingMainActivity.class).setup().get();
        main.findViewById(R.id.index_search).performClick();
        return next(main);
    }

    private static void search(android.app.Activity screen, String word) {
        EditText input = screen.findViewById(R.id.search_input);
        input.setText(word);
        // onEditorAction with IME_ACTION_SEARCH sends the same action as the keyboard's search
        // key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static String rowText(ListView list, int row, int id) {
        ListAdapter adapter = list.getAdapter();
        View cell = adapter.getView(list.getHeaderViewsCount() + row, null, list);
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    private static void addFeed(String id, String title, String text) {
        FEED feed = new FEED();
        feed.id = id;
        feed.title = title;
        feed.text = text;
        feed.created_at = ApiServer.now();
        ApiServer.feeds.add(feed);
    }

    @Test
    public void findsTheFeedHoldingTheWordThenShowsItInHistoryAndRanking() throws Exception {
        // Both feeds share a title and only one body holds 面霜, so a single match shows the search
        // looks in the text.
        addFeed("n1", "睡莲新品", "滋润面霜今日上市");
        addFeed("n2", "睡莲新品", "清爽爽肤水今日上市");
        SearchActivity search = openSearch();
        search(search, "面霜");
        SearchResultActivity results = next(search);
        ListView list = results.findViewById(R.id.search_result_list);
        // Waits on the model's result list, then counts adapter rows minus headers and footers.
        Wait.until(() -> results.dataModel.searchFeedResult.size() > 0);
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("滋润面霜今日上市", rowText(list, 0, R.id.feed_content));

        // Reopening search shows the word just searched first in the ranking and, once the input
        // has focus, in the history.
        SearchActivity again = openSearch();
        ListView ranking = again.findViewById(R.id.search_result_list);
        Wait.until(() -> ranking.getAdapter().getCount() > 0);
        assertEquals("面霜", rowText(ranking, 0, R.id.search_title));
        again.findViewById(R.id.search_input).requestFocus();
        Wait.until(() -> true);
        assertEquals("面霜", rowText(again.findViewById(R.id.search_history_list), 0, R.id.search_item_content));
    }

    @Test
    public void anEmptyWordIsNotSearched() throws Exception {
        SearchActivity search = openSearch();
        search(search, "");
        assertNull(shadowOf(search).getNextStartedActivity());
        // Nothing is started and the history stays empty, so an empty word is neither searched nor
        // stored.
        assertEquals("", search.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("SEARCHHISTORY", ""));
    }

    @Test
    public void theRankingPutsTheMostSearchedWordFirstAndTellsHowFarItRose() throws Exception {
        SearchModel model = new SearchModel(Robolectric.buildActivity(SearchActivity.class).setup().get());
        List<String> replies = new ArrayList<>();
        model.addResponseListener((url, jo, status) -> replies.add(url));
        // The calls run one at a time, and each waits for a new reply before the next is sent, so
        // requests never overlap. The reply URLs are kept only to count them.
        Runnable[] calls = {() -> model.fetchHotSearch("面膜"), model::fetchHotRank, () -> model.fetchHotSearch("红毯"),
                () -> model.fetchHotSearch("红毯"), () -> model.fetchNextHotSearch("面膜") /* a next page is no new search */, model::fetchHotRank};
        for (Runnable call : calls) {
            int before = replies.size();
            call.run();
            Wait.until(() -> replies.size() > before);
        }
        // 面膜 was the only word searched before the first ranking fetch. 红毯 is then searched twice
        // and 面膜 only once more, as a next page, so 红毯 leads the final ranking with change 1 and
        // 面膜 follows with -1.
        assertEquals("红毯", model.ranklist.get(0).title);
        assertEquals(1, model.ranklist.get(0).change);
        assertEquals("面膜", model.ranklist.get(1).title);
        assertEquals(-1, model.ranklist.get(1).change);
    }
}
