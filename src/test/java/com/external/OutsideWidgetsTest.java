/*
 * Robolectric tests for several bundled widgets and helpers: XListView pull-to-refresh and
 * load-more, EventBus delivery, taps on HListView and HorizontalVariableListView, and the reply
 * that MobileSecurePayer sends by default. Each test's callbacks append to the shared calls list,
 * and the test then compares that list's string form, such as "[refresh 7, load 7]". show()
 * attaches a view and runs pending main-looper work so layout has happened before children are
 * read. drag() then sends a synthetic gesture through the view's own touch dispatch.
 */
package com.external;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.external.HorizontalList.widget.AdapterView;
import com.external.HorizontalList.widget.HListView;
import com.external.HorizontalVariableListView.widget.HorizontalVariableListView;
import com.external.alipay.MobileSecurePayer;
import com.external.eventbus.EventBus;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OutsideWidgetsTest {
    /**
     * Built and set up for each test instance, so every view below gets a fresh, running activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * JUnit makes a new instance per test method, so each test starts with an empty list.
     */
    private final List<Object> calls = new ArrayList<Object>();
    private final String[] rows = {"a", "b", "c"};

    public class Subscriber {
        public void onEvent(Object event) {
            // Records whatever object the bus delivers, so the test can check which posts arrived.
            calls.add(event);
        }
    }

    private void show(View view) {
        activity.setContentView(view);
        // Without idling, layout and posted runnables would still be queued when the test reads
        // children or callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends DOWN at (x1, y1), five evenly spaced MOVEs 10 ms apart, then UP at (x2, y2) at 60 ms.
     * For example, y 10 to 310 moves through 70, 130, 190, 250, 310. Equal start and end points
     * make a tap.
     */
    private void drag(View view, float x1, float y1, float x2, float y2) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 5; i++) {
            float x = x1 + (x2 - x1) * i / 5, y = y1 + (y2 - y1) * i / 5;
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, x2, y2, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void xListViewPullRefreshesAndScrollToTheEndLoadsMoreWithItsId() {
        XListView list = new XListView(activity, null);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
        list.setPullLoadEnable(true);
        list.setXListViewListener(new IXListViewListener() {
            public void onRefresh(int id) {
                calls.add("refresh " + id);
            }

            public void onLoadMore(int id) {
                calls.add("load " + id);
            }
        }, 7);
        show(list);
        // A 300-pixel downward drag from near the top pulls the header and should fire one
        // refresh.
        drag(list, 50, 10, 50, 310);
        assertEquals("[refresh 7]", calls.toString());
        // The refresh is stopped before the upward drag, and only then is load more expected.
        list.stopRefresh();
        // An upward drag over the three-row list should reach its end and trigger load more.
        drag(list, 50, 200, 50, 50);
        assertEquals("[refresh 7, load 7]", calls.toString());
    }

    @Test
    public void eventBusDeliversAPostedMessageOnlyWhileRegistered() {
        Subscriber subscriber = new Subscriber();
        Message message = new Message();
        EventBus.getDefault().register(subscriber);
        EventBus.getDefault().post(message);
        EventBus.getDefault().unregister(subscriber);
        // This post comes after unregister, so it must not be recorded; only the first message
        // counts.
        EventBus.getDefault().post(new Message());
        assertEquals(1, calls.size());
        assertEquals(message, calls.get(0));
    }

    @Test
    public void hListViewShowsItsAdapterRowsAndReportsATap() {
        HListView list = new HListView(activity, null);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                calls.add(position);
            }
        });
        show(list);
        // All three rows fit in the strip, so each adapter row has a child view.
        assertEquals(3, list.getChildCount());
        View second = list.getChildAt(1);
        assertEquals("b", ((TextView) second).getText().toString());
        // A tap one pixel inside the second child's left edge should report position 1.
        drag(list, second.getLeft() + 1, 5, second.getLeft() + 1, 5);
        assertEquals("[1]", calls.toString());
    }

    @Test
    public void horizontalVariableListViewSelectsATappedChild() {
        HorizontalVariableListView strip = new HorizontalVariableListView(activity, null);
        strip.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
        strip.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                calls.add(position);
            }

            public void onNothingSelected(android.widget.AdapterView<?> parent) {
            }
        });
        show(strip);
        View third = strip.getChildAt(2);
        drag(strip, third.getLeft() + 1, 5, third.getLeft() + 1, 5);
        assertEquals("[2]", calls.toString());
        // Besides notifying the listener, the tap must mark the tapped child itself as selected.
        assertEquals(true, third.isSelected());
    }

    @Test
    public void payerAnswersUnpaidByDefault() {
        Handler handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                calls.add(msg.what + " " + msg.obj);
            }
        };
        // The reply comes through the handler with what set to 1, so the looper is idled before
        // reading calls.
        new MobileSecurePayer().pay("order", handler, 1, activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 resultStatus={6001};memo={用户中途取消};result={}", calls.get(0));
    }
}
