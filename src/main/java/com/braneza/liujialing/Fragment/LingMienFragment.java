/*
 * Shows one page per column in a ViewPager, with a horizontal strip of column names that stays in
 * sync with the current page. Columns come first from the model's cache and then from the server.
 * setColumnListAdapter turns each column into a view chosen by its type, rebuilds both adapters,
 * and runs again when the FengCaiColumnApi response arrives. Picking a strip item moves the pager
 * and recolors the names, while selecting a page rebinds that page's view, marks the strip item
 * and scrolls the strip toward it. Page index, strip position and list index all refer to the same
 * column.
 */
package com.braneza.liujialing.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ZalteZa.fragment.BaseFragment;
import com.external.HorizontalVariableListView.widget.HorizontalVariableListView;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.liujialing.Adapter.Bee_PageAdapter;
import com.braneza.liujialing.Adapter.FengcaiColumnListAdapter;
import com.braneza.liujialing.Model.ColumnModel;
import com.braneza.liujialing.Protocol.COLUMN;
import com.braneza.liujialing.Protocol.ENUM_COLUMN_TYPE;
import com.braneza.liujialing.Protocol.USER;
import com.braneza.liujialing.R;
import com.braneza.liujialing.component.FeedListView;
import com.braneza.liujialing.component.MienIntroduce;
import com.braneza.liujialing.component.MienPhotos;
import com.braneza.liujialing.component.MienTrip;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onClick is required by the interface but has an empty body.
 */
public class LingMienFragment extends BaseFragment implements View.OnClickListener {
    private ViewPager mPager;

