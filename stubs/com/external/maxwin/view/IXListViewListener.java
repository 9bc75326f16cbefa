// Stand-in for the outside maxwin XListView's listener: a pull calls onRefresh, a load-more calls
// onLoadMore, each with the id given to XListView.setXListViewListener.
package com.external.maxwin.view;

public interface IXListViewListener {

    void onRefresh(int id);

    void onLoadMore(int id);
}
