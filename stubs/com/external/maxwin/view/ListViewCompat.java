// Stand-in for the outside maxwin ListViewCompat (the system-message list): an XListView.
package com.external.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;

public class ListViewCompat extends XListView {

    public ListViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
