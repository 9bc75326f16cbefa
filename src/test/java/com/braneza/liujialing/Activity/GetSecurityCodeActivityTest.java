/*
 * Checks the anti-counterfeit code lookup. The helper goes from search to the scan button to
 * CaptureActivity, types a code there and confirms, then waits until the result screen shows
 * either its genuine layout or its wrong layout. Looking up the same code twice shows the query
 * count going up.
 */
package com.braneza.liujialing.Activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.braneza.liujialing.AppTest;
import com.braneza.liujialing.R;
import com.braneza.liujialing.Wait;

import org.junit.Test;

public class GetSecurityCodeActivityTest extends AppTest {
    /** Search's scan button, the code typed into the scanner's stand-in, and the check's answer. */
    private static GetSecurityCodeActivity check(String code) throws Exception {
        SearchActivity search = SearchActivityTest.openSearch();
        search.findViewById(R.id.barcode).performClick();
        // next is given the launching activity, and its result is used as the CaptureActivity that
        // the scan tap opened.
        CaptureActivity capture = next(search);
        ((EditText) capture.findViewById(R.id.capture_code)).setText(code);
        capture.findViewById(R.id.capture_confirm).performClick();
        GetSecurityCodeActivity result = next(capture);
        // The lookup is asynchronous, so the test waits for either outcome.
        Wait.until(() -> result.findViewById(R.id.true_lay_out).getVisibility() == View.VISIBLE
                || result.findViewById(R.id.wrong_lay_out).getVisibility() == View.VISIBLE);
        return result;
    }

    @Test
    public void aGenuineCodeShowsItsProductAndAnUnknownOneIsWrong() throws Exception {
        GetSecurityCodeActivity genuine = check("8866001234"); // one of the data file's codes
        assertEquals(View.VISIBLE, genuine.findViewById(R.id.true_lay_out).getVisibility());
        assertEquals("焕颜凝萃面膜", text(genuine, R.id.result_title));
        assertEquals("是", text(genuine, R.id.is_true));
        assertEquals("1次", text(genuine, R.id.queries));
        assertEquals("官方商城", text(genuine, R.id.channel_name));
        // A second check of the same code reports 2, so the server counts queries per code across
        // lookups.
        assertEquals("2次", text(check("8866001234"), R.id.queries));

        GetSecurityCodeActivity unknown = check("1234567890");
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.wrong_lay_out).getVisibility());
        // An unknown code shows the wrong layout and also hides the genuine one.
        assertEquals(View.GONE, unknown.findViewById(R.id.true_lay_out).getVisibility());
    }
}
