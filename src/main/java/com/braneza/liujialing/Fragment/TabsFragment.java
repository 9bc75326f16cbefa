/*
 * Builds a bottom bar of five tabs, each a LinearLayout holding an icon and a label, and swaps a
 * matching content fragment into R.id.fragment_container when one is tapped. onCreateView inflates
 * R.layout.toolbar, and init looks up the views and attaches click listeners that pass a key from
 * "tab_one" to "tab_five" to OnTabSelected. onActivityCreated fetches the FragmentManager and then
 * selects "tab_one", so the bar always starts on the first tab. OnTabSelected tells the hosting
 * LiujialingMainActivity which tab is active, replaces the container's fragment in one
 * transaction, and repaints all five icons and labels so only the chosen tab looks highlighted.
 */
package com.braneza.liujialing.Fragment;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braneza.liujialing.Activity.LiujialingMainActivity;
import com.braneza.liujialing.R;

public class TabsFragment extends Fragment
{
    /**
     * Assigned in onActivityCreated. OnTabSelected opens every transaction from it, so no
     * selection may run before that callback.
     */
    private FragmentManager fragmentManager;
    private SharedPreferences shared;

    /**
     * Each of the five content-fragment fields holds the latest instance made by OnTabSelected for
     * its tab. A fresh instance is created on every selection, including a tap on the tab that is
     * already showing.
     */
    IndexFragment indexFragment;
    LingMienFragment lingMienFragment;

    LingShareFragment lingShareFragment;
    LingBrandFragment lingBrandFragment;

    LingCommunityFragment lingCommunityFragment;

