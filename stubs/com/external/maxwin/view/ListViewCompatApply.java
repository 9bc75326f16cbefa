// Stand-in for the outside maxwin ListViewCompatApply (the apply-message list): an XListView.
package com.external.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;

public class ListViewCompatApply extends XListView {

    public ListViewCompatApply(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
