package com.braneza.liujialing.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.braneza.liujialing.R;
import com.braneza.liujialing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Test
    public void showsTheStoredSearchHistory() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                .putString("SEARCHHISTORY", "面膜#红毯#").commit();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.findViewById(R.id.search_input).requestFocus(); // the history shows while searching
        Wait.until(() -> true);
        ListView history = activity.findViewById(R.id.search_history_list);
        assertEquals(2, history.getChildCount());
        assertEquals("红毯", ((TextView) history.getChildAt(1).findViewById(R.id.search_item_content)).getText().toString());
    }
}