    /**
     * Clickable tab containers. Index, mien, share, brand and community map to the keys tab_one
     * through tab_five in that order, and the same order holds for the icon and label fields
     * below.
     */
    LinearLayout index_tab, mien_tab, share_tab, brand_tab, community_tab;
    ImageView index_tab_iv, mien_tab_iv, share_tab_iv, brand_tab_iv, community_tab_iv;
    TextView index_tab_tv, mien_tab_tv, share_tab_tv, brand_tab_tv, community_tab_tv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View mainView = inflater.inflate(R.layout.toolbar, container, false);
        init(mainView);
        return mainView;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
        // This must come before the OnTabSelected call below, which dereferences fragmentManager
        // straight away.
        fragmentManager = getFragmentManager();
        ((LiujialingMainActivity)getActivity()).setTopView("tab_one");
        OnTabSelected("tab_one");
        // Asks the framework to keep this fragment instance across configuration changes of the
        // host activity.
        setRetainInstance(true);

    }

    /**
     * Must run before any selection, because OnTabSelected writes to every icon and label field
     * found here. A missing id in the layout would leave a field null and fail on first use.
     */
    void init(View mainView) {

        index_tab_iv = (ImageView) mainView.findViewById(R.id.index_tab_iv);
        mien_tab_iv = (ImageView) mainView.findViewById(R.id.mien_tab_iv);
        share_tab_iv = (ImageView) mainView.findViewById(R.id.share_tab_iv);
        brand_tab_iv = (ImageView) mainView.findViewById(R.id.brand_tab_iv);
        community_tab_iv = (ImageView) mainView.findViewById(R.id.community_tab_iv);

        index_tab = (LinearLayout) mainView.findViewById(R.id.index_tab);
        mien_tab = (LinearLayout) mainView.findViewById(R.id.mien_tab);
        share_tab = (LinearLayout) mainView.findViewById(R.id.share_tab);
        brand_tab = (LinearLayout) mainView.findViewById(R.id.brand_tab);
        community_tab = (LinearLayout) mainView.findViewById(R.id.community_tab);

        index_tab_tv = (TextView) mainView.findViewById(R.id.index_tab_tv);
        mien_tab_tv = (TextView) mainView.findViewById(R.id.mien_tab_tv);
        share_tab_tv = (TextView) mainView.findViewById(R.id.share_tab_tv);
        brand_tab_tv = (TextView) mainView.findViewById(R.id.brand_tab_tv);
        community_tab_tv = (TextView) mainView.findViewById(R.id.community_tab_tv);

        index_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnTabSelected("tab_one");
            }
        });
        mien_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnTabSelected("tab_two");
            }
        });
        share_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnTabSelected("tab_three");
            }
        });
        brand_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnTabSelected("tab_four");
            }
        });
        community_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnTabSelected("tab_five");
            }
        });
    }
    /**
     * Only the branch for the requested tab does work, and each branch does the same four steps:
     * update the host's top view, create that tab's fragment, queue a replace, and set all five
     * icons and label colours. Every view is written in every branch, so the bar's look depends
     * only on the latest selection and not on the previous one.
     */
    void OnTabSelected(String tabName) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The key is compared with ==, which tests reference equality. Every caller in this class
        // passes one of these same literals, and Java interns identical string literals, so those
        // calls match their branch.
        if (tabName == "tab_one") {
            ((LiujialingMainActivity)getActivity()).setTopView(tabName);
            indexFragment = new IndexFragment();
            // replace removes whatever fragment the container currently holds, so at most one
            // tab's content is attached at a time.
            transaction.replace(R.id.fragment_container, indexFragment);
            // The drawable with the _s suffix marks the selected tab. For "tab_one" only the home
            // icon gets tab_icon_home_s, and the other four get their plain versions.
            index_tab_iv.setImageResource(R.drawable.tab_icon_home_s);
            mien_tab_iv.setImageResource(R.drawable.tab_icon_camera);
            share_tab_iv.setImageResource(R.drawable.tab_icon_share);
            brand_tab_iv.setImageResource(R.drawable.tab_icon_club);
            community_tab_iv.setImageResource(R.drawable.tab_icon_map);
            // The selected tab's label is set to #ffffff (white) and the other four to #8A8A8A
            // (grey).
            index_tab_tv.setTextColor(Color.parseColor("#ffffff"));
            mien_tab_tv.setTextColor(Color.parseColor("#8A8A8A"));
            share_tab_tv.setTextColor(Color.parseColor("#8A8A8A"));
            brand_tab_tv.setTextColor(Color.parseColor("#8A8A8A"));
            community_tab_tv.setTextColor(Color.parseColor("#8A8A8A"));
        }
        else if (tabName == "tab_two") {
            ((LiujialingMainActivity)getActivity()).setTopView(tabName);
            lingMienFragment = new LingMienFragment();
            transaction.replace(R.id.fragment_container, lingMienFragment);
            index_tab_iv.setImageResource(R.drawable.tab_icon_home);
            mien_tab_iv.setImageResource(R.drawable.tab_icon_camera_s);
            share_tab_iv.setImageResource(R.drawable.tab_icon_share);
            brand_tab_iv.setImageResource(R.drawable.tab_icon_club);
            community_tab_iv.setImageResource(R.drawable.tab_icon_map);
            index_tab_tv.setTextColor(Color.parseColor("#8A8A8A"));
            mien_tab_tv.setTextColor(Color.parseColor("#ffffff"));
            share_tab_tv.setTextColor(Color.parseColor("#8A8A8A"));
            brand_tab_tv.setTextColor(Color.parseColor("#8A8A8A"));
            community_tab_tv.setTextColor(Color.parseColor("#8A8A8A"));
        }
        else if (tabName == "tab_three") {
            ((LiujialingMainActivity)getActivity()).setTopView(tabName);
            lingShareFragment = new LingShareFragment();
            transaction.replace(R.id.fragment_container, lingShareFragment);
            index_tab_iv.setImageResource(R.drawable.tab_icon_home);
            mien_tab_iv.setImageResource(R.drawable.tab_icon_camera);
            share_tab_iv.setImageResource(R.drawable.tab_icon_share_s);
            brand_tab_iv.setImageResource(R.drawable.tab_icon_club);
            community_tab_iv.setImageResource(R.drawable.tab_icon_map);
            index_tab_tv.setTextColor(Color.parseColor("#8A8A8A"));
            mien_tab_tv.setTextColor(Color.parseColor("#8A8A8A"));
            share_tab_tv.setTextColor(Color.parseColor("#ffffff"));
            brand_tab_tv.setTextColor(Color.parseColor("#8A8A8A"));
            community_tab_tv.setTextColor(Color.parseColor("#8A8A8A"));
        }
        else if (tabName == "tab_four") {
            ((LiujialingMainActivity)getActivity()).setTopView(tabName);
            lingBrandFragment = new LingBrandFragment();
            transaction.replace(R.id.fragment_container, lingBrandFragment);
            index_tab_iv.setImageResource(R.drawable.tab_icon_home);
            mien_tab_iv.setImageResource(R.drawable.tab_icon_camera);
            share_tab_iv.setImageResource(R.drawable.tab_icon_share);
            brand_tab_iv.setImageResource(R.drawable.tab_icon_club_s);
            community_tab_iv.setImageResource(R.drawable.tab_icon_map);
            index_tab_tv.setTextColor(Color.parseColor("#8A8A8A"));
            mien_tab_tv.setTextColor(Color.parseColor("#8A8A8A"));
            share_tab_tv.setTextColor(Color.parseColor("#8A8A8A"));
            brand_tab_tv.setTextColor(Color.parseColor("#ffffff"));
            community_tab_tv.setTextColor(Color.parseColor("#8A8A8A"));
        }
        else if (tabName == "tab_five") {
            ((LiujialingMainActivity)getActivity()).setTopView(tabName);
            lingCommunityFragment = new LingCommunityFragment();
            transaction.replace(R.id.fragment_container, lingCommunityFragment);
            index_tab_iv.setImageResource(R.drawable.tab_icon_home);
            mien_tab_iv.setImageResource(R.drawable.tab_icon_camera);
            share_tab_iv.setImageResource(R.drawable.tab_icon_share);
            brand_tab_iv.setImageResource(R.drawable.tab_icon_club);
            community_tab_iv.setImageResource(R.drawable.tab_icon_map_s);
            index_tab_tv.setTextColor(Color.parseColor("#8A8A8A"));
            mien_tab_tv.setTextColor(Color.parseColor("#8A8A8A"));
            share_tab_tv.setTextColor(Color.parseColor("#8A8A8A"));
            brand_tab_tv.setTextColor(Color.parseColor("#8A8A8A"));
            community_tab_tv.setTextColor(Color.parseColor("#ffffff"));
        }
        // When tabName matches no branch, nothing was queued, so an empty transaction is committed
        // and the container and bar stay as they were.
        transaction.commit();
    }

    /**
     * Queues a hide on the given transaction for each of the five fragment fields that is not
     * null, leaving null ones out. It does not commit, so the caller must commit the transaction
     * for the hides to take effect.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (indexFragment != null) {
            transaction.hide(indexFragment);
        }
        if (lingMienFragment != null) {
            transaction.hide(lingMienFragment);
        }
        if (lingShareFragment != null) {
            transaction.hide(lingShareFragment);
        }
        if (lingCommunityFragment != null) {
            transaction.hide(lingCommunityFragment);
        }
        if (lingBrandFragment != null) {
            transaction.hide(lingBrandFragment);
        }
    }

}