    HorizontalVariableListView columnList;
    ColumnModel columnModel;
    FengcaiColumnListAdapter columnListAdapter;
    Bee_PageAdapter pagerAdapter;
    /**
     * Entry i is the view for column i. onPageSelected casts by this index, so the order must
     * match fengcaiColumnArrayList.
     */
    private List<View> viewList = new ArrayList<View>();//页卡视图集合
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private USER user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.ling_mient, null);
        mPager = (ViewPager) mainView.findViewById(R.id.tab_viewPage);
        columnList = (HorizontalVariableListView) mainView.findViewById(R.id.column_list);
        columnList.setSelectionMode(HorizontalVariableListView.SelectionMode.Single);//设置单选模式
        columnModel = new ColumnModel(getActivity());
        columnModel.addResponseListener(this);
        // Cached columns load first so that setColumnListAdapter below can build pages before the
        // network reply arrives.
        columnModel.loadCacheFengcaiColumn();
        columnList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's selected position is set even when view is null; in that case the
                // pager is not moved and no colors change.
                columnListAdapter.setSelectedPosition(position);
                if (view != null) {
                    FengcaiColumnListAdapter.ColumnHolder holder = (FengcaiColumnListAdapter.ColumnHolder) view.getTag();
                    mPager.setCurrentItem(position);
                    // The chosen name turns #ba7e4c and every other attached child turns #999999.
                    // Only children currently laid out in the strip are recolored.
                    holder.columnName.setTextColor(Color.parseColor("#ba7e4c"));
                    for (int i = 0; i < columnList.getChildCount(); i++) {//点击后其他设置为未选中
                        View v = columnList.getChildAt(i);
                        if (v != view) {
                            FengcaiColumnListAdapter.ColumnHolder otherHolder = (FengcaiColumnListAdapter.ColumnHolder) v.getTag();
                            otherHolder.columnName.setTextColor(Color.parseColor("#999999"));
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // This builds from the cache if it holds any columns; fetchFengcaiColumn then triggers a
        // rebuild through OnMessageResponse.
        setColumnListAdapter();
        columnModel.fetchFengcaiColumn();
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        return mainView;
    }

    private void setColumnListAdapter() {
        // With no columns nothing is touched, so earlier pages and adapters stay in place.
        if (columnModel.fengcaiColumnArrayList.size() > 0) {
            // Clearing stops a rebuild from appending to the old pages. Each run creates fresh
            // views and fresh adapters.
            viewList.clear();
            for (int i = 0; i < columnModel.fengcaiColumnArrayList.size(); i++) {
                COLUMN column = columnModel.fengcaiColumnArrayList.get(i);
                // Each known type gets its own layout, which is added to viewList and then bound
                // to the column.
                if (column.type == ENUM_COLUMN_TYPE.FEED.value()) {
                    FeedListView view = (FeedListView) LayoutInflater.from(getActivity()).inflate(R.layout.feed_list_layout, null);
                    viewList.add(view);
                    view.bindData(column);
                } else if (column.type == ENUM_COLUMN_TYPE.ALBUM.value()) {
                    MienPhotos view = (MienPhotos) LayoutInflater.from(getActivity()).inflate(R.layout.mien_photos, null);
                    viewList.add(view);
                    view.bindData(column);
                } else if (column.type == ENUM_COLUMN_TYPE.WEB.value()) {
                    MienIntroduce view = (MienIntroduce) LayoutInflater.from(getActivity()).inflate(R.layout.mien_introduce, null);
                    viewList.add(view);
                    view.bindData(column);

                } else if (column.type == ENUM_COLUMN_TYPE.SCHEDULE.value()) {
                    MienTrip view = (MienTrip) LayoutInflater.from(getActivity()).inflate(R.layout.mien_trip, null);
                    viewList.add(view);
                    view.bindData(column);
                } else {
                    // An unknown type still gets a blank view so that page i keeps matching column
                    // i.
                    viewList.add(new View(getActivity()));
                }
            }

            pagerAdapter = new Bee_PageAdapter(viewList);
            mPager.setAdapter(pagerAdapter);
            columnListAdapter = new FengcaiColumnListAdapter(getActivity(), columnModel.fengcaiColumnArrayList);
            columnList.setAdapter(columnListAdapter);
            // Selecting position 0 after setting the adapter makes the first column the current
            // strip item on every rebuild.
            columnList.setSelectedPosition(0, true);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
            throws JSONException {
        if (url.endsWith("com_cmall_newscenter_api_FengCaiColumnApi")) {
            // A server reply rebuilds all pages and both adapters from the updated list.
            setColumnListAdapter();
        }
    }

    /**
     * 页卡切换监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int i) {
            // The page is rebound each time it is selected. The cast matches because viewList was
            // built with the same type checks, and a column of unknown type skips binding.
            COLUMN column = columnModel.fengcaiColumnArrayList.get(i);
            if (column.type == ENUM_COLUMN_TYPE.FEED.value()) {
                FeedListView view = (FeedListView) viewList.get(i);
                view.bindData(column);
            } else if (column.type == ENUM_COLUMN_TYPE.ALBUM.value()) {
                MienPhotos view = (MienPhotos) viewList.get(i);
                view.bindData(column);
            } else if (column.type == ENUM_COLUMN_TYPE.WEB.value()) {
                MienIntroduce view = (MienIntroduce) viewList.get(i);
                view.bindData(column);

            } else if (column.type == ENUM_COLUMN_TYPE.SCHEDULE.value()) {
                MienTrip view = (MienTrip) viewList.get(i);
                view.bindData(column);
            }
            columnList.setSelectedPosition(i, true);
            // Returning to the first page resets the strip's scroll to its start.
            if (i == 0) {
                columnList.scrollTo(0, 0);
            }

            // getChildAt counts attached children, from the first visible one. When column i is
            // not attached, the strip is not scrolled.
            View view = columnList.getChildAt(i - columnList.getFirstVisiblePosition());
            if (view != null) {
                int edgeWidth = (getResources().getDisplayMetrics().widthPixels - columnList.getWidth()) / 2;
                int stripWidth = columnList.getWidth();
                int itemLeft = view.getLeft();
                // Example: itemLeft 500, stripWidth 400, scrollX 100 gives 500 - 200 - 100 = 200 px.
                // Only a positive distance scrolls.
                int distance = itemLeft - stripWidth / 2 - columnList.getScrollX();
                if (distance > 0)
                    columnList.smoothScrollTo(distance);
            }
        }

        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    /**
     * The stored user is reread on every resume. An empty value leaves user unchanged, and a parse
     * error is only printed.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
        MobclickAgent.onPageStart("1005");
        sharedPreferences = getActivity().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String userStr = sharedPreferences.getString("user", "");
        if (!"".equals(userStr)) {
            try {
                user = new USER();
                user.fromJson(new JSONObject(userStr));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
        // Ends the page timing that onResume started under the same id.
        MobclickAgent.onPageEnd("1005");
    }
}
