// Stand-in for the outside maxwin ListViewCompatReply (the reply-message list): an XListView.
package com.external.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;

public class ListViewCompatReply extends XListView {

    public ListViewCompatReply(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
